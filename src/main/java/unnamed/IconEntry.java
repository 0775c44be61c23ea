/*
 * List entry holding an index, a label and an icon that is loaded from a resource path at
 * construction.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class IconEntry {
    public Image icon;
    public int index;
    public String label;

    public IconEntry(int index, String label, String imagePath) {
        super();
        this.index = index;
        this.label = label;
        this.icon = Utils.loadImage(imagePath);
    }
}
