/*
 * Exit prompt for MainMenu: left saves settings and then asks the platform to destroy the MIDlet,
 * while right only closes the prompt.
 */
package unnamed;

final class ExitConfirm extends PopupMessage {
    private final MainMenu owner;

    ExitConfirm(MainMenu owner, String message, String leftLabel, String rightLabel) {
        super(message, leftLabel, rightLabel);
        this.owner = owner;
    }

    public final void onLeft() {
        Utils.saveSettings();
        this.owner.midlet.midlet.notifyDestroyed();
        this.owner.closeModal();
    }

    public final void onRight() {
        this.owner.closeModal();
    }
}
