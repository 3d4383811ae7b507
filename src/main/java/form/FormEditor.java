/*
 * Runs the form editor as a window whose menus drive every edit: the constructor builds File, Add,
 * Show and Form menus, all routed to actionPerformed, then starts an empty form with one panel.
 * One Viewer is in use at a time. newForm replaces it and clears the Show menu, so each panel must
 * be listed again through showItem after it is added or opened. Opening and saving go through the
 * Open and Save objects, and a failure is reported with an ErrorDialog.
 */
package form;

import form.comp.AskDialog;
import form.comp.FormButton;
import form.comp.FormInterface;
import form.comp.FormLabel;
import form.comp.FormPanel;
import form.comp.FormTextField;
import form.data.Data;
import form.edit.ErrorDialog;
import form.io.Open;
import form.io.Save;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <p>Title: FormEditor</p>
 * <p>Description: the editor's main window, the start of the program</p>
 */
public class FormEditor extends Frame implements ActionListener {

    /**
     * Replaced by each newForm call; it is null only until the constructor's first newForm.
     */
    private Viewer viewer = null;
    // one item per panel
    private Menu show = new Menu("Show");

    public FormEditor() {
        super("Form editor");
        MenuBar bar = new MenuBar();
        bar.add(menu("File", new String[] {"New", "Open", "Save", "Open over FTP",
                "Save over FTP", "Quit"}));
        bar.add(menu("Add", new String[] {"Button", "Label", "Text field", "Panel"}));
        // The Show menu starts empty and gains one entry per panel through showItem.
        bar.add(show);
        bar.add(menu("Form", new String[] {"Properties", "Passwords", "Output editor"}));
        setMenuBar(bar);
        setLayout(new BorderLayout());
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        // newForm must run before addPanel, because addPanel names and adds the panel through the
        // viewer that newForm creates.
        newForm();
        addPanel();
        setBounds(0, 0, 600, 500);
    }

    private Menu menu(String title, String[] items) {
        Menu menu = new Menu(title);
        for (int i = 0; i < items.length; i++) {
            MenuItem item = new MenuItem(items[i]);
            // Every item reports to actionPerformed, which dispatches on the item's label, so
            // renaming an item changes which branch handles it.
            item.addActionListener(this);
            menu.add(item);
        }
        return menu;
    }

    // an empty form in edit mode, without panels
    private void newForm() {
        if (viewer != null) {
            remove(viewer);
        }
        show.removeAll();
        viewer = new Viewer(null);
        viewer.setData(new Data(viewer, true, this));
        add(viewer, BorderLayout.CENTER);
        validate();
    }

    private void addPanel() {
        // The name comes from the viewer's current component count, so the first panel of an empty
        // viewer is panel0 and the next is panel1. Its lowercase prefix is what lets
        // actionPerformed tell Show items apart from other commands.
        FormPanel panel = new FormPanel("panel" + viewer.getComponentCount());
        viewer.addPanel(panel);
        showItem(panel.getName());
        viewer.setViewable(panel.getName());
    }

    private void showItem(String name) {
        MenuItem item = new MenuItem(name);
        item.addActionListener(this);
        show.add(item);
    }

    /**
     * adds a new component to the shown panel, its name asked with AskDialog
     * @param type String - menu item of the component
     */
    private void addComp(String type) {
        String name = new AskDialog("New " + type, "Name of the " + type).answer();
        // A cancelled or empty answer adds nothing.
        if (name == null || name.length() == 0) {
            return;
        }
        FormInterface comp;
        if (type.equals("Button")) {
            comp = new FormButton(name);
        } else if (type.equals("Label")) {
            comp = new FormLabel(name);
        } else {
            // Any other command, here Text field, falls through to a text field.
            comp = new FormTextField(name);
        }
        viewer.getShown().addComp(comp);
    }

    /**
     * reads a form from a page, told with ErrorDialog if it fails
     * @param open Open
     */
    public void open(Open open) {
        // Returns before newForm when the page cannot be read, so the form being edited stays in
        // place.
        if (!open.isOpen()) {
            new ErrorDialog(this, "The form could not be opened.");
            return;
        }
        newForm();
        viewer.getData().open(open);
        viewer.open(open, true);
        // newForm emptied the Show menu, so each panel the viewer now holds gets a fresh item.
        Component[] panels = viewer.getComponents();
        for (int i = 0; i < panels.length; i++) {
            showItem(panels[i].getName());
        }
    }

    /**
     * writes the form as a page, told with ErrorDialog if it fails
     * @param save Save
     */
    public void save(Save save) {
        if (save.failed()) {
            new ErrorDialog(this, "The form could not be saved.");
            return;
        }
        save.save(viewer.toHtml().getText());
    }

    public void actionPerformed(ActionEvent e) {
        String s = e.getActionCommand();
        // The match is case-sensitive: Show items such as panel0 start with lowercase panel, while
        // the Add menu's Panel item does not match and reaches the Panel branch below.
        if (s.startsWith("panel")) {
            viewer.setViewable(s);
        } else if (s.equals("New")) {
            newForm();
            addPanel();
        } else if (s.equals("Open")) {
            open(new Open(Open.LOCAL, this));
        } else if (s.equals("Save")) {
            save(new Save(Save.LOCAL, this));
        } else if (s.equals("Open over FTP")) {
            open(new Open(Open.FTP, this));
        } else if (s.equals("Save over FTP")) {
            save(new Save(Save.FTP, this));
        } else if (s.equals("Quit")) {
            System.exit(0);
        } else if (s.equals("Panel")) {
            addPanel();
        } else if (s.equals("Properties")) {
            viewer.getData().showProperties();
        } else if (s.equals("Passwords")) {
            viewer.getData().showPasswords();
        } else if (s.equals("Output editor")) {
            viewer.getData().showOutputEditor();
        } else {
            // What remains is Button, Label or Text field from the Add menu, and addComp maps each
            // to a component type.
            addComp(s);
        }
    }

    public static void main(String[] args) {
        new FormEditor().setVisible(true);
    }
}
