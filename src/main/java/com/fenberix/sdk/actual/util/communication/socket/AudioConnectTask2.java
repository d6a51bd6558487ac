/*
 * Opens the audio TCP connection on an executor thread and owns its write side. run() reads host
 * and port from RoomSession, connects, writes a four-byte key request, then starts AudioReadTask2
 * on its own thread, which reads the key reply and every later packet. send() writes packets
 * through the same output stream, and close() stops the reader before closing that stream.
 * Connection or scheduling failures go to the listener with code 5.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

/**
 * 语音通道socket连接.
 */
class AudioConnectTask2 implements Runnable {

    /**
     * 语音读取线程.
     */
    private AudioReadTask2 readTask;

    /**
     * 输出流.
     */
    private OutputStream output;
    
    /**
     * socket.
     */
    private Socket socket;
    
    /**
     * 数据包.
     */
    private Packet packet;
    
    /**
     * 回调.
     */
    private RoomCallback listener;
    
    /**
     * 语音socket管理者.
     */
    final AudioSocketManager2 manager;
    
    /**
     * 构造方法.
     * @param socket socket对象.
     * @param packet 数据包.
     * @param listener 回调.
     */
    public AudioConnectTask2(final AudioSocketManager2 manager, Socket socket, Packet packet, RoomCallback listener) {
        this.manager = manager;
        this.socket = socket;
        this.packet = packet;
        this.listener = listener;
    }
    
    /**
     * 关闭链接.
     */
    public void close() {
        // readTask is set only once run() has connected, so a close() before that only closes
        // output.
        if(readTask != null) {
            readTask.close();
        }
        StreamUtil.close(output);
    }
    
    /**
     * 发送数据.
     * @param packet 数据包.
     * @throws IOException .
     */
    public void send(Packet packet) throws IOException {
        // Nothing is written until run() has set output, and a null result from toBytes() also
        // skips the write; packet itself must not be null.
        if(output != null && packet.toBytes() != null) {
            output.write(packet.toBytes());
            output.flush();
        }
    }

    /**
     * 运行.
     */
    @Override
    public void run() {
        try {
            // With no host, or a port whose low 16 bits are zero, the task ends without connecting
            // and without calling the listener.
            if(RoomSession.getInstance().getLastMessage() == null || RoomSession.getInstance().getLastMessage().length() == 0 || (RoomSession.getInstance().getEmoteCode() & 0xFFFF) <= 0) {
                return;
            }

            // Masking keeps the low 16 bits as an unsigned port, so a value stored as the 16-bit
            // -25536 becomes 40000.
            InetSocketAddress hostAddress = new InetSocketAddress(RoomSession.getInstance().getLastMessage(), RoomSession.getInstance().getEmoteCode() & 0xFFFF);
            
            // Blocks for at most 30000 ms; a timeout surfaces as an IOException and is reported
            // below.
            socket.connect(hostAddress, 30000);
            
            output = socket.getOutputStream();

            /**
             * 取得公用Ticket.
             */
            SdkLog.verbose("SubRoomClientAudio", "公用Ticket");
            // The request is one 4-byte int built from the fixed value 8211 and the group name
            // bytes. The 32-byte reply is read by AudioReadTask2, which relies on
            // manager.keyPending having been set in connect().
            byte[] keyRequest = new byte[4];
            int tag = DataEncrypt.createTag((short) 8211, RoomSession.getInstance().getGroupName().getBytes());
            ByteUtil.setInt(keyRequest, 0, tag);
            output.write(keyRequest);
            /**
             * 读写分离了哟..
             */
            this.readTask = new AudioReadTask2(manager, socket, listener);
            // The reader runs on a new thread named audio-connect-thread, not on
            // AudioSocketExecutor, so this connect task returns once the request is written.
            Thread audioThread = new Thread(this.readTask);
            audioThread.setName("audio-connect-thread");
            audioThread.start();
        } catch (RejectedExecutionException re) {
            SdkLog.verbose("SubRoomClientAudio", "读or写任务被拒绝?需要重连..");
            // Code 5 marks the audio channel in the listener calls of these audio classes.
            listener.onError(re, 5);
        } catch(IOException e) {
            SdkLog.verbose("SubRoomClientAudio", "连接服务器失败,需要重连..");
            listener.onError(e, 5);
        }
    }
}
