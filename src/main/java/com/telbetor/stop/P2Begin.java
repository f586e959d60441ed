/*
 * Runs player 2's turn. It takes the letter and player 1's time from the launching intent, shows
 * the letter and counts that time down on a CountDownTimer that ticks each second. A stop tap and
 * a time-out both run the stop button's click handler. That handler saves the seven answers as a
 * row of playerInput2 through DBHelper, then opens FinalScore with the letter under "RandChar".
 * The stopped flag lets the handler act only once, and the timer is cancelled both on stop and in
 * onDestroy.
 */
package com.telbetor.stop;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

/**
 * Player 2's turn: the same letter as player 1 and a countdown of the time player 1 used; the
 * answers are saved when play stops.
 */
public class P2Begin extends AppCompatActivity {

    /**
     * One field per category, in the column order that InsertToDB passes to insertData: first
     * name, last name, city, animal, color, fruit, object.
     */
    EditText FirstNamePlayer2,LastNamePlayer2,CityPlayer2,AnimalPlayer2,ColorPlayer2,FruitPlayer2,ObjectPlayer2;

    DBHelper databaseHelper;
    public TextView textViewLetter;
    ImageButton btnStop;

    TextView textViewTime;
    String letter;
    CounterClass timer;
    boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Player 2");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        databaseHelper = new DBHelper(this);
        setContentView(R.layout.activity_p2_begin);

        textViewLetter = (TextView)findViewById(R.id.textView);
        btnStop = (ImageButton)findViewById(R.id.stopgonext);
        textViewTime = (TextView)findViewById(R.id.textViewTime);

        // The letter is only shown and passed on unchanged as RandChar. It is never checked here.
        letter = getIntent().getStringExtra("message");
        textViewLetter.setText(letter);
        FirstNamePlayer2 = (EditText)findViewById(R.id.edtFirstNamePlayer2);
        LastNamePlayer2 = (EditText)findViewById(R.id.edtLastNamePlayer2);
        CityPlayer2 = (EditText)findViewById(R.id.edtCityPlayer2);
        AnimalPlayer2 = (EditText)findViewById(R.id.edtAnimalPlayer2);
        ColorPlayer2 = (EditText)findViewById(R.id.edtColorPlayer2);
        FruitPlayer2 = (EditText)findViewById(R.id.edtFruitPlayer2);
        ObjectPlayer2 = (EditText)findViewById(R.id.edtObjectPlayer2);

        // Player 2 gets the time that player 1 used.
        timer = new CounterClass(getIntent().getLongExtra("time",0),1000);
        // The listener must be in place before timer.start(), because onFinish calls it through
        // callOnClick.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first stop counts, as on player 1's turn.
                if(stopped)
                    return;
                // The flag is set before the row is saved, so a later onFinish that reaches this
                // handler returns at once and cannot save a second playerInput2 row.
                stopped = true;
                InsertToDB();
                // Cancelling here stops further ticks and keeps onFinish from firing after the
                // stop.
                timer.cancel();

                Intent i = new Intent(P2Begin.this,FinalScore.class);
                i.putExtra("RandChar", letter);
                startActivity(i);
            }
        });
        // With a missing "time" extra the timer gets 0 ms, and CountDownTimer.start then calls
        // onFinish at once, inside onCreate. The turn would then end straight away with every
        // field empty.
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // This covers leaving the screen without a stop, so no tick or onFinish runs against a
        // destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Stop and time-out are the only ways out of this turn.
     */
    @Override
    public void onBackPressed() {
        //disable back button
    }

    /**
     * Stores the typed text as is as a row of playerInput2.
     */
    public void InsertToDB(){

        // Empty fields are stored as empty strings. FinalScoreTest shows these score 0.
        databaseHelper.insertData("playerInput2",FirstNamePlayer2.getText().toString(),
                LastNamePlayer2.getText().toString(),CityPlayer2.getText().toString(),
                AnimalPlayer2.getText().toString(),ColorPlayer2.getText().toString(),
                FruitPlayer2.getText().toString(),ObjectPlayer2.getText().toString());

    }

    /**
     * An inner, non-static class, so its callbacks can reach textViewTime and btnStop of this
     * activity.
     */
    public class CounterClass extends CountDownTimer{

        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Both units truncate, so 24,500 ms left gives 0 minutes and 24 % 60 = 24 seconds, shown
         * as "0:24".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Shown as m:ss, as on player 1's turn.
            textViewTime.setText(String.format("%01d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
        }

        /**
         * This runs the click handler even when the countdown ends by itself. The stopped guard
         * keeps it to a single save.
         */
        @Override
        public void onFinish() {
           // A time-out takes the same path as a stop tap.
           btnStop.callOnClick();
        }
    }
}
