/*
 * Plain holder for one channel's id, name, description, level and count, plus a members list that
 * starts empty instead of null.
 */
package com.fenberix.sdk.actual.logic.model;

import java.util.ArrayList;

public class ChannelInfo {
    public int             id;
    public String          name;
    public String          description;
    public int             level;
    public int             count;
    public ArrayList members = new ArrayList();
}
