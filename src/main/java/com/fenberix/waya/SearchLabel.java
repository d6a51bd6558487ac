/*
 * Holds one search keyword with its level and type, and parseList builds these from a raw result
 * list. Each element must be a Map from integer field ids to byte arrays: id 2 holds the keyword
 * as a C string, id 3 the level and id 4 the type, both read as ints at offset 0. The output has
 * one entry per input element, in the same order, and an empty input gives an empty list.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchLabel {

    /**
     * Until set, an instance holds level 0, an empty keyword and type 0.
     */
    private int searchLevel = 0;

    private String searchStr = "";

    private int type;

    private static String TAG = "SearchGetLable";

    public static ArrayList parseList(List list) {
        ArrayList searchList = new ArrayList<SearchLabel>();
        // 解析查询标签结果
        for (int i = 0; i < list.size(); i++) {
            Map<Integer, byte[]> mapSur = (Map<Integer, byte[]>) list.get(i);

            int searchlevel = ByteUtil.getInt(mapSur.get(3), 0);// 搜索级别

            String searchKeyWord = ByteUtil.readCString(mapSur.get(2));// 关键字

            int type = ByteUtil.getInt(mapSur.get(4), 0);// 关键字类型

            SearchLabel searchLable = new SearchLabel();
            searchLable.setSearchStr(searchKeyWord);
            searchLable.setSearchLevel(searchlevel);
            searchLable.setType(type);
            SdkLog.verbose(TAG, "searchList[" + i + "]setSearchStr is:  " + searchKeyWord + " searchlevel is:"+searchlevel);
            searchList.add(searchLable);
        }
        return searchList;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchLevel(int searchlevel) {
        searchLevel = searchlevel;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public int getSearchLevel() {
        return searchLevel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
