package unnamed;

/**
 * One wrapped line of a TextPanel: its text, whether it ends a paragraph, whether it is bold, and
 * its alignment.
 */
final class ItemData
{
	public String label;
	public boolean paragraphEnd;
	public boolean bold;
	public int align;
	
	ItemData(String label, boolean paragraphEnd, boolean bold, int align)
	{
		this.label = label;
		this.paragraphEnd = paragraphEnd;
		this.bold = bold;
		this.align = align;
	}
}
