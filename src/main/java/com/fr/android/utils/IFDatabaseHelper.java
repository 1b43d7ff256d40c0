/*
 * Opens the app's SQLite database and makes sure its tables exist. On a new database, onCreate
 * builds the server table, runs IFAppConstants.DB_DEMO_SERVER_CREATE and builds the launch table.
 * onOpen runs on every open, probes the launch and fsupdate tables and creates any that cannot be
 * queried.
 */
package com.fr.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fr.android.ifbase.IFAppConstants;

public class IFDatabaseHelper extends SQLiteOpenHelper {

    public IFDatabaseHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public IFDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Uses IFAppConstants.DB_VERSION as the version and the default cursor factory.
     */
    public IFDatabaseHelper(Context context, String name) {
        this(context, name, IFAppConstants.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //create table
        db.execSQL("create table server"
                + "(_id INTEGER PRIMARY KEY,"
                + "servername text, "
                + "serverurl text, "
                + "servertype integer, "
                + "username text,"
                + "password text, "
                + "isAutologin INTEGER)");
        db.execSQL(IFAppConstants.DB_DEMO_SERVER_CREATE);
        //启动附件表创建
        db.execSQL("Create table launch(_id integer primary key autoincrement,attachid text not null);");
    }

    /**
     * A version change makes no schema change here; the launch and fsupdate tables are covered by
     * the existence checks in onOpen instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The probe cursor is closed at once because only success or failure matters; any
        // exception, not only a missing table, leads to the create statement.
        try {
            //直接查询不存在的表会抛异常，用try...catch
            db.rawQuery("select attachid from launch", null).close();
        } catch (Exception exc) {
            db.execSQL("Create table launch(_id integer primary key autoincrement,attachid text not null);");
        }
        // fsupdate is not created in onCreate, so on a fresh database it is created here on the
        // first open.
        try {
            //直接查询不存在的表会抛异常，用try...catch
            db.rawQuery("select updateid from fsupdate", null).close();
        } catch (Exception exc) {
            db.execSQL("create table fsupdate(serverid text,userid text, updateid text)");
        }
    }
}
