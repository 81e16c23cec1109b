/*
 * Opens the local SQLite database through greenDAO and keeps the resulting session in a static
 * field behind a lazily created singleton. Callers must run initDatabase before getDaoSession,
 * which returns null until then.
 */
package com.zenviria.hzsound.dao;

import android.content.Context;

import com.zenviria.hzsound.dao.dao.DaoMaster;
import com.zenviria.hzsound.dao.dao.DaoSession;
import com.zenviria.hzsound.dao.dbupdate.MySQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;

public class GreenDaoHelper {
    private static final String DB_NAME = "HzSoundDB";
    private static DaoSession daoSession;

    private GreenDaoHelper() {

    }

    /**
     * Loaded only on the first getInstance call, so the single instance is created lazily.
     */
    private static class Holder {
        private static final GreenDaoHelper INSTANCE = new GreenDaoHelper();
    }

    public static GreenDaoHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void initDatabase(Context context) {
        try {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB_NAME, null);
            Database database = helper.getWritableDb();
            DaoMaster daoMaster = new DaoMaster(database);
            daoSession = daoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
