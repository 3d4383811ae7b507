/*
 * Grid-bag constraints defaulting to 2-pixel insets, filling both directions, and taking extra
 * width.
 */
package form.comp;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class Constraints extends GridBagConstraints {

    public Constraints() {

        // define the default constraints
        insets = new Insets(2, 2, 2, 2);
        fill = GridBagConstraints.BOTH;
        weightx = 1.0;

    }
}
