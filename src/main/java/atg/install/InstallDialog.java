package atg.install;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A step of the install wizard: a window with the step's content in its center and a row of
 * Back, Next and Cancel buttons (action commands "back", "next", "cancel"). The dialog hears its
 * buttons first, then the installer added with addActionListener.
 */
public class InstallDialog extends Dialog implements ActionListener
{
    /** The row of wizard buttons */
    public static class Buttons extends Panel
    {
	public Button mBackButton = new Button(" < Back ");
	public Button mNextButton = new Button(" Next > ");
	public Button mCancelButton = new Button(" Cancel ");

	Buttons(ActionListener pListener)
	{
	    // Buttons sit at the right of the row.
	    super(new FlowLayout(FlowLayout.RIGHT));
	    mBackButton.setActionCommand("back");
	    mNextButton.setActionCommand("next");
	    mCancelButton.setActionCommand("cancel");
	    Button[] buttons = { mBackButton, mNextButton, mCancelButton };
	    for (int i = 0; i < buttons.length; i++)
	    {
		// The dialog's own listener is added here, before any installer listener from
		// addActionListener.
		buttons[i].addActionListener(pListener);
		add(buttons[i]);
	    }
	}
    }

    String mTitle;
    Buttons mButtons;
    String[] mInfo;
    boolean mHasInstaller;
    boolean mSized;
    /** The least size the dialog is laid out at */
    int mMinWidth = 520;
    int mMinHeight = 360;

    public InstallDialog(String pTitle)
    {
	// Owned by a new hidden frame rather than a shared parent window.
	super(new Frame(), pTitle);
	mTitle = pTitle;
	setLayout(new BorderLayout());
	setBackground(Color.lightGray);
	mButtons = new Buttons(this);
	add(mButtons, BorderLayout.SOUTH);
	// closing the window is Cancel; a dialog shown on its own ends the program
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e)
	    {
		// Set once an installer is added; only then does closing mean Cancel.
		if (mHasInstaller)
		    mButtons.mCancelButton.dispatchEvent(
			new ActionEvent(mButtons.mCancelButton, ActionEvent.ACTION_PERFORMED, "cancel"));
		else
		    System.exit(0);
	    }
	});
    }

    /** Lets pListener (the installer) hear this dialog's buttons after the dialog */
    public void addActionListener(ActionListener pListener)
    {
	// Each call adds pListener again, so adding one twice makes it hear each button twice.
	mHasInstaller = true;
	mButtons.mBackButton.addActionListener(pListener);
	mButtons.mNextButton.addActionListener(pListener);
	mButtons.mCancelButton.addActionListener(pListener);
    }

    /** Lays the dialog out the first time it is shown, centered on the screen */
    public void setVisible(boolean pVisible)
    {
	// Laid out only on the first show; later shows keep the size and place the dialog has then.
	if (pVisible && !mSized)
	{
	    pack();
	    Dimension size = getSize();
	    // Packed size raised to the minimum: 400x300 becomes 520x360.
	    size.width = Math.max(size.width, mMinWidth);
	    size.height = Math.max(size.height, mMinHeight);
	    setSize(size);
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    // Centered: on a 1024x768 screen a 520x360 dialog goes to (252, 204).
	    setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
	    mSized = true;
	}
	super.setVisible(pVisible);
    }

    /** The values the user entered in this step */
    public String[] getInfo()
    {
	// Null until setInfo is called.
	return mInfo;
    }

    public void setInfo(String[] pInfo)
    {
	mInfo = pInfo;
    }

    /** Called for each button of this dialog, before the installer hears it */
    public void actionPerformed(ActionEvent e)
    {
    }
}
