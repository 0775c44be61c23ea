/*
 * A DatePicker that passes each picked date to its owner HoroscopeScreen's openHoroscope.
 */
package unnamed;

final class SoftKeyAction extends DatePicker
{
  private final HoroscopeScreen owner;
  
  SoftKeyAction(HoroscopeScreen owner, int kind, int date, int mode)
  {
    super(kind, date, mode);
    this.owner = owner;
  }
  
  public final void onPicked(int date)
  {
    this.owner.openHoroscope(date);
  }
}
