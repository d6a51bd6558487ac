package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable rebuilt by HistoryRoomExtCreator. Nothing is written to or read from the Parcel.
 */
public class HistoryRoomExt implements Parcelable {

	public static final Parcelable.Creator CREATOR = new HistoryRoomExtCreator();

	public HistoryRoomExt(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
