package atg.install;

import java.awt.TextArea;

/**
 * A question with two answers: the Next button answers No ("next"), the Cancel button Yes
 * ("cancel").
 */
public class YesNoDialog extends InstallDialog
{
    public YesNoDialog(String pTitle, String pMessage)
    {
	super(pTitle);
	// There is no step to go back to; only the No and Yes buttons answer the question.
	mButtons.mBackButton.setVisible(false);
	mButtons.mNextButton.setLabel("  No  ");
	mButtons.mCancelButton.setLabel("  Yes  ");
	TextArea ta = new TextArea(pMessage, 4, 40, TextArea.SCROLLBARS_NONE);
	ta.setEditable(false);
	add(ta);
	mMinWidth = 0;
	mMinHeight = 0;
    }

}
