/*
 * Reloads the admin list activity's admins on message code 67108983 and ignores every other code.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class TempAdminHandler extends Handler
{

    TempAdminHandler(TempAdminListActivity activity)
    {
        // The no-argument constructor binds the handler to the looper of the thread that creates
        // it.
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // reload the admin list
            case 67108983:
                activity.loadAdmins();
                break;
            default:
                break;
        }
    }

    final TempAdminListActivity activity;
}
