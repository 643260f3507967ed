package atg.webservice;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * A WSDLGenerator is responsible for, given a set of JavaBean Java class definitions,
 * producing a corresponding set of WSDL definitions.
 */

public interface WSDLGenerator {
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/webservice/WSDLGenerator.java#2 $$Change: 878943 $";

  //--------------------------------------------
  /**
   * Create the WSDL for the web service. 
   * @param pDirInfo the EAR directory info
   * @param pMethod one method of the service; the implementation should indicate exceptions thrown from this method in
   *   in the WSDL
   * @param pComponentClassName the fully qualified class name of the component from which the web service is being
   *   generated 
   * @param pTryCatchablePackages this is a list of package name prefixes of JavaBeans that were introspectible for which
   *    Java class definitions to be generated have not been found in the EAR directory. 
   * 
   * @return a collection of WSDLInfo objects
   */
  public Collection createWSDL(WebServiceGeneratorImpl.EARDirectoryInfo pDirInfo, Method pMethod, 
                               String pComponentClassName, String[] pTryCatchablePackages) 
       throws WebServiceException;

} // Class: WSDLGenerator
