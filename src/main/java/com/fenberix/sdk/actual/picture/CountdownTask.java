/*
 * Thread that counts down once per second from startValue (10 unless given) and passes each value
 * to onTick.
 */
package com.fenberix.sdk.actual.picture;

import com.fenberix.sdk.actual.logic.model.ChatMessage;

/**
 * 每秒倒数一次，直到状态为1或倒数结束
 * 
 *
 */
public class CountdownTask extends Thread{
	
	private CountdownListener listener = null;
	private ChatMessage state = null;
	private int startValue = 10;
	
	public CountdownTask(final CountdownListener listener,final ChatMessage state){
		this.listener = listener;
		this.state = state;
	}

	public CountdownTask(final CountdownListener listener,final ChatMessage state, int startValue){
		this(listener, state);
		this.startValue = startValue;
	}
	@Override
	public void run() {
		try {
			int currentValue =  startValue;
			while(currentValue >= 0){
				// The order is checked before each tick. For example, a startValue of 2 gives
				// ticks 2, 1 and 0 unless the order becomes 1 first. Any exception reports 0.
				if (state.getOrder()==1) {
					break;
				}
				listener.onTick(currentValue--);
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			listener.onTick(0);
		}
	}
}
