/*
 * Opens the "recorddb" SQLite database with the library's application context and creates the
 * record table the first time the database is created. getInstance builds one DbHelper on first
 * use. The constructor stores a new CompressDbHelper in the static INSTANCE, and later calls
 * return that same object. Callers get table access through getInstance and do not open the
 * database themselves.
 */
package com.mitebex.compress.helper.db;

import static com.mitebex.compress.helper.db.CompressDbHelper.COLUMN_EXE_TYPE;
import static com.mitebex.compress.helper.db.CompressDbHelper.COLUMN_ID;
import static com.mitebex.compress.helper.db.CompressDbHelper.COLUMN_OLD_PATH;
import static com.mitebex.compress.helper.db.CompressDbHelper.COLUMN_PATH;
import static com.mitebex.compress.helper.db.CompressDbHelper.COLUMN_TITLE;
import static com.mitebex.compress.helper.db.CompressDbHelper.COLUMN_TYPE;
import static com.mitebex.compress.helper.db.CompressDbHelper.TABLE_NAME;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrifen.liblibrary.utils.LibUtils;

public class DbHelper extends SQLiteOpenHelper {
    private static CompressDbHelper INSTANCE;

    public DbHelper() {
        // The arguments are the file name, no cursor factory, and schema version 1; onUpgrade runs
        // only when this version number goes up.
        super(LibUtils.getContext(), "recorddb", null, 1);
        INSTANCE = new CompressDbHelper(this);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * helpers.
     */
    public static CompressDbHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (DbHelper.class) {
                if (INSTANCE == null) {
                    // the constructor stores the instance
                    new DbHelper();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder s = new StringBuilder()
                .append("CREATE TABLE")
                .append(" ")
                .append(TABLE_NAME)
                .append(" ")
                .append("(")
                .append(COLUMN_ID)
                .append(" INTEGER PRIMARY KEY")
                .append(",")

                .append(COLUMN_TITLE)
                .append(" TEXT")
                .append(",")

                .append(COLUMN_PATH)
                .append(" TEXT")
                .append(",")

                .append(COLUMN_OLD_PATH)
                .append(" TEXT")
                .append(",")

                .append(COLUMN_TYPE)
                .append(" TEXT")
                .append(",")

                .append(COLUMN_EXE_TYPE)
                .append(" TEXT")
                .append(")");
        db.execSQL(s.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
