package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable rebuilt by CollectRoomCreator. Nothing is written to or read from the Parcel.
 */
public class CollectRoom implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CollectRoomCreator();

	public CollectRoom(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
