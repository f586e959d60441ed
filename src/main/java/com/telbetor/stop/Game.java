/*
 * Runs player 1's turn. It picks a random capital letter, shows it with a three-minute countdown
 * and collects seven category answers. Tapping stop, or the timer running out, saves the answers
 * as one row of playerInput1, cancels the countdown and opens P2Begin with the letter and the
 * elapsed milliseconds.
 */
package com.telbetor.stop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Random;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Game extends AppCompatActivity {

    EditText FirstNamePlayer1,LastNamePlayer1,CityPlayer1,AnimalPlayer1,ColorPlayer1,FruitPlayer1,ObjectPlayer1;

    DBHelper databaseHelper;
    public TextView textViewLetter;
    ImageButton btnStop;

    TextView textViewTime;
    Random r = new Random();

    /**
     * nextInt(25) yields 0 to 24, so the value is 65 to 89 and the cast to char gives A through Y.
     * The letter is drawn once per activity instance.
     */
    int ranInt = r.nextInt(25) + 65;

    /**
     * This is 181000 ms, one second more than the 180000 ms the timer runs for, so timerSave comes
     * out one second larger than the time actually counted down.
     */
    private final long startTime = 181 * 1000;

    /**
     * Milliseconds elapsed, as computed by onTick; the value stays 0 until the first tick.
     */
    public long timerSave;

    CounterClass timer;
    /** Set by the first stop, so a second tap, or a tap as the time runs out, does nothing. */
    boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Player 1");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0c7900")));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        databaseHelper = new DBHelper(this);
        setContentView(R.layout.activity_game);

        textViewLetter = (TextView)findViewById(R.id.textView);
        btnStop = (ImageButton)findViewById(R.id.stopgonext);
        textViewTime = (TextView)findViewById(R.id.textViewTime);

        textViewLetter.setText(Character.toString((char)ranInt));
        FirstNamePlayer1 = (EditText)findViewById(R.id.edtFirstNamePlayer1);
        LastNamePlayer1 = (EditText)findViewById(R.id.edtLastNamePlayer1);
        CityPlayer1 = (EditText)findViewById(R.id.edtCityPlayer1);
        AnimalPlayer1 = (EditText)findViewById(R.id.edtAnimalPlayer1);
        ColorPlayer1 = (EditText)findViewById(R.id.edtColorPlayer1);
        FruitPlayer1 = (EditText)findViewById(R.id.edtFruitPlayer1);
        ObjectPlayer1 = (EditText)findViewById(R.id.edtObjectPlayer1);

        textViewTime.setText("00:03:00");
        // Counts down from 180000 ms in 1000 ms steps, matching the 00:03:00 label set just above.
        timer = new CounterClass(startTime-1000,1000);
        timer.start();
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stopped)
                    return;
                stopped = true;
                // The answers are saved before leaving, because FinalScore later shows the last
                // row of playerInput1.
                InsertToDB();
                // Cancelling stops onTick, so timerSave keeps the value from the last tick before
                // the stop.
                timer.cancel();

                Intent i = new Intent(Game.this,P2Begin.class);
                // The letter and the elapsed time go to P2Begin as the message and time extras.
                i.putExtra("message", Character.toString((char)ranInt));
                i.putExtra("time",timerSave);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A countdown that outlived the screen would still save its answers and open P2Begin.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //disable back button
    }

    public void InsertToDB(){

        // Each EditText's text is stored as a string, which is empty when the field was left
        // blank, so the row never holds NULLs.
        databaseHelper.insertData("playerInput1",FirstNamePlayer1.getText().toString(),
                LastNamePlayer1.getText().toString(),CityPlayer1.getText().toString(),
                AnimalPlayer1.getText().toString(),ColorPlayer1.getText().toString(),
                FruitPlayer1.getText().toString(),ObjectPlayer1.getText().toString());

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner, non-static class, so its callbacks can reach the activity's views and timerSave.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer{


        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
    }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes are taken modulo the hour and seconds modulo the minute, so 125000 ms left
            // shows 2:05; unlike the initial 00:03:00 label, there is no hours field.
            String hms = String.format("%01d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

            // For example, 125000 ms left gives 181000 - 125000 = 56000.
            timerSave = startTime - millisUntilFinished;
            textViewTime.setText(hms);
        }

        @Override
        public void onFinish() {
           // Running out of time takes the same path as a tap on stop, including the stopped
           // guard.
           btnStop.callOnClick();
        }


    }


}
