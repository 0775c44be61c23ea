/*
 * Shows a list of entries, each an icon beside a label split at '#' into two lines, scrolled a
 * page at a time, with a scroll bar when not all entries fit. addItem redoes the layout each time
 * an entry comes in. onKey moves the selection and keeps topIndex so the selection stays on the
 * page; it wraps at both ends. Fire hands the entry's own index to onItemChosen, which subclasses
 * supply.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Scrolling list of icon entries. Each row shows the icon and the label's two parts, split at '#',
 * on two lines. Subclasses decide what a chosen entry does.
 */
public abstract class ListMenu extends Widget
{
	public int selected;
	public int topIndex;
	public int visibleRows;
	private Vector items = new Vector();
	private int padding = 3;
	private int rowHeight;
	
	public ListMenu(int kind)
	{
		super(kind);
		x = 0;
		width = Globals.screenWidth - Globals.gap - 1;
	}
	
	/**
	 * Adds an entry and lays the list out again, centred between header and footer.
	 */
	public final void addItem(int index, String label, String imagePath)
	{
		IconEntry entry = new IconEntry(index, label, imagePath);
		items.addElement(entry);
		int iconHeight = entry.icon == null ? 0 : entry.icon.getHeight();
		// Every row takes this height, which is set from the latest entry's icon, so the last icon
		// added decides it for all rows.
		rowHeight = Math.max(iconHeight, 2 * Globals.mainFont.getLineHeight()) + 2 * padding;
		int space = Globals.screenHeight - Globals.headerHeight - Globals.footerHeight;
		// E.g. 200 pixels of space and rows of 40 give 5 rows, or fewer when fewer entries exist;
		// 3 entries give 3 rows, a height of 120, and y 40 below the header.
		visibleRows = Math.min(space / rowHeight, items.size());
		height = visibleRows * rowHeight;
		y = (space - height) / 2 + Globals.headerHeight;
	}
	
	public abstract void onItemChosen(int index);
	
	public final boolean onKey(int key)
	{
		if (items.size() == 0)
			return false;
		if (key == VietnameseKeyMap.KEY_FIRE)
		{
			onItemChosen(((IconEntry) items.elementAt(selected)).index);
		}
		else if (key == VietnameseKeyMap.KEY_UP)
		{
			selected--;
			if (selected < 0)
			{
				// Wrapping to the last entry shows the final page.
				selected = items.size() - 1;
				// With 8 entries and 5 rows, the top becomes 3, so entries 3 to 7 show with the
				// last one at the bottom.
				topIndex = items.size() - visibleRows;
			}
			if (selected < topIndex)
				topIndex = selected;
		}
		else if (key == VietnameseKeyMap.KEY_DOWN)
		{
			selected++;
			if (selected >= items.size())
			{
				selected = 0;
				topIndex = 0;
			}
			// Moving past the page's last row scrolls by one: selection 5 with 5 rows puts 1 on
			// top.
			if (selected >= topIndex + visibleRows)
				topIndex = selected - visibleRows + 1;
		}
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
		// The clip is one pixel wider and taller so the separating line under the last row still
		// shows.
		Utils.setClipRect(g, x, y, width + 1, height + 1);
		int rowY = y;
		for (int i = topIndex; i < topIndex + visibleRows && i < items.size(); i++)
		{
			IconEntry entry = (IconEntry) items.elementAt(i);
			if (i == selected)
			{
				g.setColor(Globals.foregroundColors[Globals.colorIndex]);
				g.fillRoundRect(1, rowY + 1, width, rowHeight - 1, 6, 6);
			}
			g.setColor(Globals.lineColors[Globals.colorIndex]);
			g.drawLine(0, rowY + rowHeight, width, rowY + rowHeight);
			int textX = x + 2 * padding;
			if (entry.icon != null)
			{
				g.drawImage(entry.icon, textX, rowY + (rowHeight >> 1), Graphics.LEFT | Graphics.VCENTER);
				textX += entry.icon.getWidth() + 2 * padding;
			}
			// The part before '#' is drawn in textFont and the rest one mainFont line lower.
			int split = entry.label.indexOf('#');
			Globals.textFont.drawText(g, entry.label.substring(0, split), textX, rowY + padding, Graphics.LEFT | Graphics.TOP);
			Globals.mainFont.drawText(g, entry.label.substring(split + 1), textX, rowY + padding + Globals.mainFont.getLineHeight(), Graphics.LEFT | Graphics.TOP);
			rowY += rowHeight;
		}
		g.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
		// The bar is needed only when entries are hidden; it is drawn after the clip is reset, so
		// it lies outside the list.
		if (visibleRows < items.size())
			Utils.drawBar(g, x + width + 1, y, height, items.size(), visibleRows, topIndex, rowHeight);
	}
}
