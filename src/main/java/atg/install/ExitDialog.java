/*
 * Asks the user to confirm leaving the installer. It is built on YesNoDialog and handles action
 * commands in actionPerformed: "next" only hides the dialog, and "cancel" ends the whole JVM. main
 * shows the dialog by itself.
 */
package atg.install;

import java.awt.event.ActionEvent;

/**
 * Dialog for confirming exit from installation.
 *
 */
public class 
ExitDialog
  extends YesNoDialog
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/install/ExitDialog.java#2 $$Change: 878943 $";

  ////////////////////////////////////////////////////////////////////////
  //
  // construction
  //
  //////////////////////////////////////

  public
  ExitDialog
    (String pTitle, String pMessage)
  {
    super (pTitle, pMessage);
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // services
  //
  //////////////////////////////////////

  public void
  actionPerformed (ActionEvent e)
  {
    // Commands other than "next" and "cancel" are ignored.
    String ac = e.getActionCommand ();

    if (ac.equals ("next")) {

      // Hiding the dialog leaves the installation running.
      setVisible (false);

    } else if (ac.equals ("cancel")) {

      // Exit the program.
      System.exit (0);
    }
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // main
  //
  //////////////////////////////////////

  public static void
  main
    (String[] pArgs)
  {
    String msg = "Are you sure you want to exit this " +
      "installation?";
    // main shows the dialog with its own fixed title and message.
    ExitDialog id = new ExitDialog ("Exit Installation", msg);

    id.setVisible (true);
  }
}
