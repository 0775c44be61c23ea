/*
 * Checks the date math, pickers, retry flow, soft-key menus and list scrolling against one phone
 * started at the main menu. Most tests build screens directly on a do-nothing ScreenManager and
 * read private fields by reflection. Before a picker is built, Globals.animationStep is set to a
 * yyyymmdd date, which the picker starts from. The retry test instead drives the running MIDlet by
 * key presses, watching the server's request lines in the captured standard output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules and branches that the jobs rest on.
 */
public class RulesTest
{
	/**
	 * An anonymous subclass with no overrides: any screen that a test-built screen opens lands in
	 * its current field, which the tests read back.
	 */
	private static final ScreenManager manager = new ScreenManager() {};
	
	/**
	 * The phone at its main menu, whose fetch of the date has ended, so it sets no more globals.
	 */
	@BeforeClass
	public static void startThePhone() throws Exception
	{
		// Runs once for the class; the retry test calls it again for a new phone with an empty
		// RMS.
		startAtMenu();
	}
	
	private static String lunarLabel(int date) throws Exception
	{
		Globals.animationStep = date;
		// The label holds the lunar date of the start day, e.g. 20240210 gives "(1/1/2024 âm
		// lịch)".
		return ((TextLabel) field(new DatePickScreen(manager, "ngay/", 0), "dateLabel")).text;
	}
	
	private static int leapMonth(int year)
	{
		// The cells are the year's months; the first one marked leap gives the result, and 0 means
		// the year has none, as for 2024.
		DayCell[] months = new HoroscopeDataSource().getEntry(year).getCells();
		for (int i = 0; i < months.length; i++)
			if (months[i].isLeap())
				return months[i].getMonth();
		return 0;
	}
	
	@Test
	public void lunarCalendarMatchesKnownDates() throws Exception
	{
		assertEquals("(1/1/2007 âm lịch)", lunarLabel(20070217));
		assertEquals("(1/1/2024 âm lịch)", lunarLabel(20240210));
		// The day before each lunar new year ends the old year: 30/12/2023, but 29/12/2024, since
		// that month has 29 days.
		assertEquals("(30/12/2023 âm lịch)", lunarLabel(20240209));
		assertEquals("(1/1/2025 âm lịch)", lunarLabel(20250129));
		assertEquals("(29/12/2024 âm lịch)", lunarLabel(20250128));
		assertEquals("(1/1/2026 âm lịch)", lunarLabel(20260217));
		assertEquals("(1/1/2027 âm lịch)", lunarLabel(20270206));
		assertEquals("(9/11/2026 âm lịch)", lunarLabel(20261217));
		assertEquals(4, leapMonth(2020));
		assertEquals(2, leapMonth(2023));
		assertEquals(6, leapMonth(2025));
		assertEquals(0, leapMonth(2024));
		// Years out of the table, such as 1899 and 2101, give the shared EMPTY layout rather than
		// null.
		assertSame(MonthLayout.EMPTY, new HoroscopeDataSource().getEntry(1899));
		assertSame(MonthLayout.EMPTY, new HoroscopeDataSource().getEntry(2101));
	}
	
	private static int picked(DatePickScreen screen) throws Exception
	{
		// Reads the picker's calendar back as a yyyymmdd int.
		return Utils.toDateInt(((CalendarView) field(screen, "dayPicker")).getCalendar());
	}
	
	@Test
	public void calendarStepsAcrossMonthsAndYears() throws Exception
	{
		Globals.animationStep = 20261231;
		DatePickScreen day = new DatePickScreen(manager, "ngay/", 0);
		// DOWN adds a week across the year end, 20261231 to 20270107; on this screen LEFT goes one
		// day later and RESULT_EMPTY one day earlier.
		day.handleKey(DOWN);
		assertEquals(20270107, picked(day));
		day.handleKey(UP);
		assertEquals(20261231, picked(day));
		day.handleKey(LEFT);
		assertEquals(20270101, picked(day));
		day.handleKey(VietnameseKeyMap.RESULT_EMPTY);
		assertEquals(20261231, picked(day));
		// A week starts on its Monday, moves by weeks, and takes no day step.
		Globals.animationStep = 20270101;
		DatePickScreen week = new DatePickScreen(manager, "tuan/", 0);
		// 20270101 is a Friday, so its week opens on Monday 20261228.
		assertEquals(20261228, picked(week));
		week.handleKey(DOWN);
		assertEquals(20270104, picked(week));
		assertFalse(week.handleKey(LEFT));
		assertEquals(20270104, picked(week));
		week.handleKey(SELECT);
		// SELECT opens a screen named by the prefix, the week's Monday and 01.
		assertEquals("tuan/2027010401.txt", field(field(manager, "current", ScreenManager.class), "fileName"));
	}
	
	private static DownloadScreen pick(String prefix, int... keys) throws Exception
	{
		// Every pick starts from 15 December 2026 and ends with SELECT, so the result is the
		// screen opened on the manager.
		Globals.animationStep = 20261215;
		HoroscopeScreen screen = new HoroscopeScreen(manager, prefix, 4);
		for (int key : keys)
			screen.handleKey(key);
		screen.handleKey(SELECT);
		return (DownloadScreen) field(manager, "current", ScreenManager.class);
	}
	
	@Test
	public void monthAndYearPickerStepAcrossYears() throws Exception
	{
		// DOWN steps from December 2026 into January 2027, while UP, UP, LEFT end at November
		// 2026; for years UP goes back to 2025.
		DownloadScreen month = pick("thang/", DOWN);
		assertEquals("thang/20270105.txt", field(month, "fileName"));
		assertEquals("Tháng 1 - 2027", ((TextLabel) field(month, "subtitleLabel")).text);
		assertEquals("thang/20261105.txt", field(pick("thang/", UP, UP, LEFT), "fileName"));
		DownloadScreen year = pick("nam/", UP);
		assertEquals("nam/202505.txt", field(year, "fileName"));
		assertEquals("Năm 2025", ((TextLabel) field(year, "subtitleLabel")).text);
	}
	
	@Test
	public void missingForecastOffersRetryAndGoesBackToThePicker() throws Exception
	{
		startAtMenu();
		// Two selects take the new phone from the menu to the day calendar.
		press(SELECT);
		press(SELECT);
		await("the calendar", () -> screen() instanceof DatePickScreen);
		DatePickScreen picker = (DatePickScreen) screen();
		String title = Globals.screenTitle;
		// The server logs the request path with 404 because the folder holds no such file.
		String path = "/tv/ngay/" + Globals.animationStep + "01.txt 404";
		press(SELECT);
		await("the retry prompt", () -> screen().modal instanceof ConfirmAction);
		// Split with limit -1 keeps a trailing empty piece, so a match at the very end still
		// counts; pieces minus one is the number of requests.
		int asked = output().split(path, -1).length;
		// The left soft key retries: the same 404 appears once more and the prompt returns.
		press(SOFT_LEFT);
		await("the second request", () -> output().split(path, -1).length > asked && screen().modal instanceof ConfirmAction);
		// The right soft key gives up and goes back to the same picker instance with its title.
		press(SOFT_RIGHT);
		await("the picker", () -> screen() == picker);
		assertEquals(title, Globals.screenTitle);
		// A text cut off while it is read gives the retry prompt too.
		String file = "/tv/ngay/" + Globals.animationStep + "01.txt";
		// This context is more specific than "/", so it takes this path until the finally block
		// removes it.
		server.createContext(file, exchange -> {
			// A length of 0 starts a chunked body, which the thrown exception leaves unfinished.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("Hôm nay".getBytes("UTF-8"));
			exchange.getResponseBody().flush();
			throw new IOException("cut off");
		});
		try
		{
			press(SELECT);
			await("the retry prompt", () -> screen().modal instanceof ConfirmAction);
		}
		finally
		{
			server.removeContext(file);
		}
	}
	
	@Test
	public void softKeyMenusWithOneOrSeveralItems() throws Exception
	{
		final List<Integer> commands = new ArrayList<Integer>();
		BaseScreen screen = new BaseScreen(manager)
		{
			public void onCommand(int command)
			{
				commands.add(command);
			}
		};
		// With no items, the left soft key is not handled.
		assertFalse(screen.handleKey(SOFT_LEFT));
		screen.rightKey.setLabel(0, "Quay lại");
		// A single item fires command 0 at once without dropping a menu.
		assertTrue(screen.handleKey(SOFT_RIGHT));
		assertFalse(screen.rightKey.dropped);
		screen.leftKey.addItem(1, "Một");
		screen.leftKey.addItem(2, "Hai");
		screen.leftKey.addItem(3, "Ba");
		screen.handleKey(SOFT_LEFT);
		assertTrue(screen.leftKey.dropped);
		// UP wraps from the first item to the third, which the next SOFT_LEFT chooses and closes.
		screen.handleKey(UP);
		screen.handleKey(SOFT_LEFT);
		assertFalse(screen.leftKey.dropped);
		screen.handleKey(SOFT_LEFT);
		screen.handleKey(DOWN);
		screen.handleKey(SELECT);
		assertFalse(screen.leftKey.dropped);
		// The centre menu is always open.
		screen.centerKey.addItem(7, "Bảy");
		screen.centerKey.addItem(8, "Tám");
		screen.handleKey(DOWN);
		screen.handleKey(SELECT);
		// The centre menu needs no opening: DOWN then SELECT gives 8.
		assertEquals("[0, 3, 2, 8]", commands.toString());
		screen.centerKey.visible = false;
		assertFalse(screen.handleKey(SELECT));
	}
	
	@Test
	public void listsWrapAndKeepTheSelectionInView() throws Exception
	{
		// A one-cell array lets the anonymous classes store into a final local.
		final int[] chosen = new int[1];
		ListMenu signs = new ListMenu(45)
		{
			public void onItemChosen(int index)
			{
				chosen[0] = index;
			}
		};
		MenuList news = new MenuList(1)
		{
			public void onItemSelected(int code)
			{
				chosen[0] = code;
			}
		};
		for (int i = 0; i < 12; i++)
		{
			signs.addItem(i + 10, Globals.zodiacInfo[i], "/data/cung" + i + ".png");
			news.addItem(i + 1, "Tin " + i + "*" + i);
		}
		int rows = signs.visibleRows;
		assertTrue(rows < 12);
		// UP from the first row wraps to the last and scrolls it into the bottom row.
		signs.onKey(UP);
		assertEquals(11, signs.selected);
		assertEquals(12 - rows, signs.topIndex);
		signs.onKey(DOWN);
		assertEquals(0, signs.selected);
		assertEquals(0, signs.topIndex);
		// After rows steps the selection sits one below the window, which scrolls by one.
		for (int i = 0; i < rows; i++)
			signs.onKey(DOWN);
		assertEquals(1, signs.topIndex);
		signs.onKey(SELECT);
		// The callback receives the item's code, rows + 10.
		assertEquals(rows + 10, chosen[0]);
		news.onKey(UP);
		assertEquals(11, news.selectedIndex);
		// visibleRows is read by reflection, as it is not public here.
		assertEquals(12 - (Integer) field(news, "visibleRows"), news.firstVisible);
		news.onKey(DOWN);
		assertEquals(0, news.firstVisible);
		news.onKey(SELECT);
		assertEquals(1, chosen[0]);
	}
}
