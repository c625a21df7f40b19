// Stand-in for the mainframe SCM web service: the SOAP 1.1 endpoint (plain or MTOM/XOP requests, inline base64 replies).
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;

final class Soap {
	static final String NS = "http://service.endevor.ca.com";
	private static final Map<String, String> BEANS = Map.of("getType", "type", "getProcessorGroup", "processorGroup",
			"getElementSummary", "elementSummary", "getElementDetail", "elementDetail");
	private final Store s;

	Soap(Store s) { this.s = s; }

	private static String param(String ct, String name) {
		Matcher m = Pattern.compile(name + "=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(ct);
		return m.find() ? m.group(1).trim() : null;
	}

	/** Splits a multipart body into its parts, keyed by Content-ID (or by form field name); "" holds the root part. */
	static Map<String, byte[]> multipart(byte[] body, String ct) {
		Map<String, byte[]> parts = new HashMap<>();
		String all = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + param(ct, "boundary"), start = param(ct, "start");
		int i = all.indexOf(sep);
		while (i >= 0) {
			int h = all.indexOf("\r\n", i) + 2, e = all.indexOf("\r\n\r\n", h), next = all.indexOf("\r\n" + sep, e + 4);
			if (h < 2 || e < 0 || next < 0) break;
			String heads = all.substring(h, e);
			byte[] data = all.substring(e + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			String id = null;
			for (String line : heads.split("\r\n")) {
				String l = line.toLowerCase();
				if (l.startsWith("content-id:")) id = line.substring(11).trim().replaceAll("^<|>$", "");
				if (l.startsWith("content-disposition:") && id == null) id = param(line, " name");
			}
			if (!parts.containsKey("") && (start == null || start.replaceAll("^<|>$", "").equals(id))) parts.put("", data);
			if (id != null) parts.put(id, data);
			i = next + 2;
		}
		return parts;
	}

	private static Element child(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && name.equals(n.getLocalName())) return (Element) n;
		return null;
	}
	private static String text(Element e, String name) {
		return child(e, name).getTextContent().trim();
	}
	static String esc(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", " ");
	}

	void handle(HttpExchange x) throws IOException {
		String op = "?", reply;
		int status = 200;
		try {
			byte[] body = x.getRequestBody().readAllBytes();
			String ct = x.getRequestHeaders().getFirst("Content-Type");
			Map<String, byte[]> parts = ct != null && ct.toLowerCase().startsWith("multipart/") ? multipart(body, ct) : Map.of("", body);
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(parts.get(""))).getDocumentElement();
			Element req = null;
			for (Node n = child(env, "Body").getFirstChild(); n != null && req == null; n = n.getNextSibling())
				if (n instanceof Element) req = (Element) n;
			op = req.getLocalName();
			reply = answer(op, req, parts);
		} catch (Exception e) {
			status = 500;
			reply = "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></soapenv:Fault>";
		}
		byte[] out = ("<?xml version='1.0' encoding='utf-8'?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body>" + reply + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		x.sendResponseHeaders(status, out.length);
		try (OutputStream o = x.getResponseBody()) { o.write(out); }
		System.out.println("SOAP " + op + " -> " + status);
	}

	private String answer(String op, Element req, Map<String, byte[]> parts) {
		StringBuilder b = new StringBuilder("<" + op + "Response xmlns=\"" + NS + "\">");
		if (op.equals("getVersion")) {
			b.append("<return>").append(esc("Stand-in SCM web service 1.0, site " + s.site + ", " + s.configurations.size() + " configurations"))
					.append("</return>");
		} else if (op.equals("getConfigurations")) {
			for (Map<String, String> c : s.configurations) bean(b, "return", c);
		} else { // submitSCL or a BEANS operation
			Element lp = child(req, "loginProperties"), scl = child(req, "scl");
			String ds = text(lp, "dataSource"), user = text(lp, "userId"), stmt = text(scl, "statement");
			Map<String, byte[]> atts = new HashMap<>();
			for (Node n = scl.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && "attachments".equals(n.getLocalName())) {
					Element dd = child((Element) n, "DD"), inc = child(dd, "Include");
					byte[] data = inc != null ? parts.get(URLDecoder.decode(inc.getAttribute("href").replaceFirst("^cid:", ""), StandardCharsets.UTF_8))
							: Base64.getMimeDecoder().decode(dd.getTextContent().trim());
					atts.put(text((Element) n, "DDName"), data);
				}
			Scl.Reply r = auth(ds, user, text(lp, "password"));
			if (r == null) r = Scl.run(s, stmt, user, atts);
			String verb = stmt.trim().split("\\s+")[0].toUpperCase();
			StringBuilder c1 = new StringBuilder();
			for (int i = 0; i < r.msgs.size(); i++) {
				String m = r.msgs.get(i);
				c1.append(String.format(" %s  SCM%03d%c  %s%n", LocalTime.now().truncatedTo(ChronoUnit.SECONDS), i + 1, m.charAt(0), m.substring(2)));
			}
			c1.append(String.format(" %s  HIGHEST RETURN CODE %04d%n", LocalTime.now().truncatedTo(ChronoUnit.SECONDS), r.rc));
			String api = String.format(" API REQUEST %s  USER %s  DATASOURCE %s  %s%n API RESULT  RC %04d  REASON %04d%n", op, user, ds, Store.now(), r.rc, r.reason);
			if (r.rc > 4) api += " API MESSAGE " + r.msgs.get(r.msgs.size() - 1).substring(2) + "\n";
			if (!r.dds.isEmpty()) api += " API DATA    " + String.join(", ", r.dds.keySet()) + "\n";
			r.dds.put("APIMSGS", api);
			if (r.reason != 34) r.dds.put("C1MSGS1", c1.toString());
			String last = r.msgs.get(r.msgs.size() - 1);
			StringBuilder res = new StringBuilder();
			res.append("<returnCode>").append(String.format("%04d", r.rc)).append("</returnCode><reasonCode>").append(String.format("%04d", r.reason))
					.append("</reasonCode><message>").append(esc(verb + " ended with RC " + r.rc + ": " + last.substring(2))).append("</message>");
			for (Map.Entry<String, String> d : r.dds.entrySet())
				res.append("<attachments><DDName>").append(d.getKey()).append("</DDName><contentType>text/plain</contentType><DD>")
						.append(Base64.getEncoder().encodeToString(d.getValue().getBytes(StandardCharsets.UTF_8))).append("</DD></attachments>");
			b.append("<return>");
			if (op.equals("submitSCL")) {
				b.append(res);
			} else {
				b.append("<result>").append(res).append("</result>");
				for (Map<String, Object> m : r.beans) bean(b, BEANS.get(op), m);
			}
			b.append("</return>");
		}
		return b.append("</").append(op).append("Response>").toString();
	}

	/** Checks the configuration and the user; null when both are fine, else the failing reply. */
	Scl.Reply auth(String ds, String user, String password) {
		Map<String, String> cfg = null;
		for (Map<String, String> c : s.configurations) if (c.get("name").equalsIgnoreCase(ds)) cfg = c;
		Scl.Reply r = new Scl.Reply();
		if (!password.equals(s.users.get(user))) {
			r.reason = 34;
			return r.msg(20, "User " + user + " is not authorized: the user id or password is not valid");
		}
		if (cfg == null) return r.msg(16, "Configuration " + ds + " is not defined on this server");
		if (!"available".equals(cfg.get("status"))) return r.msg(16, "Configuration " + ds + " is unavailable: " + cfg.get("message"));
		return null;
	}

	private static void bean(StringBuilder b, String tag, Map<String, ?> m) {
		b.append('<').append(tag).append('>');
		for (Map.Entry<String, ?> e : m.entrySet())
			if (e.getValue() != null) b.append('<').append(e.getKey()).append('>').append(esc(e.getValue().toString())).append("</").append(e.getKey()).append('>');
		b.append("</").append(tag).append('>');
	}
}
