/*
 * Collects free-text feedback and refuses it when it is empty after trimming. Otherwise it posts
 * the text as the single form field "feedback" to Config.FEEDBACK_URL through Tools.post. The
 * callback handed to Tools.post confirms with a toast and closes the screen.
 */
package com.example.cashMaster.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.util.Tools;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Tools.initToolbar(this, getString(R.string.feedback));

        EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Because of the trim, input made only of whitespace counts as empty and gets the
            // prompt toast.
            String feedback = etFeedback.getText().toString().trim();
            if (feedback.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_feedback), Toast.LENGTH_LONG).show();
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("feedback", feedback);
            // The response body is not read; its arrival alone is the confirmation.
            Tools.post(this, Config.FEEDBACK_URL, params, response -> {
                Toast.makeText(this, getString(R.string.feedback_sent), Toast.LENGTH_LONG).show();
                finish();
            });
        });
    }
}
