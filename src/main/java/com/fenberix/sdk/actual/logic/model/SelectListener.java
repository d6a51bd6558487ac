/*
 * Single-method callback through which an implementer receives an int code via onSelect.
 */
package com.fenberix.sdk.actual.logic.model;

public interface SelectListener {

	public void onSelect(int code);

}
