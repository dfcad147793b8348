/*
 * Keeps favourite names, each with its meaning and gender, in a single SQLite table and answers
 * add, look-up, list and delete calls keyed by name.
 */
package com.ut.babynamesbook.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourite names in SQLite. Rows of getFavorites() have the columns 0 id, 1 name, 2 meaning,
 * 3 gender.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favorites.db";
    private static final String TABLE = "favorites";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The name column has no unique constraint, so adding the same name twice stores two rows.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, meaning TEXT, gender TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean addFavorite(String name, String meaning, String gender) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("meaning", meaning);
        values.put("gender", gender);
        // insert returns -1 when the row could not be written, which becomes false here.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public Cursor getFavorite(String name) {
        // The caller owns the returned cursor and must close it; isFavorite does this through
        // try-with-resources.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE name = ?", new String[]{name});
    }

    public boolean isFavorite(String name) {
        try (Cursor favorite = getFavorite(name)) {
            return favorite.moveToFirst();
        }
    }

    public Integer deleteFavorite(String name) {
        // Removes every row with this name and returns how many went: 1 for a single stored copy,
        // 0 once none is left.
        return getWritableDatabase().delete(TABLE, "name = ?", new String[]{name});
    }

    public Cursor getFavorites() {
        return getReadableDatabase().rawQuery("SELECT id, name, meaning, gender FROM " + TABLE, null);
    }
}
