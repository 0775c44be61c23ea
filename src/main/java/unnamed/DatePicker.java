/*
 * Edits a month or a year with the arrow keys and reports the choice through onPicked, which
 * subclasses implement. The constructor unpacks a packed date int, onKey steps the value according
 * to mode (2 for month and year, 3 for year only), and paint draws the current value centered on
 * one text line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class DatePicker extends Widget
{
	private static String[] monthNames = { "Tháng 1 -", "Tháng 2 -", "Tháng 3 -", "Tháng 4 -", "Tháng 5 -", "Tháng 6 -", "Tháng 7 -", "Tháng 8 -", "Tháng 9 -", "Tháng 10 -", "Tháng 11 -", "Tháng 12 -" };
	
	private int month;
	private int year;
	private int mode;
	
	public DatePicker(int aId, int datePacked, int mode0)
	{
		super(aId);
		mode = mode0;
		// The day digits are dropped: for 20240315 the month is 3 and the year is 2024.
		month = (datePacked / 100) % 100;
		year = datePacked / 10000;
		// Room for seven two-digit cells, each with 6 pixels of padding.
		width = 7 * (Globals.textFont.stringWidth("00") + 6);
		height = Globals.textFont.getLineHeight();
	}
	
	public abstract void onPicked(int packedDate);
	
	public final boolean isBlocking()
	{
		return false;
	}
	
	public final boolean onKey(int key)
	{
		if (mode == 2)
		{
			if (key == VietnameseKeyMap.KEY_DOWN || key == VietnameseKeyMap.KEY_LEFT)
			{
				month++;
				// Stepping past December wraps to January of the next year; the branch below wraps
				// from January back to December of the previous year.
				if (month == 13)
				{
					month = 1;
					year++;
				}
			}
			else if (key == VietnameseKeyMap.KEY_UP || key == VietnameseKeyMap.RESULT_EMPTY)
			{
				month--;
				if (month == 0)
				{
					month = 12;
					year--;
				}
			}
			else if (key == VietnameseKeyMap.KEY_FIRE)
			{
				// Month mode reports year*100+month, for example 202403, while year mode reports
				// only the year.
				onPicked(year * 100 + month);
			}
		}
		else if (mode == 3)
		{
			if (key == VietnameseKeyMap.KEY_DOWN || key == VietnameseKeyMap.KEY_LEFT)
			{
				year++;
			}
			else if (key == VietnameseKeyMap.KEY_UP || key == VietnameseKeyMap.RESULT_EMPTY)
			{
				year--;
			}
			else if (key == VietnameseKeyMap.KEY_FIRE)
			{
				onPicked(year);
			}
		}
		else
		{
			// Modes other than 2 and 3 leave every key unhandled; in those two modes every key
			// counts as handled, even one that changed nothing.
			return false;
		}
		return true;
	}
	
	public final void update(long millis) {}
	
	public final void paint(Graphics aGraphics)
	{
		aGraphics.setColor(Globals.backgroundColors[Globals.colorIndex]);
		aGraphics.fillRect(x, y, width, height);
		if (mode == 2)
		{
			// monthNames is indexed by month-1, so month must be 1..12; the wraps in onKey keep it
			// there once it starts in range.
			Globals.textFont.drawText(aGraphics, "<< " + monthNames[month - 1] + " " + year + " >>", x + (width / 2), y, Graphics.HCENTER | Graphics.TOP);
		}
		else if (mode == 3)
		{
			Globals.textFont.drawText(aGraphics, "<< Năm " + year + " >>", x + (width / 2), y, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
