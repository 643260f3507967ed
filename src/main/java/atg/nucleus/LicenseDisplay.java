package atg.nucleus;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window that shows the licence agreement with Accept and Decline
 * buttons. Without a display, constructing it throws (the caller then asks
 * on the console).
 */
public class LicenseDisplay {
  Frame mFrame;
  Boolean mAccepted;

  /**
   * Creates and shows the window.
   * @param pAgreement the agreement text
   * @exception java.awt.HeadlessException if there is no display
   */
  public LicenseDisplay(String pAgreement) {
    mFrame = new Frame("Licence agreement");
    TextArea text = new TextArea(pAgreement, 25, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
    text.setEditable(false);
    Panel buttons = new Panel();
    Button accept = new Button("Accept");
    Button decline = new Button("Decline");
    // The listeners run on the AWT event thread. answer is synchronized to hand the result to the
    // thread blocked in waitForInput.
    accept.addActionListener(e -> answer(true));
    decline.addActionListener(e -> answer(false));
    buttons.add(new Label("Do you accept these terms?"));
    buttons.add(accept);
    buttons.add(decline);
    mFrame.add(text, BorderLayout.CENTER);
    mFrame.add(buttons, BorderLayout.SOUTH);
    mFrame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing the window counts as declining.
        answer(false);
      }
    });
    mFrame.pack();
    mFrame.setVisible(true);
  }

  synchronized void answer(boolean pAccepted) {
    // Only the first answer counts. Later clicks are ignored.
    if (mAccepted == null) {
      mAccepted = Boolean.valueOf(pAccepted);
      notifyAll();
    }
  }

  /** Waits for the user's answer; true if the terms were accepted. */
  public synchronized boolean waitForInput() {
    try {
      while (mAccepted == null)
        wait();
    }
    catch (InterruptedException exc) {
      // An interrupted wait counts as declining.
      mAccepted = Boolean.FALSE;
    }
    finally {
      // The window is disposed whatever the outcome.
      mFrame.dispose();
    }
    return mAccepted.booleanValue();
  }
}
