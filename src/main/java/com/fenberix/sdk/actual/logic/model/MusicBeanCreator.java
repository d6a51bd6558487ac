/*
 * Rebuilds MusicBean objects for Android's Parcelable machinery. createFromParcel and newArray
 * delegate to typed helpers that call the Parcel constructor or allocate a MusicBean array.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicBeanCreator implements Parcelable.Creator{

	public MusicBean newMusicBean(Parcel in) {
		
		return new MusicBean(in);
	}

	public MusicBean[] newMusicBeanArray(int size) {
		
		return new MusicBean[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		
		    return newMusicBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		
		 return newMusicBeanArray(size);
	}

}
