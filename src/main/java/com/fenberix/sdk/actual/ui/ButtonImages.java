/*
 * Holds static tables of skin drawable names for buttons, one three-element String array per
 * button, so the dialog code can hand a whole set to StateButtonView.createStateDrawable, as
 * HelpDialog does with btnStop, btnUp, btnFeeling and btnSend. Per the class comment, index 0 is
 * the normal image, index 1 the pressed or selected image and index 2 the disabled image, so the
 * order inside each array matters. In every array here indexes 1 and 2 name the same drawable, so
 * a disabled button is drawn like a pressed one.
 */
package com.fenberix.sdk.actual.ui;

/**
 * 按钮图片定义，这里定义的是
 * 按钮正常时，按钮选择时，按钮禁止时
 * 按钮图片的请样定义，方便统一处理
 */
public final class ButtonImages {
	
	public final static String []btnCountPeople = new String[]{"fenberix_btn_count_people","fenberix_btn_count_people_press","fenberix_btn_count_people_press"};
	public final static String []btnCustom = new String[]{"fenberix_btn_custom","fenberix_btn_custom_press","fenberix_btn_custom_press"};
	public final static String []btnFeeling = new String[]{"fenberix_btn_feeling","fenberix_btn_feeling_press","fenberix_btn_feeling_press"};
	public final static String []btnMenu = new String[]{"fenberix_btn_menu","fenberix_btn_menu_press","fenberix_btn_menu_press"}; 
	public final static String []btnMic = new String[]{"fenberix_btn_mic","fenberix_btn_mic_press","fenberix_btn_mic_press"};
	public final static String []btnNews = new String[]{"fenberix_btn_news","fenberix_btn_news_press","fenberix_btn_news_press"};
	public final static String []btnSend = new String[]{"fenberix_btn_send","fenberix_btn_send_press","fenberix_btn_send_press"};
	public final static String []btnReturn = new String[]{"fenberix_btn_return","fenberix_btn_return_press","fenberix_btn_return_press"};
	
	public final static String []btnStop = new String[]{"fenberix_btn_stop","fenberix_btn_stop_press","fenberix_btn_stop_press"};
	public final static String []btnUp = new String[]{"fenberix_btn_up","fenberix_btn_up_press","fenberix_btn_up_press"};
	/**
	 * btnTalk's second and third names end in "_pressed", not "_press" like the other arrays, so
	 * these strings must match the skin files exactly as written.
	 */
	public final static String []btnTalk = new String[]{"fenberix_btn_talk","fenberix_btn_talk_pressed","fenberix_btn_talk_pressed"};
	public final static String []btnKeyboard = new String[]{"fenberix_btn_kebord","fenberix_btn_kebord_press","fenberix_btn_kebord_press"}; 
	public final static String []btnVoiceMic = new String[]{"fenberix_btn_voice_mic","fenberix_btn_voice_mic_press","fenberix_btn_voice_mic_press"};
	public final static String []btnEmailMenu = new String[]{"fenberix_btn_email_menu","fenberix_btn_email_menu_press","fenberix_btn_email_menu_press"};
	
	public final static String []btnRefresh = new String[]{"fenberix_btn_refresh","fenberix_btn_refresh_press","fenberix_btn_refresh_press"};
	public final static String []btnOk = new String[]{"fenberix_btn_ok","fenberix_btn_ok_press","fenberix_btn_ok_press"};
}
