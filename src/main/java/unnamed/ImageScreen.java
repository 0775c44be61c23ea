/*
 * Fills the screen white and draws one image centered on it, and onCommand ignores every command.
 * The image loads when the screen object is created.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageScreen extends BaseScreen
{
	private Image splashImage = Utils.loadImage("/data/cung7.png");
	
	public ImageScreen(ScreenManager aManager)
	{
		super(aManager);
	}
	
	public final void paint(Graphics aGraphics)
	{
		aGraphics.setColor(0xffffff);
		aGraphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
		aGraphics.drawImage(splashImage, Globals.screenWidth >> 1, Globals.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
	}

	public final void onCommand(int aCommand)
	{
		
	}
}
