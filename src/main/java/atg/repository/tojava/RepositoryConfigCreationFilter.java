package atg.repository.tojava;

import atg.nucleus.ConfigCreationFilter;
import atg.nucleus.Configuration;
import atg.nucleus.GenericReference;
import atg.nucleus.Nucleus;
import atg.security.GenericAccountInitializer;
import atg.security.RepositoryAccountManager;
import atg.service.jdbc.FakeXADataSource;
import atg.service.jdbc.MonitoredDataSource;
import atg.vfs.repository.ContentRepositoryVFSService;

/**
 * Determines which components should <em>not</em> be created while running the repository-to-java tool to extract
 * class files from repository definitions and other information.
 *
 */
public class RepositoryConfigCreationFilter
  implements ConfigCreationFilter
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RepositoryConfigCreationFilter.java#2 $$Change: 878943 $";

  /**
   * Returns true if the component described by the given configuration can be
   * created, false otherwise.
   **/
  public boolean shouldCreateComponent(Configuration pConfig) {

    // Get the class of the object to create.
    Class classTarget = pConfig.getServiceClass();
    // Each check uses isAssignableFrom, so subclasses of these types are skipped too. The checks
    // are independent, so their order does not change the result.
    if (MonitoredDataSource.class.isAssignableFrom(classTarget)) {
      return false;
    } // end of if ()
    if (FakeXADataSource.class.isAssignableFrom(classTarget)) {
      return false;
    } // end of if ()
    if (GenericAccountInitializer.class.isAssignableFrom(classTarget)) {
      return false;
    } // end of if ()
    if (RepositoryAccountManager.class.isAssignableFrom(classTarget)) {
      return false;
    } // end of if ()
    if (ContentRepositoryVFSService.class.isAssignableFrom(classTarget)) {
      return false;
    } // end of if ()
    // References are skipped only when the service name ends in "JTDataSource", matched
    // case-sensitively. All other references are still created.
    if (GenericReference.class.isAssignableFrom(classTarget)) {
      // Skip references to JTDataSource components.
      if (pConfig.getServiceName().endsWith("JTDataSource")) {
        return false;
      }
    } // end of if ()


    // Any class not matched above is created.
    return true;
  } // end of shouldCreateComponent()

  /**
   * Called to tell filter Nucleus filtering configuration is
   * running in.  Does nothing for this filter.
   */
  public void setNucleus(Nucleus pNucleus)
  {
  } // end of setNucleus()
}   // end of class
