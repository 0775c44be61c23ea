/*
 * Shows a fixed description text under the title "THÔNG TIN" and restores the previous global
 * title when the back command leaves. handleKey also watches for a hidden key sequence that opens
 * a credits popup.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends BaseScreen
{
	private TextPanel textBox;
	private String savedTitle;
	private String typedKeys = "";
	
	public InfoScreen(ScreenManager aManager)
	{
		super(aManager);
		savedTitle = Globals.screenTitle;
		Globals.screenTitle = "THÔNG TIN";
		rightKey.setLabel(0, "Quay lại");
		textBox = new TextPanel(0);
		textBox.setPosition(2, Globals.headerHeight);
		textBox.setSize(Globals.screenWidth - 6, Globals.screenHeight - Globals.footerHeight - Globals.headerHeight);
		textBox.setAlign(Graphics.HCENTER);
		addWidget(textBox);
		textBox.setText("PHẦN MỀM TỬ VI\nTử vi Tây phương cho ta biết rõ cá tính của một cá nhân về cả hai phương diện chìm, nổi, hay nói cách khác, cá tính bộc lộ ra ngoài, và một cá tính tiềm ẩn trong con người.\nNhững dự đoán của tương lai gần, trong Tử vi hằng ngày, tuần, tháng... tử vi đều dựa trên sự hoán chuyển ngôi vị của các hành tinh hay các sao để phỏng đoán những tác động của nó liên quan tới mỗi người hay một nhóm người thuộc tuổi nào đó.\nKhi con người sinh ra vào ngày, tháng nào đó, họ sẽ được liệt kê vào trong một nhóm nhất định của một trong 12 tuổi tượng trưng cho một hành tinh chủ, thí dụ như Taurus (Kim Ngưu) thì hành tinh chủ là Venus (Kim tinh).", true);
		setFocusIndex(0);
	}
	
	public final boolean handleKey(int aKey)
	{
		// The key goes through the base handling first, and that result is returned whatever the
		// sequence check does.
		boolean result = super.handleKey(aKey);
		// Each KEY_8 press appends "8" and other keys don't reset the count, so the sixth press
		// reaches "888888" even with other keys in between. typedKeys then becomes "123456", whose
		// length of 6 fails this check, so the popup opens only once.
		if (typedKeys.length() <= 5)
		{
			if (aKey == VietnameseKeyMap.KEY_8)
			{
				typedKeys += "8";
			}
			if (typedKeys.equals("888888"))
			{
				typedKeys = "123456";
				modal = new BackAction(this, "Written by: John Doe\nMọi chi tiết liên hệ ", "OK");
			}
		}
		return result;
	}
	public final void onCommand(int aCommand)
	{
		if (aCommand == 0)
		{
			Globals.screenTitle = savedTitle;
			midlet.back();
			midlet.remove(1);
		}
	}
}
