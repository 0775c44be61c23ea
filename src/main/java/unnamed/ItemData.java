package unnamed;

/**
 * One wrapped line of a TextPanel: its text, whether it ends a paragraph, whether it is bold, and
 * its alignment.
 */
final class ItemData
{
	public String label;
	public boolean enabled;
	public boolean checked;
	public int value;
	
	ItemData(String label, boolean enabled, boolean checked, int value)
	{
		this.label = label;
		this.enabled = enabled;
		this.checked = checked;
		this.value = value;
	}
}
