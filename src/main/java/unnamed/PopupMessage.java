/*
 * Centers a message box built from top, body and bottom images, sized to the height of its text
 * panel, and animates it. Either constructor runs layout, which starts the opening slide. update
 * counts the slide and then the close animation down by elapsed millis. onKey records a choice and
 * starts the close, and paint draws the box clipped to the current slide width, with the button
 * labels in the footer line. Globals.busy is set while either animation runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Popup that opens with a slide animation and, when a key picks a button, plays a close animation
 * before calling onLeft or onRight. An empty buttonLabel means the two-button form; otherwise
 * buttonLabel is the label of one centered button.
 */
public abstract class PopupMessage extends Widget
{
	private String buttonLabel;
	private String leftLabel;
	private String rightLabel;
	private String message;
	
	private TextPanel textBox;
	
	private Image bottomImage;
	private Image topImage;
	private Image bodyImage;
	/**
	 * Horizontal gap in pixels between the box edge and the text on each side.
	 */
	private int margin;
	private boolean animating;
	
	/**
	 * Milliseconds left in the opening slide; paint derives the visible width from it.
	 */
	private int slideRemaining;
	private int slideDuration;
	/**
	 * Milliseconds left in the close animation, counted down only after the slide has finished.
	 */
	private int closeRemaining;
	private int closeDuration;
	/**
	 * 0: no choice
	 * 1: left
	 * 2: right
	 */
	private int choice;
	
	// yes or no popup
	public PopupMessage(String aMessage, String aLeftLabel, String aRightLabel)
	{
		super(99);
		buttonLabel = "";
		leftLabel = "";
		rightLabel = "";
		message = "";
		bottomImage = null;
		topImage = null;
		bodyImage = null;
		margin = 6;
		slideRemaining = 0;
		slideDuration = 420;
		closeRemaining = 0;
		closeDuration = 350;
		choice = 0;
		
		leftLabel = aLeftLabel;
		rightLabel = aRightLabel;
		message = aMessage;
		layout();
	}
	/**
	 * single centered button, aButtonLabel is its label
	 */
	public PopupMessage(String aMessage, String aButtonLabel)
	{
		super(99);
		buttonLabel = "";
		leftLabel = "";
		rightLabel = "";
		message = "";
		bottomImage = null;
		topImage = null;
		bodyImage = null;
		margin = 6;
		slideRemaining = 0;
		slideDuration = 420;
		closeRemaining = 0;
		closeDuration = 350;
		choice = 0;
		
		buttonLabel = aButtonLabel;
		message = aMessage;
		layout();
	}
	
	private void layout()
	{
		topImage = Utils.loadImage("/message/messTop.png");
		// The bottom edge reuses the top image turned upside down.
		bottomImage = Utils.rotateImage(topImage, 180.0F);
		bodyImage = Utils.loadImage("/message/messBody.png");
		
		width = topImage.getWidth();
		
		textBox = new TextPanel(0);
		// The text area is the image width less the margin on both sides, for example 200 - 12 =
		// 188 pixels; the panel height is read after setText to size the box.
		textBox.setSize(width - (margin << 1), 1);
		textBox.lineCount = -1;
		textBox.setAlign(Graphics.HCENTER);
		textBox.setText(message, false);
		
		// Integer centering: a 200-pixel box on a 240-pixel screen gets x = 20.
		x = (Globals.screenWidth - width) >> 1;
		height = topImage.getHeight() + textBox.height + bottomImage.getHeight();
		y = (Globals.screenHeight - height) >> 1;
		
		textBox.x = x + margin;
		textBox.y = y + topImage.getHeight();
		textBox.backColor = Globals.backgroundColors[Globals.colorIndex];
		textBox.fillBackground = true;
		// The slide starts at once, and busy stays true until update runs it down.
		slideRemaining = slideDuration;
		Globals.busy = true;
		animating = true;
	}
	
	public final void update(long millis)
	{
		if (animating)
		{
			// The slide is checked first, so a key pressed during it sets closeRemaining, but the
			// close countdown waits until the slide ends.
			if (slideRemaining > 0)
			{
				slideRemaining -= millis;
				if (slideRemaining <= 0)
				{
					// end of animation
					Globals.busy = false;
					animating = false;
					return;
				}
			}
			else if (closeRemaining > 0)
			{
				closeRemaining -= millis;
				if (closeRemaining <= 0)
				{
					// The popup is hidden and busy cleared before the callback runs.
					visible = false;
					Globals.busy = false;
					animating = false;
					
					if (choice == 1)
					{
						// left button
						onLeft();
					}
					else if (choice == 2)
					{
						// right button
						onRight();
					}
				}
			}
		}
	}
	
	public abstract void onLeft();
	
	public abstract void onRight();
	
	public final boolean onKey(int aKey)
	{
		if (buttonLabel.equals(""))
		{
			// With two buttons a soft key only starts the close; update runs the callback when the
			// 350 ms close ends.
			if (aKey == VietnameseKeyMap.KEY_SOFT_LEFT)
			{
				choice = 1;
				Globals.busy = true;
				animating = true;
				closeRemaining = closeDuration;
				return true;
			}
			else if (aKey == VietnameseKeyMap.KEY_SOFT_RIGHT)
			{
				choice = 2;
				Globals.busy = true;
				animating = true;
				closeRemaining = closeDuration;
				return true;
			}
		}
		else
		{
			// The single button acts at once on FIRE, with no close animation, and always reports
			// through onLeft.
			if (aKey == VietnameseKeyMap.KEY_FIRE)
			{
				choice = 1;
				onLeft();
				visible = false;
				return true;
			}
		}
		
		return false;
	}
	
	public final boolean isBlocking()
	{
		return false;
	}
	
	public final void paint(Graphics aGraphics)
	{
		// The clip grows out from the center. With width 200 and slideDuration 420, slideRemaining
		// 420 gives offset 100 and clip width 1, 210 gives offset 50 and width 101, and 0 gives
		// the full box plus one pixel.
		Utils.setClipRect(aGraphics, x + slideRemaining * width / (slideDuration << 1), y, width + 1 - slideRemaining * width / slideDuration, height + 1);
		aGraphics.drawImage(topImage, x, y, Graphics.LEFT | Graphics.TOP);
		int xx = 0;
		// Body tiles run down from the top image while another full tile fits, and the extra tile
		// below is aligned to the bottom of the text area, overlapping the last one. For tile
		// height 10 and text height 25, tiles land at 0, 10 and 15.
		while (xx + bodyImage.getHeight() < textBox.height)
		{
			aGraphics.drawImage(bodyImage, x, y + topImage.getHeight() + xx, Graphics.LEFT | Graphics.TOP);
			xx += bodyImage.getHeight();
		}
		
		aGraphics.drawImage(bodyImage, x, y + topImage.getHeight() + textBox.height - bodyImage.getHeight(), Graphics.LEFT | Graphics.TOP);
		
		aGraphics.drawImage(bottomImage, x, y + topImage.getHeight() + textBox.height, Graphics.LEFT | Graphics.TOP);
		
		textBox.paint(aGraphics);
		
		int lineY = Globals.screenHeight - Globals.footerHeight + 1;
		
		// Clipped to the footer line so the labels stay within it.
		Utils.setClipRect(aGraphics, 0, lineY, Globals.screenWidth, Globals.textFont.getLineHeight());
		
		aGraphics.setColor(Globals.foregroundColors[Globals.colorIndex]);
		if (buttonLabel.equals(""))
		{
			// The chosen label is highlighted only while more than 100 ms of the close remain,
			// that is, for its first 250 ms.
			if (choice == 1 && closeRemaining > 100)
			{
				aGraphics.fillRoundRect(1, lineY, Globals.textFont.stringWidth(leftLabel) + 4, Globals.textFont.getLineHeight() - 1, 4, 4);
			}
			else if (choice == 2 && closeRemaining > 100)
			{
				// The highlight reaches 2 pixels past each side of the right-aligned label.
				aGraphics.fillRoundRect(Globals.screenWidth - 3 - Globals.textFont.stringWidth(rightLabel) - 2, lineY, Globals.textFont.stringWidth(rightLabel) + 4, Globals.textFont.getLineHeight() - 1, 4, 4);
			}
			Globals.textFont.drawText(aGraphics, leftLabel, 3, lineY - 1, Graphics.LEFT | Graphics.TOP);
			Globals.textFont.drawText(aGraphics, rightLabel, Globals.screenWidth - 3, lineY - 1, Graphics.RIGHT | Graphics.TOP);
		}
		else
		{
			// only one button
			if (choice > 0 && closeRemaining > 100)
			{
				aGraphics.fillRoundRect(((Globals.screenWidth - Globals.textFont.stringWidth(buttonLabel)) >> 1) - 2, lineY, Globals.textFont.stringWidth(buttonLabel) + 4, Globals.textFont.getLineHeight() - 1, 4, 4);
			}
			Globals.textFont.drawText(aGraphics, buttonLabel, Globals.screenWidth >> 1, lineY - 1, Graphics.HCENTER);
		}
		// The clip is reset to the full screen so later painting isn't limited to the footer.
		aGraphics.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
	}
}
