/*
 * Keeps the browser's local SQLite store of four tables (history, bookmarks, tabs and download
 * records), created together on first open and all dropped and recreated when the schema version
 * rises. The constructor opens one writable handle and keeps it; most writes use that shared
 * handle, while getAllData and deleteTable fetch a handle from the helper on each call. History,
 * bookmark and tab rows share the same id/title/URL shape, so insertData, getAllData, deleteItem
 * and deleteTable take the table name from the caller. By contrast, updateTable only touches the
 * tabs table and the download methods only the download table.
 */
package peltetec.webrowser.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import peltetec.webrowser.R;

public class RecordsDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "BrowserData.db";
    public static final String TABLE_HISTORY = "HISTORY";
    public static final String TABLE_BOOKMARK = "BOOKMARK";
    public static final String TABLE_TABS = "TAB";
    public static final String TABLE_DOWNLOAD_INFO = "DOWNLOADINFO";
    public static final String COLUMN_TITLE = "TITLE";
    public static final String COLUMN_URL = "URL";
    public static final String COLUMN_FILE_NAME = "FILE";
    public static final String COLUMN_SIZE_PROGRESS = "PROGRESSSIZE";
    public static final String COLUMN_SIZE_TOTAL = "TOTALSIZE";
    public static final String COLUMN_SIZE_DOWNLOADING = "DOWNLOADINGSIZE";
    /**
     * Primary key name shared by all four tables; updateTable and updateDownloadingSize also spell
     * it literally as "id" in their where clauses, so renaming it here alone would leave those
     * clauses pointing at the old name.
     */
    public static final String COLUMN_ID = "id";
    private static final String CREATE_HISTORY = "CREATE TABLE " + TABLE_HISTORY + "( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, " +
            COLUMN_TITLE + " text, " +
            COLUMN_URL + " text)";
    private static final String CREATE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK + "( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, " +
            COLUMN_TITLE + " text, " +
            COLUMN_URL + " text)";
    private static final String CREATE_TABS = "CREATE TABLE " + TABLE_TABS + "( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, " +
            COLUMN_TITLE + " text, " +
            COLUMN_URL + " text)";
    /**
     * The three size columns are INTEGER and are filled by insertDownloadData in the order
     * downloaded, total, downloading, matching PROGRESSSIZE, TOTALSIZE and DOWNLOADINGSIZE.
     */
    private static final String CREATE_DOWNLOAD_INFO = "CREATE TABLE " + TABLE_DOWNLOAD_INFO + "( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, " +
            COLUMN_FILE_NAME + " text, " +
            COLUMN_URL + " text, " +
            COLUMN_SIZE_PROGRESS + " INTEGER , " +
            COLUMN_SIZE_TOTAL + " INTEGER , " +
            COLUMN_SIZE_DOWNLOADING + " INTEGER )";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database, which drops
     * every table, so stored history, bookmarks, tabs and download records are all lost.
     */
    private static final int DATABASE_VERSION = 1;
    private final SQLiteDatabase db;
    private final Context context;

    public RecordsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Opening the writable database here makes onCreate or onUpgrade run during construction,
        // on the calling thread, and the handle is then reused for the life of this helper.
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HISTORY);
        db.execSQL(CREATE_BOOKMARK);
        db.execSQL(CREATE_TABS);
        db.execSQL(CREATE_DOWNLOAD_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The drop statement prefix is read from a string resource and each table name is appended
        // to it directly, so the resource text has to end where a table name can follow.
        String drop_table_text = context.getResources().getString(R.string.drop_table);

        db.execSQL(drop_table_text + TABLE_HISTORY);
        db.execSQL(drop_table_text + TABLE_BOOKMARK);
        db.execSQL(drop_table_text + TABLE_TABS);
        db.execSQL(drop_table_text + TABLE_DOWNLOAD_INFO);
        // Recreating the tables after dropping them; without this call the database would be left
        // at the new version with no tables.
        onCreate(db);
    }

    public void insertData(String title, String URL, String Table) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TITLE, title);
        cv.put(COLUMN_URL, URL);
        // Only the three tables with TITLE and URL columns fit these values; the new row id that
        // insert returns is discarded.
        db.insert(Table, null, cv);
    }

    /**
     * Returns the new row id, which is the id later passed to updateDownloadingSize and deleteItem
     * for this record.
     */
    public long insertDownloadData(String file, String url, int downloaded, int total, int downloading) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_FILE_NAME, file);
        cv.put(COLUMN_URL, url);
        cv.put(COLUMN_SIZE_PROGRESS, downloaded);
        cv.put(COLUMN_SIZE_TOTAL, total);
        cv.put(COLUMN_SIZE_DOWNLOADING, downloading);
        // SQLiteDatabase.insert reports its own failures by returning -1, and this catch returns 0
        // for an SQLException that escapes, so either value means no row was written.
        try {
            return db.insert(TABLE_DOWNLOAD_INFO, null, cv);
        } catch (SQLException e) {
            Log.e("Exception", "SQLException==>" + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    public void updateTable(String title, String URL, int id) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TITLE, title);
        cv.put(COLUMN_URL, URL);
        // Only rows of the tabs table change; for id 3 the clause is "id=3", and if no row has
        // that id nothing is updated.
        db.update(TABLE_TABS, cv, "id=" + id, null);
    }

    public void updateDownloadingSize(int downloadingSize, int id) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_SIZE_DOWNLOADING, downloadingSize);
        // Only the downloading-size column changes; the file name, URL, progress and total sizes
        // stay as inserted.
        db.update(TABLE_DOWNLOAD_INFO, cv, "id=" + id, null);
    }

    public Cursor getAllData(String Tablename) {
        // Returns every row and column of the named table with no ordering clause; the caller owns
        // the returned cursor and has to close it.
        return this.getReadableDatabase().rawQuery("Select * from " + Tablename, null);
    }


    /**
     * Deletes by id with a bound argument and returns how many rows were removed, 0 when no row
     * has that id.
     */
    public int deleteItem(int ID, String Table) {
        return db.delete(Table,
                COLUMN_ID + " = ? ",
                new String[]{String.valueOf(ID)});
    }

    public void deleteTable(String table) {
        // Empties the table but keeps its structure; because the ids use AUTOINCREMENT, new rows
        // continue numbering after the previous highest id instead of restarting at 1.
        this.getWritableDatabase().execSQL("delete from " + table);
    }

}
