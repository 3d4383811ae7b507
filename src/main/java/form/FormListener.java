/*
 * Joins mouse and action listening into one serializable listener type.
 */
package form;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.Serializable;

public interface FormListener extends MouseListener, ActionListener,
        Serializable {

}
