/*
 * Shows the options dialog for casting a package: execution window start and end, a backout
 * checkbox and a Validate Components choice. createDialogArea builds the widgets and then seeds
 * them from the package element; the parsed start and end Calendars also serve as the baseline
 * that okPressed compares against. okPressed sends only the options the user changed to
 * PackageViewController.castPackage and passes null for the rest. One selection adapter on all
 * four date and time widgets checks the window on each edit, shows an error and enables OK only
 * when the window is valid.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.UIPlugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class PackageCastOptionsDialog extends TitleAreaDialog
{
  /**
   * Baseline start and end parsed from the package element; okPressed compares the widgets to
   * these to decide whether to send new window values.
   */
  private Calendar                    execWindowStart;
  private Calendar                    execWindowEnd;
  /**
   * Initial backout state, true only when the element's flag is exactly "Y"; okPressed sends a
   * backout value only when the checkbox differs from it.
   */
  private boolean                     enableBackout;
  private PackageViewElement          pve;

  private DateTime                    execWindowStartDate;
  private DateTime                    execWindowStartTime;
  private DateTime                    execWindowEndDate;
  private DateTime                    execWindowEndTime;
  private Button                      btnEnableBackout;
  private Button                      btnValCompYes;
  private Button                      btnValCompNo;
  private Button                      btnValCompWarn;

  /**
   * This enum is used to obtain the 3 letter month string used to represent a
   * given month number.
   */
  private static enum MONTHS
  {
    JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC;
    /**
     * Maps a 0-based month index, as used by Calendar and DateTime, to its constant: index 0 is
     * JAN and 11 is DEC. Any index outside 0..11 throws ArrayIndexOutOfBoundsException.
     */
    public static MONTHS getValue(final int ordinalValue)
    {
      return MONTHS.values()[ordinalValue];
    }
  };

  /**
   * @wbp.parser.constructor
   */
  public PackageCastOptionsDialog(final Shell parentShell, PackageViewElement pve)
  {
    super(parentShell);
    this.pve = pve;
  }

  @Override
  public Control createDialogArea(Composite parent)
  {
    Composite area = (Composite) super.createDialogArea(parent);
    // One shared adapter, so any edit to either date or time rechecks the whole window against
    // both ends.
    ExecutionWindowSelectionAdapter executionWindowSelectionAdapter = new ExecutionWindowSelectionAdapter();
    GridLayout gl_container = new GridLayout(1, true);
    GridData gd_container = new GridData(GridData.FILL, GridData.FILL, true, true);
    gd_container.heightHint = 332;
    area.setLayoutData(gd_container);
    area.setLayout(gl_container);

    Group execWindowGroup = new Group(area, SWT.NONE);
    execWindowGroup.setLayout(new GridLayout(2, true));
    GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, false);
    layoutData.widthHint = 537;
    execWindowGroup.setLayoutData(layoutData);
    execWindowGroup.setText("Execution Window");

    Group groupStart = new Group(execWindowGroup, SWT.NONE);
    GridData gd_groupStart = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
    gd_groupStart.widthHint = 259;
    groupStart.setLayoutData(gd_groupStart);
    groupStart.setText("Start");
    groupStart.setLayout(new GridLayout(1, false));

    this.execWindowStartDate = new DateTime(groupStart, SWT.BORDER | SWT.CALENDAR);
    this.execWindowStartDate.setToolTipText("Execution Window Start Date");
    this.execWindowStartDate.addSelectionListener(executionWindowSelectionAdapter);

    this.execWindowStartTime = new DateTime(groupStart, SWT.TIME | SWT.BORDER | SWT.SHORT);
    this.execWindowStartTime.setToolTipText("Execution Window Start Time");
    this.execWindowStartTime.addSelectionListener(executionWindowSelectionAdapter);

    Group groupEnd = new Group(execWindowGroup, SWT.NONE);
    GridData gd_groupEnd = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
    gd_groupEnd.widthHint = 250;
    groupEnd.setLayoutData(gd_groupEnd);
    groupEnd.setText("End");
    groupEnd.setLayout(new GridLayout(1, false));

    this.execWindowEndDate = new DateTime(groupEnd, SWT.BORDER | SWT.CALENDAR);
    this.execWindowEndDate.setToolTipText("Execution Window End Date");
    this.execWindowEndDate.addSelectionListener(executionWindowSelectionAdapter);

    this.execWindowEndTime = new DateTime(groupEnd, SWT.TIME | SWT.BORDER | SWT.SHORT);
    this.execWindowEndTime.setToolTipText("Execution Window End Time");
    this.execWindowEndTime.addSelectionListener(executionWindowSelectionAdapter);

    this.btnEnableBackout = new Button(area, SWT.CHECK);
    GridData gd_btnEnableBackout = new GridData(SWT.FILL, SWT.FILL, true, true);
    gd_btnEnableBackout.heightHint = 21;
    this.btnEnableBackout.setLayoutData(gd_btnEnableBackout);
    this.btnEnableBackout.setText("Enable Backout");

    Group validateCompGroup = new Group(area, SWT.NONE);
    validateCompGroup.setText("Validate Components");
    validateCompGroup.setLayout(new GridLayout(3, true));
    GridData gd_validateCompGroup = new GridData(SWT.FILL, SWT.FILL, true, true);
    gd_validateCompGroup.heightHint = 39;
    validateCompGroup.setLayoutData(gd_validateCompGroup);

    this.btnValCompYes = new Button(validateCompGroup, SWT.RADIO);
    this.btnValCompYes.setText("Yes");

    this.btnValCompNo = new Button(validateCompGroup, SWT.RADIO);
    this.btnValCompNo.setText("No");

    this.btnValCompWarn = new Button(validateCompGroup, SWT.RADIO);
    this.btnValCompWarn.setText("Warn");

    // Runs only after every widget exists, because it writes the initial values into them.
    initializeDefaultValues();

    return area;
  }

  /**
   * Fills the date and time widgets from the element's window timestamps and stores the parsed
   * Calendars, which okPressed later uses as the baseline. The Validate Components choice always
   * starts on No.
   */
  private void initializeDefaultValues()
  {
    this.execWindowStart = parseTimestamp(this.pve.getWindowStartDate());
    this.execWindowStartDate.setDate(this.execWindowStart.get(Calendar.YEAR), this.execWindowStart.get(Calendar.MONTH), this.execWindowStart.get(Calendar.DATE));
    this.execWindowStartTime.setTime(this.execWindowStart.get(Calendar.HOUR_OF_DAY), this.execWindowStart.get(Calendar.MINUTE), this.execWindowStart.get(Calendar.SECOND));
    this.execWindowEnd = parseTimestamp(this.pve.getWindowEndDate());
    this.execWindowEndDate.setDate(this.execWindowEnd.get(Calendar.YEAR), this.execWindowEnd.get(Calendar.MONTH), this.execWindowEnd.get(Calendar.DATE));
    this.execWindowEndTime.setTime(this.execWindowEnd.get(Calendar.HOUR_OF_DAY), this.execWindowEnd.get(Calendar.MINUTE), this.execWindowEnd.get(Calendar.SECOND));
    // Comparing from the literal side means a null flag gives false instead of throwing.
    this.enableBackout = "Y".equals(this.pve.getBackoutFlag());
    this.btnEnableBackout.setSelection(this.enableBackout);
    // Preselecting No means that, unless the user changes it, okPressed leaves valComp null.
    this.btnValCompNo.setSelection(true);
  }

  /**
   * Parses an ISO-style timestamp with two fractional-second digits and a numeric zone offset into
   * a Calendar. If the text does not match, the error is logged and the current time is returned,
   * so the widgets still get a value.
   */
  private Calendar parseTimestamp(String timestamp)
  {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ");
    try
    {
      Date date = (format.parse(timestamp));
      Calendar calendar = Calendar.getInstance();
      calendar.clear();
      calendar.setTime(date);
      return calendar;
    } catch (ParseException e)
    {
      // On a mismatch the error is logged and the current date and time are returned.
      UIPlugin.logError("Incorrect Execution window date/time format.", e);
    }
    // Reached only after a ParseException, because a successful parse has already returned.
    return Calendar.getInstance();
  }

  /**
   * Builds each cast argument as null unless the user changed it. Seconds are not compared because
   * the SHORT time widgets show only hours and minutes. The dialog closes after the call whatever
   * castPackage does.
   */
  @Override
  protected void okPressed()
  {
    String backout = null;
    String valComp = null;
    String startDate = null;
    String startTime = null;
    String endDate = null;
    String endTime = null;

    if (btnEnableBackout.getSelection() != this.enableBackout)
    {
      backout = btnEnableBackout.getSelection() ? "yes" : "no";
    }
    // No gives null. Yes gives "yes". Any other state, including Warn, gives "warn".
    if (!btnValCompNo.getSelection())
    {
      valComp = btnValCompYes.getSelection() ? "yes" : "warn";
    }
    // A change in any of year, month, day, hour or minute causes both the start date and the start
    // time to be sent together.
    if (this.execWindowStartDate.getYear() != execWindowStart.get(Calendar.YEAR)
        || this.execWindowStartDate.getMonth() != execWindowStart.get(Calendar.MONTH)
        || this.execWindowStartDate.getDay() != execWindowStart.get(Calendar.DATE)
        || this.execWindowStartTime.getHours() != execWindowStart.get(Calendar.HOUR_OF_DAY)
        || this.execWindowStartTime.getMinutes() != execWindowStart.get(Calendar.MINUTE))
    {
      startDate = formatDate(this.execWindowStartDate.getDay(), this.execWindowStartDate.getMonth(), this.execWindowStartDate.getYear());
      startTime = formatTime(this.execWindowStartTime.getHours(), this.execWindowStartTime.getMinutes());
    }
    // Same rule for the end of the window: both end strings are sent, or neither is.
    if (this.execWindowEndDate.getYear() != execWindowEnd.get(Calendar.YEAR)
        || this.execWindowEndDate.getMonth() != execWindowEnd.get(Calendar.MONTH)
        || this.execWindowEndDate.getDay() != execWindowEnd.get(Calendar.DATE)
        || this.execWindowEndTime.getHours() != execWindowEnd.get(Calendar.HOUR_OF_DAY)
        || this.execWindowEndTime.getMinutes() != execWindowEnd.get(Calendar.MINUTE))
    {
      endDate = formatDate(this.execWindowEndDate.getDay(), this.execWindowEndDate.getMonth(), this.execWindowEndDate.getYear());
      endTime = formatTime(this.execWindowEndTime.getHours(), this.execWindowEndTime.getMinutes());
    }

    PackageViewController.getInstance().castPackage(this.pve.getPkgId(), backout, valComp, startDate, startTime, endDate, endTime);
    close();
  }

  /**
   * Pads both parts to two digits; for example hours 9 and minutes 5 give "09:05".
   */
  private String formatTime(int hours, int minutes)
  {
    return String.format("%02d", hours) + ":" + String.format("%02d", minutes);
  }

  /**
   * Joins the unpadded day, the month's three-letter name from MONTHS and the third and fourth
   * characters of the year string. Month index 2, for example, becomes MAR.
   */
  private String formatDate(int day, int month, int year)
  {
    String yearS = Integer.toString(year);
    // Day, three letter month and the last two digits of the year
    String result = day + MONTHS.getValue(month).toString() + yearS.substring(2, 4);
    return result;
  }

  /**
   * The title is set after super.create because the title area widgets exist only once the dialog
   * has been created.
   */
  @Override
  public void create()
  {
    super.create();
    setTitle("Cast Package " + pve.getPkgId() + " Options");
  }

  /**
   * isValid accepts any text. isExecutionWindowValid returns null for a valid window, otherwise
   * the message to show.
   */
  class CastOptionsValidator implements IInputValidator
  {
    @Override
    public String isValid(String newText)
    {
      return null;
    }

    public String isExecutionWindowValid(Date execWindStart, Date execWindEnd)
    {
      // The end-before-now check runs first, so its message wins when both checks fail.
      if (execWindEnd.compareTo(new Date()) < 0)
      {
        return "The Execution window end is earlier than the current date.";
      }

      // Start must be strictly earlier than end; equal times fall to the error branch.
      if (execWindStart.compareTo(execWindEnd) < 0)
      {
        return null;
      } else
      {
        return "Execution window end is earlier than the Execution window start.";
      }

    }
  }

  class ExecutionWindowSelectionAdapter extends SelectionAdapter
  {
    @Override
    public void widgetSelected(SelectionEvent e)
    {
      // Rebuilds both ends from the widgets at minute precision.
      Calendar start = Calendar.getInstance();
      Calendar end = Calendar.getInstance();
      // clear() zeroes seconds and milliseconds, so only the values taken from the widgets affect
      // the comparison.
      start.clear();
      end.clear();
      end.set(execWindowEndDate.getYear(), execWindowEndDate.getMonth(), execWindowEndDate.getDay(), execWindowEndTime.getHours(), execWindowEndTime.getMinutes());
      start.set(execWindowStartDate.getYear(), execWindowStartDate.getMonth(), execWindowStartDate.getDay(), execWindowStartTime.getHours(), execWindowStartTime.getMinutes());

      final String msg = new CastOptionsValidator().isExecutionWindowValid(start.getTime(), end.getTime());
      // A null message clears any earlier error, and OK is enabled only in that case.
      setErrorMessage(msg);
      getButton(OK).setEnabled(msg == null);
    }

  }
}
