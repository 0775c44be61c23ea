/*
 * Builds the home screen's three softkey menus and a hidden list of the twelve zodiac signs, then
 * handles their numeric commands in onCommand. Choosing a forecast period (commands 6 to 9) stores
 * a path prefix and shows the sign list. Choosing a sign (10 to 21) opens a date picker for
 * periods 0 and 1, and the forecast screen directly otherwise. At startup it either shows a
 * welcome dialog or requests the server time. onFetchResult then compares the returned number with
 * the stored counter and either grants access or prompts for renewal.
 */
package unnamed;

public final class MainMenu extends BaseScreen implements Listener {
    private String periodPrefix = "";
    private ListMenu zodiacMenu;

    public MainMenu(ScreenManager manager) {
        super(manager);
        // The stored counter is read at startup; a value of 0 is handled specially in
        // onFetchResult.
        Globals.tickCounter = Utils.loadValue();
        this.leftKey.addItem(1, "Gia hạn");
        this.leftKey.addItem(5, "Cài đặt");
        this.leftKey.addItem(2, "Trợ giúp");
        this.leftKey.addItem(3, "Thông tin");
        this.leftKey.addItem(0, "Thoát");
        this.centerKey.addItem(6, "Tử vi từng Ngày");
        this.centerKey.addItem(7, "Tử vi hàng Tuần");
        this.centerKey.addItem(8, "Tử vi suốt Tháng");
        this.centerKey.addItem(9, "Tử vi cả Năm");
        this.centerKey.addItem(100, "Tin tức Tử vi");
        this.rightKey.addItem(4, "Quay lại");
        // The same 45 is passed to setFocusIndex below, which gives this list the focus.
        this.zodiacMenu = new ZodiacMenu(this, 45);
        int sign;
        for(sign = 0; sign < 12; ++sign) {
            // Command codes are the sign index plus 10, so onCommand recovers the sign as command
            // - 10.
            this.zodiacMenu.addItem(sign + 10, Globals.zodiacInfo[sign], "/data/cung" + sign + ".png");
        }

        this.addWidget(this.zodiacMenu);
        this.zodiacMenu.selected = Globals.selectedSign;
        // Picks the first visible row so the saved sign shows without scrolling past the last
        // sign. With 5 visible rows and sign 10, 10 + 5 > 12 gives topIndex 7 and shows signs 7 to
        // 11. With sign 3 the top row is 3, and if more than 12 rows fit the top row is 0.
        if(Globals.selectedSign + this.zodiacMenu.visibleRows > 12) {
            if(12 - this.zodiacMenu.visibleRows < 0) {
                this.zodiacMenu.topIndex = 0;
            }
            else {
                this.zodiacMenu.topIndex = (12 - this.zodiacMenu.visibleRows);
            }
        }
        else {
            this.zodiacMenu.topIndex = this.zodiacMenu.selected;
        }

        this.setFocusIndex(45);
        this.rightKey.visible = false;
        this.zodiacMenu.visible = false;
        // When RESULT_NONE is 0, the time request waits until the welcome dialog's left button is
        // pressed.
        if(VietnameseKeyMap.RESULT_NONE == 0) {
            this.modal = new WelcomeDialog(this, "Chào mừng bạn lần đầu vào ứng dụng.\nChúc bạn vui vẻ!", "OK");
            return;
        }
        else {
            this.requestServerTime();
            return;
        }
    }

    public final void requestServerTime() {
        Downloader fetcher = new Downloader();
        fetcher.download(this, "http://horoscope-app.example/tv/time.txt", 101);
    }

    /**
     * The title array is indexed first, so the period must be a valid index of forecastTypeNames;
     * values other than 0 to 3 keep the previous prefix.
     */
    private void selectPeriod(int period) {
        Globals.screenTitle = Globals.forecastTypeNames[period];
        if(period == 0) {
            this.periodPrefix = "ngay/";
        }
        else {
            if(period == 1) {
                this.periodPrefix = "tuan/";
            }
            else {
                if(period == 2) {
                    this.periodPrefix = "thang/";
                }
                else {
                    if(period == 3) {
                        this.periodPrefix = "nam/";
                    }
                }
            }
        }

        this.centerKey.visible = false;
        this.rightKey.visible = true;
        this.zodiacMenu.visible = true;
    }

    public final void onCommand(int command) {
        switch(command) {
            case 0: {
                this.modal = new ExitConfirm(this, "Bạn chắc chắn muốn thoát?", "Có", "Không");
                return;
            }
            case 1: {
                // Each sub-screen is pushed onto the manager before it is made current.
                RenewalScreen renewal = new RenewalScreen(this.midlet);
                this.midlet.push(renewal);
                this.midlet.setCurrent(renewal);
                return;
            }
            case 2: {
                HelpScreen help = new HelpScreen(this.midlet);
                this.midlet.push(help);
                this.midlet.setCurrent(help);
                return;
            }
            case 3: {
                InfoScreen info = new InfoScreen(this.midlet);
                this.midlet.push(info);
                this.midlet.setCurrent(info);
                return;
            }
            // Returns from the sign list to the period menu and restores the home title.
            case 4: {
                Globals.screenTitle = "TỬ VI ONLINE";
                this.rightKey.visible = false;
                this.zodiacMenu.visible = false;
                this.centerKey.visible = true;
                return;
            }
            case 5: {
                FontSettingScreen settings = new FontSettingScreen(this.midlet);
                this.midlet.push(settings);
                this.midlet.setCurrent(settings);
                return;
            }
            case 6: {
                this.selectPeriod(0);
                return;
            }
            case 7: {
                this.selectPeriod(1);
                return;
            }
            case 8: {
                this.selectPeriod(2);
                return;
            }
            case 9: {
                this.selectPeriod(3);
                return;
            }
            case 10: 
            case 11: 
            case 12: 
            case 13: 
            case 14: 
            case 15: 
            case 16: 
            case 17: 
            case 18: 
            case 19: 
            case 20: 
            case 21: {
                // The prefixes for periods 2 and 3 open the forecast at once, while the daily and
                // weekly prefixes first need a date.
                if((this.periodPrefix.indexOf("ngay") < 0) && (this.periodPrefix.indexOf("tuan") < 0)) {
                    HoroscopeScreen horoscope = new HoroscopeScreen(this.midlet, this.periodPrefix, command - 10);
                    this.midlet.push(horoscope);
                    this.midlet.setCurrent(horoscope);
                    return;
                }
                DatePickScreen datePick = new DatePickScreen(this.midlet, this.periodPrefix, command - 10);
                this.midlet.push(datePick);
                this.midlet.setCurrent(datePick);
                return;
            }
            case 100: {
                NewsPageScreen news = new NewsPageScreen(this.midlet);
                this.midlet.push(news);
                this.midlet.setCurrent(news);
                return;
            }
            default: {
                return;
            }
        }
    }

    public final void onFetchResult(int resultCode, Object data) {
        // Closes the connecting popup before any result is shown.
        this.closeModal();
        switch(resultCode) {
            case 101: {
                try {
                    // An unparseable reply is treated as 0.
                    Globals.animationStep = Integer.parseInt(((String)data));
                }
                catch(Exception e) {
                    Globals.animationStep = 0;
                }
                
                // A zero counter is first replaced by addDays of the server value, and the
                // comparison below then uses that new value.
                if(Globals.tickCounter == 0) {
                    Globals.accessGranted = true;
                    Globals.tickCounter = Utils.addDays(Globals.animationStep);
                }

                // For example, a counter of 5 against a server value of 7 shows the renewal
                // prompt, while a counter of 7 or more sets accessGranted.
                if(Globals.tickCounter < Globals.animationStep) {
                    this.modal = new SubmenuCommand(this, "Chào bạn!\nBạn đã hết thời gian sử dụng, để sử dụng tiếp dịch vụ, mời bạn vào Tùy chọn/ Gia hạn để gia hạn thời gian sử dụng.", "Đồng ý", "Bỏ qua");
                    return;
                }

                Globals.accessGranted = true;
                return;
            }
            // Any other code, including the -11 failures, offers a retry.
            default: {
                this.modal = new ExitCommand(this, "Lỗi kết nối, bạn có muốn thử lại không?", "Có", "Không");
                return;
            }
        }
    }
}
