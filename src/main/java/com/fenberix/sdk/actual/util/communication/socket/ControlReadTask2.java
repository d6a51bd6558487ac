/*
 * Reads the control socket until closed. While the manager's keyPending flag is set, it reads the
 * 32-byte key reply, stores the key in RoomHelper.lastNotice and sends the control login. After
 * that, each pass decodes one packet with that key and hands it to the listener with code 4.
 * close() clears running first, so the exception from the closed stream is not reported as a
 * disconnect.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * 控制socket读取线程.
 */
class ControlReadTask2 implements Runnable {

    /**
     * socket连接管理类.
     */
    final ControlSocketManager2 manager;
    
    /**
     * Socket对象.
     */
    private Socket socket;
    
    /**
     * 用于读数据的inputstream.
     */
    private InputStream input;
    
    /**
     * 控制 Callback.
     */
    private RoomCallback listener;
    
    /**
     * 运行标识.
     */
    private volatile boolean running;
    
    /**
     * 构造方法.
     * @param manager 链接管理者.
     * @param socket socket对象.
     * @param listener listenner.
     */
    public ControlReadTask2(final ControlSocketManager2 manager, Socket socket, RoomCallback listener) {
        this.manager = manager; this.socket = socket;this.listener = listener;this.running = true;
    }
    
    /**
     * 关闭任务.
     */
    public void close() {
        // Order matters: running goes false before input is closed. onSuccess is called on every
        // close, including when run() never started.
        running = false;listener.onSuccess();StreamUtil.close(input);
        SdkLog.verbose("SubRoomClientControl", "ReadTask成功关闭");
    }

    /**
     * 运行.
     */
    @Override
    public void run() {
        try {
            SdkLog.verbose("SubRoomClientControl", "进入ReadTask");
            while(running) {
                if(input == null) {
                    // Fetched on the reader thread the first time through and reused after that.
                    input = socket.getInputStream();
                }
                if (manager.keyPending) { 
                    byte[] keyRequest = new byte[32];
                    // Waits for the full 32-byte key reply; the key is read as a C string from its
                    // start.
                    StreamUtil.readFully(input, keyRequest);
                    String key = ByteUtil.readCString(keyRequest);
                    // Cleared before the login so the next pass reads normal packets; an
                    // IOException from sendLogin goes to the catch below.
                    manager.keyPending = false;
                    SdkLog.verbose("SubRoomClientControl", "得到(控制连接)加解密key");
                    if(key != null) {
                        RoomHelper.lastNotice = key;
                    }
                    // The login uses the member id, the retry count, the group name, the room
                    // title and other session values as they are at this moment.
                    manager.sendLogin(RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getSongUrl(), RoomSession.getInstance().getGroupName(), RoomSession.getInstance().getRoomTitle(), RoomSession.getInstance().getAlias());
                } else {
                	// Decrypts with lastNotice, which connect() reset to an empty string and which
                	// stays empty if the key reply gave null.
                	listener.onResponse(DataPackageUtils.receivePacket(input, RoomHelper.lastNotice), 4);
                }
            }
        } catch (IOException e) {
            if (running) {
                SdkLog.verbose("SubRoomClientControl", "断线了?重连...");
                listener.onError(e, 4);
            }
        }
    }
}
