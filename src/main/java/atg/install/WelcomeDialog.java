/*
 * Builds an installer welcome dialog on top of InstallDialog, with the back button hidden. A
 * light-gray panel laid out by GridBagLayout puts the image in the first cell, or a placeholder
 * label when the image is null, and a read-only text area holding the message next to it. main
 * loads the image named on the command line and shows the dialog.
 */
package atg.install;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

public class WelcomeDialog extends InstallDialog {

  //-----------------------------------
  /**
   * Class version Id.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/install/WelcomeDialog.java#2 $$Change: 878943 $";

  //---------------------------------------
  // members
  //---------------------------------------

  /** Message for the dialog. */
  String mMessage;

  //---------------------------------------
  // methods
  //---------------------------------------

  public WelcomeDialog(String pTitle, String pMessage, Image pImage) {
    super(pTitle);

    mMessage = pMessage;

    // build the dialog

    mButtons.mBackButton.setVisible(false);

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    Panel p = new Panel(gbl);
    p.setBackground(Color.lightGray);
    
    // Extra width is shared 40 to 100 between the image cell and the text cell, because weightx is
    // raised to 100 before the text area is added.
    gbc.weightx = 40;
    if (pImage != null) {
      ImageCanvas ic = new ImageCanvas(pImage);
      gbl.setConstraints(ic, gbc);
      p.add(ic);
    } else {
      Label l = new Label("Image file missing");
      gbl.setConstraints(l, gbc);
      p.add(l);      
    }
    // Fifteen rows by eight columns is only the preferred size; fill BOTH stretches the area to
    // its cell.
    TextArea ta = new TextArea(mMessage, 15, 8, 
                               TextArea.SCROLLBARS_NONE);
    ta.setEditable(false);
    gbc.weightx = 100;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbl.setConstraints(ta, gbc);
    p.add(ta);
    add(p);
  }


  // **************************************
  // main() for testing
  // **************************************

  public static void main(String[] pArgs) {
    // Without exactly one argument, the image path, the program exits with status 1.
    if (pArgs.length != 1) {
      System.out.println("Usage: WelcomeDialog <image file>");
      System.exit(1);
    }
    Image i = ImageLoader.loadImage(pArgs[0]);
    String msg = "Welcome to the Dynamo 3.0 installation.";

    WelcomeDialog id = new WelcomeDialog("Welcome", msg, i);
    id.setVisible(true);
  }
}
