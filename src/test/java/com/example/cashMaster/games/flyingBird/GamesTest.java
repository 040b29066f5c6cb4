/*
 * Plays the three games under Robolectric and follows each one to its result screen. It checks the
 * score passed in the intent and the coins the server ends up crediting. The math quiz is answered
 * by parsing each question, the flying bird is steered frame by frame through its GameView fields,
 * and the escaping bird is left to run until it ends. Result screens are recreated to check that
 * they do not credit a second time, and their buttons must start the expected activities.
 */
package com.example.cashMaster.games.flyingBird;

import static com.example.cashMaster.TestSupport.assertCoinsStay;
import static com.example.cashMaster.TestSupport.signUp;
import static com.example.cashMaster.TestSupport.waitForCoins;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cashMaster.Config;
import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;
import com.example.cashMaster.TestSupport;
import com.example.cashMaster.activities.EBGameOverActivity;
import com.example.cashMaster.activities.EscapingBirdGameActivity;
import com.example.cashMaster.activities.FBGameOverActivity;
import com.example.cashMaster.activities.FlyingBirdGameActivity;
import com.example.cashMaster.activities.MathQuizGameActivity;
import com.example.cashMaster.activities.QuizResultActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /**
     * Runs once per class; startServer allows for a server that is already running in this JVM.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Expects "a op b" with single spaces; for example, "7 - 3" gives 4. Any operator other than +
     * and - is taken as multiplication.
     */
    static int solve(String question) {
        String[] parts = question.split(" ");
        int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[2]);
        return parts[1].equals("+") ? a + b : parts[1].equals("-") ? a - b : a * b;
    }

    @Test
    public void mathQuizCountsRightAnswersAndResultCreditsThem() throws Exception {
        String email = signUp("Quiz");
        MathQuizGameActivity quiz = Robolectric.buildActivity(MathQuizGameActivity.class).setup().get();
        // Answers the first three questions correctly and the last two one too high, so exactly
        // three count.
        for (int i = 0; i < 5; i++) {
            int answer = solve(((TextView) quiz.findViewById(R.id.tv_question)).getText().toString());
            ((EditText) quiz.findViewById(R.id.et_answer)).setText(String.valueOf(i < 3 ? answer : answer + 1));
            quiz.findViewById(R.id.btn_submit).performClick();
        }
        // Five submissions must end the quiz and start the result screen with the count and the
        // coins earned.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(3, result.getIntExtra("theResult", -1));
        assertEquals(3 * Config.MATH_QUIZ_COINS, result.getIntExtra("thePoints", -1));

        ActivityController<QuizResultActivity> controller = Robolectric.buildActivity(QuizResultActivity.class, result).setup();
        // The fixed 9 matches 3 * MATH_QUIZ_COINS only while that constant is 3.
        waitForCoins(email, 9);
        // Recreating the result screen runs its creation again with the same intent. The coins
        // must stay at 9, so the credit must not be sent twice.
        QuizResultActivity screen = controller.recreate().get();
        assertCoinsStay(email, 9);
        screen.findViewById(R.id.btn_play_again).performClick();
        assertEquals(MathQuizGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flyingBirdScoresPassedPipesAndEndsOnAHit() throws Exception {
        String email = signUp("Flyer");
        FlyingBirdGameActivity game = Robolectric.buildActivity(FlyingBirdGameActivity.class).setup().get();
        GameView view = game.findViewById(R.id.game_view);
        // Tapping the start area begins the game before any frames are advanced.
        game.findViewById(R.id.rl_start).performClick();
        long t = SystemClock.uptimeMillis();
        // Runs at most 3000 frames, and stops as soon as the game activity finishes.
        for (int frame = 0; frame < 3000 && !game.isFinishing(); frame++) {
            // Flaps only while no pipe has been passed, velocity is not negative, and birdY is
            // more than 70 percent of the gap's height below gapTop. This holds the bird inside
            // the first gap. Once score reaches 1 the taps stop, so the next hit ends the game
            // with exactly one point.
            if (view.score == 0 && view.velocity >= 0 && view.birdY > view.gapTop + view.gap() * 0.7f)
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // Each step moves the simulated clock on by one frame period.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameView.FRAME_MS));
        }
        assertTrue(game.isFinishing());
        // txtScore is a static field of the activity, so it can still be read after the activity
        // finishes.
        assertEquals("1", FlyingBirdGameActivity.txtScore.getText().toString());
        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(1, over.getIntExtra("score", -1));

        ActivityController<FBGameOverActivity> controller = Robolectric.buildActivity(FBGameOverActivity.class, over).setup();
        waitForCoins(email, 1);
        // As in the quiz test, recreating the screen must not credit the coin twice.
        FBGameOverActivity screen = controller.recreate().get();
        assertCoinsStay(email, 1);
        screen.findViewById(R.id.playAgain).performClick();
        assertEquals(FlyingBirdGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameOverKeepsTheBestScore() throws Exception {
        signUp("Best");
        // Shows 4 first, then 2. Both game-over screens must show 4 as best both times, so a lower
        // score never replaces a higher one.
        for (int score : new int[]{4, 2}) {
            // The same intent feeds both game-over screens, carrying both score and points.
            Intent over = new Intent().putExtra("score", score).putExtra("points", score);
            FBGameOverActivity fb = Robolectric.buildActivity(FBGameOverActivity.class, over).setup().get();
            EBGameOverActivity eb = Robolectric.buildActivity(EBGameOverActivity.class, over).setup().get();
            String best = fb.getString(R.string.best_score) + ": 4";
            assertEquals(best, ((TextView) fb.findViewById(R.id.txt_best_score)).getText().toString());
            assertEquals(best, ((TextView) eb.findViewById(R.id.txt_best_score)).getText().toString());
        }
    }

    @Test
    public void escapingBirdEndsOnAHitWithItsPoints() throws Exception {
        String email = signUp("Escaper");
        EscapingBirdGameActivity game = Robolectric.buildActivity(EscapingBirdGameActivity.class).setup().get();
        // Gives no input at all. It runs up to 3000 steps of 100 ms, five simulated minutes,
        // waiting for the bird to be hit.
        for (int i = 0; i < 3000 && !game.isFinishing(); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(game.isFinishing());
        Intent over = shadowOf(game).getNextStartedActivity();
        // -1 marks a missing extra. Both the screen text and the coins are checked against this
        // value.
        int points = over.getIntExtra("points", -1);
        EBGameOverActivity screen = Robolectric.buildActivity(EBGameOverActivity.class, over).setup().get();
        assertEquals(screen.getString(R.string.score) + " " + points, ((TextView) screen.findViewById(R.id.txt_score_over)).getText().toString());
        // The credited coins must equal the points, since the user started with 0.
        waitForCoins(email, points);
        screen.findViewById(R.id.goHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
