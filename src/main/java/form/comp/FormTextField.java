/*
 * Text field counterpart of FormLabel that also saves and restores whether it is editable. Built
 * with a name, it attaches a FormInterfaceListener and hides some bean properties. Built empty, it
 * is filled by open from saved parameters and gets the listener only when asked. reset puts back
 * the last text given through setText.
 */
package form.comp;

import form.FormActionListener;
import form.io.Open;
import form.io.ToHtml;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class FormTextField extends TextField
	implements FormInterface
{

	private Constraints constraints =
		new Constraints();

	private String name;
	private String initVal;
	private boolean selected = false;

	public void reset()
	{setText(initVal);}
	
	public Component getComponent()
	{return this;}
	
	public FormTextField(){super();}
	
	public FormTextField(String name)
	{
		this.setName(name);
		setVisible(true);

		new FormInterfaceListener(this);

		this.setBeanProps();
	}

	// hides bean properties that should not be edited
	private void setBeanProps()
	{
		try
		{
			PropertyDescriptor[] pd = Introspector.getBeanInfo(this.getClass()).
				getPropertyDescriptors();

			for (int i = 0; i < pd.length; i++)
			{
				if (pd[i].getName().equals("selectionStart")
					|| pd[i].getName().equals("caretPosition")
					|| pd[i].getName().equals("selectionEnd")
					|| pd[i].getName().equals("columns")
					|| pd[i].getName().equals("font"))
					pd[i].setHidden(true);

			}

		}
		catch (Exception ex)
		{ex.printStackTrace();}
		
	}

	
	public void setSelect(boolean selected)
	{this.selected=selected;}

	public GridBagConstraints getGridBagConstraints()
	{return constraints;}

	public void open(Open o, boolean withListener,
						  String id)
	{
		int i=0;
		// Reads keys id0 to id5 in the order save writes them, and the sixth is the editable flag.
		this.setName(o.getParameter(id + i++));
		this.setText(o.getParameter(id + i++));
		this.setBackground(new Color(o.getInt(id + i++)));
		this.setForeground(new Color(o.getInt(id + i++)));
		this.
			getGridBagConstraints().gridwidth=
			o.getInt(id + i++);
		this.setEditable(o.getBoolean(id + i++));
		
		setVisible(true);

		if(withListener)
			new FormInterfaceListener(this);
	}

	public void save(ToHtml h, String id)
	{
		int i=0;
		h.add(id,"form.comp.FormTextField");
		h.add(id+ i++,this.getName());
		h.add(id+ i++,this.getText());
		h.add(id+ i++,this.getBackground().getRGB());
		h.add(id+ i++,this.getForeground().getRGB());
		h.add(id+ i++,this.getGridBagConstraints().gridwidth);
		
		// The editable flag is stored as the string "true" or "false" under id5, which open reads
		// back with getBoolean.
		if(this.isEditable())
			h.add(id+ i++,"true");
		else
			h.add(id+ i++,"false");
		
	}

	public void setText(String t)
	{
		// User typing does not pass through this override, so initVal keeps the last text set in
		// code and reset undoes any edits.
		this.initVal = t;
		super.setText(t);
	}
	
	public String getName()
	{return name;}

	public void setName(String name)
	{this.name=name;}

	/**
	 * The size is fixed at 50 by 30 regardless of the text or the column count.
	 */
	public Dimension getPreferredSize()
	{return new Dimension(50, 30);}

	public void addListener(FormActionListener l)
	{this.addMouseListener(l);}
    
    public boolean getEndOfRow()
    {
        if(constraints.gridwidth==
            GridBagConstraints.REMAINDER )
            return true;
        
        return false;
    }
    
    public void setEndOfRow(boolean b)
    {
        if(b)
			constraints.gridwidth=
				GridBagConstraints.REMAINDER ;
		else
			constraints.gridwidth=1;
        
        this.invalidate();
        // The field must already be in a container, or getParent() returns null and this throws.
        // The parent is laid out again so the new gridwidth takes effect.
        this.getParent().doLayout();
        this.getParent().validate();
    }
}
