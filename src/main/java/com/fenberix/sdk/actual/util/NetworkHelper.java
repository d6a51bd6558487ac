/*
 * Holds proxy settings as static fields and checks, through the system connectivity service,
 * whether the active network is connected.
 */
package com.fenberix.sdk.actual.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 牵扯到网络方面的一些操作
 *
 */
public class NetworkHelper {
	public static String PREFER_APN_URI = "content://telephony/carriers/preferapn";
	public static String PROXY_NAME = "proxy";
	public static String PROXY_HOST = "10.0.0.172";
	/**
	 * Mutable static flag shared by all callers; nothing in this class reads it.
	 */
	public static boolean proxyEnabled = false;
	
	Context context;
    public NetworkHelper(Context context) {
    	this.context = context;
    }
    
    /**
     * 是否已经连上了网络.
     */
    public boolean isNetworkConnected() {
    	boolean networkConnected = false;
    	// Returns false for a null context, for no active network, and for any state other than
    	// CONNECTED, such as CONNECTING.
    	if(null != context) {
	    	ConnectivityManager connectivityManager = 
	    		(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		    if (networkInfo != null) {
		        NetworkInfo.State state = networkInfo.getState();
		        if (NetworkInfo.State.CONNECTED == state) {
		        	networkConnected = true;
		        }
		    }
    	}
        return networkConnected;
    }

}
