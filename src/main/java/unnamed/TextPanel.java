/*
 * Word-wraps text into per-line ItemData entries, each with its own bold flag, alignment and
 * paragraph-end mark, and paints them with vertical scrolling and a scroll bar. setText, setSize
 * and appendText feed wrapText, which fills the shared lines vector and contentHeight. onKey and
 * update move scrollPos, and paint skips to the first line that reaches scrollPos and draws until
 * the bottom. Bold lines use Globals.textFont, others Globals.mainFont.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * multiple lines of text, automatically wrapping
 */
public final class TextPanel extends Widget {

	private int colorA = 0x7F9DB9;
	private int colorB = 0xFFC10F;
	public int backColor = 0xFFFFFF;
	private boolean filled = false;
	/** should we draw background or not */
	public boolean fillBackground = false;
	/** list of element to be drawn */
	private Vector lines = new Vector();
	private String text = "";
	private boolean bold;
	private BitmapFont font2;

	//vert scroll
	private int contentHeight = 0;
	private int visibleHeight = 0;
	private int scrollPos = 0;
	/**
	 * One step is one main-font line height, read at construction, so Globals.mainFont must
	 * already be set.
	 */
	private int scrollStep = 1 * Globals.mainFont.getLineHeight();
	private int align = Graphics.LEFT;
	private int scrollDir = 0;
	private int scrollTick = 0;
	/**
	 * The first auto-scroll repeat waits three update calls; later repeats happen on every call.
	 */
	private int scrollPeriod = 3;

	public TextPanel(int kind) {
		super(kind);
		this.x = 0;
		this.y = 0;
		this.width = Globals.screenWidth;
		// lineCount -1 makes wrapText set height to the content height; setSize sets it to 0 so
		// the given height is kept.
		this.lineCount = -1;
	}

	public final void setAlign(int align) {
		this.align = align;
	}

	public final void setText(String s, boolean bold) {
		this.text = s;
		this.bold = bold;
		this.font = this.bold ? Globals.textFont : Globals.mainFont;
		this.wrapText(true, this.text);
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		this.lineCount = 0;
		this.wrapText(true, this.text);
	}

	/** appends string to text lines element */
	public final void appendText(String ss, boolean bold, int align) {
		// Only the new string is wrapped, without clearing, in the given style; a later setSize
		// rewraps the whole text with the panel's own bold and align.
		this.text += "\n" + ss;
		boolean savedBold = this.bold;
		int savedAlign = this.align;
		this.bold = bold;
		this.font = this.bold ? Globals.textFont : Globals.mainFont;
		this.align = align;
		// The style is swapped only around this call, because wrapText stamps bold and align into
		// every ItemData it adds.
		this.wrapText(false, ss);
		this.bold = savedBold;
		this.font = this.bold ? Globals.textFont : Globals.mainFont;
		this.align = savedAlign;
	}

	/** breaks a string into lines with predetermined max width */
	private void wrapText(boolean clear, String s) {
		if (clear) {
			lines.removeAllElements();
			contentHeight = 0;
		}
		// Blank input adds no lines and leaves height and scrollPos as they were; it also
		// guarantees the indent loop below meets a non-space character.
		if (s.trim().equals(""))
			return;
		String indent = "";
		StringBuffer line = new StringBuffer();
		int lineWidth = 0;
		// The trailing space lets the last word be found by indexOf(' ') like the others.
		s += " ";
		while (true) {

			if (s.charAt(0) == ' ') {
				s = s.substring(1);
				indent += " ";
			} else {
				break;
			}
		}
		if (indent.length() > 0) {
			line.append(indent);
		}
		int i = -1;
		if (s.indexOf('\n') >= 0) i = s.indexOf('\n');
		// Cuts at whichever comes first, newline or space; i is -1 only when neither remains.
		if (i == -1 || s.indexOf(' ') >= 0 && s.indexOf(' ') < i) {
			i = s.indexOf(' ');
		}
		while (i != -1) {
			String word = s.substring(0, i) + " ";
			int wordWidth = this.font.stringWidth(word);
			//end of paragraph
			if (s.charAt(i) == '\n') {
				// A newline closes the paragraph: the word joins the line if it fits, otherwise
				// the line and the word are emitted separately, the word cut by wrapWord when
				// wider than the panel.
				if (lineWidth + wordWidth <= this.width) {
					line.append(word);
					lines.addElement(new ItemData(line.toString(), true, bold, align));
					contentHeight += font.getLineHeight();
				} else {
					if (line.toString().length() > 0) {

						lines.addElement(new ItemData(line.toString(), false, bold, align));
						contentHeight += font.getLineHeight();
					}
					if (wordWidth <= this.width) {
						lines.addElement(new ItemData(word, true, bold, align));
						contentHeight += font.getLineHeight();
					} else {
						this.wrapWord(word, width);
					}
				}
				line.setLength(0);
				lineWidth = 0;
			} else {
				if (lineWidth + wordWidth <= this.width) {
					line.append(word);
					lineWidth += wordWidth;
				} else {
					if (line.toString().length() > 0) {

						lines.addElement(new ItemData(line.toString(), false, bold, align));
						contentHeight += font.getLineHeight();
						line.setLength(0);
					}
					if (wordWidth <= this.width) {
						line.append(word);
						lineWidth = wordWidth;
					} else {
						// A word wider than the panel becomes character runs, and the next word
						// starts a fresh line.
						this.wrapWord(word, width);
						lineWidth = 0;
					}
				}
			}
			s = s.substring(i + 1);
			i = -1;
			if (s.indexOf('\n') >= 0) i = s.indexOf('\n');
			if (i == -1 || s.indexOf(' ') >= 0 && s.indexOf(' ') < i) {
				i = s.indexOf(' ');
			}
		}
		if (line.toString().length() > 0) {
			lines.addElement(new ItemData(line.toString(), true, bold, align));
			contentHeight += font.getLineHeight();
		}
		line.setLength(0);
		if (lines.size() > 0)
			((ItemData) lines.elementAt(lines.size() - 1)).paragraphEnd = true;
		if (this.lineCount == -1) this.height = contentHeight;
		// visibleHeight is the smaller of panel and content height; every rewrap scrolls back to
		// the top.
		visibleHeight = height > contentHeight ? contentHeight : height;
		scrollPos = 0;

	}

	/**
	 * Greedy split: characters accumulate until the next one would exceed width, then the run is
	 * emitted; the first character of each run is kept even if wider.
	 */
	private void wrapWord(String word, int width) {
		String word_2 = word;
		String word1 = word_2.charAt(0) + "";
		int i = 0;
		while (i < word_2.length() - 1) {
			i++;
			if (this.font.stringWidth(word1) +
				this.font.charWidth(word_2.charAt(i)) > width) {
				lines.addElement(new ItemData(word1, false, bold, align));
				contentHeight += font.getLineHeight();
				word1 = word_2.charAt(i) + "";
			} else {
				word1 += word_2.charAt(i);
			}
		}
		if (word1.length() > 0) {
			lines.addElement(new ItemData(word1, false, bold, align));
			contentHeight += font.getLineHeight();
		}
	}

	/**
	 * @return true if the panel scrolled
	 */
	public final boolean onKey(int action) {
		// A key press moves one scrollStep if room remains and records the direction for update to
		// repeat.
		if (action == VietnameseKeyMap.KEY_UP) {
			if (scrollPos > 0) {
				scrollPos -= scrollStep;
				scrollDir = -scrollStep;
				return true;
			}
		} else if (action == VietnameseKeyMap.KEY_DOWN) {
			if (scrollPos + visibleHeight < contentHeight) {
				scrollPos += scrollStep;
				scrollDir = scrollStep;
				return true;
			}
		}
		return false;
	}

	/**
	 * Stops auto-scroll and restores the three-tick initial delay; it always returns false.
	 */
	public final boolean isBlocking() {
		scrollDir = 0;
		scrollTick = 0;
		scrollPeriod = 3;
		return false;
	}

	public final void update(long dt) {
		if (scrollDir != 0) {
			// With period 3 the third update moves and drops the period to 1, so every later
			// update moves by scrollDir until isBlocking resets it.
			scrollTick = (scrollTick + 1) % this.scrollPeriod;
			if (scrollTick % this.scrollPeriod == 0) {
				this.scrollPeriod = 1;
				if (scrollPos + scrollDir >= 0 &&
					scrollPos + visibleHeight < contentHeight) {
					scrollPos += scrollDir;
				}
			}
		}
	}

	public final void paint(Graphics g) {
		Utils.setClipRect(g, this.x, this.y, this.width + 4, this.height + 1);
		if (fillBackground) {
			g.setColor(backColor);
			g.fillRect(this.x, this.y, width, height);
		}
		//start drawing
		int startOffset = 0;
		// Sums line heights until one line's bottom reaches scrollPos.
		int i = 0;

		int lyoffset = 0;
		while (i < lines.size()) {
			if (lines.elementAt(i) instanceof ItemData) {
				lyoffset = this.font.getLineHeight();
			} else if (lines.elementAt(i) instanceof ImageLine) {
				Image img = null; // image lines carry no image here
				lyoffset = img.getHeight();
			}
			startOffset += lyoffset;
			if (startOffset >= scrollPos) {
				break;
			}
			i++;
		}

		//draw
		startOffset = this.y - (lyoffset - (startOffset - scrollPos));
		for (; i < lines.size(); i++) {
			int ly = 0;
			if (lines.elementAt(i) instanceof ItemData) {
				String s0 = ((ItemData) lines.elementAt(i)).label;
				boolean flag = ((ItemData) lines.elementAt(i)).paragraphEnd;
				int align = ((ItemData) lines.elementAt(i)).align;
				//select font
				this.font2 = ((ItemData) lines.elementAt(i)).bold ?
							 Globals.textFont : Globals.mainFont;
				ly = startOffset;
				if (align == Graphics.RIGHT) {
					font2.drawText(g, s0, this.x + this.width, ly,
								   Graphics.TOP | align);
				} else if (align == Graphics.HCENTER) {
					font2.drawText(g, s0, this.x + (this.width >> 1), ly,
								   Graphics.TOP | align);
				} else if (align == Graphics.LEFT) {
					font2.drawText(g, s0, this.x, ly, Graphics.TOP | align);
				} else if (align == 2) { // justified
					if (flag || s0.trim().indexOf(" ") < 0) {
						font2.drawText(g, s0, this.x, ly, Graphics.LEFT);
					} else { //DRAW JUSTIFIED TEXT
						String s1 = s0.trim();
						int n = 0;
						for (int j = 0; j < s1.length(); j++) {
							if (s1.charAt(j) == ' ') {
								n += 1;
							}
						}
						String s2;
						int minGap = this.width - this.font.stringWidth(s1);
						int wordGap, remain;
						// minGap is the spare width beyond the text; the last remain gaps get
						// wordGap pixels and the others wordGap - 1, e.g. minGap 10 over 3 spaces
						// gives 3, 3, 4.
						wordGap = (minGap + n - 1) / n;
						remain = minGap - n * (wordGap - 1);
							
						int x_ = this.x;
						while (true) {
							if (s1.length() <= 0) break;
							int pos = s1.indexOf(' ');
							if (pos < 0) {
								s2 = s1;
								s1 = "";
							} else {
								s2 = s1.substring(0, pos + 1);
								s1 = s1.substring(pos + 1);
							}
							// The last word is right-aligned at the panel edge, so the line ends
							// exactly there whatever the rounding.
							if (s1.equals("")) {
								this.font2.drawText(
									g, s2, this.x + this.width, ly, Graphics.RIGHT);
								break;
							}
							this.font2.drawText(
								g, s2, x_, ly, Graphics.LEFT);
							// s1 = string to print; 
							//n=number of space remaining
							// wordGap: gap between two words
							x_ += this.font2.stringWidth(s2);
							if (n == remain)
								wordGap++; //add extra pixels
							x_ += wordGap - 1; //add gap betwen words
							n--;
						}
							
					}
				}
				startOffset += font2.getLineHeight();
			} else if (lines.elementAt(i) instanceof ImageLine) {
				Image img = null; // image lines carry no image here
				ly = startOffset;
				g.drawImage(img, this.x + (this.width >> 1), ly,
							Graphics.HCENTER | Graphics.TOP);
				startOffset += img.getHeight();
			}
			// Stops once the next line would start within three pixels of the bottom.
			if (startOffset > this.y + this.height - 3) {
				break;
			}
		}
		// drawBar gets height 1, so the thumb sits visibleHeight times scrollPos over
		// contentHeight down.
		if (visibleHeight < contentHeight) {
			Utils.drawBar(g, this.x + this.width - Globals.gap + 4, this.y, height,
						  contentHeight, visibleHeight, scrollPos, 1);
		}
		g.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
	}

}
