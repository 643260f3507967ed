package atg.nucleus;

/**
 * A JVM shutdown hook that stops the global Nucleus (registered when
 * Nucleus.registerNucleusShutdownHook is true).
 */
public class NucleusShutdown extends Thread {
  public NucleusShutdown() {
    super("NucleusShutdown");
  }

  public void run() {
    Nucleus n = Nucleus.getGlobalNucleus();
    // Skips a Nucleus that is not running or is already stopping, so a stop in progress is not
    // started again.
    if (n != null && n.isRunning() && !n.isStopping()) {
      try {
        n.stopService();
      }
      catch (ServiceException exc) {
        System.err.println("Error stopping Nucleus: " + exc);
      }
    }
  }
}
