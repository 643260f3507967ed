package atg.install;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Walks the AWT install wizard from its main, on a display (Xvfb in CI), pressing its buttons as
 * a user would.
 */
public class DynamoInstallTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  /** The dialog shown last */
  static InstallDialog shown() {
    // Keeps the last showing InstallDialog in Window.getWindows() order, or null if none is
    // showing.
    InstallDialog last = null;
    for (Window w : Window.getWindows())
      if (w.isShowing() && w instanceof InstallDialog)
        last = (InstallDialog)w;
    return last;
  }

  /** Presses a button of the dialog in front and returns the dialog in front afterwards */
  static InstallDialog press(String pCommand) throws Exception {
    InstallDialog d = shown();
    java.awt.Button b = "next".equals(pCommand) ? d.mButtons.mNextButton
      : "back".equals(pCommand) ? d.mButtons.mBackButton : d.mButtons.mCancelButton;
    // Dispatched on the event dispatch thread, where AWT expects component events.
    EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, pCommand)));
    // Waits up to 100 × 50 ms = 5 s for another dialog to show. On timeout it returns whatever is
    // in front, possibly the same dialog.
    for (int i = 0; i < 100 && (shown() == d || shown() == null); i++)
      Thread.sleep(50);
    return shown();
  }

  static String read(File pFile) throws Exception {
    // ISO-8859-1 is the encoding java.util.Properties uses for streams.
    return new String(Files.readAllBytes(pFile.toPath()), "ISO-8859-1");
  }

  @Test
  public void wizardWritesConfigurationOnlyPastTheLicence() throws Exception {
    Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
    File dir = mTmp.getRoot();
    new File(dir, "logs").mkdirs();
    File config = new File(dir, "config/atg/dynamo/Configuration.properties");
    config.getParentFile().mkdirs();
    // Distinct ports, so the finish summary can be matched on the admin port, 8830.
    Files.write(config.toPath(), "documentRoot=doc\ncompileCommand=javac\nadminPort=8830\nhttpPort=8840\ndrpPort=8850\nrmiPort=8860\n".getBytes());
    File jdbc = new File(dir, "config/atg/dynamo/service/jdbc/ConnectionPool.properties");
    jdbc.getParentFile().mkdirs();
    Files.write(jdbc.toPath(), "driver=org.postgresql.Driver\nURL=jdbc:postgresql://localhost/test\n".getBytes());
    // The installer's config, localconfig and logs are all looked up under this folder.
    System.setProperty("user.dir", dir.getPath());

    DynamoInstall.main(new String[0]);
    // main returns before the first dialog is up; 500 ms is the wait for it.
    Thread.sleep(500);
    assertTrue(shown() instanceof WelcomeDialog);
    assertTrue(press("next") instanceof LicenseDialog);
    // Cancel on the licence asks to leave; answering No keeps the licence in front
    InstallDialog exit = press("cancel");
    assertTrue(exit instanceof ExitDialog);
    assertTrue(press("next") instanceof LicenseDialog);
    assertTrue(press("next") instanceof PathDialog);
    InstallDialog nucleus = press("next");
    // The values documentRoot and compileCommand had in Configuration.properties.
    assertEquals("[doc, javac]", java.util.Arrays.toString(nucleus.getInfo()));
    press("next");
    assertTrue(press("next") instanceof OptionsDialog);
    // the internal HTTP server needs no config path: its dialog is skipped both ways
    InstallDialog lm = press("next");
    assertTrue(lm instanceof PropertiesDialog);
    assertTrue(press("back") instanceof OptionsDialog);
    // Moving forward again reaches the same dialog instance, skipping the HTTP server dialog
    // again.
    assertSame(lm, press("next"));
    press("next");
    press("next");
    InstallDialog finish = press("next");
    assertTrue(finish instanceof FinishDialog);
    assertTrue(finish.getInfo()[0], finish.getInfo()[0].contains("Admin server: 8830"));
    InstallDialog done = press("next");
    assertTrue(done instanceof OkDialog);

    // Written under localconfig only after the last next.
    String conf = read(new File(dir, "localconfig/atg/dynamo/Configuration.properties"));
    assertTrue(conf, conf.contains("adminPort=8830") && conf.contains("drpEnabled=false"));
    assertTrue(read(new File(dir, "localconfig/atg/dynamo/service/jdbc/ConnectionPool.properties")).contains("driver=org.postgresql.Driver"));
    assertTrue(read(new File(dir, "logs/install.log")).contains("Internal HTTP Server"));
    // Hidden on the event dispatch thread; invokeAndWait returns once it is hidden.
    EventQueue.invokeAndWait(() -> done.setVisible(false));
  }
}
