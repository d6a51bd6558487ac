/*
 * Parses a person list from maps holding an index, a user id and a nickname. Each new person is
 * also registered in the RoomSession singleton's listeners, and the session's counter is advanced
 * afterwards. The same PersonBean instance goes into both the returned list and listeners.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PersonBean implements Serializable{
	
	/**
     * 用户ID
     */
    public int userId;
    /**
     * 索引
     */
    public int index;
    /**
     * 昵称
     */
    public String nickname;
    
    public PersonBean(){}
    public PersonBean(int userId,String nickname,int index){
        super();
        this.userId = userId;
        this.nickname = nickname;
        this.index = index;
    }

 	
 	public static List parsePersonList(List list){
 		List _list = new ArrayList();
 		// Holds the index of the most recent entry, which is read after the loop.
 		int indexTemp = 0;//中转存储
 	    for (int i = 0; i < list.size(); i++) {
 	    	Map map = (Map) list.get(i);
 	        
 	        byte[] index = (byte[]) map.get(1);
 	    
 	        int index1 = ByteUtil.getInt(index, 0);
 	        int userId = ByteUtil.getInt((byte[])map.get(2),0);
 	        String nickname = ByteUtil.readCString((byte[])map.get(3));

 	        SdkLog.verbose("PersonBean", "index : " + index1);
 	        SdkLog.verbose("PersonBean", "userId : " + userId);
 	        SdkLog.verbose("PersonBean", "nickname : " + nickname);
 	        
 	        PersonBean person = new PersonBean();
 	        person.userId = userId;
 	        person.nickname = nickname;
 	        person.index = index1;
 	        indexTemp = index1;
 	        _list.add(person);
 	        
 	        //房间监听链表中还没有该用户时追加到链表之后
 	        boolean isNotContain = true;
 	        // Scans listeners linearly by userId, so listeners must hold only PersonBean objects
 	        // or the cast fails. An id that is already present keeps its earlier entry.
 	        Iterator iterator = RoomSession.getInstance().listeners.iterator();
 	        
 	        while(iterator.hasNext()){
 	            if(((PersonBean) iterator.next()).userId == userId){
 	                isNotContain = false;
 	                break;
 	            }
 	        }
 	        if(isNotContain){
 	            RoomSession.getInstance().listeners.add(person);
 	        }
 	    }
 	    // The counter becomes the last entry's index plus one, not the highest index plus one.
 	    // Indices 3, 7, 4 give 5, and an empty list gives 1.
 	    RoomSession.getInstance().counter = ++indexTemp;
 	    
 	    return _list;
 	}

  
}
