/*
 * Opens message.db at schema version 1 and creates the message table that MessageDao reads and
 * writes. onUpgrade is empty, so a version change alters nothing.
 */
package com.pritator.zq.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {
    public MessageDbHelper( Context context ) {
        super( context, "message.db", null, 1 );
    }

    @Override
    public void onCreate( SQLiteDatabase db ) {
        // _id is the local autoincrement key. id holds the caller-supplied message id, and uid
        // holds the owning user id that MessageDao filters by.
        db.execSQL( "create table message (_id integer primary key autoincrement," +
                " uid varchar(1000), id varchar(100), msg text, title varchar(200)," +
                " name varchar(50), cardId varchar(30)," +
                " createTime varchar(30), wsMsgType integer, isRead integer)");
    }

    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {

    }
}
