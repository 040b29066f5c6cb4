/*
 * Holds the app's shared settings as static fields that the activities read: server endpoint URLs,
 * the ad network choice, spin prize values and coin amounts. Every endpoint string is built from
 * API_URL once, when the class is initialized. The system property must therefore be set before
 * any code first touches Config, because setting it later leaves all derived URLs unchanged.
 */
package com.example.cashMaster;

public class Config {
    //General Settings
    public static final String EMAIL = "example@gmail.com";
    /**
     * This address is absolute and not built from API_URL, so the system property does not
     * redirect it.
     */
    public static final String TERMS_CONDITION_URL = "https://api.example/codecanyon/CashMaster/terms-conditions.php";

    //API URL: the system property cashmaster.api.url points it elsewhere (the stub server in stubs/)
    public static final String API_URL = System.getProperty("cashmaster.api.url", "https://api.example/codecanyon/CashMaster");
    /**
     * Each endpoint here is fixed when the class is initialized; for example, with the property
     * pointing at a stub base, LOGIN_URL becomes that base followed by /api/register.php.
     */
    public static final String PRIVACY_POLICY_URL = API_URL + "/privacy-policy.php";
    public static final String DAILY_BONUS_URL = API_URL + "/api/daily-bonus.php";
    public static final String MY_PROFILE_URL = API_URL + "/api/profile.php";
    public static final String LOGIN_URL = API_URL + "/api/register.php";
    public static final String LEADERBOARD_URL = API_URL + "/api/leaderboard.php";
    public static final String REWARDS_URL = API_URL + "/api/rewards.php";
    public static final String POINTS_URL = API_URL + "/api/points.php";
    public static final String FEEDBACK_URL = API_URL + "/api/feedback.php";
    public static final String REFERRALS_URL = API_URL + "/api/referral.php";
    public static final String WEB_VISIT_URL = API_URL + "/api/web-visits.php";
    public static final String PAYMENT_HISTORY_URL = API_URL + "/api/payment-history.php";
    public static final String PAYOUTS_LIST_URL = API_URL + "/api/payout-list.php";
    public static final String PAYOUT_REQUEST_URL = API_URL + "/api/withdrawal.php";
    public static final String TRANSACTION_HISTORY_URL = API_URL + "/api/transaction-history.php";

    //Ads
    public static final String ADS_NETWORK = "admob"; //admob, applovin

    //Spin prizes
    public static String spinPrize1 = "1";
    /**
     * Unlike the other settings, the prize fields are not final, so any code may overwrite them at
     * run time; they hold numbers as strings.
     */
    public static String spinPrize2 = "10";
    public static String spinPrize3 = "2";
    public static String spinPrize4 = "3";
    public static String spinPrize5 = "4";
    public static String spinPrize6 = "5";
    public static String spinPrize7 = "6";
    public static String spinPrize8 = "7";
    public static String spinPrize9 = "8";
    public static String spinPrize10 = "1";
    public static String spinPrize11 = "9";
    public static String spinPrize12 = "50";

    //Game Settings
    public static final int CAPTCHA_COIN = 2;
    /**
     * These coin amounts are plain ints; CaptchaActivity credits CAPTCHA_COIN for each correct
     * answer.
     */
    public static final int MATH_QUIZ_COINS = 3;
    public static final int ESCAPING_BIRD_COIN = 1;
    public static final int FLYING_BIRD_COIN = 1;
    public static final int MIN_COINS_SCRATCH = 1;
    public static final int MAX_COINS_SCRATCH = 10;
    //Ads Intervals
    public static final int ADS_INTERSTITIAL_CLICKS = 3;
}
