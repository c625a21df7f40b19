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
		Map<String, List<String>> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		if (raw != null)
			for (String kv : raw.split("&")) {
				String[] a = kv.split("=", 2);
				q.computeIfAbsent(URLDecoder.decode(a[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
						.add(a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
			}
		byte[] body = x.getRequestBody().readAllBytes();
		String user = null, pw = null, m = x.getRequestMethod(), auth = x.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("Basic ")) {
			String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
			user = up[0].toUpperCase();
			pw = up.length > 1 ? up[1] : null;
		}
		Out o = new Out();
		Scl.Reply bad = soap.auth(p[0], user, pw);
		synchronized (s) {
			if (bad != null) {
				o.http = bad.rc == 20 ? 401 : 404;
				o.reason = bad.reason;
				o.msg(bad.rc, bad.msgs.get(0).substring(2));
			} else if (p.length < 2 || !p[1].equals("packages") || p.length > 4) {
				o.http = 404;
				o.msg(12, "Resource " + x.getRequestURI().getPath() + " is not served by this stand-in");
			} else if (p.length == 4 && m.equals("GET") && p[3].equals("SCL")) {
				Map<String, String> k = find(p[2]);
				byte[] scl = k == null || k.get("scl") == null || k.get("scl").isEmpty() ? null : k.get("scl").getBytes(StandardCharsets.UTF_8);
				x.getResponseHeaders().set("Content-Type", "application/octet-stream");
				x.sendResponseHeaders(scl == null ? 204 : 200, scl == null ? -1 : scl.length);
				try (OutputStream os = x.getResponseBody()) { if (scl != null) os.write(scl); }
				return;
			} else if (m.equals("GET")) {
				list(p.length > 2 ? p[2] : "*", q, o);
			} else if (p.length == 2 || (!m.equals("PUT") && !m.equals("DELETE"))) {
				o.http = 405;
				o.msg(12, m + " is not supported on " + x.getRequestURI().getPath());
			} else if (find(p[2]) == null && !(m.equals("PUT") && p.length == 3)) {
				o.http = 404;
				o.msg(12, "Package " + p[2] + " does not exist");
			} else if (m.equals("DELETE")) {
				delete(find(p[2]), o);
			} else if (p.length == 3) {
				define(p[2], user, q, Soap.multipart(body, String.valueOf(x.getRequestHeaders().getFirst("Content-Type"))), o);
			} else if (p[3].equals("Reset")) {
				reset(find(p[2]), user, o);
			} else if (p[3].equals("Cast")) {
				cast(find(p[2]), user, q, o);
			} else if (p[3].equals("Ship")) {
				ship(find(p[2]), user, q, o);
			} else {
				o.http = 405;
				o.msg(12, "Package action " + p[3] + " is not supported by this stand-in");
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

	private void list(String name, Map<String, List<String>> q, Out o) {
		for (Map<String, String> k : s.packages) {
			String t = q.containsKey("type") ? q.get("type").get(0) : null, e = q.containsKey("enterprise") ? q.get("enterprise").get(0) : null;
			String pr = q.containsKey("promotion") ? q.get("promotion").get(0) : null;
			if (Store.like(name, k.get("pkgId")) && (!q.containsKey("status") || q.get("status").contains(k.get("status")))
					&& (t == null || k.get("pkgType").startsWith(t)) && (e == null || yes(k, "enterpriseCorr") == e.equals("E"))
					&& (pr == null || yes(k, "promPkg") == pr.equals("P"))
					&& (!q.containsKey("targetenv") || Store.like(q.get("targetenv").get(0), k.get("promTgtEnv")))
					&& (!q.containsKey("targetstg") || Store.like(q.get("targetstg").get(0), k.get("promTgtStgid"))))
				o.data.add(row(k));
		}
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
		for (String f : new String[] { "castUsrid", "castDate", "apprDate", "castRcdExist", "cvalOpt" }) k.remove(f);
		k.put("status", "INEDIT");
		touch(k, user);
		o.msg(0, "Package " + k.get("pkgId") + " reset from " + st + " to INEDIT");
		o.data.add(row(k));
	}

	/** "5JAN17" and "09:30" as a package timestamp; null (after an RC 12 message) when the date does not parse. */
	private static String window(String day, String time, String what, Out o) {
		try {
			return LocalDate.parse(day.trim(), DAY).atTime(time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time.trim()))
					.atZone(ZoneOffset.UTC).format(Store.PKG_TS);
		} catch (RuntimeException e) {
			o.msg(12, "Execution window " + what + " " + day + " " + time + " is not a valid date and time");
			return null;
		}
	}

	/** Applies backout and execution window query options; false after an error message. */
	private boolean options(Map<String, String> k, Map<String, List<String>> q, Out o) {
		if (q.containsKey("backout")) k.put("backoutFlag", q.get("backout").get(0).equalsIgnoreCase("yes") ? "Y" : "N");
		for (String[] w : new String[][] { { "ewfromdate", "ewfromtime", "windowStartDate", "start" }, { "ewtodate", "ewtotime", "windowEndDate", "end" } })
			if (q.containsKey(w[0])) {
				String v = window(q.get(w[0]).get(0), q.containsKey(w[1]) ? q.get(w[1]).get(0) : null, w[3], o);
				if (v == null) return false;
				k.put(w[2], v);
			}
		if (k.get("windowStartDate") != null && k.get("windowEndDate") != null && k.get("windowStartDate").compareTo(k.get("windowEndDate")) > 0) {
			o.msg(12, "The execution window ends before it starts");
			return false;
		}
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

	private void cast(Map<String, String> k, String user, Map<String, List<String>> q, Out o) {
		String id = k.get("pkgId");
		if (!k.get("status").equals("INEDIT")) { o.msg(12, "Package " + id + " is " + k.get("status") + "; only INEDIT packages can be cast"); return; }
		if (k.get("scl") == null || k.get("scl").isBlank()) { o.msg(12, "Package " + id + " has no SCL"); return; }
		String val = q.containsKey("validate-components") ? q.get("validate-components").get(0) : "no";
		List<Scl> sts = statements(k.get("scl"), o);
		for (Scl c : sts) {
			Store.Stage st = s.stage(c.from.get("ENV"), c.from.get("STA"));
			if (st == null || s.find(st, c.from.get("SYS"), c.from.get("SUB"), c.from.get("TYP"), c.name) == null)
				o.msg(val.equalsIgnoreCase("warn") ? 4 : val.equalsIgnoreCase("yes") ? 12 : 0, c.verb + " of element " + c.name + ": element not found at "
						+ c.from.get("ENV") + "/" + c.from.get("STA") + " " + c.from.get("SYS") + "/" + c.from.get("SUB") + " type " + c.from.get("TYP"));
		}
		if (o.rc > 8) { o.msg(12, "Cast of package " + id + " failed; it stays INEDIT"); return; }
		Map<String, String> was = new HashMap<>(k);
		if (!options(k, q, o)) { k.clear(); k.putAll(was); return; }
		k.put("status", yes(k, "apprGrpExists") ? "INAPPROVAL" : "APPROVED");
		if (k.get("status").equals("APPROVED")) k.put("apprDate", Store.pkgNow());
		k.put("castUsrid", user);
		k.put("castDate", Store.pkgNow());
		k.put("castRcdExist", "Y");
		k.put("cvalOpt", val.equalsIgnoreCase("yes") ? "Y" : val.equalsIgnoreCase("warn") ? "W" : "N");
		touch(k, user);
		o.msg(0, "Package " + id + " cast with " + sts.size() + " statements; status " + k.get("status") + ", backout " + k.get("backoutFlag")
				+ ", window " + k.get("windowStartDate") + " to " + k.get("windowEndDate"));
		o.data.add(row(k));
	}

	private void ship(Map<String, String> k, String user, Map<String, List<String>> q, Out o) {
		String dest = q.containsKey("destination") ? q.get("destination").get(0).trim().toUpperCase() : "";
		String opt = q.containsKey("option") ? q.get("option").get(0).toUpperCase() : "OUTPUT", prefix = q.containsKey("prefix") ? q.get("prefix").get(0) : "";
		if (dest.isEmpty()) { o.msg(12, "No destination given for the shipment of " + k.get("pkgId")); return; }
		if (!k.get("status").equals("EXECUTED") && !k.get("status").equals("COMMITTED")) {
			o.msg(12, "Package " + k.get("pkgId") + " is " + k.get("status") + "; only executed packages can be shipped");
			return;
		}
		if (!opt.equals("OUTPUT") && !opt.equals("BACKOUT")) { o.msg(12, "Ship option " + opt + " is neither OUTPUT nor BACKOUT"); return; }
		String rec = dest + " " + opt + (prefix.isEmpty() ? "" : " PREFIX " + prefix) + " BY " + user + " AT " + Store.pkgNow();
		k.merge("_ship", rec, (a, b) -> a + "\n" + b);
		touch(k, user);
		o.msg(0, "Package " + k.get("pkgId") + " queued for shipment to " + dest + " (" + opt + (prefix.isEmpty() ? "" : ", prefix " + prefix)
				+ "); shipments so far: " + k.get("_ship").split("\n").length);
		o.data.add(row(k));
	}

	private void define(String id, String user, Map<String, List<String>> q, Map<String, byte[]> form, Out o) {
		Map<String, String> k = find(id);
		if (k != null && !k.get("status").equals("INEDIT")) { o.msg(12, "Package " + id + " is " + k.get("status") + "; only INEDIT packages can be changed"); return; }
		String scl = form.containsKey("sclfile") ? new String(form.get("sclfile"), StandardCharsets.UTF_8) : null;
		if (q.containsKey("fromPackage")) {
			Map<String, String> f = find(q.get("fromPackage").get(0));
			if (f == null || f.get("scl") == null) { o.msg(12, "Package " + q.get("fromPackage").get(0) + " to copy SCL from does not exist or has no SCL"); return; }
			scl = f.get("scl");
		}
		if (q.containsKey("fromDSN")) {
			Scl.Reply r = Scl.run(s, "PRINT MEMBER '" + (q.containsKey("fromMember") ? q.get("fromMember").get(0) : "") + "' FROM DSNAME "
					+ q.get("fromDSN").get(0) + " TO ATTACHMENT PRINT .", user, Map.of());
			if (r.rc > 8) { o.msg(12, r.msgs.get(r.msgs.size() - 1).substring(2)); return; }
			scl = r.dds.get("PRINT");
		}
		if (k == null && (scl == null || scl.isBlank())) { o.msg(12, "Package " + id + " cannot be defined without SCL"); return; }
		if (scl != null && !(q.containsKey("do-not-validate") && q.get("do-not-validate").get(0).equals("true"))) {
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
		Map<String, String> was = new HashMap<>(k);
		if (!options(k, q, o)) { k.clear(); k.putAll(was); return; }
		if (q.containsKey("type")) k.put("pkgType", q.get("type").get(0).toUpperCase().startsWith("E") ? "EMERGENCY" : "STANDARD");
		if (q.containsKey("sharable")) k.put("shrOpt", q.get("sharable").get(0).equalsIgnoreCase("yes") ? "Y" : "N");
		if (q.containsKey("promotion")) k.put("promPkg", q.get("promotion").get(0).equalsIgnoreCase("yes") ? "Y" : "N");
		if (form.containsKey("description")) k.put("description", new String(form.get("description"), StandardCharsets.UTF_8).trim());
		if (form.containsKey("notesfile")) k.put("notes", new String(form.get("notesfile"), StandardCharsets.UTF_8).trim());
		if (scl != null) {
			boolean append = q.containsKey("append") && q.get("append").get(0).equalsIgnoreCase("yes") && k.get("scl") != null;
			k.put("scl", append ? k.get("scl") + (k.get("scl").endsWith("\n") ? "" : "\n") + scl : scl);
			k.put("sclUsrid", user);
			k.put("sclDate", Store.pkgNow());
		}
		touch(k, user);
		if (created) s.packages.add(k);
		o.msg(0, "Package " + k.get("pkgId") + (created ? " defined" : " updated") + (q.isEmpty() ? "" : " with options " + q.keySet())
				+ (scl == null ? "" : "; SCL " + (q.containsKey("append") && q.get("append").get(0).equalsIgnoreCase("yes") ? "appended" : "stored") + ", "
						+ statements(k.get("scl"), new Out()).size() + " statements")
				+ (form.containsKey("notesfile") ? "; notes stored" : ""));
		o.data.add(row(k));
	}
}
