package unnamed;

final class DeferredReset extends PopupMessage {
    private final NewsPageScreen owner;

    DeferredReset(NewsPageScreen owner, String message, String buttonLabel) {
        super(message, buttonLabel);
        this.owner = owner;
    }

    /**
     * Both callbacks close the popup first and then call resetNoNews with false, so this popup
     * offers the user no choice.
     */
    @Override
    public final void onLeft() {
        owner.closeModal();
        NewsPageScreen.resetNoNews(owner, false);
    }

    @Override
    public final void onRight() {
        owner.closeModal();
        NewsPageScreen.resetNoNews(owner, false);
    }
}
