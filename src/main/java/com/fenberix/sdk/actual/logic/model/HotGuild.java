/*
 * Converts decoded maps into HotGuild objects, reading tag 2 as label id, tag 3 as label name and
 * tag 4 as a URL, and derives fileName from that URL through setUrl.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotGuild {
	public Integer labelId;
	public String labelName;
	public String url;
	public String fileName;
	

	/**
	 * 解析热门公会
	 * 
	 * @param data
	 * @return
	 */
	public static List parseHotGuilds(List data) {
		List hotGuilds = new ArrayList();
		for (int i = 0; i < data.size(); i++) {
			Map map = (Map) data.get(i);
			// The int is boxed into the Integer field labelId, so labelId is never null for parsed
			// entries.
			int labelId = ByteUtil.getInt((byte[])map.get(2),0);
			String labelName = ByteUtil.readCString((byte[]) map.get(3));
			String url =ByteUtil.readCString((byte[])map.get(4));
			
			HotGuild hotGuild = new HotGuild();
			hotGuild.labelId = labelId;
			hotGuild.labelName = labelName;
			hotGuild.url = url;
			// setUrl assigns url again and also fills fileName from it.
			hotGuild.setUrl(url);
			
			SdkLog.verbose(HotGuild.class.getSimpleName(), "labelId : "+labelId);
			SdkLog.verbose(HotGuild.class.getSimpleName(), "labelName : "+labelName);
			SdkLog.verbose(HotGuild.class.getSimpleName(), "url : "+url);
			
			hotGuilds.add(hotGuild);
		}
		return hotGuilds;
	}
	
	/**
	 * "x/y/logo.png" gives fileName "logo.png"; a slash at index 0, or no slash at all, leaves
	 * fileName null on a new object.
	 */
	public void setUrl(String url) {
		if(null!=url&&url.length()>0){
			int index = url.lastIndexOf("/");
			if(index>0){
				this.fileName = url.substring(index+1);
			}
		}
		this.url = url;
	}
}
