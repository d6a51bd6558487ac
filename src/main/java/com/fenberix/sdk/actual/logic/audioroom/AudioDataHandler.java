/*
 * Decodes each message's obj as a byte array through AudioManager.decodeAac, handing PCM to the
 * owner's decoderCallback; given no Looper, it runs on the constructing thread's looper.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.voice.AudioManager;

class AudioDataHandler extends Handler {
    final CloudvaListenerImpl mListener;

    AudioDataHandler(CloudvaListenerImpl listener) {
        mListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        byte[] mData = (byte[]) msg.obj;
        if (AudioManager.getInstance() != null)
            AudioManager.getInstance().decodeAac(0, mData, mListener.decoderCallback);
    }
}
