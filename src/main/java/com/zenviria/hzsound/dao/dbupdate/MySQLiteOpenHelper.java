/*
 * Concrete open helper that adds nothing to DaoMaster.OpenHelper, so the abstract helper can be
 * built from a context, a name and a cursor factory.
 */
package com.zenviria.hzsound.dao.dbupdate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenviria.hzsound.dao.dao.DaoMaster;

/**
 * 数据库打开帮助类：首次打开时建表（DaoMaster.OpenHelper.onCreate）
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
