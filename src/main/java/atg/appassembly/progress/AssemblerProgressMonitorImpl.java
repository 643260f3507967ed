/*
 * Thread-local holder for the current progress monitor, plus a wrapper that forwards every call to
 * another monitor. A thread that has never called setMonitor gets a fresh wrapper with nothing
 * wrapped. That wrapper ignores every call and reports not canceled. CreateUnpackedEarTask
 * replaces it on its own thread with a console monitor before assembling.
 */
package atg.appassembly.progress;

public class AssemblerProgressMonitorImpl implements AssemblerProgressMonitor {

  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/progress/AssemblerProgressMonitorImpl.java#2 $$Change: 890070 $";

  /**
   * Wraps the given monitor; passing null gives the same do-nothing behaviour as the no-argument
   * constructor.
   */
  public AssemblerProgressMonitorImpl(AssemblerProgressMonitor pWrapped) {
    mWrapped = pWrapped;
  }
  
  public AssemblerProgressMonitorImpl() {}

  
  /**
   * Holds the reference to the monitor we're wrapping.
   */
  public AssemblerProgressMonitor mWrapped = null;
  
  /**
   * One monitor per thread, so setMonitor on one thread does not change what getMonitor returns on
   * another.
   */
  private static ThreadLocal sMonitor = new ThreadLocal() {
    
    public final static String CLASS_VERSION =
      "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/progress/AssemblerProgressMonitorImpl.java#2 $$Change: 890070 $";

    // Runs on a thread's first get() when set has not been called there, and supplies a wrapper
    // with nothing wrapped, so getMonitor never returns null.
    protected synchronized Object initialValue() {
          return new AssemblerProgressMonitorImpl();
      }
  };

  
  public static AssemblerProgressMonitor getMonitor() {
    return (AssemblerProgressMonitor) sMonitor.get();
  }

  /**
   * Stores the monitor as given, without wrapping it; storing null makes later getMonitor calls on
   * this thread return null.
   */
  public static void setMonitor(AssemblerProgressMonitor pMonitor) {
    sMonitor.set(pMonitor);
  }

  
  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#beginTask(java.lang.String, int)
   */
  public void beginTask(String pName, int pTotalWork) {
    // Every forwarding method makes this null check first, so a wrapper with nothing wrapped does
    // nothing.
    if (mWrapped == null) 
      return;
    mWrapped.beginTask(pName, pTotalWork);
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#done()
   */
  public void done() {
    if (mWrapped == null) 
      return;
    mWrapped.done();
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#internalWorked(double)
   */
  public void internalWorked(double pWork) {
    if (mWrapped == null) 
      return;
    mWrapped.internalWorked(pWork);
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#isCanceled()
   */
  public boolean isCanceled() {
    // With nothing wrapped, the wrapper reports not canceled, so work never stops on its account.
    if (mWrapped == null) 
      return false;
    return mWrapped.isCanceled();
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#setCanceled(boolean)
   */
  public void setCanceled(boolean pValue) {
    if (mWrapped == null) 
      return;
    mWrapped.setCanceled(pValue);
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#setTaskName(java.lang.String)
   */
  public void setTaskName(String pName) {
    if (mWrapped == null) 
      return;
    mWrapped.setTaskName(pName);
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#subTask(java.lang.String)
   */
  public void subTask(String pName) {
    if (mWrapped == null) 
      return;
    mWrapped.subTask(pName);
  }

  /* (non-Javadoc)
   * @see atg.appassembly.progress.AssemblerProgressMonitor#worked(int)
   */
  public void worked(int pWork) {
    if (mWrapped == null) 
      return;
    mWrapped.worked(pWork);
  }

}
