package unnamed;

/**
 * A lunar date and its Julian day number. isLeap gives back the leap-month flag of the
 * constructor's fourth argument. EMPTY, all zero, stands for a date outside the table.
 */
final class DayCell
{
	public static final DayCell EMPTY = new DayCell();
	private int day;
	private int month;
	private int year;
	private boolean leap;
	private int julian;
	
	DayCell() {}
	
	DayCell(int day, int month, int year, boolean leap, int julian)
	{
		this.day = day;
		this.month = month;
		this.year = year;
		this.leap = leap;
		this.julian = julian;
	}
	
	public final int getDay()
	{
		return day;
	}
	
	public final int getMonth()
	{
		return month;
	}
	
	public final int getYear()
	{
		return year;
	}
	
	public final boolean isLeap()
	{
		return leap;
	}
	
	public final int getJulian()
	{
		return julian;
	}
}
