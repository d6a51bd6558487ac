/*
 * Plain holder for a code, a text and a count.
 */
package com.fenberix.sdk.actual.logic.model;

/**
 * 通知类
 */
public class Notice {
    public int    code;
    public String text;
    public int    count;

    public Notice() {
        super();
    }

}
