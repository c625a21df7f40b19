// Stand-in for the mainframe SCM web service: parses the SCL statements the plug-in sends and acts on the store.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Store.CompLevel;
import standin.Store.Element;
import standin.Store.Group;
import standin.Store.Level;
import standin.Store.Stage;
import standin.Store.Type;

final class Scl {
	/** What one statement produced: codes, messages, data DDs (in order) and typed result beans. */
	static final class Reply {
		int rc, reason;
		final List<String> msgs = new ArrayList<>();
		final Map<String, String> dds = new LinkedHashMap<>();
		final List<Map<String, Object>> beans = new ArrayList<>();
		Reply msg(int rc, String m) {
			this.rc = Math.max(this.rc, rc);
			msgs.add((rc == 0 ? "I " : rc <= 4 ? "W " : rc <= 8 ? "C " : "E ") + m);
			return this;
		}
	}

	private static final Map<String, String> KEYS = Map.ofEntries(Map.entry("ENV", "ENV"), Map.entry("SYS", "SYS"), Map.entry("SUB", "SUB"),
			Map.entry("TYP", "TYP"), Map.entry("TYPE", "TYP"), Map.entry("STA", "STA"), Map.entry("VER", "VER"), Map.entry("VERSION", "VER"),
			Map.entry("LEV", "LEV"), Map.entry("LEVEL", "LEV"), Map.entry("ATTACHMENT", "ATT"), Map.entry("PATH", "PATH"),
			Map.entry("LFSFILE", "LFS"), Map.entry("DSNAME", "DSN"), Map.entry("CCI", "CCI"), Map.entry("COM", "COM"));
	/** Keys of the FROM or TO location; the others hold for the whole statement. */
	private static final Set<String> LOC = Set.of("ENV", "SYS", "SUB", "TYP", "STA");
	private static final Set<String> STOP = Set.of(".", "FROM", "TO", "OPTIONS", "OPT");

	final String statement, verb, obj, name;
	final Map<String, String> from = new HashMap<>(), to = new HashMap<>(), g = new HashMap<>();
	final Set<String> opts = new HashSet<>();
	String data = "";

	private static String[] tok(String v, boolean quoted) { return new String[] { v, quoted ? "q" : "" }; }

	static List<String[]> tokens(String s) {
		List<String[]> t = new ArrayList<>();
		int i = 0, n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '\'' || c == '"') {
				int j = s.indexOf(c, i + 1);
				if (j < 0) j = n;
				t.add(tok(s.substring(i + 1, j), true));
				i = j + 1;
			} else {
				int j = i;
				while (j < n && !Character.isWhitespace(s.charAt(j)) && s.charAt(j) != '\'' && s.charAt(j) != '"') j++;
				String w = s.substring(i, j).toUpperCase();
				if (w.endsWith(".")) {
					if (w.length() > 1) t.add(tok(w.substring(0, w.length() - 1), false));
					t.add(tok(".", false));
				} else {
					t.add(tok(w, false));
				}
				i = j;
			}
		}
		return t;
	}

	/** The plug-in writes every verb and object in full except in DEL ELE. */
	private static String norm(String w) { return w.equals("DEL") ? "DELETE" : w.equals("ELE") ? "ELEMENT" : w; }

	Scl(String stmt) {
		statement = stmt.trim();
		List<String[]> t = tokens(stmt);
		int i = 0;
		verb = norm(t.get(i++)[0]);
		obj = norm(t.get(i++)[0]);
		if (obj.equals("PROCESSOR")) i++; // GROUP
		name = t.get(i++)[0].toUpperCase();
		Map<String, String> cur = from;
		boolean inOpt = false;
		while (i < t.size()) {
			String w = t.get(i++)[0], nx = i < t.size() ? t.get(i)[0] : ".";
			if (w.equals(".")) break;
			if (w.equals("FROM") || w.equals("TO")) {
				cur = w.equals("FROM") ? from : to;
			} else if (w.startsWith("OPT")) {
				inOpt = true;
			} else if (w.equals("DATA")) {
				for (; !STOP.contains(t.get(i)[0]); i++) data += " " + t.get(i)[0];
				data = data.trim();
			} else if (w.startsWith("SIGNO") && nx.equals("TO")) {
				g.put("SIGNTO", t.get(i + 1)[0].toUpperCase());
				i += 2;
			} else {
				// after OPTIONS only CCI and COM take a value (ELEMENT BROWSE, PATH PHYSICAL, BYP ELE DEL are options)
				String key = w.equals("EQ") ? "PG" : inOpt && !w.equals("CCI") && !w.equals("COM") ? null : KEYS.get(w);
				boolean value = i < t.size() && (!t.get(i)[1].isEmpty() || !STOP.contains(nx) && !KEYS.containsKey(nx));
				String v = key != null && value ? t.get(i++)[0] : "";
				if (key == null) opts.add(w);
				else (LOC.contains(key) ? cur : g).put(key, Set.of("CCI", "COM", "PATH", "LFS").contains(key) ? v : v.toUpperCase());
			}
		}
	}

	boolean has(String... any) {
		for (String a : any) if (opts.contains(a)) return true;
		return false;
	}
	boolean search() { return !has("NOSEARCH"); }
	boolean override() { return has("OVERRIDE", "OVE"); }

	// ---- execution -----------------------------------------------------------------------------

	static Reply run(Store s, String stmt, String user, Map<String, byte[]> atts) {
		Scl c = new Scl(stmt);
		Reply r = new Reply().msg(0, "Statement: " + c.statement.replaceAll("\\s+", " "));
		synchronized (s) {
			// The switch has no default branch, so a verb and object pair that is not listed runs
			// nothing and the reply keeps only the statement echo with RC 0; a real SCL processor
			// rejects a statement it does not recognise with an error instead.
			switch (c.verb + " " + c.obj) {
				case "LIST SUB" -> c.listSub(s, r);
				case "LIST STAGE" -> c.listStage(s, r);
				case "LIST TYPE" -> c.listType(s, r);
				case "LIST PROCESSOR" -> c.listGroup(s, r);
				case "LIST ELEMENT" -> c.listElement(s, r);
				case "RETRIEVE ELEMENT" -> c.retrieve(s, user, r);
				case "ADD ELEMENT" -> c.add(s, user, atts, r);
				case "DELETE ELEMENT" -> c.delete(s, user, r);
				case "GENERATE ELEMENT" -> c.generate(s, user, r);
				case "MOVE ELEMENT" -> c.move(s, user, r);
				case "SIGNIN ELEMENT" -> c.signin(s, user, r);
				case "TRANSFER ELEMENT" -> c.transfer(s, user, r);
				case "PRINT ELEMENT" -> Print.element(s, c, r);
				case "PRINT MEMBER" -> Print.member(s, c, r);
			}
		}
		return r;
	}

	private static String csv(Object... v) {
		StringBuilder b = new StringBuilder();
		for (Object o : v) {
			String x = o == null ? "" : o.toString();
			if (b.length() > 0) b.append(',');
			b.append(x.contains(",") || x.contains("\"") ? "\"" + x.replace("\"", "\"\"") + "\"" : x);
		}
		return b.append('\n').toString();
	}

	private static void extract(StringBuilder b, String what, Reply r) {
		r.dds.put("APIEXTR", b.toString());
		r.msg(0, (b.toString().split("\n").length - 1) + " " + what + " rows extracted");
	}

	/** LIST SUB * (the plug-in asks for all): one row per subsystem and stage. */
	void listSub(Store s, Reply r) {
		StringBuilder b = new StringBuilder(csv("SITE_ID", "ENV_NAME", "SYS_NAME", "SBS_NAME", "STG_NAME", "STG_ID", "STG_SEQ_NUM",
				"RCD_UPDT_CNT", "UPDT_DATE", "UPDT_TIME", "UPDT_USRID", "TITLE", "NEXT_SBS", "REL_ID"));
		for (Store.Sys sy : s.systems)
			for (Store.Sys sb : sy.subsystems)
				for (Stage st : s.stages)
					b.append(csv(s.site, st.env.name, sy.name, sb.name, st.name, st.id, st.seq, 1, s.loaded.substring(0, 10),
							s.loaded.substring(11, 19), "SCMADMIN", sb.title, sb.name, "R1"));
		extract(b, "subsystem", r);
	}

	/** LIST STAGE * (the plug-in asks for all), in map order. */
	void listStage(Store s, Reply r) {
		StringBuilder b = new StringBuilder(csv("SITE_ID", "ENV_NAME", "STG_NAME", "STG_ID", "STG_SEQ_NUM", "TITLE", "MCF_DSN",
				"ENTRY_STG", "STOP_STG"));
		for (Stage st : s.stages)
			b.append(csv(s.site, st.env.name, st.name, st.id, st.seq, st.title, s.dsn(st, "MCF"), st.entry ? "Y" : "N", st.stop ? "Y" : "N"));
		extract(b, "stage", r);
	}

	/** The stages a LIST looks in, in map order. */
	private List<Stage> where(Store s) {
		return s.stagesFor(from.get("ENV"), from.get("STA"), search() && from.get("STA") != null);
	}

	void listType(Store s, Reply r) {
		Set<String> seen = new HashSet<>();
		for (Stage st : where(s))
			for (Store.Sys sy : s.systems)
				for (Type t : s.types)
					if (Store.like(from.get("SYS"), sy.name) && Store.like(name, t.name)
							&& (has("ALL") || seen.add(sy.name + "/" + t.name))) {
						Map<String, Object> b = new LinkedHashMap<>();
						b.put("typeName", t.name);
						b.put("envName", st.env.name);
						b.put("stgId", st.id);
						b.put("sysName", sy.name);
						b.put("stgName", st.name);
						b.put("stgNum", "" + st.num);
						b.put("fileExt", t.ext);
						b.put("dataFormat", t.format);
						b.put("description", t.description);
						b.put("dfltProcGrp", t.defaultPg);
						r.beans.add(b);
					}
		r.msg(r.beans.isEmpty() ? 4 : 0, r.beans.size() + " types listed");
	}

	/** Processor groups as their GEN rows: the plug-in keeps no other procType. */
	void listGroup(Store s, Reply r) {
		Set<String> seen = new HashSet<>();
		for (Stage st : where(s))
			for (Store.Sys sy : s.systems)
				for (Type t : s.types)
					for (Group gr : t.groups)
						if (Store.like(from.get("SYS"), sy.name) && Store.like(from.get("TYP"), t.name) && Store.like(name, gr.name)
								&& (has("ALL") || seen.add(sy.name + "/" + t.name + "/" + gr.name))) {
							Map<String, Object> b = new LinkedHashMap<>();
							b.put("procGrpName", gr.name);
							b.put("typeName", t.name);
							b.put("envName", st.env.name);
							b.put("sysName", sy.name);
							b.put("stgId", st.id);
							b.put("procType", "GEN");
							b.put("description", gr.description + " (" + gr.gen + ")");
							r.beans.add(b);
						}
		r.msg(r.beans.isEmpty() ? 4 : 0, r.beans.size() + " processor groups listed");
	}

	/** Elements matching the FROM location and name, first occurrence only unless RETURN ALL. */
	List<Element> matches(Store s) {
		List<Element> l = new ArrayList<>();
		Set<String> seen = new HashSet<>();
		for (Stage st : where(s))
			for (Element e : s.elements)
				if (s.stage(e) == st && Store.like(from.get("SYS"), e.sys) && Store.like(from.get("SUB"), e.sub)
						&& Store.like(from.get("TYP"), e.type) && Store.like(name, e.name)
						&& (has("ALL") || seen.add(e.sys + "/" + e.sub + "/" + e.type + "/" + e.name)))
					l.add(e);
		return l;
	}

	void listElement(Store s, Reply r) {
		if (data.contains("SUMMARY")) {
			Element e = locate(s, r);
			if (e == null) return;
			if (data.startsWith("COMP")) {
				if (e.compLevels.isEmpty()) { r.msg(12, "Element " + e.name + " has no component list"); return; }
				for (int k = 0; k < e.compLevels.size(); k++) {
					CompLevel cl = e.compLevels.get(k);
					Set<String> prev = k > 0 ? e.compLevels.get(k - 1).keys() : Set.of(), now = cl.keys();
					int ins = 0, del = 0;
					for (String x : now) if (!prev.contains(x)) ins++;
					for (String x : prev) if (!now.contains(x)) del++;
					r.beans.add(summary(s, e, k + 1, e.compLevels.size(), cl.vv, cl.ll, cl.user, cl.date, cl.comps.size(), ins, del, "",
							"Element level " + cl.elmVvll));
				}
			} else {
				for (int k = 0; k < e.levels.size(); k++) {
					Level l = e.levels.get(k);
					int[] st = Store.stats(e, k);
					r.beans.add(summary(s, e, k + 1, e.levels.size(), l.vv, l.ll, l.user, l.date, st[0], st[1], st[2], l.ccid, l.comment));
				}
			}
			r.msg(0, r.beans.size() + " summary records for element " + e.name);
			return;
		}
		for (Element e : matches(s)) r.beans.add(detail(s, e));
		r.msg(r.beans.isEmpty() ? 4 : 0, r.beans.isEmpty() ? "No element matches " + name : r.beans.size() + " elements listed");
	}

	private static void loc(Map<String, Object> b, Store s, Element e) {
		Stage st = s.stage(e);
		b.put("envName", e.env);
		b.put("sysName", e.sys);
		b.put("sbsName", e.sub);
		b.put("fullElmName", e.name);
		b.put("typeName", e.type);
		b.put("stgName", st.name);
		b.put("stgNum", "" + st.num);
		b.put("stgSeqNum", "" + st.seq);
		b.put("stgId", st.id);
		b.put("procGrpName", e.pg);
		b.put("signoutId", e.signout);
		b.put("elmVv", e.last().vv);
		b.put("elmLl", e.last().ll);
		if (!e.compLevels.isEmpty()) {
			b.put("cmpntVv", e.lastComp().vv);
			b.put("cmpntLl", e.lastComp().ll);
		}
	}

	private static Map<String, Object> summary(Store s, Element e, int num, int cnt, String vv, String ll, String user, String date,
			int stmts, int ins, int del, String ccid, String comment) {
		Map<String, Object> b = new LinkedHashMap<>();
		loc(b, s, e);
		b.put("updtDate", e.last().date);
		b.put("rcdCnt", cnt);
		b.put("rcdNum", num);
		b.put("chgVv", vv);
		b.put("chgLl", ll);
		b.put("chgUsrid", user);
		b.put("chgDate", date);
		b.put("numStmts", stmts);
		b.put("numInsert", ins);
		b.put("numDelete", del);
		b.put("sync", "N");
		b.put("ccid", ccid);
		b.put("comment", comment);
		return b;
	}

	static Map<String, Object> detail(Store s, Element e) {
		Map<String, Object> b = new LinkedHashMap<>();
		loc(b, s, e);
		Level base = e.levels.get(0), last = e.last();
		int[] bs = Store.stats(e, 0), ls = Store.stats(e, e.levels.size() - 1);
		b.put("nosource", "N");
		b.put("siteId", s.site);
		b.put("updtDate", last.date);
		b.put("relId", "R1");
		b.put("lastActModElm", "Y");
		b.put("elmBaseMbr", e.name);
		b.put("elmBaseDate", base.date);
		b.put("elmBaseNumStmts", bs[0]);
		b.put("baseVv", base.vv);
		b.put("baseLl", base.ll);
		b.put("baseCompressed", "N");
		b.put("baseUsrid", base.user);
		b.put("baseComment", base.comment);
		b.put("elmDeltaMbrName", e.name);
		b.put("elmDeltaFormat", "F");
		b.put("elmLastLlDate", last.date);
		b.put("elmLastLlNumStmts", ls[0]);
		b.put("elmLastLlUsrid", last.user);
		b.put("elmLastLlCcid", last.ccid);
		b.put("elmLastLlComment", last.comment);
		b.put("elmLastLlNumInsert", ls[1]);
		b.put("elmLastLlNumDelete", ls[2]);
		if (!e.compLevels.isEmpty()) {
			CompLevel cb = e.compLevels.get(0), cl = e.lastComp();
			b.put("cmpntMbr", e.name);
			b.put("cmpntDate", cl.date);
			b.put("cmpntBaseNumStmts", cb.comps.size());
			b.put("cmpntBaseVv", cb.vv);
			b.put("cmpntBaseLl", cb.ll);
			b.put("cmpntDeltaMbrName", e.name);
			b.put("cmpntLastLlDate", cl.date);
			b.put("cmpntLastLlNumStmts", cl.comps.size());
			b.put("cmpntLastLlNumInsert", 0);
			b.put("cmpntLastLlNumDelete", 0);
			b.put("cmpntDeltaFormat", "F");
			b.put("cmpntListMonitor", "Y");
			b.put("cmpntListCopied", "N");
			b.put("cmpntListLoc", s.dsn(s.stage(e), "LISTCMP"));
		}
		b.put("procFlg", e.act.containsKey("generateDate") ? "G" : "");
		b.putAll(e.act);
		return b;
	}

	// ---- element actions -----------------------------------------------------------------------

	/** The element named at the FROM location, or null after an RC 12 message. */
	Element locate(Store s, Reply r) {
		Stage st = s.stage(from.get("ENV"), from.get("STA"));
		Element e = st == null ? null : s.find(st, from.get("SYS"), from.get("SUB"), from.get("TYP"), name);
		if (e == null)
			r.msg(12, "Element " + name + " type " + from.get("TYP") + " not found at " + from.get("ENV") + "/" + from.get("STA") + " system "
					+ from.get("SYS") + " subsystem " + from.get("SUB"));
		return e;
	}

	/** The level named by VER and LEV, the current one without them; -1 after an RC 12 message. */
	int levelIndex(Element e, Reply r) {
		if (!g.containsKey("VER")) return e.levels.size() - 1;
		for (int k = 0; k < e.levels.size(); k++) if (e.levels.get(k).vvll().equals(g.get("VER") + g.get("LEV"))) return k;
		r.msg(12, "Element " + e.name + " has no level " + g.get("VER") + "." + g.get("LEV"));
		return -1;
	}

	boolean blocked(Element e, String user, Reply r) {
		if (e.signout == null || e.signout.equalsIgnoreCase(user) || override()) return false;
		r.msg(12, "Element " + e.name + " is signed out to " + e.signout + "; OVERRIDE SIGNOUT is required");
		return true;
	}

	private String where(Store s, Element e) {
		return e.name + " (" + e.type + ") at " + e.env + "/" + s.stage(e).id + " " + e.sys + "/" + e.sub;
	}

	/** Runs the generate processor of e; its messages carry its RC. */
	private int generate(Store s, Element e, String user, String date, Reply r) {
		List<String> m = new ArrayList<>();
		int rc = s.generate(e, user, g.get("CCI"), g.get("COM"), date, m);
		for (String x : m) r.msg(rc, x);
		return rc;
	}

	/** Records in t that it came from level l of e by the action. */
	private static void came(Store s, Element t, Element e, Level l, String action) {
		t.act.putAll(Map.of("siteIdFrom", s.site, "envNameFrom", e.env, "sysNameFrom", e.sys, "sbsNameFrom", e.sub, "elmFrom", e.name,
				"typeNameFrom", e.type, "stgNumFrom", "" + s.stage(e).num, "actThatUpdtFrom", action, "vvNumFrom", l.vv, "llNumFrom", l.ll));
	}

	void retrieve(Store s, String user, Reply r) {
		Element e = locate(s, r);
		if (e == null) return;
		int k = levelIndex(e, r);
		if (k < 0) return;
		boolean noSignout = has("NO");
		if (!noSignout && blocked(e, user, r)) return;
		r.dds.put(g.get("ATT"), e.levels.get(k).text);
		String date = Store.now();
		e.act.put("retrDate", date);
		e.act.put("retrUsrid", user);
		e.act.put("retrCcid", g.get("CCI"));
		e.act.put("retrComment", g.get("COM"));
		e.act.put("retrDsnPathTo", g.get("PATH"));
		e.act.put("retrMbrFileTo", g.get("LFS"));
		if (!noSignout) e.signout = user;
		s.act(e, "RETRIEVE", user, g.get("CCI"), g.get("COM"), 0, date);
		r.msg(0, "Element " + where(s, e) + " level " + e.levels.get(k).vvll() + " retrieved"
				+ (noSignout ? " without sign-out" : ", signed out to " + user));
	}

	/** ADD (UPD) at the entry stage of the TO environment. */
	void add(Store s, String user, Map<String, byte[]> atts, Reply r) {
		String env = to.get("ENV"), sys = to.get("SYS"), sub = to.get("SUB"), typ = to.get("TYP"), pg = g.get("PG");
		Stage st = s.entry(env);
		Type t = s.type(typ);
		if (st == null) { r.msg(12, "Environment " + env + " has no stage of entry"); return; }
		if (!s.hasSub(sys, sub)) { r.msg(12, "System " + sys + " subsystem " + sub + " is not defined"); return; }
		if (t == null) { r.msg(12, "Type " + typ + " is not defined"); return; }
		if (pg != null && s.group(t, pg) == null) { r.msg(12, "Processor group " + pg + " is not defined for type " + typ); return; }
		String text = new String(atts.get(g.get("ATT")), StandardCharsets.UTF_8), date = Store.now(), action = "ADD";
		Element e = s.find(st, sys, sub, typ, name);
		if (e != null) {
			if (!has("UPD")) { r.msg(12, "Element " + where(s, e) + " already exists and UPDATE was not requested"); return; }
			if (blocked(e, user, r)) return;
			if (e.last().text.equals(text)) {
				r.msg(4, "No changes found in the upload; element " + where(s, e) + " stays at level " + e.last().vvll());
				e.signout = user;
				return;
			}
			e.next(user, g.get("CCI"), g.get("COM"), text);
			action = "UPDATE";
		} else {
			e = new Element(st, sys, sub, t.name, name, t.defaultPg);
			Element above = s.above(st, sys, sub, typ, name);
			if (above != null) {
				for (Level l : above.levels) e.levels.add(l.copy());
				e.pg = above.pg;
				if (!e.last().text.equals(text)) e.next(user, g.get("CCI"), g.get("COM"), text);
				r.msg(0, "Element fetched from " + above.env + "/" + above.stage + " level " + above.last().vvll());
			} else {
				e.levels.add(new Level("01", "00", user, g.get("CCI"), g.get("COM"), text));
			}
			s.elements.add(e);
		}
		if (pg != null) e.pg = s.group(t, pg).name;
		e.signout = user;
		e.act.put("addUpdtDsnPathFrom", g.get("PATH"));
		e.act.put("addUpdtMbrFileFrom", g.get("LFS"));
		e.act.put("actThatUpdtFrom", action);
		boolean bypass = has("BYPASS");
		int rc = bypass ? 0 : generate(s, e, user, date, r);
		s.act(e, action, user, g.get("CCI"), g.get("COM"), rc, date);
		r.msg(0, "Element " + where(s, e) + (action.equals("ADD") ? " added" : " updated") + ", level " + e.last().vvll() + ", "
				+ Store.lines(text).size() + " lines" + (bypass ? ", generate bypassed" : ", generated by processor group " + e.pg));
	}

	void delete(Store s, String user, Reply r) {
		Element e = locate(s, r);
		if (e == null || blocked(e, user, r)) return;
		s.elements.remove(e);
		r.msg(0, "Element " + where(s, e) + " deleted with its " + e.levels.size() + " levels and " + e.outputs.size() + " output members");
	}

	void generate(Store s, String user, Reply r) {
		Stage st = s.stage(from.get("ENV"), from.get("STA"));
		if (st != null && has("COP") && s.find(st, from.get("SYS"), from.get("SUB"), from.get("TYP"), name) == null) {
			Element above = s.above(st, from.get("SYS"), from.get("SUB"), from.get("TYP"), name);
			if (above != null) {
				Element e = new Element(st, above.sys, above.sub, above.type, above.name, above.pg);
				e.levels.add(above.last().copy());
				s.elements.add(e);
				r.msg(0, "Element copied back from " + above.env + "/" + above.stage + " level " + e.last().vvll());
			}
		}
		Element e = locate(s, r);
		if (e == null || blocked(e, user, r)) return;
		if (g.containsKey("PG")) {
			Group gr = s.group(s.type(e.type), g.get("PG"));
			if (gr == null) { r.msg(12, "Processor group " + g.get("PG") + " is not defined for type " + e.type); return; }
			e.pg = gr.name;
		}
		String date = Store.now();
		int rc = generate(s, e, user, date, r);
		if (!has("NOSO") && (e.signout == null || override())) e.signout = user;
		s.act(e, "GENERATE", user, g.get("CCI"), g.get("COM"), rc, date);
		r.msg(rc, "Element " + where(s, e) + " generated by " + s.group(s.type(e.type), e.pg).gen + ", processor RC " + rc + ", "
				+ e.lastComp().comps.size() + " components");
	}

	void move(Store s, String user, Reply r) {
		Element e = locate(s, r);
		if (e == null || blocked(e, user, r)) return;
		Stage st = s.stage(e), nx = s.next(st);
		if (nx == null) { r.msg(12, "Stage " + st.env.name + "/" + st.id + " is the last stage of the map; nothing to move to"); return; }
		Element t = s.find(nx, e.sys, e.sub, e.type, e.name);
		if (t != null && blocked(t, user, r)) return;
		String date = Store.now();
		if (t == null) s.elements.add(t = new Element(nx, e.sys, e.sub, e.type, e.name, e.pg));
		boolean history = has("HIS");
		t.pg = e.pg;
		t.levels.clear();
		if (history) t.levels.addAll(e.levels);
		else t.levels.add(e.last().copy());
		t.signout = has("RETA") ? e.signout : g.get("SIGNTO");
		t.act.clear();
		t.act.putAll(e.act);
		t.act.put("moveDate", date);
		t.act.put("moveUsrid", user);
		came(s, t, e, e.last(), "MOVE");
		t.compLevels.clear();
		t.compLevels.addAll(e.compLevels);
		if (!e.compLevels.isEmpty()) {
			t.compLevels.remove(t.compLevels.size() - 1);
			s.build(t, user, date, new ArrayList<>());
		}
		s.act(t, "MOVE", user, g.getOrDefault("CCI", e.act.get("lastActCcid")), g.getOrDefault("COM", e.act.get("lastActComment")), 0, date);
		boolean keep = has("DEL"); // BYP ELE DEL
		if (!keep) s.elements.remove(e);
		r.msg(0, "Element " + e.name + " moved from " + st.env.name + "/" + st.id + " to " + nx.env.name + "/" + nx.id
				+ (history ? " with history" : "") + ", level " + t.last().vvll()
				+ (keep ? "; source kept" : "; source deleted") + (t.signout == null ? "" : "; signed out to " + t.signout));
	}

	void signin(Store s, String user, Reply r) {
		Element e = locate(s, r);
		if (e == null || blocked(e, user, r)) return;
		String was = e.signout;
		e.signout = g.get("SIGNTO");
		s.act(e, "SIGNIN", user, g.get("CCI"), g.get("COM"), 0, Store.now());
		r.msg(0, "Element " + where(s, e) + (was == null ? " was not signed out" : " signed in from " + was)
				+ (e.signout == null ? "" : "; now signed out to " + e.signout));
	}

	/** The plug-in transfers the current level under the same name, keeping the source (BYP ELE DEL) and bypassing generate. */
	void transfer(Store s, String user, Reply r) {
		Element e = locate(s, r);
		if (e == null) return;
		Stage nx = s.stage(to.get("ENV"), to.get("STA"));
		if (nx == null) { r.msg(12, "Target stage " + to.get("STA") + " of environment " + to.get("ENV") + " is not defined"); return; }
		if (!s.hasSub(to.get("SYS"), to.get("SUB"))) { r.msg(12, "Target system " + to.get("SYS") + " subsystem " + to.get("SUB") + " is not defined"); return; }
		Element t = s.find(nx, to.get("SYS"), to.get("SUB"), e.type, e.name);
		if (t == e) { r.msg(12, "Source and target of the transfer are the same element"); return; }
		if (t != null && blocked(t, user, r)) return;
		if (t == null) {
			s.elements.add(t = new Element(nx, to.get("SYS"), to.get("SUB"), e.type, e.name, e.pg));
			for (Level l : e.levels) t.levels.add(l.copy());
		} else if (!t.last().text.equals(e.last().text)) {
			t.next(user, g.get("CCI"), g.get("COM"), e.last().text);
		}
		t.signout = g.get("SIGNTO");
		came(s, t, e, e.last(), "TRANSFER");
		s.act(t, "TRANSFER", user, g.get("CCI"), g.get("COM"), 0, Store.now());
		r.msg(0, "Element " + where(s, e) + " level " + e.last().vvll() + " transferred to " + where(s, t) + " as level "
				+ t.last().vvll() + "; signed out to " + t.signout);
	}
}
