/*
 * Help screen that shows a fixed text in one TextPanel filling the space between the header and
 * the footer, with a single soft key to go back. It swaps in its own title on entry. When
 * onCommand receives code 0, it restores the saved title and returns through the screen manager.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BaseScreen
{

	private TextPanel helpText;
	private String savedTitle;
	
	public HelpScreen(ScreenManager midlet)
	{
		super(midlet);
		
		savedTitle = Globals.screenTitle;
		Globals.screenTitle = "TRỢ GIÚP";
		
		rightKey.addItem(0, "Quay lại");
		
		// The panel has kind 0, which setFocusIndex(0) below matches so that BaseScreen passes it
		// keys.
		helpText = new TextPanel(0);
		helpText.setPosition(2, Globals.headerHeight);
		helpText.setSize(Globals.screenWidth - 6, Globals.screenHeight - Globals.footerHeight - Globals.headerHeight);
		helpText.setAlign(2);
		
        helpText.setText("", false);
        helpText.appendText("Phần mềm yêu cầu Mobile có kết nối GPRS.", false, 2);
        helpText.appendText("Phần mềm đưa ra những dự đoán trong tương lai gần cho từng ngày, tuần, tháng, năm đối với mỗi nhóm người thuộc tuổi nào đó.", false, 2);
        helpText.appendText("Nội dung:", false, 2);
        helpText.appendText(" 1.Xem tử vi theo từng Ngày.", false, Graphics.LEFT);
        helpText.appendText(" 2.Xem tử vi theo từng Tuần.", false, Graphics.LEFT);
        helpText.appendText(" 3.Xem tử vi theo từng Tháng.", false, Graphics.LEFT);
        helpText.appendText(" 4.Xem tử vi theo từng Năm.", false, Graphics.LEFT);
        helpText.appendText(" 5.Mục tin tức Tử vi: Gồm các bài viết hay, độc đáo về Tử vi.", false, Graphics.LEFT);
        helpText.appendText("Mỗi người sinh ra đều thuộc vào 1 trong 12 cung hoàng đạo: Bảo Bình, Song Ngư, Bạch Dương, Kim Ngưu, Song Tử, Cự Giải, Hải Sư, Xử Nữ, Thiên Xứng, Hổ Cáp, Nhân Mã, Ma Kết.\n Bạn chọn xem tử vi theo ngày, tuần, tháng hay năm, sau đó chọn Cung của mình, tiếp tới chọn thời gian muốn xem và bạn sẽ có được kết quả tử vi.", false, 2);
        helpText.appendText(" * Cài đặt: tùy chọn / cài đặt: chọn cỡ chữ hoặc phong cách màu sắc (nhấn phím lên - xuống - trái - phải), rồi nhấn 'Ghi lại' hoặc OK để lưu lại.", false, 2);
        // Three empty entries pad the end of the text.
        helpText.appendText("", false, Graphics.LEFT);
        helpText.appendText("", false, Graphics.LEFT);
        helpText.appendText("", false, Graphics.LEFT);
        addWidget(helpText);
        
        // Without this call the panel would not be highlighted, and handleKey would never offer it
        // keys.
        setFocusIndex(0);
	}
	
	public final void onCommand(int command)
	{
		switch(command)
        {
        case 0: //back
        	Globals.screenTitle = savedTitle;
        	midlet.back();
        	midlet.remove(1);
            break;
        }
	}

}
