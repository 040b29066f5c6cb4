/*
 * Robolectric tests for the rewards, leaderboard, profile, payment-history, transaction, feedback
 * and referral screens against one stub server per class. Each test signs up a fresh user, which
 * the app then treats as signed in, and seeds coins or payouts straight through api, bypassing the
 * UI. The test then builds the screen and polls with waitFor, because replies come back on
 * Volley's threads. The users and their data accumulate on the shared server, so assertions rely
 * only on the test's own user or on values larger than earlier tests produce.
 */
package com.example.cashMaster;

import static com.example.cashMaster.TestSupport.api;
import static com.example.cashMaster.TestSupport.signUp;
import static com.example.cashMaster.TestSupport.waitFor;
import static com.example.cashMaster.TestSupport.waitForCoins;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cashMaster.activities.FeedbackActivity;
import com.example.cashMaster.activities.MyTransactionActivity;
import com.example.cashMaster.activities.PaymentHistoryActivity;
import com.example.cashMaster.activities.PolicyActivity;
import com.example.cashMaster.activities.ReferralActivity;

import com.sun.net.httpserver.HttpContext;

import java.net.URL;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A fixed screen size gives the lists a known height, so the getChildCount checks see the expected
 * rows laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RewardsProfileTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; all tests share its data, which is why each test signs up
        // its own user.
        TestSupport.startServer();
    }

    static MainActivity tab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the bottom-navigation item; idling the main looper runs the fragment switch
        // before the activity is returned.
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Detaches and attaches the shown tab, which builds its view again, and returns its list once loaded. */
    static RecyclerView reloaded(MainActivity main, int list) throws InterruptedException {
        // commitNow applies the detach and the attach at once, so the same fragment instance
        // builds a new view and loads its list again; the wait is on the adapter, not the child
        // count.
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.fragment_container);
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
        RecyclerView rv = main.findViewById(list);
        waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    static String startedClass(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // started screens in the order they were started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rewardsShowProgressAndClaimSendsAPayout() throws Exception {
        String email = signUp("Payee");
        api("points.php", "type=Test&coins=1200&email=" + email);
        MainActivity main = tab(R.id.nav_rewards);
        RecyclerView methods = main.findViewById(R.id.rv_rewards);
        // The balance and the two payout methods load separately, so the test waits for both.
        waitFor(() -> "1200".equals(text(main, R.id.tv_coin)) && methods.getChildCount() == 2);
        assertEquals("1000", text(main, R.id.tv_minimum_payout));
        // 1200 coins show as $1.20, that is 1000 coins to the dollar.
        assertEquals("($1.20)", text(main, R.id.tv_coin_convert));
        // The bar's maximum is the 1000-coin minimum payout.
        assertEquals(1000, ((ProgressBar) main.findViewById(R.id.pb_minimum_payout)).getMax());

        methods.getChildAt(0).findViewById(R.id.btn_claim).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("PayPal", text(dialog.getWindow().getDecorView(), R.id.tv_payout_method));
        dialog.findViewById(R.id.btn_send_request).performClick();
        // An empty account only shows a toast; nothing is sent.
        assertEquals(main.getString(R.string.enter_account), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_account)).setText("payee@example.com");
        dialog.findViewById(R.id.btn_send_request).performClick();
        // The dialog closes only after the server accepts, so this waits for the reply.
        waitFor(() -> !dialog.isShowing());
        assertEquals(main.getString(R.string.payout_requested), ShadowToast.getTextOfLatestToast());
        // 1200 coins minus the 1000-coin payout leaves 200.
        waitForCoins(email, 200);
        // Still two methods after the rebuild, so reloading does not add the rows again.
        assertEquals(2, reloaded(main, R.id.rv_rewards).getAdapter().getItemCount());
    }

    @Test
    public void failedPayoutListStopsTheSpinnerAndSaysSo() throws Exception {
        signUp("Unlucky");
        // A context at the payout-list path answers 500 with no body (-1); the finally block
        // removes it so later tests see the server unchanged.
        HttpContext broken = TestSupport.server.createContext(new URL(com.example.cashMaster.Config.PAYOUTS_LIST_URL).getPath(), exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            MainActivity main = tab(R.id.nav_rewards);
            // A hidden spinner together with the load_failed toast shows that the error path ran.
            waitFor(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(main.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.server.removeContext(broken);
        }
    }

    @Test
    public void payoutWithTooFewCoinsIsRefusedByTheServer() throws Exception {
        String email = signUp("Poor");
        MainActivity main = tab(R.id.nav_rewards);
        // Opens the dialog directly, because a user with zero coins has no claim button to rely
        // on.
        com.example.cashMaster.util.Tools.showPayoutDialog(main, "PayPal");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_account)).setText("poor@example.com");
        dialog.findViewById(R.id.btn_send_request).performClick();
        // The server's refusal text becomes the toast.
        waitFor(() -> "Not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        // A reply that is not JSON leaves the dialog open.
        assertTrue(dialog.isShowing());
        // The balance stays 0 because nothing was deducted.
        waitForCoins(email, 0);
    }

    @Test
    public void paymentHistoryShowsNoDataThenThePayouts() throws Exception {
        String email = signUp("History");
        PaymentHistoryActivity empty = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        // Before any payout, the empty layout shows.
        waitFor(() -> empty.findViewById(R.id.lyt_no_data).getVisibility() == View.VISIBLE);

        api("points.php", "type=Test&coins=1000&email=" + email);
        // 1000 coins and then a payout request, both through the API, produce a single pending
        // entry.
        api("withdrawal.php", "method=PayPal&account=me&email=" + email);
        PaymentHistoryActivity list = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_payment_history);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("PayPal (Pending)", text(rv.getChildAt(0), R.id.tv_name));
        // A payout is listed as a negative coin amount.
        assertEquals("-1000", text(rv.getChildAt(0), R.id.tv_coins));
    }

    @Test
    public void leaderboardPutsTopThreeOnThePodiumAndRanksTheRestFromFour() throws Exception {
        // Leader i gets i million coins, more than any user from another test, so Leader5, Leader4
        // and Leader3 fill the podium and Leader2 and Leader1 take ranks 4 and 5.
        for (int i = 1; i <= 5; i++)
            api("points.php", "type=Test&coins=" + (1_000_000 * i) + "&email=" + signUp("Leader" + i));
        MainActivity main = tab(R.id.nav_leaderboard);
        RecyclerView rv = main.findViewById(R.id.leader_view_recycler);
        waitFor(() -> rv.getChildCount() > 1);
        assertEquals("Leader5", text(main, R.id.tv_top_1));
        assertEquals("4000000", text(main, R.id.tv_top_2_score));
        assertEquals("Leader3", text(main, R.id.tv_top_3));
        // The list starts counting at 4, because the first three are shown on the podium.
        assertEquals("#4", text(rv.getChildAt(0), R.id.IdTextView));
        assertEquals("Leader2", text(rv.getChildAt(0), R.id.NameTextView));
        assertEquals("#5", text(rv.getChildAt(1), R.id.IdTextView));
        int rest = rv.getAdapter().getItemCount();
        // The same count after a rebuild shows the list is replaced, not appended to.
        assertEquals(rest, reloaded(main, R.id.leader_view_recycler).getAdapter().getItemCount());
    }

    @Test
    public void profileShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        String email = signUp("Pat");
        api("points.php", "type=Test&coins=12&email=" + email);
        MainActivity main = tab(R.id.nav_profile);
        waitFor(() -> "12".equals(text(main, R.id.tv_coin)));
        assertEquals("Pat", text(main, R.id.tv_username));

        // Each row's check follows its click immediately, because startedClass consumes the
        // started intents in order.
        main.findViewById(R.id.ll_my_transaction).performClick();
        assertEquals(MyTransactionActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.ll_about_us).performClick();
        // About Us opens a dialog, not a screen, so its title is read from the latest dialog.
        assertEquals(main.getString(R.string.about_us), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_custom_title));
        main.findViewById(R.id.ll_policy).performClick();
        assertEquals(PolicyActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.ll_rate_us).performClick();
        // The store link carries the test app's package name.
        assertEquals("market://details?id=com.example.cashMaster", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.ll_contact_us).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + com.example.cashMaster.Config.EMAIL, mail.getDataString());
        main.findViewById(R.id.ll_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), startedClass(main));

        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        WebView page = policy.findViewById(R.id.webview);
        // The policy screen loads the URL from Config into its web view.
        assertEquals(com.example.cashMaster.Config.PRIVACY_POLICY_URL, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheRest() throws Exception {
        signUp("Critic");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        // Empty feedback is refused with a toast.
        assertEquals(feedback.getString(R.string.enter_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("More games, please");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The screen finishes once the server accepts the feedback.
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionsShowNoDataThenNewestFirst() throws Exception {
        String email = signUp("Spender");
        MyTransactionActivity empty = Robolectric.buildActivity(MyTransactionActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.lyt_no_data).getVisibility() == View.VISIBLE);

        api("points.php", "type=First&coins=1&email=" + email);
        // Two credits in order; the list shows the newer one first, with a plus sign.
        api("points.php", "type=Second&coins=2&email=" + email);
        MyTransactionActivity list = Robolectric.buildActivity(MyTransactionActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_transaction);
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals("Second", text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("+2", text(rv.getChildAt(0), R.id.tv_coins));
        assertEquals("First", text(rv.getChildAt(1), R.id.tv_name));
    }

    @Test
    public void referralShowsTheCodeAndTappingCopiesIt() throws Exception {
        String email = signUp("Referrer");
        // The code is read straight from the API so it can be compared with what the screen shows.
        String code = new JSONObject(api("referral.php", "type=getCode&email=" + email)).getString("refCode");
        ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        waitFor(() -> code.equals(text(referral, R.id.tv_ref_code)));
        // The bonus line joins the string resource with the amount and the word coins.
        assertEquals(referral.getString(R.string.you_both_will_earn) + " 50 coins", text(referral, R.id.tv_bonus_coins));
        referral.findViewById(R.id.ll_ref_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the code puts it on the system clipboard.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Searches from the activity's window decor view; calls such as text(main, id) choose this
     * overload because an activity is not a View.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
