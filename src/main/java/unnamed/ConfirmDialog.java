package unnamed;

/**
 * Offers to send the renewal SMS again: the left choice sends it, the right one only closes.
 */
final class ConfirmDialog extends PopupMessage
{
	private final RenewalScreen owner;
	
	ConfirmDialog(RenewalScreen owner, String message, String leftLabel, String rightLabel)
	{
		super(message, leftLabel, rightLabel);
		this.owner = owner;
	}
	
	public final void onLeft()
	{
		owner.closeModal();
		RenewalScreen.resend(owner);
	}
	
	public final void onRight()
	{
		owner.closeModal();
	}
}
