package unnamed;

/**
 * Picks a month or a year for a sign and opens that forecast.
 */
public final class HoroscopeScreen extends BaseScreen
{
	private String filePrefix;
	private int sign;
	private int mode;
	private String savedTitle;
	
	public HoroscopeScreen(ScreenManager manager, String prefix, int sign)
	{
		super(manager);
		filePrefix = prefix;
		this.sign = sign;
		// "thang/" picks a month and year, "nam/" a year.
		mode = prefix.indexOf("thang") >= 0 ? 2 : 3;
		savedTitle = Globals.screenTitle;
		Globals.selectedSign = sign;
		Globals.screenTitle += " - " + Globals.zodiacNames[sign];
		rightKey.setLabel(0, "Quay lại");
		SoftKeyAction picker = new SoftKeyAction(this, 1, Globals.animationStep, mode);
		picker.setPosition((Globals.screenWidth - picker.width) / 2, Globals.headerHeight + Globals.mainFont.getLineHeight());
		addWidget(picker);
		setFocusIndex(1);
	}
	
	public final void onCommand(int command)
	{
		if (command == 0)
		{
			Globals.screenTitle = savedTitle;
			midlet.back();
			midlet.remove(1);
		}
	}
	
	/**
	 * The date is yyyymm for a month and yyyy for a year.
	 */
	public final void openHoroscope(int date)
	{
		String caption = mode == 2 ? "Tháng " + date % 100 + " - " + date / 100 : "Năm " + date;
		DownloadScreen screen = new DownloadScreen(midlet, filePrefix + (date * 100 + sign + 1) + ".txt", sign, caption);
		midlet.push(screen);
		midlet.setCurrent(screen);
	}
}
