/*
 * Sends a form's button actions to a Viewer: a command starting with "panel" passes the source
 * button's command to setViewable, and one starting with "Submit" calls submit. Other commands and
 * all mouse events do nothing.
 */
package form;

import form.data.Data;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

public class FormActionListener implements FormListener {

    public void setData(Data data) {
        this.data = data;
    }

    private Data data = null;
    private Viewer viewer = null;
    public FormActionListener(Viewer viewer_) {
        viewer = viewer_;
    }


    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {



        if (e.isPopupTrigger()) {
        }

    }

    public void mouseReleased(MouseEvent e) {
    }

    public void actionPerformed(ActionEvent e) {

        String s = e.getActionCommand();

        if (s.startsWith("panel")) {
            // The source must be a Button, or this cast throws ClassCastException.
            String name = ((Button)e.getSource()).getActionCommand();

            viewer.setViewable(name);


        } else if (s.startsWith("Submit")) {
            viewer.submit();
        }

    }

}
