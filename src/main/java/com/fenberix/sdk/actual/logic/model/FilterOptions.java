/*
 * Plain holder for filter settings; enabled starts false.
 */
package com.fenberix.sdk.actual.logic.model;

public class FilterOptions {
    public boolean enabled  = false;
    public String  label;
    public int     maxValue;
    public int     minValue;
    public int     mode;

}
