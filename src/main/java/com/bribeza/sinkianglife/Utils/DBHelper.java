/*
 * Wraps one SQLite file that holds small tables with text-only columns. The three-argument
 * constructor stores a table name and a column list, and creates the table if sqlite_master has no
 * entry for it. onCreate builds a create statement that types every column as text. The other
 * methods insert, update, delete and query rows of that one table; the single-string insert writes
 * earch_name and the id-based delete matches earch_id. On a version change onUpgrade drops the
 * table and rebuilds it, losing its rows.
 */
package com.bribeza.sinkianglife.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "data.db";
    public static final int VERSION = 1;
    public static final String EARCH_NAME = "earch_name";
    public static final String EARCH_ID = "earch_id";
    private String TABLE_NAME = "search_list";
    /**
     * Set only by the three-argument constructor; onCreate reads its length, so it must be set
     * before onCreate runs.
     */
    private String[] cumName;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * onCreate runs once per file, so a table that the file doesn't hold yet is created here.
     */
    public DBHelper(Context context, String TABLE_NAME, String[] cumName) {
        super(context, DATABASE_NAME, null, VERSION);
        this.TABLE_NAME = TABLE_NAME;
        this.cumName = cumName;
        SQLiteDatabase db = getWritableDatabase();
        // Looks the table up in the schema table with a bound name; an empty cursor means the
        // table does not exist yet.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table' and name = ?", new String[]{TABLE_NAME});
        if (!cursor.moveToFirst()) onCreate(db);
        cursor.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("create table ");
        stringBuilder.append(TABLE_NAME);
        stringBuilder.append("(");
        // Example: table search_list with columns {earch_id, earch_name} gives "create table
        // search_list(earch_id text,earch_name text)"; commas go only between names.
        for (int i = 0; i < cumName.length; i++) {
            stringBuilder.append(cumName[i]);
            stringBuilder.append(" text");
            if (i + 1 < cumName.length) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append(")");
        db.execSQL(stringBuilder.toString());
    }

    public void execSql(String sql) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only this helper's table is dropped and recreated; other tables in the same file are
        // left as they are.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
        LsfbLog.e("update Database------------->");
    }

    public long insert(String str) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(EARCH_NAME, str);
        // Returns the new row id, or -1 when the insert fails.
        long row = db.insert(TABLE_NAME, null, cv);
        return row;
    }

    public void insert(ContentValues contentValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_NAME, null, contentValues);
    }

    public int update(ContentValues contentValues, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows changed; whereArgs fill the ? placeholders in whereClause in
        // order.
        return db.update(TABLE_NAME, contentValues, whereClause, whereArgs);
    }


    public void delete(int str) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The condition is built from the int value, so it selects rows whose earch_id equals that
        // number. Errors are logged and not thrown.
        String where = EARCH_ID + " = " + String.valueOf(str);
        try {
            db.delete(TABLE_NAME, where, null);
        } catch (Exception e) {
            LsfbLog.e(e);
        }

    }

    public void deleteall() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // A null where clause removes every row but keeps the table itself.
            db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            LsfbLog.e(e);
        }

    }

    /**
     * Returns all rows and columns. The caller owns the returned cursor and has to close it, and
     * gets null if the query throws.
     */
    public Cursor select() {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            return db.query(TABLE_NAME, null, null, null, null, null, null);
        } catch (Exception e) {
            return null;
        }
    }
}
