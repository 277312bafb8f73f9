package werewolf.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import werewolf.ressource.Chart;

/**
 * A small undecorated window, in the bottom right corner of the screen,
 * that shows an icon and a message for a while and goes away by itself.
 */
public class Toaster
{
	private static final int TOASTER_WIDTH = 300;
	private static final int TOASTER_HEIGHT = 120;

	/** How long the toaster stays, in milliseconds */
	private final int displayTime;

	/**
	 * @param display_time how long the toaster stays, in seconds
	 */
	public Toaster(double display_time)
	{
		this.displayTime = (int) (display_time * 1000);
	}

	/**
	 * Shows the icon and the message; the toaster closes itself after the display time.
	 */
	public void showToaster(final Icon icon, final String message)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final JWindow window = createWindow(icon, message);
				Timer timer = new Timer(displayTime, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						window.dispose();
					}
				});
				timer.setRepeats(false);
				window.setVisible(true);
				timer.start();
			}
		});
	}

	private JWindow createWindow(Icon icon, String message)
	{
		JWindow window = new JWindow();
		window.setName("toaster");
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		panel.setBackground(Chart.BACKGROUND_COLOR);
		panel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Chart.BORDER_LINE_COLOR, 2),
				BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		panel.add(new JLabel(icon), BorderLayout.WEST);
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setOpaque(false);
		text.setFont(new Font("Dialog", Font.BOLD, 12));
		text.setForeground(new Color(30, 90, 170));
		panel.add(text, BorderLayout.CENTER);
		window.setContentPane(panel);
		window.setSize(new Dimension(TOASTER_WIDTH, TOASTER_HEIGHT));
		Rectangle screen = window.getGraphicsConfiguration().getBounds();
		window.setLocation(screen.x + screen.width - TOASTER_WIDTH - 10,
				screen.y + screen.height - TOASTER_HEIGHT - 40);
		window.setAlwaysOnTop(true);
		return window;
	}
}
