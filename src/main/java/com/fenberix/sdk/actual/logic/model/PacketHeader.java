/*
 * Holds the fixed 10-byte header that toBytes writes and readFrom reads. The layout is four single
 * bytes, then a 2-byte length at offset 4 and a 4-byte sequence at offset 6.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;

/**
 * 描述：数据包头
 */
public class PacketHeader {
	
	private byte major;
	
	private byte minor;
	
	private byte type;
	
	private byte flags;
	
	private short length;
	
	private int sequence;
	
	private PacketHeader() {}
	
	private PacketHeader(short length, int sequence) {
		
		this.major = 1;
		
		this.minor = 2;
		
		this.type = 1;
		
		this.flags = 0;
		
		// The stored length includes the 10 header bytes, so a 30-byte body gives 40. Totals above
		// 32767 wrap to negative under the short cast.
		this.length = (short) (10 + length);
		
		this.sequence = sequence;
	}
	
	/**
	 * All fields stay zero until readFrom fills them.
	 */
	public static PacketHeader createEmpty() {
		return new PacketHeader();
	}
	
	public static PacketHeader create(short length, int sequence) {
		return new PacketHeader(length, sequence);
	}
	
	/** 
     * 描述: 从byte[]读取数据包头
     */
	public void readFrom(byte[] data) {
		// Unsigned reads are cast back to byte and short. As a result, header bytes above 127 and
		// lengths above 32767 are stored as negative values.
		this.major = (byte)ByteUtil.getUnsignedByte(data, 0);
		this.minor = (byte)ByteUtil.getUnsignedByte(data, 1);
		this.type = (byte)ByteUtil.getUnsignedByte(data, 2);
		this.flags = (byte)ByteUtil.getUnsignedByte(data, 3);
		this.length = (short)ByteUtil.getUnsignedShort(data, 4);
		this.sequence = ByteUtil.getInt(data, 6);
	}
	
	/** 
    * 描述: 将数据包头转换为byte[]
    * @return
    */
	public byte[] toBytes() {
		byte[] data = new byte[10];
		ByteUtil.setByte(data, 0, this.major);
		ByteUtil.setByte(data, 1, this.minor);
		ByteUtil.setByte(data, 2, this.type);
		ByteUtil.setByte(data, 3, this.flags);
		ByteUtil.setShort(data, 4, this.length);
		ByteUtil.setInt(data, 6, this.sequence);
		return data;
	}
	
	public byte getType() {
		return type;
	}
	
	public short getLength() {
		return length;
	}
	
	public int getSequence() {
		return sequence;
	}

}
