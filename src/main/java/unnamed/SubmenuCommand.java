/*
 * Popup for MainMenu. Its left choice closes it and opens a RenewalScreen, pushed on the screen
 * manager and made current; its right choice just closes it.
 */
package unnamed;

final class SubmenuCommand extends PopupMessage
{
	private final MainMenu owner;

    SubmenuCommand(MainMenu owner, String message, String leftLabel, String rightLabel)
    {
    	super(message, leftLabel, rightLabel);
        this.owner = owner;
    }

    public final void onLeft()
    {
    	// The popup is closed first, so MainMenu holds no modal when it is shown again.
    	owner.closeModal();
        RenewalScreen renewal = new RenewalScreen(owner.midlet);        
        owner.midlet.push(renewal);
        owner.midlet.setCurrent(renewal);
    }

    public final void onRight()
    {
    	owner.closeModal();
    }
    
}
