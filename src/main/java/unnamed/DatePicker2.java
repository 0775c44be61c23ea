/*
 * Hands the date confirmed with the fire key in a CalendarView to the owning screen's openDayNote.
 */
package unnamed;

import java.util.Date;

final class DatePicker2 extends CalendarView
{
	private final DatePickScreen owner;
	
	DatePicker2(DatePickScreen owner, int kind, Date date, int mode)
	{
		super(kind, date, mode);
		this.owner = owner;
	}
	
	public final void onPicked(int date)
	{
		owner.openDayNote(date);
	}
}
