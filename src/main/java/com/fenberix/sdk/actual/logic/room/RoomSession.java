/*
 * Keeps one shared, lazily created object that holds room state: members, seats, a newest-first
 * list of applicant notices, guild lists, chat history, user attributes and many scalar settings
 * behind plain accessors. Members enter memberList through addMember or addMembers. banMember and
 * setMemberRole write a permission on the member bean and then add that same bean to seatList, and
 * unseatMember clears the permission and removes the seat entry. getSeatMemberState and
 * getCurrentMemberState read only seatList, so a user must be seated to report a nonzero
 * permission. Applicant and boy-list changes post fixed message codes to screens whose static
 * instance is non-null.
 */
package com.fenberix.sdk.actual.logic.room;

import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.GirlBean;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MusicBean;
import com.fenberix.sdk.actual.logic.model.MusicPlayer;
import com.fenberix.sdk.actual.logic.model.Notice;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.model.UserAttribute;
import com.fenberix.sdk.actual.util.ListSorter;
import com.fenberix.waya.ApplyMicrophoneListActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.RunAcrossBoysListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Nothing in the class synchronizes, and its getters hand out the live list objects, so any code
 * holding a list sees later changes made through this class.
 */
public class RoomSession {

    /**
     * Built by the first getInstance call and set back to null by reset. Objects obtained before a
     * reset stay usable but are no longer the shared one.
     */
    private static RoomSession instance;

    public static long lastTickTime;

    /**
     * Both timestamps are taken once, when the class is initialized, and not when an instance is
     * built. reset does not touch them, so they do not mark the lifetime of the current instance.
     */
    public static long createTime = System.currentTimeMillis();

    public static long updateTime = System.currentTimeMillis();

    /**
     * Within this class only reset writes this field, setting it to 0; getInstance leaves it
     * unchanged.
     */
    public static int instanceCount = 0;

    public static int resetCount = 0;

    private String nickName;

    private short vipLevel;

    private String roomTitle;

    private String avatarPath;

    private String headUrl;

    private int totalCount;

    private String notice;

    private int bossLevel;

    private String songName;

    private short typeCode;

    private short statusVal;

    private int channelCount;

    private int sampleRate;

    private int frameCount;

    private int queueSize;

    private int loopCount;

    private int delayMs;

    private int repeatMode;

    private int lastSeat;

    private byte[] avatarBytes;

    private String songAuthor;

    private int roomId;

    private String songUrl;

    private int playProgress;

    private long joinTime;

    public int selectedIndex;

    private String alias;

    private String extraInfo;

    private int logCount;

    private MusicBean currentMusic;

    private MusicPlayer musicPlayer;

    private String tipText;

    private short hostFlag;

    private int maxSeats;

    private short emoteCode;

    private String lastMessage;

    private short levelCode;

    private boolean ready;

    private int tempId;

    private int guildId;

    private int memberIndex;

    private int retryCount;

    private short vipCode;

    private short typeVal;

    private int lastDuration;

    private String signature;

    public int roomMode;

    private int seqNo;

    private int currentMemberId;

    private int musicType;

    private String title;

    private String groupName;

    private short roleCode;

    private short rankLevel;

    private int seatNo;

    private int volume;

    private int sendCount = 0;

    private boolean micOpen = false;

    /**
     * Starts at -1 rather than 0, so seat index 0 can still be told apart from the initial value.
     */
    private int selectedSeat = -1;

    private ArrayList silenceList = new ArrayList();

    private int micIndex = -1;

    private boolean paused = false;

    private ArrayList inviteList = new ArrayList();

    private ArrayList itemList = new ArrayList();

    /**
     * ChatMessage entries appended by addHistory. Messages of type 2 are never stored, and the
     * list is capped at 101 entries.
     */
    private ArrayList historyList = new ArrayList();

    /**
     * UserAttribute entries read by getAttrValue and hasAttrId. No method here adds to this list.
     */
    private ArrayList attrList = new ArrayList();

    private ArrayList applicantList = new ArrayList();

    private ArrayList kickList = new ArrayList();

    private ArrayList listedGuilds = new ArrayList();

    /**
     * GuildBean entries added by addGuild, which keeps at most one entry per channel id.
     * setGuildList can replace the list with one that holds duplicates.
     */
    private ArrayList guildList = new ArrayList();

    private ArrayList menuItems = new ArrayList();

    private ArrayList banList = new ArrayList();

    private LinkedList messageQueue = new LinkedList();

    private ArrayList blockList = new ArrayList();

    /**
     * BoyBean entries matched on anchorId by removeBoy and replaced wholesale by replaceBoyList.
     */
    private ArrayList boyList = new ArrayList();

    private GirlBean girlInfo = new GirlBean();

    private BoyBean boyInfo = new BoyBean();

    public int viewerCount = 0;

    public int onlineCount = 0;

    public int selectedRoom = -1;

    public int pendingRoomId = -1;

    private boolean isEnabled = false;

    public boolean connected = false;

    /**
     * MemberBean entries. addMember keeps one bean per userId, but addMembers appends without that
     * check.
     */
    private ArrayList memberList = new ArrayList();

    /**
     * Seated MemberBean entries. When banMember or setMemberRole add a bean here, it is the same
     * object as in memberList, so changing one changes the other.
     */
    private ArrayList seatList = new ArrayList();

    private ArrayList cacheList = new ArrayList();

    private ArrayList pendingList = new ArrayList();

    private ArrayList playQueue = new ArrayList();

    private ArrayList rawList = new ArrayList();

    /**
     * Notice entries where count holds the user id, text the nickname and code the status given to
     * addChatMessage. The newest entry is at index 0.
     */
    private ArrayList chatList = new ArrayList();

    public String statusText = "";

    private int currentIndex = 0;

    private int pendingSeat = -1;

    private int joinMode = 0;

    private int seekPosition = 0;

    private String lastTitle = "";

    private short statusCode = 0;

    private String queueName = "";

    private int currentMic = -1;

    public ArrayList<com.fenberix.waya.attention.ChatMessage> observers = new ArrayList<com.fenberix.waya.attention.ChatMessage>();

    public ArrayList<PersonBean> listeners = new ArrayList<PersonBean>();

    public int index = 0;

    private boolean playing = false;

    private int lastIndex = -1;

    private int stateCode = -2;

    private int retryLimit = -1;

    private String cacheKey = null;

    private int rtpSource = 0;

    private int rtpSeq = 0;

    private int rtpRate = 0;

    private int rtpSample = 0;

    private String channelName = "";

    private int channelId = -1;

    private int bufferSize = 0;

    private int pendingCount = 0;

    private ArrayList songList = new ArrayList();

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private RoomSession()
    {
    }

    /**
     * The first call builds the object. Later calls return that same object until reset clears the
     * reference, and the next call then builds a fresh one with empty lists and declared defaults,
     * for example selectedSeat back at -1.
     */
    public static RoomSession getInstance()
    {
        if (instance == null)
        {
            instance = new RoomSession();
        }
        return instance;
    }

    /**
     * Checks guildList by channel id only and stops at the first match. addGuild uses it to skip
     * ids already present; the size test only returns early on an empty list.
     */
    private boolean hasGuild(int channelId)
    {
        if (guildList.size() == 0)
        {
            return false;
        }

        for (int i = 0; i < guildList.size(); i++)
        {
            if (((GuildBean) guildList.get(i)).getChannelId() == channelId)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the static reference and instanceCount change. Code that cached the old object keeps
     * working on it and never sees state added to the object the next getInstance call builds.
     */
    public static void reset()
    {
        instance = null;
        RoomSession.instanceCount = 0;
    }

    public void setGuildId(int guildId)
    {
        this.guildId = guildId;
    }

    public byte[] getAvatarBytes()
    {
        return avatarBytes;
    }

    public String getSongAuthor()
    {
        return songAuthor;
    }

    public void setMicIndex(int micIndex)
    {
        this.micIndex = micIndex;
    }

    public String getSongUrl()
    {
        return songUrl;
    }

    public void setLogCount(int logCount)
    {
        this.logCount = logCount;
    }

    public int getRoomId()
    {
        return roomId;
    }

    public void setCurrentIndex(int currentIndex)
    {
        this.currentIndex = currentIndex;
    }

    public int getPlayProgress()
    {
        return playProgress;
    }

    /**
     * Removes only the first bean with this userId; later copies added through addMembers stay.
     * The break right after the list's own remove is needed, because advancing the iterator after
     * that structural change would throw ConcurrentModificationException.
     */
    public void removeMember(int userId)
    {
        for (Iterator iter = memberList.iterator(); iter.hasNext();)
        {
            MemberBean element = (MemberBean) iter.next();
            if (element.userId == userId)
            {
                memberList.remove(element);
                break;
            }
        }
    }

    public long getJoinTime()
    {
        return joinTime;
    }

    /**
     * Returns the stored bean itself, so changes a caller makes to it show in memberList. If the
     * user has no entry, the result is null, and callers must check for it.
     */
    public MemberBean findMember(int userId)
    {
        for (Iterator iter = memberList.iterator(); iter.hasNext();)
        {
            MemberBean element = (MemberBean) iter.next();
            if (element.userId == userId)
            {
                return element;
            }
        }
        return null;
    }

    /**
     * Same first-match removal as removeMember, applied to seatList. The break keeps the iterator
     * from running on after the list was changed.
     */
    public void removeSeatMember(int userId)
    {
        for (Iterator iter = seatList.iterator(); iter.hasNext();)
        {
            MemberBean element = (MemberBean) iter.next();
            if (element.userId == userId)
            {
                seatList.remove(element);
                break;
            }
        }
    }

    public boolean isMicOpen()
    {
        return micOpen;
    }

    public int getSelectedSeat()
    {
        return selectedSeat;
    }

    /**
     * Returns 0 both for a non-positive id and for a user who is not in the seat list. Callers
     * cannot tell those cases apart from a seated member whose permission is 0.
     */
    public int getSeatMemberState(int userId)
    {
        // Ids of 0 or below skip the scan altogether, because the loop runs only for positive ids.
        if (userId > 0)
        {
            for (Iterator iter = seatList.iterator(); iter.hasNext();)
            {
                MemberBean element = (MemberBean) iter.next();
                if (element.userId == userId)
                {
                    return element.permission;
                }
            }
        }
        return 0;
    }

    /**
     * Sets muted to 0 on the first memberList bean with this id. A seatList entry changes too only
     * when it is that same object; a separately added seat bean keeps its old value.
     */
    public void setMemberFlagOff(int uid)
    {
        if (uid > 0)
        {
            for (Iterator iter = memberList.iterator(); iter.hasNext();)
            {
                MemberBean element = (MemberBean) iter.next();
                if (uid == element.userId)
                {
                    element.muted = 0;
                    break;
                }
            }
        }
    }

    public boolean isReady()
    {
        return ready;
    }

    public ArrayList getListedGuilds()
    {
        return listedGuilds;
    }

    /**
     * Mirror of setMemberFlagOff that sets muted to 1. The same rule about a shared or separate
     * seat bean applies.
     */
    public void setMemberFlagOn(int uid)
    {
        if (uid > 0)
        {
            for (Iterator iter = memberList.iterator(); iter.hasNext();)
            {
                MemberBean element = (MemberBean) iter.next();
                if (uid == element.userId)
                {
                    element.muted = 1;
                    break;
                }
            }
        }
    }

    public ArrayList getBlockList()
    {
        return blockList;
    }

    /**
     * Clears the permission on the member-list entry and removes the user from the seat list. The
     * seat removal runs even if the user is not in memberList. Ids of 0 or below are ignored
     * entirely.
     */
    public void unseatMember(int uid)
    {
        if (uid > 0)
        {
            for (Iterator iter = memberList.iterator(); iter.hasNext();)
            {
                MemberBean element = (MemberBean) iter.next();
                if (uid == element.userId)
                {
                    // Only the first matching memberList bean is cleared. A separate seat bean for
                    // the same user is not cleared here, but the call below removes it.
                    element.permission = 0;
                    break;
                }
            }
            // 从人麦列表中删除用户
            removeSeatMember(uid);
        }
    }

    public void clearListedGuilds()
    {
        listedGuilds.clear();
    }

    /**
     * Acts only on users already in memberList. It writes the permission on that bean, then seats
     * that same bean. If seatList already holds a bean with this userId, addSeatMember keeps the
     * existing one.
     */
    public void banMember(int userId)
    {
        if (userId > 0)
        {
            for (Iterator iter = memberList.iterator(); iter.hasNext();)
            {
                MemberBean element = (MemberBean) iter.next();
                if (userId == element.userId)
                {
                    // While the user stays seated with this bean, getSeatMemberState and
                    // getCurrentMemberState report this value.
                    element.permission = 241;
                    // If seatList already holds another bean for this id, that older bean stays
                    // seated with its old permission, so the seat lookups return the old value and
                    // not 241.
                    addSeatMember(element);
                    break;
                }
            }
        }
    }

    public ArrayList<GuildBean> getGuildList()
    {
        return guildList;
    }

    /**
     * Same flow as banMember, but writes a different permission value.
     */
    public void setMemberRole(int uid)
    {
        if (uid > 0)
        {
            for (Iterator iter = memberList.iterator(); iter.hasNext();)
            {
                MemberBean element = (MemberBean) iter.next();
                if (uid == element.userId)
                {
                    // As in banMember, the value reaches the seat lookups only if no other bean
                    // for this user was already seated.
                    element.permission = 3;
                    addSeatMember(element);
                    break;
                }
            }
        }
    }

    public ArrayList getMenuItems()
    {
        return menuItems;
    }

    /**
     * Removes only the first Notice whose count equals userId. The applicant screen is told to
     * refresh even when nothing matched; the guild screen is notified only when the list has
     * become empty.
     */
    public void removeChatMessage(int userId)
    {
        // 删除已经存在的uid
        for (Iterator it = chatList.iterator(); it.hasNext();)
        {
            Notice bean = (Notice) it.next();
            if (bean.count == userId)
            {
                // Breaking right after the list's own remove keeps the iterator from throwing
                // ConcurrentModificationException.
                chatList.remove(bean);
                break;
            }
        }

        // Each screen is notified only while its static instance is set, so no message is posted
        // when that screen is not open.
        if (ApplyMicrophoneListActivity.instance != null)
        {
            ApplyMicrophoneListActivity.instance.handler.sendEmptyMessage(100);
        }

        // 列表为空时通知公会界面
        if ((chatList.size() <= 0) && (GuildActivity.instance != null))
        {
            GuildActivity.instance.micHandler.sendEmptyMessage(82);
        }
    }

    public String getRoomTitle()
    {
        return roomTitle;
    }

    public void setMaxSeats(int maxSeats)
    {
        this.maxSeats = maxSeats;
    }

    public void setPendingSeat(int pendingSeat)
    {
        this.pendingSeat = pendingSeat;
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    /**
     * Reads seatList through getInstance() rather than this. After a reset, an older object
     * therefore checks the new shared object's seats. The null test covers a list cleared to null
     * by setSeatList.
     */
    public boolean isMemberInSeats(int uid)
    {
        if ((getInstance().getSeatList() == null) || (getInstance().getSeatList().size() == 0))
        {
            return false;
        }

        for (int i = 0; i < getInstance().getSeatList().size(); i++)
        {
            if (((MemberBean) getInstance().getSeatList().get(i)).userId == uid)
            {
                return true;
            }
        }

        return false;
    }

    public String getAlias()
    {
        return alias;
    }

    public void setSeekPosition(int seekPosition)
    {
        this.seekPosition = seekPosition;
    }

    public int getGuildId()
    {
        return guildId;
    }

    public void setLastDuration(int lastDuration)
    {
        this.lastDuration = lastDuration;
    }

    public int getMicIndex()
    {
        return micIndex;
    }

    public void setCurrentMic(int currentMic)
    {
        this.currentMic = currentMic;
    }

    public int getLogCount()
    {
        return logCount;
    }

    public void setRtpSample(int rtpSample)
    {
        this.rtpSample = rtpSample;
    }

    public MusicBean getCurrentMusic()
    {
        return currentMusic;
    }

    public void setRtpRate(int rtpRate)
    {
        this.rtpRate = rtpRate;
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    public void setRtpSeq(int rtpSeq)
    {
        this.rtpSeq = rtpSeq;
    }

    public ArrayList getMemberList()
    {
        return memberList;
    }

    public void setRtpSource(int rtpSource)
    {
        this.rtpSource = rtpSource;
    }

    public void clearMemberList()
    {
        this.memberList.clear();
    }

    public void setChannelId(int channelId)
    {
        this.channelId = channelId;
    }

    public String getTipText()
    {
        return tipText;
    }

    /**
     * The scan does not stop at a match, so index ends at the last entry with this anchorId. For
     * example, with matches at 1 and 4, only entry 4 is removed and entry 1 stays.
     */
    public void removeBoy(int userId)
    {
        int index = -1;
        if (boyList.size() > 0)
        {
            for (int i = 0; i < boyList.size(); i++)
            {
                if (((BoyBean) boyList.get(i)).anchorId == userId)
                {
                    index = i;
                }
            }
        }
        if (index != -1)
        {
            boyList.remove(index);
            // The refresh message goes out only when something was removed and the boys-list
            // screen instance is set.
            if (RunAcrossBoysListActivity.instance != null)
            {
                RunAcrossBoysListActivity.instance.handler.sendEmptyMessage(1048690);
            }
        }
    }

    /**
     * Returns the value of the first attribute matching both user id and key. A null or empty key,
     * or no match, gives "" and never null from this method.
     */
    public String getAttrValue(int uid, String key)
    {
        if ((key != null) && (key.length() > 0))
        {
            for (Iterator iter = attrList.iterator(); iter.hasNext();)
            {
                UserAttribute element = (UserAttribute) iter.next();
                if ((element.getUserId() == uid) && (key.equals(element.getKey())))
                {
                    return element.getValue();
                }
            }

            return "";
        }
        return "";
    }

    public void setSeqNo(int seqNo)
    {
        this.seqNo = seqNo;
    }

    /**
     * Appends to applyList without checking for duplicates; hasGuildBean lets a caller test first.
     * When willReceive is positive, the whole list is reordered through ListSorter, so earlier
     * entries can change position.
     */
    public void addGuildBean(int channelId, String channelName, int willReceive)
    {
        if (applyList != null)
        {
            GuildBean bean = new GuildBean();
            bean.setChannelId(channelId);
            bean.setChannelName(channelName);
            bean.setPermission(willReceive);

            applyList.add(bean);
        }
        // 排序
        if (willReceive > 0)
        {
            ListSorter.sortGuildsByPermission(applyList);
        }
    }

    public void setJoinTime(long joinTime)
    {
        this.joinTime = joinTime;
    }

    public void setBoyInfo(BoyBean boyInfo)
    {
        this.boyInfo = boyInfo;
    }

    public void setGirlInfo(GirlBean girlInfo)
    {
        this.girlInfo = girlInfo;
    }

    /**
     * Keeps the first bean seen for a userId. A later bean with the same id but newer fields is
     * dropped, not merged. For example, adding user 7 twice leaves the first object in place.
     */
    public void addMember(MemberBean inputBean)
    {
        boolean isExisted = false;
        int uid = inputBean.userId;
        for (Iterator iter = memberList.iterator(); iter.hasNext();)
        {
            MemberBean element = (MemberBean) iter.next();
            if (uid == element.userId)
            {
                isExisted = true;
                break;
            }
        }

        if (!isExisted)
        {
            // 追加一个元素
            memberList.add(inputBean);
        }
    }

    public void setCurrentMusic(MusicBean currentMusic)
    {
        this.currentMusic = currentMusic;
    }

    /**
     * Messages of type 2 are never recorded. The trim runs before the append and only when size is
     * already above 100: at 100 entries nothing is removed and the list grows to 101; at 101 the
     * oldest is dropped and the list returns to 101. So at most 101 entries are kept.
     */
    public void addHistory(ChatMessage bean)
    {
        if (bean.getMessageType() != 2)
        {
            if (historyList.size() > 100)
            {
                historyList.remove(0);
            }

            historyList.add(bean);
        }
    }

    public void setMusicPlayer(MusicPlayer musicPlayer)
    {
        this.musicPlayer = musicPlayer;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Like the other list setters, this stores the caller's list object itself, so later changes
     * on either side are shared.
     */
    public void setItemList(ArrayList itemList)
    {
        this.itemList = itemList;
    }

    public void setMessageQueue(LinkedList messageQueue)
    {
        this.messageQueue = messageQueue;
    }

    public void setRoleCode(short roleCode)
    {
        this.roleCode = roleCode;
    }

    public void setMicOpen(boolean flag)
    {
        micOpen = flag;
    }

    public void setAvatarBytes(byte[] avatarBytes)
    {
        this.avatarBytes = avatarBytes;
    }

    public int getRtpSource()
    {
        return rtpSource;
    }

    public int getChannelId()
    {
        return channelId;
    }

    public ArrayList getBoyList()
    {
        return boyList;
    }

    /**
     * Empties the same list object, so references already taken through getBoyList see it empty.
     */
    public void clearBoyList()
    {
        this.boyList.clear();
    }

    public GirlBean getGirlInfo()
    {
        return girlInfo;
    }

    public BoyBean getBoyInfo()
    {
        return boyInfo;
    }

    public short getHostFlag()
    {
        return hostFlag;
    }

    /**
     * Returns the live seat list, so a caller that adds to it directly skips the one-bean-per-user
     * check in addSeatMember.
     */
    public ArrayList<MemberBean> getSeatList()
    {
        return seatList;
    }

    public void clearSeatList()
    {
        this.seatList.clear();
    }

    /**
     * Same lookup as getSeatMemberState, keyed by currentMemberId. It returns 0 when that id is 0
     * or below, when the user is not seated, and when the seated bean's permission is 0.
     */
    public int getCurrentMemberState()
    {
        if (this.currentMemberId > 0)
        {
            for (Iterator iter = seatList.iterator(); iter.hasNext();)
            {
                MemberBean element = (MemberBean) iter.next();
                if (element.userId == currentMemberId)
                {
                    return element.permission;
                }
            }
        }
        return 0;
    }

    public String getExtraInfo()
    {
        return extraInfo;
    }

    public ArrayList getPendingList()
    {
        return pendingList;
    }

    public ArrayList getCacheList()
    {
        return cacheList;
    }

    public ArrayList getPlayQueue()
    {
        return playQueue;
    }

    public ArrayList getRawList()
    {
        return rawList;
    }

    public MusicPlayer getMusicPlayer()
    {
        return musicPlayer;
    }

    public ArrayList getChatList()
    {
        return chatList;
    }

    /**
     * Clears the existing list object instead of replacing it, so holders of getChatList see the
     * change.
     */
    public void clearChatList()
    {
        if (chatList != null)
        {
            chatList.clear();
        }
    }

    public int getMaxSeats()
    {
        return maxSeats;
    }

    public short getEmoteCode()
    {
        return emoteCode;
    }

    public String getLastMessage()
    {
        return lastMessage;
    }

    public boolean isPlaying()
    {
        return playing;
    }

    public int getSeekPosition()
    {
        return seekPosition;
    }

    public String getLastTitle()
    {
        return lastTitle;
    }

    public short getStatusCode()
    {
        return statusCode;
    }

    public String getQueueName()
    {
        return queueName;
    }

    public short getLevelCode()
    {
        return levelCode;
    }

    public int getCurrentMic()
    {
        return currentMic;
    }

    public int getRtpSample()
    {
        return rtpSample;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public int getRtpRate()
    {
        return rtpRate;
    }

    public int getRtpSeq()
    {
        return rtpSeq;
    }

    public int getSeqNo()
    {
        return seqNo;
    }

    public void setRepeatMode(int repeatMode)
    {
        this.repeatMode = repeatMode;
    }

    /**
     * The bean is built before the duplicate test, and fromList is set on every bean built here.
     * When the channel id is already present, the new bean is discarded and the older entry keeps
     * its name.
     */
    public void addGuild(int channelId, String channelName)
    {
        if (guildList != null)
        {
            GuildBean bean = new GuildBean();
            bean.setChannelId(channelId);
            bean.setChannelName(channelName);
            bean.fromList = true;

            if (!hasGuild(channelId))
            {
                guildList.add(bean);
            }
        }
    }

    /**
     * Acts as a most-recent-first queue with one entry per user. Any old entry for the user is
     * removed first, the oldest entry at the tail is dropped while size is above 50, and the new
     * notice goes to index 0.
     */
    public void addChatMessage(int userId, String nickName, int upStat)
    {
        if (chatList == null)
        {
            chatList = new ArrayList();
        }

        // 删除已经存在的uid
        for (Iterator it = chatList.iterator(); it.hasNext();)
        {
            Notice bean = (Notice) it.next();
            if (userId == bean.count)
            {
                chatList.remove(bean);
                break;
            }
        }
        // Trace: with 51 entries and a new user, one is dropped to 50 and the insert makes 51
        // again. With 51 entries including this user, removing the old entry leaves 50, so nothing
        // else is dropped. The list stays at 51 or fewer.
        if (null != chatList && chatList.size() > 50)
        {
            // 删除最后一个
            chatList.remove(chatList.size() - 1);
        }

        Notice notice = new Notice();
        notice.count = userId;
        notice.text = nickName;
        notice.code = upStat;
        chatList.add(0, notice);
        // Unlike removeChatMessage, this does not notify the guild screen, because the list cannot
        // be empty after an insert.
        if (ApplyMicrophoneListActivity.instance != null)
        {
            ApplyMicrophoneListActivity.instance.handler.sendEmptyMessage(100);
        }
    }

    /**
     * Keeps the first bean seated for a userId. Because of this, banMember and setMemberRole
     * cannot replace an existing seat entry.
     */
    public void addSeatMember(MemberBean inputBean)
    {
        boolean isExisted = false;
        int uid = inputBean.userId;
        for (Iterator iter = seatList.iterator(); iter.hasNext();)
        {
            MemberBean element = (MemberBean) iter.next();
            if (uid == element.userId)
            {
                isExisted = true;
                break;
            }
        }

        if (!isExisted)
        {
            // 追加一个元素
            seatList.add(inputBean);
        }
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setApplicantList(ArrayList applicantList)
    {
        this.applicantList = applicantList;
    }

    public void setRankLevel(short rankLevel)
    {
        this.rankLevel = rankLevel;
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    public int getRepeatMode()
    {
        return repeatMode;
    }

    public void setCurrentMemberId(int currentMemberId)
    {
        this.currentMemberId = currentMemberId;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setSilenceList(ArrayList silenceList)
    {
        this.silenceList = silenceList;
    }

    public void setVipLevel(short vipLevel)
    {
        this.vipLevel = vipLevel;
    }

    public void setEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }

    public int getCurrentMemberId()
    {
        return currentMemberId;
    }

    public void setMusicType(int musicType)
    {
        this.musicType = musicType;
    }

    public void setAvatarPath(String avatarPath)
    {
        this.avatarPath = avatarPath;
    }

    public void setListedGuilds(ArrayList listedGuilds)
    {
        this.listedGuilds = listedGuilds;
    }

    public void setTypeCode(short typeCode)
    {
        this.typeCode = typeCode;
    }

    public void setPlaying(boolean playing)
    {
        this.playing = playing;
    }

    public int getMusicType()
    {
        return musicType;
    }

    public void setSendCount(int sendCount)
    {
        this.sendCount = sendCount;
    }

    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }

    public void setBlockList(ArrayList blockList)
    {
        this.blockList = blockList;
    }

    public void setStatusVal(short statusVal)
    {
        this.statusVal = statusVal;
    }

    /**
     * The only getter that normalizes null. It stores "" back into the field, so later reads of
     * the field also see "".
     */
    public String getTitle()
    {
        if (title == null)
        {
            title = "";
        }
        return title;
    }

    public void setSeatNo(int seatNo)
    {
        this.seatNo = seatNo;
    }

    public void setNotice(String notice)
    {
        this.notice = notice;
    }

    public void setGuildList(ArrayList guildList)
    {
        this.guildList = guildList;
    }

    public void setHostFlag(short hostFlag)
    {
        this.hostFlag = hostFlag;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    public void setSongName(String songName)
    {
        this.songName = songName;
    }

    public void setMenuItems(ArrayList menuItems)
    {
        this.menuItems = menuItems;
    }

    public void setEmoteCode(short emoteCode)
    {
        this.emoteCode = emoteCode;
    }

    public short getRoleCode()
    {
        return roleCode;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    public void setSongAuthor(String songAuthor)
    {
        this.songAuthor = songAuthor;
    }

    /**
     * Skips the duplicate check that addMember applies. After this call a userId can appear twice,
     * and findMember and removeMember then act on the first copy only.
     */
    public void addMembers(ArrayList inputList)
    {
        memberList.addAll(inputList);
    }

    public void setStatusCode(short statusCode)
    {
        this.statusCode = statusCode;
    }

    public short getRankLevel()
    {
        return rankLevel;
    }

    public void setBossLevel(int bossLevel)
    {
        this.bossLevel = bossLevel;
    }

    public void setSongUrl(String songUrl)
    {
        this.songUrl = songUrl;
    }

    /**
     * After this call, addSeatMember and the seat removals work on the list passed in. Passing
     * null makes their iterator calls throw NullPointerException; only isMemberInSeats checks for
     * null.
     */
    public void setSeatList(ArrayList seatList)
    {
        this.seatList = seatList;
    }

    public void setLevelCode(short levelCode)
    {
        this.levelCode = levelCode;
    }

    public int getSeatNo()
    {
        return seatNo;
    }

    public void setChannelCount(int channelCount)
    {
        this.channelCount = channelCount;
    }

    public void setRoomTitle(String roomTitle)
    {
        this.roomTitle = roomTitle;
    }

    public void setPendingList(ArrayList pendingList)
    {
        this.pendingList = pendingList;
    }

    public void setTypeVal(short typeVal)
    {
        this.typeVal = typeVal;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setSampleRate(int sampleRate)
    {
        this.sampleRate = sampleRate;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public void setCacheList(ArrayList cacheList)
    {
        this.cacheList = cacheList;
    }

    public void setVipCode(short vipCode)
    {
        this.vipCode = vipCode;
    }

    public short getVipLevel()
    {
        return vipLevel;
    }

    public void setFrameCount(int frameCount)
    {
        this.frameCount = frameCount;
    }

    public void setTipText(String tipText)
    {
        this.tipText = tipText;
    }

    public void setPlayQueue(ArrayList playQueue)
    {
        this.playQueue = playQueue;
    }

    public LinkedList getMessageQueue()
    {
        return messageQueue;
    }

    public void setQueueSize(int queueSize)
    {
        this.queueSize = queueSize;
    }

    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    public void setSongList(ArrayList songList)
    {
        this.songList = songList;
    }

    public ArrayList getItemList()
    {
        return itemList;
    }

    public void setLoopCount(int loopCount)
    {
        this.loopCount = loopCount;
    }

    public void setLastMessage(String lastMessage)
    {
        this.lastMessage = lastMessage;
    }

    /**
     * Keeps the same list object and refills it, so references from getBoyList see the new
     * contents. A null input makes addAll throw NullPointerException after the clear, leaving the
     * list empty.
     */
    public void replaceBoyList(List input)
    {
        boyList.clear();
        boyList.addAll(input);
    }

    public ArrayList getHistoryList()
    {
        return historyList;
    }

    public void setDelayMs(int delayMs)
    {
        this.delayMs = delayMs;
    }

    public void setLastTitle(String lastTitle)
    {
        this.lastTitle = lastTitle;
    }

    public void clearHistory()
    {
        historyList.clear();
    }

    public void setQueueName(String queueName)
    {
        this.queueName = queueName;
    }

    /**
     * Ids of 0 or below always give false. Otherwise it is true if any attribute, whatever its
     * key, belongs to the user.
     */
    public boolean hasAttrId(int userId)
    {
        if (userId > 0)
        {
            for (Iterator iter = attrList.iterator(); iter.hasNext();)
            {
                UserAttribute element = (UserAttribute) iter.next();
                if (element.getUserId() == userId)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public String getAvatarPath()
    {
        return avatarPath;
    }

    public void setMemberIndex(int memberIndex)
    {
        this.memberIndex = memberIndex;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public String getHeadUrl()
    {
        return headUrl;
    }

    public void setLastSeat(int lastSeat)
    {
        this.lastSeat = lastSeat;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }

    public void setPlayProgress(int playProgress)
    {
        this.playProgress = playProgress;
    }

    public String getSongName()
    {
        return songName;
    }

    public void setSelectedSeat(int selectedSeat)
    {
        this.selectedSeat = selectedSeat;
    }

    public short getTypeCode()
    {
        return typeCode;
    }

    public void setTempId(int tempId)
    {
        this.tempId = tempId;
    }

    public int getChannelCount()
    {
        return channelCount;
    }

    /**
     * Only the upper bound is tested, so an index at or past the end is ignored silently.
     */
    public void removeGuildAt(int index)
    {
        if ((guildList != null) && (guildList.size() > index))
        {
            guildList.remove(index);
        }
    }

    public int getFrameCount()
    {
        return frameCount;
    }

    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

    public int getQueueSize()
    {
        return queueSize;
    }

    /**
     * Searches applyList, not guildList. A channel found by hasGuild can still be missing here.
     */
    public boolean hasGuildBean(int channelId)
    {
        for (GuildBean bean : applyList)
        {
            if (bean.getChannelId() == channelId)
            {
                return true;
            }
        }
        return false;
    }

    public int getLastSeat()
    {
        return lastSeat;
    }

    /**
     * Removes only the first entry with this channel id, since addGuildBean allows duplicates. The
     * break right after remove prevents the enhanced for loop from throwing
     * ConcurrentModificationException.
     */
    public void removeGuildBean(int channelId)
    {
        for (GuildBean bean : applyList)
        {
            if (bean.getChannelId() == channelId)
            {
                applyList.remove(bean);
                break;
            }
        }
    }

    /**
     * 大厅用户列表的分页位置，PersonBean解析列表时累加，setRoomListPosition发送
     */
    public int counter = 0;

    /** 控制服务器地址(端口为rankLevel) */
    private String sourceUrl;

    /** 语音服务器设备ID */
    private int voiceDeviceId;

    /** HTTP心跳间隔(秒) */
    private short typeFlag;

    /** 控制连接心跳间隔(秒) */
    private short flagShort;

    /** 房间最大用户数 */
    private int pitch;

    /** 语音连接心跳间隔(秒)，房间与语音群聊共用 */
    private short state;

    /** 最近一次登录失败的错误信息，登录成功时为null */
    private String tag;

    /** 收藏/删除收藏请求的房间号(房间名为songName) */
    private int volumeLevel;

    /** 性别 */
    private int tempVolume;

    /** 房间设置请求的参数 */
    private int roomSetting;

    /** 收藏的频道 */
    private ArrayList<GuildBean> applyList = new ArrayList<GuildBean>();

    /** 等待子房间建好后再邀请的用户ID，-1为没有 */
    private int seatCount = -1;

    /** 等待进入的子房间号，-1或0为没有 */
    private int maxMembers = -1;

    public int getTempId()
    {
        return tempId;
    }

    public String getSignature()
    {
        return signature;
    }

    public int getVolume()
    {
        return volume;
    }

    public String getNotice()
    {
        return notice;
    }

    public int getSampleRate()
    {
        return sampleRate;
    }

    public int getBossLevel()
    {
        return bossLevel;
    }

    public int getJoinMode()
    {
        return joinMode;
    }

    public void setJoinMode(int joinMode)
    {
        this.joinMode = joinMode;
    }

    public void setPendingCount(int pendingCount)
    {
        this.pendingCount = pendingCount;
    }

    public void setKickList(ArrayList kickList)
    {
        this.kickList = kickList;
    }

    /**
     * The raw list is returned under a GuildBean element type without any check. Because
     * setApplicantList accepts any list, a wrong element type shows up only when a caller reads an
     * element.
     */
    public ArrayList<GuildBean> getApplicantList()
    {
        return applicantList;
    }

    public String getSourceUrl()
    {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl)
    {
        this.sourceUrl = sourceUrl;
    }

    public void setVoiceDeviceId(int voiceDeviceId)
    {
        this.voiceDeviceId = voiceDeviceId;
    }

    public short getTypeFlag()
    {
        return typeFlag;
    }

    public void setTypeFlag(short typeFlag)
    {
        this.typeFlag = typeFlag;
    }

    public void setFlagShort(short flagShort)
    {
        this.flagShort = flagShort;
    }

    public void setPitch(int pitch)
    {
        this.pitch = pitch;
    }

    public short getState()
    {
        return state;
    }

    public void setState(short state)
    {
        this.state = state;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public int getVolumeLevel()
    {
        return volumeLevel;
    }

    public void setVolumeLevel(int volumeLevel)
    {
        this.volumeLevel = volumeLevel;
    }

    public int getTempVolume()
    {
        return tempVolume;
    }

    public void setTempVolume(int tempVolume)
    {
        this.tempVolume = tempVolume;
    }

    public int getRoomSetting()
    {
        return roomSetting;
    }

    public void setRoomSetting(int roomSetting)
    {
        this.roomSetting = roomSetting;
    }

    public void clearGuildList()
    {
        guildList.clear();
    }

    /**
     * Returns the live list, so the sort done by addGuildBean and removals through this class are
     * visible to the caller.
     */
    public ArrayList<GuildBean> getApplyList()
    {
        return applyList;
    }

    /**
     * hasGuildBean, removeGuildBean and removeApplyAt all act on whatever list is stored here.
     */
    public void setApplyList(ArrayList<GuildBean> applyList)
    {
        this.applyList = applyList;
    }

    /**
     * As in removeGuildAt, an index at or past the end is ignored.
     */
    public void removeApplyAt(int index)
    {
        if ((applyList != null) && (applyList.size() > index))
        {
            applyList.remove(index);
        }
    }

    public int getSeatCount()
    {
        return seatCount;
    }

    public void setSeatCount(int seatCount)
    {
        this.seatCount = seatCount;
    }

    public int getMaxMembers()
    {
        return maxMembers;
    }

    public void setMaxMembers(int maxMembers)
    {
        this.maxMembers = maxMembers;
    }
}
