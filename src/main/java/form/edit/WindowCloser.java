package form.edit;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides its window when the window is closed from its title bar.
 */
public class WindowCloser extends WindowAdapter
{
	private Window window;

	public WindowCloser(Window window)
	{
		this.window = window;
		window.addWindowListener(this);
	}

	public void windowClosing(WindowEvent e)
	{ window.setVisible(false);}
}
