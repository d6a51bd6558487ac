/*
 * Parcelable.Creator that rebuilds HistoryRoom objects through HistoryRoom's Parcel constructor;
 * the untyped createFromParcel and newArray delegate to typed helpers returning HistoryRoom and
 * HistoryRoom[].
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryRoomCreator implements Parcelable.Creator 
{
    public HistoryRoom readFromParcel(Parcel parcel) {
        return new HistoryRoom(parcel);
    }

    public HistoryRoom[] newHistoryRoomArray(int size) {
        return new HistoryRoom[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newHistoryRoomArray(size);
    }
}
