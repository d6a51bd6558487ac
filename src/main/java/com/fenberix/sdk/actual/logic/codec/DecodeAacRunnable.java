/*
 * Runs on CodecService's decode thread, pulling up to 1024 AAC bytes at a time from the shared
 * RingQueue until service.running is cleared. RingQueue reads and decoder output bytes are counted
 * separately. While RoomHelper.messageCounter is 0, each nonempty read goes to initDecoder, and
 * those bytes are not returned to the queue. After a nonzero init result, reads are decoded to
 * PCM. Bytes the decoder did not consume are pushed back to the head of the queue, and the PCM
 * goes to AudioRoomListener.captureDevice.
 */
package com.fenberix.sdk.actual.logic.codec;

import android.os.SystemClock;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.AudioRoomListener;
import com.fenberix.sdk.actual.util.SdkLog;

class DecodeAacRunnable implements Runnable {
    final CodecService service;

    DecodeAacRunnable(CodecService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // aacData caps each read at 1024 bytes, and tmpBuffer receives up to 8192 bytes of decoded
        // PCM per call.
        byte[] aacData = new byte[1024];
        byte[] tmpBuffer = new byte[4096 * 2];

        try {
            SdkLog.verbose("CodecService", "start run DecodeAACRunnable :  " + service.running);
            AacDecoder.openDecoder();
            service.running = true;
            // Resetting to 0 makes the first data after start go through initDecoder.
            RoomHelper.messageCounter = 0;  
            while (service.running){	          
    	          int len = service.ringQueue.read(aacData);
    	          
    	          // On an empty queue the thread polls again after a 1 ms sleep rather than
    	          // blocking.
    	          if(len<=0){
    	        	  //休眠1毫秒
    	        	  SystemClock.sleep(1);
    	        	  continue;
    	          }
    	          
    	          if (RoomHelper.messageCounter == 0) {
    	        	    int[] len2 = AacDecoder.initDecoder(aacData, aacData.length);
    	        	    SdkLog.info("CodecService","isInit === " + len2[0]);
    	  				SdkLog.info("CodecService","frequence === " + len2[1]);
    	  				SdkLog.info("CodecService","channelConfig === " + len2[2]);
    					// len2[0] is the init result. Zero keeps this branch for the next read,
    					// and a nonzero value switches to decoding.
    					RoomHelper.messageCounter = len2[0];
    	          }else{
    	        	  // readSize is the number of AAC bytes consumed, and len2[1] is the number of
    	        	  // PCM bytes written to tmpBuffer.
    	        	  int[] len2 = AacDecoder.decoderAacToPcm(aacData,len,tmpBuffer);
    	        	  int readSize = len2[0];
    	        	  if ( readSize > 0) {
    	        		  SdkLog.info("CodecService",  "readSize ======= " + readSize);
    	        		  SdkLog.info("CodecService",  "pcmSize ======= " + len2[1]);
    	        		  // Example: a 1024-byte read with 400 consumed pushes the other 624 bytes
    	        		  // to the front, so they are read first next time.
    	        		  if(len > readSize){
    	        			  SdkLog.verbose("DecoderAacData", "length > readSize");
    	        			  byte[] temp_ring = new byte[len-readSize] ;
    	        			  System.arraycopy(aacData, readSize, temp_ring, 0,  temp_ring.length);
    	        			  if(temp_ring != null && temp_ring.length >0){
    	        				  service.ringQueue.pushFront(temp_ring);
    	        			  }
    	        		  }
    	        		
    	        		  // A frame that consumed input but produced no PCM is skipped without
    	        		  // enqueueing.
    	        		  if(len2[1]<=0){
    	        			  SdkLog.verbose("DecoderAacData", "len[1] <= 0");
    	        			  continue;
    	        		  }
    	        		  
    	        		  // The copy is needed because tmpBuffer is reused on the next decode.
    	        		  byte[] pcmBuffer = new byte[len2[1]];
    	        		  System.arraycopy(tmpBuffer, 0, pcmBuffer, 0, len2[1]);
    	        		  //发送消息
    	        		  if (AudioRoomListener.captureDevice != null)
    						AudioRoomListener.captureDevice.enqueue(pcmBuffer);
    	        	  }else{
    	        		  // When nothing was consumed, the bytes read are not returned to the
    	        		  // queue.
    	        		  SdkLog.info("CodecService", "readSize : " + readSize);
    	        	  }
    	          }
            }
      }catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on normal exit and after an exception, so the decoder is closed whenever the
            // loop ends.
            AacDecoder.closeDecoder();
            SdkLog.verbose("CodecService", "end run DecodeAACRunnable  :  " + service.running);
        }
    }
}
