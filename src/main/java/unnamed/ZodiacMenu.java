/*
 * Sign list that forwards each chosen item's command code to MainMenu.onCommand.
 */
package unnamed;

final class ZodiacMenu extends ListMenu {
    private final MainMenu owner;

    ZodiacMenu(MainMenu owner, int kind) {
        super(kind);
        this.owner = owner;
    }

    public final void onItemChosen(int command) {
        this.owner.onCommand(command);
    }
}
