/*
 * Models one message in a list. parseMessages decodes a response body through TlvReader into beans
 * and skips blacklisted senders. buildRequest encodes a bean, together with the current
 * RoomSession state, into a request packet with PacketBuilder. At construction each bean takes an
 * EmojiReplacer from whichever activity instance is set, and setContent uses it to produce
 * displayContent. parseMessages also reads and then resets the static RoomHelper.requestCount and
 * lastLogMessage, so those act as a one-shot filter for the next non-empty parse.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.dao.BlacklistDao;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.FenberixActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmailMessageBean {

	public int flag = 0;
	public int unread = 0;
	public boolean read = false;

	public int emojiCode = 0;

	private int userId;
	private long time;
	private String nickname;
	private int source;
	private int type;
	private String content;
	private String extraInfo;
	private int level;
	public String account;
	public String avatarPath;
	private CharSequence displayContent;

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private EmojiReplacer emojiParser;

	/**
	 * 默认构造方法
	 */
	public EmailMessageBean() {
		// The checks run in this order, so GuildActivity takes precedence over HallActivity, which
		// takes precedence over FenberixActivity; if none is set, emojiParser stays null.
		if(GuildActivity.instance!=null){
			this.emojiParser = new EmojiReplacer(GuildActivity.instance.getActivity());
		}else if (HallActivity.instance != null) {
			this.emojiParser = new EmojiReplacer(HallActivity.instance.getActivity());
		} else if(FenberixActivity.instance != null){
			this.emojiParser =new EmojiReplacer(FenberixActivity.instance);
		}

	}

	private String url;
	public String fileName;

	/**
	 * 解析留言列表
	 * 
	 * @param respBody 响应包体
	 */
	public static ArrayList parseMessages(byte[] respBody) {
		ArrayList messages = new ArrayList();

		List groups = TlvReader.parseGroups(respBody);
		if (groups != null && groups.size() > 0) {
			for (int i = 0, l = groups.size(); i < l; i++) {
				Map group = (Map) groups.get(i);

				// 解析留言用户ID
				byte[] bufUserId = (byte[]) group.get(1);
				int userId = ByteUtil.getInt(bufUserId, 0);

				// 解析留言用户昵称
				byte[] bufUserNickname = (byte[]) group.get(2);
				String nickname = ByteUtil.readCString(bufUserNickname);

				// 解析留言用户账号
				byte[] bufUserAccount = (byte[]) group.get(3);
				String userAccount = ByteUtil.readCString(bufUserAccount);

				// 解析留言类型
				byte[] bufType = (byte[]) group.get(4);
				int type = ByteUtil.getInt(bufType, 0);

				// 解析留言内容
				byte[] bufContent = (byte[]) group.get(5);
				String content = ByteUtil.readCString(bufContent);

				// 解析留言时间
				byte[] bufTime = (byte[]) group.get(6);
				String timeString = ByteUtil.readCString(bufTime);
				// The time arrives as decimal text; a value that is not a valid long throws
				// NumberFormatException out of parseMessages.
				long time = Long.parseLong(timeString);

				SdkLog.verbose(EmailMessageBean.class.getSimpleName(),
						"留言用户ID:" + userId);
				SdkLog.verbose(EmailMessageBean.class.getSimpleName(),
						"留言用户昵称:" + nickname);
				SdkLog.verbose(EmailMessageBean.class.getSimpleName(),
						"留言用户账号:" + userAccount);
				SdkLog.verbose(EmailMessageBean.class.getSimpleName(),
						"留言类型:" + type);
				SdkLog.verbose(EmailMessageBean.class.getSimpleName(),
						"留言内容:" + content);
				SdkLog.verbose(EmailMessageBean.class.getSimpleName(), "留言时间:"
						+ time);

				//屏蔽黑名单的数据
				if (BlacklistDao.isBlacklisted(userAccount) == false) {
				// When requestCount is exactly 2, a message whose account equals lastLogMessage is
				// also dropped; with requestCount 1, the same account passes.
				if (!(RoomHelper.requestCount == 2 && userAccount
						.equals(RoomHelper.lastLogMessage))) {
					// The account is stored in extraInfo rather than account, and source is fixed
					// at 1 for every bean built from a response.
					EmailMessageBean messageBean = new EmailMessageBean();
					// 设置留言用户ID
					messageBean.setUserId(userId);
					// 设置留言用户昵称
					messageBean.setNickname(nickname);
					// 设置留言用户账号
					messageBean.setExtraInfo(userAccount);
					// 设置留言来源
					messageBean.setSource(1);
					// 设置留言类型
					messageBean.setType(type);
					// 设置留言内容
					messageBean.setContent(content);
					// 设置留言时间
					messageBean.setTime(time);

					messages.add(messageBean);
				}
				}
			}

			// These are reset only after a non-empty parse, so an empty response leaves the filter
			// state in place for a later call.
			RoomHelper.requestCount = 0;
			RoomHelper.lastLogMessage = "";
		}

		return messages;
	}

	/**
	 * 构建留言请求包
	 * 
	 * @return 留言请求包
	 */
	public static byte[] buildRequest(EmailMessageBean msgBean) {
		// 判断接口调用的参数
		boolean isOnlyPlaying = false;
		// isOnlyPlaying is true when the session is playing but not ready, and this changes what
		// tag 3 carries.
		if (RoomSession.getInstance().isReady() == false
				&& RoomSession.getInstance().isPlaying()) {
			isOnlyPlaying = true;
		}

		// Tags 1 to 6 are appended in order: member id, song URL, the tag-3 text, type, content,
		// and time as a decimal string, the text form parseMessages reads back with
		// Long.parseLong.
		PacketBuilder builder = PacketBuilder.create();

		// 封装留言用户id
		builder.appendInt(1, RoomSession
				.getInstance().getCurrentMemberId());

		// 封装留言歌曲身份Id
		builder.appendString(2,
				RoomSession.getInstance().getSongUrl());
		// In that case tag 3 holds the room title; otherwise it holds the current member id as
		// decimal text.
		if (isOnlyPlaying) {
			// 封装留言歌曲名称
			builder.appendString(3,
					RoomSession.getInstance().getRoomTitle());
		} else {
			// 封装留言歌曲名称
			builder.appendString(3,
					RoomSession.getInstance().getCurrentMemberId() + "");
		}

		// 封装留言类型
		builder.appendInt(4,
				msgBean.getType());

		// 封装留言内容
		builder.appendString(5,
				msgBean.getContent());

		// 封装留言时间
		builder.appendString(6,
				String.valueOf(msgBean.getTime()));

		return builder.build();
	}

	/**
	 * 获取userId
	 * 
	 * @return
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * 设置userId
	 * 
	 * @param userId
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * 设置时间
	 * 
	 * @param time
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * 设置用户名称
	 * 
	 * @param nickname
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 获取用户名称
	 * 
	 * @return
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * 设置source
	 * 
	 * @param source
	 */
	public void setSource(int source) {
		this.source = source;
	}

	public int getSource() {
		return source;
	}

	/**
	 * 设置类型
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 设置extraInfo
	 * 
	 * @param extraInfo
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public int getType() {
		return type;
	}

	/**
	 * 设置level
	 * 
	 * @param level
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 设置用户账号
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public String getContent() {
		return content;
	}

	/**
	 * 设置content，并生成带表情的显示内容
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;

		if (this.content != null && this.content.length() > 2) {
			String emojiStr = this.content.substring(0, 2);
			if (emojiStr.matches("\\d")) {
				emojiCode = Integer.parseInt(this.content.substring(0, 2));
				this.content = this.content.substring(2);
			}
		}
		// displayContent is produced only when one of the activity instances is set, using the
		// same checks the constructor used to create emojiParser; otherwise it keeps its previous
		// value.
		if (GuildActivity.instance != null) {
			this.displayContent = emojiParser
					.replaceEmoji(this.content);
		} else if (HallActivity.instance != null) {
			this.displayContent = emojiParser
					.replaceEmoji(this.content);
		} else if (FenberixActivity.instance != null) {
			this.displayContent = emojiParser
					.replaceEmoji(this.content);
		}

	}

	/**
	 * 设置url
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		// fileName is set to the text after the last '/' only when that slash is not at index 0:
		// "a/b.png" gives "b.png", while "/b.png" or a URL with no slash leaves fileName as it
		// was.
		if (null != url && url.length() > 0) {
			int index = url.lastIndexOf("/");
			if (index > 0) {
				this.fileName = url.substring(index + 1);
			}
		}
		this.url = url;
	}

	/**
	 * 获取时间
	 * 
	 * @return
	 */
	public long getTime() {
		return this.time;
	}

	/**
	 * Null until setContent runs while an activity instance is available.
	 */
	public CharSequence getDisplayContent() {
		return displayContent;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * 获取account
	 * 
	 * @return
	 */
	public String getAccount() {
		return account;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	public String getUrl() {
		return url;
	}

}
