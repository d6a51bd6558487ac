package com.fenberix.sdk.actual.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情匹配替换
 */
public class EmojiReplacer {

	private String[] emojiNames;
	/** 表情名称与资源ID对应的map类型 **/
	private HashMap emojiMap;
	/** 表情名称正则表达式 **/
	private Pattern emojiPattern;
	private Context context;

	/** 表情图片的资源ID，顺序与表情名称数组一致 **/
	public static final Integer[] EMOJI_RES_IDS = new Integer[] { 2130837530, 2130837531, 2130837776, 2130837778, 2130837779, 2130837780,
		2130837781, 2130837782, 2130837809, 2130837810, 2130837864, 2130837899, 2130837900, 2130837901, 2130837902,
		2130837903, 2130837904, 2130837906, 2130837907, 2130837932, 2130837941, 2130837997, 2130838011, 2130838066,
		2130838098, 2130838105, 2130838137, 2130838138, 2130838143, 2130838144, 2130838145, 2130838147, 2130838148,
		2130838149, 2130838157, 2130837526, 2130837814, 2130837816, 2130837820, 2130837842, 2130837905, 2130838050,
		2130838065, 2130837525, 2130837777, 2130837865, 2130837866, 2130837931, 2130838068, 2130838146 };

	public EmojiReplacer(Context context) {
		this.context = context;
		emojiNames = context.getResources().getStringArray(2131034112);
		emojiMap = buildIdMap();
		emojiPattern = buildPattern();
	}

	/** 构建表情名称和资源ID的对应map **/
	private HashMap buildIdMap() {
		if (EMOJI_RES_IDS.length != emojiNames.length) {
			throw new IllegalStateException("表情的资源ID数组与名称数组长度不一致");
		}

		HashMap map = new HashMap(emojiNames.length);
		for (int i = 0; i < emojiNames.length; ++i) {
			map.put(emojiNames[i], EMOJI_RES_IDS[i]);
		}
		return map;
	}

	/** 构建表情名称的正则表达式 **/
	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(emojiNames.length * 3);
		patternString.append('(');
		for (String s : emojiNames) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	/**
	 * 将指定内容中的表情名称替换成表情图标
	 * 
	 * @param text
	 * @return
	 */
	public CharSequence replaceEmoji(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = emojiPattern.matcher(text);
		while (matcher.find()) {
			Integer resId = (Integer) emojiMap.get(matcher.group());
			builder.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

}
