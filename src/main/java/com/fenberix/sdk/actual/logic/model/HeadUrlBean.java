/*
 * Converts a list of tag-to-bytes maps into HeadUrlBean objects, reading tag 2 as an int index and
 * tag 3 as the URL string, one bean per map in input order.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeadUrlBean {
	public int index;
	public String url;//头像URL地址
	/**
	 * 初始化头像url
	 * @param data
	 * @return
	 */
	public static ArrayList parseHeadUrls(List data){
		ArrayList result = new ArrayList();
		for(int i=0;i<data.size();i++){
			Map map = (Map) data.get(i);
			int index = ByteUtil.getInt((byte[]) map.get(2),0);
			String url =ByteUtil.readCString((byte[])map.get(3));
			
			// Each entry's position and decoded values go to the verbose log before the bean is
			// built.
			SdkLog.verbose(HeadUrlBean.class.getSimpleName(), "head url"+i+"信息：");
			SdkLog.verbose(HeadUrlBean.class.getSimpleName(), "index : "+index);
			SdkLog.verbose(HeadUrlBean.class.getSimpleName(), "url : "+url);
			
			HeadUrlBean headUrlBean = new HeadUrlBean();
			headUrlBean.index = index;
			headUrlBean.url = url;
			result.add(headUrlBean);
		}
		return result;
	}
}
