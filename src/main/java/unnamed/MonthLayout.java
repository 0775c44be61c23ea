/*
 * Builds one lunisolar year from a packed mask: a DayCell per month, a leap cell after month i
 * when one is named, and the day number that follows the year's last month.
 */
package unnamed;

import java.util.Vector;

/**
 * Lunisolar calendar months of a year
 */
public final class MonthLayout {

	private DayCell cells[] = new DayCell[0];
	private int nextOffset = 0;
	public static final MonthLayout EMPTY = new MonthLayout(0, 0);

	public MonthLayout(int year, int mask) {
		layout(year, mask);
	}

	private void layout(int year, int mask) {
		Vector vect = new Vector();
		int months[] = new int[12];
		int sizes[] = {29, 30};

		// Mask layout: bits 17 and up hold the offset from the day number of 1 January, bit 16 the
		// leap month's length, bits 4 to 15 the twelve month lengths with month 12 lowest, and the
		// low four bits the leap month.
		int offset = mask >> 17;
		int i = mask & 0xF;
		int size = sizes[mask >> 16 & 1];
		int d1 = JulianDay.toJulianDay(1, 1, year);
		int d2 = d1 + offset;
		int b = mask >> 4;
		for (int k = 0; k < 12; k++) {
			months[12 - k - 1] = sizes[b & 1];
			b = b >> 1;
		}
		if (i == 0) {
			for (int k = 1; k <= 12; k++) {
				vect.addElement(new DayCell(1, k, year, false, d2));
				d2 += months[k - 1];
			}
		} else {
			for (int k = 1; k <= i; k++) {
				vect.addElement(new DayCell(1, k, year, false, d2));
				d2 += months[k - 1];
			}
			// The leap cell reuses month number i, flagged true.
			vect.addElement(new DayCell(1, i, year, true, d2));
			d2 += size;
			for (int k = i + 1; k <= 12; k++) {
				vect.addElement(new DayCell(1, k, year, false, d2));
				d2 += months[k - 1];
			}
		}

		DayCell[] cells = new DayCell[vect.size()];
		vect.copyInto(cells);
		this.cells = cells;
		this.nextOffset = d2;
	}

	/** months of the year, including the leap month if any */
	public final DayCell[] getCells() {
		return this.cells;
	}

	public final int getNextOffset() {
		return this.nextOffset;
	}

}
