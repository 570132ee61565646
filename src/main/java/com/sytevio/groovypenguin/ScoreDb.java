/*
 * Wraps an SQLite database with two score tables and two temp-score tables, one of each for the
 * basic mode. A caller must call openReadable or openWritable before any query method, because
 * only those assign helper and database, and call close afterwards. Each score table starts with
 * five placeholder rows holding the score '-1', which ScoreManager overwrites in place by row id.
 * Scores are stored as TEXT, so readers must parse them. Each temp table starts empty and gets one
 * row per saved score.
 */
package com.sytevio.groovypenguin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

public class ScoreDb {
 

    public static String scoreTable = "SCORETABLE";
    public static String basicScoreTable = "SCORETABLE_BASIC";
    public static String tempTable = "TEMPTABLE";
    public static String basicTempTable = "TEMPTABLE_BASIC";
    /**
     * The create statements are built once when the class loads, so later changes to the public
     * table-name fields do not change the tables created.
     */
    private static final String createScoreTable = "create table " + scoreTable
            + " (_id integer primary key, "
            + "Name TEXT, "
            + "Score TEXT "
            + ");";
    private static final String createBasicScoreTable = "create table " + basicScoreTable
    + " (_id integer primary key, "
    + "Name TEXT, "
    + "Score TEXT "
    + ");";
    
    private static final String createTempTable = "create table " + tempTable
            + " (_id integer primary key, "
            + "Temp_Score TEXT "
            + ");";
    private static final String createBasicTempTable = "create table " + basicTempTable
    + " (_id integer primary key, "
    + "Temp_Score TEXT "
    + ");";
    private ScoreOpenHelper helper;
    private SQLiteDatabase database;

    private Context context;

    public class ScoreOpenHelper extends SQLiteOpenHelper {

        public ScoreOpenHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs onCreate only when the database file does not exist yet. The
            // five inserts give _id values 1 to 5, which updateRow targets through rowid, since an
            // integer primary key is the rowid in SQLite.
            db.execSQL(createScoreTable);
            db.execSQL(
                    "insert into SCORETABLE (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE (Name, Score) values "
                            + "( 'hnull', '-1'"
                                    + " );");
            db.execSQL(
                    "insert into SCORETABLE (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            
            // The temp table gets no placeholder rows, so its row count equals the number of
            // scores saved since it was last cleared.
            db.execSQL(createTempTable);
            
            
            db.execSQL(createBasicScoreTable);        
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            
            db.execSQL(createBasicTempTable);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Whatever oldVersion is, onUpgrade creates only the two basic tables and seeds the
            // same five placeholders. The non-basic tables and their rows are left as they are.
            db.execSQL(createBasicScoreTable);        
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            db.execSQL(
                    "insert into SCORETABLE_BASIC (Name, Score) values "
                    + "( 'hnull', '-1'"
                    + " );");
            
            db.execSQL(createBasicTempTable);
        }
        
    }

    public ScoreDb(Context context) {
        this.context = context;
    }

    /**
     * A fresh helper is made on each open, so close must follow the open that made it.
     */
    public void close() {
        helper.close();
    }
    public void deleteLastRow(String mTable){
    	   // Finds the row with the highest _id and deletes only that one. On an empty table
    	   // simpleQueryForLong finds no row and throws, so callers should check countRows first.
    	   String query = "SELECT ("+BaseColumns._ID+") " +
       	   		"FROM " + mTable +
	 		         " ORDER BY "+BaseColumns._ID+" DESC LIMIT 1" ;
 		SQLiteStatement statement = database.compileStatement(query);
 		long id = statement.simpleQueryForLong();
 		String where = BaseColumns._ID + "=" +String.valueOf(id);
        database.delete(mTable, where, null);
    }
    /**
     * The query has no ORDER BY, so callers take the rows in the order SQLite returns them. The
     * array is sized from the cursor count, so an empty table gives an empty array.
     */
    public String[] getColumn(String rTable, String fromColumn) {
        String[] resultColumns = new String[]{fromColumn};
        Cursor cursor = database.query(rTable, resultColumns, null, null, null, null, null);
        int i = 0;
        String[] newString = new String[cursor.getCount()];
        int columnIndex = cursor.getColumnIndex(fromColumn);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            newString[i] = cursor.getString(columnIndex);
            i++;
        }
        cursor.close();
        return newString;
    }

   public long insertRow(String iTable, String firstKey, String firstRowValue) {
       ContentValues rowValues = new ContentValues();
       rowValues.put(firstKey, firstRowValue);
       // Returns the new row id, or -1 if the insert fails; only the one given column is set.
       return database.insert(iTable, null, rowValues);
   }
   public long countRows(String cTable) {
	   String sql = "SELECT COUNT(*) FROM " + cTable;
	   SQLiteStatement statement = database.compileStatement(sql);
	   return statement.simpleQueryForLong();
   }

   /**
    * Both open methods use the same database name and version 2, so the first open after a version
    * change runs onUpgrade.
    */
   public ScoreDb openReadable() {

           helper = new ScoreOpenHelper(context, "GROOVYPENGUIN_DB4",null, 2);

           database = helper.getReadableDatabase();

           return this;
   }

   public ScoreDb openWritable() {

           helper = new ScoreOpenHelper(context, "GROOVYPENGUIN_DB4",null, 2);

           database = helper.getWritableDatabase();

           return this;
   }
   public long updateRow(String uTable,String rowKey, String updatedValue, int rowID) {
	    // Returns the number of rows changed, which is 0 when no row has that id.
	    String whereClause = "rowid = " + String.valueOf(rowID);
	    ContentValues rowValues = new ContentValues();
	    rowValues.put(rowKey, updatedValue);
	    return database.update(uTable, rowValues, whereClause, null);
	}

}
