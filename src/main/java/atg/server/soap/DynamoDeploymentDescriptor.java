package atg.server.soap;

import org.apache.soap.server.DeploymentDescriptor;
import atg.core.util.ResourceUtils;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Deployment descriptor whose services are Nucleus components, located by a component path instead
 * of a plain class.
 */
public class DynamoDeploymentDescriptor extends DeploymentDescriptor 
{
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/server/soap/DynamoDeploymentDescriptor.java#2 $$Change: 878943 $";


  //-------------------------------------
  // member variables
  //-------------------------------------

  /**
   * Localized resource bundle name
   **/
  static final String MY_RESOURCE_NAME = 
    "atg.server.soap.Resources";

  /**
   * Localized resource bundle.
   **/
  static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle(MY_RESOURCE_NAME, Locale.getDefault());

  /**
   * The Java Service class that provides access to the objects in the Nucleus
   **/
  static String sDynamoProviderClass =
    ResourceUtils.getMsgResource("atg.apache.soap.dynamo_provider_class",
				 MY_RESOURCE_NAME, sResourceBundle);

  //---------------------------------------
  /**
   * The Nucleus path to the target component
   **/
  String mNucleusComponentPath;

  /**
   * Read by NucleusProvider.locate to resolve the target component for each call.
   */
  public void setNucleusComponentPath(String pNucleusComponentPath) {
    mNucleusComponentPath = pNucleusComponentPath;
  }

  public String getNucleusComponentPath() {
    return mNucleusComponentPath;
  }


  //---------------------------------------
  // BEGIN: DeploymentDescriptor interface
  //---------------------------------------

  /**
   * Returns type of service that is being provided.
   * @return the provider type code 3
   */
  public byte getProviderType() {
    // Provider type code for the Dynamo provider; it is returned by the superclass contract and
    // must match what the SOAP library expects.
    return 3;
  }
  

  /**
   * Returns class name of the service implementation.
   * @return name of service class as a string
   */
  public String getServiceClass() {
    // The provider class name comes from the resource bundle, so it is the same for every
    // descriptor instance.
    return sDynamoProviderClass;
  }

  //---------------------------------------
  // END: DeploymentDescriptor interface
  //---------------------------------------


}  // end of class
