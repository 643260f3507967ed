package atg.install;

import java.awt.event.ActionEvent;

/**
 *	A simple OK dialog box.
 */

public class OkDialog extends YesNoDialog
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/install/OkDialog.java#2 $$Change: 878943 $";

    /**
     * Padded with spaces to widen the button.
     */
    static final String kOk = "  OK  ";
    boolean mExit;

    /**
     *	A simple Ok dialog box.  If pExit is true, it calls System.exit()
     *  after the "OK" button is pressed.  
     */

    public OkDialog(String pTitle, String pMessage, boolean pExit)
    {
	super(pTitle, pMessage);

	mExit = pExit;
	// Only one button is shown, so any action on the dialog dismisses it.
	mButtons.mCancelButton.setVisible(false);
	mButtons.mNextButton.setLabel(kOk);
	setModal(true);
	// Being modal, the constructor blocks here until the dialog is dismissed.
	setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
	setVisible(false);
	if (mExit)
	{
	    // Exits the whole JVM, not just the dialog.
	    System.exit(0);
	}
    }

    public static void main(String[] pArgs)
    {
	String msg = "This is a simple Ok dialog box.";
	new OkDialog("Installation Complete", msg, true);
    }
}
