/*
 * Lays out an image, or a placeholder label, beside a grid of caller-supplied checkboxes, and
 * reports the chosen labels through getInfo. The constructor keeps the checkbox array and optional
 * group. getInfo reads their state later, so the same Checkbox objects must stay in use. With a
 * group, only the selected label is returned.
 */
package atg.install;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

/**
 *	A dialog which allows the user to select one
 *	or more options.
 */

public class OptionsDialog extends InstallDialog
{
    /** Class version string */
    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/install/OptionsDialog.java#2 $$Change: 878943 $";

    Checkbox[] mOptions;	// set of options to display
    /**
     * When this is non-null, getInfo reports only the group's selected checkbox.
     */
    CheckboxGroup mGroup;	// the group if they are mutually exclusive

    /**
     *	Class constructor
     */

    public OptionsDialog(String pTitle, String pText, Checkbox[] pOptions,
	                 CheckboxGroup pGroup, Image pImage)
    {
	super(pTitle);
	mOptions = pOptions;
	mGroup = pGroup;

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	Panel p = new Panel(gbl);
	p.setBackground(Color.lightGray);

	// the image
	gbc.weightx = 40.0;
	// A null image still fills the cell, with a text label in its place.
	if (pImage != null)
	{
	    ImageCanvas ic = new ImageCanvas(pImage);
	    gbl.setConstraints(ic, gbc);
	    p.add(ic);
	}
	else
	{
	    Label l = new Label("Image file missing");
	    gbl.setConstraints(l, gbc);
	    p.add(l);
	}

	// the options
	Panel optsPanel = new Panel(new GridLayout(mOptions.length, 2));
	optsPanel.setBackground(Color.lightGray);

	for (int i = 0; i < mOptions.length; i++)
	{
	    optsPanel.add(mOptions[i]);
	}
	gbc.weightx = 100.0;
	gbc.fill = 13;
	// REMAINDER makes the options panel the last cell of its row, to the right of the image.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(optsPanel, gbc);
	p.add(optsPanel);

	add(p);
    }

    /**
     *	Returns the labels of the selected options
     */

    @Override
    public String[] getInfo()
    {
	// The array has one slot per option. In group mode only slot 0 is filled and the rest stay
	// null, so three options give {label, null, null}.
	String[] info = new String[mOptions.length];
	if (mGroup != null)
	{
	    info[0] = mGroup.getSelectedCheckbox().getLabel();
	}
	else
	{
	    for (int i = 0; i < mOptions.length; i++)
	    {
		// An unchecked option leaves null at its index, so the positions still match mOptions.
		if (mOptions[i].getState())
		{
		    info[i] = mOptions[i].getLabel();
		}
		else
		{
		    info[i] = null;
		}
	    }
	}
	return info;
    }

    /**
     *	Debugging method
     */

    public static void main (String[] pArgs)
    {
	if (pArgs.length != 1)
	{
	    System.out.println("Usage: OptionsDialog <image file>");
	    System.exit(1);
	}
	Image i = ImageLoader.loadImage(pArgs[0]);
	CheckboxGroup group = new CheckboxGroup();
	Checkbox[] options = new Checkbox[] {
	    new Checkbox("This is option 1", true, group),
	    new Checkbox("This is option 2", false, group),
	    new Checkbox("This is option 3", false, group)
	};

	OptionsDialog id = new OptionsDialog ("Select Option",
					      "--explanatory text--",
					      options, group, i);
	id.setVisible(true);
    }
}
