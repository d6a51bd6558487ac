/*
 * Collects app and device details for the client and serialises them into a tagged binary packet
 * with PacketBuilder. One constructor takes explicit values, and another queries the Context and
 * DeviceInfoUtil; create() uses the explicit one with fixed app values. Both of these push appId
 * and uuid into the RoomSession singleton as guild id and song URL. Every constructor makes the
 * new object the static instance, and toPacket nests toProtoBytes under tag 1.
 */
package com.fenberix.sdk.actual.logic.model;

import android.content.Context;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.DeviceInfoUtil;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.PhoneUuidStore;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.Random;

/**
 * 用户信息
 */
public class UserInfo {
    private int    appId;                           // 应用id
    private String phoneUuid;
    private byte   terminalType;                    // 终端类型
    private short  terminalVersion;                 // 终端版本
    private short  softwareVersion;                 // 应用版本
    private short  networkType;                     // 网络类型
    private byte   cpuType;
    private String manufacturer;                    // 手机厂商名
    private String mobileType;                      // 手机型号
    private String imei;                            // 手机imei
    private String screenResolution;                // 分辨率
    /**
     * The latest UserInfo built by any constructor; each construction replaces it, and nothing
     * here clears it.
     */
    public  static  UserInfo  instance;
    public UserInfo() {
        super();
        instance=this;
    }

    /**
     * uuid is not kept in a field. It only goes to RoomSession.setSongUrl, so toProtoBytes never
     * includes it.
     */
    public UserInfo(int appId, String uuid, String phoneUuid, byte terminalType,
                    short terminalVersion, short softwareVersion, short networkType, byte cpuType,
                    String manufacturer, String mobileType, String imei, String screenResolution) {
        super();
        this.appId = appId;
        this.phoneUuid = phoneUuid;
        this.terminalType = terminalType;
        this.terminalVersion = terminalVersion;
        this.softwareVersion = softwareVersion;
        this.networkType = networkType;
        this.cpuType = cpuType;
        this.manufacturer = manufacturer;
        this.mobileType = mobileType;
        this.imei = imei;
        this.screenResolution = screenResolution;
        RoomSession.getInstance().setGuildId(appId);
        RoomSession.getInstance().setSongUrl(uuid);
        instance=this;
        
    }

    public UserInfo(Context context, int appId, String uuid) {
        super();
        this.appId = appId;
        this.phoneUuid = PhoneUuidStore.getPhoneUuid(context);
        this.terminalType = 1;// 终端类型
        this.terminalVersion = DeviceInfoUtil.getTerminalVersion();// 终端版本
        // The version code is cast to short, so values above 32767 wrap; if the lookup throws,
        // softwareVersion stays 0.
        try {
            this.softwareVersion = (short) context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;// 应用版本
        } catch (Exception e) {

        }
        this.networkType = (short) DeviceInfoUtil.getNetworkType(context);// 网络类型
        this.cpuType = DeviceInfoUtil.getCpuType();// cpu类型
        this.manufacturer = DeviceInfoUtil.getManufacturer();// 手机厂商名
        this.mobileType = DeviceInfoUtil.getMobileType();// 手机型号
        this.imei = DeviceInfoUtil.getImei(context);// imei
        this.screenResolution = RoomHelper.screenWidth + "x" + RoomHelper.screenHeight;// 分辨率
        RoomSession.getInstance().setGuildId(appId);
        RoomSession.getInstance().setSongUrl(uuid);
        instance=this;
    }

    /**
     * Uses fixed appId 100001, terminal type 1 and software version 1 together with live device
     * values. With no song URL in the session, it makes a name from a fixed prefix plus a random
     * number from 0 to 99. The constructor stores that name back through setSongUrl, so later
     * calls reuse it.
     */
    public static UserInfo create(Context context) {
        String song=RoomSession.getInstance().getSongUrl();
        if(song==null){
            song="火星人"+new Random().nextInt(100);
            SdkLog.verbose("UserInfo", "初始用户昵称:"+song);
        }else{
            song=RoomSession.getInstance().getSongUrl();
        }
        UserInfo userInfo = new UserInfo(100001,song,
                PhoneUuidStore.getPhoneUuid(context), (byte) 1,
                DeviceInfoUtil.getTerminalVersion(), (short) 1,
                (short) DeviceInfoUtil.getNetworkType(context), DeviceInfoUtil.getCpuType(),
                DeviceInfoUtil.getManufacturer(), DeviceInfoUtil.getMobileType(),
                DeviceInfoUtil.getImei(context), RoomHelper.screenWidth + "x"
                        + RoomHelper.screenHeight);
        SdkLog.verbose("UserInfo", describe(userInfo));
        return userInfo;
    }

    /**
     * Builds multi-line text of every field for the verbose log; each line after the first begins
     * with a space because of the "\n " separators.
     */
    private static String describe(UserInfo userInfo) {
        String str="应用ID:"+userInfo.appId+"\n "
                + "手机唯一值UUID:"+userInfo.phoneUuid+"\n "
                + "终端类型:"+userInfo.terminalType+"\n "
                + "终端版本:"+userInfo.terminalVersion+"\n "
                + "软件版本:"+userInfo.softwareVersion+"\n "
                + "网络类型:"+userInfo.networkType+"\n "
                + "CPU类型:"+userInfo.cpuType+"\n "
                + "厂商名:"+userInfo.manufacturer+"\n "
                + "手机型号:"+userInfo.mobileType+"\n "
                + "手机IMEI:"+userInfo.imei+"\n "
                + "分辨率："+userInfo.screenResolution;
        return str;
    }

    /**
     * Writes the fields under tags 1 to 11 in declaration order and logs each value. Renumbering
     * or reordering the appends changes the bytes produced.
     */
    public byte[] toProtoBytes() {
        PacketBuilder builder = PacketBuilder.create();
        builder.appendInt(1, appId);
        builder.appendString(2, phoneUuid);
        builder.appendByte(3, terminalType);
        builder.appendShort(4, terminalVersion);
        builder.appendShort(5, softwareVersion);
        builder.appendShort(6, networkType);
        builder.appendByte(7, cpuType);
        builder.appendString(8, manufacturer);
        builder.appendString(9, mobileType);
        builder.appendString(10, imei);
        builder.appendString(11, screenResolution);
        SdkLog.verbose("UserInfo", "appid : " + appId);
        SdkLog.verbose("UserInfo", "phone_uuid : " + phoneUuid);
        SdkLog.verbose("UserInfo", "terminal_type : " + terminalType);
        SdkLog.verbose("UserInfo", "terminal_version : " + terminalVersion);
        SdkLog.verbose("UserInfo", "version : " + softwareVersion);
        SdkLog.verbose("UserInfo", "network_type : " + networkType);
        SdkLog.verbose("UserInfo", "cpu : " + cpuType);
        SdkLog.verbose("UserInfo", "manufacturer : " + manufacturer);
        SdkLog.verbose("UserInfo", "mobile_type : " + mobileType);
        SdkLog.verbose("UserInfo", "imei : " + imei);
        SdkLog.verbose("UserInfo", "display : " + screenResolution);
        byte[] data = builder.build();
        return data;
    }
    /**
     * Wraps the encoded user block as a bytes field under tag 1, followed by the constant 1048576
     * under tag 200. toProtoBytes runs again on every call, so each call logs all fields anew.
     */
    public byte[] toPacket() {
        PacketBuilder builder = PacketBuilder.create();
        builder.appendBytes(1, this.toProtoBytes());
        builder.appendInt(200, 1048576);
        byte[] data = builder.build();
        return data;
    }
}
