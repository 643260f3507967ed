package atg.install;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
 * A dialog which allows the user to input one or more
 * values associated with a property.
 * Each value has its own text area.
 * For e.g., the following will be displayed:
 * 
 * ---------------
 * |title        |
 * |-------------|
 * |   |         |
 * | i |  prop1  |
 * |   |  input1 |
 * |   |  prop2  |
 * |   |  input2 |
 * |---|         |
 * |   buttons   |
 * ---------------
 */

public class PropertiesDialog extends InstallDialog
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/install/PropertiesDialog.java#2 $$Change: 878943 $";

    /**
     * mText, mValue and mKey are parallel: entry i of each describes the same property.
     */
    TextField[] mText;
    String[] mValue;
    String[] mKey;

    /**
     * Class constructor
     */

    public PropertiesDialog(String pTitle, String pText, String[] pKey,
                            String[] pValue, Image pImage)
    {
        super(pTitle);
        mKey = pKey;
        mValue = pValue;
        // pValue must be at least as long as pKey, since each field is filled from mValue[i].
        mText = new TextField[mKey.length];

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        Panel p = new Panel(gbl);
        p.setBackground(Color.lightGray);

        // the image
        gbc.weightx = 40.0;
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

        // the properties
        Panel propsPanel = new Panel(new GridLayout(mKey.length*2, 1));
        propsPanel.setBackground(Color.lightGray);

        for (int i = 0; i < mKey.length; i++)
        {
            propsPanel.add(new Label(mKey[i]));
            // The key is only the initial text; setText replaces it with the value at once.
            mText[i] = new TextField(mKey[i]);
            propsPanel.add(mText[i]);
            mText[i].setText(mValue[i]);
        }
        gbc.weightx = 100.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(propsPanel, gbc);
        p.add(propsPanel);

        add(p);
    }

    /**
     * Returns the array of strings, which contains the values
     * of the properties associated with this dialog
     */
    @Override
    public String[] getInfo()
    {
        return mValue;
    }

    /**
     * Set the values associated with the properties
     */
    @Override
    public void setInfo(String[] pInfo)
    {
        mValue = pInfo;
        // pInfo longer than the field array throws ArrayIndexOutOfBoundsException; shorter leaves
        // the trailing fields unchanged.
        for (int i = 0; i < pInfo.length; i++)
        {
            mText[i].setText(pInfo[i]);
        }
    }

    /**
     * Method called when the "Next" button is pressed
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Sized from mValue, so this relies on mValue being as long as mText.
        String info[] = new String[mValue.length];
        String command = e.getActionCommand();

        if (command.equals("next"))
        {
            for (int i = 0; i < mText.length; i++)
            {
                info[i] = mText[i].getText();
            }
            // Stores a new array as the values, so arrays returned earlier by getInfo keep the old
            // values.
            setInfo(info);
        }
    }

    /**
     * Debugging method
     */
    public static void main (String[] pArgs)
    {
        if (pArgs.length != 1)
        {
            System.out.println("Usage: PropertiesDialog <image file>");
            System.exit(1);
        }

        Image image = ImageLoader.loadImage(pArgs[0]);
        String[] keys = new String[] { "Admin port", "HTTP port", "DRP port" };
        String[] values = new String[] { "8830", "8840", "8850" };

        PropertiesDialog id = new PropertiesDialog ("Set Server Ports",
                                                    "--explanatory text--",
                                                    keys, values, image);
        id.setVisible(true);

        // The dialog is not modal here, so this reads the initial values rather than user input.
        String[] info = id.getInfo();

        System.out.println("There are " + info.length + " items.");
        for (int i = 0; i < info.length; i++)
        {
            System.out.println(info[i]);
        }
    }
}
