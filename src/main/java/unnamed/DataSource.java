package unnamed;

/**
 * Gives the lunar months of a year.
 */
interface DataSource
{
	MonthLayout getEntry(int year);
}
