package com.fenberix.sdk.actual.util;

import java.util.Timer;

/**
 *
 * 计划任务，每隔一定的时间执行心跳。
 */
public class HeartbeatScheduler {
    static String TAG = "HeartbeatUtils";
    /**
     * Incremented and reset only by ControlHeartbeatTask, which queries the room member count on
     * every 6th run.
     */
    static int heartbeatCount = 0;

    /**
     * 针对im连接的心跳维护
     * @param timer 计划任务器
     * @param period 心跳间隔
     */
    public static void scheduleImChatHeartbeat(Timer timer , int period ){
    	// A period of zero or less falls back to 30 seconds. The first run waits one full period,
    	// then repeats every period; 30 gives 30000 ms.
    	if(period <= 0)
    		period = 30 ;
    	timer.scheduleAtFixedRate(new ImChatHeartbeatTask(), period * 1000 ,  period * 1000 );    
    }
	
    /**
     * 针对room连接的心跳维护
     * @param timer 计划任务器
     * @param period 心跳间隔
     */
    public static void scheduleRoomHeartbeat(Timer timer , short period  ){
    	// period is a short widened to int before multiplying, so 32767 gives 32767000 ms without
    	// overflow.
    	if(period <= 0)
    		period = 30 ;
    	timer.scheduleAtFixedRate(new RoomHeartbeatTask(), period * 1000 ,  period * 1000 );
    }
    
    /**
     * 针对voiceRoom连接的心跳维护
     * @param timer 计划任务器
     * @param period 心跳间隔
     */
    public static void scheduleControlHeartbeat(Timer timer , short period  ){
    	if(period <= 0)
    		period = 30 ;
    	timer.scheduleAtFixedRate(new ControlHeartbeatTask(), period * 1000 ,  period * 1000 );
    }
    
    /**
     * 针对控制连接的心跳维护
     * @param timer 计划任务器
     * @param period 心跳间隔
     */
    public static void scheduleRelayHeartbeat(Timer timer , short period  ){
    	if(period <= 0)
    		period = 30 ;
    	timer.scheduleAtFixedRate(new RelayHeartbeatTask(), period * 1000 ,  period * 1000 );
    }
    
    
    /**
     * 针对VoiceRoom连接的心跳维护
     * @param timer 计划任务器
     * @param period 心跳间隔
     */
    public static void scheduleVoiceRoomHeartbeat(Timer timer , short period  ){
    	if(period <= 0)
    		period = 30 ;
    	timer.scheduleAtFixedRate(new VoiceRoomHeartbeatTask(), period * 1000 ,  period * 1000 );
    }
}
