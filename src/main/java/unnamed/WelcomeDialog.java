package unnamed;

final class WelcomeDialog extends PopupMessage {
    private final MainMenu owner;

    WelcomeDialog(MainMenu owner, String message, String leftLabel) {
        super(message, leftLabel);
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
