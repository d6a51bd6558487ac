// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the app's server, which can't be had here: the HTTP API (login, room
 * addresses, channel lists and labels, favourites, mail, profiles, albums, uploads, music), the
 * file downloads, the form endpoints (profile messages, room backgrounds, feedback) and the socket
 * links (IM; room control and room audio; group control and group audio for the voice groups), on
 * loopback only. It keeps everything in memory and computes each reply from what the clients sent.
 *
 * Options: --host (bind address and the host given to clients, default 127.0.0.1), --api-port
 * (8900), --files-port (6610), --im-port (8910), --control-port (8911), --audio-port (8912),
 * --group-control-port (8913), --group-audio-port (8914), --media-port (5000: profile messages and
 * room backgrounds), --feedback-port (80: bound only if the system allows it), --music-dir (the
 * songs' files, made by songs.sh; none without it). Socket ports stay below 32768: the app reads
 * them as signed shorts.
 */
public class ServerMain {

	String host = "127.0.0.1";
	int apiPort = 8900;
	int filesPort = 6610;
	int imPort = 8910;
	int controlPort = 8911;
	int audioPort = 8912;
	int groupControlPort = 8913;
	int groupAudioPort = 8914;
	int mediaPort = 5000;
	int feedbackPort = 80;
	/** Where the songs' files are (stubs/server/songs.sh), null for none. */
	String musicDir;
	/** Told after READY: whoever starts the server reads READY as its first line. */
	private final List<String> warnings = new ArrayList<String>();

	public static void main(String[] args) throws IOException {
		ServerMain server = new ServerMain();
		for (int i = 0; i + 1 < args.length; i += 2) {
			String value = args[i + 1];
			switch (args[i]) {
			case "--host":
				server.host = value;
				break;
			case "--api-port":
				server.apiPort = Integer.parseInt(value);
				break;
			case "--files-port":
				server.filesPort = Integer.parseInt(value);
				break;
			case "--im-port":
				server.imPort = Integer.parseInt(value);
				break;
			case "--control-port":
				server.controlPort = Integer.parseInt(value);
				break;
			case "--audio-port":
				server.audioPort = Integer.parseInt(value);
				break;
			case "--group-control-port":
				server.groupControlPort = Integer.parseInt(value);
				break;
			case "--group-audio-port":
				server.groupAudioPort = Integer.parseInt(value);
				break;
			case "--media-port":
				server.mediaPort = Integer.parseInt(value);
				break;
			case "--feedback-port":
				server.feedbackPort = Integer.parseInt(value);
				break;
			case "--music-dir":
				server.musicDir = value;
				break;
			default:
				throw new IllegalArgumentException("unknown option " + args[i]);
			}
		}
		server.start();
		System.out.println("READY");
		System.out.flush();
		for (String warning : server.warnings) {
			System.err.println("warning: " + warning);
		}
	}

	void start() throws IOException {
		Store store = new Store();
		if (musicDir != null) {
			store.loadMusic(new java.io.File(musicDir), "http://" + host + ":" + filesPort + "/music/");
		}
		InetAddress bind = InetAddress.getByName(host);
		HttpServer api = HttpServer.create(new InetSocketAddress(bind, apiPort), 50);
		api.createContext("/fenberix", new ApiHandler(store, this));
		api.start();
		HttpServer files = HttpServer.create(new InetSocketAddress(bind, filesPort), 50);
		files.createContext("/", new FileHandler(store));
		files.start();
		WebHandler web = new WebHandler(store, this);
		HttpServer media = HttpServer.create(new InetSocketAddress(bind, mediaPort), 50);
		for (String path : WebHandler.MEDIA_PATHS) {
			media.createContext(path, web);
		}
		media.start();
		startFeedback(bind, web);
		start(new ImLink(store, bind, imPort));
		start(new ControlLink(store, this, bind, controlPort, store::room));
		start(new AudioLink(store, bind, audioPort, store::room));
		start(new ControlLink(store, this, bind, groupControlPort, store::group));
		start(new AudioLink(store, bind, groupAudioPort, store::group));
	}

	/** The feedback endpoint's port may be closed to this process; the rest works without it. */
	private void startFeedback(InetAddress bind, WebHandler web) {
		try {
			HttpServer feedback = HttpServer.create(new InetSocketAddress(bind, feedbackPort), 50);
			feedback.createContext(WebHandler.FEEDBACK_PATH, web);
			feedback.start();
		} catch (IOException e) {
			warnings.add("feedback port " + feedbackPort + " not bound (" + e.getMessage()
					+ "); feedback is not served");
		}
	}

	/** Where clients download a stored picture. */
	String pictureUrl(String name) {
		return "http://" + host + ":" + filesPort + "/picture/" + name;
	}

	private static void start(LinkServer link) {
		Thread thread = new Thread(link, link.getClass().getSimpleName() + "-accept");
		thread.start();
	}
}
