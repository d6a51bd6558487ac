/*
 * Builds one displayable chat line from a raw message. The constructor decodes the sender name (a
 * "!!" suffix of 1 sets muted, then RoomHelper.extractBetweenMarkers cleans it), adds a seat-role
 * prefix and builds the clickable name prefix with buildStyledName. It then strips a two-digit
 * type code from the content, classifies the content and, for plain text, joins prefix, ": " and
 * the emoji-replaced body into displayText. RoomSession's singleton supplies seat state, the
 * current member id and getSongUrl(), so it must be set up before a message is built.
 */
package com.fenberix.sdk.actual.logic.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.UserInfoListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.waya.FenberixActivity;

import java.text.SimpleDateFormat;

/**
 *  聊天消息对象
 */

public class ChatMessage {
    
    private int                      mark;
    public String                    extra;
    private int                      position    = 0;
    public int                       roomId      = 0;
    
    public int                       colorIndex  = 0;
    
    public String                    tag         = "";
    
    public String                    label;                          // 系统提示行
    
    public int                       level       = 0;
    public int                       typeCode    = 0;                // 内容前两位数字
    public int                       layoutWidth = -2;
    public int                       layoutHeight = -2;
    
    private boolean                  selected    = false;
    
    public byte                      kind        = 0;
    public boolean                   read        = false;
    public int                       sequence    = 0;
    public boolean                   important   = false;
    public boolean                   deleted     = false;
    public boolean                   sending     = false;
    public int                       retries     = 0;
    public boolean                   voiced      = false;
    public boolean                   muted       = false;            // 名字中 "!!" 后面为 1 时为 true
    public Bitmap                    avatar      = null;
    public Bitmap                    thumbnail   = null;
    private int                      order       = 0;
    private SimpleDateFormat         timeFormat  = new SimpleDateFormat("HH:mm:ss");
    private int                      messageType;
    private int                      senderUserId;
    /**
     * Sender name exactly as received, "!!" suffix included. It goes into the sender's PersonBean,
     * while displayName holds the cleaned form.
     */
    public String                    rawText;
    /**
     * Target name as received; it goes into the target's PersonBean.
     */
    public String                    targetName;
    /**
     * After construction this may carry a role prefix, or it is replaced by a fixed name for type
     * 3.
     */
    private String                   displayName;                    // 显示名
    private int                      targetUserId;
    private String                   targetDisplayName;              // 目标显示名
    private String                   content;                        // (用户发出来的)内容
    private int                      chatScope;                      // 聊天范围
    private long                     timestamp;                      // 聊天时间
    /**
     * The constructor adds a colour span over its first displayName.length() characters for
     * plain-text content, so getStyledPrefix() returns it with that colour.
     */
    private SpannableString          styledPrefix;                   // 带样式的名字前缀
    private int                      contentKind = 0;                // 0:普通文字, 1:以 @$#: 开头, 2:以 @$#PIC: 开头
    public ChatMessage               self;
    /**
     * Stays null unless contentKind is 0.
     */
    public SpannableStringBuilder    displayText;                    // 聊天框内显示的内容
    /**
     * Holds the emoji-replaced content when a FenberixActivity exists and the plain content
     * otherwise; it stays null for contentKind 1 or 2.
     */
    private CharSequence             body;                           // 显示内容

    public ChatMessage() {}

    /**
     * 构造方法
     * @param messageType   消息类型
     * @param senderUserId  发送者id
     * @param displayName   显示名
     * @param content       消息内容
     * @param chatScope     聊天范围
     * @param timestamp     聊天时间
     */
    public ChatMessage(int messageType, int senderUserId, String displayName,
                       int targetUserId, String targetDisplayName, String content,
                       int chatScope, long timestamp) {
        
        this.messageType = messageType;
        this.senderUserId = senderUserId;
        this.rawText = displayName;
        this.targetName = targetDisplayName;
        // The text after the first "!!" decides muted: "1" sets it true, and an empty tail or a
        // number other than 1 leaves it false. A non-numeric tail makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        String kong = "";
        int yhmIndex = displayName.indexOf("!!");
        if (yhmIndex != -1) {
            kong = displayName.substring(yhmIndex+2, displayName.length());
        }
        if(null == kong || "".equals(kong)){
            this.muted  = false;
        }else{
            if(Integer.parseInt(kong) == 1){
                this.muted  = true;
            }
        }
        // Cleaning runs after the "!!" check, so muted comes from the raw name while both stored
        // display names hold the extracted forms.
        this.displayName = RoomHelper.extractBetweenMarkers(displayName);
        this.targetUserId = targetUserId;
        this.targetDisplayName = RoomHelper.extractBetweenMarkers(targetDisplayName);
        this.content = content;
        this.chatScope = chatScope;
        this.timestamp = timestamp;

        // 根据发送者的身份在名字前加上 创建者/管理员/麦控
        if (messageType == 0) {
            // The startsWith checks stop a second copy of the same prefix; a name already shown as
            // "管理员(Tom)" stays as it is.
            int seatMemberState = RoomSession.getInstance().getSeatMemberState(senderUserId);
            if (seatMemberState == 255) {
                if (!this.displayName.startsWith("创建者(")) {
                    this.displayName = "创建者(" + this.displayName + ")";
                }
            }else if(seatMemberState == 241){
                if (!this.displayName.startsWith("管理员(")) {
                    this.displayName = "管理员(" + this.displayName + ")";
                }
            }
            else if (seatMemberState == 3) {
                if (!this.displayName.startsWith("麦控(")) {
                    this.displayName = "麦控(" + this.displayName + ")";
                }
            }
        }

        // 类型 3 的消息显示为丫丫
        if (this.messageType == 3) {
            // This runs after the role prefix, so type 3 replaces any prefix. It runs before
            // buildStyledName, so the spans use this name's length.
            this.displayName = "丫丫";
        }

        // 名字前缀
        this.styledPrefix = buildStyledName();

        // Without a live FenberixActivity no replacer is made, and body is the plain content.
        EmojiReplacer r = null;
        if (FenberixActivity.instance != null) {
            r = new EmojiReplacer(FenberixActivity.instance);
        }
        boolean hasTypeCode = false;
        try {
            // typeCode is parsed only here, after buildStyledName, so the PersonBean objects in
            // the name spans were made with typeCode 0. "12hi" gives typeCode 12 and content "hi".
            // Content shorter than two characters, or non-numeric like "hi", throws; the exception
            // is caught, typeCode stays 0 and the content is kept whole. parseInt also accepts a
            // sign, so "-3x" gives -3 and content "x".
            this.typeCode = Integer.parseInt(content.substring(0, 2));
            hasTypeCode = true;
        } catch (Exception exc) {
            this.typeCode = 0;
            hasTypeCode = false;
        }
        if (!hasTypeCode) {
            this.content = content;
        } else {
            this.content = content.substring(2);
        }

        // Content starting with "@$#:" is kind 1 and "@$#PIC:" is kind 2; for both, body and
        // displayText stay null.
        if (this.content.startsWith("@$#:")) {
            contentKind = 1;
        } else if ((this.content).startsWith("@$#PIC:")) {
            contentKind = 2;
        } else {
            if (r != null) {
                this.body = r.replaceEmoji(this.content);
            } else {
                this.body = this.content;
            }
        }
        self = this;
        
        if (contentKind == 0) {
            // The muted and unmuted branches differ only in the colour of other members' names:
            // #e26971 when muted, #109db2 otherwise. A seated sender of a type 0 message is shown
            // in red instead, and the current member's own name gets no extra colour.
            if (muted) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                if (RoomSession.getInstance().isMemberInSeats(this.senderUserId) &&
                        this.messageType == 0) {
                    // The span is set on the styledPrefix object itself, so the colour also shows
                    // wherever getStyledPrefix() is used.
                    this.styledPrefix.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        this.displayName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    if (RoomSession.getInstance().getCurrentMemberId() != this.senderUserId) {
                        this.styledPrefix.setSpan(new ForegroundColorSpan(Color.parseColor("#e26971")), 0,
                                this.displayName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                // The result is prefix, ": " and body. A public line from "Tom" saying "hello"
                // becomes "Tom : hello", because the prefix already ends with a space.
                ssb.append(this.styledPrefix);
                ssb.append(": ");
                ssb.append(this.body);
                this.displayText = ssb;
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                if (RoomSession.getInstance().isMemberInSeats(this.senderUserId) &&
                        this.messageType == 0) {
                    this.styledPrefix.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        this.displayName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    if (RoomSession.getInstance().getCurrentMemberId() != this.senderUserId) {
                        this.styledPrefix.setSpan(new ForegroundColorSpan(Color.parseColor("#109db2")), 0,
                                this.displayName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                ssb.append(this.styledPrefix);
                ssb.append(": ");
                ssb.append(this.body);
                this.displayText = ssb;
            }
        }
    }

    /**
     * Lays out the name prefix text and attaches clickable and colour spans at offsets computed
     * from its pieces. nameDisplay is getSongUrl() in parentheses, placed after "我" whenever the
     * current member is sender or target. patten picks the layout: 0 is type 1 public, 1 is
     * another's public line, 2 is the current member speaking to the target, 3 is someone speaking
     * to the current member, and 4 is two other members. clazz marks the layouts that contain "我".
     */
    private SpannableString buildStyledName() {
        // A single handler is shared by every span of this message and receives whichever
        // PersonBean the tapped span holds.
        UserInfoListener handler = new NameClickHandler(this);
        String nameDisplay = "(" + RoomSession.getInstance().getSongUrl() + ")";
        String info = "";
        int clazz = 0;
        int patten = 0;
        int privateChat = 0;

        if (chatScope != 0) {
            if (senderUserId == RoomSession.getInstance().getCurrentMemberId()) {
                info = "我" + nameDisplay + " 对 " + targetDisplayName + " 说 ";
                patten = 2;
                clazz = 1;
            } else if (targetUserId == RoomSession.getInstance().getCurrentMemberId()) {
                info = displayName + " 对 " + "我" + nameDisplay + " 说 ";
                patten = 3;
                clazz = 1;
            } else {
                info = displayName + " 对 " + targetDisplayName + " 说 ";
                patten = 4;
            }
            if (chatScope == 2) {
                info = "[私聊]" + info;
                privateChat = 1;
            }
        } else {
            // With chatScope 0, messageType 1 renders as "我" plus nameDisplay with no clickable
            // name; any other type shows displayName followed by a space.
            if (messageType == 1) {
                info =  "我" + nameDisplay + " ";
                patten = 0;
                clazz = 1;
            } else {
                info =  displayName + " ";
                patten = 1;
            }
        }

        SpannableString spannable = new SpannableString(info);
        // 私聊前缀 "[私聊]" 占 4 个字符
        int offset = 0;
        if (privateChat != 0) {
            offset = 4;
        }
        switch (patten) {
            case 1:
                // Public lines never carry the private tag, so the sender span always starts at 0.
                spannable.setSpan(
                        new NameClickableSpan(this, handler, new PersonBean(senderUserId, rawText,typeCode)),
                        0,
                        displayName.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 2:
                // The target starts after "我" (1 char), nameDisplay and " 对 " (3 chars). With
                // nameDisplay "(abc)" and target "Tom" the span is 9..12, or 13..16 with the
                // private tag.
                spannable.setSpan(
                        new NameClickableSpan(this, handler, new PersonBean(targetUserId, targetName,typeCode)),
                        4 + offset + nameDisplay.length(),
                        4 + offset + targetDisplayName.length() + nameDisplay.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 3:
                // The sender name opens the text right after any private tag; the "我" part is not
                // clickable.
                spannable.setSpan(
                        new NameClickableSpan(this, handler, new PersonBean(senderUserId, rawText,typeCode)),
                        0 + offset,
                        0 + offset + displayName.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 4:
                // The target starts after displayName and " 对 ". With sender "Amy" and target
                // "Tom", the spans cover 0..3 and 6..9, each shifted by 4 in a private chat.
                spannable.setSpan(
                        new NameClickableSpan(this, handler, new PersonBean(senderUserId, rawText,typeCode)),
                        0 + offset,
                        0 + offset + displayName.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannable.setSpan(
                        new NameClickableSpan(this, handler, new PersonBean(targetUserId, targetName,typeCode)),
                        3 + offset + displayName.length(),
                        3 + offset + displayName.length() + targetDisplayName.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            // Layout 0 adds no clickable span.
            case 0:
        }

        // In a private chat only the four-character tag turns green. Otherwise a type 2 message
        // colours its first displayName.length() characters green.
        if (privateChat != 0) {
            spannable.setSpan(
                    new ForegroundColorSpan(0xFF0CC119), 
                    0, 
                    4,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (messageType == 2) {
            spannable.setSpan(new ForegroundColorSpan(0xFF0CC119), 0,
                    displayName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (clazz != 0) {
            // Greys "我" and nameDisplay, starting at the first "我" in info; for layout 2 that is
            // index 0, or 4 after the private tag.
            int index = info.indexOf("我");
            if (index != -1) {
                spannable.setSpan(new ForegroundColorSpan(0xFF7F7F7F), index, index + 1
                        + nameDisplay.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;
    }
    
    public int getMessageType() {
        return this.messageType;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
    
    /**
     * 返回发送者id
     * 
     * @return
     */
    public int getSenderUserId() {
        return senderUserId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    
    /**
     * 返回显示名<br>
     * 在页面上显示
     * @return
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * 返回内容(用户发出来的内容)
     * @return
     */
    public String getContent() {
        // Returns the content with any two-digit type code already removed.
        return content;
    }

    /**
     * 返回聊天范围
     * @return
     */
    public int getChatScope() {
        return chatScope;
    }

    /**
     * 返回目标id
     * @return
     */
    public int getTargetUserId() {
        return targetUserId;
    }

    /**
     * 返回目标显示名
     * @return
     */
    public String getTargetDisplayName() {
        return targetDisplayName;
    }

    /**
     * 返回带样式的名字前缀
     * @return
     */
    public SpannableString getStyledPrefix() {
        return styledPrefix;
    }

    public int getContentKind() {
        return contentKind;
    }

    public int getMark() {
        return mark;
    }

    public int getOrder() {
        return order;
    }

    /**
     * 返回下标
     * @return
     */
    public int getPosition() {
        return position;
    }

}
