package unnamed;

final class JulianDay
{
	/**
	 * The Julian day number of a Gregorian date: 1 January 2000 gives 2451545.
	 */
	static int toJulianDay(int day, int month, int year)
	{
		int a = (14 - month) / 12;
		int y = year + 4800 - a;
		int m = month + 12 * a - 3;
		return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}
}
