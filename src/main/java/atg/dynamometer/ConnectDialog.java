package atg.dynamometer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The modal dialog asking for the host and SNMP port of the load manager
 * to connect to. It remembers the last values entered in this process.
 */
public class ConnectDialog extends JDialog implements ActionListener
{
  /**
   * @param pOwner the frame the dialog belongs to, or null
   * @param pInHub whether the meter runs inside the console (the title
   *        then names the meter)
   */
  public ConnectDialog(JFrame pOwner, boolean pInHub)
  {
    // The title must be built inline because the super call has to come first. Inside the console
    // it reads "<meter title>: <connect title>".
    super(pOwner, pInHub ?
          Dynamometer.getResourceString("dynamometer.title") + ": " +
          Dynamometer.getResourceString("connect.title") :
          Dynamometer.getResourceString("connect.title"), true);

    // Both fields start from the last values accepted in this process. These statics are shared by
    // every ConnectDialog.
    mServer = new JTextField(sLastServer, 20);
    mPort = new JTextField(sLastPort, 6);

    JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
    fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    fields.add(new JLabel(Dynamometer.getResourceString("connect.lbl.server")));
    fields.add(mServer);
    fields.add(new JLabel(Dynamometer.getResourceString("connect.lbl.port")));
    fields.add(mPort);

    mOk = new JButton(Dynamometer.getResourceString("connect.ok"));
    mCancel = new JButton(Dynamometer.getResourceString("cancel"));
    mOk.addActionListener(this);
    mCancel.addActionListener(this);
    // Enter in either text field also calls actionPerformed, so it accepts just as OK does.
    mServer.addActionListener(this);
    mPort.addActionListener(this);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(mOk);
    buttons.add(mCancel);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // The default button makes Enter anywhere in the dialog press OK.
    getRootPane().setDefaultButton(mOk);
    pack();
  }

  /** OK (or Enter in a field) accepts; Cancel cancels. */
  public void actionPerformed(ActionEvent pEvent)
  {
    // A blank server name counts as a cancel, so a blank host is never remembered or reported as
    // accepted.
    mCancelled = pEvent.getSource() == mCancel || mServer.getText().trim().length() == 0;
    if (!mCancelled) {
      sLastServer = getServerName();
      sLastPort = getPort();
    }
    // Hiding the modal dialog returns control to the caller's setVisible(true).
    setVisible(false);
  }

  /** Returns true unless the dialog was closed with OK. */
  public boolean isCancelled()
  {
    return mCancelled;
  }

  public String getServerName()
  {
    return mServer.getText().trim();
  }

  /** Returns the port as entered (the caller falls back to the default). */
  public String getPort()
  {
    return mPort.getText().trim();
  }

  private static String sLastServer = "localhost";
  private static String sLastPort = String.valueOf(ServerMeter.smDefaultPortNumber);

  private JTextField mServer;
  private JTextField mPort;
  private JButton mOk;
  private JButton mCancel;
  /**
   * This starts as true and stays true when the window is closed from its frame, because no action
   * event fires then.
   */
  private boolean mCancelled = true;
}
