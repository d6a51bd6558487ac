/*
 * Reads the audio socket on its own thread until closed. The first pass after connect() sees the
 * manager's keyPending flag, reads the 32-byte key reply, stores it in RoomHelper.lastError and
 * sends the audio login. Each later pass decodes one packet with that key and hands it to the
 * listener with code 5. close() clears running so that the read failure it causes is not reported
 * as a drop.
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
 * 语音通道socket读取线程.
 */
class AudioReadTask2 implements Runnable {

    /**
     * socket连接管理类.
     */
    final AudioSocketManager2 manager;
    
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
    public AudioReadTask2(final AudioSocketManager2 manager, Socket socket, RoomCallback listener) {
        this.manager = manager;
        this.socket = socket;
        this.listener = listener;
        this.running = true;
    }
    
    /**
     * 关闭任务.
     */
    public void close() {
        // running is cleared before the stream is closed, so the IOException that ends the blocked
        // read is seen with running false and is not passed to onError; onSuccess is called on
        // every close.
        running = false;
        listener.onSuccess();
        StreamUtil.close(input);
        SdkLog.verbose("SubRoomClientAudio", "ReadTask成功关闭");
    }

    /**
     * 运行.
     */
    @Override
    public void run() {
        try {
            SdkLog.verbose("SubRoomClientAudio", "进入ReadTask");
            while(running) {
                // The input stream is fetched on the reader thread the first time through and
                // reused on later passes.
                if(input == null) {
                    input = socket.getInputStream();
                }
                
                if (manager.keyPending) { 
                    byte[] keyRequest = new byte[32];
                    // Waits for the full 32-byte key reply; the key is read as a C string from its
                    // start.
                    StreamUtil.readFully(input, keyRequest);
                    String key = ByteUtil.readCString(keyRequest);
                    // Cleared before the login so the next pass decodes normal packets; an
                    // IOException from sendAudioLogin ends the loop through the catch below.
                    manager.keyPending = false;
                    SdkLog.verbose("SubRoomClientAudio", "得到加解密key");
                    // A null key keeps the previous value, which connect() reset to an empty
                    // string.
                    if(key != null) {
                        RoomHelper.lastError = key;
                    }
                    manager.sendAudioLogin(RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getRetryCount(), 0);
                } else {
                    // Each call reads one whole packet and decrypts it with the key from the
                    // handshake.
                    listener.onResponse(DataPackageUtils.receivePacket(input, RoomHelper.lastError), 5);
                }
            }
        }  catch(IOException e) {
            if (running) {
                SdkLog.verbose("SubRoomClientAudio", "断线了?重连...");
                listener.onError(e, 5);
            }
        }
    }
}
