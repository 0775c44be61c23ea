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
    String str = getAppProperty("MIDlet-Version");
    
    // The canvas is created on every start, so each resume after a pause builds a fresh canvas and
    // loop thread.
    this.mMainCanvas = new MainCanvas(this);
    str = this.mMainCanvas.getPlatformId();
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
