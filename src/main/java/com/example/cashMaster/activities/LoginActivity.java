/*
 * Uses a stored email to decide whether the user is signed in. If the prefs under
 * Constants.MY_PREFS_NAME already hold one, MainActivity opens at once and no layout is shown.
 * Otherwise the typed name and email are posted to Config.LOGIN_URL, and a JSON object with name
 * and email is expected back. Those returned values, not the typed ones, are saved before the main
 * screen opens.
 */
package com.example.cashMaster.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.Config;
import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;
import com.example.cashMaster.util.Constants;
import com.example.cashMaster.util.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain stand-in for a sign-in service: the user gives a name and an email, register.php keeps
 * them, and they are written to the prefs every screen reads. Signed-in users go straight on.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
        // Only the email decides whether the user counts as signed in; a stored name alone does
        // not.
        if (!prefs.getString("email", "").isEmpty()) {
            openMain();
            // Returns before setContentView, so none of the views below are looked up.
            return;
        }
        setContentView(R.layout.activity_login);
        // The dialog only warns; the form below is still set up and usable.
        if (!Tools.isConnectingToInternet(this))
            Tools.showNoInternetDialog(this);

        EditText etName = findViewById(R.id.et_name);
        EditText etEmail = findViewById(R.id.et_email);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String email = etEmail.getText().toString().trim();
            if (name.isEmpty() || email.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_name_email), Toast.LENGTH_LONG).show();
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("name", name);
            params.put("email", email);
            Tools.post(this, Config.LOGIN_URL, params, response -> {
                try {
                    JSONObject user = new JSONObject(response);
                    // apply() updates the in-memory prefs at once and writes to disk in the
                    // background, so MainActivity can read the values straight away.
                    prefs.edit().putString("name", user.getString("name")).putString("email", user.getString("email")).apply();
                    openMain();
                } catch (Exception e) {
                    // A reply that is not a JSON object with both keys is shown as raw text, so
                    // the server's own message reaches the user.
                    Toast.makeText(this, response, Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    private void openMain() {
        Tools.startActivity(this, MainActivity.class);
        // Finishing keeps the login screen off the back stack.
        finish();
    }
}
