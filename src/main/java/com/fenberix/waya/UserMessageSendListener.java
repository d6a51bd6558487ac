/*
 * Reads the message input; if it is empty or no target user is set, it shows a toast, and
 * otherwise it starts SendMessageTask and finishes the activity.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

class UserMessageSendListener
implements View.OnClickListener
{
	UserMessageSendListener(UserMessageActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.message = activity.messageInput.getText().toString();
    // A duration of 0 is Toast.LENGTH_SHORT.
    if (activity.message == null || activity.message.length() == 0 || activity.targetUserId == 0)
    	Toast.makeText(activity, "输入内容为空", 0).show();
    else
	{
      new SendMessageTask(activity).execute(new String[] {
        ""
      });
      activity.finish();
	}
  }

  final UserMessageActivity activity;
}
