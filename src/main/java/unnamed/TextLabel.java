package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One line of text drawn at (x, y) with a Graphics anchor, in the bold font when bold is set. Its
 * kind, 3, is shared with no other widget, so a label is never hidden by the screen's focused
 * widget. The last constructor flag is taken as callers pass it and changes nothing.
 */
final class TextLabel extends Widget
{
	public String text;
	private int anchor;
	private boolean bold;
	
	TextLabel(int x, int y, String text, int anchor, boolean bold, boolean flag)
	{
		super(3);
		setPosition(x, y);
		this.text = text;
		this.anchor = anchor;
		this.bold = bold;
	}
	
	public final void update(long millis) {}
	
	public final boolean onKey(int key)
	{
		return false;
	}
	
	public final boolean isBlocking()
	{
		return false;
	}
	
	public final void paint(Graphics g)
	{
		(bold ? Globals.textFont : Globals.mainFont).drawText(g, text, x, y, anchor);
	}
}
