/*
 * Parcelable.Creator that rebuilds GuildBean objects through GuildBean's Parcel constructor; the
 * untyped createFromParcel and newArray delegate to typed helpers returning GuildBean and
 * GuildBean[].
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GuildBeanCreator implements Parcelable.Creator {
    public GuildBean readFromParcel(Parcel parcel) {
        return new GuildBean(parcel);
    }

    public GuildBean[] newGuildBeanArray(int size) {
        return new GuildBean[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newGuildBeanArray(size);
    }
}
