/*
 * Represents one left message and decodes a batch of them from a TLV byte array.
 * parseLeaveMessages splits the data into groups with TlvReader, reads each group's tagged fields
 * with ByteUtil and fills a new LeaveMessage for each group. setContent moves a leading two-digit
 * code into prefixCode and, when a GuildActivity, HallActivity or FenberixActivity instance
 * exists, converts emoji with the formatter made by the constructor; getText returns that result.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.FenberixActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class LeaveMessage {
    public int           avatarId;
    public int           messageId;
    public int           replyCount = 0;
    public int           ranking    = 0;
    public boolean       pinned     = false;
    /**
     * The two-digit number that setContent takes off the front of the content; 0 when there is
     * none.
     */
    public int           prefixCode = 0;
    public int           status;
    private String       content;
    public String        extra;
    private String       nickname;
    private long         time;
    /**
     * Emoji-converted content; it stays null if no activity instance existed when setContent ran.
     */
    private CharSequence text;
    public int           userId;
    /**
     * Shared by all instances; parses wall-clock text in the device's default time zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                       "yyyy-MM-dd HH:mm:ss");

    private EmojiReplacer formatter;
    /**
     * Uses the first live activity among GuildActivity, HallActivity and FenberixActivity; with none,
     * formatter stays null.
     */
    public LeaveMessage() {
        if (GuildActivity.instance != null) {
            formatter = new EmojiReplacer(GuildActivity.instance.getActivity());
        } else if (HallActivity.instance != null) {
            formatter = new EmojiReplacer(HallActivity.instance.getActivity());
        } else if (FenberixActivity.instance != null) {
            formatter = new EmojiReplacer(FenberixActivity.instance);
        }
    }
    
    /**
     * Group tags are 2 id, 3 user id, 4 status, 5 nickname, 6 avatar id, 7 time text and 8
     * content. A null or empty group list returns an empty list, and the results keep group order.
     * replyCount, ranking and pinned keep their defaults.
     */
    public static java.util.ArrayList parseLeaveMessages(byte[] data) {
        java.util.ArrayList translator = new java.util.ArrayList();
        List messageDatas = TlvReader.parseGroups(data);
        if (messageDatas == null || messageDatas.size() <= 0) {
            return translator;
        }
        int length = messageDatas.size();
        for (int i=0; i<length; i++) {
            Map messageDataMap = (Map) messageDatas.get(i);
            // The int keys are autoboxed to Integer for the map lookups.
            int userId = ByteUtil.getInt((byte[]) messageDataMap.get(3), 0);
            int status = ByteUtil.getInt((byte[]) messageDataMap.get(4), 0);
            String nickname = ByteUtil.readCString((byte[])messageDataMap.get(5));
            int avatarId = ByteUtil.getInt((byte[])messageDataMap.get(6), 0);
            int id = ByteUtil.getInt((byte[])messageDataMap.get(2), 0);
            String content = ByteUtil.readCString((byte[])messageDataMap.get(8));
            String timeStr = ByteUtil.readCString((byte[])messageDataMap.get(7));
            SdkLog.verbose("CusomMessageBean", "留言用户ID:"+userId);
            SdkLog.verbose("CusomMessageBean", "留言用户昵称:"+nickname);
            SdkLog.verbose("CusomMessageBean", "留言的id:"+id);
            SdkLog.verbose("CusomMessageBean", "留言对应的头像id:"+avatarId);
            SdkLog.verbose("CusomMessageBean", "留言内容:"+content);
            SdkLog.verbose("CusomMessageBean", "留言时间:"+timeStr);
            LeaveMessage message = new LeaveMessage();
            message.setUserId(userId);
            message.setNickname(nickname);
            message.status = status;
            message.messageId = id;
            message.avatarId = avatarId;
            message.setContent(content);
            // The time text becomes epoch milliseconds, or 0 when it cannot be parsed.
            message.setTime(parseTimestamp(timeStr));
            translator.add(message);
        }
        return translator;
        
    }
    
    /**
     * Returns epoch milliseconds for "yyyy-MM-dd HH:mm:ss" text; on a ParseException it prints the
     * stack trace and returns 0.
     */
    private static long parseTimestamp(String timeStr){
        long ts = 0;
        try {
            ts = dateFormat.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }
    
    public String getNickname() {
        return this.nickname;
    }

    
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    
    public void setUserId(int userId){
        this.userId = userId;
    }
    
    public void setTime(long time){
        this.time = time;
    }
    
    /**
     * Epoch milliseconds given to setTime; 0 when parsing failed.
     */
    public long getTime2(){
        return this.time;
    }
    
    
    /**
     * Only content longer than two characters is checked. "07hi" gives prefixCode 7 and content
     * "hi", while "07" stays whole and "a7hi" is unchanged. Null content skips the check.
     */
    public void setContent(String content){
        this.content = content;
        // 内容以两位数字开头时，取出这两位数字并从内容中去掉
        if (content != null && content.length() > 2) {
            if (content.substring(0, 2).matches("\\d{2}")) {
                this.prefixCode = Integer.parseInt(content.substring(0, 2));
                this.content = this.content.substring(2);
            }
        }
        
        // The formatter came from whichever activity was live when the constructor ran. text is
        // set only if one of these activities is live now; otherwise it keeps its previous value.
        if(GuildActivity.instance!=null)text = this.formatter.replaceEmoji(this.content);
        else if(HallActivity.instance!=null)text = this.formatter.replaceEmoji(this.content);
        else if(FenberixActivity.instance!=null)text = this.formatter.replaceEmoji(this.content);
    }
    
    public CharSequence getText(){
        return this.text;
    }
}
