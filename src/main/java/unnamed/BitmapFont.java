/*
 * Draws text with a bitmap font whose glyphs sit side by side in four rows of one image, where the
 * glyph index divided by 60 picks the row. The constructor loads the image and calls loadFont.
 * loadFont picks a table of row start offsets from the size and style in the data path, then reads
 * each glyph's character and width to work out its x offset. findGlyph binary-searches the sorted
 * characters for the glyph index that the width and draw methods use. The color constructor turns
 * the image into four recolored row images, and drawText then draws from those instead.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
    private int defaultWidth;
    private int baseIndex;
    private int lineHeight;
    /**
     * Start offset of each image row within the glyph offset sequence. loadFont replaces it with a
     * table chosen by size and style; other sizes leave it as zeros. Its length of 4 also sets the
     * row count used for pageImages and lineHeight.
     */
    private int[] pageOffsets = new int[] { 0, 0, 0, 0 };
    private static int[] offsetsCase12 = new int[] { 0, 640, 1277, 1948 };
    private static int[] offsetsCase12B = new int[] { 0, 647, 1277, 1983 };
    private int[] offsetsCase13 = new int[] { 0, 653, 1322, 2018 };
    private int[] offsetsCase13B = new int[] { 0, 683, 1337, 2043 };
    private int[] offsetsCase13I = new int[] { 0, 678, 1352, 2072 };
    private static int[] offsetsCase14 = new int[] { 0, 695, 1373, 2106 };
    private static int[] offsetsCase14B = new int[] { 0, 719, 1423, 2200 };
    private int[] offsetsCase15 = new int[] { 0, 726, 1449, 2246 };
    private int[] offsetsCase15B = new int[] { 0, 769, 1521, 2338 };
    private static int[] offsetsCase16 = new int[] { 0, 755, 1490, 2303 };
    private static int[] offsetsCase16B = new int[] { 0, 781, 1536, 2377 };
    private static int[] offsetsCase17 = new int[] { 0, 795, 1561, 2392 };
    private static int[] offsetsCase17B = new int[] { 0, 829, 1620, 2500 };
    private static int[] offsetsCase18 = new int[] { 0, 835, 1645, 2539 };
    private static int[] offsetsCase18B = new int[] { 0, 855, 1696, 2625 };
    private Image[] pageImages;
    private String imagePath;
    /**
     * Full font image. The color constructor sets it to null, which makes drawText use pageImages.
     */
    private Image fontImage;
    private int glyphCount;
    private int[] glyphWidths;
    /**
     * Running x offset of each glyph in file order, with a 4-pixel lead before every glyph.
     */
    private int[] glyphDataOffsets;
    /**
     * After loadFont these characters are in ascending order, and glyphSortIndex holds, at the
     * same position, each glyph's index in file order.
     */
    private char[] glyphChars;
    private int[] glyphSortIndex;
    
    public BitmapFont(String imagePath, String dataPath) {
        this.pageImages = new Image[this.pageOffsets.length];
        this.imagePath = imagePath;
        this.fontImage = Utils.loadImage(this.imagePath);
        this.loadFont(dataPath);
    }
    
    public BitmapFont(final String imagePath, final String dataPath, final int color) {
        this.pageImages = new Image[this.pageOffsets.length];
        this.imagePath = imagePath;
        this.fontImage = Utils.loadImage(this.imagePath);
        this.loadFont(dataPath);
        // One buffer, as wide as the image and one line high, is reused for every row; lineHeight
        // must already be set by loadFont.
        final int[] pixels = new int[this.fontImage.getWidth() * this.lineHeight];
        // pre-render each page row in the given color, background pixel becomes transparent
        for (int i = 0; i < this.pageOffsets.length; ++i) {
            this.fontImage.getRGB(pixels, 0, this.fontImage.getWidth(), 0, i * this.lineHeight, this.fontImage.getWidth(), this.lineHeight);
            // The row's top-left pixel is taken as the background. Matching pixels become fully
            // transparent, and every other pixel becomes the color with alpha forced to 0xFF, so
            // 0x00FF00 gives 0xFF00FF00.
            for (int background = pixels[0], j = 0; j < this.fontImage.getWidth() * this.lineHeight; ++j) {
                if (pixels[j] != background) {
                    pixels[j] = (color & 0xFFFFFF) + -16777216;
                }
                else {
                    pixels[j] = 0;
                }
            }
            this.pageImages[i] = Image.createRGBImage(pixels, this.fontImage.getWidth(), this.lineHeight, true);
        }
        this.fontImage = null;
    }
    
    private void loadFont(final String dataPath) {
        // The two characters at index 6 and 7 of the path are parsed as the font size; a
        // non-numeric pair throws here, outside the try below. A path ending in "B.dat" takes the
        // B table. "BI.dat" does not end in "B.dat", so for sizes 13 and 15 it takes
        // offsetsCase13I instead.
        switch (Integer.parseInt(dataPath.substring(6, 8))) {
            case 12: {
                this.pageOffsets = BitmapFont.offsetsCase12;
                if (dataPath.endsWith("B.dat")) {
                    this.pageOffsets = BitmapFont.offsetsCase12B;
                    break;
                }
                break;
            }
            case 13: {
                this.pageOffsets = this.offsetsCase13;
                if (dataPath.endsWith("B.dat")) {
                    this.pageOffsets = this.offsetsCase13B;
                }
                if (dataPath.endsWith("BI.dat")) {
                    this.pageOffsets = this.offsetsCase13I;
                    break;
                }
                break;
            }
            case 14: {
                this.pageOffsets = BitmapFont.offsetsCase14;
                if (dataPath.endsWith("B.dat")) {
                    this.pageOffsets = BitmapFont.offsetsCase14B;
                    break;
                }
                break;
            }
            case 15: {
                this.pageOffsets = this.offsetsCase15;
                if (dataPath.endsWith("B.dat")) {
                    this.pageOffsets = this.offsetsCase15B;
                }
                if (dataPath.endsWith("BI.dat")) {
                    this.pageOffsets = this.offsetsCase13I;
                    break;
                }
                break;
            }
            case 16: {
                this.pageOffsets = BitmapFont.offsetsCase16;
                if (dataPath.endsWith("B.dat")) {
                    this.pageOffsets = BitmapFont.offsetsCase16B;
                    break;
                }
                break;
            }
            case 17: {
                this.pageOffsets = BitmapFont.offsetsCase17;
                if (dataPath.endsWith("B.dat")) {
                    this.pageOffsets = BitmapFont.offsetsCase17B;
                    break;
                }
                break;
            }
            case 18: {
                this.pageOffsets = BitmapFont.offsetsCase18;
                if (dataPath.endsWith("B.dat")) {
                    this.pageOffsets = BitmapFont.offsetsCase18B;
                }
                break;
            }
        }
        try {
            // The data holds a short glyph count, then a char and a short width for each glyph.
            // Any exception, including a missing resource, is swallowed and leaves the fields as
            // far as loading got.
            final DataInputStream dataInputStream = new DataInputStream(this.getClass().getResourceAsStream(dataPath));
            this.glyphCount = dataInputStream.readShort();
            this.glyphWidths = new int[this.glyphCount];
            this.glyphChars = new char[this.glyphCount];
            this.glyphDataOffsets = new int[this.glyphCount];
            this.glyphSortIndex = new int[this.glyphCount];
            this.glyphDataOffsets[0] = 0;
            for (int i = 0; i < this.glyphCount; ++i) {
                this.glyphSortIndex[i] = i;
                this.glyphChars[i] = dataInputStream.readChar();
                this.glyphWidths[i] = dataInputStream.readShort();
                if (i > 0) {
                    // For example, widths 5 and 7 give offsets 4, 13 and 24: each glyph starts 4
                    // pixels after the previous one ends.
                    this.glyphDataOffsets[i] = this.glyphDataOffsets[i - 1] + this.glyphWidths[i - 1] + 4;
                }
                else {
                    this.glyphDataOffsets[i] = 4;
                }
            }
            // With four rows, an image 64 pixels high gives a line height of 16.
            this.lineHeight = this.fontImage.getHeight() / this.pageOffsets.length;
            this.defaultWidth = this.glyphWidths[this.baseIndex = 0];
            // sort chars for binary search, keeping their original glyph index
            for (int i = 0; i < this.glyphCount - 1; ++i) {
                for (int j = i + 1; j < this.glyphCount; ++j) {
                    if (this.glyphChars[i] > this.glyphChars[j]) {
                        final char c = this.glyphChars[i];
                        this.glyphChars[i] = this.glyphChars[j];
                        this.glyphChars[j] = c;
                        final int tmpIndex = this.glyphSortIndex[i];
                        this.glyphSortIndex[i] = this.glyphSortIndex[j];
                        this.glyphSortIndex[j] = tmpIndex;
                    }
                }
            }
            dataInputStream.close();
        }
        catch (Exception ex) {}
    }
    
    /**
     * Binary search over the half-open range [low, high) of sorted characters. An exact hit at mid
     * returns at once; otherwise the range narrows to one candidate, which is checked last. A
     * character not in the font yields 0, so it is measured and drawn as glyph 0. At least one
     * glyph must exist, since glyphChars[low] is always read.
     */
    private int findGlyph(final char c) {
        int low = 0;
        int high = this.glyphCount;
        while (low < high - 1) {
            final int mid = (high + low) / 2;
            if (this.glyphChars[mid] > c) {
                high = mid;
            }
            else {
                if (this.glyphChars[mid] >= c) {
                    return this.glyphSortIndex[mid];
                }
                low = mid;
            }
        }
        if (this.glyphChars[low] == c) {
            return this.glyphSortIndex[low];
        }
        return 0;
    }
    
    /**
     * Returns the width of the glyph findGlyph picks, which is glyph 0 for characters not in the
     * font.
     */
    public final int charWidth(final char c) {
        final int index;
        if ((index = this.findGlyph(c)) == -1) {
            return this.defaultWidth;
        }
        return this.glyphWidths[index];
    }
    
    /**
     * Sums charWidth over the string; an empty string gives 0.
     */
    public final int stringWidth(final String s) {
        int total = 0;
        for (int length = s.length(), i = 0; i < length; ++i) {
            total += this.charWidth(s.charAt(i));
        }
        return total;
    }
    
    public final int getLineHeight() {
        return this.lineHeight;
    }
    
    public final void drawText(final Graphics graphics, final String s, final int x, final int y, final int anchor) {
        // The caller's clip is saved so that each glyph can draw under its own clip, and the
        // original is restored at the end.
        final int clipX = graphics.getClipX(), clipY = graphics.getClipY(), clipWidth = graphics.getClipWidth(), clipHeight = graphics.getClipHeight();
        final int clipRight = clipX + clipWidth, clipBottom = clipY + clipHeight;
        int drawX = x;
        int drawY = y;
        // Any anchor other than these draws from left and top.
        if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
            // Centering shifts left by half the string width, rounded down, so a width of 41 moves
            // x left by 20.
            drawX -= this.stringWidth(s) >> 1;
        }
        else if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
            drawX -= this.stringWidth(s);
        }
        if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
            drawY -= this.lineHeight >> 1;
        }
        else if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
            drawY -= this.lineHeight;
        }
        for (int i = 0; i < s.length(); ++i) {
            final int glyph = this.findGlyph(s.charAt(i));
            final int glyphWidth = this.glyphWidths[glyph], glyphOffset = this.glyphDataOffsets[glyph];
            // The clip is the overlap of this glyph's cell, glyphWidth by lineHeight at drawX and
            // drawY, with the caller's clip, so only this glyph's part of the image shows.
            final int max = Math.max(clipX, drawX), max2 = Math.max(clipY, drawY);
            final int min = Math.min(drawX + glyphWidth, clipRight);
            graphics.setClip(max, max2, min - max, Math.min(drawY + this.lineHeight, clipBottom) - max2);
            // every 60 glyphs form one row (page) of the font image
            final int srcX = glyphOffset - this.pageOffsets[glyph / 60];
            // Example: glyph 75 is on row 1, so srcX is its offset minus pageOffsets[1]. The whole
            // image is drawn lineHeight pixels higher so that row 1 lines up with drawY.
            final int pageY = drawY - this.lineHeight * (glyph / 60);
            if (this.fontImage != null) {
                graphics.drawImage(this.fontImage, drawX - srcX, pageY, 0);
            }
            else {
                // A recolored image holds a single row, so it is drawn at drawY with no vertical
                // shift.
                graphics.drawImage(this.pageImages[glyph / 60], drawX - srcX, drawY, 0);
            }
            drawX += glyphWidth;
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    /**
     * Ignores anchor and always centers the string on x with its top at y. Each glyph is cut from
     * the image Utils.loadImage returns for imagePath, recolored the same way as in the color
     * constructor, and drawn as its own image, so this works after either constructor.
     */
    public final void drawTextColored(final Graphics graphics, String string, final int x, final int y, final int anchor, final int color) {
        final int clipX = graphics.getClipX(), clipY = graphics.getClipY(), clipWidth = graphics.getClipWidth(), clipHeight = graphics.getClipHeight();
        final int clipRight = clipX + clipWidth, clipBottom = clipY + clipHeight;
        int drawX = x - (this.stringWidth(string) >> 1);
        int drawY = y;
        for (int i = 0; i < string.length(); ++i) {
            final int glyph = this.findGlyph(string.charAt(i));
            final int glyphWidth = this.glyphWidths[glyph], glyphOffset = this.glyphDataOffsets[glyph];
            final int max = Math.max(clipX, drawX), max2 = Math.max(clipY, drawY);
            final int min = Math.min(drawX + glyphWidth, clipRight);
            graphics.setClip(max, max2, min - max, Math.min(drawY + this.lineHeight, clipBottom) - max2);
            final int srcX = glyphOffset - this.pageOffsets[glyph / 60];
            final int srcY = this.lineHeight * (glyph / 60);
            final int[] pixels = new int[glyphWidth * this.lineHeight];
            Image image = Utils.loadImage(this.imagePath);
            // A scan length equal to glyphWidth copies just this glyph's cell from its row into
            // the buffer.
            image.getRGB(pixels, 0, glyphWidth, srcX, srcY, glyphWidth, this.lineHeight);
            final int background = pixels[0];
            for (int j = 0; j < glyphWidth * this.lineHeight; ++j) {
                if (pixels[j] != background) {
                    pixels[j] = ((color & 0xFFFFFF) + -16777216);
                }
                else {
                    pixels[j] = 0;
                }
            }
            graphics.drawImage(Image.createRGBImage(pixels, glyphWidth, this.lineHeight, true), drawX, drawY, 0);
            drawX += glyphWidth;
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
