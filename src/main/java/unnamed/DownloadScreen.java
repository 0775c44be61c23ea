/*
 * Shows the forecast text for one zodiac sign, fetched over HTTP when the constructor runs if
 * access is granted. The constructor builds a title label, a subtitle and a text panel. download
 * then picks plain or gzip fetching by file suffix, and the Downloader calls back onFetchResult,
 * which fills the panel or offers a retry. The global screen title is changed on entry and
 * restored from savedTitle when the back command leaves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DownloadScreen extends BaseScreen implements Listener
{
	private TextPanel textBox;
	private TextLabel titleLabel;
	private TextLabel subtitleLabel;
	private String fileName;
	private String savedTitle;
	private Downloader downloader;
	
	public DownloadScreen(ScreenManager aManager, String fileName, int sign, String caption)
	{
		super(aManager);
		downloader = new Downloader();
		savedTitle = Globals.screenTitle;
		
		// Only file names containing "ngay" or "tuan" get the sign name added to the global title.
		if (fileName.indexOf("ngay") >= 0 || fileName.indexOf("tuan") >= 0)
		{
			Globals.screenTitle += " - " + Globals.zodiacNames[sign];
		}
		this.fileName = fileName;
		
		rightKey.setLabel(0, "Quay lại");
		titleLabel = new TextLabel(Globals.screenWidth / 2, Globals.headerHeight + 2, Globals.zodiacNames[sign], Graphics.HCENTER, true, false);
		addWidget(titleLabel);
		
		// The subtitle is not added as a widget; paint draws it itself after filling the band
		// behind it.
		subtitleLabel = new TextLabel(Globals.screenWidth / 2, Globals.headerHeight + Globals.mainFont.getLineHeight() + 4, caption, Graphics.HCENTER, true, false);
		
		textBox = new TextPanel(0);
		textBox.setPosition(2, Globals.headerHeight + 2 * Globals.mainFont.getLineHeight() + 6);
		textBox.setSize(Globals.screenWidth - 6, Globals.screenHeight - Globals.footerHeight - Globals.headerHeight - 2 * Globals.mainFont.getLineHeight() - 6);
		textBox.setAlign(2);
		addWidget(textBox);
		setFocusIndex(0);
		
		if (Globals.accessGranted)
		{
			download();
		}
		else
		{
			textBox.setText("Bạn đã hết thời gian sử dụng, vui lòng vào Tùy chọn / Gia hạn", true);
		}
	}
	
	public final void paint(Graphics aGraphics)
	{
		super.paint(aGraphics);
		aGraphics.setColor(Globals.foregroundColors[Globals.colorIndex]);
		
		// The band starts 2 pixels below the subtitle's y and is one main-font line tall; it is
		// painted after the widgets, so it covers them there.
		aGraphics.fillRect(0, Globals.headerHeight + Globals.mainFont.getLineHeight() + 6,
						 Globals.screenWidth, Globals.mainFont.getLineHeight());
		subtitleLabel.paint(aGraphics);
	}

	public final void onCommand(int aCommand)
	{
		if (aCommand == 0)
		{
			// The pending fetch is cancelled and the title restored before the screen is left.
			downloader.cancel();
			Globals.screenTitle = savedTitle;
			midlet.back();
			midlet.remove(2);
		}
	}
	
	public final void download()
	{
		// .gz files are decompressed after download
		if (fileName.endsWith(".gz"))
		{
			downloader.downloadGzipped(this, "http://horoscope.example/tv/" + fileName, 101);
			return;
		}
		downloader.download(this, "http://horoscope.example/tv/" + fileName, 101);
	}
	
	public final void onFetchResult(int id, Object response)
	{
		// Any open popup is closed before the result is handled.
		closeModal();

		switch (id)
		{
		case 101:
			textBox.setText((String) response, false);
			break;
		// Any other id, such as the -11 the Downloader sends when gzip decompression fails, shows
		// a yes/no retry prompt.
		default:
			modal = new ConfirmAction(this, "Khoảng thời gian này chưa có dữ liệu hoặc do lỗi kết nối, bạn có muốn thử lại không?", "Có", "Không");
			break;
		}
	}
}
