/*
 * Uploads the file at path through VoiceRoomManager.uploadFile with the third argument false,
 * passing a multiple of 512 derived from RoomSession's index.
 */
package com.fenberix.sdk.actual.logic;

import com.fenberix.sdk.actual.logic.room.RoomSession;

class SpeechSendRunnable implements Runnable {
    final String path;
    final VoiceRoomManager host;
    
    SpeechSendRunnable(VoiceRoomManager mgr, String f) {
    	host = mgr;
    	path = f;
    }
    
    @Override
	public void run() {
    	// The cast truncates before multiplying: index 20000 gives 20000*6.1/64000 ≈ 1.91, then 1,
    	// then 512.
    	this.host.uploadFile(this.path,  
    			(int) (RoomSession.getInstance().index * 6.1 / 64000.0) * 512, false);
	}
}
