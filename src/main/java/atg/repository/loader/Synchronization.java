package atg.repository.loader;

import java.io.File;

/**
 * A synchronization interface
 */
public interface Synchronization
{
  /**
   * Implementations return the invocation time when the source file is missing or its timestamp is
   * 0, and the stored timestamp otherwise.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/Synchronization.java#2 $$Change: 878943 $";

  /**
   * Load synchronization from the source file. 
   * 
   * @param pFile the timestamp source for synchronization (a last
   * added timestamp, for example.) The file may not exist.
   *
   * @return the timestamp for synchronizing dynamic content. This
   * value should be the time the method was invoked, if the
   * synchronization source doesn't exist (e.g., the timestamp
   * on the passed in file is 0) or a timestamp from the source
   * otherwise.
   */
  public long getSynchronization(File pFile);
}
