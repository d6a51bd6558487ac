/*
 * Rebuilds RoomMember objects for Android's Parcelable machinery. createFromParcel and newArray
 * delegate to typed helpers that call RoomMember's Parcel constructor or allocate a typed array.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RoomMemberCreator implements Parcelable.Creator{

	public RoomMember newRoomMember(Parcel in) {
		
		return new RoomMember(in);
	}

	public RoomMember[] newRoomMemberArray(int size) {
		
		return new RoomMember[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		
		    return newRoomMember(source);
	}

	@Override
	public Object[] newArray(int size) {
		
		 return newRoomMemberArray(size);
	}

}
