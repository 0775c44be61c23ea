package unnamed;

final class BackAction extends PopupMessage {
    private final InfoScreen owner;

    BackAction(InfoScreen owner, String message, String leftLabel) {
        super(message, leftLabel);
        this.owner = owner;
    }

    public final void onLeft() {
        this.owner.closeModal();
    }

    public final void onRight() {
    }
}
