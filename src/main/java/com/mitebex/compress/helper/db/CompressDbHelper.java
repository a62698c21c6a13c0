/*
 * Reads and writes the record table for CompressBean objects. insert and update copy the five
 * non-id fields into columns. selectAll and findById build beans from cursor rows, and delete
 * matches only on id. The batch methods run the single-row calls inside one transaction. DbHelper
 * creates the table and builds this class with itself as the open helper.
 */
package com.mitebex.compress.helper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrifen.liblibrary.db.sql.Sql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompressDbHelper extends Sql<CompressBean> {
    static final String TABLE_NAME = "record";
    static final String COLUMN_ID = "id";
    static final String COLUMN_TITLE = "title";
    static final String COLUMN_PATH = "path";
    static final String COLUMN_OLD_PATH = "old_path";
    static final String COLUMN_TYPE = "type";
    static final String COLUMN_EXE_TYPE = "exe_type";

    /**
     * Reads look each column up by name with getColumnIndex, so the order here does not affect
     * mapping.
     */
    private static final String[] ALL_COLUMNS = new String[]{
            COLUMN_ID,
            COLUMN_TITLE,
            COLUMN_PATH,
            COLUMN_OLD_PATH,
            COLUMN_TYPE,
            COLUMN_EXE_TYPE,
    };


    /**
     * Package-private, so it is built inside this package, as DbHelper does.
     */
    CompressDbHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public void insertBatch(List<CompressBean> compressBeans) {
        SQLiteDatabase database = getWritableDatabase();
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // batch back instead of committing part of it.
        database.beginTransaction();
        try {
            for (CompressBean bean : compressBeans) {
                insert(bean);
            }
            database.setTransactionSuccessful();
        } finally {
            // The finally block closes the transaction on both success and exception, so no
            // transaction is left open on the database.
            database.endTransaction();
        }

    }


    /**
     * Like insertBatch, one transaction for the batch.
     */
    @Override
    public void deleteBatch(List<CompressBean> compressBeans) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            for (CompressBean bean : compressBeans) {
                delete(bean);
            }
            database.setTransactionSuccessful();
        } finally {
            // Same commit-or-roll-back pattern as insertBatch.
            database.endTransaction();
        }
    }

    @Override
    public List<CompressBean> selectAll() {
        List<CompressBean> finalBeans = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        // All null arguments mean no WHERE and no ORDER BY, so rows come back in the table's own
        // order.
        Cursor cursor = database.query(TABLE_NAME, ALL_COLUMNS,
                null,
                null,
                null,
                null,
                null);
        // An empty table gives an empty list, not null.
        while (cursor.moveToNext()) {
            CompressBean compressBean = new CompressBean();
            compressBean.id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
            compressBean.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            compressBean.path = cursor.getString(cursor.getColumnIndex(COLUMN_PATH));
            compressBean.oldPath = cursor.getString(cursor.getColumnIndex(COLUMN_OLD_PATH));
            compressBean.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
            compressBean.exeType = cursor.getString(cursor.getColumnIndex(COLUMN_EXE_TYPE));
            finalBeans.add(compressBean);
        }
        cursor.close();
        // newest records first
        Collections.reverse(finalBeans);
        return finalBeans;
    }

    @Override
    public void delete(CompressBean item) {
        SQLiteDatabase database = getReadableDatabase();
        // Only item.id is used; for example, id 42 binds "42" to "id=?". A bean whose id matches
        // no row deletes nothing.
        database.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{item.id + ""});
    }

    @Override
    public long insert(CompressBean item) {
        SQLiteDatabase database = getWritableDatabase();
        // The id column is left out, so SQLite assigns it. The bean's own id field is not updated;
        // the new row id, or -1 on failure, is the return value.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, item.title);
        contentValues.put(COLUMN_PATH, item.path);
        contentValues.put(COLUMN_OLD_PATH, item.oldPath);
        contentValues.put(COLUMN_EXE_TYPE, item.exeType);
        contentValues.put(COLUMN_TYPE, item.type);
        return database.insert(TABLE_NAME, null, contentValues);
    }

    @Override
    public CompressBean findById(long id) {
        SQLiteDatabase database = getReadableDatabase();
        // The id is the primary key, so at most one row matches.
        Cursor cursor = database.query(TABLE_NAME, ALL_COLUMNS,
                COLUMN_ID + "=?",
                new String[]{id + ""},
                null,
                null,
                null);
        List<CompressBean> finalBeans = new ArrayList<>();
        while (cursor.moveToNext()) {
            CompressBean compressBean = new CompressBean();
            compressBean.id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
            compressBean.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            compressBean.path = cursor.getString(cursor.getColumnIndex(COLUMN_PATH));
            compressBean.oldPath = cursor.getString(cursor.getColumnIndex(COLUMN_OLD_PATH));
            compressBean.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
            compressBean.exeType = cursor.getString(cursor.getColumnIndex(COLUMN_EXE_TYPE));
            finalBeans.add(compressBean);
        }
        cursor.close();
        // A missing id gives null, so callers must check the result.
        if (finalBeans.isEmpty()) {
            return null;
        }
        return finalBeans.get(0);
    }

    @Override
    public void update(CompressBean item) {
        SQLiteDatabase database = getWritableDatabase();
        // All five non-id columns are written, so a null field in the bean stores NULL over the
        // saved value.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, item.title);
        contentValues.put(COLUMN_PATH, item.path);
        contentValues.put(COLUMN_OLD_PATH, item.oldPath);
        contentValues.put(COLUMN_EXE_TYPE, item.exeType);
        contentValues.put(COLUMN_TYPE, item.type);
        // If no row has item.id, nothing changes.
        database.update(TABLE_NAME, contentValues, COLUMN_ID + "=?", new String[]{item.id + ""});
    }
}
