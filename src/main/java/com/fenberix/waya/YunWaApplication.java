/*
 * Keeps a process-wide list of activities that register themselves; exitApp finishes each of them
 * and then ends the process.
 */
package com.fenberix.waya;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class YunWaApplication extends Application {

    private List activities = new LinkedList();
    private static YunWaApplication instance;

    private YunWaApplication() {
    }

    /**
     * 单例模式中获取唯一的YunWaApplication实例
     */
    public static synchronized YunWaApplication getInstance() {
        // synchronized keeps two threads from each creating an instance on the first call.
        if (null == instance) {
            instance = new YunWaApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Entries stay until removeActivity is called, and the same activity can be added more
        // than once.
        activities.add(activity);
    }

    /**
     * 杀死进程
     */
    public void exitApp() {
        try {
            for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
                Activity activity = (Activity) iterator.next();
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the process exits even if finishing an activity throws.
            System.exit(0);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onLowMemory() {
        // System.gc only requests a collection, and the VM may ignore it.
        super.onLowMemory();
        // 系统gc，回收内存
        System.gc();
    }
}
