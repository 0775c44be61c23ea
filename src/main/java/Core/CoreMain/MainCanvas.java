/*
 * Runs the app's full-screen canvas: it sizes and paints a SplashCanvas engine, remaps raw key
 * codes before passing them on, and drives the engine from a frame loop thread. startLoop starts a
 * thread in run; each frame that thread may request a garbage collection, replays a held direction
 * key, calls engine.update with the elapsed milliseconds and requests a repaint. stopLoop ends the
 * loop by clearing the flag it checks. keyPressed and keyReleased share the held-key and repeat
 * fields with that loop. getPlatformId builds a semicolon-separated string from system properties
 * and class probes.
 */
package Core.CoreMain;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Globals;
import unnamed.ImageScreen;
import unnamed.RmsStore;
import unnamed.SplashCanvas;
import unnamed.VietnameseKeyMap;

public final class MainCanvas
  extends Canvas
  implements Runnable
{
  /**
   * Receives every paint, key press, key release and update call; it is set once, in the
   * constructor, with an ImageScreen as its first screen.
   */
  private SplashCanvas engine;
  private boolean running;
  /**
   * Mapped key code that run auto-repeats, or 0 when none; keyPressed sets it and keyReleased
   * clears it.
   */
  private int heldKey = 0;
  private int repeatCounter = 0;
  /**
   * Frames between repeats: 8 before the first repeat, then 6 until a release restores 8.
   */
  private int repeatPeriod = 8;
  /**
   * Time of the previous frame, which run uses to give engine.update the elapsed milliseconds.
   */
  private long lastFrameTime;
  
  public MainCanvas(MIDlet midlet)
  {
    this.engine = new SplashCanvas(midlet);
    // The static screen size is set before the ImageScreen is created.
    SplashCanvas.setScreenSize(getWidth(), getHeight());
    this.engine.setScreen(new ImageScreen(this.engine));
    setFullScreenMode(true);
    this.running = false;
  }
  
  public final void startLoop()
  {
    this.running = true;
    // Each call starts a new thread running run; that loop exits once stopLoop clears running.
    new Thread(this).start();
  }
  
  public final void stopLoop()
  {
    // Only clears the flag, so the loop thread finishes its current frame, including its sleep,
    // before it stops.
    this.running = false;
  }
  
  public final void paint(Graphics g)
  {
    // The size is set again on every paint so that a changed canvas size reaches the engine.
    SplashCanvas.setScreenSize(getWidth(), getHeight());
    // The clip is reset to the whole canvas so the engine can draw everywhere, whatever region the
    // repaint covered.
    g.setClip(0, 0, getWidth(), getHeight());
    this.engine.paint(g);
  }
  
  public final void keyPressed(int keyCode)
  {
    // While Globals.busy is set, presses are dropped, but releases still reach the engine.
    if (!Globals.busy){
      // RESULT_NONE acts as the key-layout mode: 0 means not yet chosen, so the first press
      // decides it. A raw -20 resets VietnameseKeyMap's codes and picks mode 2; any other code
      // picks mode 1. The choice is passed to an RmsStore named "key" as decimal text.
      if (VietnameseKeyMap.RESULT_NONE == 0) {
        if (keyCode == -20)
        {
          VietnameseKeyMap.resetCodes();
          VietnameseKeyMap.RESULT_NONE = 2;
        }
        else
        {
          VietnameseKeyMap.RESULT_NONE = 1;
        }
        new RmsStore("key", 1, VietnameseKeyMap.RESULT_NONE + "");
      }
      else if (VietnameseKeyMap.RESULT_NONE == 2)
      {
        // In mode 2 the raw codes -21 and -22 become KEY_SOFT_LEFT and KEY_SOFT_RIGHT before
        // any further handling.
        if ((keyCode == -21) || (keyCode == -22)) {
          if (keyCode == -21)
          {
            keyCode = VietnameseKeyMap.KEY_SOFT_LEFT;
          }
          else if (keyCode == -22)
          {
            keyCode = VietnameseKeyMap.KEY_SOFT_RIGHT;
          }
        }
      }
      // Only these four codes are auto-repeated by run, and the code stored is the one after
      // soft-key mapping.
      if ((keyCode == VietnameseKeyMap.KEY_UP) || (keyCode == VietnameseKeyMap.KEY_DOWN) || (keyCode == VietnameseKeyMap.RESULT_EMPTY) || (keyCode == VietnameseKeyMap.KEY_LEFT)) {
        this.heldKey = keyCode;
      }
      this.engine.pressKey(keyCode);
    }
  }
  
  public final void keyReleased(int i)
  {
    // Any release stops auto-repeat and restores the 8-frame first delay, whichever key was
    // released.
    this.heldKey = 0;
    this.repeatCounter = 0;
    this.repeatPeriod = 8;
    this.engine.releaseKey(i);
  }
  
  public final void run()
  {
    // Starting 10 ms back makes the first deltaTime about 10 rather than 0.
    this.lastFrameTime = (System.currentTimeMillis() - 10L);
    
    long lastGCTime = this.lastFrameTime;
    while (this.running) {
      try
      {
        long now = System.currentTimeMillis();
        // A collection is requested at most once per 2000 ms, and this is checked once per frame.
        if (now - lastGCTime > 2000L) {
          System.gc();
          lastGCTime = now;
        }
        long deltaTime = now - this.lastFrameTime;
        this.lastFrameTime = now;
        // auto-repeat of a held direction key
        if (this.heldKey != 0)
        {
          // Trace: with a period of 8 the counter runs 1 to 7 and wraps to 0 on the eighth frame.
          // That fires a repeat and switches the period to 6, after which a repeat fires every
          // sixth frame while the key stays held.
          this.repeatCounter = ((this.repeatCounter + 1) % this.repeatPeriod);
          if (this.repeatCounter % this.repeatPeriod == 0) {
            this.repeatPeriod = 6;
            // The repeat calls keyPressed on the loop thread, so it passes the busy check and
            // reaches the engine like a real press.
            keyPressed(this.heldKey);
          }
        }
        // deltaTime is the wall-clock gap since the previous frame, and it includes the previous
        // sleep.
        this.engine.update(deltaTime);
        repaint();
        // Globals.framePeriod is the sleep between frames; any exception is printed and the loop
        // goes on.
        Thread.sleep(Globals.framePeriod);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  public final String getPlatformId()
  {
    // Each segment is appended inside its own try, so a failure drops only that segment. A null
    // IMEI property makes substring throw, so that segment is skipped. A null hostname or locale
    // is concatenated as the text "null", so those segments are always added. Each IMEI segment
    // keeps only the first character, followed by a fixed tag.
    String platform = "";
    try
    {
      platform = platform + System.getProperty("com.samsung.imei").substring(0, 1) + ";" + "SS" + ";";
    }
    catch (Exception ex) {}
    try
    {
      platform = platform + System.getProperty("microedition.hostname") + ";" + "0" + ";";
    }
    catch (Exception ex) {}
    try
    {
      platform = platform + System.getProperty("microedition.locale") + ";" + "1" + ";";
    }
    catch (Exception ex) {}
    try
    {
      platform = platform + System.getProperty("phone.imei").substring(0, 1) + ";" + "N" + ";";
    }
    catch (Exception ex) {}
    try
    {
      platform = platform + System.getProperty("com.nokia.IMEI").substring(0, 1) + ";" + "N" + ";";
    }
    catch (Exception ex) {}
    try
    {
      platform = platform + System.getProperty("com.sonyericsson.imei").substring(0, 1) + ";" + "SN" + ";";
    }
    catch (Exception ex) {}
    try
    {
      platform = platform + System.getProperty("IMEI").substring(0, 1) + ";" + "M" + ";";
    }
    catch (Exception ex) {}
    try
    {
      platform = platform + System.getProperty("com.motorola.IMEI").substring(0, 1) + ";" + "M" + ";";
    }
    catch (Exception ex) {}
    try
    {
      platform = platform + System.getProperty("com.siemens.imei").substring(0, 1) + ";" + "S" + ";";
    }
    catch (Exception ex) {}
    try
    {
      // The platform name is appended as it is. The first of these substrings it contains picks
      // the suffix; with no match, the method ends by appending "NA".
      platform = platform + System.getProperty("microedition.platform");
      if (platform.indexOf("Nokia") != -1)
      {
        platform = platform + "#nokia1";
        return platform;
      }
      if (platform.indexOf("SonyEricsson") != -1)
      {
        platform = platform + "#sonyericsson1";
        return platform;
      }
      if (platform.indexOf("SunMicrosystems") != -1)
      {
        platform = platform + "sun1";
        return platform;
      }
      if (platform.indexOf("intent") != -1)
      {
        platform = platform + "intent1";
        return platform;
      }
    }
    catch (Throwable ex)
    {
      // If the block above throws, vendor classes are probed in turn with Class.forName. The first
      // class that loads picks the suffix, and any failed probe moves on to the next.
      try
      {
        Class.forName("com.#nokia.mid.ui.FullCanvas");
        platform = platform + "#nokia";
        return platform;
      }
      catch (Throwable ex1)
      {
        try
        {
          Class.forName("com.samsung.util.Vibration");
          platform = platform + "#samsung";
          return platform;
        }
        catch (Throwable ex2)
        {
          try
          {
            Class.forName("com.motorola.multimedia.Vibrator");
            platform = platform + "#motorola";
            return platform;
          }
          catch (Throwable ex3)
          {
            try
            {
              Class.forName("com.motorola.graphics.j3d.Effect3D");
              platform = platform + "#motorola";
              return platform;
            }
            catch (Throwable ex4)
            {
              try
              {
                Class.forName("com.motorola.multimedia.Lighting");
                platform = platform + "#motorola";
                return platform;
              }
              catch (Throwable ex5)
              {
                try
                {
                  Class.forName("com.motorola.multimedia.FunLight");
                  platform = platform + "#motorola";
                  return platform;
                }
                catch (Throwable ex6)
                {
                  try
                  {
                    // The soft-key name check tries codes -21, then 21, then 20. A name without
                    // "SOFT" gives "intent" and one with it gives "#motorola"; an exception from
                    // getKeyName moves on to the next code.
                    if (getKeyName(-21).toUpperCase().indexOf("SOFT") < 0)
                    {
                      platform = platform + "intent";
                      return platform;
                    }
                    platform = platform + "#motorola";
                    return platform;
                  }
                  catch (Throwable ex7)
                  {
                    try
                    {
                      if (getKeyName(21).toUpperCase().indexOf("SOFT") < 0)
                      {
                        platform = platform + "intent";
                        return platform;
                      }
                      platform = platform + "#motorola";
                      return platform;
                    }
                    catch (Throwable ex8)
                    {
                      try
                      {
                        if (getKeyName(20).toUpperCase().indexOf("SOFT") < 0)
                        {
                          platform = platform + "intent";
                          return platform;
                        }
                        platform = platform + "#motorola";
                        return platform;
                      }
                      catch (Throwable ex9)
                      {
                        try
                        {
                          Class.forName("com.siemens.mp.io.File");
                          platform = platform + "#siemens";
                          return platform;
                        }
                        catch (Throwable ex10)
                        {
                          try
                          {
                            Class.forName("mmpp.media.MediaPlayer");
                            platform = platform + "#lg";
                            return platform;
                          }
                          catch (Throwable ex11)
                          {
                            try
                            {
                              Class.forName("mmpp.phone.Phone");
                              platform = platform + "#lg";
                              return platform;
                            }
                            catch (Throwable ex12)
                            {
                              try
                              {
                                Class.forName("mmpp.lang.MathFP");
                                platform = platform + "#lg";
                                return platform;
                              }
                              catch (Throwable ex13)
                              {
                                try
                                {
                                  Class.forName("mmpp.media.BackLight");
                                  platform = platform + "#lg";
                                  return platform;
                                }
                                catch (Throwable ex14)
                                {
                                  try
                                  {
                                    Class.forName("net.rim.device.api.ui.UiApplication");
                                    platform = platform + "blackberry";
                                    return platform;
                                  }
                                  catch (Throwable ex15) {}
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached when no platform substring matched, or when every probe in the fallback chain
    // failed.
    return platform + "NA";
  }
}
