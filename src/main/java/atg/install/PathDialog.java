package atg.install;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;

/**
 *	A class which allows the user to select a path using a FileDialog
 */
public class PathDialog extends InstallDialog
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/install/PathDialog.java#2 $$Change: 878943 $";
  /**
   * Holds the default until Next validates the text field, then the accepted path.
   */
  String mPath = null;		// the selected path
  TextField mTextField;		// Textbox where one enters the path name

  /**
   * Constructor params are the window title, the default path, a message
   * to the user and an image.
   */
  public PathDialog (String pTitle, String pPath, String pMessage,
                     Image pImage)
  {
    super(pTitle);

    mPath = pPath;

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
    Panel p2 = new Panel(new BorderLayout());
    // The message area is read-only and fixed at 8 rows by 30 columns without scrollbars, so
    // longer text is clipped.
    TextArea ta = new TextArea(pMessage, 8, 30,
                               TextArea.SCROLLBARS_NONE);
    ta.setEditable(false);
    p2.add(ta, BorderLayout.NORTH);

    mTextField = new TextField(mPath, 20);
    p2.add(mTextField, BorderLayout.SOUTH);

    gbc.weightx = 100.0;
    gbl.setConstraints(p2, gbc);
    p.add(p2);

    add(p);
  }

  /**
   * This method overrides the InstallDialog method, which is
   * called whenever an action occurs.  Here we handle actions
   * from the "Browse..." FileDialog button and the "Next..." button.
   * @see InstallDialog#actionPerformed
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();

    // Both branches compare against exact action commands; any other command is ignored.
    if (command.equals("Browse..."))
    {
      // fd.getDirectory() returns null if the user cancels, which clears the text field.
      FileDialog fd = new FileDialog(new Frame(), mTitle);
      fd.setDirectory(mPath);
      fd.setVisible(true);
      mTextField.setText(fd.getDirectory());
    }
    else if (command.equals("next"))
    {
      validatePath();
    }
  }

  public void setPath(String pPath)
  {
    mPath = pPath;
  }

  public String getPath()
  {
    return mPath;
  }
  
  /**
   * Takes the path that was entered, appends a file separator if it
   * doesn't end with one, creates the directory if it doesn't exist
   * and stores the path.
   */
  void validatePath()
  {
    // The path always ends with the platform separator, so "/opt/app" becomes "/opt/app/" on Unix.
    String sep = System.getProperty("file.separator");
    String path = mTextField.getText();

    if (!path.endsWith(sep))
      path = path + sep;

    try
    {
      File f = new File(path);
      
      // mkdirs may fail silently; the path is stored whether or not the directory exists
      // afterwards.
      if (!f.isDirectory())
      {
        f.mkdirs();
      }
      setPath(path);
    }
    catch (NullPointerException npe)
    {
    }
  }

  /**
   * Overridden method returns an array of 1 element containing the path
   */
  @Override
  public String[] getInfo()
  {
    // Single-element array; mPath may still be the default if Next was never pressed.
    String[] info =
    {
      mPath
    };
    return info;
  }

  public static void main(String[] pArgs)
  {
    if (pArgs.length != 1)
    {
      System.out.println("Usage: PathDialog <image file>");
      System.exit(1);
    }
    Image i = ImageLoader.loadImage(pArgs[0]);

    PathDialog id = new PathDialog("Path to config files", 
                                   System.getProperty("user.dir"),
                                   "Enter the path to the Dynamo property " +
                                   "files.",
                                   i);
    id.setVisible(true);
  }
}
