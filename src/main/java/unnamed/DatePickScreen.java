/*
 * Shows a date picker for one zodiac sign, with the picked date as a title and its lunar date
 * below. The prefix sets the period mode, which shapes the title text, the keys accepted and the
 * note title. The title suffix added in the constructor is removed again in onCommand. After each
 * key, updateDateLabel refreshes both labels. openDayNote pushes a DownloadScreen for a given
 * date.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DatePickScreen
  extends BaseScreen
{
  private CalendarView dayPicker;
  private int sign;
  private String filePrefix = "";
  private TextLabel titleLabel;
  private TextLabel dateLabel;
  private int periodMode = 0;
  
  public DatePickScreen(ScreenManager screenManager, String prefix, int sign)
  {
    super(screenManager);
    this.filePrefix = prefix;
    this.sign = sign;
   // Appends " - " and the zodiac name. onCommand strips name length plus 3 characters, so both
   // must use the same sign.
   Globals.selectedSign = this.sign;
   Globals.screenTitle += " - " + Globals.zodiacNames[this.sign];
    // The prefixes are checked in this order, so one containing "tuan" is mode 1 whatever else it
    // contains; no match leaves mode 0.
    if (this.filePrefix.indexOf("tuan") >= 0) {
      this.periodMode = 1;
    } else if (this.filePrefix.indexOf("thang") >= 0) {
      this.periodMode = 2;
    } else if (this.filePrefix.indexOf("nam") >= 0) {
      this.periodMode = 3;
    }
    rightKey.setLabel(0, "Quay lại"); 
    // Globals.animationStep is read as the current date integer, the same value updateDateLabel
    // compares against to show "Hôm nay".
    this.dayPicker = new DatePicker2(this, 1, Utils.toCalendar(Globals.animationStep).getTime(), this.periodMode);
    this.dayPicker.setPosition((Globals.screenWidth - this.dayPicker.width) / 2, Globals.headerHeight + 1 * Globals.mainFont.getLineHeight());
    addWidget(this.dayPicker);
    setFocusIndex(1);
    this.titleLabel = new TextLabel(Globals.screenWidth / 2, Globals.headerHeight, "", Graphics.HCENTER, true, false);
    addWidget(this.titleLabel);
    this.dateLabel = new TextLabel(Globals.screenWidth / 2, Globals.headerHeight + 10 * Globals.mainFont.getLineHeight(), "", Graphics.HCENTER, true, false);
    addWidget(this.dateLabel);
    updateDateLabel();
  }
  
  public final void onCommand(int command)
  {
    if (command == 0)
    {
    	Globals.screenTitle =  Globals.screenTitle.substring(0, Globals.screenTitle.length() - Globals.zodiacNames[this.sign].length() - 3);
      midlet.back();
      midlet.remove(1);
    }
  }
  
  private void updateDateLabel()
  {
    String str = "";
    // The date integer keeps the day in its last two digits, the month in the two before them and
    // the year above that. Modes 2 and 3 leave the title empty.
    int date = Utils.toDateInt(this.dayPicker.getCalendar());
    if (this.periodMode == 0)
    {
      if (Globals.animationStep == date) {
        str = "Hôm nay " + Utils.formatDate(this.dayPicker.getCalendar());
      } else {
        str = Utils.formatDate(this.dayPicker.getCalendar());
      }
    }
    else if (this.periodMode == 1) {
      str = "Tuần từ " + Utils.formatDate(this.dayPicker.getCalendar());
    }
    this.titleLabel.text = str;
    this.dateLabel.y = (Globals.headerHeight + 1 * Globals.mainFont.getLineHeight() + this.dayPicker.height);
    int day = date % 100;
    int month = date / 100 % 100;
    int year = date / 10000;
    DataSource ds = new HoroscopeDataSource();
    // convert the solar date to the lunar calendar
    MonthLayout ml = ds.getEntry(year);
    int pos = JulianDay.toJulianDay(day, month, year);
    // The layout for the solar year may not cover the date, so the previous or next year is tried
    // once. If the date is still out of range, or the layout is EMPTY, the label shows
    // DayCell.EMPTY's fields.
    if (pos < ml.getCells()[0].getJulian()) {
      ml = ds.getEntry(year - 1);
    } else if (pos >= ml.getNextOffset()) {
      ml = ds.getEntry(year + 1);
    }
    DayCell c;
    if ((ml != MonthLayout.EMPTY) && (pos >= ml.getCells()[0].getJulian()) && (pos < ml.getNextOffset()))
    {
      int i;
      // Scans back to the last cell starting on or before pos; a cell at Julian day J with day 1
      // and pos J+9 gives lunar day 10.
      for (i = ml.getCells().length - 1; pos < ml.getCells()[i].getJulian(); i--) {}
      DayCell dc = ml.getCells()[i];
      int off = pos - dc.getJulian();
      c = new DayCell(dc.getDay() + off, dc.getMonth(), dc.getYear(), dc.isLeap(), pos);
    }
    else
    {
      c = DayCell.EMPTY;
    }
    this.dateLabel.text = "(" + c.getDay() + "/" + c.getMonth() + "/" + c.getYear() + " âm lịch)";
  }
  
  public final boolean handleKey(int key)
  {
    // In week mode these two keys are refused before the picker sees them, and the labels are not
    // refreshed.
    if ((this.periodMode == 1) && ((key == VietnameseKeyMap.RESULT_EMPTY) || (key == VietnameseKeyMap.KEY_LEFT))) {
      return false;
    }
    boolean f = super.handleKey(key);
    updateDateLabel();
    return f;
  }
  
  public final void openDayNote(int date)
  {
    String title = "";
    if (this.periodMode == 0) {
      title = Utils.formatDate(Utils.toCalendar(date)) + " của bạn";
    } else if (this.periodMode == 1) {
      title = "Tuần từ " + Utils.formatDate(Utils.toCalendar(date));
    }
    // The file number is date*100 + sign + 1, so sign 4 adds 5 to the last two digits.
    DownloadScreen noteScreen = new DownloadScreen(this.midlet, this.filePrefix + (date * 100 + this.sign + 1) + ".txt", this.sign, title);
    
    this.midlet.push(noteScreen);
    this.midlet.setCurrent(noteScreen);
  }
}
