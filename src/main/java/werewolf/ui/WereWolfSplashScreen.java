/*
 * Shows one splash window with a progress bar and can play a jingle, keeping the window, audio
 * flag and clip in static state. The first runOnce call builds the window and then either runs a
 * fixed progress animation or waits on a given thread; later calls only update the audio flag.
 * exit hides the window and releases the clip.
 */
package werewolf.ui;

import java.awt.Dimension;
import java.awt.Point;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;

import werewolf.ressource.MyPreferences;
import werewolf.ressource.Resource;

public class WereWolfSplashScreen extends SplashScreen {

  private static final long serialVersionUID = 1L;

  private static final String JINGLE_FILENAME = "wolf.wav";

  private static final String IMAGE_FILENAME = "licorne03.jpg";

  private static final int IMAGE_WIDTH = 640;

  private static final int IMAGE_HEIGHT = 480;

  public static WereWolfSplashScreen instance = null;
  private static boolean audio = false;
  private static Clip clip = null;

  private static final ImageIcon myImage = new ImageIcon(Resource.class.getResource(IMAGE_FILENAME));

  /**
   * Blocks until thread t ends; with the jingle on, it then keeps the window up for extra 10 ms
   * ticks.
   */
  public static void runOnce(Thread t) {
    audio = MyPreferences.isJingle();
    if (instance == null) {
      instance = new WereWolfSplashScreen();
      if (audio) {
        clip = playJingle();
      }
      instance.execUntil(t);
    }
  }

  public static void runOnce() {
    runOnce(MyPreferences.isJingle());
  }

  public static void runOnce(boolean audio) {
    WereWolfSplashScreen.audio = audio;
    if (instance == null) {
      instance = new WereWolfSplashScreen();
      if (audio) {
        clip = playJingle();
      }
      instance.start();
    }
  }

  private WereWolfSplashScreen() {
    super(myImage, IMAGE_WIDTH, IMAGE_HEIGHT);
    setLocationRelativeTo(null);
    // With audio, start runs 701 steps of 4 ms, about 2.8 s, against about 0.4 s for 101 steps
    // without.
    setProgressMax(audio ? 700 : 100);
    setScreenVisible(true);
  }

  public static Point getSplashLocation() {
    return instance.getLocation();
  }

  public static Dimension getSplashDimension() {
    return instance.getSize();
  }

  private void start() {
    for (int i = 0; i <= (audio ? 700 : 100); i++) {
      try {
        Thread.sleep(4);
      } catch (InterruptedException ex) {
      }
      instance.setProgress(" Wolf Graphical Tool is building ", i);
    }
  }

  private void execUntil(Thread t) {
    int i = 0;
    while (t.isAlive() || audio && i < 1000) {
      try {
        if (t.isAlive()) {
          t.join(10);
        } else if (audio) {
          // In this phase i rises by two per pass, once here and once in setProgress, so the tail
          // lasts about 500 ticks.
          i++;
          Thread.sleep(10);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      instance.setProgress("Waiting Narval Model Builds", i++);
    }

  }

  /**
   * Returns false if stopping the clip throws, as when no jingle was played and clip is null; the
   * window is hidden either way.
   */
  public static boolean exit() {
    instance.setScreenVisible(false);

    try {
      clip.flush();
      clip.stop();
      clip.close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

/**
 * Failures while loading or opening the sound are swallowed, so the result may be null or an
 * unopened clip.
 */
private static Clip playJingle() {
    Clip clip = null;
    try {
        AudioInputStream audio_input_stream = AudioSystem.getAudioInputStream(
                Resource.class.getResource(JINGLE_FILENAME));
        clip = AudioSystem.getClip(AudioSystem.getMixer(null).getMixerInfo());
        clip.open(audio_input_stream);
        audio_input_stream.close();
        clip.start();
    } catch (Exception e) {
    }
    return clip;
}
}
