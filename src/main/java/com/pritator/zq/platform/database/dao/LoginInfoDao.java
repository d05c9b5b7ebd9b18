/*
 * Reads and writes rows of the loginInfo table through LoginDbHelper, opening a database for each
 * call and closing it before returning. Rows are looked up by a caller-named column compared with
 * a value. saveLoginInfo builds on findLoginInfo to decide between inserting a new row and
 * updating the row with the same userName. Column names passed in as field or column go into the
 * SQL text as they are, so they must match the schema created in LoginDbHelper.
 */
package com.pritator.zq.platform.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.database.LoginDbHelper;

public class LoginInfoDao {

    private LoginDbHelper dbHelper;

    public LoginInfoDao(Context context) {
        dbHelper = new LoginDbHelper(context);
    }


    /**
     * Sets one column, named by field, to data on every row whose userName matches, and returns
     * how many rows changed, 0 when none match.
     */
    public int updateField(String userName, String field, String data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field, data);

        int result = db.update("loginInfo", values, "userName =?", new String[]{userName});

        db.close();

        Logger.json("update result = " + result);
        return result;
    }

    /**
     * On the update path it returns the affected-row count; on the insert path it returns the new
     * row id, or -1 if the insert fails.
     */
    public long saveLoginInfo(String userName, String appUserId, String mobile, String name, String cardId,
                              String password, String isCheck, String createTime, String photo, String tokenId) {


        // The lookup runs before the writable handle is taken, since findLoginInfo closes the
        // database it opened.
        LoginInfo loginInfo = findLoginInfo("userName", userName);
        long result;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Full value set, used only by the insert path, where null and empty arguments are stored
        // as they are.
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        values.put("appUserId", appUserId);
        values.put("mobile", mobile);
        values.put("name", name);
        values.put("cardId", cardId);
        values.put("isCheck", isCheck);
        values.put("createTime", createTime);
        values.put("photo", photo);
        values.put("password", password);
        values.put("tokenId", tokenId);
        //如果用户信息存在数据库，则只更新非空字段
        //如果不存在同用户名的数据，则新创建一个
        if (loginInfo != null) {
            Logger.json("update");


            // Only non-empty arguments go into the update, so a partial save keeps the stored
            // values. For example, passing only userName "a" and tokenId "t" rewrites just those
            // two columns of row "a".
            ContentValues values1 = new ContentValues();

            if (!TextUtils.isEmpty(userName)) {
                values1.put("userName", userName);
            }
            if (!TextUtils.isEmpty(appUserId)) {
                values1.put("appUserId", appUserId);
            }
            if (!TextUtils.isEmpty(mobile)) {
                values1.put("mobile", mobile);
            }
            if (!TextUtils.isEmpty(name)) {
                values1.put("name", name);
            }
            if (!TextUtils.isEmpty(cardId)) {
                values1.put("cardId", cardId);
            }
            if (!TextUtils.isEmpty(isCheck)) {
                values1.put("isCheck", isCheck);
            }
            if (!TextUtils.isEmpty(createTime)) {
                values1.put("createTime", createTime);
            }
            if (!TextUtils.isEmpty(photo)) {
                values1.put("photo", photo);
            }
            if (!TextUtils.isEmpty(password)) {
                values1.put("password", password);
            }
            if (!TextUtils.isEmpty(tokenId)) {
                values1.put("tokenId", tokenId);
            }
            result = db.update("loginInfo", values1, "userName =?", new String[]{userName});
        } else {
            Logger.json("insert");
            result = db.insert("loginInfo", null, values);
        }
        db.close();
        return result;
    }

    /**
     * Returns the first matching row as a LoginInfo, or null when the query finds nothing; any
     * further matches are ignored.
     */
    public LoginInfo findLoginInfo(String field, String data) {
        LoginInfo loginInfo = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("loginInfo", new String[]{"userName", "appUserId", "mobile", "name",
                "cardId", "password", "isCheck", "createTime", "photo", "tokenId"}, field + "=?", new String[]{data}, null, null, null);
        if (cursor.moveToNext()) {
            loginInfo = new LoginInfo();
            String userName = cursor.getString(cursor.getColumnIndex("userName"));
            String appUserId = cursor.getString(cursor.getColumnIndex("appUserId"));
            String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String cardId = cursor.getString(cursor.getColumnIndex("cardId"));
            String password = cursor.getString(cursor.getColumnIndex("password"));
            String isCheck = cursor.getString(cursor.getColumnIndex("isCheck"));
            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
            String photo = cursor.getString(cursor.getColumnIndex("photo"));
            String tokenId = cursor.getString(cursor.getColumnIndex("tokenId"));
            loginInfo.setUserName(userName);
            loginInfo.setAppUserId(appUserId);
            loginInfo.setMobile(mobile);
            loginInfo.setName(name);
            loginInfo.setCardId(cardId);
            loginInfo.setPassword(password);
            loginInfo.setIsCheck(isCheck);
            loginInfo.setCreateTime(createTime);
            loginInfo.setPhoto(photo);
            loginInfo.setTokenId(tokenId);
        }
        cursor.close();
        db.close();
        return loginInfo;
    }

    /**
     * Reads a single column from the first row where field equals data.
     */
    public String queryColumn(String field, String data, String column) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("loginInfo", new String[]{column}, field + "=?", new String[]{data}, null, null, null);
        // Null comes back both when no row matches and when the matched row holds NULL in that
        // column, so the two cases look the same to callers.
        String columnData = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        cursor.close();
        db.close();
        return columnData;
    }

}
