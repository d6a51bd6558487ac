package com.fenberix.waya;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds RoomRespon objects from a Parcel and creates typed arrays of
 * them.
 */
final class RoomResponCreator implements Parcelable.Creator {


    /**
     * Reads fields in a fixed order: roomId, onlineCount, roomName, roomType, image URL, notice,
     * ownerName, channelName, ownerId, password. The writing side must use the same order and
     * types, or every later field gets a shifted value.
     */
    public RoomRespon readFromParcel(Parcel param) {
        RoomRespon temp = new RoomRespon();
        temp.roomId = param.readInt();
        temp.onlineCount = param.readInt();
        temp.roomName = param.readString();
        temp.roomType = param.readInt();
        temp.setImageUrl(param.readString());
        temp.notice = param.readString();
        temp.ownerName = param.readString();

        temp.channelName = param.readString();
        temp.ownerId = Integer.valueOf(param.readInt());
        temp.password = param.readString();
        return temp;
    }


    public RoomRespon[] createArray(int size) {
        return new RoomRespon[size];
    }


    /**
     * The raw Parcelable.Creator methods forward to the typed helpers above.
     */
    @Override
    public Object createFromParcel(Parcel param) {
        return readFromParcel(param);
    }


    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

}
