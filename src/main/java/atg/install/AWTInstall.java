package atg.install;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs an install wizard over a row of dialogs: Next hides the current dialog and shows the
 * following one, Back the previous one, and Next on the last dialog performs the installation.
 * Cancel asks whether to leave the installation.
 */
public abstract class AWTInstall implements ActionListener
{
    /** The wizard's dialogs, in order */
    protected InstallDialog[] mDialog;
    /** The index of the dialog shown */
    protected int mIndex = 0;

    public AWTInstall(InstallDialog[] pDialog)
    {
	mDialog = pDialog;
	// Every dialog reports its buttons to this one installer.
	for (int i = 0; i < mDialog.length; i++)
	    mDialog[i].addActionListener(this);
    }

    /** Performs the installation with the values of the dialogs */
    public abstract void install();

    public void actionPerformed(ActionEvent e)
    {
	String command = e.getActionCommand();
	if (command.equals("next"))
	{
	    // The current dialog is hidden before either step, so install runs with no dialog shown
	    // and mIndex left on the last dialog.
	    mDialog[mIndex].setVisible(false);
	    if (mIndex >= mDialog.length - 1)
		install();
	    else
		mDialog[++mIndex].setVisible(true);
	}
	else if (command.equals("back") && mIndex > 0)
	{
	    // Reached only when a previous dialog exists; Back on the first dialog is ignored.
	    mDialog[mIndex].setVisible(false);
	    mDialog[--mIndex].setVisible(true);
	}
	else if (command.equals("cancel"))
	{
	    // The current dialog stays shown while the exit dialog asks.
	    new ExitDialog("Exit Installation",
			   "Are you sure you want to exit this installation?").setVisible(true);
	}
    }
}
