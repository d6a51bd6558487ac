/*
 * Plain holder with public fields and no logic.
 */
package com.fenberix.sdk.actual.logic.model;

public class MessageData {
    public int    id;
    public int    size;
    public int    count;
    public String path;
    public String name;
    public int    kind;
}
