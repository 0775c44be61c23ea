/*
 * Base for full-screen views. It holds a list of widgets, three soft-key ComboBoxes, an optional
 * modal PopupMessage and a ProgressBar curtain, and draws, ticks and routes keys through them.
 * paint draws the title bar, the footer band, the widgets and then the soft keys, with a popup or
 * a running curtain layered on top. handleKey gives a key only to the popup when one is open;
 * otherwise it offers it to the left, right and centre keys and then to highlighted widgets.
 * Subclasses implement onCommand for the codes they add to their soft keys.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen
{

	/**
	 * Screen manager that owns this screen; subclasses call back() and remove() on it when they
	 * close.
	 */
	public ScreenManager midlet;
    /**
     * Widgets in the order they were added. handleKey and tick walk the list front to back, while
     * paint walks it back to front.
     */
    private Vector widgets;
    /**
     * When false, paint, handleKey, handleFire and tick all return at once.
     */
    public boolean active;
    public ComboBox leftKey;
    public ComboBox rightKey;
    public ComboBox centerKey;
    /**
     * Non-null while a popup is open. The popup then takes every key, and widget and soft-key
     * ticks stop; closeModal clears it.
     */
    public PopupMessage modal;
    public ProgressBar curtain;
    /**
     * Pixel offset of the scrolling title. It advances by one on each painted frame while the
     * title is wider than the screen.
     */
    private int titleScroll;
    
    /**
     * The soft keys are created before layout() runs, because layout() sets their positions.
     */
    public BaseScreen(ScreenManager smidlet)
    {
        active = true;
        leftKey = new FirstComboOption(this, 0);
        rightKey = new SecondComboOption(this, 1);
        centerKey = new ThirdComboOption(this, 2);
        modal = null;
        curtain = null;
        titleScroll = 0;
        midlet = smidlet;
        widgets = new Vector();
        layout();
        // paint and tick read curtain without a null check, so it must be set here.
        curtain = new ProgressBar();
    }
    
    /**
     * Places the left key above the footer at the bottom-left, the right key under the header at
     * the top-right, and the centre key at the middle of the screen. It reads the current Globals
     * sizes, so calling it again re-applies them.
     */
    public final void layout()
    {
        leftKey.dirty = true;
        leftKey.setPosition(1, Globals.screenHeight - Globals.footerHeight - 2);
        leftKey.setStyle(Graphics.LEFT | Graphics.BOTTOM);
        leftKey.updateSize("");
        rightKey.dirty = true;
        rightKey.setPosition(Globals.screenWidth - 1, Globals.headerHeight);
        rightKey.setStyle(Graphics.RIGHT | Graphics.TOP);
        rightKey.updateSize("");
        
    
        centerKey.dirty = true;
        centerKey.setPosition(Globals.screenWidth >> 1, Globals.screenHeight >> 1);
        centerKey.setStyle(Graphics.HCENTER);
        centerKey.updateSize("");
    }

    public final void addWidget(Widget widget)
    {
        widgets.addElement(widget);
    }

    /**
     * Highlights every widget whose kind equals the argument and clears all the others. More than
     * one widget can end up highlighted, and a kind that matches nothing leaves none highlighted.
     */
    public final void setFocusIndex(int kind)
    {
        for(int i = 0; i < widgets.size(); i++)
        {
            Widget widget;
            if((widget = (Widget)widgets.elementAt(i)).kind == kind)
                widget.highlighted = true;
            else
                widget.highlighted = false;
        }
    }

    /**
     * Fills the footer band one line at a time, from the bottom edge upward. The shade is
     * brightest at the band's middle row and drops by 20 per row away from it (15 for the grey
     * theme). With footerHeight 10 and colorIndex 0, f = 0 gives green 250 - 20*5 = 150 and f = 5
     * gives 250. A colorIndex outside 0..3 keeps whatever colour was set before.
     */
    private static void drawBackground(Graphics g)
    {
        for(int f = 0; f < Globals.footerHeight; f++)
        {
            switch(Globals.colorIndex)
            {
            case 0:
                g.setColor(250, 250 - 20 * Math.abs(f - Globals.footerHeight / 2), 250);
                break;

            case 1:
                g.setColor(160 - 15 * Math.abs(Globals.footerHeight / 2 - f), 160 - 15 * Math.abs(Globals.footerHeight / 2 - f), 160 - 15 * Math.abs(Globals.footerHeight / 2 - f));
                break;

            case 2:
                g.setColor(255 - 20 * Math.abs(f - Globals.footerHeight / 2), 255, 0);
                break;

            case 3:
                g.setColor(255, 255 - 20 * Math.abs(f - Globals.footerHeight / 2), 140);
                break;

            default:
                break;
            }
            g.drawLine(0, Globals.screenHeight - f, Globals.screenWidth, Globals.screenHeight - f);
        }
    }

    /**
     * Draws the centred background image, then the same gradient as drawBackground running
     * downward from the top for footerHeight rows, and finally the title.
     */
    private void drawTitleBar(Graphics g)
    {
    	// Draw background
    	g.drawImage(Globals.backgroundImage, Globals.screenWidth >> 1, Globals.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
        for(int f = 0; f < Globals.footerHeight; f++)
        {
            switch(Globals.colorIndex)
            {
            case 0:
                g.setColor(250, 250 - 20 * Math.abs(f - Globals.footerHeight / 2), 250);
                break;

            case 1:
                g.setColor(160 - 15 * Math.abs(Globals.footerHeight / 2 - f), 160 - 15 * Math.abs(Globals.footerHeight / 2 - f), 160 - 15 * Math.abs(Globals.footerHeight / 2 - f));
                break;

            case 2:
                g.setColor(255 - 20 * Math.abs(f - Globals.footerHeight / 2), 255, 0);
                break;

            case 3:
                g.setColor(255, 255 - 20 * Math.abs(f - Globals.footerHeight / 2), 140);
                break;

            default:
                break;
            }
            g.drawLine(0, f, Globals.screenWidth, f);
        }

        int i = Globals.textFont.stringWidth(Globals.screenTitle);
        // A title wider than the screen is drawn twice, five spaces apart, and shifts left one
        // pixel per frame. Once the offset passes the title width plus 10 it wraps to 0, so a
        // 200-pixel title runs through offsets 0..210.
        if (Globals.screenWidth - i < 0) {
            Globals.textFont.drawText(g, Globals.screenTitle + "     " + Globals.screenTitle, 10 - titleScroll, Globals.headerHeight >> 1, Graphics.VCENTER | Graphics.LEFT);
            titleScroll ++;
            if (titleScroll > i + 10) {
            	titleScroll = 0;
            }
        } else
            Globals.textFont.drawText(g, Globals.screenTitle, Globals.screenWidth >> 1, Globals.headerHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
    }


    public void paint(Graphics g)
    {
        if((!active))
        	 return;
        
        // With a popup open, only the chrome and the popup are drawn; the widgets stay hidden
        // behind it.
        if(modal != null)
        {
            drawTitleBar(g);
            drawBackground(g);
            modal.paint(g);
        } else
        if(!(curtain.running && curtain.reversing))
        {
            // The content is skipped while the curtain runs in reverse, so only the curtain is
            // painted below.
            drawTitleBar(g);
            drawBackground(g);
            Widget firstSelected = null;
            
            // Finds the first highlighted widget so it can be painted last, above the others.
            for (int index = 0; index < widgets.size(); index++) {
                Widget currentWidget = (Widget) widgets.elementAt(index);
                if (currentWidget.highlighted) {
                    firstSelected = currentWidget;
                    break;
                }
            }
            
            // Painting back to front puts earlier-added widgets on top. Every widget that shares
            // the highlighted widget's kind is skipped here, and only that first highlighted
            // widget is drawn afterwards.
            for(int i = widgets.size() - 1; i > -1; i--)
            {
                Widget widget1;
                if((widget1 = (Widget)widgets.elementAt(i)).visible && (firstSelected == null || widget1.kind != firstSelected.kind))
                    widget1.paint(g);
            }

            if(firstSelected != null && firstSelected.visible)
                firstSelected.paint(g);
            
            if(centerKey.visible)
                centerKey.paint(g);
            
            // Only one dropdown may stay open. If both are dropped, the left one wins and the
            // right one is closed.
            if(leftKey.dropped)
            	rightKey.dropped = false;
            
            if(rightKey.dropped)
            	leftKey.dropped = false;
            
            leftKey.paint(g);
            rightKey.paint(g);
            // Checked again because a widget paint in this pass may have set modal; the popup is
            // then drawn over the finished frame.
            if(modal != null)
            {
                drawBackground(g);
                modal.paint(g);
            }
        }
        // The curtain is drawn last so it covers everything, including a popup.
        if(curtain.running)
            curtain.paint(g);
    }

    /**
     * Returns true when something consumed the key.
     */
    public boolean handleKey(int result)
    {
        if(!active)
            return false;
        // An open popup receives keys exclusively. A key it consumes also closes both dropdowns.
        if(modal != null)
		{
        	if(modal.onKey(result)) {
        		rightKey.dropped = false;
            	leftKey.dropped = false;
        		return true;
        	}
        	else
        		return false;
		}
		else
		{
			// Key order is left, right and centre key, then the highlighted widgets. The first to
			// consume the key wins. KEY_FIRE also closes the dropdown that took it.
			if(leftKey.visible && leftKey.onKey(result))
			{
				rightKey.dropped = false;
				if(result == VietnameseKeyMap.KEY_FIRE)
            		leftKey.dropped = false;
				return true;
			}
			if(rightKey.visible && rightKey.onKey(result))
			{
				leftKey.dropped = false;
				if(result == VietnameseKeyMap.KEY_FIRE)
            		rightKey.dropped = false;
				return true;
			}
			if(centerKey.visible && centerKey.onKey(result))
			{
				leftKey.dropped = false;
				rightKey.dropped = false;
				return true;
			}
			// Only visible, highlighted widgets see the key, in list order, and the first one that
			// consumes it stops the search.
			for(int i = 0; i < widgets.size(); i++)
			{
				Widget widget;
				if((widget = (Widget)widgets.elementAt(i)).visible && widget.highlighted && widget.onKey(result))
					return true;				
			}
		}
		return false;
    }

    /**
     * With a popup open, it calls modal.isBlocking(), ignores the value and returns true.
     * Otherwise it calls isBlocking() on each visible highlighted widget and returns false.
     */
    public final boolean handleFire(int result)
    {
        if(!active)
            return false;
        
    	if(modal != null)
		{
			modal.isBlocking();
			return true;
		}
		else
			for(int i = 0; i < widgets.size(); i++)
			{
				Widget widget;
				if((widget = (Widget)widgets.elementAt(i)).visible && widget.highlighted)
				{
					widget.isBlocking();				
				}
			}
		return false;
    }

    /**
     * An open popup freezes the widgets and soft keys, and only the popup updates; the curtain
     * advances either way.
     */
    public void tick(long ticks)
    {
        if(active)
        {
        	if(modal == null)
            {
                for(int i = 0; i < widgets.size(); i++)
                {
                    Widget widget;
                    if((widget = (Widget)widgets.elementAt(i)).visible)
                        widget.update(ticks);
                }
                leftKey.update(ticks);
                rightKey.update(ticks);
                centerKey.update(ticks);
            } 
        	else
            {
                modal.update(ticks);
            }
        	
            if(curtain.running)
                curtain.tick(ticks);
        }
    }

    public abstract void onCommand(int i);

    /**
     * Also clears Globals.busy, which screens set while they draw or save.
     */
    public final void closeModal()
    {
        modal = null;
        Globals.busy = false;
    }
}
