package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * IM读任务.
 */
class ImReadTask implements Runnable {

    /**
     * IM Controller.
     */
    final IMChatSocketManager manager;
    
    /**
     * input stream.
     */
    private InputStream input;
    
    /**
     * socket.
     */
    private Socket socket;
    
    /**
     * 控制 Callback.
     */
    private RoomCallback listener;
    
    /**
     * 运行标识.
     */
    private boolean running;
    
    
    /**
     * 构造方法.
     * @param manager 链接管理者.
     * @param socket socket对象.
     * @param listener listenner.
     */
    public ImReadTask(IMChatSocketManager manager, Socket socket, RoomCallback listener) {
        this.manager = manager;
        this.socket = socket;
        this.listener = listener;
        this.running = true;
    }
    
    /**
     * 关闭任务.
     */
    public void close() {
        // listener.onSuccess() fires before the stream is closed. Closing a socket's input stream
        // closes the socket, so a read blocked in run() ends with an IOException.
        running = false;
        listener.onSuccess();
        StreamUtil.close(input);
        SdkLog.verbose("IMChatControl", "ReadTask成功关闭");
    }

    /**
     * 运行.
     */
    @Override
    public void run() {
        try {
            SdkLog.verbose("IMChatControl", "进入ReadTask");
            // running is cleared only by close(); the loop also ends on the first IOException,
            // which is reported with code 3 unless close() caused it.
            while(running) {
                if(input == null) {
                    input = socket.getInputStream();
                }
                // The first frame after connecting is the 32-byte key reply, read in full before
                // any packet is parsed.
                if (manager.waitingKey) { 
                    byte[] keyRequest = new byte[32];
                    StreamUtil.readFully(input, keyRequest);
                    String key = ByteUtil.readCString(keyRequest);
                    manager.waitingKey = false;
                    SdkLog.verbose("IMChatControl", "得到(控制连接)加解密key");
                    if(key != null) {
                        // A null key keeps the previous pendingUserName, which every later
                        // receivePacket uses.
                        RoomHelper.pendingUserName = key;
                    }
                    // Login goes out from this reader thread only after the key is stored.
                    manager.login(RoomSession.getInstance().getCurrentMemberId());
                } else {
                	// The packet is always read; it is handed on only while the manager is live
                	// (disconnect() clears the instance before closing this task).
                	InfoWrapper info = DataPackageUtils.receivePacket(input, RoomHelper.pendingUserName);
                	if (listener != null && IMChatSocketManager.instance != null) {
                		listener.onResponse(info, 3);
                	}
                }
            }
        } catch (IOException e) {
        	e.printStackTrace();
            SdkLog.verbose("IMChatControl", "断线了?重连...");
            // After close() the blocked read ends with this exception too; that is no drop.
            if (running) {
                listener.onError(e, 3);
            }
        }
    }


}
