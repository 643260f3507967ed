package atg.appassembly.progress;

import java.util.Arrays;

/**
 * Monitor that writes task names as lines and work units as dots on standard output; it never
 * reports cancellation.
 */
public class SystemOutProgressMonitor implements AssemblerProgressMonitor {

  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/progress/SystemOutProgressMonitor.java#2 $$Change: 890070 $";

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#beginTask(java.lang.String, int)
   */
  public void beginTask(String pName, int pTotalWork) {
    print(pName);
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#done()
   */
  public void done() {
    // don't print anything when done.
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#internalWorked(double)
   */
  public void internalWorked(double pWork) {
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#isCanceled()
   */
  public boolean isCanceled() {
    // Cancellation is not supported, so assembly always runs to the end.
    return false;
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#setCanceled(boolean)
   */
  public void setCanceled(boolean pValue) {
    // we really don't do anything here.
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#setTaskName(java.lang.String)
   */
  public void setTaskName(String pName) {
    print("Starting task: " +pName);
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#subTask(java.lang.String)
   */
  public void subTask(String pName) {
    print(pName);
    
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#worked(int)
   */
  public void worked(int pWork) {
    // One dot per unit of work on the current line, e.g. worked(3) prints "..."; zero prints
    // nothing and a negative value throws NegativeArraySizeException.
    char[] dots = new char[pWork];
    Arrays.fill(dots, '.');
    System.out.print(dots);
  }

  private void print(String pMessage) {
    System.out.println(pMessage);
  }
}
