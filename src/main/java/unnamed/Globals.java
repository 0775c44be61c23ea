/*
 * Holds the app-wide mutable state as static fields: screen size, fonts, theme colors, the busy
 * flag, access status, the selected sign and the current screen title. Other classes read and
 * write these directly. For example, SplashCanvas.setScreenSize fills screenWidth, screenHeight,
 * fontSize, colorIndex and selectedSign, and popups and the Downloader toggle busy.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Globals
{
	public static int framePeriod = 100;
	public static boolean busy = false;
	/**
	 * Index into each of the four color tables below, which all have ten entries, so it must stay
	 * in 0..9.
	 */
	public static int colorIndex = 0;
	public static int textColors[] =
	{
		0x0,
		16777215,
		7012459,
		0x6900,
		16697345,
		255,
		16711680,
		65280,
		16777215,
		15738221 };
	public static int foregroundColors[] =
	{
		11206558,
		0x000000,
		15728384,
		15910578,
		16697345,
		255,
		16711680,
		65280,
		16777215,
		15738221 };
	public static int lineColors[] =
	{
		16755076,
		11711154,
		255,
		3208967,
		16711680,
		65280,
		16777215,
		15738221,
		0,
		6947438 };
	public static int backgroundColors[] =
	{
		16730623,
		5000268,
		12317243,
		14974068,
		255,
		16711680,
		65280,
		16777215,
		15738221,
		0 };
	/**
	 * -1 means no saved size; setScreenSize then picks 14 or 16 from the screen width.
	 */
	public static int fontSize = -1;
	public static int selectedSign = 0;
	public static String screenTitle = "TỬ VI ONLINE";
	public static int gap = 3;
	public static int colorDark = 7182328;
	public static int colorLight = 14209473;
	public static int lineHeight = 10;
	public static int animationStep = 0;
	public static int tickCounter = 0;
	/**
	 * DownloadScreen fetches only when this is true; otherwise it shows the renewal message.
	 */
	public static boolean accessGranted = false;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int headerHeight;
	public static int footerHeight;
	/**
	 * Must be set before any Widget is built, since the Widget constructor reads its line height.
	 */
	public static BitmapFont mainFont = null;
	public static BitmapFont textFont = null;
	/**
	 * Index 0 is empty so that the weekday names start at index 1.
	 */
	public static String weekdayNames[] =
	{
		"",
		"Chủ nhật",
		"Thứ 2",
		"Thứ 3",
		"Thứ 4",
		"Thứ 5",
		"Thứ 6",
		"Thứ 7" };
	public static String forecastTypeNames[] =
	{
		"Xem tử vi theo Ngày",
		"Xem tử vi theo Tuần",
		"Xem tử vi theo Tháng",
		"Xem tử vi theo Năm" };
	/**
	 * Each entry joins the sign name and its birth-date range with '#'.
	 */
	public static String zodiacInfo[] =
	{
		"Cung Bảo Bình#Sinh từ 20/1-18/2",
		"Cung Song Ngư#Sinh từ 19/2-20/3",
		"Cung Bạch Dương#Sinh từ 21/3-19/4",
		"Cung Kim Ngưu#Sinh từ 20/4-20/5",
		"Cung Song Tử#Sinh từ 21/5-21/6",
		"Cung Cự Giải#Sinh từ 22/6-22/7",
		"Cung Hải Sư#Sinh từ 23/7-22/8",
		"Cung Xử Nữ#Sinh từ 23/8-22/9",
		"Cung Thiên Xứng#Sinh từ 23/9-22/10",
		"Cung Hổ Cáp#Sinh từ 23/10-21/11",
		"Cung Nhân Mã#Sinh từ 22/11-21/12",
		"Cung Ma Kết#Sinh từ 22/12-19/1" };
	/**
	 * In the same order as zodiacInfo; DownloadScreen indexes it by sign number, 0 to 11.
	 */
	public static String zodiacNames[] =
	{
		"Bảo Bình (20/1-18/2)",
		"Song Ngư (19/2-20/3)",
		"Bạch Dương (21/3-19/4)",
		"Kim Ngưu (20/4-20/5)",
		"Song Tử (21/5-21/6)",
		"Cự Giải (22/6-22/7)",
		"Hải Sư (23/7-22/8)",
		"Xử Nữ (23/8-22/9)",
		"Thiên Xứng (23/9-22/10)",
		"Hổ Cáp (23/10-21/11)",
		"Nhân Mã (22/11-21/12)",
		"Ma Kết (22/12-19/1)" };
	public static Image backgroundImage = null;
}
