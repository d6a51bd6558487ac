/*
 * Takes PCM frames from the codecs: audioType 1 goes to music playback; otherwise a non-negative
 * time plays via the manager matching the listener's stored audioType, and a negative time goes to
 * AudioRoomListener.pcmReceiver if set.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import com.fenberix.sdk.actual.logic.codec.DataCallback;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.util.SdkLog;

class PcmForwarder implements DataCallback {
    final CloudvaListenerImpl mListener;

    PcmForwarder(CloudvaListenerImpl listener) {
        mListener = listener;
    }

    @Override
    public void onData(int time, byte[] dat, int audioType) {
        // dat must be non-null, because this length read sits outside the try.
        SdkLog.verbose("CloudvaListenerImpl", "pcm语音数据size为：" + dat.length);
        // Catches exceptions below, such as a null AudioManager on the music path, so they do not
        // reach the calling codec.
        try {
            if (audioType == 1) {
                AudioManager.getInstance().playMusicPcm(time, dat);
            } else {
                if (time >= 0) {
                    if (mListener.audioType == 0) {
                        if (AudioManager.getInstance() != null)
                            AudioManager.getInstance().playPcm(time, dat);
                    } else if (mListener.audioType == 1) {
                        if (AudioExtManager.getInstance() != null)
                            AudioExtManager.getInstance().playPcm(time, dat);
                    }
                } else if (AudioRoomListener.pcmReceiver != null) {
                    AudioRoomListener.pcmReceiver.onPcmData(dat);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
