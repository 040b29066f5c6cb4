/*
 * Runs a five-question arithmetic round on one screen. nextQuestion picks a random sum, difference
 * or product and keeps its result in answer. Each submit scores the typed text against answer
 * before moving on. The counters question and rightAnswers last for the whole round; after the
 * last submit they go to QuizResultActivity and this screen finishes.
 */
package com.example.cashMaster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.util.Tools;

import java.util.Random;

/**
 * A round of QUESTIONS arithmetic questions; at its end QuizResultActivity gets the right answers
 * and MATH_QUIZ_COINS coins for each. A blank answer counts as wrong.
 */
public class MathQuizGameActivity extends AppCompatActivity {
    static final int QUESTIONS = 5;
    final Random random = new Random();
    int question, rightAnswers, answer;
    TextView tvQuestion, tvProgress;
    EditText etAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz_game);
        Tools.initToolbar(this, getString(R.string.toolbar_math_quiz));
        tvQuestion = findViewById(R.id.tv_question);
        tvProgress = findViewById(R.id.tv_progress);
        etAnswer = findViewById(R.id.et_answer);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        nextQuestion();
    }

    private void nextQuestion() {
        // Both operands run from 1 to 20, so answers range from -19 (1 - 20) to 400 (20 x 20).
        int a = 1 + random.nextInt(20), b = 1 + random.nextInt(20);
        switch (random.nextInt(3)) {
            case 0:
                answer = a + b;
                tvQuestion.setText(a + " + " + b + " = ?");
                break;
            case 1:
                answer = a - b;
                tvQuestion.setText(a + " - " + b + " = ?");
                break;
            default:
                answer = a * b;
                tvQuestion.setText(a + " x " + b + " = ?");
        }
        // question counts the answers already submitted, so the label shows the one being asked:
        // with 0 submitted it reads 1/5.
        tvProgress.setText((question + 1) + "/" + QUESTIONS);
        etAnswer.setText("");
    }

    private void submit() {
        // The comparison is on text, so "-3" matches -3, but "+7" or "07" does not match 7.
        if (etAnswer.getText().toString().trim().equals(String.valueOf(answer)))
            rightAnswers++;
        // The pre-increment means the fifth submit makes question 5 and ends the round.
        if (++question < QUESTIONS) {
            nextQuestion();
            return;
        }
        Intent intent = new Intent(this, QuizResultActivity.class);
        intent.putExtra("theResult", rightAnswers);
        // For example, 4 right answers give 4 * MATH_QUIZ_COINS coins.
        intent.putExtra("thePoints", rightAnswers * Config.MATH_QUIZ_COINS);
        startActivity(intent);
        finish();
    }
}
