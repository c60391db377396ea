// Stand-in for the plug-in's update site: answers every HTTP GET on 127.0.0.1 with a version line.
// The plug-in's URLs reach it through the JVM's proxy settings (-Dhttp.proxyHost, -Dhttp.proxyPort).
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {
	private final HttpServer http;
	private volatile String version;

	public UpdateServer(int port, String version) throws IOException {
		this.version = version;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", exchange -> {
			byte[] body = (this.version + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
	}

	public static void main(String[] args) throws IOException {
		new UpdateServer(Integer.parseInt(args[0]), args[1]);
		System.out.println("Update server on 127.0.0.1:" + args[0] + " answers " + args[1]);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void stop() {
		http.stop(0);
	}
}
