/*
 * Top-level settings for the tool: an initializer class name, the repositories to process and a
 * Factory. Two raw maps serve lookups: repositories by name, and RJItemDescriptor objects by their
 * DynamicBeanInfo. Both start empty and are only read here, so package code must fill them before
 * the getItemDescriptor overloads are used. When a lookup misses, the overloads pass a
 * RepositoryToJavaException, built from a Constants message pattern, to Utils.logError, and
 * otherwise return the lookup result.
 */
package atg.repository.tojava;

import atg.beans.DynamicBeanInfo;
import atg.repository.RepositoryItemDescriptor;

import java.util.HashMap;
import java.util.Map;

public class RJRepositoryToJava 
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJRepositoryToJava.java#2 $$Change: 878943 $";

  String mInitializerClassName;
  RJRepository[] mRepositories;
  
  public String getInitializerClassName() { return mInitializerClassName; }
  public void setInitializerClassName(String pInitializerClassName) 
    { 
      mInitializerClassName = pInitializerClassName; 
    }

  public RJRepository[] getRepositories() { return mRepositories; }
  public void setRepositories(RJRepository[] pRepositories) 
    { 
      mRepositories = pRepositories; 
    }

  Map mRepositoryByName = new HashMap();

  Map getRepositoryByName() { return mRepositoryByName; }
  void setRepositoryByName(Map pRepositoryByName) 
    { 
      mRepositoryByName=pRepositoryByName; 
    }

  /**
   * Keyed by the bean info object itself, so a match depends on that object's equals and hashCode.
   */
  Map mItemDescriptorByBeanInfo = new HashMap();

  Map getItemDescriptorByBeanInfo() { return mItemDescriptorByBeanInfo; }
  void setItemDescriptorByBeanInfo(Map pItemDescriptorByBeanInfo) 
    { 
      mItemDescriptorByBeanInfo = pItemDescriptorByBeanInfo; 
    }

  Factory mFactory;

  public Factory getFactory() { return mFactory; }
  public void setFactory(Factory pFactory) { mFactory = pFactory; }

  RJRepository getRepository(String pName)
  {
    return (RJRepository) mRepositoryByName.get(pName);
  } // end of getRepository()

  /**
   * Finds the RJItemDescriptor recorded for a bean info; on a miss it returns null after any error
   * report.
   */
  RJItemDescriptor getItemDescriptor(DynamicBeanInfo pBeanInfo)
    throws RepositoryToJavaException
  {
    RJItemDescriptor ret 
      = (RJItemDescriptor) mItemDescriptorByBeanInfo.get(pBeanInfo);
    if (ret == null) {
      // The error message needs an item descriptor name, which only a RepositoryItemDescriptor
      // supplies; any other bean info type that misses returns null with no report.
      if (pBeanInfo instanceof RepositoryItemDescriptor) {
        RepositoryItemDescriptor rid = (RepositoryItemDescriptor) pBeanInfo;
        Utils.logError
          (new RepositoryToJavaException
           (Constants.CANT_FIND_ITEM_DESCRIPTOR,
            rid.getItemDescriptorName()));
      } // end of if ()
    } // end of if ()
    return ret;
  } // end of getItemDescriptor()

  /**
   * Resolves a descriptor by repository and descriptor name; a null repository name selects
   * pDefaultRepository, so getItemDescriptor(null, repo, "user") searches repo for "user".
   */
  RJItemDescriptor getItemDescriptor(String pRepositoryName, 
                                         RJRepository pDefaultRepository,
                                         String pItemDescriptorName)
    throws RepositoryToJavaException
  {
    RJRepository rjr;
    if (pRepositoryName == null) {
      rjr = pDefaultRepository;
    } // end of if ()
    else {
      rjr = getRepository(pRepositoryName);
      if (rjr == null) {
        Utils.logError
          (new RepositoryToJavaException
           (Constants.NO_SUCH_REPOSITORY,
            pRepositoryName));
      } // end of if ()
    } // end of if ()

    RJItemDescriptor rjid 
      = rjr.getItemDescriptor(pItemDescriptorName);
    // The report carries two values, the descriptor name as the first message argument and the
    // repository name as the second.
    if (rjid == null) {
      Utils.logError
        (new RepositoryToJavaException
         (Constants.NO_SUCH_ITEM_DESCRIPTOR,
          pItemDescriptorName,
          rjr.getName()));
    } // end of if ()
    return rjid;
  } // end of getItemDescriptor()

} // end of class
