/*
 * Keeps translation records in one table of a database file named by the caller, so the same class
 * serves separate files. Records have no key: insert adds a row even when it is a duplicate,
 * delete removes every row equal on all four columns, and contains reports whether at least one
 * such row exists.
 */
package database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A file of translation records, such as History.db or Favourites.db.
 */
public class LocalDatabase extends SQLiteOpenHelper {
    /**
     * All four columns must match, so a record that differs only in, say, the target language
     * counts as a different record.
     */
    private static final String MATCH = "input = ? AND translation = ? AND sourceLanguage = ? AND targetLanguage = ?";

    public LocalDatabase(Context context, String fileName) {
        super(context, fileName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE records (input TEXT, translation TEXT, sourceLanguage TEXT, targetLanguage TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(TranslationRecord record) {
        // The order of the array from fields must follow the table's column order, since the
        // values are bound by position.
        getWritableDatabase().execSQL("INSERT INTO records VALUES (?, ?, ?, ?)", fields(record));
    }

    public void delete(TranslationRecord record) {
        getWritableDatabase().delete("records", MATCH, fields(record));
    }

    public boolean contains(TranslationRecord record) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "records", MATCH, fields(record)) > 0;
    }

    private static String[] fields(TranslationRecord record) {
        return new String[] {record.input, record.translation, record.sourceLanguage, record.targetLanguage};
    }
}
