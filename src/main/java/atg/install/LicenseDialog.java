/*
 * Shows license text in a read-only, light-gray scrolling text area inside an InstallDialog, and
 * relabels the dialog's next button to read Agree.
 */
package atg.install;

import java.awt.Color;
import java.awt.TextArea;

/**
 * A licensing agreement dialog
 */

public class LicenseDialog extends InstallDialog
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/install/LicenseDialog.java#2 $$Change: 878943 $";

    static final String kAgree = " Agree ";

    /**
     * Constructor takes a title
     */

    public LicenseDialog(String pTitle, String pLicense)
    {
	super(pTitle);

	mButtons.mNextButton.setLabel(kAgree);
	// The area is 10 rows by 40 columns, with only a vertical scrollbar.
	TextArea ta = new TextArea("", 10, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
	ta.setEditable(false);
	ta.setBackground(Color.lightGray);
	ta.append(pLicense);
	add(ta);	
    }

    /**
     * Debugging method
     */

    public static void main (String[] pArgs)
    {
	// Builds and shows the dialog with short sample text.
	LicenseDialog id = new LicenseDialog ("License Agreement",
					      "Do you agree?");
	id.setVisible(true);
    }
}
