/*
 * Tests FinalScore under Robolectric. Each test seeds Data with one word row for C and one for A.
 * score() then saves one answer row per player, as the two turns would, and starts FinalScore with
 * the letter. The tests read the score screen's views to check per-answer points, the placeholder
 * text for blank answers, the totals and the winner line. They also check what the Again and Quit
 * buttons do and the options menu.
 */
package com.telbetor.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FinalScoreTest {

    DBHelper db;

    /**
     * tableName is static, so it is set again before each test instead of carrying over from an
     * earlier one.
     */
    @Before
    public void layWordList() {
        DBHelper.tableName = "Data";
        db = new DBHelper(RuntimeEnvironment.getApplication());
        // Each test gets a fresh database, so the tables are made here before any row is inserted.
        db.createTables();
        // Two rows with different first letters let a test use a Data word that is valid but
        // belongs to the other letter.
        db.insertData("Data", "CARL", "CLARK", "CAIRO", "CAT", "CYAN", "CHERRY", "CHAIR");
        db.insertData("Data", "ANNA", "ADAMS", "AMSTERDAM", "ANT", "AMBER", "APPLE", "ANCHOR");
    }

    /** Lays one round's answers, as the two turns save them, and opens the score screen. */
    FinalScore score(String letter, String[] p1, String[] p2) {
        // Each call adds another row to each player table.
        // theLastRoundSavedDecidesTheWinnerOrADraw calls this twice in one test.
        db.insertData("playerInput1", p1[0], p1[1], p1[2], p1[3], p1[4], p1[5], p1[6]);
        db.insertData("playerInput2", p2[0], p2[1], p2[2], p2[3], p2[4], p2[5], p2[6]);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FinalScore.class).putExtra("RandChar", letter);
        // setup() drives the activity through create, start and resume, so every view is filled in
        // before the test reads it.
        return Robolectric.buildActivity(FinalScore.class, start).setup().get();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Seven empty answers, one per category.
     */
    static final String[] none = {"", "", "", "", "", "", ""};

    @Test
    public void answersScoreWhenInTheirColumnOfDataAndStartingWithTheLetter() {
        // Player 1 scores first name, city, fruit and object, which is 4 × 100 = 400. Player 2
        // scores only city, which is 100. The lower-case, padded and mixed-case answers show that
        // matching ignores case and surrounding spaces.
        FinalScore s = score("C",
                new String[]{"carl", "", " cairo ", "ant", "cow", "Cherry", "CHAIR"},
                new String[]{"clark", "carl", "cairo", "", "", "", ""});

        assertEquals("CARL", text(s.FirstNamePlayer1));
        // A blank answer shows its category name in place of the word.
        assertEquals("Last Name", text(s.LastNamePlayer1));
        assertEquals("100", text(s.FirstNamePlayer1Points));
        assertEquals("0", text(s.LastNamePlayer1Points));
        assertEquals("100", text(s.CityPlayer1Points));
        // In Data but with another first letter, and not in Data at all.
        assertEquals("0", text(s.AnimalPlayer1Points));
        assertEquals("0", text(s.ColorPlayer1Points));
        assertEquals("100", text(s.FruitPlayer1Points));
        assertEquals("100", text(s.ObjectsPlayer1Points));
        // Words of Data in another category's column.
        assertEquals("0", text(s.FirstNamePlayer2Points));
        assertEquals("0", text(s.LastNamePlayer2Points));
        assertEquals("100", text(s.CityPlayer2Points));
        assertEquals("Object", text(s.ObjectPlayer2));

        assertEquals("400", text(s.Player1Total));
        assertEquals("100", text(s.Player2Total));
        assertEquals("Player 1 WINS!!", text(s.Winner));
    }

    @Test
    public void theLastRoundSavedDecidesTheWinnerOrADraw() {
        // The same animal answer for both players gives 100 each, so equal totals and a draw.
        String[] cat = {"", "", "", "cat", "", "", ""};
        assertEquals("DRAW!!", text(score("C", cat, cat).Winner));

        // The second round's rows follow the first round's, and the result comes from the newer
        // pair: 0 against 100.
        FinalScore s = score("C", none, cat);
        assertEquals("0", text(s.Player1Total));
        assertEquals("Player 2 WINS!!", text(s.Winner));
    }

    @Test
    public void anAnswerOfSpacesScoresNothing() {
        // Two spaces count as blank, so only "carl" scores and the total is 100.
        FinalScore s = score("C", new String[]{"carl", "  ", "", "", "", "", ""}, none);
        assertEquals("0", text(s.LastNamePlayer1Points));
        assertEquals("100", text(s.Player1Total));
    }

    @Test
    public void againOpensTheStartScreen() {
        FinalScore s = score("A", none, none);
        s.btnRes.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitClosesAndGoesHomeTwoSecondsLater() {
        FinalScore s = score("A", none, none);
        s.btnExit.performClick();
        // idleFor moves the paused main looper's clock. At 1900 ms the quit has not happened, and
        // by 2000 ms it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(s.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(s.isFinishing());
        Intent home = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void optionsMenuHoldsSettings() {
        FinalScore s = score("A", none, none);
        // A PopupMenu here only supplies an empty Menu for the activity to fill.
        Menu menu = new PopupMenu(s, s.btnRes).getMenu();
        s.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(s.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
