/*
 * Uploads the file at path through VoiceRoomManager.uploadFile with the third argument true,
 * passing a multiple of 512 derived from RoomSession's index.
 */
package com.fenberix.sdk.actual.logic;

import com.fenberix.sdk.actual.logic.room.RoomSession;

class MusicSendRunnable implements Runnable {
    final String path;
    final VoiceRoomManager host;
    
    MusicSendRunnable(VoiceRoomManager mgr, String f) {
    	host = mgr;
    	path = f;
    }
    
    @Override
	public void run() {
    	// The cast truncates before multiplying: index 50000 gives 1.13, then 1, then 512; index
    	// 88200 gives 1024.
    	this.host.uploadFile(this.path,  
    			(int) (RoomSession.getInstance().index / 44100.0) * 512, true);
	}
}
