package unnamed;

/**
 * Confirmation popup. The left choice opens the renewal screen and the right choice only closes
 * the popup.
 */
final class SubmenuCommand extends PopupMessage
{
	private final MainMenu owner;

    SubmenuCommand(MainMenu first, String second, String third, String fourth)
    {
    	super(second, third ,fourth);
        owner = first;
    }

    public final void onLeft()
    {
    	// Closing also clears Globals.busy before the new screen is pushed and shown.
    	owner.closeModal();
        RenewalScreen genderScreen = new RenewalScreen(((MainMenu) owner).midlet);        
        ((MainMenu) owner).midlet.push(genderScreen);
        ((MainMenu) owner).midlet.setCurrent(genderScreen);
    }

    public final void onRight()
    {
    	((MainMenu) owner).closeModal();
    }
    
}
