/*
 * Keeps a local SQLite table of pushed messages so unread-message badges can be counted per user.
 * Every static method reaches the database through db(), which creates or replaces one shared
 * helper bound to the application context. save() inserts a row as unread, the two msgRedHintShow
 * overloads count unread rows onto a badge, and the update methods set rows to read. The update
 * methods use the shared helper field directly, so some earlier call must have gone through db()
 * first.
 */
package com.obberel.kindergarten_parent.SqlLItePal;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import q.rorbin.badgeview.QBadgeView;

/**
 * 推送来的消息，一条一行（类型、子类型、消息ID、用户ID、是否已读），用于红点提示。
 * 数据库在进程启动时由App打开，其余调用沿用它。
 */
public class MsgManager extends SQLiteOpenHelper {

    /**
     * The single shared helper, set only by db(); the update methods read it without checking it.
     */
    private static MsgManager msgManager;
    private final Context context;

    private MsgManager(Context context) {
        super(context, "msg.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE msg (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, subtype TEXT, msgid TEXT, userid TEXT, isread INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns a writable database from the shared helper, building the helper the first time this
     * runs or when the application context differs by reference from the one it holds.
     */
    public static SQLiteDatabase db(Context context) {
        if (msgManager == null || msgManager.context != context.getApplicationContext()) {
            msgManager = new MsgManager(context.getApplicationContext());
        }
        return msgManager.getWritableDatabase();
    }

    public static QBadgeView createBadgeView(Context context, View target) {
        // Called only so that the shared helper exists before any update method reads it; the
        // returned database is not used here.
        db(context);
        return new QBadgeView(context).bindTarget(target);
    }

    /**
     * 存一条未读消息
     */
    public static void save(Context context, String type, String subtype, String msgid, String userid) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("subtype", subtype);
        values.put("msgid", msgid);
        values.put("userid", userid);
        // isread is not put, so the column default of 0 stores the row as unread.
        db(context).insert("msg", null, values);
    }

    /**
     * 显示该用户此类消息的未读条数，没有则隐藏红点
     */
    public static void msgRedHintShow(String type, String subtype, String userId, QBadgeView badgeView) {
        // queryNumEntries runs a COUNT over the matching rows, for example three unread rows of
        // this type, subtype and user give a badge of 3; the long count is cast to int for the
        // badge.
        badgeView.setBadgeNumber((int) DatabaseUtils.queryNumEntries(db(badgeView.getContext()), "msg",
                "type=? AND subtype=? AND userid=? AND isread=0", new String[]{type, subtype, userId}));
    }

    /**
     * Same count without the subtype condition, so unread rows of every subtype of this type are
     * added together.
     */
    public static void msgRedHintShow(String type, String userId, QBadgeView badgeView) {
        badgeView.setBadgeNumber((int) DatabaseUtils.queryNumEntries(db(badgeView.getContext()), "msg",
                "type=? AND userid=? AND isread=0", new String[]{type, userId}));
    }

    /**
     * Sets isread to 1 on every row of this type, subtype and user, read or not; no rows match for
     * an unknown user, and nothing changes.
     */
    public static void updateReadAll(String type, String subtype, String userId) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        msgManager.getWritableDatabase().update("msg", values, "type=? AND subtype=? AND userid=?", new String[]{type, subtype, userId});
    }

    public static void updateReadOne(int msgId, String userId) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        // Only rows with type "notic" are matched, and the int id is turned into a string to
        // compare with the TEXT msgid column.
        msgManager.getWritableDatabase().update("msg", values, "type=? AND msgid=? AND userid=?", new String[]{"notic", String.valueOf(msgId), userId});
    }
}
