/*
 * Base for on-screen controls. It keeps a position, size, visibility, highlight and kind tag that
 * screens read directly, and leaves updating, key handling, painting and isBlocking to subclasses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget
{
	public BitmapFont font;
	public int lineCount;
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean highlighted;
	public boolean visible;
	
	public int kind;
	
	public Widget(int aKind)
	{
		lineCount = 1;
		x = 0;
		y = 0;
		width = 100;
		highlighted = false;
		visible = true;
		
		font = Globals.mainFont;
		// The default height is one line of mainFont, so Globals.mainFont must be set before any
		// widget is built.
		height = font.getLineHeight() * lineCount;
		kind = aKind;
	}
	
	public final void setPosition(int x0, int y0)
	{
		x = x0;
		y = y0;
	}
	
	public abstract void update(long millis);
	
	/**
	 * return true if the key was handled, false otherwise
	 */
	public abstract boolean onKey(int key);
	
	public abstract void paint(Graphics aGraphics);
	
	public abstract boolean isBlocking();
}
