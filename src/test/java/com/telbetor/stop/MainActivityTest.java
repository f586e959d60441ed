/*
 * Tests MainActivity under Robolectric. It checks that the first start loads one Data row per
 * word-list item and that a second start does not load them again. It checks that Start clears
 * both player tables and opens Game. It also checks that the bundled word list gives each letter
 * from A to Y seven upper-case words that begin with that letter.
 */
package com.telbetor.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetTableName() {
        // tableName is static, so it is reset before each test.
        DBHelper.tableName = "Data";
    }

    @Test
    public void firstLaunchSetsUpOnceAndStartOpensAFreshRound() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        int words = first.getResources().getStringArray(R.array.words).length;
        // On an empty Data table the word list is loaded, one row per array item.
        assertEquals(words, first.databaseHelper.getData("Data").getCount());
        // insertData returning true shows the first start created the player tables. These rows
        // also give Start something to clear.
        assertTrue(first.databaseHelper.insertData("playerInput1", "a", "b", "c", "d", "e", "f", "g"));
        assertTrue(first.databaseHelper.insertData("playerInput2", "a", "b", "c", "d", "e", "f", "g"));

        // Again reopens the start screen: the tables stand already and the word list stays as is.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Data is no longer empty, so the second start skips the load and the count stays the
        // same.
        assertEquals(words, again.databaseHelper.getData("Data").getCount());
        again.btnStart.performClick();

        assertEquals(0, again.databaseHelper.getData("playerInput1").getCount());
        assertEquals(0, again.databaseHelper.getData("playerInput2").getCount());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(Game.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wordListHoldsARowOfSevenWordsForEachLetter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Cursor row = main.databaseHelper.getData("Data");
        // A sorted set, so its string is the distinct letters in order. A letter with several rows
        // still passes.
        TreeSet<Character> letters = new TreeSet<>();
        while (row.moveToNext()) {
            char letter = row.getString(0).charAt(0);
            letters.add(letter);
            for (int col = 0; col < 7; col++) {
                String word = row.getString(col);
                // The word serves as the failure message. Each word must already be upper case and
                // share its row's first letter.
                assertEquals(word, word.toUpperCase(), word);
                assertEquals(word, letter, word.charAt(0));
            }
        }
        // Exactly A to Y, with no Z.
        assertEquals("[A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y]",
                letters.toString());
    }
}
