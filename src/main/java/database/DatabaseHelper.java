package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsavel.maincomponent.app.VideoDownApplication;

/**
 * The app's SQLite database (one file, one helper for the whole process).
 * <ul>
 * <li>file_info: one row per download task (url, target file, state, progress, source, post data);</li>
 * <li>poster_info: the accounts whose posts were downloaded, newest first by create_time;</li>
 * <li>favorite_info: the player's favourites, by the item's stored path;</li>
 * <li>hide_info: the files moved into the safe box.</li>
 * </ul>
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "video_download.db";

    public static final int DB_VERSION = 1;

    private static volatile DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Opens the database for the application of the given context. Calling it again is harmless.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Throws IllegalStateException while init has not run.
     */
    public static void checkOpen() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseHelper.init has not been called");
        }
    }

    /**
     * The helper; opened on the application's context when init has not run yet.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            init(VideoDownApplication.instance);
        }
        return instance;
    }

    /**
     * Runs a query on the readable database. The caller closes the cursor.
     */
    public static Cursor query(String sql, String[] args) {
        return getInstance().getReadableDatabase().rawQuery(sql, args);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists file_info ("
                + "id integer primary key autoincrement, "
                + "download_url text, "
                + "file_path text, "
                + "download_type integer default -1, "
                + "current_offset integer default 0, "
                + "total_length integer default 0, "
                + "download_from integer default 1, "
                + "sub_type integer, "
                + "media_type text, "
                + "caption text, "
                + "label text, "
                + "post_url text, "
                + "poster_name text, "
                + "poster_portrait text, "
                + "poster_story_url text, "
                + "create_time integer)");
        db.execSQL("create table if not exists poster_info ("
                + "id integer primary key autoincrement, "
                + "name text, "
                + "portrait text, "
                + "story_url text, "
                + "create_time integer)");
        db.execSQL("create table if not exists favorite_info ("
                + "id integer primary key autoincrement, "
                + "file_path text unique, "
                + "create_time integer)");
        db.execSQL("create table if not exists hide_info ("
                + "id integer primary key autoincrement, "
                + "file_path text, "
                + "origin_path text, "
                + "name text, "
                + "type text, "
                + "create_time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
