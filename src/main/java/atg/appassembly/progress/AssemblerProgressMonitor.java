/*
 * Callback contract for reporting assembler progress: a task starts with a name and total work,
 * advances through worked or internalWorked, may be canceled, and ends with done.
 */
package atg.appassembly.progress;

public interface AssemblerProgressMonitor {
  
  public final static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/progress/AssemblerProgressMonitor.java#2 $$Change: 890070 $";
  
  void beginTask(String pName, int pTotalWork);
  
  void done();
  
  void internalWorked(double pWork);
  
  boolean isCanceled();
  
  void setCanceled(boolean pValue);
  
  void setTaskName(String pName);
  
  void subTask(String pName);
  
  void worked(int pWork);

}
