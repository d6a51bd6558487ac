package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.util.ArrayList;

public class MemberDao {

    public static long saveMember(int userId, String userName, int permiss) {
        long result = -1;
        // Deleting first keeps a single row per user_id when the same user is saved again.
        deleteMember(userId);
        //删除关注
        AttentionDao.delete(userId);
        // Strip a role prefix such as "创建者(name)" down to the bare name
        if (userName.indexOf("创建者(") != -1) {
            // Drops the four prefix characters and the closing parenthesis, so "创建者(Tom)" becomes
            // "Tom".
            userName = userName.substring(4, userName.length() - 1);
        } else if (userName.indexOf("管理员(") != -1) {
            userName = userName.substring(4, userName.length() - 1);
        } else if (userName.indexOf("麦控(") != -1) {
            // This prefix is three characters long, so "麦控(Tom)" becomes "Tom".
            userName = userName.substring(3, userName.length() - 1);
        }

        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("user_id", userId);
        cv.put("user_name", userName);
        try {
            // The result stays -1 when the insert throws.
            result = DatabaseManager.insert("stanger", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<MemberBean> users = new ArrayList<MemberBean>();
        users.addAll(loadMembers());
        // Keeps at most 30 stored members. Once this insert pushes the count past 30, the first
        // row the query returns is removed together with its chat messages. Only one row is
        // removed per call.
        if (users.size() > 30) {
            MemberDao.deleteMember(users.get(0).userId);
            ChatMsgDao.deleteByUserId(users.get(0).userId);
        }
        return result;
    }

    public static ArrayList<MemberBean> loadMembers() {
        ArrayList<MemberBean> members = new ArrayList<MemberBean>();
        DbCursor c = null;
        try {
            c = DatabaseManager.query("stanger", null, null, null, null);
            while (c != null && c.moveToNext()) {
                MemberBean temp = new MemberBean();
                temp.userId = c.getInt(c.getColumnIndex("user_id"));
                temp.nickname = c.getString(c.getColumnIndex("user_name"));
                members.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        MemberDao.refreshMemberStatus(members);
        return members;
    }

    /**
     * The unread count is stored in volume. Permission is not kept in the table, so it is always 0
     * after loading.
     */
    private static void refreshMemberStatus(ArrayList<MemberBean> user) {
        for (int i = 0; i < user.size(); i++) {
            int unread = ChatMsgDao.countUnread(user.get(i).userId);
            user.get(i).volume = unread;
            user.get(i).permission = 0;
        }
    }

    public static boolean deleteMember(int userId) {
        boolean status = true;
        String[] args = {String.valueOf(userId)};
        try {
            DatabaseManager.delete("stanger", "user_id=? ", args);
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        return status;
    }

    public static boolean hasMember(int userId) {
        boolean result = false;
        DbCursor c = null;
        String[] args = {String.valueOf(userId)};

        try {
            c = DatabaseManager.query("stanger", null, "user_id=?  ", args, null);
            if (c != null && c.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            // A failed query reports false, and the finally block still closes the cursor.
            return result;
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return result;
    }
}
