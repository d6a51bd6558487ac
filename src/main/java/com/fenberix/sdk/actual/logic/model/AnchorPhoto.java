/*
 * Converts a list of decoded field maps into AnchorPhoto objects. In each map, the byte arrays
 * under Integer keys 1, 2 and 3 become index, md5 and url, and each photo is logged at verbose
 * level as it is built.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.List;
import java.util.Map;

/**
 * 主播相册中的图片信息
 */
public class AnchorPhoto {
    public int    index;
    public String md5;
    public String url;
    /**
     * parseAnchorPhotos never sets this, so every parsed photo keeps 0.
     */
    public int    status = 0;

    /**
     * Returns a raw ArrayList in the same order as data, and an empty input gives an empty list.
     * Each element must be a Map whose values are byte[], or the casts throw ClassCastException.
     */
    public static java.util.ArrayList parseAnchorPhotos(List data) {
        java.util.ArrayList anchorPhotos = new java.util.ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Map anchorPhotoData = (Map) data.get(i);
            int index = ByteUtil.getInt((byte[]) anchorPhotoData.get(new Integer(1)),
                    0);
            String md5 = ByteUtil.readCString((byte[]) anchorPhotoData
                    .get(new Integer(2)));
            String url = ByteUtil.readCString((byte[]) anchorPhotoData
                    .get(new Integer(3)));
            SdkLog.verbose("AnchorAlbum", "主播图片" + i + "信息：");
            SdkLog.verbose("AnchorAlbum", "index : " + index);
            SdkLog.verbose("AnchorAlbum", "md5 : " + md5);
            SdkLog.verbose("AnchorAlbum", "url : " + url);
            AnchorPhoto anchorPhoto = new AnchorPhoto();
            anchorPhoto.index = index;
            anchorPhoto.md5 = md5;
            anchorPhoto.url = url;
            anchorPhotos.add(anchorPhoto);
        }
        return anchorPhotos;
    }

}
