package atg.dynamometer;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A simple helper class to provide insets to a panel.
 */

class InsetContainer extends JPanel {

    /** Constructor */

    public InsetContainer() {
	super();
    }

    /** get the insets */

    public Insets getInsets() {
	// Fixed 3-pixel margin on every side, whatever the border or layout.
	return new Insets(3, 3, 3, 3);
    } 

}
