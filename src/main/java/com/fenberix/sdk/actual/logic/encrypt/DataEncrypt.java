/*
 * Both directions rebuild a fresh 256-byte state from the key on every call. Each packet therefore
 * starts at the beginning of the keystream, and calls need no shared order.
 */
package com.fenberix.sdk.actual.logic.encrypt;

/**
 * 包体加密与连接标签，客户端与服务器使用同一算法。
 * 类型1：以连接密钥为种子的RC4密钥流，与包体逐字节异或，每个包独立；其它类型不加密。
 */
public class DataEncrypt {

	public static void encrypt(int type, byte[] key, byte[] data, int length) {
		if (type == 1 && key != null && key.length > 0 && data != null) {
			byte[] state = new byte[256];
			for (int i = 0; i < 256; i++) {
				state[i] = (byte) i;
			}
			for (int i = 0, j = 0; i < 256; i++) {
				// Bytes are signed, so state[i] and key bytes can be negative. Masking with 0xff
				// still gives the sum mod 256, which keeps j in 0..255.
				j = (j + state[i] + key[i % key.length]) & 0xff;
				byte t = state[i];
				state[i] = state[j];
				state[j] = t;
			}
			// data must hold at least length bytes, because the loop does not check the array
			// size.
			for (int n = 0, i = 0, j = 0; n < length; n++) {
				i = (i + 1) & 0xff;
				j = (j + state[i]) & 0xff;
				byte t = state[i];
				state[i] = state[j];
				state[j] = t;
				// The sum of two signed bytes can be negative, so it is masked before it is used
				// as an index.
				data[n] ^= state[(state[i] + state[j]) & 0xff];
			}
		}
	}

	/** 与encrypt相同：异或两次即还原 **/
	public static void decrypt(int type, byte[] key, byte[] data, int length) {
		encrypt(type, key, data, length);
	}

	/** 连接标签：高16位为magic，低16位为ticket的校验和 **/
	public static int createTag(short magic, byte[] ticket) {
		int sum = 0;
		for (byte b : ticket) {
			// Example: ticket {1, 2} gives 0*31+1 = 1, then 1*31+2 = 33. With magic 0x1234 the tag
			// is 0x12340021.
			sum = (sum * 31 + (b & 0xff)) & 0xffff;
		}
		return ((magic & 0xffff) << 16) | sum;
	}
}
