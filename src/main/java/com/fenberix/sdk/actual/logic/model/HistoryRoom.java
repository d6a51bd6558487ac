package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable rebuilt by HistoryRoomCreator. Nothing is written to or read from the Parcel.
 */
public class HistoryRoom implements Parcelable {

	public static final Parcelable.Creator CREATOR = new HistoryRoomCreator();

	public HistoryRoom(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
