package com.example.cashMaster.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.util.Constants;
import com.example.cashMaster.util.Tools;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Tools.initToolbar(this, getString(R.string.feedback));
        String email = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE).getString("email", "");

        EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String feedback = etFeedback.getText().toString().trim();
            if (feedback.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_feedback), Toast.LENGTH_LONG).show();
                return;
            }
            Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, Config.FEEDBACK_URL, response -> {
                Toast.makeText(this, getString(R.string.feedback_sent), Toast.LENGTH_LONG).show();
                finish();
            }, error -> Log.e("feedbackResponse", String.valueOf(error.getMessage()))) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("email", email);
                    params.put("feedback", feedback);
                    return params;
                }
            });
        });
    }
}
