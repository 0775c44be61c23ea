package unnamed;

final class ThirdComboOption extends ComboBox
{
	private final BaseScreen owner;
	
	ThirdComboOption(BaseScreen owner, int kind)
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
