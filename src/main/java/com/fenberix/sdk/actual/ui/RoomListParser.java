/*
 * Converts a server room-list response, a list of maps of byte arrays keyed 2 to 10, into
 * RoomRespon objects in the same order. Each field is decoded with ByteUtil, logged, and copied
 * into a RoomRespon, with the count raised by a random amount.
 */
package com.fenberix.sdk.actual.ui;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.RoomRespon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomListParser {
	
	/**
	 * Sum of two independent draws: 100·r1 + 20·r2 lies in [0, 120), and the int cast truncates it
	 * to 0 through 119.
	 */
	private static int randomOffset(){
		return (int)(100.0 * Math.random() + 20.0 * Math.random() );
	}
	
	@SuppressWarnings("rawtypes")
	public static List parseRoomList(List response){
		List getList = new ArrayList();
        for (int i = 0; i < response.size(); i++) {
           Map tm = (Map)response.get(i);
		        
		        // Each map must hold byte arrays at keys 2 through 10, and ints are read from
		        // offset 0.
		        int lableid = ByteUtil.getInt((byte[])tm.get(2), 0);
		        String lable = ByteUtil.readCString((byte[])tm.get(3));
		        int roomid = ByteUtil.getInt((byte[])tm.get(4), 0);
				String roomname = ByteUtil.readCString((byte[])tm.get(5));
				int cur_count = ByteUtil.getInt((byte[])tm.get(6), 0);
				String picurl = ByteUtil.readCString((byte[])tm.get(7));
				String labelParentName = ByteUtil.readCString((byte[])tm.get(8));
				int mode = ByteUtil.getInt((byte[])tm.get(9), 0);
				String url = ByteUtil.readCString((byte[])tm.get(10));

                SdkLog.verbose("MemuRoom", "lableid : " + lableid);
                SdkLog.verbose("MemuRoom", "lable : " + lable);
                SdkLog.verbose("MemuRoom", "roomid : " + roomid);
                SdkLog.verbose("MemuRoom", "roomname : " + roomname);
                SdkLog.verbose("MemuRoom", "cur_count : " + cur_count);
                SdkLog.verbose("MemuRoom", "picurl : " + picurl);
                SdkLog.verbose("MemuRoom", "labelParentName : " + labelParentName);
                SdkLog.verbose("MemuRoom", "url : " + url);
               
                // For example, cur_count 30 with an offset of 57 stores 87.
                int persons = cur_count+randomOffset();
                
				RoomRespon rr = new RoomRespon();
				
				// Decoded values go into the setters in key order (2, 3, 4, 5), then the adjusted
				// count, then keys 7, 8, 9 and 10.
				rr.setRoomId(lableid);
				rr.setRoomName(lable);
				rr.setOwnerId(roomid);
				rr.setOwnerName(roomname);
				rr.setCount(persons);
				
				rr.setImageUrl(picurl);
				rr.setDescription(labelParentName);
				
				rr.setMode(mode);
				rr.setPassword(url);
           
				getList.add(rr);
           
        }
		
		return getList;
	}
}
