/*
 * Pairs a string key with a VoidCallback; the constructor sets both, and they stay public and
 * mutable.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.logic.audioroom.VoidCallback;

/**
 * 回调对象
 */
public class CallbackEntry {
    public String       key;  // 键
    public VoidCallback callback;  // 回调接口

    public CallbackEntry(String key, VoidCallback callback) {
        this.key = key;
        this.callback = callback;
    }
}
