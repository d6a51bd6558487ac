/*
 * Runnable that deletes the recorded voice file of each email message in a given list.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;

import java.util.ArrayList;

final class EmailVoiceCleaner implements Runnable {

	final ArrayList<EmailMessageBean> voiceList;

	EmailVoiceCleaner(ArrayList<EmailMessageBean> voiceList) {
		this.voiceList = voiceList;
	}

	@Override
	public void run() {
		String dir = RoomHelper.sdkDir + "/data/voice_email_message";
		for (EmailMessageBean bean : voiceList) {
			if(bean.getType() == 1) {
				// Only type 1 messages are handled; characters 4 to 35 of the content name the
				// .amr file.
				FileUtils.deleteRecursive(dir + "/" + bean.getContent().substring(4, 36) + ".amr");
			}
		}
	}
}
