package com.fr.android.platform.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fr.android.ifbase.IFAppConstants;
import com.fr.android.platform.data.IFLoginInfo;
import com.fr.android.utils.IFDatabaseHelper;

/**
 * 报表 SDK 缺失部分的替代: 读 SDK 数据库中保存的服务器.
 */
public class IFDatabaseDealer {

    /**
     * 按编号读出服务器, 没有时返回 null.
     */
    public static IFLoginInfo getServerInfo(Context context, String id) {
        IFDatabaseHelper helper = new IFDatabaseHelper(context, IFAppConstants.DB_NAME, IFAppConstants.DB_VERSION);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select servername, serverurl, servertype, username from server where _id = ?",
                new String[]{id});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new IFLoginInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
        } finally {
            cursor.close();
            db.close();
        }
    }
}
