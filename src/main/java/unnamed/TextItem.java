package unnamed;

/**
 * Holds a label with a numeric code and a position; all fields are public and mutable.
 */
public final class TextItem
{
  public String label;
  public int code;
  public int position;
  
  public TextItem(String l, int c, int p)
  {
    this.label = l;
    this.code = c;
    this.position = p;
  }
}
