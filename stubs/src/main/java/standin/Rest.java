// Stand-in for the mainframe SCM web service: the REST package resources (HTTP Basic auth, JSON replies).
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

final class Rest {
	private static final DateTimeFormatter DAY = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("dMMMyy").toFormatter(Locale.ENGLISH);
	private static final ObjectMapper JSON = new ObjectMapper();
	private final Store s;
	private final Soap soap;

	Rest(Store s, Soap soap) { this.s = s; this.soap = soap; }

	/** One reply: HTTP status, codes, messages and package rows. */
	private static final class Out {
		int http = 200, rc, reason;
		final List<String> msgs = new ArrayList<>();
		final List<Map<String, String>> data = new ArrayList<>();
		Out msg(int rc, String m) {
			this.rc = Math.max(this.rc, rc);
			msgs.add(m);
			if (rc > 8 && http == 200) http = 400;
			return this;
		}
	}

	void handle(HttpExchange x) throws IOException {
		String[] p = x.getRequestURI().getRawPath().substring("/EndevorService/rest/".length()).split("/");
		for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i], StandardCharsets.UTF_8);
		// query values; the repeated status parameter is kept as "S1,S2"
		Map<String, String> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		if (raw != null)
			for (String kv : raw.split("&")) {
				String[] a = kv.split("=", 2);
				q.merge(URLDecoder.decode(a[0], StandardCharsets.UTF_8), URLDecoder.decode(a[1], StandardCharsets.UTF_8), (v, w) -> v + "," + w);
			}
		byte[] body = x.getRequestBody().readAllBytes();
		String m = x.getRequestMethod(), auth = x.getRequestHeaders().getFirst("Authorization"); // preemptive Basic
		String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
		String user = up[0];
		Out o = new Out();
		Scl.Reply bad = soap.auth(p[0], user, up[1]);
		synchronized (s) {
			if (bad != null) {
				// A failed sign-on is answered with 401 but no WWW-Authenticate header, whereas
				// HTTP requires every 401 response to carry one; any other rejection from the
				// sign-on check is answered with 404.
				o.http = bad.rc == 20 ? 401 : 404;
				o.reason = bad.reason;
				o.msg(bad.rc, bad.msgs.get(0).substring(2));
			} else if (p.length == 4 && p[3].equals("SCL")) {
				Map<String, String> k = find(p[2]);
				byte[] scl = k == null || k.get("scl") == null || k.get("scl").isEmpty() ? null : k.get("scl").getBytes(StandardCharsets.UTF_8);
				x.getResponseHeaders().set("Content-Type", "application/octet-stream");
				x.sendResponseHeaders(scl == null ? 204 : 200, scl == null ? -1 : scl.length);
				try (OutputStream os = x.getResponseBody()) { if (scl != null) os.write(scl); }
				return;
			} else if (m.equals("GET")) {
				list(p.length > 2 ? p[2] : "*", q, o);
			} else if (m.equals("PUT") && p.length == 3) {
				define(p[2], user, q, Soap.multipart(body, String.valueOf(x.getRequestHeaders().getFirst("Content-Type"))), o);
			} else if (find(p[2]) == null) {
				o.http = 404;
				o.msg(12, "Package " + p[2] + " does not exist");
			} else if (m.equals("DELETE")) {
				delete(find(p[2]), o);
			} else if (p[3].equals("Reset")) {
				reset(find(p[2]), user, o);
			} else if (p[3].equals("Cast")) {
				cast(find(p[2]), user, q, o);
			} else {
				ship(find(p[2]), user, q, o);
			}
		}
		String host = x.getRequestHeaders().getFirst("Host");
		StringBuilder rep = new StringBuilder(String.format(" %s %s  USER %s  %s%n", m, x.getRequestURI(), user, Store.now()));
		for (String msg : o.msgs) rep.append("  ").append(msg).append('\n');
		rep.append(String.format(" RETURN CODE %04d  REASON %04d%n", o.rc, o.reason));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("returnCode", String.format("%04d", o.rc));
		r.put("reasonCode", String.format("%04d", o.reason));
		r.put("messages", o.msgs);
		r.put("reports", Map.of("C1MSGS1", StandIn.report(host, "C1MSGS1", rep.toString()),
				"APIMSGS", StandIn.report(host, "APIMSGS", String.format(" API REQUEST %s %s%n API RESULT  RC %04d%n", m, x.getRequestURI(), o.rc))));
		r.put("data", o.data);
		byte[] out = JSON.writeValueAsBytes(r);
		x.getResponseHeaders().set("Content-Type", "application/json");
		x.sendResponseHeaders(o.http, out.length);
		try (OutputStream os = x.getResponseBody()) { os.write(out); }
	}

	private Map<String, String> find(String id) {
		for (Map<String, String> k : s.packages) if (k.get("pkgId").equalsIgnoreCase(id)) return k;
		return null;
	}

	private static Map<String, String> row(Map<String, String> k) {
		Map<String, String> r = new LinkedHashMap<>();
		for (Map.Entry<String, String> e : k.entrySet()) if (!e.getKey().equals("scl") && !e.getKey().startsWith("_")) r.put(e.getKey(), e.getValue());
		return r;
	}

	private static boolean yes(Map<String, String> k, String f) { return "Y".equals(k.get(f)); }
	private static String yn(String v) { return v.equals("yes") ? "Y" : "N"; }

	/** Filters: status (any of), type S|E, enterprise E|X, promotion P|X. */
	private void list(String name, Map<String, String> q, Out o) {
		String st = q.get("status"), t = q.get("type"), e = q.get("enterprise"), pr = q.get("promotion");
		for (Map<String, String> k : s.packages)
			if (Store.like(name, k.get("pkgId")) && (st == null || List.of(st.split(",")).contains(k.get("status")))
					&& (t == null || k.get("pkgType").startsWith(t)) && (e == null || yes(k, "enterpriseCorr") == e.equals("E"))
					&& (pr == null || yes(k, "promPkg") == pr.equals("P")))
				o.data.add(row(k));
		if (o.data.isEmpty() && !name.contains("*") && !name.contains("%")) {
			o.http = 404;
			o.msg(12, "Package " + name + " does not exist");
		} else {
			o.msg(o.data.isEmpty() ? 4 : 0, o.data.size() + " of " + s.packages.size() + " packages match " + name + (q.isEmpty() ? "" : " " + q));
		}
	}

	private void touch(Map<String, String> k, String user) {
		k.put("updtUsrid", user);
		k.put("updtDate", Store.pkgNow());
	}

	private void delete(Map<String, String> k, Out o) {
		if (k.get("status").equals("INEXECUTION")) { o.msg(12, "Package " + k.get("pkgId") + " is in execution and cannot be deleted"); return; }
		s.packages.remove(k);
		o.msg(0, "Package " + k.get("pkgId") + " (" + k.get("status") + ") deleted");
	}

	private void reset(Map<String, String> k, String user, Out o) {
		String st = k.get("status");
		if (st.equals("INEXECUTION") || st.equals("EXECUTED") || st.equals("COMMITTED")) {
			o.msg(12, "Package " + k.get("pkgId") + " is " + st + "; only packages that have not run can be reset");
			return;
		}
		if (st.equals("INEDIT")) o.msg(4, "Package " + k.get("pkgId") + " was already in edit");
		k.keySet().removeAll(List.of("castUsrid", "castDate", "apprDate", "castRcdExist", "cvalOpt"));
		k.put("status", "INEDIT");
		touch(k, user);
		o.msg(0, "Package " + k.get("pkgId") + " reset from " + st + " to INEDIT");
		o.data.add(row(k));
	}

	/** The execution window ("5JAN17" and "09:30", sent together) as a package timestamp; the stored one when not sent. */
	private static String window(Map<String, String> k, String f, Map<String, String> q, String day, String time) {
		return !q.containsKey(day) ? k.get(f)
				: LocalDate.parse(q.get(day), DAY).atTime(LocalTime.parse(q.get(time))).atZone(ZoneOffset.UTC).format(Store.PKG_TS);
	}

	/** Applies the backout and execution window options; false (after a message, k unchanged) when the window ends before it starts. */
	private static boolean options(Map<String, String> k, Map<String, String> q, Out o) {
		String from = window(k, "windowStartDate", q, "ewfromdate", "ewfromtime"), to = window(k, "windowEndDate", q, "ewtodate", "ewtotime");
		if (from.compareTo(to) > 0) {
			o.msg(12, "The execution window ends before it starts");
			return false;
		}
		k.put("windowStartDate", from);
		k.put("windowEndDate", to);
		if (q.containsKey("backout")) k.put("backoutFlag", yn(q.get("backout")));
		return true;
	}

	/** Statements of a package SCL; an RC 12 message for each that does not parse. */
	private static List<Scl> statements(String scl, Out o) {
		List<Scl> l = new ArrayList<>();
		for (String st : scl.split("\\s\\.(?=\\s|$)")) {
			if (st.isBlank()) continue;
			try {
				l.add(new Scl(st + " ."));
			} catch (RuntimeException e) {
				o.msg(12, "SCL statement does not parse: " + st.trim().replaceAll("\\s+", " "));
			}
		}
		return l;
	}

	private void cast(Map<String, String> k, String user, Map<String, String> q, Out o) {
		String id = k.get("pkgId");
		if (!k.get("status").equals("INEDIT")) { o.msg(12, "Package " + id + " is " + k.get("status") + "; only INEDIT packages can be cast"); return; }
		if (k.get("scl") == null || k.get("scl").isBlank()) { o.msg(12, "Package " + id + " has no SCL"); return; }
		String val = q.getOrDefault("validate-components", "no"); // yes or warn when sent
		List<Scl> sts = statements(k.get("scl"), o);
		for (Scl c : sts) {
			Store.Stage st = s.stage(c.from.get("ENV"), c.from.get("STA"));
			if (st == null || s.find(st, c.from.get("SYS"), c.from.get("SUB"), c.from.get("TYP"), c.name) == null)
				o.msg(val.equals("warn") ? 4 : val.equals("yes") ? 12 : 0, c.verb + " of element " + c.name + ": element not found at "
						+ c.from.get("ENV") + "/" + c.from.get("STA") + " " + c.from.get("SYS") + "/" + c.from.get("SUB") + " type " + c.from.get("TYP"));
		}
		if (o.rc > 8) { o.msg(12, "Cast of package " + id + " failed; it stays INEDIT"); return; }
		if (!options(k, q, o)) return;
		k.put("status", yes(k, "apprGrpExists") ? "INAPPROVAL" : "APPROVED");
		if (k.get("status").equals("APPROVED")) k.put("apprDate", Store.pkgNow());
		k.put("castUsrid", user);
		k.put("castDate", Store.pkgNow());
		k.put("castRcdExist", "Y");
		k.put("cvalOpt", val.equals("yes") ? "Y" : val.equals("warn") ? "W" : "N");
		touch(k, user);
		o.msg(0, "Package " + id + " cast with " + sts.size() + " statements; status " + k.get("status") + ", backout " + k.get("backoutFlag")
				+ ", window " + k.get("windowStartDate") + " to " + k.get("windowEndDate"));
		o.data.add(row(k));
	}

	/** option is OUTPUT or BACKOUT. */
	private void ship(Map<String, String> k, String user, Map<String, String> q, Out o) {
		String dest = q.getOrDefault("destination", "").trim().toUpperCase(), opt = q.get("option"), prefix = q.getOrDefault("prefix", "");
		if (dest.isEmpty()) { o.msg(12, "No destination given for the shipment of " + k.get("pkgId")); return; }
		if (!k.get("status").equals("EXECUTED") && !k.get("status").equals("COMMITTED")) {
			o.msg(12, "Package " + k.get("pkgId") + " is " + k.get("status") + "; only executed packages can be shipped");
			return;
		}
		String rec = dest + " " + opt + (prefix.isEmpty() ? "" : " PREFIX " + prefix) + " BY " + user + " AT " + Store.pkgNow();
		k.merge("_ship", rec, (a, b) -> a + "\n" + b);
		touch(k, user);
		o.msg(0, "Package " + k.get("pkgId") + " queued for shipment to " + dest + " (" + opt + (prefix.isEmpty() ? "" : ", prefix " + prefix)
				+ "); shipments so far: " + k.get("_ship").split("\n").length);
		o.data.add(row(k));
	}

	private void define(String id, String user, Map<String, String> q, Map<String, byte[]> form, Out o) {
		Map<String, String> k = find(id);
		if (k != null && !k.get("status").equals("INEDIT")) { o.msg(12, "Package " + id + " is " + k.get("status") + "; only INEDIT packages can be changed"); return; }
		String scl = form.containsKey("sclfile") ? new String(form.get("sclfile"), StandardCharsets.UTF_8) : null;
		if (q.containsKey("fromPackage")) {
			Map<String, String> f = find(q.get("fromPackage"));
			if (f == null || f.get("scl") == null) { o.msg(12, "Package " + q.get("fromPackage") + " to copy SCL from does not exist or has no SCL"); return; }
			scl = f.get("scl");
		}
		if (q.containsKey("fromDSN")) {
			Scl.Reply r = Scl.run(s, "PRINT MEMBER '" + q.getOrDefault("fromMember", "") + "' FROM DSNAME " + q.get("fromDSN") + " TO ATTACHMENT PRINT .",
					user, Map.of());
			if (r.rc > 8) { o.msg(12, r.msgs.get(r.msgs.size() - 1).substring(2)); return; }
			scl = r.dds.get("PRINT");
		}
		if (k == null && (scl == null || scl.isBlank())) { o.msg(12, "Package " + id + " cannot be defined without SCL"); return; }
		if (scl != null && !"true".equals(q.get("do-not-validate"))) {
			for (Scl c : statements(scl, o))
				if (!List.of("MOVE", "GENERATE", "DELETE", "TRANSFER", "ADD", "UPDATE", "RETRIEVE", "SIGNIN", "ARCHIVE").contains(c.verb))
					o.msg(12, "Statement " + c.verb + " is not allowed in a package");
			if (o.rc > 8) return;
		}
		boolean created = k == null;
		if (created) {
			k = new LinkedHashMap<>();
			k.put("pkgId", id.toUpperCase());
			k.put("siteId", s.site);
			k.put("status", "INEDIT");
			k.put("pkgType", "STANDARD");
			k.put("shrOpt", "N");
			k.put("backoutFlag", "Y");
			k.put("promPkg", "N");
			k.put("enterpriseCorr", "N");
			k.put("apprGrpExists", "N");
			k.put("pkgVersion", "1");
			k.put("createUsrid", user);
			k.put("createDate", Store.pkgNow());
			k.put("windowStartDate", Store.pkgNow());
			k.put("windowEndDate", "2079-12-31T23:59:00.00+0000");
		}
		if (!options(k, q, o)) return;
		if (q.containsKey("type")) k.put("pkgType", q.get("type").equals("E") ? "EMERGENCY" : "STANDARD");
		if (q.containsKey("sharable")) k.put("shrOpt", yn(q.get("sharable")));
		if (q.containsKey("promotion")) k.put("promPkg", yn(q.get("promotion")));
		if (form.containsKey("description")) k.put("description", new String(form.get("description"), StandardCharsets.UTF_8).trim());
		if (form.containsKey("notesfile")) k.put("notes", new String(form.get("notesfile"), StandardCharsets.UTF_8).trim());
		boolean append = "yes".equals(q.get("append"));
		if (scl != null) {
			k.put("scl", append && k.get("scl") != null ? k.get("scl") + (k.get("scl").endsWith("\n") ? "" : "\n") + scl : scl);
			k.put("sclUsrid", user);
			k.put("sclDate", Store.pkgNow());
		}
		touch(k, user);
		if (created) s.packages.add(k);
		o.msg(0, "Package " + k.get("pkgId") + (created ? " defined" : " updated") + (q.isEmpty() ? "" : " with options " + q.keySet())
				+ (scl == null ? "" : "; SCL " + (append ? "appended" : "stored") + ", "
						+ statements(k.get("scl"), new Out()).size() + " statements")
				+ (form.containsKey("notesfile") ? "; notes stored" : ""));
		o.data.add(row(k));
	}
}
