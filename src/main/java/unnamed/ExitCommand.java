package unnamed;

/**
 * Popup where the right choice quits the MIDlet and the left choice closes it and requests server
 * time.
 */
final class ExitCommand extends PopupMessage
{
	private final MainMenu owner;

    ExitCommand(MainMenu first, String second, String third, String fourth)
    {
    	super(second, third ,fourth);
        owner = first;
    }

    public final void onLeft()
    {
    	owner.closeModal();
    	owner.requestServerTime();
    }

    public final void onRight()
    {
    	((MainMenu) owner).midlet.midlet.notifyDestroyed();
        owner.closeModal();
    }
    
}
