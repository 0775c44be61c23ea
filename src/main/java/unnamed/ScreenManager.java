package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stack of screens. Index 0 is the splash, then the main menu; the screens opened from it lie
 * above it. Only the shown screen is ticked, painted and given keys.
 */
public abstract class ScreenManager
{
	public MIDlet midlet;
	private Vector screens = new Vector();
	private BaseScreen current;
	
	/**
	 * Makes the given screen the only one on the stack and shows it.
	 */
	public final void setScreen(BaseScreen screen)
	{
		screens.removeAllElements();
		push(screen);
	}
	
	public final void push(BaseScreen screen)
	{
		screens.addElement(screen);
		current = screen;
	}
	
	/**
	 * Shows the screen behind the screen-change curtain.
	 */
	public final void setCurrent(BaseScreen screen)
	{
		current = screen;
		screen.curtain.start();
	}
	
	/**
	 * Shows the screen under the top one; the caller then removes the top one.
	 */
	public final void back()
	{
		setCurrent((BaseScreen) screens.elementAt(screens.size() - 2));
	}
	
	public final void remove(int index)
	{
		screens.removeElementAt(index);
	}
	
	public void update(long millis)
	{
		current.tick(millis);
	}
	
	public final void paint(Graphics g)
	{
		current.paint(g);
	}
	
	public final void pressKey(int key)
	{
		current.handleKey(key);
	}
	
	public final void releaseKey(int key)
	{
		current.handleFire(key);
	}
}
