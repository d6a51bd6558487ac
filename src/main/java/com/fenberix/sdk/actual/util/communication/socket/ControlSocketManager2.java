/*
 * Keeps the single control connection: the socket, the ControlConnectTask2 and the keyPending flag
 * read by ControlReadTask2. connect() empties the key, prepares a socket without Nagle delay and
 * schedules the connect task on ControlSocketExecutor. After the reader gets the key it calls
 * sendLogin(), which builds the login packet and writes it through send(). When no task exists,
 * send() asks the current VoiceRoomManager to reconnect the group control channel. disconnectAll()
 * clears the singleton, closes the task and the socket, then releases the executor.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.ControlSocketExecutor;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.FenberixActivity;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.RejectedExecutionException;

/**
 * 控制socket连接管理者.
 */
public class ControlSocketManager2{

    /**
     * socket对象,仅此一个.
     */
    Socket socket;
    
    /** 控制socket连接线程. */
    ControlConnectTask2 connectTask;
    
    /** 单例. */
    private static ControlSocketManager2 instance;
    
    /** 等待key标识. */
    boolean keyPending = false;
    
    /** 锁对象. */
    private static byte[] lock = new byte[0];
    
    /**
     * 单例的构造方法.
     */
    private ControlSocketManager2() {
    }
    
    /**
     * 单例.
     * @return 返回控制socket连接管理者.
     */
    public static ControlSocketManager2 getInstance() {
        // Double-checked creation under the lock; disconnectAll() sets instance to null, so a
        // later call creates a new manager.
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new ControlSocketManager2();
                }
            }
        }
        return instance;
    }
    
    /**
     * 发送登录信息.
     * @param currentId 当前登录人ID.
     * @param lastId
     * @param songUrl
     * @param temp
     * @param title
     * @param alias
     * @throws IOException 流异常.
     */
    public void sendLogin(int currentId, int lastId, String songUrl, String temp, String title, String alias) throws IOException {
        // Nickname and head icon come from the preferences of FenberixActivity.instance.
        String name = PreferenceStore.getNickname(FenberixActivity.instance);
        int iconId = PreferenceStore.getHeadIcon(FenberixActivity.instance);
        String iconName;
        // iconName joins the icon id and the nickname with two asterisks, so icon 7 and nickname
        // abc give 7**abc.
        if(name != null && name.length() > 0) {
            iconName = iconId + "**" + name;
        } else {
            iconName = iconId + "**" + name;
        }
        PacketBuilder builder = PacketBuilder.create();
        // Body fields by id: 1 is the current member id, 2 lastId (the retry count when called
        // from ControlReadTask2), 4 iconName, 3 temp (the group name there) and 5 title.
        builder.appendInt(1, (int)currentId); builder.appendInt(2, (int)lastId); builder.appendString(4, iconName); builder.appendString(3, temp); builder.appendString(5, title);
        // The packet is built from the control host and port values, the body, the constant
        // 0x02000000 and whatever key RoomHelper.lastNotice holds at this moment.
        send(4, new Packet(RoomSession.getInstance().getLastTitle(), RoomSession.getInstance().getStatusCode(), builder.build(), 0x02000000, RoomHelper.lastNotice));
    }

    /**
     * 发送数据.
     * @param tag 标签.
     * @param packet  数据包.
     * @throws IOException .
     */
    public void send(int tag, Packet packet) throws IOException {
        // Without a connect task nothing is sent; instead a reconnect is requested when a
        // VoiceRoomManager is current.
        if(connectTask != null) {
            connectTask.send(packet);
        } else {
        	if (VoiceRoomManager.currentInstance() != null) {
        		VoiceRoomManager.currentInstance().reconnectGroupControl();
        	}
        }
    }
    /**
     * 连接控制通道.
     * @param operateId sop操作id
     * @param packet packet内容.
     * @param listener 监听器.
     */
    public void connect(int operateId, Packet packet, RoomCallback listener) {
        // Set before the task is scheduled so the reader takes its first read as the key reply;
        // the stored key is emptied at the same time.
        keyPending = true;
        RoomHelper.lastNotice = "";
        this.socket = new Socket();
        try {
			socket.setTcpNoDelay(true);// 禁Nagle算法.
		} catch (SocketException e) {
			// The failure is only printed, and the connection goes on with default socket options.
			e.printStackTrace();
		}

        connectTask = new ControlConnectTask2(this, socket, packet, listener);
        try {
            // A rejected task is reported with code 4, but only if a listener was given.
            ControlSocketExecutor.getInstance().execute(connectTask);
        } catch (RejectedExecutionException e) {
            SdkLog.verbose("SubRoomClientControl", "RejectedExecutionException");
            if (listener != null) {
                listener.onError(e, 4);
            }
        }
    }

    /**
     * 释放所有资源.
     */
    public void disconnectAll() {
        SdkLog.verbose("SubRoomClientControl", "进入disconnectAll");
        try {
            // The singleton is cleared first, so getInstance() returns a new manager from now on
            // while this one finishes closing.
            instance = null;
            if(connectTask != null) {
                connectTask.close();
            }
            if(socket != null) {
                socket.close();
                socket = null;
            }
            // An IOException from socket.close() is swallowed and skips this release.
            ControlSocketExecutor.getInstance().release();
        } catch (IOException e) {}
    }
}
