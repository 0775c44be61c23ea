package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One news article: its title over its text, fetched from the server.
 */
public final class NewsScreen extends BaseScreen implements Listener
{
	private TextPanel textBox;
	private Downloader downloader = new Downloader();
	
	public NewsScreen(ScreenManager manager, int id, String title)
	{
		super(manager);
		rightKey.setLabel(0, "Quay lại");
		addWidget(new TextLabel(Globals.screenWidth / 2, Globals.headerHeight + 2, title, Graphics.HCENTER, true, false));
		textBox = new TextPanel(0);
		textBox.setPosition(2, Globals.headerHeight + Globals.mainFont.getLineHeight() + 6);
		textBox.setSize(Globals.screenWidth - 6, Globals.screenHeight - Globals.footerHeight - Globals.headerHeight - Globals.mainFont.getLineHeight() - 6);
		textBox.setAlign(2);
		addWidget(textBox);
		setFocusIndex(0);
		downloader.download(this, "http://horoscope-app.example/tv/new/" + id + ".txt", 101);
	}
	
	/**
	 * The article, or the message of a failed fetch, goes into the panel.
	 */
	public final void onFetchResult(int resultCode, Object data)
	{
		closeModal();
		textBox.setText((String) data, false);
	}
	
	public final void onCommand(int command)
	{
		if (command == 0)
		{
			downloader.cancel();
			midlet.back();
			midlet.remove(2);
		}
	}
}
