/*
 * Holds the single audio connection: one socket, one AudioConnectTask2 and the keyPending flag
 * that the reader consults. connect() prepares the socket and hands the connect task to
 * AudioSocketExecutor. send() and sendAudioLogin() write through that task. disconnect() and
 * releaseAll() close the task, then the socket, then release the executor. The key from the reply
 * is kept in the static RoomHelper.lastError, which AudioReadTask2 also uses to decode packets.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.AudioSocketExecutor;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.RejectedExecutionException;

/**
 * 语音socket连接管理者.
 */
public class AudioSocketManager2 {

    /**
     * socket instance.
     */
    Socket socket;
    
    /**
     * socket 单例.
     */
    private static AudioSocketManager2 instance;
    
    /**
     * 锁用的字节数组.
     */
    private static byte[] lock = new byte[0];
    
    /**
     * 语音socket连接任务.
     */
    AudioConnectTask2 connectTask;
    
    /** 等待key标识. */
    boolean keyPending = false;
    
    private AudioSocketManager2() {}
    
    /**
     * 单例.
     * @return 返回语音socket连接管理者.
     */
    public static AudioSocketManager2 getInstance() {
        // Double-checked creation under the lock; releaseAll() clears instance, so the next call
        // builds a fresh manager.
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new AudioSocketManager2();
                }
            }
        }
        return instance;
    }
    
    /**
     * 发送登录信息.
     * @param currentId 当前登录ID.
     * @param lastId
     * @param isAnchor
     * @throws IOException 流异常.
     */
    void sendAudioLogin(int currentId, int lastId, int isAnchor) throws IOException {
        PacketBuilder builder = PacketBuilder.create();
        // Body fields by id: 1 is the current member id, 2 the lastId value and 3 the isAnchor
        // flag as a byte. AudioReadTask2 passes the retry count as lastId and 0 as isAnchor.
        builder.appendInt(1, (int)currentId); builder.appendInt(2, lastId); builder.appendByte(3, isAnchor);
        // The packet carries the audio host and port values, the body, the constant 0x03000000 and
        // the key currently stored, so it must be built after the key reply was read.
        send(5, new Packet(RoomSession.getInstance().getLastMessage(), RoomSession.getInstance().getEmoteCode(), builder.build(), 0x03000000, RoomHelper.lastError));
    }
    
    /**
     * 发送数据.
     * @param tag 语音socket连接的标识.
     * @param packet 数据内容包.
     * @throws IOException .
     */
    public void send(int tag, Packet packet) throws IOException {
        // With no connect task, the packet is dropped without any error.
        if(connectTask != null) {
            connectTask.send(packet);
        }
    }
    
    /**
     * 连接.
     * @param operateId sop操作Id
     * @param packet packet内容.
     * @param listener 监听器.
     */
    public void connect(int operateId, Packet packet, RoomCallback listener) {
        // Set before the task runs so the reader treats its first read as the key reply; the old
        // key is emptied at the same time.
        keyPending = true;
        RoomHelper.lastError = "";
        // Each call makes a fresh socket and task and overwrites the fields that disconnect()
        // later closes.
        this.socket = new Socket();
        try {
            // A failure to disable Nagle's algorithm is only printed, and the connection still
            // goes ahead.
            socket.setTcpNoDelay(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        connectTask = new AudioConnectTask2(this, socket, packet, listener);
        
        try {
            // A rejected task is reported with code 5, but only when a listener was given.
            AudioSocketExecutor.getInstance().execute(connectTask);
        } catch (RejectedExecutionException e) {
            SdkLog.verbose("SubRoomClientAudio", "RejectedExecutionException");
            if (listener != null) {
                listener.onError(e, 5);
            }
        }
    }
    
    /**
     *断开该Socket连接.
     */
    public void disconnect() {
        SdkLog.verbose("SubRoomClientAudio", "disconnect");
        try {
            // The task goes first: it stops the reader and closes the output stream before the
            // socket itself is closed.
            if(connectTask != null) {
                connectTask.close();
                connectTask = null;
            }
            if(socket != null) {
                socket.close();
                socket = null;
            }
            // An IOException from closing the socket is ignored, and in that case this executor
            // release is skipped.
            AudioSocketExecutor.getInstance().release();
        } catch (IOException e) {}
    }    
    
    /**
     * 释放所有连接.
     */
    public void releaseAll() {
        SdkLog.verbose("SubRoomClientAudio", "关闭 语音socket");
        SdkLog.verbose("SubRoomClientAudio", "关闭 语音socket disconnectAll");
        try {
            // Clearing the singleton first means later getInstance() calls get a new manager while
            // this one finishes closing.
            instance = null;
            if(connectTask != null) {
                connectTask.close();
                connectTask = null;
            }
            if(socket != null) {
                socket.close();
                socket = null;
            }
            AudioSocketExecutor.getInstance().release();
        } catch (IOException e) {}
    }
}
