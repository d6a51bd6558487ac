/*
 * Raw Parcelable.Creator for CollectRoom. createFromParcel rebuilds an instance through
 * CollectRoom's Parcel constructor, and newArray returns a CollectRoom[] of the requested length
 * with null slots.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CollectRoomCreator implements Parcelable.Creator {

    // 从Parcel中创建出类的实例
    public CollectRoom createCollectRoom(Parcel in) {
        return new CollectRoom(in);
    }

    /* 创建一个类型为CollectRoom，长度为size的数组 */
    public CollectRoom[] newCollectRoomArray(int size) {
        return new CollectRoom[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newCollectRoomArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createCollectRoom(source);
    }
}
