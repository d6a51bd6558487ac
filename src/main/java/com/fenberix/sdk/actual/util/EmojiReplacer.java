/*
 * Turns emoji names inside text into inline images. The constructor loads the names from a string
 * array resource and pairs them by index with EMOJI_RES_IDS into a map. It then compiles one
 * alternation pattern over all names, and replaceEmoji finds each name and looks up its image.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.waya.R;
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
	public static final Integer[] EMOJI_RES_IDS = new Integer[] { R.drawable.bingyu, R.drawable.bizui, R.drawable.dai, R.drawable.danu, R.drawable.daxiao, R.drawable.daxiao2,
		R.drawable.daxiao3, R.drawable.daya, R.drawable.fadai, R.drawable.fahuo, R.drawable.heilian, R.drawable.jidong, R.drawable.jingqi2, R.drawable.jingya, R.drawable.kaixin,
		R.drawable.kaixin3, R.drawable.keai, R.drawable.ku, R.drawable.ku2, R.drawable.lvren, R.drawable.meinv, R.drawable.nanguo, R.drawable.nu, R.drawable.shoushang,
		R.drawable.tiaopi, R.drawable.tushe, R.drawable.weiqu, R.drawable.weixiao, R.drawable.wuliao, R.drawable.wuliao2, R.drawable.wuyu, R.drawable.yanjing, R.drawable.yihan,
		R.drawable.yiwen, R.drawable.zadan, R.drawable.banzhuan, R.drawable.fire, R.drawable.flower, R.drawable.glass, R.drawable.gun, R.drawable.kouhong, R.drawable.ring,
		R.drawable.shoes, R.drawable.bangbangtang, R.drawable.dangao, R.drawable.helloketty, R.drawable.hongbao, R.drawable.lvbaobao, R.drawable.siyecao, R.drawable.xiangshui };

	public EmojiReplacer(Context context) {
		this.context = context;
		// Names must be loaded first, since both builders below read emojiNames.
		emojiNames = context.getResources().getStringArray(R.array.face_names);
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
			// A name listed twice keeps the ID of its later position.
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
		// The trailing '|' becomes ')'; e.g. names a and b give (\Qa\E|\Qb\E).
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
		// At each position the earliest listed name that matches wins, so a name that is a prefix
		// of a later one hides it there. The spans reuse the match offsets because the builder
		// holds the same characters as text.
		while (matcher.find()) {
			Integer resId = (Integer) emojiMap.get(matcher.group());
			builder.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

}
