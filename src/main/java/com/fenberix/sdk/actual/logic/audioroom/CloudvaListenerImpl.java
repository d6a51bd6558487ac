/*
 * Receives audio packets and hands them to AudioManager or AudioExtManager codec calls, all
 * reporting through one PcmForwarder that reads back this object's audioType to pick the player.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Handler;

import com.fenberix.sdk.actual.logic.codec.DataCallback;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.ByteArrayOutputStream;

public class CloudvaListenerImpl implements AudioDataListener {
    /**
     * Last type seen by onAudioData; it stays -1 until then, so PcmForwarder plays nothing on its
     * time >= 0 path.
     */
    int audioType = -1;
    ByteArrayOutputStream pcmBuffer = new ByteArrayOutputStream();
    private byte[] pendingBytes = null;
    private int bufferSize = 2048;
    private Handler handler = new AudioDataHandler(this);

    public CloudvaListenerImpl() {

    }

    @Override
    public void onAudioData(int audioType, int time, int roomId, byte[] data) {
        if (data != null) {
            SdkLog.verbose("CloudvaListenerImpl", "接收到的amr语音数据size为：" + data.length);
            // Type 0 uses AudioManager and 1 uses AudioExtManager; any other value encodes nothing
            // but is still stored below.
            if (audioType == 0) {
                if (AudioManager.getInstance() != null)
                    AudioManager.getInstance().encodeAac(time, data, decoderCallback);
            } else if (audioType == 1) {
                if (AudioExtManager.getInstance() != null)
                    AudioExtManager.getInstance().encodeAac(time, data, decoderCallback);
            }
            this.audioType = audioType;
        }
    }

    @Override
    public void onAacData(int time, int roomId, byte[] data) {
        // data must be non-null here, since its length is read before any check.
        SdkLog.verbose("CloudvaListenerImpl", "接收到的aac语音数据size为：" + data.length);
        if (AudioManager.getInstance() != null)
            AudioManager.getInstance().decodeAac(0, data, decoderCallback);
    }

    DataCallback decoderCallback = new PcmForwarder(this);
}
