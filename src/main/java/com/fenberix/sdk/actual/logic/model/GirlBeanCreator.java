/*
 * Parcelable.Creator that rebuilds GirlBean objects through GirlBean's Parcel constructor; the
 * untyped createFromParcel and newArray delegate to typed helpers.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GirlBeanCreator implements Parcelable.Creator {
	public GirlBean readFromParcel(Parcel parcel) {
		return new GirlBean(parcel);
	}

	public GirlBean[] newGirlBeanArray(int size) {
		return new GirlBean[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newGirlBeanArray(size);
	}
}
