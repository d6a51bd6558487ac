package com.fenberix.waya;

import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Starts the replacement server (stubs/server) once per test run as its own program, and waits for
 * the app while running the main looper.
 */
final class TestServer {

	private static Process process;

	private TestServer() {
	}

	static synchronized void start() throws Exception {
		if (process != null || listening()) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("server.classpath"),
				"com.fenberix.server.ServerMain");
		builder.redirectErrorStream(true);
		process = builder.start();
		final BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		String line = output.readLine();
		if (!"READY".equals(line)) {
			throw new IllegalStateException("server did not start: " + line);
		}
		final Process started = process;
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
		Thread drain = new Thread(() -> {
			try {
				String next;
				while ((next = output.readLine()) != null) {
					System.out.println("[server] " + next);
				}
			} catch (Exception e) {
				// the server ended
			}
		});
		drain.setDaemon(true);
		drain.start();
	}

	private static boolean listening() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("api.example", 8900), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds; fails after the timeout. */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}
}
