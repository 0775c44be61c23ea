/*
 * MenuList that forwards each selected item index to its NewsPageScreen's onCommand.
 */
package unnamed;

final class ScreenAdapter extends MenuList {

	private final NewsPageScreen screen;

	ScreenAdapter(NewsPageScreen screen, int kind) {
		super(kind);
		this.screen = screen;
	}

	public final void onItemSelected(int index) {
		screen.onCommand(index);
	}

}
