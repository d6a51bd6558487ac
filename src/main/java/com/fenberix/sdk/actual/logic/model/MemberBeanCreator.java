/*
 * Parcelable.Creator that rebuilds MemberBean objects through MemberBean's Parcel constructor; the
 * untyped createFromParcel and newArray delegate to typed helpers returning MemberBean and
 * MemberBean[].
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MemberBeanCreator implements Parcelable.Creator 
{
    public MemberBean readFromParcel(Parcel parcel) {
        return new MemberBean(parcel);
    }

    public MemberBean[] newMemberBeanArray(int size) {
        return new MemberBean[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newMemberBeanArray(size);
    }
}
