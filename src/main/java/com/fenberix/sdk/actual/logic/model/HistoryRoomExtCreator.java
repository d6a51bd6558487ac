/*
 * Parcelable.Creator that rebuilds HistoryRoomExt objects through HistoryRoomExt's Parcel
 * constructor; the untyped createFromParcel and newArray delegate to typed helpers returning
 * HistoryRoomExt and HistoryRoomExt[].
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryRoomExtCreator implements Parcelable.Creator {
    public HistoryRoomExt readFromParcel(Parcel parcel) {
        return new HistoryRoomExt(parcel);
    }

    public HistoryRoomExt[] newHistoryRoomExtArray(int size) {
        return new HistoryRoomExt[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newHistoryRoomExtArray(size);
    }
}
