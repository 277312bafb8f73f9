package werewolf.ui;

import java.awt.Dimension;
import java.awt.Point;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;

import werewolf.ressource.MyPreferences;
import werewolf.ressource.Resource;

/**
 * A single splash window, reached through the static instance field.
 */
public class TestSplashScreen extends SplashScreen {

	private static final long serialVersionUID = 1L;
	/**
	 * The wolf sound provided for the jingle
	 */
	private static final String JINGLE_FILENAME = "wolf.wav";

	/**
	 * File name of the image that is displayed at the center of the splash
	 * screen.
	 */
	private static final String IMAGE_FILENAME = "test.jpg";

	/**
	 * Width and Height of the splash screen.
	 */
	private static final int IMAGE_WIDTH = 450;
	private static final int IMAGE_HEIGHT = 459;

	public static TestSplashScreen instance = null;
	private static boolean audio = false;
	private static Clip clip = null;

	/**
	 * Image displayed at the center of the splash screen.
	 */
	private static final ImageIcon myImage = new ImageIcon(
			Resource.class.getResource(IMAGE_FILENAME));

	/*
	 * Shows the splash screen only once, and keeps it displayed while the
	 * given thread (the narval model construction) is alive, and while the
	 * jingle plays if the jingle is enabled.
	 */
	public static void runOnce(Thread t) {
		// The audio flag is read before the instance check, so it is refreshed even on later calls
		// that show nothing.
		audio = MyPreferences.isJingle();

		// Only the first call builds and shows the window; later calls return at once.
		if (instance == null) {
			instance = new TestSplashScreen();
			if (audio) {
				clip = playJingle();
			}
			// Blocks the caller until t has ended and, with the jingle on, until the extra wait is
			// over.
			instance.execUntil(t);
		}

	}

	public static void runOnce() {
		runOnce(MyPreferences.isJingle());
	}

	/*
	 * Shows the splash screen only once, and fills its progress bar once.
	 */
	public static void runOnce(boolean audio) {
		TestSplashScreen.audio = audio;
		if (instance == null) {
			instance = new TestSplashScreen();
			if (audio) {
				clip = playJingle();
			}

			instance.start();
		}
	}

	private TestSplashScreen() {
		super(myImage, IMAGE_WIDTH, IMAGE_HEIGHT);
		setLocationRelativeTo(null);
		// The bar has 700 steps with the jingle and 100 without, the same bound start() counts to.
		setProgressMax(audio ? 700 : 100);
		setScreenVisible(true);
	}

	public static Point getSplashLocation() {
		return instance.getLocation();
	}

	public static Dimension getSplashDimension() {
		return instance.getSize();
	}

	/**
	 * Start the Splash Window increasing the home_made progress bar
	 */
	private void start() {
		// Each step sleeps 4 ms, so filling takes about 0.4 s without the jingle and about 2.8 s
		// with it.
		for (int i = 0; i <= (audio ? 700 : 100); i++) {
			try {
				Thread.sleep(4);
			} catch (InterruptedException ex1) {
			}

			instance
					.setProgress(" Wolf Graphical Tool is building ",
							i);
		}
	}

	/*
	 * This function increasing the progress bar
	 */
	private void execUntil(Thread t) {
		int i = 0;
		// After t ends, i rises by 2 per 10 ms pass (once in the branch, once in setProgress).
		// Starting from 0, the jingle wait therefore lasts about 500 passes, about 5 s. If t ran
		// long enough for i to pass 1000, there is no extra wait.
		while (t.isAlive() || (audio && i < 1000)) {
			try {
				if (t.isAlive()) {
					// join(10) waits at most 10 ms, so the bar keeps moving while t runs.
					t.join(10);
				} else if (audio) {
					i++;
					Thread.sleep(10);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			instance.setProgress("Waiting Narval Model Builds", i++);
		}
	}

	public static boolean exit() {
		instance.setScreenVisible(false);
		try {
			// When there is no clip (jingle off, or it failed to load), the null access falls into
			// the catch and false is returned. The window is hidden either way.
			clip.flush();
			clip.stop();
			clip.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static Clip playJingle() {
		Clip clip = null;

		try {
			AudioInputStream audio_input_stream = AudioSystem
					.getAudioInputStream(Resource.class
							.getResource(JINGLE_FILENAME));
			clip = AudioSystem.getClip(AudioSystem.getMixer(null)
					.getMixerInfo());
			clip.open(audio_input_stream);
			// Once open has loaded the audio into the clip, the stream is no longer needed before
			// start.
			audio_input_stream.close();
			clip.start();
		} catch (Exception e) {
		}
		// Any failure while loading leaves the result null, and the splash runs silently.
		return clip;

	}
}
