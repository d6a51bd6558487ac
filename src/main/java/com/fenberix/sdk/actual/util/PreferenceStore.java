/*
 * Reads and writes small user and app settings in private SharedPreferences files. user_info holds
 * profile fields and indexes, and system_info_set holds the first-run and music settings.
 * receive_pic and receive_push hold push flags, while push_index, break_down and guid each hold a
 * single value. Each setter opens its file, writes one key and commits synchronously. Each getter
 * returns a fixed default when the context is null, the key is absent or any exception occurs.
 * Exceptions are swallowed, mostly without logging, so a failed write is silent and a later read
 * simply sees the old value or the default.
 */
package com.fenberix.sdk.actual.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息的保存
 */
public class PreferenceStore {
    /**
     * 本地存储-设置昵称
     */
    public static void setNickname(Context context, String nickname) {
        try {
            // Null or empty nicknames are ignored, so this cannot clear a stored nickname; commit
            // writes to disk before returning, and its boolean result is dropped.
            if (context != null && nickname != null && nickname.length() > 0) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("nickname", nickname);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 本地存储-获取昵称
     */
    public static String getNickname(Context context) {
        try {
            // Returns "" for a null context, an absent key or any failure, including a
            // ClassCastException if the key holds a non-string.
            if (context == null) {
                return "";
            } else {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                return preference.getString("nickname", "");
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本地存储-设置签名
     */
    public static void setSignture(Context context, String signture) {
        try {
            // Same rule as setNickname: a null or empty value leaves the stored one untouched.
            // getSignture reads the same "signture" key.
            if (context != null && signture != null && signture.length() > 0) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("signture", signture);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 本地存储-获取签名
     */
    public static String getSignture(Context context) {
        // Returns "" when the context is null, nothing was stored or reading fails.
        try {
            if (context == null) {
                return "";
            } else {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                return preference.getString("signture", "");
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stores any int index under "headIcon" without range checks; this int key is separate from
     * the string key "head_icon" written by setHeadIconUrl.
     */
    public static void setHeadIcon(Context context, int index) {
        try {
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt("headIcon", index);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    public static int getHeadIcon(Context context) {
        // Returns 0 when unset, on a null context, or if "headIcon" holds a non-int value, since
        // getInt then throws ClassCastException and the catch falls through.
        try {
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                return preference.getInt("headIcon", 0);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Stores the index as given under "sexInfo"; no range is enforced here.
     */
    public static void setSexInfo(Context context, int index) {
        try {
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt("sexInfo", index);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    public static int getSexInfo(Context context) {
        // 0 is returned both for a stored 0 and for an unset or unreadable value, so callers
        // cannot tell them apart.
        try {
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                return preference.getInt("sexInfo", 0);
            }
        } catch (Exception e) {
        }
        return 0;
    }
    
    /**
     * Unlike setNickname, null or empty values are written; putString with null removes the
     * "back_url" key.
     */
    public static void setBackUrl(Context context, String back_url) {
        try {
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("back_url", back_url);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }
    
    public static String getBackUrl(Context context) {
        try {
            if (context != null) {
                // The default is null rather than "", so callers of this getter must handle null.
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                return preference.getString("back_url", null);
            }
        } catch (Exception e) {
        }
        return null;
    }
    
    

    /**
     * 设置头像地址
     * 
     * @param context
     * @param headIconUrl
     */
    public static void setHeadIconUrl(Context context, String headIconUrl) {
        // Writes under "head_icon" in user_info; a null URL removes the key.
        try {
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("head_icon", headIconUrl);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存app是否是第一次运行
     * 
     * @param context
     * @param isFirst
     */
    public static void setFirstRun(Context context, boolean isFirst) {
        // The flag lives in system_info_set together with the music settings, apart from the
        // user_info profile keys.
        try {
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("system_info_set", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putBoolean("isFirst", isFirst);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * app是否是第一次运行
     * 
     * @param context
     */
    public static boolean isFirstRun(Context context) {
        try {
            // Defaults to true, so a fresh install, a null context or a read failure all count as
            // a first run until setFirstRun(context, false) is stored.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("system_info_set", Context.MODE_PRIVATE);
                return preference.getBoolean("isFirst", true);
            } else {
                return true;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 保存app是否关闭了音乐
     * 
     * @param context
     * @param isClose true为关闭
     */
    public static void setCloseMusic(Context context, boolean isClose) {
        try {
            if (context != null) {
                // true means music is closed; the value goes under "is_close_music".
                SharedPreferences preference = context.getSharedPreferences("system_info_set", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putBoolean("is_close_music", isClose);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取app是否关闭了音乐
     * 
     * @param context
     */
    public static boolean isCloseMusic(Context context) {
        try {
            // Defaults to false, so music counts as on until a closed state is stored.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("system_info_set", Context.MODE_PRIVATE);
                return preference.getBoolean("is_close_music", false);
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 保存音乐Type
     * 
     * @param context
     * @param musicType
     */
    public static void setMusicType(Context context, int musicType) {
        try {
            if (context != null) {
                // Stored under "music_type" with no range check.
                SharedPreferences preference = context.getSharedPreferences("system_info_set", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt("music_type", musicType);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取音乐Type
     * 
     * @param context
     */
    public static int getMusicType(Context context) {
        try {
            // The fallback is 2 in all three cases: null context, unset key and exception.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("system_info_set", Context.MODE_PRIVATE);
                return preference.getInt("music_type", 2);
            } else {
                return 2;
            }
        } catch (Exception e) {
        }
        return 2;
    }

    /**
     * 保存推送图片状态
     */
    public static void setPicClosed(Context context, boolean closed) {
        try {
            if (context != null) {
                // Uses file "receive_pic" with key "state". The push text flag also uses key
                // "state", but in the separate file "receive_push", so the two never overwrite
                // each other.
                SharedPreferences preference = context.getSharedPreferences("receive_pic", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putBoolean("state", closed);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取推送图片状态
     */
    public static boolean isPicClosed(Context context) {
        try {
            // Defaults to false; only this getter and isPushClosed print the stack trace of a read
            // failure.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("receive_pic", Context.MODE_PRIVATE);
                return preference.getBoolean("state", false);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存推送文本状态
     */
    public static void setPushClosed(Context context, boolean closed) {
        try {
            if (context != null) {
                // true marks push text as closed; see setPicClosed for why the shared key name
                // "state" is safe.
                SharedPreferences preference = context.getSharedPreferences("receive_push", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putBoolean("state", closed);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取推送文本状态
     */
    public static boolean isPushClosed(Context context) {
        // Starts false and keeps that value unless a stored value is read, so a null context and
        // errors both return false.
        boolean closed = false;
        try {
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("receive_push", Context.MODE_PRIVATE);
                closed = preference.getBoolean("state", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return closed;
    }

    /**
     * 保存推送文本索引
     */
    public static void setPushIndex(Context context, int index) {
        try {
            if (context != null) {
                // The key is "Index" in file "push_index"; keys are case-sensitive, so
                // getPushIndex must use the same capitalised name.
                SharedPreferences preference = context.getSharedPreferences("push_index", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt("Index", index);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取推送文本索引
     */
    public static int getPushIndex(Context context) {
        try {
            // Returns 0 when unset, on a null context or on failure.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("push_index", Context.MODE_PRIVATE);
                return preference.getInt("Index", 0);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 保存rank索引
     */
    public static void setRankIndex(Context context, int index) {
        try {
            if (context != null) {
                // The rank index lives in user_info under "rank_index", next to the profile
                // fields.
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt("rank_index", index);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取rank索引值
     * 
     * @param context
     */
    public static int getRankIndex(Context context) {
        try {
            // Returns 0 if never set or unreadable.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                return preference.getInt("rank_index", 0);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 获取消息索引值
     */
    public static int getMessageIndex(Context context) {
        try {
            // Reads "message_index" from user_info; returns 0 when the key is absent, the context
            // is null or reading fails.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                return preference.getInt("message_index", 0);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static void setAlbum(Context context, int album) {
        try {
            // Stores the album value as given under "album" in user_info.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt("album", album);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 断点下载文件的大小
     */
    public static void setDownSize(Context context, int size) {
        try {
            if (context != null) {
                // Saved in file "break_down" under "down_size" as an int, so values above
                // Integer.MAX_VALUE cannot be recorded.
                SharedPreferences preference = context.getSharedPreferences("break_down", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putInt("down_size", size);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取断点下载时文件的大小
     */
    public static int getDownSize(Context context) {
        try {
            // 0 means no size is stored, the same value a null context or a failure gives.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("break_down", Context.MODE_PRIVATE);
                return preference.getInt("down_size", 0);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 标记需要进行新手引导
     * 
     * @param context
     */
    public static void markNeedLead(Context context) {
        try {
            // Only ever writes true to "need_lead" in file "guid"; this method gives no way to
            // reset it.
            if (context != null) {
                SharedPreferences preference = context.getSharedPreferences("guid", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putBoolean("need_lead", true);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }
}
