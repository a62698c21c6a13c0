package com.syrifen.liblibrary.db.sql;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrifen.liblibrary.run.RunnableAsync;
import com.syrifen.liblibrary.run.RunnableCallback;

import java.util.List;

/**
 * Base data-access class: every query method here is a default (0, null, -1 or no-op) that a
 * subclass is expected to override; the async wrappers are final and always delegate to the
 * overridable batch and select methods.
 */
public class Sql<D> {
    /**
     * insert data by async
     */
    public final void insertAsync(List<D> t, final InsertCallback callback) {
        // Runs on a plain new thread, so onInserted is called on that background thread, not the
        // main thread; it fires even if insertBatch did nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                insertBatch(t);
                if (callback != null) {
                    callback.onInserted();
                }
            }
        }).start();
    }

    /**
     * delete data by async
     */
    public final void deleteAsync(List<D> t, final DeleteCallback callback) {
        // Same as insertAsync: onDeleted runs on the worker thread after deleteBatch returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteBatch(t);
                if (callback != null) {
                    callback.onDeleted();
                }
            }
        }).start();
    }

    /**
     * delete data by async
     */
    public final void deleteAsync(List<D> t) {
        deleteAsync(t, null);
    }

    /**
     * insert data by async
     */
    public final void insertAsync(List<D> t) {
        insertAsync(t, null);
    }

    /**
     * return count of table data
     */
    public int count() {
        // Default reports an empty table; subclasses must override for a real count.
        return 0;
    }

    /**
     * find data by id
     */
    public D findById(long id) {
        // Default never finds a row; callers must handle null.
        return null;
    }

    /**
     * update data matched
     */
    public void update(D t) {
    }

    /**
     * query all the data in table
     */
    public List<D> selectAll() {
        // Default returns null rather than an empty list, so async callers get onLoaded(null)
        // unless overridden.
        return null;
    }

    /**
     * query all the data in table  by async
     */
    public final void selectAllAsync(final SelectAllCallback<D> callback) {
        // Unlike insert and delete, the result is handed through RunnableAsync's onResult, which
        // is where the callback is delivered.
        new Thread(new RunnableAsync(new RunnableCallback<List<D>>() {
            @Override
            public List<D> doInBackground() {
                return selectAll();
            }

            @Override
            public void onResult(List<D> t) {
                if (callback != null) {
                    callback.onLoaded(t);
                }
            }
        })).start();
    }

    public void insertBatch(List<D> t) {

    }

    public void deleteBatch(List<D> t) {

    }

    /**
     * insert the data t
     *
     * @return id
     */
    public long insert(D t) {
        // -1 signals no row inserted until a subclass overrides this.
        return -1;
    }

    public void delete(D d) {

    }

    /**
     * create table
     */
    public void createTable() {

    }

    /**
     * The helper is held, not owned: this class never closes it, and every database handle comes
     * from it on demand.
     */
    private SQLiteOpenHelper dbHelper;

    public Sql(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * db open database to read
     */
    protected SQLiteDatabase getReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    /**
     * db open database to write
     */
    protected SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }


    public interface InsertCallback {

        void onInserted();
    }

    public interface SelectAllCallback<D> {

        void onLoaded(List<D> list);
    }

    public interface DeleteCallback {

        void onDeleted();
    }
}
