package unnamed;

final class SoftKeyAction extends DatePicker
{
  private final HoroscopeScreen owner;
  
  SoftKeyAction(HoroscopeScreen owner, int id, int y, int titleSize)
  {
    super(1, y, titleSize);
    this.owner = owner;
  }
  
  /**
   * Hands the picked date to the owning screen.
   */
  public final void onPicked(int date)
  {
    this.owner.openHoroscope(date);
  }
}
