// Stand-in for the mainframe SCM web service: starts the SOAP and REST endpoints on 127.0.0.1.
package standin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Usage: java -jar endevor-standin.jar [port [inventory.json]]; without a file the bundled inventory is used. */
public final class StandIn {
	private static final Map<String, String> REPORTS = new LinkedHashMap<>() {
		protected boolean removeEldestEntry(Map.Entry<String, String> e) { return size() > 500; }
	};
	private static int next;

	/** Keeps a report text and answers the absolute URL that serves it without credentials (host: the request's Host header). */
	static synchronized String report(String host, String dd, String text) {
		String id = ++next + "/" + dd;
		REPORTS.put(id, text);
		return "http://" + host + "/EndevorService/reports/" + id;
	}

	private static synchronized String report(String id) { return REPORTS.get(id); }

	private static HttpHandler guard(HttpHandler h) {
		return x -> {
			try {
				h.handle(x);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				x.close();
			}
		};
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Store s;
		try (InputStream in = args.length > 1 ? new FileInputStream(args[1]) : StandIn.class.getResourceAsStream("/inventory.json")) {
			s = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(in, Store.class);
		}
		s.init();
		Soap soap = new Soap(s);
		Rest rest = new Rest(s, soap);
		HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		h.createContext("/EndevorService/services/EndevorService", guard(soap::handle));
		h.createContext("/EndevorService/rest/", guard(rest::handle));
		h.createContext("/EndevorService/reports/", guard((HttpExchange x) -> {
			String t = report(x.getRequestURI().getPath().substring("/EndevorService/reports/".length()));
			byte[] out = (t == null ? "Report not found\n" : t).getBytes(StandardCharsets.UTF_8);
			x.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			x.sendResponseHeaders(t == null ? 404 : 200, out.length);
			try (OutputStream o = x.getResponseBody()) { o.write(out); }
		}));
		h.setExecutor(Executors.newFixedThreadPool(8));
		h.start();
		System.out.println("SCM stand-in listening on http://127.0.0.1:" + port + "/EndevorService (" + s.elements.size() + " elements, "
				+ s.packages.size() + " packages)");
	}
}
