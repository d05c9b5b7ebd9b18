/*
 * Opens the loginInfo.db SQLite file at schema version 1. On first creation it builds one
 * loginInfo table, whose column names LoginInfoDao uses directly.
 */
package com.pritator.zq.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDbHelper extends SQLiteOpenHelper {
    public LoginDbHelper( Context context ) {
        super( context, "loginInfo.db", null, 1 );
    }

    @Override
    public void onCreate( SQLiteDatabase db ) {
        db.execSQL( "create table loginInfo (id integer primary key autoincrement," +
                "userName varchar(100),appUserId varchar(100),mobile varchar(100)," +
                "name varchar(100),cardId varchar(100),password varchar(100)," +
                "isCheck varchar(100),createTime varchar(100),photo varchar(100),tokenId varchar(100))");
    }

    /**
     * Empty, so raising the version number above 1 changes nothing in an existing table.
     */
    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {

    }
}
