/*
 * One HTTP request run as a Runnable by HttpRequestManager. run builds a body, posts it through
 * HttpProtocolManager, parses the reply and passes it to listener.onResult, or calls onError with
 * code -1 on IOException. The body comes from the first available source: bytes given to the
 * constructor, then the UserInfo's own packet, otherwise a packet built from the command and
 * values already stored in RoomSession. Those session values must therefore be set before the task
 * runs. Both callbacks run on the worker thread.
 */
package com.fenberix.sdk.actual.util.communication.http;

import com.fenberix.sdk.actual.logic.model.UserInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;

import java.io.IOException;

/**
 * 一个HTTP请求：按命令号从RoomSession取出请求方法事先写入的值，组成TLV包体
 * （标签200为命令号，201为会话凭据，1为本人ID），POST后把回应交给listener。
 */
public class RequestTask implements Runnable {

	private final ResponseListener listener;
	private final int cmd;
	private UserInfo user;
	private byte[] body;

	public RequestTask(ResponseListener listener, int cmd) {
		this.listener = listener;
		this.cmd = cmd;
	}

	public RequestTask(ResponseListener listener, int cmd, UserInfo user) {
		this(listener, cmd);
		this.user = user;
	}

	RequestTask(ResponseListener listener, int cmd, byte[] body) {
		this(listener, cmd);
		this.body = body;
	}

	@Override
	public void run() {
		try {
			// Only IOException is caught here, so other exceptions from building or parsing leave
			// the listener without a callback.
			byte[] reply = HttpProtocolManager.getInstance().post(buildBody());
			TlvReader reader = new TlvReader();
			reader.parse(reply);
			listener.onResult(cmd, reader);
		} catch (IOException e) {
			SdkLog.error("RequestTask", "请求失败 " + cmd + " " + e);
			listener.onError(cmd, -1, e.getMessage());
		}
	}

	/**
	 * Example: cmd 1179666 with no body or user gives tags 200=1179666, 201=group name, 1=member
	 * ID and 2=getChannelCount().
	 */
	private byte[] buildBody() {
		if (body != null) {
			return body;
		}
		if (user != null) {
			return user.toPacket();
		}
		RoomSession session = RoomSession.getInstance();
		PacketBuilder builder = PacketBuilder.create();
		builder.appendInt(200, cmd);
		builder.appendString(201, session.getGroupName());
		builder.appendInt(1, session.getCurrentMemberId());
		// Each case adds its own tags from 2 upward. Commands without a case, such as the
		// heartbeat 1048834, send only the three common tags.
		switch (cmd) {
		case 1048832:// 语音房间地址
		case 1048836:// 控制房间地址
			builder.appendInt(2, session.getTempId());
			break;
		case 1048840:// 创建频道
			builder.appendString(2, session.getSongAuthor());
			builder.appendInt(3, session.getLogCount());
			break;
		case 1048864:// 收藏房间
		case 1048868:// 删除收藏
			builder.appendInt(2, session.getVolumeLevel());
			builder.appendString(3, session.getSongName());
			break;
		case 1048884:// 发送短信
			builder.appendInt(2, session.getMaxSeats());
			builder.appendBytes(3, session.getAvatarBytes());
			builder.appendString(4, session.getAvatarPath());
			break;
		case 1049088:// 上传音视频信息
			builder.appendString(2, session.getSignature());
			builder.appendInt(3, session.getBossLevel());
			builder.appendInt(4, session.getRoomId());
			break;
		case 1179664:// 修改个人信息
			builder.appendString(2, session.getSongUrl());
			builder.appendInt(3, session.getTempVolume());
			builder.appendInt(4, session.getFrameCount());
			builder.appendInt(5, session.getSampleRate());
			builder.appendString(6, session.getNotice());
			break;
		case 1179666:// 查询用户信息
			builder.appendInt(2, session.getChannelCount());
			break;
		case 1114128:// 点播音乐
			builder.appendInt(2, session.getTempId());
			// Reads the public pendingRoomId field directly, so it must be set before the task is
			// queued.
			builder.appendInt(3, session.pendingRoomId);
			break;
		case 1114130:// 关闭音乐
			builder.appendInt(2, session.getTempId());
			break;
		case 1048629:// 房间设置
			builder.appendInt(2, session.getRoomSetting());
			break;
		default:
			break;
		}
		return builder.build();
	}
}
