/*
 * Holds one form's property, password and file data, loading all three from an Open source and
 * writing them to a ToHtml target in the same order. In edit mode it also builds editors on the
 * given frame and keeps them in step with the data across open and save.
 */
package form.data;

import form.Viewer;
import form.edit.FormProperties;
import form.edit.OutputEditor;
import form.edit.Passwords;
import form.io.Open;
import form.io.ToHtml;

import java.awt.Frame;
import java.awt.Panel;
import java.io.Serializable;

public class Data implements Serializable {

	private PropertyData propertyData;

	private PasswordData passwordData;

	private FileData fileData;

	private OutputEditor oe;

	private FormProperties fp;

	private Passwords pass;

	private Viewer viewer;

	/**
	 * Set only by the constructor; when false, pass, fp and oe stay null, so the show methods need
	 * edit mode.
	 */
	private boolean edit = false;

	public Data(Viewer viewer, boolean edit, Frame f) {
		this.edit = edit;
		this.viewer = viewer;
		propertyData = new PropertyData();
		passwordData = new PasswordData();
		fileData = new FileData();
		if (edit) {
			pass = new Passwords(passwordData, f);
			fp = new FormProperties(propertyData, f);
			oe = new OutputEditor(viewer);
		}
	}

	public Panel[] getPasswordPanels() {
		return passwordData.makePanels();
	}

	public PropertyData getPropertyData() {
		return propertyData;
	}

	public void open(Open open) {
		propertyData.open(open);
		passwordData.open(open);
		fileData.open(open);
		// Editors are refreshed only after all three loads, so they show the new data.
		if (edit) {
			pass.init();
			fp.init();
			oe.setText(fileData.getText());
		}
	}

	public void save(ToHtml html) {
		propertyData.save(html);
		passwordData.save(html);
		// Copies the edited text into fileData first so the save below writes it.
		if (edit) {
			fileData.setText(oe.getText());
		}
		fileData.save(html);
	}

	public String getFiles() {
		return fileData.getFiles(viewer);
	}

	public void showProperties() {
		fp.show();
	}

	public void showPasswords() {
		pass.show();
	}

	public void showOutputEditor() {
		oe.show();
	}

	public String getName() {
		return propertyData.getName();
	}

	public String getCgiLocation() {
		return propertyData.getCgiLocation();
	}
}
