package unnamed;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import Core.CoreMain.MainCanvas;
import Core.CoreMain.MainMIDlet;
import stubs.HoroscopeServer;

/**
 * Runs the real MIDlet in MicroEmulator's headless device, with the server stand-in on a free
 * port behind the http proxy properties, and presses keys as the device sends them.
 */
final class Phone
{
	static final int UP = -1, DOWN = -2, LEFT = -3, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static final File folder;
	static final HttpServer server;
	static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	static MainMIDlet midlet;
	
	static
	{
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream()
		{
			public void write(int b)
			{
				out.write(b);
				synchronized (output)
				{
					output.write(b);
				}
			}
		}, true));
		try
		{
			folder = Files.createTempDirectory("www").toFile();
			server = HoroscopeServer.start(0, folder);
		}
		catch (IOException e)
		{
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		proxy(server.getAddress().getPort());
	}
	
	static void proxy(int port)
	{
		System.setProperty("http.proxyPort", String.valueOf(port));
	}
	
	static String output()
	{
		synchronized (output)
		{
			return new String(output.toByteArray(), StandardCharsets.UTF_8);
		}
	}
	
	/**
	 * Puts a file under the server's folder.
	 */
	static void serve(String path, String text) throws IOException
	{
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
	/**
	 * Starts the MIDlet as on a new phone whose RMS holds only the given stores and values.
	 */
	static void start(String... records) throws Exception
	{
		// Once a MIDlet has ended, the emulator starts a new one.
		if (midlet == null || MIDletBridge.getMIDletContext(midlet) == null)
		{
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", MainMIDlet.class.getName() });
			midlet = (MainMIDlet) MIDletBridge.getCurrentMIDlet();
		}
		midlet.pauseApp();
		Thread.sleep(300);
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++)
			RecordStore.deleteRecordStore(stores[i]);
		for (int i = 0; i < records.length; i += 2)
			new RmsStore(records[i], 1, records[i + 1]);
		restart();
	}
	
	/**
	 * Starts the MIDlet again with the static state of a new virtual machine and the RMS as it is.
	 */
	static void restart() throws Exception
	{
		midlet.pauseApp();
		Thread.sleep(300);
		Globals.busy = false;
		Globals.colorIndex = 0;
		Globals.fontSize = -1;
		Globals.selectedSign = 0;
		Globals.screenTitle = "TỬ VI ONLINE";
		Globals.animationStep = 0;
		Globals.tickCounter = 0;
		Globals.accessGranted = false;
		Globals.screenWidth = 0;
		Globals.screenHeight = 0;
		Globals.mainFont = null;
		Globals.textFont = null;
		Globals.backgroundImage = null;
		VietnameseKeyMap.KEY_LEFT = -3;
		VietnameseKeyMap.RESULT_NONE = -4;
		VietnameseKeyMap.KEY_DOWN = -2;
		VietnameseKeyMap.KEY_SOFT_LEFT = -6;
		VietnameseKeyMap.KEY_SOFT_RIGHT = -7;
		VietnameseKeyMap.KEY_FIRE = -5;
		// A new MIDlet has no canvas yet; a resume keeps its own.
		midlet.mMainCanvas = null;
		midlet.startApp();
	}
	
	/**
	 * A new phone at the main menu, past the welcome popup, with the 10-day trial granted.
	 */
	static MainMenu startAtMenu() throws Exception
	{
		start();
		await("the welcome popup", () -> screen().modal instanceof WelcomeDialog);
		press(SELECT);
		await("the trial", () -> Globals.accessGranted && Globals.tickCounter != 0 && screen().modal == null);
		return (MainMenu) screen();
	}
	
	static ScreenManager engine() throws Exception
	{
		return (ScreenManager) field(midlet.mMainCanvas, "engine", MainCanvas.class);
	}
	
	static BaseScreen screen()
	{
		try
		{
			return (BaseScreen) field(engine(), "current", ScreenManager.class);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Waits until no animation holds the keys, then presses and releases the key as the device
	 * does, on the emulator's event thread, and waits until the canvas has handled both.
	 */
	static void press(int key) throws Exception
	{
		await("the keys to be free", () -> !Globals.busy && !screen().curtain.running);
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.keyPressed(key);
		display.keyReleased(key);
		CountDownLatch handled = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(handled::countDown);
		handled.await(10, TimeUnit.SECONDS);
	}
	
	interface Condition
	{
		boolean holds() throws Exception;
	}
	
	static void await(String what, Condition condition) throws Exception
	{
		for (long end = System.currentTimeMillis() + 10000; !condition.holds(); Thread.sleep(20))
		{
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
		}
	}
	
	static Object field(Object owner, String name) throws Exception
	{
		for (Class type = owner.getClass();; type = type.getSuperclass())
		{
			try
			{
				return field(owner, name, type);
			}
			catch (NoSuchFieldException e)
			{
				if (type.getSuperclass() == null)
					throw e;
			}
		}
	}
	
	static Object field(Object owner, String name, Class type) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
	
	/**
	 * The text of a TextPanel, its lines joined.
	 */
	static String text(Object panel) throws Exception
	{
		StringBuilder text = new StringBuilder();
		Vector lines = (Vector) field(panel, "lines");
		for (int i = 0; i < lines.size(); i++)
			text.append(((ItemData) lines.elementAt(i)).label);
		return text.toString().trim();
	}
	
	/**
	 * The message of the open popup.
	 */
	static String popup() throws Exception
	{
		Object modal = screen().modal;
		return modal == null ? "" : (String) field(modal, "message", PopupMessage.class);
	}
	
	static String record(String store)
	{
		RmsStore rms = new RmsStore(store, 0);
		String value = rms.readLast();
		rms.close();
		return value;
	}
}
