package com.telbetor.stop;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The start screen: sets up the database on the first start and opens a new round.
 */
public class MainActivity extends AppCompatActivity {

    DBHelper databaseHelper;
    Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        databaseHelper = new DBHelper(this);

        // Data is empty only on a fresh install: the player tables are made once and the word
        // list is loaded, one row of Data per item.
        if(databaseHelper.getData("Data").getCount() == 0) {
            databaseHelper.createTables();
            for(String row : getResources().getStringArray(R.array.words)) {
                String[] words = row.split(",");
                databaseHelper.insertData("Data",words[0],words[1],words[2],words[3],words[4],words[5],words[6]);
            }
        }

        btnStart = (Button)findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the last round's answers before a new one begins.
                databaseHelper.delData("playerInput1",null);
                databaseHelper.delData("playerInput2",null);
                startActivity(new Intent(MainActivity.this,Game.class));
            }
        });
    }
}
