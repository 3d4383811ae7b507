package form.edit;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 The class for displaying a dialog box with some message and providing
 a button to dismiss it.
 */
public class MessageDialog extends Dialog implements ActionListener
{

/**
   The constructor for the MessageDialog dialog.  By default, display
   the text values in the center of the dialog.
   @param owner the owning frame
   @param title of the dialog box
   @param text the message to display in the dialog
   */
    public MessageDialog (Frame owner, String title, String text)
    {
	// The two-argument form centres each line of the message.
	this (owner, title, text, false);
    }

/**
   The constructor for the MessageDialog dialog.
   @param owner the owning frame
   @param title the title of the dialog box
   @param text the message to display in the dialog
   @param left a boolean indicating if message should be left justified.
   */
    public MessageDialog (Frame owner, String title, String text, boolean left)
    {
	// The dialog is modal, so the show() at the end of this constructor returns only after
	// dispose().
	super (owner, title, true);
	new WindowCloser (this);
	GridBagLayout gbag = new GridBagLayout ();
	this.setLayout (gbag);
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridwidth = GridBagConstraints.REMAINDER;

	if (left)
	    constraints.anchor = GridBagConstraints.WEST;

	int index;
	// The size is estimated as 5 plus 20 per line, 25 for the button, 35 for the header and 5
	// more. For example, two lines give 5+40+25+35+5 = 110.
	int height = 5;
	// Each '\n' starts a new Label. A trailing newline adds no empty label, while consecutive
	// newlines do. Empty text shows only the button.
	while (text.length() > 0)
	{
	    index = text.indexOf ('\n');
	    String line;
	    if (index >= 0)
	    {
		line = text.substring (0, index);
		text = text.substring (index+1);
	    }
	    else
	    {
		line = text;
		text = "";
	    }
	    Label lab = new Label(line);
	    gbag.setConstraints(lab,constraints);
	    this.add(lab);
	    height += 20;		// Approximate height of text line.
	}

	// The button is always centered.

	constraints.anchor = GridBagConstraints.CENTER;
	Button ok = new Button ("Continue");
	ok.addActionListener (this);
	gbag.setConstraints(ok,constraints);
	this.add(ok);

	height += 25;		// Approximate height of button.
	height += 35;		// Frame header.
	// The dialog is placed relative to owner, which must not be null.
	this.setBounds(owner.getLocation().x + 30,
	    owner.getLocation().y + 100, 400,
	    height + 5);

	show ();
    }

/**
   Closes the dialog when the button is pushed.
   */
    public void actionPerformed (ActionEvent evt) 
    {
	// The dialog is disposed, not hidden, so each message needs a new instance.
	dispose ();
    }

}
