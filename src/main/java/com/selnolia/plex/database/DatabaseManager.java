package com.selnolia.plex.database;

import android.content.Context;

import com.selnolia.plex.bean.DaoMaster;
import com.selnolia.plex.bean.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the one DaoSession of the app's database. init must run (PlexMainActivity does it) before
 * getSession is used.
 */
public class DatabaseManager {
    private static final String DATABASE_NAME = "plex.db";
    private static DaoSession daoSession;

    /**
     * Each call opens a new database session and replaces the previous one.
     */
    public static void init(Context context) {
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, so stored
        // rows are lost.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DATABASE_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getSession() {
        // Null until init has run.
        return daoSession;
    }
}
