/*
 * Opens the control TCP connection and owns its write side. run() connects to the host and port
 * held in RoomSession, writes a four-byte key request, then schedules ControlReadTask2 on
 * ControlSocketExecutor to read the reply and every later packet. send() writes packets on the
 * same stream; when it can't, it asks the current VoiceRoomManager to reconnect the group control
 * channel. Failures are reported to the listener with code 4.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.ControlSocketExecutor;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

/**
 * 控制socket连接.
 */
class ControlConnectTask2 implements Runnable {

    /**
     * 控制读取线程.
     */
    private ControlReadTask2 readTask;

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
     * 控制socket管理者.
     */
    final ControlSocketManager2 manager;
    
    /**
     * 构造方法.
     * @param socket socket对象.
     * @param packet 数据包.
     * @param listener 回调.
     */
    public ControlConnectTask2(final ControlSocketManager2 manager, Socket socket, Packet packet, RoomCallback listener) {
        this.manager = manager;
        this.socket = socket;
        this.packet = packet;
        this.listener = listener;
    }
    
    /**
     * 关闭链接.
     */
    public void close() {
        // The reader is stopped before output is closed, so its read failure after the close is
        // not reported.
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
        // A null packet, or a stream that run() has not opened yet, triggers
        // reconnectGroupControl() instead of an exception; nothing is queued for later.
        if(packet != null && output != null) {
            output.write(packet.toBytes());
            output.flush();
        } else {
        	if (VoiceRoomManager.currentInstance() != null) {
        		VoiceRoomManager.currentInstance().reconnectGroupControl();
        	}
        }
    }

    /**
     * 运行.
     */
    @Override
    public void run() {
        try {
            // A missing host, or a port whose low 16 bits are zero, ends the task without any
            // listener call.
            if(RoomSession.getInstance().getLastTitle() == null || RoomSession.getInstance().getLastTitle().length() == 0 || (RoomSession.getInstance().getStatusCode() & 0xFFFF) <= 0) {
                return;
            }

            // 连接
            InetSocketAddress hostAddress = new InetSocketAddress(RoomSession.getInstance().getLastTitle(), RoomSession.getInstance().getStatusCode() & 0xFFFF);
            
            // The host comes from getLastTitle() and the port from getStatusCode() masked to 16
            // bits; the connect waits at most 30000 ms.
            socket.connect(hostAddress, 30000);
            output = socket.getOutputStream();

            /**
             * 取得公用Ticket.
             */
            String ticket = RoomSession.getInstance().getGroupName();
            SdkLog.verbose("SubRoomClientControl", "公用Ticket");
            // getGroupName() must not be null here; its bytes and the fixed value 8211 form the
            // tag, which is sent as one 4-byte int.
            int tag = DataEncrypt.createTag((short) 8211, ticket.getBytes());
            byte[] keyRequest = new byte[4];
            ByteUtil.setInt(keyRequest, 0, tag);
            output.write(keyRequest);
            /**
             * 读写分离了哟..
             */
            this.readTask = new ControlReadTask2(manager, socket, listener);
            // The reader runs on the same executor as this task, and a rejection lands in the
            // first catch with code 4.
            ControlSocketExecutor.getInstance().execute(readTask);
        } catch (RejectedExecutionException re) {
            SdkLog.verbose("SubRoomClientControl", "读or写任务被拒绝?需要重连..");
            listener.onError(re, 4);
        } catch(IOException e) {
            SdkLog.verbose("SubRoomClientControl", "连接服务器失败,需要重连..");
            listener.onError(e, 4);
        }
    }
}
