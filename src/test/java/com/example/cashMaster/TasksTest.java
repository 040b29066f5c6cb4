/*
 * Drives the earning screens under Robolectric against the local API server. Each test checks both
 * what the screen shows and the coins the server then holds. A test signs up a fresh user through
 * TestSupport, builds an activity and clicks or touches its views. It then moves the main looper
 * on in one of two ways: by simulated clock with idleFor for timed effects, or by polling with
 * waitFor while network replies arrive. Dialog checks read the latest dialog's custom message
 * view, so a dialog must already be shown before dialogMessage is called.
 */
package com.example.cashMaster;

import static com.example.cashMaster.TestSupport.coins;
import static com.example.cashMaster.TestSupport.signUp;
import static com.example.cashMaster.TestSupport.waitFor;
import static com.example.cashMaster.TestSupport.waitForCoins;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.cashMaster.activities.CaptchaActivity;
import com.example.cashMaster.activities.ScratchActivity;
import com.example.cashMaster.activities.SpinActivity;
import com.example.cashMaster.activities.VisitWebsitesActivity;
import com.example.cashMaster.activities.WatchYouTubeActivity;
import com.example.cashMaster.activities.WebviewActivity;
import com.example.cashMaster.util.ScratchCard;
import com.example.cashMaster.util.ScratchTools;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Runs once before this class's tests. The server may already be up from the other test class
     * in the same JVM, and startServer allows for that.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Throws a NullPointerException when no dialog has been shown yet. That is why the waits below
     * test getLatestDialog() for null before calling it.
     */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_message)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out yet. Callers
     * whose lists load over the network therefore first wait until the RecyclerView has children.
     */
    static void clickRow(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The first claim must credit 5 coins and name them in the dialog. A second claim on the same
     * day must show the already-claimed message and leave the total at 5.
     */
    @Test
    public void dailyGiftCreditsOncePerDay() throws Exception {
        String email = signUp("Gift");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickRow(main, R.id.rv_tasks, 0);
        // Polls rather than asserting at once, because the bonus comes from a network reply. The
        // null check keeps dialogMessage from running before any dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogMessage().contains("5"));
        assertEquals(5, coins(email));

        // Dismissing first makes the second click's answer appear in a new dialog. The wait below
        // matches the whole message, which the first dialog does not hold.
        ShadowDialog.getLatestDialog().dismiss();
        clickRow(main, R.id.rv_tasks, 0);
        waitFor(() -> main.getString(R.string.daily_gift_claimed).equals(dialogMessage()));
        assertEquals(5, coins(email));
    }

    @Test
    public void spinCreditsThePrizeUnderThePointer() throws Exception {
        String email = signUp("Spin");
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().get();
        spin.findViewById(R.id.btn_spin).performClick();
        // Moves the simulated clock on four seconds so the wheel animation runs to its end before
        // the rotation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        float rotation = spin.findViewById(R.id.iv_wheel).getRotation();
        // Maps the final rotation to one of twelve 30-degree segments, counted back from the
        // pointer. Example: a rotation of 1000 gives 1000 % 360 = 280, then 360 - 280 = 80, and 80
        // / 30 = 2, so the third prize. The outer % 360 turns a rotation of exactly 0 into segment
        // 0 instead of 12.
        int segment = (int) (((360 - rotation % 360) % 360) / 30);
        String[] prizes = {Config.spinPrize1, Config.spinPrize2, Config.spinPrize3, Config.spinPrize4, Config.spinPrize5,
                Config.spinPrize6, Config.spinPrize7, Config.spinPrize8, Config.spinPrize9, Config.spinPrize10,
                Config.spinPrize11, Config.spinPrize12};
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The spaces around the prize keep a prize such as 5 from matching inside 50.
        assertTrue(dialogMessage().contains(" " + prizes[segment] + " "));
        // Parsing the prize as an int requires every spinPrize value to be a plain number string.
        waitForCoins(email, Integer.parseInt(prizes[segment]));
    }

    @Test
    public void websiteVisitCreditsItsCoinsAfterTheVisit() throws Exception {
        String email = signUp("Visitor");
        VisitWebsitesActivity list = Robolectric.buildActivity(VisitWebsitesActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_visit);
        // The list fills after a network reply, so this wait also makes sure row 0 has a view
        // holder for clickRow.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        // The server's web-visits answer holds four entries, two of type "0" and two of type "1".
        // A count of 2 therefore shows that only one type reaches this list.
        assertEquals(2, rv.getAdapter().getItemCount());
        clickRow(list, R.id.rv_visit, 0);
        Intent visit = shadowOf(list).getNextStartedActivity();
        assertEquals("Visit our news page", visit.getStringExtra("web_title"));

        // Builds the web view screen from the very intent the row click produced, so it gets that
        // row's title and extras.
        Robolectric.buildActivity(WebviewActivity.class, visit).setup();
        // Nine simulated seconds must credit nothing. One more second, reaching the tenth, must
        // credit the row's 5 coins, which ties the reward to a ten-second visit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, coins(email));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForCoins(email, 5);
    }

    @Test
    public void watchVideoListsOnlyVideos() throws Exception {
        signUp("Viewer");
        WatchYouTubeActivity list = Robolectric.buildActivity(WatchYouTubeActivity.class).setup().get();
        // Uses the same list id as the website screen. Here the two rows must be the type "1"
        // entries, with "Watch the app's tour" first, in the order the server sends them.
        RecyclerView rv = list.findViewById(R.id.rv_visit);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Watch the app's tour", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Scratches a zig-zag across the full width. It presses at the left edge at fromY, then for
     * every 20 pixels down moves to the right edge and back to the left 10 pixels lower. Example:
     * fromY 0 and toY 20 give moves at y 0, 10, 20 and 30, so the last pass goes up to 10 pixels
     * past toY. All events share one timestamp.
     */
    static void stroke(ScratchCard card, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        for (float y = fromY; y <= toY; y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y + 10, 0));
        }
    }

    @Test
    public void scratchCreditsThePrizePastFortyPercent() throws Exception {
        String email = signUp("Scratcher");
        ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        ScratchCard card = scratch.findViewById(R.id.scratchCard);
        assertEquals(ScratchTools.getPoint() + " coins", ((TextView) scratch.findViewById(R.id.codeTxt)).getText().toString());
        // Scratching only the top fifth stays under the forty percent named in the test, so no
        // prize dialog may appear yet.
        stroke(card, 0, card.getHeight() * 0.2f);
        assertNull(ShadowDialog.getLatestDialog());
        // Starts again at the top and covers the whole height, which crosses the threshold.
        stroke(card, 0, card.getHeight());
        assertTrue(dialogMessage().contains(" " + ScratchTools.getPoint() + " "));
        waitForCoins(email, ScratchTools.getPoint());

        // Scratch again must start a new scratch screen and finish this one.
        scratch.findViewById(R.id.btnScratchAgain).performClick();
        assertEquals(ScratchActivity.class.getName(), shadowOf(scratch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scratch.isFinishing());
    }

    @Test
    public void scratchImageOpensWatchVideoDialog() throws Exception {
        signUp("Watcher");
        ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        // Calls the click handler directly instead of performing a click on a view.
        scratch.ScratchImgClick(scratch.findViewById(R.id.codeTxt));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(scratch.getString(R.string.watch_video), ((TextView) dialog.findViewById(R.id.tv_custom_title)).getText().toString());
    }

    @Test
    public void captchaRefusesEmptyAndWrongAndCreditsRight() throws Exception {
        String email = signUp("Captcha");
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class).setup().get();
        TextView code = captcha.findViewById(R.id.tv_captcha);
        EditText entry = captcha.findViewById(R.id.et_captcha);
        captcha.findViewById(R.id.btn_submit).performClick();
        assertEquals(captcha.getString(R.string.enter_captcha), ShadowToast.getTextOfLatestToast());
        // Appending a character makes the entry wrong whatever code is shown.
        entry.setText(code.getText() + "x");
        captcha.findViewById(R.id.btn_submit).performClick();
        assertEquals(captcha.getString(R.string.wrong_captcha), ShadowToast.getTextOfLatestToast());

        // Reads the code before submitting, because a correct answer must replace it; the last
        // assertion checks that.
        String first = code.getText().toString();
        entry.setText(first);
        captcha.findViewById(R.id.btn_submit).performClick();
        waitForCoins(email, Config.CAPTCHA_COIN);
        assertNotEquals(first, code.getText().toString());
    }
}
