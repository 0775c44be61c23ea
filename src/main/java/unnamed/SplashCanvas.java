/*
 * Screen manager that shows a splash for 900 ms of update time, then replaces it with the main
 * menu. setScreenSize acts only on a changed size: it loads saved options from a record store,
 * falls back to defaults, chooses a font size and applies the theme.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class SplashCanvas extends ScreenManager
{
	private long remainingMillis;
	private boolean splashActive;
	
	public SplashCanvas(MIDlet aMidlet)
	{
		// Splash time, counted down by the millis passed to update.
		remainingMillis = 900;
		splashActive = true;
		midlet = aMidlet;
		
		VietnameseKeyMap.RESULT_NONE = Utils.loadKey();
		if (VietnameseKeyMap.RESULT_NONE == 2)
		{
			VietnameseKeyMap.resetCodes();
		}
	}
	
	public final void update(long millis)
	{
		if (splashActive)
		{
			remainingMillis -= millis;
			if (remainingMillis <= 0)
			{
				// Clearing the flag first makes the swap happen only once; the base manager's
				// update still runs on every call.
				splashActive = false;
				remove(0);
				push(new MainMenu(this));
			}
		}
		
		super.update(millis);
	}
	
	public static void setScreenSize(int w, int h)
	{
		if (w != Globals.screenWidth || h != Globals.screenHeight)
		{
			Globals.screenWidth = w;
			Globals.screenHeight = h;
			String enc = "";
			int opts = 0;
			RmsStore store;
			try
			{
				store = new RmsStore("s", 0);
				enc = store.readLast();
				store.close();
				
				// A missing or empty record resets all three options.
				if (enc == null || enc.equals(""))
				{
					Globals.fontSize = -1;
					Globals.colorIndex = 0;
					Globals.selectedSign = 0;
				}
				else
				{
					// Options are packed as selectedSign*10000 + fontSize*100 + colorIndex. For
					// example, 51603 gives sign 5, font 16 and color 3.
					opts = Integer.parseInt(enc);
					Globals.selectedSign = opts / 10000;
					Globals.fontSize = opts / 100 % 100;
					Globals.colorIndex = opts % 100;
				}
			}
			catch (Exception error)
			{
				// On a read or parse failure selectedSign keeps its previous value.
				Globals.fontSize = -1;
				Globals.colorIndex = 0;
			}
			
			// With no saved size, screens 200 pixels wide or less get 14 and others get 16.
			if (Globals.fontSize == -1)
			{
				Globals.fontSize = 16;
				if (Globals.screenWidth <= 200)
				{
					Globals.fontSize = 14;
				}
			}
			
			Utils.applyTheme(Globals.fontSize, Globals.colorIndex);
		}
	}
}
