package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable rebuilt by RoomMemberCreator. Nothing is written to or read from the Parcel.
 */
public class RoomMember implements Parcelable {

	public static final Parcelable.Creator CREATOR = new RoomMemberCreator();

	public RoomMember(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
