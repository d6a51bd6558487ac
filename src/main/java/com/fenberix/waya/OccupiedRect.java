/*
 * Holds the top-left corner and the size of one rectangle already taken in the keyword cloud, as
 * plain int fields with getters and setters.
 */
package com.fenberix.waya;

/**
 * 关键词云中已占用的矩形（左上角与宽高）
 */
public class OccupiedRect {

	private int x;
	private int y;
	private int width;
	private int height;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
