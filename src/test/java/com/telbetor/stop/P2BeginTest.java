/*
 * Tests P2Begin under Robolectric. Each turn starts with letter C and 30 seconds of player 1's
 * time. The tests check the shown letter and the countdown. They check that a stop tap or the end
 * of the countdown saves the answers to playerInput2 and opens FinalScore with the same letter.
 */
package com.telbetor.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class P2BeginTest {

    P2Begin p2;

    @Before
    public void startTurn() {
        DBHelper.tableName = "Data";
        // Player 1 played letter C and used 30 seconds.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), P2Begin.class)
                .putExtra("message", "C").putExtra("time", 30000L);
        p2 = Robolectric.buildActivity(P2Begin.class, start).setup().get();
        // The player tables do not exist on a fresh test database, so they are made before the
        // turn saves anything.
        p2.databaseHelper.createTables();
    }

    @Test
    public void stopSavesAnswersAndOpensFinalScoreWithTheLetter() {
        assertEquals("C", p2.textViewLetter.getText().toString());
        p2.FirstNamePlayer2.setText("Carl");
        p2.FruitPlayer2.setText("cherry");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 30 s minus 5 s leaves about 25 s. Truncation and tick timing give "0:25" or "0:24".
        assertTrue(p2.textViewTime.getText().toString().matches("0:2[45]"));
        p2.btnStop.performClick();

        Cursor row = p2.databaseHelper.getData("playerInput2");
        assertTrue(row.moveToFirst());
        assertEquals("Carl", row.getString(0));
        // Column 5 holds the fruit, matching the order of InsertToDB.
        assertEquals("cherry", row.getString(5));
        Intent next = shadowOf(p2).getNextStartedActivity();
        assertEquals(FinalScore.class.getName(), next.getComponent().getClassName());
        assertEquals("C", next.getStringExtra("RandChar"));
    }

    @Test
    public void countdownOfPlayer1sTimeEndsTheTurn() {
        p2.AnimalPlayer2.setText("Cat");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After 20 of the 30 seconds the turn is still open, so no activity has been started.
        assertNull(shadowOf(p2).getNextStartedActivity());

        // This brings the total to 30 seconds, so onFinish runs the stop handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Cursor row = p2.databaseHelper.getData("playerInput2");
        assertTrue(row.moveToFirst());
        // Column 3 holds the animal.
        assertEquals("Cat", row.getString(3));
        Intent next = shadowOf(p2).getNextStartedActivity();
        assertEquals(FinalScore.class.getName(), next.getComponent().getClassName());
        assertEquals("C", next.getStringExtra("RandChar"));
    }
}
