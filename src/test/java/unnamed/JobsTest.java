/*
 * Runs each job of the program end to end, the way a user would, through statically imported
 * helpers. These start the midlet, press keys, wait for conditions, read fields and records, and
 * put text on a stub server at given paths. Each test starts from a fresh launch or from the main
 * menu. It then steps through screens by key presses, checking screens, popups, stored records and
 * Globals. Dates are compared in Vietnam's zone as packed yyyymmdd ints, converted by date and
 * packed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;

import stubs.HoroscopeServer;

/**
 * Each job of the program, from its start, as a user runs it.
 */
public class JobsTest
{
	/**
	 * BASIC_ISO_DATE reads yyyyMMdd, so 20261217 gives 17 December 2026.
	 */
	private static LocalDate date(int packed)
	{
		return LocalDate.parse(String.valueOf(packed), DateTimeFormatter.BASIC_ISO_DATE);
	}
	
	private static int packed(LocalDate date)
	{
		return Integer.parseInt(date.format(DateTimeFormatter.BASIC_ISO_DATE));
	}
	
	@Test
	public void startShowsSplashThenMenuAndGrantsTrial() throws Exception
	{
		start();
		assertTrue(screen() instanceof ImageScreen);
		await("the main menu", () -> screen() instanceof MainMenu);
		assertTrue(screen().modal instanceof WelcomeDialog);
		press(SELECT);
		await("the trial", () -> Globals.accessGranted && Globals.tickCounter != 0);
		// After the welcome, animationStep holds today as yyyymmdd and tickCounter the trial's end
		// ten days on, e.g. 20261225 for 20261215.
		assertEquals(LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh")), date(Globals.animationStep));
		assertEquals(packed(date(Globals.animationStep).plusDays(10)), Globals.tickCounter);
		// A pause and a resume keep the screens as they were.
		BaseScreen menu = screen();
		midlet.pauseApp();
		Thread.sleep(300);
		midlet.startApp();
		assertSame(menu, screen());
	}
	
	/**
	 * From the main menu: the period (its place in the centre menu), the third sign, then the
	 * picker's first choice; gives the forecast screen.
	 */
	private static DownloadScreen forecast(int period, String text) throws Exception
	{
		startAtMenu();
		// Each DOWN moves one place in the centre menu; the tests use 0 for day, 1 for week, 2 for
		// month and 3 for year.
		for (int i = 0; i < period; i++)
			press(DOWN);
		press(SELECT);
		// Two DOWNs reach the third sign, index 2; its file name ends in 03 because the number is
		// the sign plus one.
		press(DOWN);
		press(DOWN);
		press(SELECT);
		// The period decides which picker opens, so one wait accepts either kind.
		await("the picker", () -> screen() instanceof DatePickScreen || screen() instanceof HoroscopeScreen);
		// The picker's first choice is the current date, week, month or year.
		press(SELECT);
		await("the forecast", () -> screen() instanceof DownloadScreen);
		DownloadScreen screen = (DownloadScreen) screen();
		await("the text", () -> text(field(screen, "textBox")).equals(text));
		assertEquals(Globals.zodiacNames[2], ((TextLabel) field(screen, "titleLabel")).text);
		return screen;
	}
	
	@Test
	public void dayForecast() throws Exception
	{
		LocalDate today = LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh"));
		// The file name is today's packed date followed by 03, e.g. tv/ngay/2026121503.txt.
		serve("tv/ngay/" + packed(today) + "03.txt", "Hôm nay Bạch Dương gặp may.");
		forecast(0, "Hôm nay Bạch Dương gặp may.");
	}
	
	@Test
	public void weekForecastIsFiledUnderTheWeeksMonday() throws Exception
	{
		// A week is filed under its Monday, because a week calendar moves the picked date back to
		// the Monday of its row.
		LocalDate monday = LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh")).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		serve("tv/tuan/" + packed(monday) + "03.txt", "Tuần này Bạch Dương bận rộn.");
		forecast(1, "Tuần này Bạch Dương bận rộn.");
	}
	
	@Test
	public void monthForecast() throws Exception
	{
		LocalDate today = LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh"));
		// Dividing by 100 drops the day, so the month of December 2026 is filed as 20261203.txt.
		serve("tv/thang/" + packed(today) / 100 + "03.txt", "Tháng này Bạch Dương vui.");
		DownloadScreen screen = forecast(2, "Tháng này Bạch Dương vui.");
		assertEquals("Tháng " + today.getMonthValue() + " - " + today.getYear(), ((TextLabel) field(screen, "subtitleLabel")).text);
	}
	
	@Test
	public void yearForecast() throws Exception
	{
		LocalDate today = LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh"));
		serve("tv/nam/" + today.getYear() + "03.txt", "Năm nay Bạch Dương khỏe.");
		DownloadScreen screen = forecast(3, "Năm nay Bạch Dương khỏe.");
		assertEquals("Năm " + today.getYear(), ((TextLabel) field(screen, "subtitleLabel")).text);
	}
	
	@Test
	public void newsPagesNoMoreNewsAndAnArticle() throws Exception
	{
		// A title page lists entries as id*title*date, each ended by '#'; the list shows the part
		// after the id.
		serve("tv/new/title1.txt", "7*Tin một*17.12.2026#8*Tin hai*16.12.2026#");
		serve("tv/new/title2.txt", "9*Tin ba*15.12.2026#");
		serve("tv/new/9.txt", "Bài ba. " + "Lời bàn về các cung hoàng đạo và tính cách. ".repeat(12));
		startAtMenu();
		press(UP);
		press(SELECT);
		await("page 1", () -> screen() instanceof NewsPageScreen && (Boolean) field(screen(), "pageLoaded"));
		NewsPageScreen page = (NewsPageScreen) screen();
		MenuList list = (MenuList) field(page, "itemList");
		assertEquals("Tin một*17.12.2026", list.getSelectedText());
		// LEFT asks for the next title page.
		press(LEFT);
		await("page 2", () -> (Boolean) field(page, "pageLoaded"));
		assertEquals("Tin ba*15.12.2026", list.getSelectedText());
		assertEquals(2, field(page, "pageNumber"));
		// No third page is served, so a popup says there is no more news, and page 2 stays loaded
		// with noNews still false.
		press(LEFT);
		await("no more news", () -> popup().equals("Không còn tin nào mới!"));
		press(SELECT);
		assertEquals(null, page.modal);
		assertEquals(2, field(page, "pageNumber"));
		assertEquals(false, field(page, "noNews"));
		// This opens the selected entry, id 9, whose article is fetched from tv/new/9.txt.
		press(SELECT);
		await("the article", () -> screen() instanceof NewsScreen && text(field(screen(), "textBox")).startsWith("Bài ba."));
		NewsScreen article = (NewsScreen) screen();
		// The article is long enough to need scrolling, so DOWN moves the panel's scroll position.
		press(DOWN);
		assertTrue((Integer) field(field(article, "textBox"), "scrollPos") > 0);
		// The right soft key is "Quay lại", which cancels any fetch and goes back to the list
		// page.
		press(SOFT_RIGHT);
		await("the list", () -> screen() == page);
		// A page with no digit in it is an empty page, and the next pages can still be asked for.
		serve("tv/new/title3.txt", "Hết tin.");
		press(LEFT);
		await("page 3", () -> (Boolean) field(page, "pageLoaded"));
		assertEquals(3, field(page, "pageNumber"));
		press(SOFT_RIGHT);
		await("the main menu", () -> screen() instanceof MainMenu);
	}
	
	@Test
	public void renewalSendsSmsAndIsRefusedUnlessPaid() throws Exception
	{
		startAtMenu();
		int trialEnd = Globals.tickCounter;
		// The options list opens on the left soft key, and its first entry is renewal.
		press(SOFT_LEFT);
		press(SELECT);
		await("the renewal screen", () -> screen() instanceof RenewalScreen);
		press(SOFT_LEFT);
		await("the SMS", () -> output().contains("SMS to 9119: 0900000000 appuser"));
		// The stub's billing check gives no success at first, so renewal is refused and no "a"
		// record is written.
		await("the refusal", () -> popup().equals("Có lỗi trong quá trình trả cước, mời bạn thử lại sau!"));
		press(SELECT);
		assertEquals(null, screen().modal);
		assertEquals(null, record("a"));
		// The check is swapped to answer "1" only for this press, and the finally block puts the
		// failing answer back.
		server.removeContext(HoroscopeServer.BILLING_CHECK);
		server.createContext(HoroscopeServer.BILLING_CHECK, exchange -> HoroscopeServer.answer(exchange, "1".getBytes()));
		try
		{
			press(SOFT_LEFT);
			await("the renewal", () -> popup().equals("Bạn đã thực hiện gia hạn sử dụng thành công!"));
		}
		finally
		{
			server.removeContext(HoroscopeServer.BILLING_CHECK);
			server.createContext(HoroscopeServer.BILLING_CHECK, exchange -> HoroscopeServer.answer(exchange, null));
		}
		// Renewal adds ten days to the old end, not to today, so 20261225 becomes 20270104.
		int renewed = packed(date(trialEnd).plusDays(10));
		assertEquals(String.valueOf(renewed), record("a"));
		assertEquals(renewed, Globals.tickCounter);
		assertTrue(text(field(screen(), "infoBox")).contains(Utils.formatDate(Utils.toCalendar(renewed))));
	}
	
	@Test
	public void settingsAreAppliedSavedAndReadAtNextStart() throws Exception
	{
		startAtMenu();
		press(SOFT_LEFT);
		press(DOWN);
		press(SELECT);
		await("the settings", () -> screen() instanceof FontSettingScreen);
		// LEFT changes the font size, DOWN moves to the colour row, LEFT changes the colour, and
		// the left soft key saves.
		press(LEFT);
		press(DOWN);
		press(LEFT);
		press(SOFT_LEFT);
		await("the main menu", () -> screen() instanceof MainMenu);
		assertEquals(15, Globals.fontSize);
		assertEquals(1, Globals.colorIndex);
		// The record joins the font size with a two-digit colour index, so 15 and 1 give "1501".
		assertEquals("1501", record("s"));
		// The values are read back at the next launch.
		restart();
		assertEquals(15, Globals.fontSize);
		assertEquals(1, Globals.colorIndex);
	}
	
	/**
	 * item is the entry's place in the options list; credits is how many 8 keys to press, and
	 * pressing any should bring up the credits popup.
	 */
	private static void openAndLeave(int item, String title, int credits) throws Exception
	{
		startAtMenu();
		press(SOFT_LEFT);
		for (int i = 0; i < item; i++)
			press(DOWN);
		press(SELECT);
		await(title, () -> Globals.screenTitle.equals(title));
		for (int i = 0; i < credits; i++)
			press(VietnameseKeyMap.KEY_8);
		if (credits > 0)
		{
			assertTrue(popup().startsWith("Written by"));
			press(SELECT);
		}
		press(SOFT_RIGHT);
		await("the main menu", () -> screen() instanceof MainMenu);
		assertEquals("TỬ VI ONLINE", Globals.screenTitle);
	}
	
	@Test
	public void helpOpensAndGoesBack() throws Exception
	{
		openAndLeave(2, "TRỢ GIÚP", 0);
	}
	
	@Test
	public void infoShowsCreditsAndGoesBack() throws Exception
	{
		openAndLeave(3, "THÔNG TIN", 6);
	}
	
	@Test
	public void exitSavesSettingsAndEndsTheMidlet() throws Exception
	{
		startAtMenu();
		press(SOFT_LEFT);
		// UP from the top of the options list reaches its last entry, exit.
		press(UP);
		press(SOFT_LEFT);
		await("the confirmation", () -> screen().modal instanceof ExitConfirm);
		press(SOFT_LEFT);
		await("the end", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != midlet);
		assertEquals("1400", record("s"));
	}
	
	@Test
	public void expiredAccessOffersRenewalAndHidesForecasts() throws Exception
	{
		// The stored access end lies in the past, so the app starts with access refused and offers
		// renewal.
		start("key", "1", "a", "20200101");
		await("the expiry popup", () -> screen().modal instanceof SubmenuCommand);
		assertFalse(Globals.accessGranted);
		press(SOFT_LEFT);
		await("the renewal screen", () -> screen() instanceof RenewalScreen);
		press(SOFT_RIGHT);
		await("the main menu", () -> screen() instanceof MainMenu);
		// Forecasts still open, but in place of the text they show the expiry message.
		press(SELECT);
		press(SELECT);
		await("the calendar", () -> screen() instanceof DatePickScreen);
		press(SELECT);
		await("the forecast", () -> screen() instanceof DownloadScreen);
		assertEquals("Bạn đã hết thời gian sử dụng, vui lòng vào Tùy chọn / Gia hạn", text(field(screen(), "textBox")));
	}
	
	@Test
	public void connectionFailureAtStartAsksAgain() throws Exception
	{
		// Connecting through port 1 makes the first fetch fail; the finally block sets the
		// connection back to the stub server's port.
		proxy(1);
		try
		{
			start("key", "1");
			await("the retry prompt", () -> popup().equals("Lỗi kết nối, bạn có muốn thử lại không?"));
		}
		finally
		{
			proxy(server.getAddress().getPort());
		}
		// The left soft key retries, and this time the date arrives.
		press(SOFT_LEFT);
		await("the date", () -> Globals.accessGranted);
	}
	
	@Test
	public void firstPressOfMinus20SwitchesKeyCodes() throws Exception
	{
		start();
		await("the welcome popup", () -> screen().modal instanceof WelcomeDialog);
		// A first key of -20 switches to the second key map, where fire is -20 and the left soft
		// key is -21, and stores "2" under "key".
		press(-20);
		assertEquals(-20, VietnameseKeyMap.KEY_FIRE);
		assertEquals(-21, VietnameseKeyMap.KEY_SOFT_LEFT);
		assertEquals("2", record("key"));
		await("the trial", () -> Globals.accessGranted);
	}
}
