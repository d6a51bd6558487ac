/*
 * Receives an emoji's text from the emoji grid, converts it with the help dialog's
 * config.replaceEmoji and inserts it into the input box, logging the text before and after.
 */
package com.fenberix.sdk.actual.ui;

import com.fenberix.sdk.actual.logic.audioroom.TextListener;
import com.fenberix.sdk.actual.util.SdkLog;

/*
 * *********表情库事件响应
 */
class EmojiInsertListener implements TextListener{
	final EmojiLibraryClickListener emojiClickListener;

	EmojiInsertListener(EmojiLibraryClickListener listener)
	{
		emojiClickListener = listener; 
	}
	
	@Override
	public void onText(String text) 
	{
		SdkLog.verbose("HelpDialog", "表情："+text);
		// Inserts at getSelectionStart, so with a selection the emoji goes before it rather than
		// replacing it.
		emojiClickListener.helpDialog.inputBox.getEditableText().insert(emojiClickListener.helpDialog.inputBox.getSelectionStart(), emojiClickListener.helpDialog.config.replaceEmoji(text));
		SdkLog.verbose("HelpDialog", "内容："+emojiClickListener.helpDialog.inputBox.getText().toString());
	}
}
