/*
 * Shows a modal dialog for editing six form-wide properties held in a PropertyData object. The
 * constructor builds one labelled text field per property, then init copies the current values
 * from that object into the fields. On OK, actionPerformed writes each field back to the object.
 * On Cancel, it reloads the fields from the object instead. Either way the dialog is hidden rather
 * than disposed, so it can be shown again with the same fields.
 */
package form.edit;

import form.data.PropertyData;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 The class for displaying properties of the Form as a whole (as opposed to elements of the 
 Form).
 */
public class FormProperties extends Dialog implements ActionListener, KeyListener, MouseListener
{
	/**
	 * Shared with the caller: OK writes into this object, and init and Cancel read from it.
	 */
	private PropertyData pd;

	private static String thisTitle = "Form Properties";

	/**
	 * Each field is filled by init and copied back only when OK is pressed.
	 */
	private TextField codebase, name, title, cgiLocation, width, height;
	/**
	 The constructor for the FormProperties dialog.
	 @param pd PropertyData of Form
	 @param owner the owning frame
	 */
	public FormProperties(PropertyData pd, Frame owner)
	{
		// The true flag makes the dialog modal, so it blocks input to the owner until it is
		// hidden.
		super(owner, thisTitle, true);
	    new WindowCloser (this);
		this.pd = pd;
		addMouseListener(this);
		GridBagLayout gbag = new GridBagLayout ();
		this.setLayout (gbag);
		GridBagConstraints constraints = new GridBagConstraints();
		// REMAINDER ends the row after each component, so every label and field gets its own
		// full-width row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// The BOTH fill and a weightx of 1.0 make each row stretch with the dialog's width.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		Label lab = new Label("Codebase");
		gbag.setConstraints(lab,constraints);
		this.add(lab);
		codebase = new TextField();
		gbag.setConstraints(codebase,constraints);
		this.add(codebase);
		lab = new Label("Name");
		gbag.setConstraints(lab,constraints);
		this.add(lab);
		name = new TextField();
		gbag.setConstraints(name,constraints);
		this.add(name);
		lab = new Label("Title");
		gbag.setConstraints(lab,constraints);
		this.add(lab);
		title = new TextField();
		gbag.setConstraints(title,constraints);
		this.add(title);
		lab = new Label("CGI Location");
		gbag.setConstraints(lab,constraints);
		this.add(lab);
		cgiLocation = new TextField();
		gbag.setConstraints(cgiLocation,constraints);
		this.add(cgiLocation);
		lab = new Label("Height");
		gbag.setConstraints(lab,constraints);
		this.add(lab);
		height = new TextField();
		gbag.setConstraints(height,constraints);
		this.add(height);
		lab = new Label("Width");
		gbag.setConstraints(lab,constraints);
		this.add(lab);
		width = new TextField();
		gbag.setConstraints(width,constraints);
		this.add(width);
		// A gridwidth of 1 lets OK and Cancel sit side by side on the last row.
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = 1;
		Button but = new Button("OK");
		but.setActionCommand("ok");
		but.addActionListener(this);
		gbag.setConstraints(but,constraints);
		this.add(but);
		but = new Button("Cancel");
		but.setActionCommand("cancel");
		but.addActionListener(this);
		gbag.setConstraints(but,constraints);
		this.add(but);
		// The size is fixed at 400 by 400 and does not depend on the content.
		this.setBounds(30,20,400,400);
		// Called last so that the fields already exist when init fills them.
		init();
	}

/**
   Initialize the properties
   */
	public void init ()
	{
		codebase.setText(pd.getCodebase());
		name.setText(pd.getName());
		title.setText(pd.getTitle());
		cgiLocation.setText(pd.getCgiLocation());
		width.setText(pd.getWidth());
		height.setText(pd.getHeight());
	}

	/**
   Handles events for the FormProperties dialog box.
   "ok" stores the fields, "cancel" restores them; either way the dialog is hidden.
   */
	public void actionPerformed(ActionEvent event)
	{
		// Any command other than "ok" or "cancel" changes nothing but still hides the dialog.
		if(event.getActionCommand().equals("ok"))
		{
			pd.setCodebase(codebase.getText());
			pd.setName(name.getText());
			pd.setTitle(title.getText());
			pd.setCgiLocation(cgiLocation.getText());
			pd.setHeight(height.getText());
			pd.setWidth(width.getText());
		}
		else if(event.getActionCommand().equals("cancel"))
		{
			// Reloading from pd throws away the unsaved edits, so the next time the dialog is
			// shown it displays the stored values.
			init();
		}
		// Hidden rather than disposed, so the same dialog object can be shown again.
		setVisible(false);
	}

	public void	keyPressed(KeyEvent e) {}

	public void	keyReleased(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_ENTER) 
			this.setVisible(false);
	}

	public void	keyTyped(KeyEvent e) {}

	public void	mouseClicked(MouseEvent e) {}

	public void	mouseEntered(MouseEvent e) {}

	public void	mouseExited(MouseEvent e) {}

	public void	mousePressed(MouseEvent e) {}

	public void	mouseReleased(MouseEvent e) {}
}
