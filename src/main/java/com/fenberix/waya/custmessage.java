/*
 * Edits the user's nickname and head icon. onCreate fills the text field from the stored nickname
 * and lists the files under the waya assets folder into a grid adapter. It then marks the stored
 * head icon position as selected and wires the editor, grid item, save and return listeners. The
 * width and blocked-word helpers are package-visible, so other classes in the package can call
 * them.
 */
package com.fenberix.waya;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.fenberix.sdk.actual.util.PreferenceStore;

import java.io.IOException;
import java.lang.Character.UnicodeBlock;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 昵称头像
 */
public class custmessage extends BaseActivity {
	InputMethodManager inputMethodManager;
	EditText searchInput;
	/**
	 * Stays null if listing the assets throws, and the adapter is then built with null.
	 */
	private List fileList;
	private AssetManager assetManager;
	AssetImageAdapter adapter;
	/**
	 * Starts at 0 and is replaced by the stored head icon index in onCreate.
	 */
	int selectedIndex = 0;
	String aboutText = "about activity";

	// 中文字符及全角标点按 2 计宽，其余按 1
	private int getCharWidth(char charCode) {
		UnicodeBlock charBlock = UnicodeBlock.of(charCode);
		// Fullwidth forms and general punctuation also count as 2, so a fullwidth comma or an em
		// dash weighs as much as a Chinese character.
		if ((charBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || (charBlock == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || (charBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
				|| (charBlock == UnicodeBlock.GENERAL_PUNCTUATION) || (charBlock == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (charBlock == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)) {
			return 2;
		}
		return 1;
	}

	/**
	 * Sums the width of each character; a null or empty text gives 0. For example, "ab中" gives 1 +
	 * 1 + 2 = 4.
	 */
	int getTextWidth(String text) {
		if ((text == null) || (text.length() <= 0)) {
			return 0;
		}
		char[] textChars = text.toCharArray();
		int textWidth = 0;
		for (char textChar : textChars) {
			textWidth += getCharWidth(textChar);
		}
		return textWidth;
	}

    String[] blockedWords = {"共产党", "op", "主持人", "管理员"};

    /**
     * Returns true as soon as any blocked word occurs anywhere in the trimmed nickname, ignoring
     * case; a null nickname gives false. Matching works on substrings, so "Shopper" matches "op".
     * Each word is compiled as a regular expression on every call.
     */
    final boolean containsBlockedWord(String nickname) {
        boolean hasBlockedWord = false;
        for (int wordIndex = 0; wordIndex < blockedWords.length; wordIndex++) {
            if (nickname != null) {
                nickname = nickname.trim();
                Pattern pattern = Pattern.compile(blockedWords[wordIndex], Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(nickname);
                if (matcher.find()) {
                    hasBlockedWord = true;
                    break;
                }
            }
        }
        return hasBlockedWord;
    }

	/**
	 * Set to this activity in onCreate.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname_activity);
		context = this;
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchInput = ((EditText) findViewById(R.id.nicknamecontent));
		String nickName = PreferenceStore.getNickname(this);
		if ((nickName != null) && (nickName.length() > 0)) {
			searchInput.setText(nickName);
		}
		// Select-all on focus lets one edit replace the whole stored nickname, and clearing focus
		// and hiding the keyboard keep the field from starting in edit mode.
		searchInput.setSelectAllOnFocus(true);
		searchInput.clearFocus();
		assetManager = getAssets();
		try {
			// Arrays.asList returns a fixed-size list backed by the asset name array.
			fileList = Arrays.asList(assetManager.list("waya"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		GridView headerListView = (GridView) findViewById(R.id.nicknamegrid);
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		searchInput.setOnEditorActionListener(new KeyboardHideEditorListener(this));
		adapter = new AssetImageAdapter(this, fileList);
		headerListView.setAdapter(adapter);
		// The stored index is kept in selectedIndex and also passed to the adapter, so the grid
		// shows that icon selected when it first draws.
		selectedIndex = PreferenceStore.getHeadIcon(this);
		adapter.setSelectedPosition(selectedIndex);
		headerListView.setOnItemClickListener(new NicknameItemClickListener(this));
		Button nicknameSave = (Button) findViewById(R.id.nicknamesaveok);
		nicknameSave.setOnClickListener(new NicknameSaveClickListener(this));
		((Button) findViewById(R.id.returnitem)).setOnClickListener(new FinishClickListener2(this));
	}
}
