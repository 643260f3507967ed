package atg.install;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextArea;

/**
 * The last step of the install wizard: shows the choices the installation will use; its Next
 * button is Finish.
 */
public class FinishDialog extends InstallDialog
{
    TextArea mSummary = new TextArea("", 15, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);

    public FinishDialog(String pTitle, Image pImage)
    {
	super(pTitle);
	// Only the label changes: the button still sends "next", which the installer treats as install
	// on the last dialog.
	mButtons.mNextButton.setLabel(" Finish ");
	// A missing image is replaced by a text label in the same place.
	if (pImage != null)
	    add(new ImageCanvas(pImage), BorderLayout.WEST);
	else
	    add(new Label("Image file missing"), BorderLayout.WEST);
	mSummary.setEditable(false);
	add(mSummary, BorderLayout.CENTER);
    }

    /** Shows pInfo[0], the summary of the choices */
    public void setInfo(String[] pInfo)
    {
	super.setInfo(pInfo);
	// pInfo needs at least one element; an empty array throws here.
	mSummary.setText(pInfo[0]);
    }
}
