package unnamed;

final class ScreenAdapter extends MenuList {

	private final NewsPageScreen screen;

	ScreenAdapter(NewsPageScreen screen, int orientation) {
		super(1);
		this.screen = screen;
	}

	/**
	 * Passes the selected item's index to the screen as a command.
	 */
	public final void onItemSelected(int index) {
		screen.onCommand(index);
	}

}
