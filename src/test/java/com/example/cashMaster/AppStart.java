/*
 * Runs the sign-in flow of the real activities against the stub server and prints each screen's
 * visible views as an indented text tree. Each step taps a button, then waits with waitFor,
 * because the server's reply arrives asynchronously.
 */
package com.example.cashMaster;

import static com.example.cashMaster.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cashMaster.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the stub API server, then the launcher activity under Robolectric, signed
 * in as -Dname/-Demail, through to the Home tab; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print("Launcher (sign-in)", login);
        ((EditText) login.findViewById(R.id.et_name)).setText(System.getProperty("name", "New user"));
        ((EditText) login.findViewById(R.id.et_email)).setText(System.getProperty("email", "new.user@example.com"));
        System.out.println("-> taps Sign in");
        login.findViewById(R.id.btn_sign_in).performClick();
        // The login finishes only after the sign-in reply arrives.
        waitFor(login::isFinishing);

        // Robolectric records the started intent instead of launching it, so MainActivity is built
        // from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TextView coins = main.findViewById(R.id.tv_coins);
        // The coins text fills in only when the server replies; printing earlier would show it
        // empty.
        waitFor(() -> coins.getText().length() > 0);
        print("MainActivity, Home tab", main);
    }

    static void print(String title, Activity activity) {
        System.out.println("=== " + title + " ===");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is tested before Button and Button before TextView, because both extend
        // TextView and would otherwise print as plain text.
        if (view instanceof EditText)
            System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        else if (view instanceof Button)
            System.out.println(indent + "(" + ((Button) view).getText() + ")");
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + (view.getId() == View.NO_ID ? "" : "  "));
    }
}
