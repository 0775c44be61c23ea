package Core.CoreMain;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet
  extends MIDlet
{
  public MainCanvas mMainCanvas;
  
  public MainMIDlet() {}
  
  public void startApp()
  {
    // The canvas is created on the first start only; a resume after a pause keeps it and starts a
    // new loop thread.
    if (this.mMainCanvas == null) {
      this.mMainCanvas = new MainCanvas(this);
      this.mMainCanvas.getPlatformId();
    }
    Display.getDisplay(this).setCurrent(this.mMainCanvas);
    this.mMainCanvas.startLoop();
  }
  
  public void pauseApp()
  {
    this.mMainCanvas.stopLoop();
  }
  
  public void destroyApp(boolean flag)
  {
    this.mMainCanvas.stopLoop();
    System.gc();
  }
}
