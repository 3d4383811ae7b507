/*
 * Shows a modal dialog in which the password entries of a PasswordData are added and removed, with
 * one labelled text field per entry argument above a read-only list of the current entries. Every
 * button press acts on pd and then calls init, so the list shows pd's state after each action.
 */
package form.edit;

import form.data.PasswordData;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 The dialog for adding and removing the password entries of the Form.
 */
public class Passwords extends Dialog implements ActionListener
{
	private PasswordData pd;

	private static String[] labels = {"Id", "Description", "User", "Password", "Host"};

	// one field per argument, in the order PasswordPanel reads them
	private TextField[] fields = new TextField[PasswordData.numArgs];

	private TextArea list;

	public Passwords(PasswordData pd, Frame owner)
	{
		super(owner, "Passwords", true);
		new WindowCloser(this);
		this.pd = pd;
		GridBagLayout gbag = new GridBagLayout();
		this.setLayout(gbag);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		// Each label takes one cell and its field ends the row; labels must hold at least as many
		// entries as fields has.
		for (int i = 0; i < fields.length; i++)
		{
			constraints.gridwidth = 1;
			Label lab = new Label(labels[i]);
			gbag.setConstraints(lab, constraints);
			this.add(lab);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			fields[i] = new TextField();
			gbag.setConstraints(fields[i], constraints);
			this.add(fields[i]);
		}
		// The list keeps the REMAINDER width left by the last field, so it spans the whole row.
		list = new TextArea(6, 40);
		list.setEditable(false);
		gbag.setConstraints(list, constraints);
		this.add(list);
		// Width one puts the three buttons side by side on the last row.
		constraints.gridwidth = 1;
		String[] buttons = {"Add", "Remove", "Close"};
		for (int i = 0; i < buttons.length; i++)
		{
			Button but = new Button(buttons[i]);
			but.addActionListener(this);
			gbag.setConstraints(but, constraints);
			this.add(but);
		}
		this.setBounds(30, 20, 400, 400);
		init();
	}

	/**
	 Shows the current list of entries.
	 */
	public void init()
	{
		list.setText(pd.passwordList());
	}

	/**
	 "Add" stores the fields as an entry, "Remove" removes the entry of the id.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (event.getActionCommand().equals("Add"))
		{
			String[] s = new String[fields.length];
			for (int i = 0; i < s.length; i++)
				s[i] = fields[i].getText();
			pd.add(s);
		}
		else if (event.getActionCommand().equals("Remove"))
			pd.remove(fields[0].getText());
		else
			setVisible(false);
		// This also runs after Close, refreshing the list of the now hidden dialog.
		init();
	}
}
