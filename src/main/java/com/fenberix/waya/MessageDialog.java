/*
 * Shows a message in a centered dialog with no title, built from the tooltip layout; its button
 * dismisses it, and a tap outside cancels it. The content view is built in onCreate from the
 * message passed to the constructor. The static instance field is set in onCreate and cleared by
 * dismiss.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog extends Dialog
{
	/**
	 * With two dialogs created, this holds the later one, and dismissing either one clears it.
	 */
	public static MessageDialog instance = null;

    private Context context = null;
    private LayoutInflater inflater = null;
    private Window window = null;                       
    private String message;
    
    public MessageDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
       

        // The inflater is kept because buildContentView runs later, from onCreate.
        inflater = LayoutInflater.from(context); 
    }

    private View buildContentView()
    {
        View dialogView = inflater.inflate(R.layout.tooltip_view, null);     
        TextView tipView = (TextView)dialogView.findViewById(R.id.tooltip_text);
        tipView.setText(message);
    	Button button = (Button)dialogView.findViewById(R.id.tooltip_button);
        
        button.setOnClickListener(new MessageDialogDismissListener(this));
        
        return dialogView;
    }
    //给对话框窗体设置样式
    public void applyWindowStyle() {
        window=getWindow();
        window.setBackgroundDrawableResource(R.drawable.message_dialog_background);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceStatus)
    {
        super.onCreate(savedInstanceStatus);
        // Must come before setContentView, since window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(buildContentView());
        instance = this;

        applyWindowStyle();
        this.setCanceledOnTouchOutside(true);
        
       
    }
    
    @Override
    public void dismiss() {
    	super.dismiss();
    	instance = null;
    }
    
   
   
    
}
