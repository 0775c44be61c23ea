package unnamed;

/**
 * Single-button popup; either callback dismisses the owning RenewalScreen.
 */
final class ActionPopup extends PopupMessage
{
	private final RenewalScreen owner;
	
	ActionPopup(RenewalScreen anOwner, String aTitle, String aMessageText)
	{
		super(aTitle, aMessageText);
		owner = anOwner;
	}

	public final void onLeft() {
		owner.dismiss();
	}

	public final void onRight() {
		owner.dismiss();
	}
}
