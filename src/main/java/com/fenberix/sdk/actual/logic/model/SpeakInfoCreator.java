/*
 * Rebuilds SpeakInfo objects for Android's Parcelable machinery. createFromParcel and newArray
 * delegate to typed helpers that call the Parcel constructor or allocate a SpeakInfo array.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SpeakInfoCreator implements Parcelable.Creator{

	public SpeakInfo newSpeakInfo(Parcel in) {
		
		return new SpeakInfo(in);
	}

	public SpeakInfo[] newSpeakInfoArray(int size) {
		
		return new SpeakInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		
		    return newSpeakInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		
		 return newSpeakInfoArray(size);
	}

}
