package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen's command menu. Style LEFT|BOTTOM is the left soft key and RIGHT|TOP the right one:
 * each shows its one command, or "Tùy chọn" over a list that the key drops open. Style HCENTER is
 * a list always shown centred on its position. A menu with no items draws nothing and takes no
 * key.
 */
public abstract class ComboBox extends Widget
{
	public boolean dirty;
	public boolean dropped;
	private Vector items = new Vector();
	private int style;
	private int selected;
	
	public ComboBox(int kind)
	{
		super(kind);
	}
	
	public final void setStyle(int anchor)
	{
		style = anchor;
	}
	
	/**
	 * Sizes the list to its widest label, or to text when that is wider.
	 */
	public final void updateSize(String text)
	{
		int w = Globals.textFont.stringWidth(text);
		for (int i = 0; i < items.size(); i++)
		{
			w = Math.max(w, Globals.textFont.stringWidth(((Record) items.elementAt(i)).text));
		}
		width = w + 8;
		height = items.size() * Globals.textFont.getLineHeight();
		dirty = false;
	}
	
	public final void addItem(int code, String label)
	{
		items.addElement(new Record(code, label));
		dirty = true;
	}
	
	/**
	 * Makes the given command the only item.
	 */
	public final void setLabel(int code, String label)
	{
		removeAll();
		addItem(code, label);
	}
	
	public final void removeAll()
	{
		items.removeAllElements();
		selected = 0;
		dropped = false;
		dirty = true;
	}
	
	public abstract void onSelect(int code);
	
	private void choose()
	{
		dropped = false;
		onSelect(((Record) items.elementAt(selected)).kind);
	}
	
	public final boolean onKey(int key)
	{
		int count = items.size();
		if (count == 0)
			return false;
		if (style != Graphics.HCENTER && key == (style == (Graphics.LEFT | Graphics.BOTTOM) ? VietnameseKeyMap.KEY_SOFT_LEFT : VietnameseKeyMap.KEY_SOFT_RIGHT))
		{
			// One command runs at once; several open the list, and the key again runs the
			// highlighted one.
			if (count == 1 || dropped)
				choose();
			else
			{
				selected = 0;
				dropped = true;
			}
			return true;
		}
		if (style != Graphics.HCENTER && !dropped)
			return false;
		if (key == VietnameseKeyMap.KEY_UP)
			selected = (selected + count - 1) % count;
		else if (key == VietnameseKeyMap.KEY_DOWN)
			selected = (selected + 1) % count;
		else if (key == VietnameseKeyMap.KEY_FIRE)
			choose();
		else
			return false;
		return true;
	}
	
	public final void update(long millis) {}
	
	public final boolean isBlocking()
	{
		return false;
	}
	
	public final void paint(Graphics g)
	{
		if (!visible || items.size() == 0)
			return;
		if (dirty)
			updateSize("");
		int lineHeight = Globals.textFont.getLineHeight();
		int left = x - (width >> 1);
		int top = y - (height >> 1);
		if (style != Graphics.HCENTER)
		{
			String label = items.size() == 1 ? ((Record) items.elementAt(0)).text : "Tùy chọn";
			boolean leftKey = style == (Graphics.LEFT | Graphics.BOTTOM);
			Globals.textFont.drawText(g, label, leftKey ? 3 : Globals.screenWidth - 3, Globals.screenHeight - Globals.footerHeight, Graphics.TOP | (leftKey ? Graphics.LEFT : Graphics.RIGHT));
			if (!dropped)
				return;
			// The left list stands on its position above the footer; the right one hangs from
			// its position under the header.
			left = leftKey ? x : x - width;
			top = leftKey ? y - height : y;
		}
		g.setColor(Globals.backgroundColors[Globals.colorIndex]);
		g.fillRect(left, top, width, height);
		g.setColor(Globals.lineColors[Globals.colorIndex]);
		g.drawRect(left, top, width, height);
		for (int i = 0; i < items.size(); i++)
		{
			if (i == selected)
			{
				g.setColor(Globals.foregroundColors[Globals.colorIndex]);
				g.fillRoundRect(left + 1, top + i * lineHeight + 1, width - 1, lineHeight - 1, 6, 6);
			}
			Globals.textFont.drawText(g, ((Record) items.elementAt(i)).text, left + 4, top + i * lineHeight, Graphics.LEFT | Graphics.TOP);
		}
	}
}
