/*
 * Robolectric tests of the app's start against a stub server shared by the whole class. They cover
 * sign-in field checks and the stored email, skipping the form for a signed-in user, the home
 * screen's name, coins and tab switching, the not-verified dialog for an email the server doesn't
 * know, and the offline dialog. Async replies are awaited with waitFor.
 */
package com.example.cashMaster;

import static com.example.cashMaster.TestSupport.signUp;
import static com.example.cashMaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.example.cashMaster.activities.LoginActivity;
import com.example.cashMaster.fragment.HomeFragment;
import com.example.cashMaster.fragment.LeaderboardFragment;
import com.example.cashMaster.fragment.ProfileFragment;
import com.example.cashMaster.fragment.RewardsFragment;
import com.example.cashMaster.util.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void signInRefusesEmptyFieldsThenWritesPrefsAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("Ann");
        login.findViewById(R.id.btn_sign_in).performClick();
        // A name without an email is refused with a toast before any request is sent.
        assertEquals(login.getString(R.string.enter_name_email), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_email)).setText("ann@example.com");
        login.findViewById(R.id.btn_sign_in).performClick();
        // The login finishes only after the server's sign-in reply.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The email is stored under the preference key that Tools.post reads for every request.
        assertEquals("ann@example.com", login.getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).getString("email", ""));
    }

    @Test
    public void signedInUserGoesStraightToMain() throws Exception {
        signUp("Bob");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Already finishing right after setup, without waiting, because a stored email skips the
        // form.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsNameAndCoinsAndTabsSwitch() throws Exception {
        String email = signUp("Cleo");
        TestSupport.api("points.php", "type=Test&coins=7&email=" + email);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView coins = main.findViewById(R.id.tv_coins);
        waitFor(() -> "7".equals(coins.getText().toString()));
        // A baseline thread count, taken after the first load has finished.
        int threads = Thread.activeCount();
        for (int i = 0; i < 3; i++)
            controller.pause().resume();
        assertTrue("each refresh starts new request threads", Thread.activeCount() < threads + 5);
        assertEquals("Cleo", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());

        // Home comes last, so the loop ends back on the start tab after leaving each tab in turn.
        int[] tabs = {R.id.nav_rewards, R.id.nav_leaderboard, R.id.nav_profile, R.id.nav_home};
        Class<?>[] fragments = {RewardsFragment.class, LeaderboardFragment.class, ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling the main looper applies the fragment switch before it is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void unknownAccountGetsNotVerifiedDialogThatClosesTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the email is on disk before MainActivity reads it.
        context.getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit().putString("email", "nobody@example.com").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the server rejects the unknown email.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.not_verified), ((TextView) dialog.findViewById(R.id.tv_custom_title)).getText().toString());
        dialog.findViewById(R.id.btn_custom).performClick();
        // The button finishes the activity as well as closing the dialog.
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsNoInternetDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // No active network, so isConnectingToInternet reports offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dialog is shown during setup, so there is nothing to wait for.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.no_internet), ((TextView) dialog.findViewById(R.id.tv_custom_title)).getText().toString());
        // The login screen stays open under the dialog.
        assertFalse(login.isFinishing());
    }
}
