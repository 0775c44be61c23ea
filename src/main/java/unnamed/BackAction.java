/*
 * One-button popup for InfoScreen: the left action closes the screen's modal and the right does
 * nothing.
 */
package unnamed;

final class BackAction extends PopupMessage {
    private final InfoScreen owner;

    BackAction(InfoScreen owner, String message, String buttonLabel) {
        super(message, buttonLabel);
        this.owner = owner;
    }

    public final void onLeft() {
        this.owner.closeModal();
    }

    public final void onRight() {
    }
}
