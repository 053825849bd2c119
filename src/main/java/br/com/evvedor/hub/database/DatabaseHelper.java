/*
 * Keeps named JSON strings in one SQLite table with NAME and JSON text columns, used as a small
 * key-value store. persistValue reads the name through getJson first, then chooses between insert
 * and update. Any version change drops the table and recreates it, which discards every stored
 * value.
 */
package br.com.evvedor.hub.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Info
    private static final String DB_NAME = "ride27.db";

    // Table Names
    private static final String DATABASE_TABLE_NAME = "jsonvalues";

    // Database Versions
    // this number is to be increased only when there are new changes to be made in the table
    private static final int DATABASE_VERSION = 2;

    /**
     * Column names used by inserts, updates and lookups; they match the create statement.
     */
    private static final String KEY_WORD = "NAME";
    private static final String KEY_VALUE = "JSON";

    // Table create statement
    private static final String DATABASE_TABLE_CREATE =
            "CREATE TABLE jsonvalues (NAME TEXT, JSON TEXT);";


    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DATABASE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME);
        // create new tables
        onCreate(db);

        switch(oldVersion) {
            case 1:
                break;
        }

    }

    /**
     * Looks the name up first. A null result leads to an insert, and anything else to an update of
     * the rows with that name.
     */
    public void persistValue(String keyWord, String value){
        if(getJson(keyWord) == null){
            // insert in database
            insertValue(keyWord, value);
        }else{
            // Update in database
            updateValue(keyWord, value);
        }
    }


    /**
     * Returns the new row id, or -1 when SQLite rejects the insert.
     */
    public long insertValue(String keyWord, String value) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_WORD, keyWord);
        values.put(KEY_VALUE, value);


        // insert row
        long id = db.insert(DATABASE_TABLE_NAME, null, values);


        // close db connection
        db.close();

        return id;
    }


    /**
     * Rewrites every row whose NAME equals keyWord and returns how many rows changed, which is 0
     * when none match.
     */
    public int updateValue(String keyWord, String value){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_WORD, keyWord);
        values.put(KEY_VALUE, value);

        // updating row
        return db.update(DATABASE_TABLE_NAME, values, KEY_WORD + " = ?", new String[]{keyWord});
    }

    /**
     * Returns the JSON of the first row with that name, or null when there is none. The query
     * selects both columns, but only the JSON column is read.
     */
    public String getJson(String keyWord){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(DATABASE_TABLE_NAME,new String[]{KEY_WORD, KEY_VALUE }, KEY_WORD + "=?",
                new String[]{keyWord}, null, null, null, null);


        String objectJSON = null;
        if (cursor != null && cursor.moveToFirst()){
            Integer columnNameIndex = cursor.getColumnIndex(KEY_VALUE);
            objectJSON = cursor.getString(columnNameIndex);
        }
        cursor.close();

        return objectJSON;
    }

    public Object getJsonObject(String keyWord){
        return null;
    }


}
