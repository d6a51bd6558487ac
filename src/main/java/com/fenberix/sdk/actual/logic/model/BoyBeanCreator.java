/*
 * Raw Parcelable.Creator for BoyBean. createFromParcel builds an instance through BoyBean's Parcel
 * constructor, and newArray returns a BoyBean[] of the requested length.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BoyBeanCreator implements Parcelable.Creator {

    public BoyBean createBoyBean(Parcel in) {
        return new BoyBean(in);
    }

    public BoyBean[] newBoyBeanArray(int size) {
        return new BoyBean[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newBoyBeanArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createBoyBean(source);
    }
}
