/*
 * Downloads an image from a URL and decodes it into a Bitmap, returning null when anything fails.
 */
package com.fenberix.waya;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class NetworkBitmapUtils {

    /**
     * A malformed URL throws to the caller, while a connection or read error is printed and leaves
     * the returned stream null.
     */
    public static InputStream openStream(String strURL) throws MalformedURLException {
        URL imgUrl = new URL(strURL);
        InputStream stream = null;
        try {
            URLConnection con = imgUrl.openConnection();
            con.connect();
            stream = con.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream;
    }


    /**
     * Every exception, including one caused by a null stream, ends in a null result.
     */
    public static Bitmap decodeBitmap(String strURL) {
        Bitmap bm = null;
        try {
            InputStream stream = openStream(strURL);
            bm = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (Exception e) {
            bm = null;
        }

        return bm;
    }
}
