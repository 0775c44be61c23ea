/*
 * Static helpers for the screens: reading integers from record stores and saving packed settings,
 * converting between Calendar and yyyymmdd integers, drawing a scroll bar and intersecting clips,
 * splitting strings, loading and rotating images, and applying a font size and color theme to the
 * Globals fonts and background. Most helpers swallow failures and return 0 or null.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Utils {

	/** Read the number stored in rms, 0 if missing */
	public static final int loadValue() {
		// Reads the last record of store "a"; a missing or empty value, or any store or parse
		// error, yields 0.
		try {
			RmsStore rms = new RmsStore("a", 0);
			String s = rms.readLast();
			rms.close();
			if (s == null || s.equals(""))
				s = "0";
			int n = Integer.parseInt(s);
			return n;
		} catch (Exception ex) {

		}
		return 0;
	}

	
	
	/** Save the chosen sign, font size and color */
	public static final void saveSettings() {
		RmsStore rms = new RmsStore();
			rms.deleteStore("s");
			// Packs three settings into one decimal number: the sign above the fourth digit, font
			// size in the hundreds, color in the units. Size 2 and color 5 give ...0205, so both
			// must stay below 100 or they spill into the next field.
			new RmsStore("s", 1,
					 Globals.selectedSign * 10000 + Globals.fontSize * 100 + Globals.colorIndex
							 +""
							 );
		
	}
	
	public static final Calendar toCalendar(int date) {
		try {
			// Expects yyyymmdd packing: last four digits 1207 give Calendar MONTH 11, which is
			// zero-based, and DATE 7; the time of day stays current.
			int y = date/10000;
			int m = date/100%100 - 1;
			int d = date % 100;
			Calendar cld = Calendar.getInstance();
			cld.set(Calendar.YEAR, y);
			cld.set(Calendar.MONTH, m);
			cld.set(Calendar.DATE, d);
			return cld;
		} catch (Exception ex) {

		}
		return null;
	}

	public static final int toDateInt(Calendar cld) {
		try {
			// Inverse of toCalendar; a null Calendar lands in the catch and gives 0.
			return cld.get(Calendar.YEAR) * 10000 +
				   (cld.get(Calendar.MONTH) + 1) * 100 +
				   cld.get(Calendar.DATE) ;
		} catch (Exception ex) {

		}
		return 0;
	}

	public static final String formatDate(Calendar cld) {
		// DAY_OF_WEEK runs 1 to 7, so weekdayNames is indexed from 1 and needs at least eight
		// entries.
		return Globals.weekdayNames[cld.get(Calendar.DAY_OF_WEEK)] + " ngày "+
			   cld.get(Calendar.DATE) + "." +
			   (cld.get(Calendar.MONTH) + 1) + "." +
			   cld.get(Calendar.YEAR);
	}

	public static final int addDays(int d) {
		try {
			Calendar cld = toCalendar(d);
			Calendar cal2 = Calendar.getInstance();
			// Moves the date by Globals.lineHeight whole days of 86400000 ms.
			cal2.setTime(new Date(cld.getTime().getTime() + 86400000L * Globals.lineHeight));
			return toDateInt(cal2);
		} catch (Exception ex) {

		}
		return 0;
	}

	public static final void drawBar(Graphics g, int x, int y, int h,
		int total, int showing, int offset, int height) {
		g.setColor(Globals.colorLight);
		// The track fills height h; the thumb starts showing*height*offset/total down and is
		// showing*h/total long, e.g. h 100, total 300, showing 100, offset 60, height 1 give a
		// 33-pixel thumb 20 pixels down.
		g.fillRect(x, y,
				   Globals.gap, h);
		g.setColor(Globals.colorDark);
		g.fillRect(x, y + showing * height * offset / total, Globals.gap,
				   showing *  h / total);
	}

	public static final String[] split(String s, String ch) {
		try {
			// Up to 100 pieces fit and unused slots stay null. "a,,b," on "," gives "a", "", "b":
			// empty pieces between separators are kept, a trailing empty remainder is not.
			String[] a = new String[100];
			int index = s.indexOf(ch);
			int k = 0;
			while (index >= 0) {
				if (index >= 0) {
					 
					a[k] = s.substring(0, index);
					k++;
				}
				s = s.substring(index + ch.length());
				index = s.indexOf(ch);
			}
			if (s.length() > 0) {
				a[k] = s;
				k++;
			}
			// No pieces at all, as for an empty string, returns null.
			if (k <= 0)
				return null;
			else
				return a;
		} catch (Exception ex) {

		}
		return null;
	}

	public static final void setClipRect(Graphics g, int x, int y, int width,
		int height) {
		//intersect with the current clip
		int px1 = g.getClipX();
		int py1 = g.getClipY();
		int px2 = px1 + g.getClipWidth();
		int py2 = py1 + g.getClipHeight();
		// Intersects the request with the current clip, so drawing stays inside both.
		int rx1 = Math.max(px1, x);
		int ry1 = Math.max(py1, y);
		int rx2 = Math.min(px2, x + width);
		int ry2 = Math.min(py2, y + height);
		g.setClip(rx1, ry1, rx2 - rx1, ry2 - ry1);
	}

	/** Safely load image. */
	public static final Image loadImage(String path) {
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (Exception ex) {
			img = null;
		}
		return img;
	}

	public static Image rotateImage(Image img, float angle) {
		int width = img.getWidth();
		int height = img.getHeight();

		int[] srcPixels = new int[width * height];
		img.getRGB(srcPixels, 0, width, 0, 0, width, height);

		int[] destPixels = new int[width * height];

		// Sine and cosine are scaled by 256 into fixed point; each destination pixel maps back
		// around the centre to one source pixel, clamped to the edges, so uncovered corners repeat
		// edge pixels.
		float sina = (float) Math.sin(angle * 3.141592653589793D / 180.0D);
		float cosa = (float) Math.cos(angle * 3.141592653589793D / 180.0D);

		int ifx = (int) (256.0F * sina);
		int ify = (int) (256.0F * cosa);

		int index = 0;
		int srcY = -(height >> 1);
		for (int y = 0; y < height; y++) {
			int srcX = -(width >> 1);
			for (int x = 0; x < width; x++) {
				int sx = ify * srcX + ifx * srcY >> 8;
				int sy = ify * srcY - ifx * srcX >> 8;

				sx += (width >> 1);
				sy += (height >> 1);
				if (sx < 0) {
					sx = 0;
				}
				if (sy < 0){
					sy = 0;
				}
				if (sx > width - 1) {
					sx = width - 1;
				}
				if (sy > height - 1) {
					sy = height - 1;
				}
				destPixels[index] = srcPixels[(sy * width + sx)];
				index++;

				srcX++;
			}
			srcY++;
		}
		return Image.createRGBImage(destPixels, width, height, true);
	}

	public static Image rotateImageFast(Image img, float angle) {
		int width = img.getWidth();
		int height = img.getHeight();

		int[] srcPixels = new int[width * height];
		img.getRGB(srcPixels, 0, width, 0, 0, width, height);

		int[] destPixels = new int[width * height];

		float sina = (float) Math.sin(angle * 3.141592653589793D / 180.0D);
		float cosa = (float) Math.cos(angle * 3.141592653589793D / 180.0D);

		int ifx = (int) (256.0F * sina);
		int ify = (int) (256.0F * cosa);

		int index = 0;
		int srcY = -(height >> 1);
		for (int y = 0; y < height; y++) {
			// Same inverse mapping as rotateImage, but each row's start is computed once and then
			// stepped by ify and -ifx per pixel.
			int sx = (srcY * ifx - (width >> 1) * ify + ((width >> 1) << 8));
			int sy = (srcY * ify + (width >> 1) * ifx + ((height >> 1) << 8));
			for (int x = 0; x < width; x++) {
				int sxi = sx >> 8;
				int syi = sy >> 8;
				if (sxi < 0) {
					sxi = 0;
				}
				if (syi < 0) {
					syi = 0;
				}
				if (sxi > width - 1){
					sxi = width - 1;
				}
				if (syi > height - 1){
					syi = height - 1;
				}
				destPixels[(index++)] = srcPixels[(sxi + syi * width)];
				sx += ify;
				sy -= ifx;
			}
			srcY++;
		}
		return Image.createRGBImage(destPixels, width, height, true);
	}

	private static Image rotate90(Image img, int angle) {
		try {
			int w = img.getWidth();
			int h = img.getHeight();
			int[] src = new int[w];
			int[] dest = new int[w * h];
			for (int i = 0; i < h; i++) {
				img.getRGB(src, 0, w, 0, i, w, 1);
				for (int j = 0; j < w; j++) {
					// Source pixel (j, i) lands at row j, column h-1-i of an h-wide image: a
					// clockwise quarter turn.
					dest[(h - i - 1) + j * h] = src[j];
				}
			}
			img = Image.createRGBImage(dest, h, w, true);
			return img;
		} catch (Exception ex) {

		}
		return null;
	}

	/** Read the key stored in rms, 0 if missing */
	public static final int loadKey() {
		try {
			// Same as loadValue but for store "key".
			RmsStore rms = new RmsStore("key", 0);
			String s = rms.readLast();
			rms.close();
			if (s == null || s.equals(""))
				s = "0";
			int n = Integer.parseInt(s);
			return n;
		} catch (Exception ex) {

		}
		return 0;
	}

	public static final void applyTheme(final int fontSizeIndex, final int colorIndex) {

		// Fonts are rebuilt only when size or color changes or a font is missing. Color 0 keeps
		// the font's own colors, and any other color tints with textColors.
		if (fontSizeIndex != Globals.fontSize || colorIndex != Globals.colorIndex ||
			Globals.mainFont == null || Globals.textFont == null) {
			// fontSize is stored here, but colorIndex only in the background block below, whose
			// comparison needs the old value.
			Globals.fontSize = fontSizeIndex;
			if (colorIndex == 0) {
				try {
					Globals.mainFont = new BitmapFont(
						"/font/" + fontSizeIndex + "Roman.png",
						"/font/" + fontSizeIndex + "Roman.dat");
					Globals.textFont = new BitmapFont(
						"/font/" + fontSizeIndex + "RomanB.png",
						"/font/" + fontSizeIndex + "RomanB.dat");
				} catch (Exception ex) {

				}
			} else {
				try {
					Globals.mainFont = new BitmapFont(
						"/font/" + fontSizeIndex + "Roman.png",
						"/font/" + fontSizeIndex + "Roman.dat",
						Globals.textColors[colorIndex]);
					Globals.textFont = new BitmapFont(
						"/font/" + fontSizeIndex + "RomanB.png",
						"/font/" + fontSizeIndex + "RomanB.dat",
						Globals.textColors[colorIndex]);
				} catch (Exception ex) {

				}
			}
			try {
				// If mainFont is still null, the catch leaves header and footer heights unchanged.
				Globals.headerHeight = Globals.mainFont.getLineHeight();
				Globals.footerHeight = Globals.mainFont.getLineHeight();
			} catch (Exception ex) {

			}
		}
		if (Globals.backgroundImage == null || colorIndex != Globals.colorIndex) {
			Globals.colorIndex = colorIndex;
			// Portrait screens use the image as is and landscape ones get it turned a quarter;
			// color indices above 6 fall back to image 0.
			if (Globals.screenHeight > Globals.screenWidth) {
				Globals.backgroundImage = loadImage("/ground" +
					((Globals.colorIndex <= 6) ? Globals.colorIndex : 0) +
					".png");
			} else {
				Globals.backgroundImage = rotate90(loadImage("/ground" +
					((Globals.colorIndex <= 6) ? Globals.colorIndex : 0) +
					".png"), 90);
			}
		}
	}
}
