package unnamed;

/**
 * Popup of the RenewalScreen: its one button, or either soft key when the button text is empty,
 * closes it.
 */
final class ActionPopup extends PopupMessage
{
	private final RenewalScreen owner;
	
	ActionPopup(RenewalScreen anOwner, String aMessage, String aButtonLabel)
	{
		super(aMessage, aButtonLabel);
		owner = anOwner;
	}

	public final void onLeft() {
		owner.closeModal();
	}

	public final void onRight() {
		owner.closeModal();
	}
}
