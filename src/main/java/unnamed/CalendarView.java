package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;

/**
 * The month of the picked date as a grid of weeks from Monday to Sunday under a row of day names,
 * with the picked day highlighted. In mode 1 the picked date is the first day of a week and the
 * whole week is highlighted. Down and up move a week on and back, left a day on
 * and RESULT_EMPTY a day back.
 */
public abstract class CalendarView extends Widget
{
	private static String[] dayNames = { "T2", "T3", "T4", "T5", "T6", "T7", "CN" };
	
	private Calendar picked = Calendar.getInstance();
	private int mode;
	private int cellWidth;
	
	public CalendarView(int kind, Date date, int mode)
	{
		super(kind);
		this.mode = mode;
		picked.setTime(date);
		// At noon, whole days added in milliseconds never cross a midnight.
		picked.set(Calendar.HOUR_OF_DAY, 12);
		cellWidth = Globals.textFont.stringWidth("00") + 6;
		width = 7 * cellWidth;
		move(mode == 1 ? -column(picked.get(Calendar.DAY_OF_WEEK)) : 0);
	}
	
	public abstract void onPicked(int packedDate);
	
	public final Calendar getCalendar()
	{
		return picked;
	}
	
	/**
	 * Monday is column 0 and Sunday column 6.
	 */
	private static int column(int dayOfWeek)
	{
		return (dayOfWeek + 5) % 7;
	}
	
	private int firstColumn()
	{
		return column((picked.get(Calendar.DAY_OF_WEEK) - (picked.get(Calendar.DATE) - 1) % 7 + 6) % 7 + 1);
	}
	
	private int daysInMonth()
	{
		int month = picked.get(Calendar.MONTH) + 1;
		int year = picked.get(Calendar.YEAR);
		// Month 13 counts as January of the next year.
		return JulianDay.toJulianDay(1, month + 1, year) - JulianDay.toJulianDay(1, month, year);
	}
	
	private void move(int days)
	{
		picked.setTime(new Date(picked.getTime().getTime() + days * 86400000L));
		int weeks = (firstColumn() + daysInMonth() + 6) / 7;
		height = (weeks + 1) * Globals.textFont.getLineHeight();
	}
	
	public final boolean onKey(int key)
	{
		if (key == VietnameseKeyMap.KEY_DOWN)
			move(7);
		else if (key == VietnameseKeyMap.KEY_UP)
			move(-7);
		else if (key == VietnameseKeyMap.KEY_LEFT)
			move(1);
		else if (key == VietnameseKeyMap.RESULT_EMPTY)
			move(-1);
		else if (key == VietnameseKeyMap.KEY_FIRE)
			onPicked(Utils.toDateInt(picked));
		else
			return false;
		return true;
	}
	
	public final void update(long millis) {}
	
	public final boolean isBlocking()
	{
		return false;
	}
	
	public final void paint(Graphics g)
	{
		int lineHeight = Globals.textFont.getLineHeight();
		g.setColor(Globals.backgroundColors[Globals.colorIndex]);
		g.fillRect(x, y, width, height);
		for (int i = 0; i < 7; i++)
		{
			Globals.textFont.drawText(g, dayNames[i], x + i * cellWidth + (cellWidth >> 1), y, Graphics.HCENTER | Graphics.TOP);
		}
		int first = firstColumn();
		int pickedDay = picked.get(Calendar.DATE);
		int pickedRow = (first + pickedDay - 1) / 7;
		int days = daysInMonth();
		for (int day = 1; day <= days; day++)
		{
			int cellX = x + (first + day - 1) % 7 * cellWidth;
			int row = (first + day - 1) / 7;
			int cellY = y + (row + 1) * lineHeight;
			if (day == pickedDay || (mode == 1 && row == pickedRow))
			{
				g.setColor(Globals.foregroundColors[Globals.colorIndex]);
				g.fillRect(cellX, cellY, cellWidth, lineHeight);
			}
			Globals.textFont.drawText(g, String.valueOf(day), cellX + (cellWidth >> 1), cellY, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
