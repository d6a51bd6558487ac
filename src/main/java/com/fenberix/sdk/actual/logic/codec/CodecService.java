/*
 * Manages the voice codecs. It loads the native libraries, opens the AMR encoder and decoder, and
 * starts a max-priority thread that drains AAC from a RingQueue. Work arrives through CodecHandler
 * on a LooperThread. encodePcm cuts PCM into 320-byte chunks for AMR. decodeAmr turns AMR back
 * into PCM and keeps undecoded trailing bytes for the next call. pushAac only enqueues data for
 * DecodeAacRunnable. The AMR methods share one lock with release, which sets codecsClosed so later
 * calls return without work.
 */
package com.fenberix.sdk.actual.logic.codec;

import com.fenberix.sdk.actual.logic.audioroom.AudioRoomListener;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CodecService {
    private Thread decodeThread;
    /**
     * DecodeAacRunnable loops while this is true, and release clears it to end that thread.
     */
    boolean running = false;
    RingQueue ringQueue;
    private LooperThread looperHolder;  
    private CodecHandler handler;  
    /**
     * Set only by release, under the same lock as encodePcm and decodeAmr. This stops them from
     * using the AMR codecs once they are closed.
     */
    private boolean codecsClosed;
    
	static{
		// The libraries load when the class initializes, so a load failure surfaces on first use
		// of CodecService.
		SdkLog.verbose("CodecService", "加载库");
		System.loadLibrary("amr");
	 	System.loadLibrary("fenberix_bcdef");
	 	System.loadLibrary("aac");
	 	System.loadLibrary("fenberix_aac");
	}
    
   private byte[] encodeInBuffer ;
   private byte[] encodeOutBuffer ;
   private byte[] amrInBuffer ;
   private byte[] pcmOutBuffer ;
   private ByteArrayOutputStream outputStream ;
   private int pcmLength;
    
    /** 
     * 未输出的字节 
     */  
    private byte[] pendingBytes;  
    
    public CodecService() {
        ringQueue = new RingQueue();
    	AudioRoomListener.resetPools();
        looperHolder = new LooperThread();  
        // Messages sent to this handler run on looperHolder's thread.
        handler = new CodecHandler(this,looperHolder.getLooper());  
        
        // One encode chunk is 320 PCM bytes, and each chunk's AMR output is written into the
        // 500-byte buffer.
        encodeInBuffer = new byte[320];
        encodeOutBuffer = new byte[500];
        outputStream = new ByteArrayOutputStream();
        
        pcmOutBuffer = new byte[320];
        // Each decode call sees at most 640 AMR bytes and writes up to 320 PCM bytes.
        amrInBuffer = new byte[640];
        
 		AmrEncoder.openEncoder(null);
 		AmrDecoder.openEncoder(null);
 		
 		// Set before the thread starts, so the loop condition holds on its first check.
 		running = true;
 		decodeThread = new Thread(new DecodeAacRunnable(this));
        decodeThread.setPriority(Thread.MAX_PRIORITY);
        decodeThread.setName("DecodeAACThread");
        decodeThread.start();
    }
    
    final synchronized void encodePcm(byte[] buffer,DataCallback dataCallback){
        if (codecsClosed) {
            return;
        }
 		//amr编码

        if(buffer.length<320){
        	// Input shorter than one chunk is encoded once with its own length, and an empty
        	// buffer is passed as length 0. The stale bytes after it in encodeInBuffer are not
        	// counted.
        	System.arraycopy(buffer, 0, encodeInBuffer, 0, buffer.length);
            pcmLength = AmrEncoder.pcm2amr(null, encodeInBuffer, buffer.length, encodeOutBuffer, encodeOutBuffer.length);
            outputStream.write(encodeOutBuffer, 0, pcmLength);
         	dataCallback.onData(0, outputStream.toByteArray(),0);
         	outputStream.reset();
        }else{
          // Example: 700 bytes gives two full chunks covering 0 to 639 here, then a 60-byte
          // remainder from offset 640 below.
          int flag_index = buffer.length /320;
          for(int i=0;i<flag_index;i++){
        	  System.arraycopy(buffer, i*320, encodeInBuffer, 0, 320);
        	  pcmLength = AmrEncoder.pcm2amr(null, encodeInBuffer, encodeInBuffer.length, encodeOutBuffer, encodeOutBuffer.length);
        	  // Output per chunk is capped at the 500-byte buffer size.
        	  outputStream.write(encodeOutBuffer, 0, Math.min(encodeOutBuffer.length, pcmLength));
          }
          
          int flag_index_mod = buffer.length %320;
          int len_flag = flag_index*320;
          if(flag_index_mod>0){
        	  System.arraycopy(buffer, len_flag, encodeInBuffer, 0, flag_index_mod);
        	  // The remainder length buffer.length - len_flag equals flag_index_mod.
        	  pcmLength = AmrEncoder.pcm2amr(null, encodeInBuffer, buffer.length-len_flag, encodeOutBuffer, encodeOutBuffer.length);
              outputStream.write(encodeOutBuffer, 0, pcmLength);
          }
          
       	  // The AMR for all chunks goes out in one callback on channel 0 with sequence 0. The
       	  // reset then makes the next call start empty.
       	  dataCallback.onData(0, outputStream.toByteArray(),0);
       	  
       	  outputStream.reset();
        }
        
  }
  
    public CodecHandler getHandler() {  
        return handler;  
    }  
    
    /**
     * channel and dataCallback are not used here, and null or empty buffers are dropped.
     */
    public void pushAac(int channel, byte[] buffer,DataCallback dataCallback){
    	//执行解码逻辑
		if(buffer!=null && buffer.length>0){
			SdkLog.verbose("CodecService", "push_back aacDatas to mRingQueue");
			ringQueue.push(buffer);
		}
    }

	public void clearQueue() {
		ringQueue.clear();
	}
    
    /**
     * 解码得到PCM
     * @param audioData
     * @param dataCallback
     */
      public synchronized void decodeAmr(int channel, byte[] audioData,DataCallback dataCallback){
      // Null input, or a call after release, produces no callback.
      if(audioData != null && !codecsClosed){
          // 如果上一次有未输出的数据，补到新数据的头部  
          if (pendingBytes != null && pendingBytes.length > 0) {  
              // Leftover bytes from the previous call are joined in front of the new data, so a
              // frame split across two packets can decode whole.
              byte[] more = new byte[pendingBytes.length + audioData.length];  
              System.arraycopy(pendingBytes, 0, more, 0, pendingBytes.length);  
              System.arraycopy(audioData, 0, more, pendingBytes.length, audioData.length);  
              audioData = more;
              pendingBytes = null;  
          }  
          
          // This local stream hides the field of the same name, so each call collects its own PCM.
          ByteArrayOutputStream  outputStream = new ByteArrayOutputStream();
          int len[] = new int[2];  
          int startIndex = 0;  
          int remain = audioData.length;  
          for (;;) {  
              try {
                  if (remain <= 0) {  
                      pendingBytes = null;  
                      break;  
                  }  
                  
                  // Each pass decodes from startIndex using at most 640 bytes. len[0] returns the
                  // AMR bytes consumed, and len[1] returns the PCM bytes produced.
                  System.arraycopy(audioData, startIndex, amrInBuffer, 0, Math.min(remain, amrInBuffer.length));
                  
                  AmrDecoder.amr2pcm(null, amrInBuffer,Math.min(remain, amrInBuffer.length), pcmOutBuffer, pcmOutBuffer.length, len);
                  // If either count is zero, the loop stops and the unread bytes are kept. They
                  // start at audioData.length - remain, which equals startIndex. Example: 70 bytes
                  // that yield two 32-byte frames leave 6 bytes pending.
                  if(len[0] == 0 || len[1] == 0){  
                      if (remain > 0) {  
                          // 为解码的数据留着下次吧  
                          pendingBytes = new byte[remain];  
                          System.arraycopy(audioData, audioData.length - remain, pendingBytes, 0, remain);  
                      } else {  
                          pendingBytes = null;  
                      }  
                      break;  
                  }  
                  
                  startIndex += len[0];  
                  remain -= len[0];  
            	  outputStream.write(pcmOutBuffer, 0, len[1]);
              } catch (IndexOutOfBoundsException e) {  
            	  // a frame that fails is dropped and decoding goes on
              } catch (Exception e) {
              }  
          }  
          
          // The callback runs even when nothing decoded, with an empty array and the caller's
          // channel.
          dataCallback.onData(channel, outputStream.toByteArray(),0);
          
          try {
        	  outputStream.reset();
        	  outputStream.close();
          } catch (IOException e) {
        	  e.printStackTrace();
          }
        }
    }

    /**
     * Clearing running ends DecodeAacRunnable's loop, and its finally block closes the AAC
     * decoder. Because release holds the lock, codecsClosed is set before the AMR codecs close, so
     * later encode and decode calls return early.
     */
    public synchronized void release(){
        running = false;
        looperHolder.quit();
        ringQueue.clear();
        codecsClosed = true;
        AmrEncoder.closeEncoder(null);
        AmrDecoder.closeEncoder(null);
        decodeThread = null;
    }
    
}
