/*
 * Opens a frame for editing the output text that is sent to the server. The upper read-only area
 * lists the viewer's components, and the lower editable area holds the output text, which callers
 * set and read through setText and getText. Pressing refresh pulls the list from the viewer and
 * wraps it into lines. Double-clicking selected text in the list inserts that text into the output
 * at the caret, wrapped in FileData.LINK and FileData.END markers.
 */
package form.edit;

import form.Viewer;
import form.data.FileData;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

/**
 * A frame which enables the user to edit the generated output, mainly adding links
 * to components.
 *
 */
public class OutputEditor extends Frame implements Serializable, ActionListener, MouseListener
{
	private TextArea compList;
	private TextArea output;
	private Viewer viewer;

	/**
	 * Used by the constructor to set the frame to 430 by 600.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(430,600);
	}
	public OutputEditor (Viewer viewer)
	{
		super("Output Editor");
		this.viewer = viewer;
		setLocation(600,0);
		new WindowCloser (this);
		setSize(getPreferredSize());
		this.setLayout(new FlowLayout());
		Label l = new Label("Components currentally in form");
		this.add(l);
		Button button = new Button("refresh");
		button.addActionListener(this);
		this.add(button);
		compList = new TextArea(11,45);
		compList.setVisible(true);
		compList.setEditable(false);
		// This listener receives the double-clicks handled by mouseClicked.
		compList.addMouseListener(this);
		this.add(compList);
		output = new TextArea(20,45);
		output.setVisible(true);
		l = new Label("The format for the file(s) to be sent to the server");
		this.add(l);
		this.add(output);
		Button close = new Button("Close");
		close.addActionListener(this);
		this.add(close);
	}
	public void setText(String text)
	{
		output.setText(text);
	}
	public String getText()
	{
		return output.getText();
	}
	private void refreshList()
	{
		// If the viewer returns null, the loop is skipped and the list is cleared.
		String tmp = viewer.getComps();
		String lines = "";
		// Break the list into lines at the first space after column 40.
		while (tmp != null)
		{
			// This looks for a space at index 40 or later. For example, with a space at index 45,
			// characters 0 to 44 become one line and the rest starts at index 46.
			int index = tmp.indexOf(" ",40);
			if(index > 0)
			{
				lines += tmp.substring(0,index)+"\n";
				tmp = tmp.substring(index+1);
			}
			else
			{
				lines += tmp;
				tmp = null;
			}
		}
		compList.setText(lines);
	}
	public void actionPerformed(ActionEvent evt)
	{
		// A button's action command defaults to its label, so these strings match the button
		// labels.
		if(evt.getActionCommand().equals("Close"))
					setVisible(false);
		if(evt.getActionCommand().equals("refresh"))
					refreshList();
	}
	public void mouseClicked(MouseEvent evt)
	{
		if(evt.getComponent() == compList && evt.getClickCount() == 2)
		{
			String tmp = compList.getSelectedText();
			// Stays null when nothing is selected, so a double-click without a selection inserts
			// nothing.
			if (tmp != null)
			{
				String tmpText = output.getText();
				int position = output.getCaretPosition();
				tmpText = tmpText.substring(0,position) + FileData.LINK +
					tmp+FileData.END+tmpText.substring(position);
				output.setText(tmpText);
				// Moves the caret to just past the inserted text, so a later insertion lands after
				// it.
				output.setCaretPosition(position+(FileData.LINK + tmp+FileData.END).length());
			}
		}
	}
	public void mouseEntered (MouseEvent e)
	{}
	public void mouseExited (MouseEvent e)
	{}
	public void mousePressed (MouseEvent e)
	{}
	public void mouseReleased (MouseEvent e)
	{}
}
