package form.comp;

import form.io.Open;
import form.io.ToHtml;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Point;

/**
 * <p>Title: FormPanel</p>
 * <p>Description: one page of the form, a grid bag of FormInterface components</p>
 */
public class FormPanel extends Panel {

    // listener of the selected component
    private FormInterfaceListener selected = null;
    // component under the mouse
    private FormInterface current = null;

    /**
     * constructor
     * @param name_ String - name of the panel, begins with "panel"
     */
    public FormPanel(String name_) {
        super(new GridBagLayout());
        setName(name_);
    }

    /**
     * adds a component with its own constraints
     * @param comp FormInterface
     */
    public void addComp(FormInterface comp) {
        add(comp.getComponent(), comp.getGridBagConstraints());
        validate();
    }

    /**
     * deselects the component selected before and selects this one
     * @param l FormInterfaceListener of the clicked component
     */
    public void register(FormInterfaceListener l) {
        if (selected != null) {
            selected.setSelect(false);
        }
        selected = l;
        selected.setSelect(true);
    }

    public void setCurrent(FormInterface comp) {
        current = comp;
    }

    /**
     * moves the component to the place of the component under the point
     * @param comp FormInterface - the dragged component
     * @param p Point - in the coordinates of this panel
     */
    public void moveComp(FormInterface comp, Point p) {
        Component at = getComponentAt(p);
        if (at instanceof FormInterface) {
            current = (FormInterface)at;
        }
        if (current == null || current == comp) {
            return;
        }
        Component[] comps = getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] == current.getComponent()) {
                remove(comp.getComponent());
                add(comp.getComponent(), comp.getGridBagConstraints(), i);
            }
        }
        validate();
    }

    /**
     * writes the name of the panel and its components
     * @param out ToHtml
     * @param prefix String
     */
    public void save(ToHtml out, String prefix) {
        out.add(prefix, getName());
        Component[] comps = getComponents();
        for (int i = 0; i < comps.length; i++) {
            ((FormInterface)comps[i]).save(out, prefix + "c" + i + ".");
        }
    }

    /**
     * reads the components written by save
     * @param in Open
     * @param parent boolean - true in the editor
     * @param prefix String
     */
    public void open(Open in, boolean parent, String prefix) {
        String className;
        int i = 0;
        while ((className = in.getParameter(prefix + "c" + i + ".")) != null) {
            try {
                FormInterface comp = (FormInterface)Class.forName(className).newInstance();
                comp.open(in, parent, prefix + "c" + i + ".");
                addComp(comp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
    }
}
