/*
 * Stand-in for the game's master server: answers GET requests with the JSON files kept in a
 * folder (location.json, messages/<id>.json), and 404 for anything else, on a loopback port.
 * Start: java -cp target/classes masterserver.MasterServer <port> stubs/masterserver
 */
package masterserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MasterServer {
	private final HttpServer mServer;

	/** Port 0 takes a free one. */
	public MasterServer(final int pPort, final File pFolder) throws IOException {
		final File root = pFolder.getCanonicalFile();
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(final HttpExchange pExchange) throws IOException {
				final File file = new File(root, pExchange.getRequestURI().getPath()).getCanonicalFile();
				final boolean found = "GET".equals(pExchange.getRequestMethod()) && file.getName().endsWith(".json")
					&& file.toPath().startsWith(root.toPath()) && file.isFile();
				final byte[] body = found ? Files.readAllBytes(file.toPath()) : "{\"error\":\"not found\"}".getBytes("UTF-8");
				pExchange.getResponseHeaders().set("Content-Type", "application/json");
				pExchange.sendResponseHeaders(found ? 200 : 404, body.length);
				final OutputStream out = pExchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		mServer.start();
	}

	public String getBaseUrl() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(final String[] pArgs) throws IOException {
		final MasterServer server = new MasterServer(Integer.parseInt(pArgs[0]), new File(pArgs[1]));
		System.out.println("Master server at " + server.getBaseUrl());
	}
}
