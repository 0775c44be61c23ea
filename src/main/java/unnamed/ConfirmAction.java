/*
 * Two-button popup for DownloadScreen: left closes the modal and then starts download(), while
 * right closes it and sends command 0 to the screen.
 */
package unnamed;

final class ConfirmAction extends PopupMessage {
    private final DownloadScreen owner;

    ConfirmAction(DownloadScreen owner, String message, String leftLabel, String rightLabel) {
        super(message, leftLabel, rightLabel);
        this.owner = owner;
    }

    public final void onLeft() {
        this.owner.closeModal();
        this.owner.download();
    }

    public final void onRight() {
        this.owner.closeModal();
        this.owner.onCommand(0);
    }
}
