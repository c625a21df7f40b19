// Stand-in for the mainframe SCM web service: the PRINT reports, built from the stored element.
package standin;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import standin.Store.Comp;
import standin.Store.CompLevel;
import standin.Store.Element;
import standin.Store.HLine;
import standin.Store.Level;
import standin.Store.Stage;

final class Print {
	private static String d(String iso) { return iso == null ? "" : iso.replace('T', ' ').substring(0, Math.min(16, iso.length())); }
	private static String n(String v) { return v == null ? "" : v; }

	static void element(Store s, Scl c, Scl.Reply r) {
		Element e = c.locate(s, r);
		if (e == null) return;
		boolean comp = c.has("COMPONENT");
		String mode = "LISTING";
		for (String m : new String[] { "BROWSE", "HISTORY", "CHANGE", "SUMMARY", "MASTER" }) if (c.has(m)) mode = m;
		int k = c.levelIndex(e, r);
		if (k < 0) return;
		if (comp && e.compLevels.isEmpty()) { r.msg(12, "Element " + e.name + " has not been generated; it has no component list"); return; }
		if (mode.equals("LISTING") && e.listing == null) { r.msg(12, "Element " + e.name + " has no listing; its processor group " + e.pg + " writes none or it was not generated"); return; }
		Stage st = s.stage(e);
		StringBuilder b = new StringBuilder();
		if (!mode.equals("LISTING"))
			b.append(String.format("* %s %s REPORT   PRINTED %s%n* ELEMENT %s  TYPE %s  ENV %s  STAGE %s (%s)  SYSTEM %s  SUBSYSTEM %s%n%n",
					comp ? "COMPONENT" : "ELEMENT", mode, d(Store.now()), e.name, e.type, e.env, st.id, st.name, e.sys, e.sub));
		if (mode.equals("LISTING")) {
			b.append(e.listing);
		} else if (comp) {
			components(e, mode, b);
		} else if (mode.equals("MASTER")) {
			Map<String, Object> m = new TreeMap<>(Scl.detail(s, e));
			for (Map.Entry<String, Object> x : m.entrySet()) if (x.getValue() != null) b.append(String.format("   %-20s %s%n", x.getKey(), x.getValue()));
		} else {
			b.append("   VVLL SYNC USER     DATE             STMTS INSRT DELTD CCID         COMMENT\n")
					.append("   ---- ---- -------- ---------------- ----- ----- ----- ------------ ----------------------------------------\n");
			for (int i = 0; i <= k; i++) {
				Level l = e.levels.get(i);
				int[] x = Store.stats(e, i);
				b.append(String.format("   %s      %-8s %-16s %5d %5d %5d %-12s %s%n", l.vvll(), l.user, d(l.date), x[0], x[1], x[2], n(l.ccid), n(l.comment)));
			}
			String vl = e.levels.get(k).vvll();
			List<HLine> h = Store.history(e, k);
			if (!mode.equals("SUMMARY")) b.append("\n* ").append(mode.equals("CHANGE") ? "CHANGES MADE BY LEVEL " : mode.equals("HISTORY") ? "ALL LINES UP TO LEVEL " : "SOURCE OF LEVEL ").append(vl).append("\n");
			for (HLine x : h) {
				if (mode.equals("BROWSE") && x.del == null || mode.equals("CHANGE") && vl.equals(x.ins)) b.append(String.format(" +%s  %s%n", x.ins, x.text));
				if (mode.equals("HISTORY")) b.append(String.format(" +%s %5s  %s%n", x.ins, x.del == null ? "" : "-" + x.del, x.text));
				if (mode.equals("CHANGE") && vl.equals(x.del)) b.append(String.format(" -%s  %s%n", x.del, x.text));
			}
		}
		r.dds.put(c.g.get("ATT"), b.toString());
		r.msg(0, (comp ? "Component " : "Element ") + mode.toLowerCase() + " report of " + e.name + " level " + e.levels.get(k).vvll() + " printed, "
				+ b.toString().split("\n").length + " lines");
	}

	private static void section(List<Comp> comps, String io, Set<String> before, StringBuilder b) {
		b.append(' ').append(io).append(" COMPONENTS\n * STEP     DD       VOLSER DSNAME                           MEMBER   VVLL\n");
		for (Comp c : comps)
			if (c.io.equals(io))
				b.append(String.format(" %s %-8s %-8s %-6s %-32s %-8s %s%n", before == null ? " " : before.contains(c.key()) ? " " : "+",
						c.step, c.dd, c.vol, c.dsn, c.member, c.vvll));
		b.append('\n');
	}

	private static void components(Element e, String mode, StringBuilder b) {
		b.append("   VVLL USER     DATE             COMPS ELEMENT\n   ---- -------- ---------------- ----- -------\n");
		for (CompLevel cl : e.compLevels)
			b.append(String.format("   %s%s %-8s %-16s %5d %s%n", cl.vv, cl.ll, cl.user, d(cl.date), cl.comps.size(), cl.elmVvll));
		if (mode.equals("SUMMARY")) return;
		b.append('\n');
		int from = mode.equals("HISTORY") ? 0 : e.compLevels.size() - 1;
		for (int i = from; i < e.compLevels.size(); i++) {
			CompLevel cl = e.compLevels.get(i);
			Set<String> before = !mode.equals("BROWSE") && i > 0 ? e.compLevels.get(i - 1).keys() : null;
			b.append(String.format("* COMPONENT LEVEL %s%s  ELEMENT LEVEL %s  GENERATED %s BY %s%n%n", cl.vv, cl.ll, cl.elmVvll, d(cl.date), cl.user));
			section(cl.comps, "INPUT", before, b);
			section(cl.comps, "OUTPUT", before, b);
			if (before != null) for (String x : before) if (!cl.keys().contains(x)) b.append("* DROPPED ").append(x).append('\n');
		}
		if (mode.equals("CHANGE") && e.compLevels.size() == 1) b.append("* FIRST COMPONENT LEVEL: EVERY COMPONENT IS NEW\n");
	}

	static void member(Store s, Scl c, Scl.Reply r) {
		String dsn = c.g.get("DSN"), mem = c.name;
		for (Element e : s.elements) {
			String t = e.outputs.get(dsn + "(" + mem + ")");
			if (t == null && e.name.equalsIgnoreCase(mem) && s.dsn(s.stage(e), e.type).equalsIgnoreCase(dsn)) t = e.last().text;
			if (t != null) {
				r.dds.put(c.g.get("ATT"), t);
				r.msg(0, "Member " + dsn + "(" + mem + ") printed, " + Store.lines(t).size() + " lines");
				return;
			}
		}
		r.msg(12, "Member " + mem + " not found in data set " + dsn);
	}
}
