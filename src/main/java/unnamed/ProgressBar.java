/*
 * Animates two bars over the content area. After start, for 350 ms a top bar grows down from the
 * header and a bottom bar grows up from the footer, each to half the area's height. For another
 * 350 ms they shrink back, and then running and Globals.busy are cleared.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar {
    private int timeLeft;
    private int duration;
    public boolean running;
    public boolean reversing;

    public final void start() {
        this.running = true;
        Globals.busy = true;
        this.duration = 350;
        this.timeLeft = this.duration;
        this.reversing = true;
    }

    public final void tick(long elapsed) {
        if(this.running) {
            this.timeLeft = (int)(this.timeLeft - elapsed);
            if(this.timeLeft <= 0) {
                if(this.reversing) {
                    this.timeLeft = this.duration;
                    this.reversing = false;
                }
                else {
                    Globals.busy = false;
                    this.running = false;
                }
            }
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(Globals.backgroundColors[Globals.colorIndex]);
        int height;
        if(this.reversing) {
            // With a 300-pixel content area and 175 ms left in the first phase, the height is 175
            // * 300 / 700 = 75.
            height = (this.duration - this.timeLeft) * (Globals.screenHeight - Globals.headerHeight - Globals.footerHeight) / (this.duration * 2);
        }
        else {
            height = this.timeLeft * (Globals.screenHeight - Globals.headerHeight - Globals.footerHeight) / (this.duration * 2);
        }
        
        graphics.fillRect(0, Globals.headerHeight, Globals.screenWidth, height);
        graphics.fillRect(0, Globals.screenHeight - Globals.footerHeight - height + 1, Globals.screenWidth, height);
    }
}
