/*
 * Turns a list of maps of byte arrays into FileBean objects, reading the id, name and size under
 * keys 2, 3 and 4. It then passes the name to setUrl as the url, and setUrl derives fileName from
 * it.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件实体类
 */
public class FileBean {
	
	public static int ID_KEY = 2;
	public static int NAME_KEY = 3;
	public static int SIZE_KEY = 4;
	
    public int version = 0;
    public String checksum = null;
    //文件ID
    public int id;
    //文件名
    public String name;
    //文件大小
    public int size;
    public String hash;
    public boolean downloaded = false;

    private String url;
    
    //url中最后一个"/"之后的部分
    public String fileName;

    /**
     * The key constants are boxed to Integer for map.get, so each map must be keyed by Integer.
     * The result keeps the input order.
     */
    public static ArrayList parseFileList(List list){
    	ArrayList<FileBean> _list = new ArrayList<FileBean>();
		
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			
			int id = ByteUtil.toInt((byte[]) map.get(ID_KEY));
			String name = ByteUtil.readCString((byte[])map.get(NAME_KEY));
			int size = ByteUtil.toInt((byte[]) map.get(SIZE_KEY));
			
			FileBean fileBean = new FileBean();
			fileBean.name = name;
			fileBean.id = id;
			fileBean.size = size;
			fileBean.setUrl(name);
			
			_list.add(fileBean);
		}
		return _list;
    }

    public FileBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        if (url != null && url.length() > 0) {
            int pos = url.lastIndexOf("/");
            // Requiring pos > 0 means "dir/a.mp3" yields "a.mp3". A url starting with "/" or with
            // no slash leaves fileName at its previous value.
            if (pos > 0) {
                fileName = url.substring(pos + 1);
            }
        }
        this.url = url;
    }
    
}
