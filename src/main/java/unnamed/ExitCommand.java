/*
 * Quit-confirmation popup for MainMenu. The left choice closes it and calls requestServerTime();
 * the right choice ends the MIDlet and then closes it.
 */
package unnamed;

final class ExitCommand extends PopupMessage
{
	private final MainMenu owner;

    ExitCommand(MainMenu owner, String message, String leftLabel, String rightLabel)
    {
    	super(message, leftLabel, rightLabel);
        this.owner = owner;
    }

    public final void onLeft()
    {
    	owner.closeModal();
    	owner.requestServerTime();
    }

    public final void onRight()
    {
    	owner.midlet.midlet.notifyDestroyed();
        owner.closeModal();
    }
    
}
