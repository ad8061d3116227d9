/*
 * Stand-in for the financialGrab.php data server, which can't be had: a small HTTP server on
 * loopback that answers a GET of /Academia/Nature/Midterm/financialGrab.php with an XML file, read
 * from disk at each request. It takes the request as a proxy receives it, with the whole URL in
 * the request line, so the sketch's URL stays as written and the JVM settings
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT point the sketch at it.
 *
 * Usage: java FinancialGrabServer PORT XML-FILE
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public class FinancialGrabServer {

	static final String PATH = "/Academia/Nature/Midterm/financialGrab.php";

	public static HttpServer start(int port, Path xml) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, exchange -> {
			if (!exchange.getRequestMethod().equals("GET") || !exchange.getRequestURI().getPath().equals(PATH)) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(xml);
				exchange.getResponseHeaders().set("Content-Type", "text/xml");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
	}
}
