/*
 * First-run greeting for MainMenu: either button closes it, and the left one then starts the
 * menu's server time request.
 */
package unnamed;

final class WelcomeDialog extends PopupMessage {
    private final MainMenu owner;

    WelcomeDialog(MainMenu owner, String message, String buttonLabel) {
        super(message, buttonLabel);
        this.owner = owner;
    }

    public final void onLeft() {
        this.owner.closeModal();
        this.owner.requestServerTime();
    }

    public final void onRight() {
        this.owner.closeModal();
    }
}
