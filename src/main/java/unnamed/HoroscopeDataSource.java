package unnamed;

/**
 * The Vietnamese lunar calendar (UTC+7) for the years 1900 to 2100, worked out from the times of
 * the new moons and the sun's longitude. A month starts on the local day of its new moon; month 11
 * holds the winter solstice; when 13 months lie between two months 11, the first of them after
 * month 11 that holds no major solar term (a multiple of 30 degrees of the sun's longitude) is the
 * leap month.
 */
final class HoroscopeDataSource implements DataSource
{
	private static final double TIME_ZONE = 7.0 / 24;
	private static final double SYNODIC_MONTH = 29.530588861;
	
	public final MonthLayout getEntry(int year)
	{
		if (year < 1900 || year > 2100)
			return MonthLayout.EMPTY;
		// Lunations from month 11 of the solar year before to month 11 of this one, then on to
		// month 11 of the next; the lunar year runs from the first month 1 to the second.
		int first = month11(year - 1);
		int middle = month11(year);
		int last = month11(year + 1);
		int[] numbers = new int[last - first];
		boolean[] leaps = new boolean[last - first];
		for (int part = 0; part < 2; part++)
		{
			int from = part == 0 ? first : middle;
			int to = part == 0 ? middle : last;
			boolean leapFound = to - from != 13;
			int month = 10;
			for (int k = from; k < to; k++)
			{
				boolean leap = !leapFound && sector(newMoonDay(k)) == sector(newMoonDay(k + 1));
				leapFound |= leap;
				if (!leap)
					month = month % 12 + 1;
				numbers[k - first] = month;
				leaps[k - first] = leap;
			}
		}
		int start = 0;
		while (numbers[start] != 1 || leaps[start])
			start++;
		int end = start + 1;
		while (numbers[end] != 1 || leaps[end])
			end++;
		int mask = (newMoonDay(first + start) - JulianDay.toJulianDay(1, 1, year)) << 17;
		for (int i = start; i < end; i++)
		{
			boolean longMonth = newMoonDay(first + i + 1) - newMoonDay(first + i) == 30;
			if (leaps[i])
				mask |= numbers[i] | (longMonth ? 1 << 16 : 0);
			else if (longMonth)
				mask |= 1 << (16 - numbers[i]);
		}
		return new MonthLayout(year, mask);
	}
	
	/**
	 * The lunation whose month holds the winter solstice of the given solar year.
	 */
	private static int month11(int year)
	{
		int k = (int) Math.floor((JulianDay.toJulianDay(31, 12, year) - 2451550.09766) / SYNODIC_MONTH);
		return sector(newMoonDay(k)) >= 9 ? k - 1 : k;
	}
	
	/**
	 * The local day number of new moon k, counted from the new moon of 6 January 2000.
	 */
	private static int newMoonDay(int k)
	{
		double t = k / 1236.85;
		double t2 = t * t;
		double t3 = t2 * t;
		double jde = 2451550.09766 + SYNODIC_MONTH * k + 0.00015437 * t2 - 0.00000015 * t3;
		double e = 1 - 0.002516 * t - 0.0000074 * t2;
		double m = Math.toRadians(2.5534 + 29.1053567 * k - 0.0000014 * t2);
		double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t2 + 0.00001238 * t3);
		double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t2 - 0.00000227 * t3);
		double om = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t2);
		jde += -0.4072 * Math.sin(mp) + 0.17241 * e * Math.sin(m) + 0.01608 * Math.sin(2 * mp)
			+ 0.01039 * Math.sin(2 * f) + 0.00739 * e * Math.sin(mp - m) - 0.00514 * e * Math.sin(mp + m)
			+ 0.00208 * e * e * Math.sin(2 * m) - 0.00111 * Math.sin(mp - 2 * f) - 0.00057 * Math.sin(mp + 2 * f)
			+ 0.00056 * e * Math.sin(2 * mp + m) - 0.00042 * Math.sin(3 * mp) + 0.00042 * e * Math.sin(m + 2 * f)
			+ 0.00038 * e * Math.sin(m - 2 * f) - 0.00024 * e * Math.sin(2 * mp - m) - 0.00017 * Math.sin(om)
			- 0.00007 * Math.sin(mp + 2 * m) + 0.00004 * Math.sin(2 * mp - 2 * f) + 0.00004 * Math.sin(3 * m)
			+ 0.00003 * Math.sin(mp + m - 2 * f) + 0.00003 * Math.sin(2 * mp + 2 * f) - 0.00003 * Math.sin(mp + m + 2 * f)
			+ 0.00003 * Math.sin(mp - m + 2 * f) - 0.00002 * Math.sin(mp - m - 2 * f) - 0.00002 * Math.sin(3 * mp + m)
			+ 0.00002 * Math.sin(4 * mp);
		// Dynamical time to universal time: a parabola in the year, in seconds.
		double century = (k / 12.3685 + 180) / 100;
		double deltaT = (32 * century * century - 20) / 86400;
		return (int) Math.floor(jde - deltaT + 0.5 + TIME_ZONE);
	}
	
	/**
	 * Which 30-degree sector of the sun's apparent longitude the local midnight that starts the
	 * given day falls in: 0 from the March equinox, 9 from the winter solstice.
	 */
	private static int sector(int day)
	{
		double t = (day - 0.5 - TIME_ZONE - 2451545.0) / 36525;
		double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
			+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		double longitude = 280.46646 + 36000.76983 * t + 0.0003032 * t * t + center - 0.00569
			- 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * t));
		longitude -= 360 * Math.floor(longitude / 360);
		return (int) (longitude / 30);
	}
}
