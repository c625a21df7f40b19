/*
 * Describes the columns of a view as mutable records, each holding a header label, tooltip text,
 * position index, width, SWT alignment constant and visibility flag. Two static factories build
 * the default column sets, one for an element listing and one for a package listing. Each factory
 * call constructs a new array of new objects, so a caller may change widths, visibility or indexes
 * on the result without affecting what a later call returns. The record does no validation and
 * keeps no link between its fields. Agreement between a column's index and its place in an array
 * comes only from how the factories fill them.
 */
package com.ca.endevor.ui.views;

import org.eclipse.swt.SWT;

/**
 * Plain holder whose six fields are all independently readable and writable. Nothing here ties one
 * column to another or checks that values are consistent.
 */
public class ViewColumn {

    /**
     * Header text for the column. The element defaults use short abbreviated labels such as "St"
     * or "STG #", and the package defaults repeat the same text as the tooltip.
     */
    private String columnName;
    /**
     * Hover text for the column. It stays null when the object is built with the no-argument or
     * five-argument constructor and is not set afterwards, so readers of getColumnTooltip must
     * allow for null.
     */
    private String columnTooltip;
    /**
     * Zero-based column position. In both factories it equals the entry's position in the returned
     * array; for example, "FULL ELM NAME" has index 3 and sits at position 3. Nothing keeps this
     * true after setIndex is called.
     */
    private int index;
    /**
     * Column width as supplied by the caller. The factories use 22 for the narrow leading status
     * columns (St, Si, P), and up to 250 for the full element name.
     */
    private int columnWidth;
    /**
     * Holds an SWT style constant. The factories use SWT.CENTER for every column except "FULL ELM
     * NAME", which uses SWT.LEFT. The no-argument constructor leaves it at the int default of 0.
     */
    private int alignment;
    /**
     * Per-column shown flag. It is false for many element columns, such as "SITE ID" and "STG ID",
     * and true for every package column.
     */
    private boolean visibility;

    /**
     * Leaves every field at its Java default: both strings null, width, index and alignment 0, and
     * visibility false. Callers must use the setters to make the column meaningful.
     */
    public ViewColumn() {
    }

    /**
     * Leaves the tooltip null. The three int parameters come in the order width, alignment, index,
     * which differs from the field declaration order. Because all three share the int type,
     * swapping two of them still compiles and silently gives a wrong layout.
     */
    public ViewColumn(String columnName, int columnWidth, int alignment, int index, boolean visibility) {
        this.columnName = columnName;
        this.columnWidth = columnWidth;
        this.alignment = alignment;
        this.index = index;
        this.visibility = visibility;
    }

    /**
     * Same parameter order as the five-argument form, with the tooltip inserted second. Both
     * factories build every column through this constructor, so each default column gets a
     * non-null tooltip.
     */
    public ViewColumn(String columnName, String columnTooltip, int columnWidth, int alignment, int index, boolean visibility) {
        this.columnName = columnName;
        this.columnTooltip = columnTooltip;
        this.columnWidth = columnWidth;
        this.alignment = alignment;
        this.index = index;
        this.visibility = visibility;
    }

    /**
     * Returns the stored header label unchanged, which is null for an object built with the
     * no-argument constructor and never renamed.
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Stores the label as given, with no null or empty check.
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Returns the stored position. After setIndex this may no longer match where the object sits
     * in any array.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Only updates this object's field. It does not move the object within an array or renumber
     * other columns, so two columns can end up sharing an index.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the width exactly as last set or constructed, with no minimum applied.
     */
    public int getColumnWidth() {
        return columnWidth;
    }

    /**
     * Accepts any int, including zero or negative values, without checking.
     */
    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * Returns the visibility flag as stored, which is false by default for the no-argument
     * constructor.
     */
    public boolean isVisibility() {
        return visibility;
    }

    /**
     * Changes only this column's flag; other columns with the same name or index are unaffected.
     */
    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /**
     * Returns the stored alignment constant; expected values are SWT constants such as SWT.CENTER
     * or SWT.LEFT, as the factories pass.
     */
    public int getAlignment() {
        return alignment;
    }

    /**
     * Stores any int without checking that it is a valid SWT alignment constant.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Can return null when no tooltip was given at construction and none was set later.
     */
    public String getColumnTooltip() {
        return columnTooltip;
    }

    /**
     * Stores the text as given; passing null puts the column back into the no-tooltip state.
     */
    public void setColumnTooltip(String columnTooltip) {
        this.columnTooltip = columnTooltip;
    }

    /**
     * Builds 93 element columns whose indexes are written as literals 0 through 92, matching their
     * array positions. Because the numbers are hard-coded, inserting a column in the middle
     * requires renumbering every later literal by hand. For example, adding one after "SOURCED"
     * (index 4) without renumbering would leave both the new column and "SITE ID" at index 5. Only
     * "FULL ELM NAME" is left-aligned and 250 wide; the rest are centered. The visible flags mark
     * a subset, such as names, stage, system, type, action and user columns, as shown, and leave
     * the rest false.
     */
    public static ViewColumn[] elementViewdefaults() {
        // The array literal and every ViewColumn inside it are created on each call, so results
        // from separate calls never share objects.
        return new ViewColumn[]{
                new ViewColumn("St", "Element status", 22, SWT.CENTER, 0, true),
                new ViewColumn("Si", "Signin/Signout status", 22, SWT.CENTER, 1, true),
                new ViewColumn("P", "Package relations", 22, SWT.CENTER, 2, true),
                new ViewColumn("FULL ELM NAME", "Full element name", 250, SWT.LEFT, 3, true),
                new ViewColumn("SOURCED",
                        "Y or N - Whether the element is a sourced element. If N, then the element is sourceless, meaning its element source and delta files are not present at this location.",
                        70, SWT.CENTER, 4, true),
                new ViewColumn("SITE ID", "Site ID", 50, SWT.CENTER, 5, false),
                new ViewColumn("ENV NAME", "Environment name", 70, SWT.CENTER, 6, true),
                new ViewColumn("STG NAME", "Stage name", 50, SWT.CENTER, 7, true),
                new ViewColumn("STG ID", "Stage ID", 50, SWT.CENTER, 8, false),
                new ViewColumn("STG #", "Stage number (1/2)", 40, SWT.CENTER, 9, true),
                new ViewColumn("STG SEQ #", "Relative stage number (1/2/3,4…..)", 40, SWT.CENTER, 10, false),
                new ViewColumn("SYS NAME", "System name", 70, SWT.CENTER, 11, true),
                new ViewColumn("SBS NAME", "Subsystem name", 70, SWT.CENTER, 12, true),
                new ViewColumn("TYPE NAME", "Type name", 70, SWT.CENTER, 13, true),
                new ViewColumn("PROC GRP NAME", "Processor group name", 70, SWT.CENTER, 14, true),
                new ViewColumn("UPDT DATE/TIME", "Last physical record update date YYYY/MM/DD HH:MM:SS:TT", 120,
                        SWT.CENTER, 15, true),
                new ViewColumn("SIGNOUT ID", "Signout user ID", 70, SWT.CENTER, 16, true),
                new ViewColumn("ELM VVLL", "Current element version and level number", 50, SWT.CENTER, 17, true),
                new ViewColumn("CMPNT VVLL", "Current component version and level number", 50, SWT.CENTER, 18, false),
                new ViewColumn("REL ID", "Record created release ID", 50, SWT.CENTER, 19, false),
                new ViewColumn("LAST ACT MOD ELM", "Last element modifying action", 70, SWT.CENTER, 20, true),
                new ViewColumn("LAST ACT", "Last action", 70, SWT.CENTER, 21, true),
                new ViewColumn("ENDEVOR RC", "CA Endevor SCM return code", 50, SWT.CENTER, 22, true),
                new ViewColumn("LAST ACT DATE/TIME", "Last action date YYYY/MM/DD HH:MM:SS:TT", 120, SWT.CENTER, 23,
                        false),
                new ViewColumn("LAST ACT USRID", "Last action userid", 70, SWT.CENTER, 24, true),
                new ViewColumn("LAST ACT CCID", "Last action CCID", 70, SWT.CENTER, 25, true),
                new ViewColumn("LAST ACT COMMENT", "Last action comment", 120, SWT.CENTER, 26, false),
                new ViewColumn("ELM BASE MBR", "Element base member name", 70, SWT.CENTER, 27, false),
                new ViewColumn("ELM BASE DATE/TIME", "Element base member date YYYY/MM/DD HH:MM:SS:TT", 120,
                        SWT.CENTER, 28, false),
                new ViewColumn("ELM BASE # STMTS", "Number of statements in base", 70, SWT.CENTER, 29, false),
                new ViewColumn("BASE VVLL", "Base version and level number", 50, SWT.CENTER, 30, false),
                new ViewColumn("BASE COMPRESSED", "Element base compressed flag (Y/N)", 50, SWT.CENTER, 31, false),
                new ViewColumn("BASE USRID", "User ID associated with the base level", 70, SWT.CENTER, 32, true),
                new ViewColumn("BASE COMMENT", "Comment associated with the base level", 120, SWT.CENTER, 33, true),
                new ViewColumn("ELM DELTA MBR NAME", "Element delta member name", 70, SWT.CENTER, 34, false),
                new ViewColumn("ELM LAST LL DATE/TIME", "Element delta member date YYYY/MM/DD HH:MM:SS:TT", 120,
                        SWT.CENTER, 35, false),
                new ViewColumn("ELM LAST LL # STMTS", "Number of statements in delta", 70, SWT.CENTER, 36, false),
                new ViewColumn("ELM LAST LL USRID", "User ID associated with the delta level", 70, SWT.CENTER, 37,
                        true),
                new ViewColumn("ELM LAST LL CCID", "CCID associated with the delta level", 70, SWT.CENTER, 38, true),
                new ViewColumn("ELM LAST LL COMMENT", "Comment associated with the delta level", 120, SWT.CENTER, 39,
                        false),
                new ViewColumn("ELM LAST LL # INSERT", "Number of inserts in last level", 50, SWT.CENTER, 40, false),
                new ViewColumn("ELM LAST LL # DELETE", "Number of deletes in last level", 50, SWT.CENTER, 41, false),
                new ViewColumn("ELM DELTA FORMAT", "Delta format (F/R/I)", 50, SWT.CENTER, 42, false),
                new ViewColumn("CMPNT MBR", "Component base member name", 70, SWT.CENTER, 43, false),
                new ViewColumn("CMPNT DATE/TIME", "Component base date YYYY/MM/DD HH:MM:SS:TT", 120, SWT.CENTER,
                        44, false),
                new ViewColumn("CMPNT BASE # STMTS", "Number of statements in base component member", 50,
                        SWT.CENTER, 45, false),
                new ViewColumn("CMPNT BASE VVLL", "Component base version and level number", 50, SWT.CENTER, 46,
                        false),
                new ViewColumn("CMPNT DELTA MBR NAME", "Component delta member name", 70, SWT.CENTER, 47, false),
                new ViewColumn("CMPNT LAST LL DATE/TIME", "Component delta date YYYY/MM/DD HH:MM:SS:TT", 120,
                        SWT.CENTER, 48, false),
                new ViewColumn("CMPNT LAST LL # STMTS", "Number of statements in delta component member", 50,
                        SWT.CENTER, 49, false),
                new ViewColumn("CMPNT LAST LL # INSERT", "Number of inserts in last level", 50, SWT.CENTER, 50,
                        false),
                new ViewColumn("CMPNT LAST LL # DELETE", "Number of deletes in last level", 50, SWT.CENTER, 51,
                        false),
                new ViewColumn("CMPNT DELTA FORMAT", "Delta format (F/R)", 50, SWT.CENTER, 52, false),
                new ViewColumn("CMPNT LIST MONITOR", "Component list built by monitor flag (M or blank)", 50,
                        SWT.CENTER, 53, false),
                new ViewColumn("CMPNT LIST COPIED", "Component list copied or restored flag (C or blank)", 50,
                        SWT.CENTER, 54, false),
                new ViewColumn("CMPNT LIST LOC", "Component list base stored in the delta library flag (D or blank)"
                        , 120, SWT.CENTER, 55, false),
                new ViewColumn("MOVE DATE/TIME", "Element move date YYYY/MM/DD HH:MM:SS:TT", 120, SWT.CENTER, 56,
                        false),
                new ViewColumn("MOVE USRID", "User ID or job name associated with the move", 70, SWT.CENTER, 57,
                        false),
                new ViewColumn("PROC FLG", "Processor flag (0/1/2/3/4)", 50, SWT.CENTER, 58, false),
                new ViewColumn("PROC FAILED", "Last processor failed flag (F or blank)", 50, SWT.CENTER, 59,
                        false),
                new ViewColumn("LAST PROC DATE/TIME", "Last processor date and time YYYY/MM/DD HH:MM:SS:TT", 120
                        , SWT.CENTER, 60, false),
                new ViewColumn("GENERATE DATE/TIME", "Last generate date date and time HH:MM:SS:TT YYYY/MM/DD",
                        120, SWT.CENTER, 61, false),
                new ViewColumn("GENERATE USRID", "User ID associated with last generate action", 70, SWT.CENTER,
                        62, true),
                new ViewColumn("GENERATE CCID", "CCID associated with last generate action", 70, SWT.CENTER, 63,
                        true),
                new ViewColumn("GENERATE COMMENT", "Comment associated with last generate action", 120, SWT.CENTER
                        , 64, false),
                new ViewColumn("FAILED LIT", "*FAILED*' - if last processor failed execution", 50, SWT.CENTER, 65,
                        false),
                new ViewColumn("PROC NAME", "Name of the last processor executed", 70, SWT.CENTER, 66, false),
                new ViewColumn("PROC RC", "Processor return code", 50, SWT.CENTER, 67, true),
                new ViewColumn("RETR DATE/TIME", "Last retrieve date YYYY/MM/DD HH:MM:SS:TT", 120, SWT.CENTER, 68,
                        false),
                new ViewColumn("RETR USRID", "User ID associated with last retrieve action", 70, SWT.CENTER, 69,
                        true),
                new ViewColumn("RETR CCID", "CCID associated with last retrieve action", 70, SWT.CENTER, 70, true),
                new ViewColumn("RETR COMMENT", "Comment associated with last retrieve action", 120, SWT.CENTER, 71,
                        false),
                new ViewColumn("PKG ID (S)", "Package ID executed against source", 70, SWT.CENTER, 72, false),
                new ViewColumn("PKG EXEC DATE/TIME (S)", "Date package executed against source YYYY/MM/DD HH:MM:SS:TT"
                        , 120, SWT.CENTER, 73, false),
                new ViewColumn("BACKED OUT (O)",
                        "The element outputs were created using a package and the outputs are currently backed out (Y or blank)"
                        , 50, SWT.CENTER, 74, false),
                new ViewColumn("PKG ID (O)", "Package ID executed against outputs", 100, SWT.CENTER, 75, false),
                new ViewColumn("PKG EXEC DATE/TIME (O)", "Date package executed against outputs YYYY/MM/DD", 120,
                        SWT.CENTER, 76, false),
                new ViewColumn("PKG ID", "Element locked in package ID", 100, SWT.CENTER, 77, true),
                new ViewColumn("LOCKED DATE/TIME", "Date element locked YYYY/MM/DD HH:MM:SS:TT", 120, SWT.CENTER
                        , 78, false),
                new ViewColumn("SITE ID (F)", "Site ID (From)", 70, SWT.CENTER, 79, false),
                new ViewColumn("ENV NAME (F)", "Environment name (From)", 70, SWT.CENTER, 80, false),
                new ViewColumn("SYS NAME (F)", "System name (From)", 70, SWT.CENTER, 81, false),
                new ViewColumn("SBS NAME (F)", "Subsystem name (From)", 70, SWT.CENTER, 82, false),
                new ViewColumn("ELM (F)", "Element name (From)", 70, SWT.CENTER, 83, false),
                new ViewColumn("TYPE NAME (F)", "Type name (From)", 70, SWT.CENTER, 84, false),
                new ViewColumn("STG # (F)", "Stage number (1/2) (From)", 50, SWT.CENTER, 85, false),
                new ViewColumn("ACT THAT UPDT (F)", "Action that updated the from information", 70, SWT.CENTER
                        , 86, false),
                new ViewColumn("VVLL # (F)", "Version and level number", 50, SWT.CENTER, 87, false),
                new ViewColumn("ADD/UPDT DSN/PATH (F)", "Add/Update from data set or USS path name", 120,
                        SWT.CENTER, 88, false),
                new ViewColumn("ADD/UPDT MBR/FILE (F)", "ADD/Update from member or HFS file name", 120, SWT.CENTER
                        , 89, false),
                new ViewColumn("RETR DSN/PATH (T)", "Retrieve-to data set or USS path name", 100, SWT.CENTER, 90,
                        false),
                new ViewColumn("RETR MBR/FILE (T)", "Retrieve-to member or HFS file name", 70, SWT.CENTER, 91,
                        false),
                new ViewColumn("USER DATA", "Element user data", 120, SWT.CENTER, 92, false)
        };
    }

    /**
     * Builds 49 package columns, all centered, all visible, and each with a tooltip identical to
     * its label. Unlike the element defaults, indexes here come from a running counter rather than
     * literals.
     */
    public static ViewColumn[] packageViewdefaults() {
        // The counter works because Java evaluates array initializer elements left to right, so
        // each i++ hands out the next value. "St" gets 0, "PKG ID" gets 1, and so on up to "PROM
        // TGT STGID" at 48. Adding, removing or moving an entry therefore renumbers all later
        // entries automatically, keeping index equal to array position.
        int i = 0;
        // The comma after the last element is allowed in a Java array initializer and adds no
        // extra element, so the array length stays 49 and i ends at 49.
        return new ViewColumn[]{
                new ViewColumn("St", "Package status", 22, SWT.CENTER, i++, true),
                new ViewColumn("PKG ID", "PKG ID", 100, SWT.CENTER, i++, true),
                new ViewColumn("SITE ID", "SITE ID", 50, SWT.CENTER, i++, true),
                new ViewColumn("DESCRIPTION", "DESCRIPTION", 200, SWT.CENTER, i++, true),
                new ViewColumn("PKG TYPE", "PKG TYPE", 50, SWT.CENTER, i++, true),
                new ViewColumn("SHR OPT", "SHR OPT", 50, SWT.CENTER, i++, true),
                new ViewColumn("BACKOUT FLG", "BACKOUT FLG", 100, SWT.CENTER, i++, true),
                new ViewColumn("WINDOW START TIMESTAMP", "WINDOW START TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("WINDOW END TIMESTAMP", "WINDOW END TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("STATUS", "STATUS", 50, SWT.CENTER, i++, true),
                new ViewColumn("CREATE TIMESTAMP", "CREATE TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("CREATE USRID", "CREATE USRID", 100, SWT.CENTER, i++, true),
                new ViewColumn("UPDT TIMESTAMP", "UPDT TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("UPDT USRID", "UPDT USRID", 100, SWT.CENTER, i++, true),
                new ViewColumn("SCL TIMESTAMP", "SCL TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("SCL USRID", "SCL USRID", 100, SWT.CENTER, i++, true),
                new ViewColumn("CORR RCD EXIST", "CORR RCD EXIST", 50, SWT.CENTER, i++, true),
                new ViewColumn("ENTERPRISE CORR", "ENTERPRISE CORR", 50, SWT.CENTER, i++, true),
                new ViewColumn("# CORR", "# CORR", 50, SWT.CENTER, i++, true),
                new ViewColumn("CAST RCD EXIST", "CAST RCD EXIST", 50, SWT.CENTER, i++, true),
                new ViewColumn("CAST TIMESTAMP", "CAST TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("CAST USRID", "CAST USRID", 100, SWT.CENTER, i++, true),
                new ViewColumn("APPR GRP EXISTS", "APPR GRP EXISTS", 50, SWT.CENTER, i++, true),
                new ViewColumn("APPR TIMESTAMP", "APPR TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("EXEC BEGIN TIMESTAMP", "EXEC BEGIN TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("EXEC END TIMESTAMP", "EXEC END TIMESTAMP", 100, SWT.CENTER, i++, true),
                new ViewColumn("EXEC USRID", "EXEC USRID", 100, SWT.CENTER, i++, true),
                new ViewColumn("EXEC RC", "EXEC RC", 50, SWT.CENTER, i++, true),
                new ViewColumn("ABNORMAL TERM", "ABNORMAL TERM", 200, SWT.CENTER, i++, true),
                new ViewColumn("BACKOUT RCD EXIST", "BACKOUT RCD EXIST", 200, SWT.CENTER, i++, true),
                new ViewColumn("PKG BACKED OUT", "PKG BACKED OUT", 200, SWT.CENTER, i++, true),
                new ViewColumn("PKG BACKIN/BACKOUT BEGUN", "PKG BACKIN/BACKOUT BEGUN", 200, SWT.CENTER, i++, true),
                new ViewColumn("PKG BACKOUT STATUS", "PKG BACKOUT STATUS", 200, SWT.CENTER, i++, true),
                new ViewColumn("BACKOUT TIMESTAMP", "BACKOUT TIMESTAMP", 200, SWT.CENTER, i++, true),
                new ViewColumn("BACKOUT USRID", "BACKOUT USRID", 200, SWT.CENTER, i++, true),
                new ViewColumn("BACKIN TIMESTAMP", "BACKIN TIMESTAMP", 200, SWT.CENTER, i++, true),
                new ViewColumn("BACKIN USRID", "BACKIN USRID", 200, SWT.CENTER, i++, true),
                new ViewColumn("COMMIT TIMESTAMP", "COMMIT TIMESTAMP", 200, SWT.CENTER, i++, true),
                new ViewColumn("COMMIT USRID", "COMMIT USRID", 200, SWT.CENTER, i++, true),
                new ViewColumn("EXTERNAL SAF", "EXTERNAL SAF", 200, SWT.CENTER, i++, true),
                new ViewColumn("NOTES", "NOTES", 200, SWT.CENTER, i++, true),
                new ViewColumn("CVAL OPT", "CVAL OPT", 200, SWT.CENTER, i++, true),
                new ViewColumn("PROM PKG", "PROM PKG", 200, SWT.CENTER, i++, true),
                new ViewColumn("PROM RCD EXIST", "PROM RCD EXIST", 200, SWT.CENTER, i++, true),
                new ViewColumn("INT PKG ID", "INT PKG ID", 200, SWT.CENTER, i++, true),
                new ViewColumn("PKG VERSION", "PKG VERSION", 200, SWT.CENTER, i++, true),
                new ViewColumn("PROM PREV PKGID", "PROM PREV PKGID", 200, SWT.CENTER, i++, true),
                new ViewColumn("PROM TGT ENV", "PROM TGT ENV", 200, SWT.CENTER, i++, true),
                new ViewColumn("PROM TGT STGID", "PROM TGT STGID", 200, SWT.CENTER, i++, true),

        };
    }
}
