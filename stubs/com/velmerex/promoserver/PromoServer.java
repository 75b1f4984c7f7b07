/*
 * Stand-in for the cross-promotion maker's ad server, which is not served here: a small file
 * server on the loopback address answering GET and POST with the file under its folder
 * (ads_v3.json, Images/<package>.jpg, Icons/<package>.png), 404 when there is none.
 * Start: java -cp target/classes com.velmerex.promoserver.PromoServer <port> <folder>
 */
package com.velmerex.promoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromoServer implements AutoCloseable {

	private final HttpServer server;
	private final Path root;

	/** Serves folder on the loopback address; port 0 takes a free port. */
	public PromoServer(int port, Path folder) throws IOException {
		root = folder.toRealPath();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Base address to hand to CrossPromote.preLoadAds. */
	public String getUrl() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			exchange.getRequestBody().readAllBytes();
			String method = exchange.getRequestMethod();
			if (!method.equals("GET") && !method.equals("POST")) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			Path file = resolve(exchange.getRequestURI());
			if (file == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			long size = Files.size(file);
			exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
			try (OutputStream out = exchange.getResponseBody()) {
				Files.copy(file, out);
			}
		}
	}

	/** The regular file the request names inside the folder, or null. */
	private Path resolve(URI uri) throws IOException {
		Path file;
		try {
			file = root.resolve(uri.getPath().replaceFirst("^/+", "")).normalize();
		} catch (InvalidPathException e) {
			return null;
		}
		if (!file.startsWith(root) || !Files.isRegularFile(file)) {
			return null;
		}
		file = file.toRealPath();
		return file.startsWith(root) ? file : null;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: PromoServer <port> <folder>");
			System.exit(2);
		}
		PromoServer server = new PromoServer(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Serving " + server.root + " at " + server.getUrl());
	}

}
