/*
 * Shows the end-of-round results for two players. It reads each player's last saved answers from
 * playerInput1 and playerInput2 and displays them upper-cased. Each of the seven categories is
 * then scored against the Data word table and the round's letter, and the summed points decide the
 * winner line. One button starts MainActivity again; the other waits two seconds, then closes this
 * screen and shows the home screen.
 */
package com.telbetor.stop;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class FinalScore extends AppCompatActivity {

    DBHelper databaseHelper;

    TextView FirstNamePlayer1,LastNamePlayer1,CityPlayer1,AnimalPlayer1,ColorPlayer1,FruitPlayer1,ObjectPlayer1;
    TextView FirstNamePlayer2,LastNamePlayer2,CityPlayer2,AnimalPlayer2,ColorPlayer2,FruitPlayer2,ObjectPlayer2;
    /**
     * Each category has an answer view and a points view per player. The points views carry the
     * score as text and are read back as integers when totalling.
     */
    TextView FirstNamePlayer1Points,LastNamePlayer1Points,CityPlayer1Points,AnimalPlayer1Points,ColorPlayer1Points,FruitPlayer1Points,ObjectsPlayer1Points;
    TextView FirstNamePlayer2Points,LastNamePlayer2Points,CityPlayer2Points,AnimalPlayer2Points,ColorPlayer2Points,FruitPlayer2Points,ObjectsPlayer2Points;
    TextView Player1Total,Player2Total,Winner;


    Button btnRes,btnExit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_score);
        getSupportActionBar().setTitle("Final Score");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        databaseHelper = new DBHelper(this);

        // The letter that each answer's first character is compared with comes from the RandChar
        // extra of the starting intent.
        String letter = getIntent().getExtras().getString("RandChar");

        FirstNamePlayer1 = (TextView)findViewById(R.id.txtFirstNamePlayer1);
        LastNamePlayer1 = (TextView)findViewById(R.id.txtLastNamePlayer1);
        CityPlayer1 = (TextView)findViewById(R.id.txtCityPlayer1);
        AnimalPlayer1 = (TextView)findViewById(R.id.txtAnimalPlayer1);
        ColorPlayer1 = (TextView)findViewById(R.id.txtColorPlayer1);
        FruitPlayer1 = (TextView)findViewById(R.id.txtFruitPlayer1);
        ObjectPlayer1 = (TextView)findViewById(R.id.txtObjectPlayer1);

        FirstNamePlayer2 = (TextView)findViewById(R.id.txtFirstNamePlayer2);
        LastNamePlayer2 = (TextView)findViewById(R.id.txtLastNamePlayer2);
        CityPlayer2 = (TextView)findViewById(R.id.txtCityPlayer2);
        AnimalPlayer2 = (TextView)findViewById(R.id.txtAnimalPlayer2);
        ColorPlayer2 = (TextView)findViewById(R.id.txtColorPlayer2);
        FruitPlayer2 = (TextView)findViewById(R.id.txtFruitPlayer2);
        ObjectPlayer2 = (TextView)findViewById(R.id.txtObjectPlayer2);


        FirstNamePlayer1Points= (TextView)findViewById(R.id.FirstNamePlayer1Points);
        LastNamePlayer1Points= (TextView)findViewById(R.id.LastNamePlayer1Points);
        CityPlayer1Points= (TextView)findViewById(R.id.CityPlayer1Points);
        AnimalPlayer1Points= (TextView)findViewById(R.id.AnimalPlayer1Points);
        ColorPlayer1Points= (TextView)findViewById(R.id.ColorPlayer1Points);
        FruitPlayer1Points= (TextView)findViewById(R.id.FruitPlayer1Points);
        ObjectsPlayer1Points= (TextView)findViewById(R.id.ObjectPlayer1Points);

        FirstNamePlayer2Points= (TextView)findViewById(R.id.FirstNamePlayer2Points);
        LastNamePlayer2Points= (TextView)findViewById(R.id.LastNamePlayer2Points);
        CityPlayer2Points= (TextView)findViewById(R.id.CityPlayer2Points);
        AnimalPlayer2Points= (TextView)findViewById(R.id.AnimalPlayer2Points);
        ColorPlayer2Points= (TextView)findViewById(R.id.ColorPlayer2Points);
        FruitPlayer2Points= (TextView)findViewById(R.id.FruitPlayer2Points);
        ObjectsPlayer2Points= (TextView)findViewById(R.id.ObjectPlayer2Points);
        Player1Total = (TextView)findViewById(R.id.Player1Total);
        Player2Total = (TextView)findViewById(R.id.PLayer2Total);
        Winner = (TextView)findViewById(R.id.txtWinner);

        btnExit = (Button)findViewById(R.id.btnQuit);
        btnRes = (Button)findViewById(R.id.btnAgain);

        // Order matters: the answer views must be filled before calculatePoints reads them, and
        // the points must be set before calculateTotalPoints parses them.
        insertPlayersInput();
        calculatePoints(letter);
        calculateTotalPoints();
        // These two calls only attach the button listeners; nothing happens until a tap.
        exit();
        restart();
    }

    /**
     * Because back does nothing, leaving this screen goes through one of the two buttons.
     */
    @Override
    public void onBackPressed() {
        //disable back button
    }



    private void restart(){
        btnRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here before MainActivity starts.
                Intent i = new Intent(FinalScore.this, MainActivity.class);
                startActivity(i);
            }
        });
    }



    private void exit(){
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is bound to the UI thread's looper, so the runnable runs on the UI
                // thread 2000 ms after the tap.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finish ends this activity. The HOME category intent then brings up the
                        // launcher, and FLAG_ACTIVITY_NEW_TASK is set because the launcher runs in
                        // its own task.
                        finish();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }, 2000);

            }
        });
    }



    private void calculateTotalPoints(){
        // Integer.parseInt throws NumberFormatException unless each points view holds integer
        // text, whether set by calculatePoints or taken from the layout.
        int p1 = Integer.parseInt(FirstNamePlayer1Points.getText().toString());
        int p2 = Integer.parseInt(LastNamePlayer1Points.getText().toString());
        int p3 = Integer.parseInt(CityPlayer1Points.getText().toString());
        int p4 = Integer.parseInt(AnimalPlayer1Points.getText().toString());
        int p5 = Integer.parseInt(ColorPlayer1Points.getText().toString());
        int p6 = Integer.parseInt(FruitPlayer1Points.getText().toString());
        int p7 = Integer.parseInt(ObjectsPlayer1Points.getText().toString());
        // For example, points views reading 100, 100, 100 and four times 0 give a total of 300.
        int pTot = p1+p2+p3+p4+p5+p6+p7;

        String total = String.valueOf(pTot);
        Player1Total.setText(total);

        p1 = Integer.parseInt(FirstNamePlayer2Points.getText().toString());
        p2 = Integer.parseInt(LastNamePlayer2Points.getText().toString());
        p3 = Integer.parseInt(CityPlayer2Points.getText().toString());
        p4 = Integer.parseInt(AnimalPlayer2Points.getText().toString());
        p5 = Integer.parseInt(ColorPlayer2Points.getText().toString());
        p6 = Integer.parseInt(FruitPlayer2Points.getText().toString());
        p7 = Integer.parseInt(ObjectsPlayer2Points.getText().toString());

        int pTot2 = p1+p2+p3+p4+p5+p6+p7;

        total = String.valueOf(pTot2);
        Player2Total.setText(total);

        // Equal totals give DRAW; otherwise the larger total wins, so 300 against 200 makes Player
        // 1 the winner.
        if(pTot>pTot2)
            Winner.setText("Player 1 WINS!!");
        else if(pTot==pTot2)
            Winner.setText("DRAW!!");
        else
            Winner.setText("Player 2 WINS!!");
    }






    /**
     * A category scores 100 when the shown answer exists in that column of Data and starts with
     * the letter. Both players can score for the same answer.
     */
    private void calculatePoints(String letter){

        // @default marks "no match", so a Data value that is literally @default would also count
        // as no match.
        String match="@default";


        // The lookup uses the trimmed, upper-cased view text, so a Data row matches only if stored
        // in that exact form. startsWith is also case-sensitive, so the letter must be upper case.
        Cursor res = databaseHelper.getDataCompare("Fname",FirstNamePlayer1.getText().toString().trim());
        // moveToFirst is false for the empty cursor that getDataCompare returns on blank text or
        // when no row matches, so match keeps its sentinel.
        if(res.moveToFirst())
            match = res.getString(0);
        // Closing each cursor before the next lookup keeps only one open at a time across the
        // fourteen queries.
        res.close();
        // The returned value equals the queried text, so this checks the answer's first letter
        // against the letter.
        if(!match.equals("@default") && match.startsWith(letter))
            FirstNamePlayer1Points.setText("100");


        // A reset is needed before every lookup. A miss leaves match unchanged, so the previous
        // category's hit would otherwise be tested again and could award points.
        match="@default";

        // When a player left a category blank, insertPlayersInput put the category label in its
        // view. The label itself is then looked up, and it scores only if Data stores exactly that
        // text.
        res = databaseHelper.getDataCompare("Lname",LastNamePlayer1.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        // Points views are only ever set to 100 here; a failed check leaves them with their prior
        // text.
        if(!match.equals("@default") && match.startsWith(letter))
            LastNamePlayer1Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("City",CityPlayer1.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            CityPlayer1Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Animal",AnimalPlayer1.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            AnimalPlayer1Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Color",ColorPlayer1.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            ColorPlayer1Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Fruit",FruitPlayer1.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            FruitPlayer1Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Object",ObjectPlayer1.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            ObjectsPlayer1Points.setText("100");


        // This reset also separates the last player 1 lookup from the first player 2 lookup.
        match="@default";

        // Second Players

        res = databaseHelper.getDataCompare("Fname",FirstNamePlayer2.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            FirstNamePlayer2Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Lname",LastNamePlayer2.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            LastNamePlayer2Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("City",CityPlayer2.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            CityPlayer2Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Animal",AnimalPlayer2.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            AnimalPlayer2Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Color",ColorPlayer2.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            ColorPlayer2Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Fruit",FruitPlayer2.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            FruitPlayer2Points.setText("100");


        match="@default";

        res = databaseHelper.getDataCompare("Object",ObjectPlayer2.getText().toString().trim());
        if(res.moveToFirst())
            match = res.getString(0);
        res.close();
        if(!match.equals("@default") && match.startsWith(letter))
            ObjectsPlayer2Points.setText("100");

    }

    public void insertPlayersInput(){

        // These start as null. If a table has no rows they stay null and the equals checks below
        // throw NullPointerException, so each table must hold at least one row.
        String fname=null,lname=null,city=null,animal=null,color=null,fruit=null,object=null;

        Cursor res = databaseHelper.getData("playerInput1");

        // Every row overwrites the variables, so only the last row the cursor returns is shown.
        while(res.moveToNext()) {
            fname = res.getString(0);
            lname = res.getString(1);
            city = res.getString(2);
            animal = res.getString(3);
            color = res.getString(4);
            fruit = res.getString(5);
            object = res.getString(6);
        }
        res.close();

        // An empty answer shows its category label instead. A non-empty one is upper-cased, for
        // example cat becomes CAT, which is the form calculatePoints then looks up.
        if(fname.equals(""))
            FirstNamePlayer1.setText("First Name");
        else
            FirstNamePlayer1.setText(fname.toUpperCase());
        if(lname.equals(""))
            LastNamePlayer1.setText("Last Name");
        else
            LastNamePlayer1.setText(lname.toUpperCase());
        if(city.equals(""))
            CityPlayer1.setText("City");
        else
            CityPlayer1.setText(city.toUpperCase());
        if(animal.equals(""))
            AnimalPlayer1.setText("Animal");
        else
            AnimalPlayer1.setText(animal.toUpperCase());
        if(color.equals(""))
            ColorPlayer1.setText("Color");
        else
            ColorPlayer1.setText(color.toUpperCase());
        if(fruit.equals(""))
            FruitPlayer1.setText("Fruit");
        else
            FruitPlayer1.setText(fruit.toUpperCase());
        if(object.equals(""))
            ObjectPlayer1.setText("Object");
        else
            ObjectPlayer1.setText(object.toUpperCase());


        // The variables still hold player 1's values here, and each row of playerInput2 overwrites
        // them.
        res = databaseHelper.getData("playerInput2");

        while(res.moveToNext()) {
            fname = res.getString(0);
            lname = res.getString(1);
            city = res.getString(2);
            animal = res.getString(3);
            color = res.getString(4);
            fruit = res.getString(5);
            object = res.getString(6);
        }
        res.close();

        // The same rule applies to player 2: empty answers show the label, and the others are
        // upper-cased.
        if(fname.equals(""))
            FirstNamePlayer2.setText("First Name");
        else
            FirstNamePlayer2.setText(fname.toUpperCase());
        if(lname.equals(""))
            LastNamePlayer2.setText("Last Name");
        else
            LastNamePlayer2.setText(lname.toUpperCase());
        if(city.equals(""))
            CityPlayer2.setText("City");
        else
            CityPlayer2.setText(city.toUpperCase());
        if(animal.equals(""))
            AnimalPlayer2.setText("Animal");
        else
            AnimalPlayer2.setText(animal.toUpperCase());
        if(color.equals(""))
            ColorPlayer2.setText("Color");
        else
            ColorPlayer2.setText(color.toUpperCase());
        if(fruit.equals(""))
            FruitPlayer2.setText("Fruit");
        else
            FruitPlayer2.setText(fruit.toUpperCase());
        if(object.equals(""))
            ObjectPlayer2.setText("Object");
        else
            ObjectPlayer2.setText(object.toUpperCase());
    }




    /**
     * Returning true lets the inflated menu_final_score items appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_final_score, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action; other items go to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
