/*
 * Opens the IM TCP connection to a host and port passed in by the manager and owns its write side.
 * run() connects, writes a four-byte key request derived from the group name, then schedules
 * ImReadTask on ControlSocketExecutor, the same executor the control channel uses. send() writes
 * through the opened stream; otherwise it asks the current VoiceRoomManager to reconnect IM. The
 * manager's waitingKey flag tells the reader that its first reply is the key. Failures reach the
 * listener with code 3.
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
 * IM链接的任务.
 */
class ImConnectTask implements Runnable {

    /**
     * IM通讯的Outputstream
     */
    OutputStream output;
    
    /**
     * 读数据 task.
     */
    private ImReadTask readTask;
    
    /**
     * IM manager.
     */
    final IMChatSocketManager manager;
    
    /**
     * Socket Instance.
     */
    private Socket socket;
    
    /**
     * 主机.
     */
    private String host;
    
    /**
     * 端口.
     */
    private short port;
    
    /**
     * 控制 Callback.
     */
    private RoomCallback listener;
    
    /**
     * 构造方法.
     * @param manager
     * @param socket
     * @param host
     * @param port
     * @param listener
     */
    public ImConnectTask(final IMChatSocketManager manager, Socket socket, String host, short port, RoomCallback listener) {
        this.manager = manager;
        this.socket = socket;
        this.host = host;
        this.port = port;
        this.listener = listener;
    }


    /**
     * 关闭任务.
     */
    public void close() {
        // Stops the reader first so the stream failure caused by its close is not reported, then
        // closes output.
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
        // If run() has not opened output yet, or packet is null, nothing is sent and reconnectIm()
        // is requested when a VoiceRoomManager is current.
        if(packet != null && output != null) {
            output.write(packet.toBytes());
            output.flush();
        } else {
            if(VoiceRoomManager.currentInstance() != null) {
                VoiceRoomManager.currentInstance().reconnectIm();
            }
        }
    }

    /**
     * 运行任务.
     */
    @Override
    public void run() {
        try {
            // A missing host or a port of zero ends the task quietly: no socket is opened and the
            // listener is not told. The port is an unsigned 16-bit value held in a short.
            if(host == null || host.length() == 0 || (port & 0xFFFF) <= 0) {
                return;
            }
            
            // port is a short, so masking recovers ports above 32767: a stored -25536 becomes
            // 40000.
            InetSocketAddress hostAddress = new InetSocketAddress(host, port & 0xFFFF);
            
            // Waits for at most 30000 ms; a failure or timeout is reported in the IOException
            // branch.
            socket.connect(hostAddress, 30000);
            
            output = socket.getOutputStream();
            
            /**
             * 取得公用Ticket.
             */
            String ticket = RoomSession.getInstance().getGroupName();
            SdkLog.verbose("IMChatControl", "公用Ticket");
            // The group name must be set; its bytes and the fixed value 8211 give the tag, which
            // is written as one 4-byte int.
            int tag = DataEncrypt.createTag((short) 8211, ticket.getBytes());
            byte[] keyRequest = new byte[4];
            ByteUtil.setInt(keyRequest, 0, tag);
            output.write(keyRequest);
            
            /**
             * 读写分离了哟..
             */
            readTask = new ImReadTask(manager, socket, listener);
            // The reader is scheduled only after the key request is written, so its first read is
            // the key reply.
            ControlSocketExecutor.getInstance().execute(readTask);
        } catch (RejectedExecutionException re) {
        	re.printStackTrace();
        	SdkLog.verbose("IMChatControl", "读or写任务被拒绝?需要重连..");
        	// Code 3 identifies the IM channel in these listener calls, the same code ImReadTask
        	// uses.
        	listener.onError(re, 3);
        } catch(IOException e) {
        	e.printStackTrace();
        	SdkLog.verbose("IMChatControl", "连接服务器失败,需要重连..");
        	listener.onError(e, 3);
        }
    }
}
