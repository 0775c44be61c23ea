/*
 * Shows a paged list of news headlines: it fetches page N's title list from the server into a list
 * widget and opens the chosen item in NewsScreen. pageLoaded is false from each fetch until its
 * result arrives, and key paging is ignored in that time so requests do not overlap. A failed
 * fetch steps pageNumber back, hides the page footer through noNews and shows a notice. paint
 * draws the page label with an arrow on each side whenever noNews is false.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NewsPageScreen extends BaseScreen implements Listener {
    private Image downArrow;
    private Image leftArrow;
    private Image rightArrow;
    private int pageNumber = 1;
    private boolean noNews = false;
    private int arrowOffset = 50;
    private Downloader fetcher;
    private MenuList itemList;
    private boolean pageLoaded = false;

    public NewsPageScreen(ScreenManager manager) {
        super(manager);
        this.rightKey.addItem(0, "Quay lại");
        Globals.screenTitle = "Tin tức Tử vi";
        Image down = Utils.loadImage("/combobox/down.png");
        this.downArrow = down;
        this.leftArrow = Utils.rotateImageFast(down, 90f);
        this.rightArrow = Utils.rotateImageFast(down, 270f);
        // The arrows sit on either side of a gap as wide as a two-digit page label plus 4 pixels.
        // For example, a label width of 50 gives 54, so on a 240-pixel screen the left arrow ends
        // at x 93 and the right one starts at x 147.
        this.arrowOffset = Globals.textFont.stringWidth("Trang 99") + 4;
        this.itemList = new ScreenAdapter(this, 1);
        this.addWidget(this.itemList);
        this.setFocusIndex(1);
        this.fetchPage();
    }

    private void fetchPage() {
        Globals.busy = true;
        this.pageLoaded = false;
        this.fetcher = new Downloader();
        this.fetcher.download(this, "http://horoscope-app.example/tv/new/title" + this.pageNumber + ".txt", 101);
    }

    public final void onFetchResult(int resultCode, Object data) {
        this.closeModal();
        switch(resultCode) {
            case 101: {
                String text = (String)data;
                // skip everything before the first digit of the response; a text with none ends empty
                while((text.length() > 0) && ((text.charAt(0) < '0') || (text.charAt(0) > '9'))) {
                    text = text.substring(1);
                }

                Globals.busy = true;
                try {
                    // Each '#'-separated entry has the form 'id*title', so '3*Aries#5*Leo' gives
                    // items 3 'Aries' and 5 'Leo', and each id becomes the command code passed to
                    // onCommand. Empty entries are skipped. An entry without '*' or with a
                    // non-numeric id throws, which leaves only the items added before it.
                    String[] entries = Utils.split(text, "#");
                    this.itemList.clearItems();
                    for(int i = 0; i < entries.length; ++i) {
                        if((entries[i] != null) && (!entries[i].equals(""))) {
                            int star = entries[i].indexOf("*");
                            this.itemList.addItem(Integer.parseInt(entries[i].substring(0, star)), entries[i].substring(star + 1));
                        }
                    }

                    this.itemList.selectedIndex = 0;
                    this.itemList.firstVisible = 0;
                }
                catch(Exception e) {
                }

                Globals.busy = false;
                break;
            }
            default: {
                // Undoes the page step taken before the fetch.
                --this.pageNumber;
                this.noNews = true;
                this.modal = new DeferredReset(this, "Không còn tin nào mới!", "Ok");
                break;
            }
        }

        this.pageLoaded = true;
        Globals.busy = false;
    }

    public final void onCommand(int command) {
        if(command == 0) {
            Globals.screenTitle = "TỬ VI ONLINE";
            this.midlet.back();
            this.midlet.remove(1);
        }
        else {
            // The title passed to NewsScreen is the selected text up to its first '*'.
            String selected = this.itemList.getSelectedText();
            NewsScreen news = new NewsScreen(this.midlet, command, selected.substring(0, selected.indexOf("*")));
            this.midlet.push(news);
            this.midlet.setCurrent(news);
        }
    }

    public final void paint(Graphics graphics) {
        super.paint(graphics);
        if(!this.noNews) {
            Globals.textFont.drawText(graphics, "Trang " + this.pageNumber, Globals.screenWidth / 2, Globals.screenHeight - Globals.footerHeight, Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(this.leftArrow, (Globals.screenWidth - this.arrowOffset) / 2, Globals.screenHeight - Globals.footerHeight / 2, Graphics.VCENTER | Graphics.RIGHT);
            graphics.drawImage(this.rightArrow, (Globals.screenWidth + this.arrowOffset) / 2, Globals.screenHeight - Globals.footerHeight / 2, Graphics.VCENTER | Graphics.LEFT);
        }
    }

    public final boolean handleKey(int key) {
        if((key == VietnameseKeyMap.KEY_LEFT) || (key == VietnameseKeyMap.RESULT_EMPTY)) {
            // KEY_LEFT moves to the next page and RESULT_EMPTY moves back, never below page 1.
            // Both keys are consumed even when no fetch starts.
            if((key == VietnameseKeyMap.KEY_LEFT) && (this.pageLoaded)) {
                ++this.pageNumber;
                this.fetchPage();
            }
            else {
                if((key == VietnameseKeyMap.RESULT_EMPTY) && (this.pageNumber > 1) && (this.pageLoaded)) {
                    --this.pageNumber;
                    this.fetchPage();
                }
            }

            return true;
        }

        return super.handleKey(key);
    }

    /**
     * Clears noNews so paint shows the page footer again; it always returns false.
     */
    static boolean resetNoNews(NewsPageScreen screen, boolean value) {
        screen.noNews = false;
        return false;
    }
}
