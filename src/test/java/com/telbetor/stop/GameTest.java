/*
 * Tests player 1's turn in Game under Robolectric. It checks the shown letter and the countdown.
 * It also checks that both a stop tap and a full time-out save the answers to playerInput1 and
 * start P2Begin with the letter and the time used. The options menu is checked as well.
 */
package com.telbetor.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    Game game;

    @Before
    public void startRound() {
        // tableName is static and outlives a test, while each test gets a fresh database.
        DBHelper.tableName = "Data";
        // On a fresh database the player tables are made only by MainActivity's first start, which
        // these tests skip, so they are created right after setup.
        game = Robolectric.buildActivity(Game.class).setup().get();
        game.databaseHelper.createTables();
    }

    @Test
    public void stopSavesAnswersAndHandsLetterAndTimeToPlayer2() {
        String letter = game.textViewLetter.getText().toString();
        // One letter from A to Y, the same 25 letters MainActivityTest requires in the word list.
        assertTrue(letter, letter.matches("[A-Y]"));
        game.FirstNamePlayer1.setText("Anna");
        game.ObjectPlayer1.setText("anchor");

        // After 10 simulated seconds the clock must read within the 2:40 to 2:59 band, which
        // leaves room for tick timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(game.textViewTime.getText().toString().matches("2:[45][0-9]"));
        game.btnStop.performClick();

        Cursor row = game.databaseHelper.getData("playerInput1");
        assertTrue(row.moveToFirst());
        // Untouched fields are saved as empty strings, not null.
        assertEquals("Anna", row.getString(0));
        assertEquals("", row.getString(1));
        assertEquals("anchor", row.getString(6));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(P2Begin.class.getName(), next.getComponent().getClassName());
        assertEquals(letter, next.getStringExtra("message"));
        // The time used, counted from 181 s, so one second ahead of the clock.
        assertEquals(11000, next.getLongExtra("time", -1), 100);
    }

    @Test
    public void timeOutTakesTheStopPath() {
        game.CityPlayer1.setText("Cairo");
        // Three minutes is enough for the countdown to finish, so onFinish ends the turn with no
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

        Cursor row = game.databaseHelper.getData("playerInput1");
        assertTrue(row.moveToFirst());
        // Column 2 holds the city.
        assertEquals("Cairo", row.getString(2));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(P2Begin.class.getName(), next.getComponent().getClassName());
        assertEquals(game.textViewLetter.getText().toString(), next.getStringExtra("message"));
    }

    @Test
    public void optionsMenuHoldsSettings() {
        // The PopupMenu supplies an empty Menu. onOptionsItemSelected must return true for
        // Settings.
        Menu menu = new PopupMenu(game, game.btnStop).getMenu();
        game.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(game.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
