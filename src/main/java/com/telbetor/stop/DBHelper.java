/*
 * Keeps the game's SQLite word store: a Data table of accepted answers per category, created the
 * first time the file is opened, and two answer tables made by createTables. insertData appends a
 * seven-column row to a named table, getData reads a whole table, getDataCompare checks one answer
 * against a Data column, and delData empties a table.
 */
package com.telbetor.stop;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_Name = "Words.SQLite";
    public static final int DB_Version = 1;
    /**
     * Static and reassigned by createTables, so onCreate names its table by whatever value this
     * holds when the database file is first created.
     */
    public static String tableName = "Data";

    public static final String COL1 = "Fname";
    public static final String COL2 = "Lname";
    public static final String COL3 = "City";
    public static final String COL4 = "Animal";
    public static final String COL5 = "Color";
    public static final String COL6 = "Fruit";
    public static final String COL7 = "Object";


    /**
     * Field initializers run after the super constructor, so building a DBHelper opens the
     * database at once, which runs onCreate if the file is new.
     */
    SQLiteDatabase WordsDB = this.getWritableDatabase();

    public DBHelper(Context context) {
        super(context, DB_Name, null, DB_Version);
    }

    @Override
    public void onCreate(SQLiteDatabase WordsDB) {

        //table Data
        String sqlStatement = "create table "+tableName+"( Fname varchar(30) not null," +
                "Lname varchar(30) not null,City  varchar(30) not null,Animal varchar(30) not null,Color varchar(30) not" +
                " null,Fruit varchar(30) not null,Object varchar(30) not null);";

        WordsDB.execSQL(sqlStatement);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public boolean insertData(String table, String Fname, String Lname, String City, String Animal, String Color, String Fruit, String Object) {

        SQLiteDatabase WordsDB = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, Fname);
        contentValues.put(COL2, Lname);
        contentValues.put(COL3, City);
        contentValues.put(COL4, Animal);
        contentValues.put(COL5, Color);
        contentValues.put(COL6, Fruit);
        contentValues.put(COL7, Object);

        // insert returns -1 on failure, for example a null value for a not-null Data column;
        // otherwise it returns the new row id.
        long result = WordsDB.insert(table, null, contentValues);

        if (result == -1) {

            return false;
        } else {

            return true;

        }

    }

    public Cursor getData(String table) {
        SQLiteDatabase WordsDB = this.getWritableDatabase();
        // The table name is concatenated into the SQL, so callers must pass one of the existing
        // table names.
        Cursor res = WordsDB.rawQuery("select * from " + table, null);
        return res;
    }

    public Cursor getDataCompare(String col,String id){
        Cursor res = null;
        // An empty id skips the query and returns an empty cursor, so it matches no row.
        if(!id.equals("")) {
            SQLiteDatabase WordsDB = this.getWritableDatabase();
            // Only Data is searched, and the cursor has one row per exact match, which is
            // case-sensitive under SQLite's default text comparison.
            res = WordsDB.rawQuery("select " + col + " from Data where " + col + " = ?", new String[]{id});
        }
        else
            res = new MatrixCursor(new String[]{col});
        return res;
    }

    public int delData(String table, String column) {

        SQLiteDatabase WordsDB = this.getWritableDatabase();
        // A null where clause deletes every row of the table, and the number of removed rows is
        // returned.
        return WordsDB.delete(table, null, null);
    }

    public void createTables(){
        // Unlike Data, these columns allow NULL. Creating a table that already exists makes
        // execSQL throw, so this must run only while both tables are absent.
        tableName = "playerInput1";
        String sqlStatement = "create table "+tableName+"( Fname varchar(30)," +
                "Lname varchar(30),City  varchar(30),Animal varchar(30),Color varchar(30) ,Fruit varchar(30) ,Object varchar(30));";
        WordsDB.execSQL(sqlStatement);

        // Afterwards the static tableName is left set to playerInput2.
        tableName = "playerInput2";
        sqlStatement = "create table "+tableName+"( Fname varchar(30),"+
                "Lname varchar(30),City  varchar(30),Animal varchar(30),Color varchar(30),Fruit varchar(30),Object varchar(30));";

        WordsDB.execSQL(sqlStatement);

    }

}
