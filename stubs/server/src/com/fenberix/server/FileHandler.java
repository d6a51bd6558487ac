// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File downloads: /vocie_mail?ticket=... gives an uploaded voice or picture file,
 * /picture/<ticket>.<extension> a stored picture (album photo, room background, channel picture)
 * or the newest build's package,
 * /music/<id>.aac or .amr a song's stream, /headicon.zip the head icons 1.png to 30.png (plain
 * one-colour placeholders, one colour each). A request with "Range: bytes=N-" gets the file from
 * byte N on (206).
 */
class FileHandler implements HttpHandler {

	private final Store store;

	FileHandler(Store store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		byte[] data = null;
		if (path.equals("/vocie_mail") && query != null && query.startsWith("ticket=")) {
			data = store.file(query.substring("ticket=".length()));
		} else if (path.startsWith("/picture/") && path.length() > "/picture/".length()) {
			data = store.picture(path.substring("/picture/".length()));
		} else if (path.startsWith("/music/")) {
			data = song(path.substring("/music/".length()));
		} else if (path.equals("/headicon.zip")) {
			data = headIcons();
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.matches("bytes=\\d+-")) {
			from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
		}
		if (data == null) {
			exchange.sendResponseHeaders(404, -1);
		} else if (from >= data.length && from > 0) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			exchange.sendResponseHeaders(416, -1);
		} else {
			if (from > 0) {
				exchange.getResponseHeaders().set("Content-Range",
						"bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			}
			exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
			OutputStream out = exchange.getResponseBody();
			out.write(data, from, data.length - from);
			out.close();
		}
		exchange.close();
	}

	/** The package of the newest build: a zip holding its version. */
	static byte[] updatePackage() {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("version.txt"));
			out.write("versionCode=101\nversionName=1.0.1\n".getBytes("UTF-8"));
			out.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return zip.toByteArray();
	}

	/** The stream "<id>.aac" or "<id>.amr" of a song, or null. */
	private byte[] song(String name) {
		for (Store.Music song : store.music) {
			if (name.equals(song.id + ".aac")) {
				return song.aac;
			}
			if (name.equals(song.id + ".amr")) {
				return song.amr;
			}
		}
		return null;
	}

	private static byte[] headIcons() throws IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		for (int i = 1; i <= 30; i++) {
			out.putNextEntry(new ZipEntry(i + ".png"));
			int rgb = java.awt.Color.HSBtoRGB(i / 30f, 0.6f, 0.9f);
			out.write(png(48, 48, rgb));
			out.closeEntry();
		}
		out.close();
		return zip.toByteArray();
	}

	/** A PNG of one colour. */
	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(0);
			for (int x = 0; x < width; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			packed.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		header.write(new byte[] { 0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8),
				(byte) height, 8, 2, 0, 0, 0 });
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", packed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		png.write(new byte[] { (byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8),
				(byte) data.length });
		byte[] name = type.getBytes("US-ASCII");
		png.write(name);
		png.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		long value = crc.getValue();
		png.write(new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value });
	}
}
