/*
 * Shared helpers for the Robolectric tests. They cover one HTTP server per JVM, fresh users
 * registered on it and stored in the app's shared preferences, form POSTs to its endpoints, and
 * polling that alternates real sleeps with running the main looper. The static fields are shared
 * by every test class in the JVM, so user numbers keep counting across classes. Coin checks always
 * ask the server's profile endpoint, never a screen.
 */
package com.example.cashMaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.example.cashMaster.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import stub.ApiServer;

/** Starts the stub API server once per JVM, signs up users on it and waits for the app's answers. */
public class TestSupport {
    /**
     * Counts sign-ups in this JVM. It only feeds into the email to keep each one distinct.
     */
    static int users;
    /**
     * Keeps the server started by this class. A later startServer call that hits a BindException
     * leaves this field unchanged.
     */
    static HttpServer server;

    public static void startServer() throws IOException {
        try {
            // The port comes from the stub.port system property, and is 18765 when that property
            // is unset.
            server = ApiServer.start(Integer.parseInt(System.getProperty("stub.port", "18765")));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /** A new user on the server, signed in on the device; returns the email. */
    public static String signUp(String name) throws IOException {
        // Example: the first call with "Gift" gives "gift1.<nanoTime>@example.com". The counter
        // and nanoTime together keep emails distinct, even against a server that is already
        // running and already holds users.
        String email = name.toLowerCase() + (++users) + "." + System.nanoTime() + "@example.com";
        // Registers the user on the server before the device is signed in.
        api("register.php", "name=" + name + "&email=" + email);
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the name and email are stored before the test builds its
        // activity.
        context.getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("name", name).putString("email", email).commit();
        return email;
    }

    /** POSTs a form to an endpoint of the stub server and returns its answer. */
    public static String api(String endpoint, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Config.API_URL + "/api/" + endpoint).openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST with the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Only "@" is percent-encoded. Names and values passed here must therefore hold no
            // other character that needs encoding, such as & or +.
            out.write(form.replace("@", URLEncoder.encode("@", StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a 404 answer reaches the
        // caller as an exception.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static int coins(String email) throws Exception {
        // The app parameter must name the package. Without it the server answers with a plain-text
        // line, and the JSONObject constructor throws.
        return new org.json.JSONObject(api("profile.php", "app=com.example.cashMaster&email=" + email)).getInt("coins");
    }

    /** Waits until the server holds the given coins for the user. */
    public static void waitForCoins(String email, int expected) throws InterruptedException {
        waitFor(() -> {
            try {
                // Any exception, such as an answer that is not JSON, counts as not yet and keeps
                // the wait going.
                return coins(email) == expected;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Gives the app time for a request that should not come, then checks that the coins did not change. */
    public static void assertCoinsStay(String email, int expected) throws Exception {
        // The real sleep gives a background request time to finish. Idling the looper then runs
        // its callbacks before the coins are read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        if (coins(email) != expected) throw new AssertionError("coins changed to " + coins(email));
    }

    /** Runs the main looper until the condition holds, for at most about ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks before the first sleep, so a condition that is already true returns at once. 200
        // rounds of 50 ms make the ten seconds. Sleeping lets network threads make progress, and
        // idle runs what they posted to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks again after the loop, because the last round idles the looper without testing the
        // condition.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
