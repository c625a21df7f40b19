// Stand-in for the mainframe SCM web service: the in-memory inventory (map, types, elements, packages).
package standin;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Filled by Jackson from the data file; the public fields are the file's keys. */
final class Store {
	static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
	static final DateTimeFormatter PKG_TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSZ");
	static final Pattern COPY = Pattern.compile("\\bCOPY\\s+([A-Z0-9#@$-]+)");

	public String site, hlq;
	public Map<String, String> users;
	public List<Map<String, String>> configurations;
	public List<Env> environments;
	public List<Sys> systems;
	public List<Type> types;
	public List<Element> elements;
	/** Package rows: PackageViewElement properties plus "scl" (the package SCL text). */
	public List<Map<String, String>> packages;
	final List<Stage> stages = new ArrayList<>();
	String loaded;

	static class Env { public String name; public List<Stage> stages; }
	static class Stage { public String id, name, title, next; public int num; public boolean entry, stop; Env env; int seq; }
	static class Sys { public String name, title; public List<Sys> subsystems; }
	static class Type { public String name, description, ext, format, defaultPg; public List<Group> groups; }
	static class Group { public String name, description, gen, input, copy; public List<String> outputs; }
	static class Level {
		public String user, date, ccid, comment, text, vv, ll;
		Level() { }
		Level(String vv, String ll, String user, String ccid, String comment, String text) {
			this.vv = vv; this.ll = ll; this.user = user; this.ccid = ccid; this.comment = comment; this.text = text; date = now();
		}
		String vvll() { return vv + ll; }
		Level copy() {
			Level c = new Level(vv, ll, user, ccid, comment, text);
			c.date = date;
			return c;
		}
	}
	static class Comp {
		final String io, step, dd, vol, dsn, member, vvll;
		Comp(String io, String step, String dd, String vol, String dsn, String member, String vvll) {
			this.io = io; this.step = step; this.dd = dd; this.vol = vol; this.dsn = dsn; this.member = member; this.vvll = vvll;
		}
		String key() { return io + " " + step + " " + dd + " " + dsn + "(" + member + ")"; }
	}
	static class CompLevel {
		String vv, ll, date, user, elmVvll;
		List<Comp> comps;
		Set<String> keys() {
			Set<String> k = new HashSet<>();
			for (Comp c : comps) k.add(c.key());
			return k;
		}
	}
	static class Element {
		public String env, stage, sys, sub, type, name, pg, signout;
		public boolean generated;
		public List<Level> levels = new ArrayList<>();
		/** Detail fields recorded by actions (ElementDetail property name -> value). */
		final Map<String, String> act = new HashMap<>();
		final List<CompLevel> compLevels = new ArrayList<>();
		/** Members this element's processor wrote: "DSN(MEMBER)" -> text. */
		final Map<String, String> outputs = new LinkedHashMap<>();
		String listing;
		Level last() { return levels.get(levels.size() - 1); }
		CompLevel lastComp() { return compLevels.get(compLevels.size() - 1); }
		/** Adds text as the level after the last one. */
		void next(String user, String ccid, String comment, String text) {
			levels.add(new Level(last().vv, two(Integer.parseInt(last().ll) + 1), user, ccid, comment, text));
		}
		Element() { }
		Element(Stage st, String sys, String sub, String type, String name, String pg) {
			env = st.env.name; stage = st.id; this.sys = sys; this.sub = sub; this.type = type; this.name = name; this.pg = pg;
		}
	}
	static final class HLine {
		final String text, ins; String del;
		HLine(String text, String ins) { this.text = text; this.ins = ins; }
	}

	static String now() { return ZonedDateTime.now(ZoneOffset.UTC).format(TS); }
	static String pkgNow() { return ZonedDateTime.now(ZoneOffset.UTC).format(PKG_TS); }
	static String two(int n) { return String.format("%02d", n); }

	void init() {
		loaded = now();
		for (Env env : environments)
			for (Stage st : env.stages) { st.env = env; stages.add(st); st.seq = stages.size(); }
		for (Element e : elements) {
			if (e.pg == null) e.pg = type(e.type).defaultPg;
			for (int i = 0; i < e.levels.size(); i++) { e.levels.get(i).vv = "01"; e.levels.get(i).ll = two(i); }
			Level l = e.last();
			act(e, "ADD", l.user, l.ccid, l.comment, 0, l.date);
			if (e.generated) generate(e, l.user, l.ccid, l.comment, l.date, new ArrayList<>());
		}
	}

	// ---- lookups -------------------------------------------------------------------------------

	/** A stage of an environment, named by its id, number or name. */
	Stage stage(String env, String st) {
		if (env == null || st == null) return null;
		for (Stage s : stages)
			if (s.env.name.equalsIgnoreCase(env) && (s.id.equalsIgnoreCase(st) || st.equals("" + s.num) || s.name.equalsIgnoreCase(st)))
				return s;
		return null;
	}
	Stage stage(Element e) { return stage(e.env, e.stage); }
	Stage entry(String env) {
		for (Stage s : stages) if (s.env.name.equalsIgnoreCase(env) && s.entry) return s;
		return null;
	}
	Stage next(Stage s) {
		if (s.next == null) return null;
		String[] p = s.next.split("/");
		return stage(p[0], p[1]);
	}
	List<Stage> route(Stage s) {
		List<Stage> r = new ArrayList<>();
		for (Stage x = s; x != null && !r.contains(x); x = next(x)) r.add(x);
		return r;
	}
	/** Stages matched by an environment and stage pattern, with the map route above them when searching. */
	List<Stage> stagesFor(String env, String st, boolean search) {
		List<Stage> r = new ArrayList<>();
		for (Stage s : stages)
			if (like(env, s.env.name) && (st == null || like(st, s.id) || st.equals("" + s.num) || s.name.equalsIgnoreCase(st)))
				for (Stage x : search ? route(s) : List.of(s)) if (!r.contains(x)) r.add(x);
		r.sort((a, b) -> a.seq - b.seq);
		return r;
	}
	Type type(String n) {
		for (Type t : types) if (t.name.equalsIgnoreCase(n)) return t;
		return null;
	}
	Group group(Type t, String pg) {
		if (t != null) for (Group g : t.groups) if (g.name.equalsIgnoreCase(pg)) return g;
		return null;
	}
	boolean hasSub(String sys, String sub) {
		for (Sys s : systems)
			if (s.name.equalsIgnoreCase(sys)) for (Sys b : s.subsystems) if (b.name.equalsIgnoreCase(sub)) return true;
		return false;
	}
	Element find(Stage st, String sys, String sub, String type, String name) {
		for (Element e : elements)
			if (stage(e) == st && e.sys.equalsIgnoreCase(sys) && e.sub.equalsIgnoreCase(sub) && e.type.equalsIgnoreCase(type)
					&& e.name.equalsIgnoreCase(name))
				return e;
		return null;
	}
	/** The element first found up the map from stage st, st itself left out. */
	Element above(Stage st, String sys, String sub, String type, String name) {
		for (Stage x : route(st)) {
			Element e = x == st ? null : find(x, sys, sub, type, name);
			if (e != null) return e;
		}
		return null;
	}
	String dsn(Stage st, String lib) { return hlq + "." + st.env.name + "." + st.id + "." + lib; }
	String vol(Stage st) { return String.format("SCM%03d", st.seq); }

	/** Name pattern: null, empty or "*" match all; '*' any run of characters, '%' one character. */
	static boolean like(String pat, String v) {
		if (pat == null || pat.isEmpty() || pat.equals("*")) return true;
		StringBuilder re = new StringBuilder();
		for (char c : pat.toUpperCase().toCharArray())
			re.append(c == '*' ? ".*" : c == '%' ? "." : Pattern.quote(String.valueOf(c)));
		return v != null && v.toUpperCase().matches(re.toString());
	}
	static List<String> lines(String text) {
		List<String> l = new ArrayList<>(Arrays.asList(text.replace("\r", "").split("\n", -1)));
		if (!l.isEmpty() && l.get(l.size() - 1).isEmpty()) l.remove(l.size() - 1);
		return l;
	}

	// ---- element changes -----------------------------------------------------------------------

	void act(Element e, String action, String user, String ccid, String comment, int rc, String date) {
		e.act.put("lastAct", action);
		e.act.put("lastActDate", date);
		e.act.put("lastActUsrid", user);
		e.act.put("lastActCcid", ccid);
		e.act.put("lastActComment", comment);
		e.act.put("endevorRc", String.format("%04d", rc));
	}

	/** Line history up to level index upto: every line with the level that inserted it and the one that deleted it. */
	static List<HLine> history(Element e, int upto) {
		List<HLine> all = new ArrayList<>();
		for (int k = 0; k <= upto; k++) {
			String vl = e.levels.get(k).vvll();
			List<HLine> live = new ArrayList<>();
			for (HLine h : all) if (h.del == null) live.add(h);
			List<String> nw = lines(e.levels.get(k).text);
			int n = live.size(), m = nw.size();
			int[][] c = new int[n + 1][m + 1];
			for (int i = n - 1; i >= 0; i--)
				for (int j = m - 1; j >= 0; j--)
					c[i][j] = live.get(i).text.equals(nw.get(j)) ? c[i + 1][j + 1] + 1 : Math.max(c[i + 1][j], c[i][j + 1]);
			List<HLine> out = new ArrayList<>();
			int p = 0, i = 0, j = 0;
			while (i < n || j < m) {
				if (i < n && j < m && live.get(i).text.equals(nw.get(j))) {
					p = upTo(all, p, live.get(i++), out);
					j++;
				} else if (j < m && (i == n || c[i][j + 1] >= c[i + 1][j])) {
					out.add(new HLine(nw.get(j++), vl));
				} else {
					p = upTo(all, p, live.get(i), out);
					live.get(i++).del = vl;
				}
			}
			while (p < all.size()) out.add(all.get(p++));
			all = out;
		}
		return all;
	}
	private static int upTo(List<HLine> all, int p, HLine target, List<HLine> out) {
		HLine h;
		do { h = all.get(p++); out.add(h); } while (h != target);
		return p;
	}
	/** {statements, inserted, deleted} of level index k. */
	static int[] stats(Element e, int k) {
		String vl = e.levels.get(k).vvll();
		int[] r = new int[3];
		for (HLine h : history(e, k)) {
			if (h.del == null) r[0]++;
			if (vl.equals(h.ins)) r[1]++;
			if (vl.equals(h.del)) r[2]++;
		}
		return r;
	}

	/** Runs the element's generate processor: component list, listing and output members. Returns its RC. */
	int generate(Element e, String user, String ccid, String comment, String date, List<String> msgs) {
		int rc = build(e, user, date, msgs);
		Group g = group(type(e.type), e.pg);
		e.act.put("generateDate", date);
		e.act.put("generateUsrid", user);
		e.act.put("generateCcid", ccid);
		e.act.put("generateComment", comment);
		e.act.put("lastProcDate", date);
		e.act.put("procName", g.gen);
		e.act.put("procRc", String.format("%04d", rc));
		e.act.put("procFailed", rc > 4 ? "Y" : "N");
		return rc;
	}

	/** Builds the component list and output members of an element from its current text. */
	int build(Element e, String user, String date, List<String> msgs) {
		Stage st = stage(e);
		Group g = group(type(e.type), e.pg);
		Level cur = e.last();
		List<Comp> comps = new ArrayList<>();
		StringBuilder lst = new StringBuilder();
		int rc = 0;
		String[] in = g.input.split(" ");
		String src = dsn(st, e.type);
		comps.add(new Comp("INPUT", in[0], in[1], vol(st), src, e.name, cur.vvll()));
		lst.append(" PROCESSOR ").append(g.gen).append(" LISTING FOR ").append(e.name).append("  ").append(date).append('\n')
				.append(" SOURCE ").append(src).append('(').append(e.name).append(")  LEVEL ").append(cur.vvll()).append("\n\n");
		int n = 0;
		for (String line : lines(cur.text)) lst.append(String.format(" %06d  %s%n", ++n * 10, line));
		lst.append('\n');
		if (g.copy != null) {
			String[] cp = g.copy.split(" ");
			Matcher m = COPY.matcher(cur.text.toUpperCase());
			while (m.find()) {
				String mem = m.group(1);
				Element cb = null;
				for (Stage s : route(st))
					for (Element x : elements)
						if (cb == null && stage(x) == s && x.sys.equalsIgnoreCase(e.sys) && x.name.equalsIgnoreCase(mem) && x != e) cb = x;
				if (cb == null) {
					rc = Math.max(rc, 8);
					msgs.add("Copy member " + mem + " not found in system " + e.sys + " from stage " + st.id + " up the map");
					lst.append(" ** COPY ").append(mem).append(" NOT FOUND\n");
				} else {
					Stage at = stage(cb);
					comps.add(new Comp("INPUT", cp[0], cp[1], vol(at), dsn(at, cb.type), mem, cb.last().vvll()));
					lst.append(" COPY ").append(mem).append(" FROM ").append(dsn(at, cb.type)).append(" LEVEL ").append(cb.last().vvll()).append('\n');
				}
			}
		}
		lst.append(" PROCESSOR RETURN CODE ").append(String.format("%04d", rc)).append('\n');
		String vv = "01", ll = two(e.compLevels.size());
		e.outputs.clear();
		e.listing = null;
		for (String o : g.outputs) {
			String[] p = o.split(" ");
			String dsn = dsn(st, p[2]);
			comps.add(new Comp("OUTPUT", p[0], p[1], vol(st), dsn, e.name, vv + ll));
			String text = p[2].equals("LISTING") ? lst.toString()
					: p[2] + " MEMBER " + e.name + " BUILT BY " + g.gen + " STEP " + p[0] + " FROM " + src + "(" + e.name + ") LEVEL "
							+ cur.vvll() + "\n" + lines(cur.text).size() + " SOURCE LINES, " + (comps.size() - 1) + " OTHER COMPONENTS, "
							+ date + " BY " + user + "\n";
			e.outputs.put(dsn + "(" + e.name + ")", text);
			if (p[2].equals("LISTING")) e.listing = text;
		}
		CompLevel cl = new CompLevel();
		cl.vv = vv; cl.ll = ll; cl.date = date; cl.user = user; cl.elmVvll = cur.vvll(); cl.comps = comps;
		e.compLevels.add(cl);
		return rc;
	}
}
