package unnamed;

final class DeferredReset extends PopupMessage {
    private final NewsPageScreen owner;

    DeferredReset(NewsPageScreen owner, String title, String body) {
        super(title, body);
        this.owner = owner;
    }

    /**
     * Both soft keys close the page first and then call clearNoNews with false, so this popup
     * offers the user no choice.
     */
    @Override
    public final void onLeft() {
        owner.dismissPage();
        NewsPageScreen.clearNoNews(owner, false);
    }

    @Override
    public final void onRight() {
        owner.dismissPage();
        NewsPageScreen.clearNoNews(owner, false);
    }
}
