/*
 * Shows a saved form inside an applet. It reads the page through Open, fills a Viewer and its Data
 * in non-editing mode, then places the viewer in the centre with the password panels stacked below
 * it.
 */
package form;

import form.data.Data;
import form.io.Open;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * <p>Title: FormLoader</p>
 * <p>Description: the applet that shows a saved form page</p>
 */
public class FormLoader extends Applet {

    public void init() {
        Open open = new Open(this);
        Viewer viewer = new Viewer(this);
        Data data = new Data(viewer, false, null);
        viewer.setData(data);
        data.open(open);
        viewer.open(open, false);
        viewer.addActionListener(new FormActionListener(viewer));

        setLayout(new BorderLayout());
        add(viewer, BorderLayout.CENTER);
        Panel[] passwords = viewer.getPasswordPanels();
        // Zero rows with one column lets the grid grow by one row per password panel.
        Panel south = new Panel(new GridLayout(0, 1));
        for (int i = 0; i < passwords.length; i++) {
            south.add(passwords[i]);
        }
        add(south, BorderLayout.SOUTH);
        validate();
    }
}
