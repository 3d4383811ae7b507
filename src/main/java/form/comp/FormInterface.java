package form.comp;

import form.io.Open;
import form.io.ToHtml;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

public interface FormInterface
        extends Serializable {

    /***
     * save this className and its attributes in ToHtml
     *
     * @param out ToHtml
     * @param prefix String
     */
    public void save(ToHtml out, String prefix);

    public void setSelect(boolean select);

    /**
     * returns the awt component
     * @return Component
     */
    public Component getComponent();

    /**
     * returns the parent container
     * @return Container
     */
    public Container getParent();

    /**
     * add mouse motion listener (for interaction)
     * (usually the same that will be added to FormPanel)
     * @param ml MouseMotionListener
     */
    public void addMouseMotionListener(MouseMotionListener ml);

    /**
     * add mouse listener (for properties and drag and drop.
     * (usually a special formListener)
     * @param ml MouseListener
     */
    public void addMouseListener(MouseListener ml);

    /**
     * used to direct actions from components.
     * eg buttons
     * usually the same listener that is added to FormPanel
     * @param al
     */
    public void addActionListener(ActionListener al);

    /**
     * gets the text of the component
     * @return String text of the component
     */
    public String getText();

    /**
     * sets the text of the component
     * @param name String
     */
    public void setText(String name);

    /**
     * gets the name of the component
     * @return String name of the component
     */
    public String getName();

    /**
     * sets the name of the component
     * @param name String
     */
    public void setName(String name);

    /**
     * gets the gridBagConstraints of the component
     * (dynamically to support a component
     * not necessarily having a constraints)
     * @return GridBagConstraints
     */
    public GridBagConstraints getGridBagConstraints();

    /***
     * open the gui component
     *
     * @param in Open
     * @param parent boolean
     * @param prefix String
     */
    public void open(Open in, boolean parent, String prefix);

    /**
     * returns true if no more components can be added to the row.
     * @return boolean
     */
    public abstract boolean getEndOfRow();

    /**
     * sets if no more components can be added to the row.
     * @param endofrow boolean
     */
    public abstract void setEndOfRow(boolean endofrow);
}
