/*
 * Static helpers for the app's screens: dialogs built on one custom layout, window and toolbar
 * styling, outside intents for the store page and mail, the clipboard, and form-encoded POSTs to
 * the server through Volley. Every network call ends in post, which adds the stored email unless
 * the caller already set one, and queues the request on the single queue from getRequestQueue.
 * showCustomDialog is the base for the no-internet, not-verified, about and collected dialogs; it
 * shows the dialog and returns it so callers can swap the button's listener. Volley delivers
 * replies on the main thread, so the listeners here show dialogs and toasts directly.
 */
package com.example.cashMaster.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.cashMaster.Config;
import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Tools {
    /**
     * Created on first use and kept for the life of the process.
     */
    private static RequestQueue requestQueue;

    // One request queue for the whole app, so that its threads start once and are reused.
    public static RequestQueue getRequestQueue(Context context) {
        // The application context is used so the static queue keeps no reference to the activity
        // that first called.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoInternetDialog(Context context) {
        showCustomDialog(context, context.getString(R.string.no_internet), context.getString(R.string.no_internet_msg),
                context.getString(R.string.OK), android.R.drawable.ic_dialog_alert);
    }

    // The check stays in force: the dialog can't be cancelled and its button closes the screen.
    public static void showDialogNotVerified(Activity activity) {
        // showCustomDialog already set a listener that only dismisses; the one set below replaces
        // it, so the button also finishes the activity.
        Dialog dialog = showCustomDialog(activity, activity.getString(R.string.not_verified),
                activity.getString(R.string.not_verified_msg), activity.getString(R.string.OK), android.R.drawable.ic_dialog_alert);
        dialog.findViewById(R.id.btn_custom).setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
    }

    public static void showAboutUsDialog(Context context) {
        showCustomDialog(context, context.getString(R.string.about_us), context.getString(R.string.about_us_msg),
                context.getString(R.string.OK), android.R.drawable.ic_dialog_info);
    }

    /**
     * Shows dialog_custom with a drawable resource id above the title, then returns the dialog
     * already showing; its button only dismisses unless a caller replaces the listener.
     */
    public static Dialog showCustomDialog(Context context, String title, String message, String button, int image) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        // Back and outside taps are ignored, so the button is the only way to close it.
        dialog.setCancelable(false);
        ((ImageView) dialog.findViewById(R.id.iv_no_internet)).setImageResource(image);
        ((TextView) dialog.findViewById(R.id.tv_custom_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_custom_message)).setText(message);
        Button btnCustom = dialog.findViewById(R.id.btn_custom);
        btnCustom.setText(button);
        btnCustom.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    // "Congrats: you collected <coins> coins on your account".
    public static void showCollectedDialog(Context context, Object coins, int image) {
        // coins is an Object so either a number or the server's bonus string can be passed; the
        // parts are joined with single spaces into one message.
        showCustomDialog(context, context.getString(R.string.congrats), context.getString(R.string.you_collected) + " " + coins
                + " " + context.getString(R.string.coins) + " " + context.getString(R.string.on_your_account), context.getString(R.string.OK), image);
    }

    public static void changeNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, color));
    }

    public static void setStatusBarTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void startActivity(Context context, Class<?> activity) {
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // screen.
        context.startActivity(new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The screens' toolbar: the title, and a back arrow that goes to MainActivity.
    public static void initToolbar(AppCompatActivity activity, String title) {
        ((TextView) activity.findViewById(R.id.tv_toolbar_title)).setText(title);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The arrow starts a new MainActivity instead of finishing the current screen.
        toolbar.setNavigationOnClickListener(v -> startActivity(activity, MainActivity.class));
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    // Type 1 pulses the button to draw the eye to it.
    public static void setAnimationBtn(Context context, View button, int type) {
        // Any other type leaves the view without animation.
        if (type != 1) return;
        // Grows to 110% in both directions around the view's centre (pivot 0.5, 0.5 of its own
        // size).
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        // REVERSE with INFINITE repeats grows for 600 ms, shrinks for 600 ms, and never stops.
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        button.startAnimation(pulse);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the app name; the toast below confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    public static void rateUs(Context context) {
        // A market: URI with this app's package name opens its store page.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getAppPackageName(context)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showContactUs(Context context) {
        // ACTION_SENDTO with a mailto URI offers only mail apps; the subject is the app name.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Config.EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void addCoinsVolley(Context context, String type, int coins) {
        // Without a listener the server's reply is only logged.
        addCoinsVolley(context, type, coins, response -> Log.e("addCoinsResponse", response));
    }

    // The listener runs once the server has credited the coins.
    public static void addCoinsVolley(Context context, String type, int coins, Response.Listener<String> listener) {
        // Sent as the form fields type and coins; post adds the email.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("coins", String.valueOf(coins));
        post(context, Config.POINTS_URL, params, listener);
    }

    public static void getDailyBonusVolley(Context context) {
        // Empty params: the server identifies the user only by the email that post adds.
        post(context, Config.DAILY_BONUS_URL, new HashMap<>(), response -> {
            try {
                // A JSON reply with a bonus field means the gift was granted; any other reply
                // fails to parse and shows the already-claimed dialog instead.
                showCollectedDialog(context, new JSONObject(response).getString("bonus"), R.drawable.gift_icon);
            } catch (Exception e) {
                showCustomDialog(context, context.getString(R.string.daily_gift), context.getString(R.string.daily_gift_claimed),
                        context.getString(R.string.OK), R.drawable.gift_icon);
            }
        });
    }

    public static void showPayoutDialog(Context context, String method) {
        // Unlike showCustomDialog, this dialog stays cancellable, and its button does not dismiss
        // it by itself.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_payout);
        ((TextView) dialog.findViewById(R.id.tv_payout_method)).setText(method);
        EditText etAccount = dialog.findViewById(R.id.et_account);
        dialog.findViewById(R.id.btn_send_request).setOnClickListener(v -> {
            String account = etAccount.getText().toString().trim();
            // The text is trimmed, so spaces alone count as empty, and nothing is sent.
            if (account.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_account), Toast.LENGTH_LONG).show();
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("method", method);
            params.put("account", account);
            post(context, Config.PAYOUT_REQUEST_URL, params, response -> {
                // A reply that is a JSON object means the request was accepted; any other body is
                // the server's refusal, shown as the toast, and the dialog stays open for another
                // try.
                boolean granted = response.startsWith("{");
                Toast.makeText(context, granted ? context.getString(R.string.payout_requested) : response, Toast.LENGTH_LONG).show();
                if (granted) dialog.dismiss();
            });
        });
        dialog.show();
    }

    // POSTs the params, with the signed-in user's email unless they hold one.
    public static void post(Context context, String url, Map<String, String> params, Response.Listener<String> listener) {
        // putIfAbsent keeps an email the caller already put, and the empty string is sent when
        // none is stored; the caller's map is changed and is the same map getParams returns.
        params.putIfAbsent("email", context.getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).getString("email", ""));
        getRequestQueue(context).add(new StringRequest(Request.Method.POST, url, listener,
                error -> Log.e("Tools", String.valueOf(error.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads the form body from here when it sends the request.
                return params;
            }
        });
    }
}
