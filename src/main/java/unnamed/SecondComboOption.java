package unnamed;

final class SecondComboOption extends ComboBox
{
	private final BaseScreen owner;
	
	SecondComboOption(BaseScreen owner, int kind)
	{
		super(kind);
		this.owner = owner;
	}
	
	/**
	 * Hands the chosen command to the owning screen.
	 */
	public final void onSelect(int code)
	{
		owner.onCommand(code);
	}
}
