/*
 * Stores and reads messages in the message table of MessageDbHelper through one shared instance.
 * All database work runs in synchronized methods of that instance. Each such method opens the
 * database, works inside a transaction, then ends the transaction and closes the database, so
 * calls from different threads run one at a time. Reads, updates, deletes and counts are scoped by
 * uid, which is read from AppApplication.getLoginInfo() at call time. Failures are caught and
 * printed, leaving partial or empty lists, zero counts or -1.
 */
package com.pritator.zq.platform.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pritator.zq.platform.bean.MessageBean;
import com.pritator.zq.platform.database.MessageDbHelper;
import com.pritator.zq.platform.global.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    private MessageDbHelper dbHelper;
    /**
     * volatile makes the instance written inside the lock visible, fully built, to threads that
     * pass the unlocked first check.
     */
    private static volatile MessageDao instance = null;

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static MessageDao getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageDao.class) {
                if (instance == null) {
                    instance = new MessageDao(context);
                }
            }
        }
        return instance;
    }

    private MessageDao(Context context) {
        this.dbHelper = new MessageDbHelper(context.getApplicationContext());
    }

    /**
     * Rows come back newest first by createTime, compared as text, and an empty limit adds no
     * LIMIT clause. If an exception occurs mid-read, the rows collected so far are returned and
     * the transaction is not marked successful.
     */
    private synchronized List<MessageBean> queryMessages(String where, String[] args, String limit) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        List<MessageBean> list = new ArrayList<>();
        try {
            Cursor cursor = db.query("message", null, where, args, null, null,
                    "createTime desc", limit);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MessageBean bean = new MessageBean();
                    bean._id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    bean.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    bean.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    bean.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    bean.cardId = cursor.getString(cursor.getColumnIndexOrThrow("cardId"));
                    bean.msg = cursor.getString(cursor.getColumnIndexOrThrow("msg"));
                    // wsMsgType is an integer column read as text, so a stored 21 becomes "21".
                    bean.wsMsgType = cursor.getString(cursor.getColumnIndexOrThrow("wsMsgType"));
                    bean.createTime = cursor.getString(cursor.getColumnIndexOrThrow("createTime"));
                    // isShow is true for any non-zero isRead, so a message already marked read
                    // gives true.
                    bean.isShow = cursor.getInt(cursor.getColumnIndexOrThrow("isRead")) != 0;
                    list.add(bean);
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.endTransaction();
        db.close();

        return list;
    }

    public synchronized void saveMessage(MessageBean messageBean){
        // 新增数据之前先查询数据，避免出现重复的数据
        List<MessageBean> old = queryMessages("id = ?",new String[]{messageBean.id},"");
        if (old == null || old.size() <= 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", messageBean.id);
            // uid comes from the current login info at save time, not from the message.
            contentValues.put("uid", AppApplication.getLoginInfo().getAppUserId());
            contentValues.put("title", messageBean.title);
            contentValues.put("name", messageBean.name);
            contentValues.put("cardId",messageBean.cardId);
            contentValues.put("msg", messageBean.msg);
            contentValues.put("createTime", messageBean.createTime);
            contentValues.put("wsMsgType", messageBean.wsMsgType);
            // Every new message starts unread, which the count methods match as isRead = 0.
            contentValues.put("isRead", 0);

            try {
                // insertOrThrow sends an insert failure to the catch, so setTransactionSuccessful
                // is skipped and endTransaction rolls back.
                db.insertOrThrow("message", null, contentValues);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.endTransaction();
            db.close();
        }
    }

    public synchronized void markAsRead(String messageId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isRead", 1);
        try {
            // Only the row with this id that belongs to the current uid is marked; the same id
            // under another user stays unread.
            db.update("message", contentValues, " id = ? and uid = ?", new String[]{messageId, AppApplication.getLoginInfo().getAppUserId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.endTransaction();
        db.close();
    }

    public synchronized long deleteMessage(String messageId) {
        // Stays -1 if delete throws; otherwise it becomes the number of rows removed, which is 0
        // when nothing matched.
        long result = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            result = db.delete("message", " id = ? and uid = ?", new String[]{messageId, AppApplication.getLoginInfo().getAppUserId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.endTransaction();
        db.close();
        return result;
    }

    public List<MessageBean> getSystemMessages(){
        // Selects the current user's rows whose wsMsgType is "21", newest first.
        return queryMessages("wsMsgType = ? and uid = ?",new String[]{"21", AppApplication.getLoginInfo().getAppUserId()},"");
    }

    public List<MessageBean> getNonSystemMessages(){
        // Complement of getSystemMessages for the same user. Rows with a NULL wsMsgType fall in
        // neither list, since != against NULL is not true in SQL.
        return queryMessages("wsMsgType != ? and uid = ?",new String[]{"21", AppApplication.getLoginInfo().getAppUserId()},"");
    }

    /**
     * Binds "0" for isRead, then wsMsgType when given, then the uid. So sql must hold two
     * placeholders when wsMsgType is empty and three otherwise; countUnreadSystem, for example,
     * binds ["0", "21", uid].
     */
    private synchronized int countBySql(String sql,String wsMsgType){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        int count = 0;

        try {
            Cursor cursor;
            if (TextUtils.isEmpty(wsMsgType)){
                cursor = db.rawQuery(sql, new String[]{String.valueOf(0),AppApplication.getLoginInfo().getAppUserId()});
            }else{
                cursor = db.rawQuery(sql, new String[]{String.valueOf(0),wsMsgType,AppApplication.getLoginInfo().getAppUserId()});
            }

            if (cursor != null){
                // count(*) always returns exactly one row, so the value sits at column 0 of the
                // first row.
                cursor.moveToFirst();
                count = cursor.getInt(0);
                cursor.close();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.endTransaction();
        db.close();

        return count;
    }

    public int countUnread(){
        // An empty wsMsgType takes the two-argument branch, counting every unread row of the
        // current user.
        return countBySql("select count(*) from message where isRead = ? and uid = ?","");
    }

    public int countUnreadSystem(){
        return countBySql("select count(*) from message where isRead = ? and wsMsgType = ? and uid = ?","21");
    }

    public int countUnreadNonSystem(){
        return countBySql("select count(*) from message where isRead = ? and wsMsgType != ? and uid = ?","21");
    }

}
