package unnamed;

/**
 * Two-button popup tied to an HttpFetcher: the left choice closes it on the fetcher's listener
 * screen, and the right choice also cancels the fetch. The listener must be a BaseScreen or the
 * cast fails.
 */
final class NavigatePopup extends PopupMessage
{
	private final HttpFetcher owner;
	
	NavigatePopup(HttpFetcher owner, String aMessage, String aLeftLabel, String aRightLabel)
	{
		super(aMessage, aLeftLabel, aRightLabel);
		this.owner = owner;
	}
	public final void onLeft()
	{
		((BaseScreen) owner.listener).closeModal();
	}

	public final void onRight()
	{
		try
		{
			((BaseScreen) owner.listener).closeModal();
			owner.cancel();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
