/*
 * Every method here ignores its arguments: getChannel returns a fixed constant and the toast and
 * log helpers have empty bodies, so calls have no effect.
 */
package com.fenberix.waya.update;

import android.content.Context;

public class UpdateDialogUtils {

    public static String getChannel(Context context){
        return "";
    }
    public static void showToast(Context context, String msg){
    }

    public static void showToastResource(Context context, int resId){

    }

    public static void logMessage(Context context,String message){
    }

}
