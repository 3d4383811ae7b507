package form.comp;

import form.FormActionListener;
import form.io.Open;
import form.io.ToHtml;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * <p>Title: FormButton</p>
 * <p>Description: extension of java.awt.Button, Implements FormInterface</p>
 */
public class FormButton extends Button implements FormInterface {

    public boolean getEndOfRow() {
        if (constraints.gridwidth != GridBagConstraints.REMAINDER) {
            return false;
        }
        return true;
    }

    public void setEndOfRow(boolean eor) {
        if (eor) {
            constraints.gridwidth = GridBagConstraints.REMAINDER;
        } else {
            // Leaving end of row always sets the width to 1, discarding any other width loaded by
            // open.
            constraints.gridwidth = 1;
        }
        doLayout();
    }

    // constraints
    private Constraints constraints = new Constraints();
    // name of component
    private String name;
    // initial value for reset
    private String initVal;
    // selected?
    private boolean selected = false;

    public void reset() {
        setText(initVal);
    }

    public Component getComponent() {
        return this;
    }

    /**
     * constructor with no parameters (for introspection)
     */
    public FormButton() {
    }

    /**
     * constructor
     * @param name_ String - name and label
     * @param addListeners boolean - add the interaction hook and bean properties
     */
    public FormButton(String name_, boolean addListeners) {

        // set name and label
        setName(name_);
        setText(name_);

        // visible
        setVisible(true);

        // add the hook into interaction, and the ability to choose properties.
        if (addListeners) {
            new FormInterfaceListener(this);
            setBeanProps();
        }

    }

    /**
     * constructor with name
     * @param name_ String - name and label
     */
    public FormButton(String name_) {

        // set name and label
        setName(name_);
        setText(name_);

        // visible
        setVisible(true);

        // add the hook into interaction, and the ability to choose properties.
        new FormInterfaceListener(this);
        setBeanProps();
    }

    private void setBeanProps() {
        // properties for bean box
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(this.getClass());
            PropertyDescriptor properties[] = beanInfo.getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                if (properties[i].getName().equals("selectionStart")
                    ||
                    properties[i].getName().equals("caretPosition")
                    ||
                    properties[i].getName().equals("selectionEnd")
                    ||
                    properties[i].getName().equals("columns")
                    ||
                    properties[i].getName().equals("label")
                    ||
                    properties[i].getName().equals("font")
                    ) {
                    properties[i].setHidden(true);
                }
            }
        } catch (Exception e) {
            // If introspection fails, the button is still built, with no properties hidden.
            e.printStackTrace();
        }
    }

    public void setSelect(boolean select) {
        selected = select;
    }

    /**
     * returns GridBagConstraints of the component
     * @return GridBagConstraints
     */
    public GridBagConstraints getGridBagConstraints() {
        // The live constraints object is returned, so changes made by the caller alter this
        // button's layout.
        return constraints;
    }

    /**
     * open method for deserialization
     */
    public void open(Open in, boolean parent, String prefix) {
        // Keys are read in the same order save writes them (name, label, action command,
        // background, foreground, grid width), so both methods must change together.
        int key = 0;
        // name
        setName(in.getParameter(prefix + key++));
        // setText also stores the loaded label as the reset value.
        setText(in.getParameter(prefix + key++));
        setActionCommand(in.getParameter(prefix + key++));

        // new Color(int) drops the alpha byte, so a translucent colour saved with getRGB loads
        // back opaque.
        setBackground(new Color(in.getInt(prefix + key++)));
        setForeground(new Color(in.getInt(prefix + key++)));
        constraints.gridwidth = in.getInt(prefix + key++);

        setVisible(true);

        // Without a parent the restored button gets no interaction listener.
        if (parent) {
            new FormInterfaceListener(this);
        }

    }

    public void save(ToHtml out, String prefix) {
        int key = 0;
        // The bare prefix holds the class name; the fields follow under prefix0 to prefix5.
        out.add(prefix, "form.comp.FormButton");
        out.add(prefix + key++, getName());
        out.add(prefix + key++, getText());
        out.add(prefix + key++, getActionCommand());

        out.add(prefix + key++, getBackground().getRGB());
        out.add(prefix + key++, getForeground().getRGB());

        out.add(prefix + key++, constraints.gridwidth);

    }

    /**
     * sets the label of the button and remembers it for reset
     * @param name_ String
     */
    public void setText(String name_) {
        // Every label change, including one from reset, becomes the new reset value.
        initVal = name_;
        setLabel(name_);
    }

    /**
     * gets the label of the button
     * @return String label of the button
     */
    public String getText() {
        return this.getLabel();
    }

    /**
     * gets the name of the component
     * @return String name of the component
     */
    public String getName() {
        // The name is kept in this class's own field, so the name stored by Component is never set
        // or read here.
        return this.name;
    }

    public void setName(String name_) {
        this.name = name_;
    }

    /**
     * returns preferred size
     */
    public Dimension getPreferredSize() {
        // The size is fixed and does not grow with the label.
        return new Dimension(50, 30);
    }

    /**
     * adds the listener as mouse listener
     * @param fl FormActionListener
     */
    public void addListener(FormActionListener fl) {
        addMouseListener(fl);
    }





}
