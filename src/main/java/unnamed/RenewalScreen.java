/*
 * Shows the usage period and the fee, and when the user agrees it starts an SMS send on its own
 * thread. showSuccess then arms a 3000 ms countdown that tick runs down. When the countdown
 * expires, one payment-check request is queued without a progress popup. A result code of 103
 * saves the new end value in record store "a" and in Globals.tickCounter, and any other code shows
 * an error. savedTitle is restored when the screen is left.
 */
package unnamed;

public final class RenewalScreen extends BaseScreen implements Listener {
    private TextPanel infoBox;
    private int remainingDays = 0;
    private String savedTitle;
    /**
     * -1 means no check is pending; once the value drops to 0 or below, tick fires no further
     * checks.
     */
    private int countdownMs = -1;

    public RenewalScreen(ScreenManager manager) {
        super(manager);
        this.savedTitle = Globals.screenTitle;
        Globals.screenTitle = "GIA HẠN DÙNG";
        this.rightKey.addItem(0, "Bỏ qua");
        this.leftKey.addItem(1, "Đồng ý");
        this.infoBox = new TextPanel(0);
        this.infoBox.setPosition(0, Globals.headerHeight);
        this.infoBox.setSize(Globals.screenWidth - 1, Globals.screenHeight - Globals.footerHeight - Globals.headerHeight);
        this.infoBox.setAlign(1);
        this.addWidget(this.infoBox);
        this.refreshInfo();
        this.setFocusIndex(0);
    }

    private void refreshInfo() {
        // The new end is computed from the larger of the server value and the stored counter.
        if(Globals.tickCounter < Globals.animationStep) {
            this.remainingDays = Utils.addDays(Globals.animationStep);
        }
        else {
            this.remainingDays = Utils.addDays(Globals.tickCounter);
        }

        // With both values nonzero, the left menu is rebuilt to hold only the agree item.
        if((this.remainingDays != 0) && (Globals.animationStep != 0)) {
            this.leftKey.removeAll();
            this.leftKey.addItem(1, "Đồng ý");
        }

        this.infoBox.setText("", true);
        this.infoBox.appendText(" - Phí sử dụng dịch vụ:", false, 4);
        this.infoBox.appendText("5000vnđ/10 ngày:", true, 1);
        this.infoBox.appendText(" - Bạn được sử dụng ứng dụng đến hết:", false, 4);
        this.infoBox.appendText(Utils.formatDate(Utils.toCalendar(Globals.tickCounter)), true, 1);
        this.infoBox.appendText("\nBạn có muốn gia hạn dịch vụ đến hết: " + Utils.formatDate(Utils.toCalendar(this.remainingDays)) + " không?\nGiá cước là 5000vnđ.", true, 1);
    }

    private void sendRenewalSms() {
        Globals.busy = true;
        SmsSender sender = new SmsSender(this, "9119", "0900000000 appuser");
        Thread thread = new Thread(sender);
        thread.start();
        this.modal = new ActionPopup(this, "Bạn đang gửi tin nhắn đi, vui lòng đợi lời nhắn phản hồi.", "OK");
        Globals.busy = false;
    }

    public final void onCommand(int command) {
        if(command == 0) {
            Globals.screenTitle = this.savedTitle;
            this.midlet.back();
            this.midlet.remove(1);
        }
        else {
            if(command == 1) {
                this.sendRenewalSms();
            }
        }
    }

    public final void tick(long elapsed) {
        super.tick(elapsed);
        if(this.countdownMs > 0) {
            // The elapsed time is subtracted in long arithmetic and then narrowed back to int.
            this.countdownMs = (int)(((long)this.countdownMs) - elapsed);
            if(this.countdownMs > 0) {
                return;
            }

            Downloader checker = new Downloader();
            checker.setListener(this);
            Downloader.reset();
            // The check is queued with progress off, so no connecting popup replaces the waiting
            // message.
            checker.enqueue(new TextItem("http://horoscope-app.example/appuser/test_check_pay_success.txt", 101, 103), false);
            checker.processNext();
        }
    }

    public final void showSuccess() {
        Globals.busy = true;
        this.modal = new ActionPopup(this, "Bạn đã gửi tin nhắn thành công. Mời bạn đợi trong giây lát...", "");
        Globals.busy = true;
        this.countdownMs = 3000;
    }

    public final void showSendError() {
        this.modal = new ConfirmDialog(this, "Lỗi gửi tin nhắn: bạn chưa thực hiện được thao tác gia hạn (chưa bị trừ tiền). Thử gửi lại?", "Có", "Không");
    }

    public final void onFetchResult(int resultCode, Object data) {
        Globals.busy = false;
        this.closeModal();
        if(resultCode != 103) {
            this.modal = new ActionPopup(this, "Có lỗi trong quá trình trả cước, mời bạn thử lại sau!", "OK");
        }
        else {
            // Store "a" is deleted and then recreated holding the new value.
            Globals.tickCounter = this.remainingDays;
            Globals.accessGranted = true;
            new RmsStore().deleteStore("a");
            new RmsStore("a", 1, this.remainingDays + "");
            this.refreshInfo();
            this.modal = new ActionPopup(this, "Bạn đã thực hiện gia hạn sử dụng thành công!", "OK");
        }
    }

    /**
     * Lets code outside the class repeat the send.
     */
    static void resend(RenewalScreen screen) {
        screen.sendRenewalSms();
    }
}
