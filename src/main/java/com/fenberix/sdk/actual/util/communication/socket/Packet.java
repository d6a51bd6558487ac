/*
 * Holds one message in wire form: a header made by PacketHeader from the body length and channel,
 * followed by the body. Both data constructors run DataEncrypt on the body with the given key
 * before storing it and building the header. The default constructor leaves every field null. Host
 * and port are read only by the connect tasks.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;
import com.fenberix.sdk.actual.logic.model.PacketHeader;
import com.fenberix.sdk.actual.util.ByteUtil;

public class Packet {

	protected byte[] header;
	protected byte[] body;
	protected String host;
	private short port;
	protected int channel;

	public Packet() {

	}

	public Packet(String host, short port, byte[] body, int channel, String encrypKey) {
		// encrypt's return value is not used, so whatever it does to the array is what gets stored
		// and sent.
		DataEncrypt.encrypt(1,encrypKey.getBytes(),body,body.length);
		
		this.host = host;
		this.port = port;
		this.body = body;
		this.channel = channel;
		buildHeader();
	}
	
	public Packet(byte[] body, int channel, String encrypKey) {
		DataEncrypt.encrypt(1,encrypKey.getBytes(),body,body.length);
		
		this.body = body;
		this.channel = channel;
		buildHeader();
	}
	
	private void buildHeader() {
		// The length is narrowed to short, so for example a 40000-byte body is recorded as -25536.
		header = PacketHeader.create((short) (body == null ? 0 : body.length), channel).toBytes();
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		// the port is an unsigned 16-bit value held in a short
		return port & 0xFFFF;
	}

	public byte[] toBytes() {
		// A packet from the default constructor returns null here. AudioConnectTask.write checks
		// for that.
		return body == null ? header : ByteUtil.concat(header, body);
	}
}
