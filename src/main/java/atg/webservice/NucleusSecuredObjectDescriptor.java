package atg.webservice;

import atg.security.util.PersistedSecuredObjectDescriptor;
import atg.security.util.StringFragmentAclManager;

/**
 * This class derives PersistedSecuredObjectDescriptor for use
 * with NucleusSecuredObject
 */

public class NucleusSecuredObjectDescriptor extends PersistedSecuredObjectDescriptor
{

  /** Class version string */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/webservice/NucleusSecuredObjectDescriptor.java#2 $$Change: 878943 $";

  /**
   * Creates the Nucleus-specific string fragment ACL manager.
   */
  @Override
  protected StringFragmentAclManager createStringFragmentAclManager (String pAclPropertyName, 
                                                                     int pMaxFragmentSize)

  {
    // Every descriptor of this type stores its ACL strings through the Nucleus-specific fragment
    // manager, with the same property name and maximum fragment size it is given.
    return new NucleusStringFragmentAclManager (pAclPropertyName, pMaxFragmentSize);
  }
}
