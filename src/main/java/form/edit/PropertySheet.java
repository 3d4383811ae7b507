package form.edit;

import form.comp.FormInterface;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A window listing the editable bean properties of the selected component.
 * A change is written back to the component at once.
 */
public class PropertySheet extends Frame implements ActionListener, ItemListener
{
	private FormInterface target;
	// the shown properties, their editors and their fields
	private Vector props = new Vector();
	private Vector editors = new Vector();
	private Vector fields = new Vector();

	public PropertySheet(int x, int y)
	{
		super("Properties");
		new WindowCloser(this);
		setLayout(new GridLayout(0, 2));
		setLocation(x, y);
	}

	/**
	 * lists the properties of the component that have a getter and a setter,
	 * are not hidden and have a PropertyEditor
	 */
	public void setTarget(FormInterface target)
	{
		this.target = target;
		// Clearing everything first means a second target shows only its own rows, and no old
		// field writes to the new target.
		removeAll();
		props.removeAllElements();
		editors.removeAllElements();
		fields.removeAllElements();
		setTitle("Properties of " + target.getName());
		try
		{
			PropertyDescriptor[] pd = Introspector.getBeanInfo(target.getClass()).
				getPropertyDescriptors();
			for (int i = 0; i < pd.length; i++)
			{
				if (pd[i].isHidden() || pd[i].getReadMethod() == null
					|| pd[i].getWriteMethod() == null)
					continue;
				PropertyEditor editor = PropertyEditorManager.findEditor(pd[i].getPropertyType());
				if (editor == null)
					continue;
				// The editor takes the current value before the field is built, so the field shows
				// that value.
				editor.setValue(pd[i].getReadMethod().invoke(target, new Object[0]));
				Component field;
				// Editors with tags, such as the boolean "True"/"False", get a Choice. All others
				// get a TextField.
				if (editor.getTags() != null)
				{
					Choice choice = new Choice();
					String[] tags = editor.getTags();
					for (int j = 0; j < tags.length; j++)
						choice.add(tags[j]);
					choice.select(editor.getAsText());
					choice.addItemListener(this);
					field = choice;
				}
				else
				{
					TextField text = new TextField(editor.getAsText());
					text.addActionListener(this);
					field = text;
				}
				// Added after setValue, so loading the initial value does not run wasModified
				// while props has no entry for this row.
				editor.addPropertyChangeListener(new EditedAdaptor(this));
				props.addElement(pd[i]);
				editors.addElement(editor);
				fields.addElement(field);
				add(new Label(pd[i].getName()));
				add(field);
			}
		}
		catch (Exception ex)
		{ex.printStackTrace();}
		// Runs even after an exception, so the rows listed before the failure stay visible.
		pack();
	}

	/** a text field was changed: hand its text to its editor */
	public void actionPerformed(ActionEvent e)
	{
		// props, editors and fields share one index per row. Lookups rely on the three being
		// filled together.
		int i = fields.indexOf(e.getSource());
		((PropertyEditor)editors.elementAt(i)).setAsText(((TextField)e.getSource()).getText());
	}

	/** a choice was changed: hand its item to its editor */
	public void itemStateChanged(ItemEvent e)
	{
		int i = fields.indexOf(e.getSource());
		((PropertyEditor)editors.elementAt(i)).setAsText(((Choice)e.getSource()).getSelectedItem());
	}

	/**
	 * writes the value of the changed editor to the target
	 * and lays out the target's panel again
	 */
	void wasModified(PropertyChangeEvent evt)
	{
		// The editor is found by identity among the rows of the current target.
		int i = editors.indexOf(evt.getSource());
		Method setter = ((PropertyDescriptor)props.elementAt(i)).getWriteMethod();
		try
		{
			// If the setter fails, the error is only printed and the layout is still redone.
			setter.invoke(target, new Object[] {((PropertyEditor)editors.elementAt(i)).getValue()});
		}
		catch (Exception ex)
		{ex.printStackTrace();}
		// Invalidated so that the validate below lays the component out again with its new value.
		target.getComponent().invalidate();
		if (target.getParent() != null)
		{
			// the layout keeps its own copy of the constraints
			((GridBagLayout)target.getParent().getLayout()).setConstraints(
				target.getComponent(), target.getGridBagConstraints());
			target.getParent().validate();
		}
	}
}
