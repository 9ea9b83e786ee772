/*
 * Stand-in for the maker's statistics server, on this machine: prints each report it gets and
 * keeps it in received; a config query gets the channel's IAP status from its own table.
 * Run: java stubs/stats/StatsServer.java PORT
 */
package stats;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsServer {
	/** IAP status by channel; other channels have "0". */
	private static final Map<String, String> IAP_STATUS = new HashMap<String, String>();
	static {
		IAP_STATUS.put("10001", "1");
		IAP_STATUS.put("10002", "0");
	}
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int b; (b = in.read()) >= 0;) {
				body.write(b);
			}
			String path = exchange.getRequestURI().getPath();
			String answer = "ok";
			for (String field : body.toString("UTF-8").split("&")) {
				if (path.endsWith("get_channel_iap_status.php") && field.startsWith("channel=")) {
					answer = IAP_STATUS.getOrDefault(URLDecoder.decode(field.substring(8), "UTF-8"), "0");
				}
			}
			String report = path + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
			System.out.println("report " + report);
			received.add(report);
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}
}
