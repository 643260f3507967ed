/*
 * Describes the NSAPIConfig bean to java.beans introspection with four results: a bean descriptor,
 * its own method and property descriptors, and its event sets. Each result is passed through an
 * inherited merge helper from GeneratedBeanInfo. All four are kept in static fields. Each is built
 * on the first call to its public getter and then reused by every instance, until a setter
 * replaces it. Each generator first fetches the shared singleton, which also loads the resource
 * bundle that holds the few localized descriptions. Almost every entry is marked hidden; only the
 * serverName property and the setServerName method are left visible.
 */
package atg.service.dynamo;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
  *
  * BeanInfo for NSAPIConfig. The descriptors are built lazily on first request
  * and merged with the descriptors of the superclasses.
  *
**/
public class NSAPIConfigBeanInfo
  extends GeneratedBeanInfo
{
  //-------------------------------------
  /**
   * Version of the bean info generator that produced this file
  **/
  public static String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * Shared instance passed to setBeanDescriptor and to the merge helpers. It is created on demand
   * by getNSAPIConfigBeanInfo and need not be the instance the caller introspects. The descriptor
   * it writes through setBeanDescriptor is static, so every instance sees it anyway.
   */
  static NSAPIConfigBeanInfo mBeanInfo = null;
  
  //-------------------------------------
  // Descriptor member variables
  static BeanDescriptor beanDescriptor;
  
  /**
   * Null until getEventSetDescriptors first builds it. Because it is static, one array serves
   * every instance. Resetting it to null through setEventSetDescriptors makes the next get rebuild
   * it.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  
  /**
   * Null until getMethodDescriptors first builds it from the entries in
   * generateMethodDescriptorData. It is shared across instances and replaced wholesale by
   * setMethodDescriptors.
   */
  static MethodDescriptor[] methodDescriptors;
  
  /**
   * Null until getPropertyDescriptors first builds it. It holds this class's own property
   * descriptors together with whatever mergeSuperclassPropertyBeanInfos contributes, and every
   * instance shares the same array.
   */
  static PropertyDescriptor[] propertyDescriptors;
  
  //-------------------------------------
  // Resource bundle
  static ResourceBundle mResourceBundle = null;
  
  //-------------------------------------
  // Resource bundle initializer
  private static synchronized ResourceBundle _initResourceBundle() {
    // The bundle is loaded once and later calls return the cached one. The method is static
    // synchronized, so two threads calling it first cannot both run getBundle and overwrite each
    // other.
    if (mResourceBundle == null) {
      // Looks up the bundle by base name for the default locale. If it cannot be found,
      // MissingResourceException propagates out through every generator, because each of them
      // calls this outside its try blocks.
      mResourceBundle = ResourceBundle.getBundle("atg.service.dynamo.DynamoBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  //-------------------------------------
  /**
   * Returns the BeanInfo singleton
  **/
  private NSAPIConfigBeanInfo getNSAPIConfigBeanInfo() {
    // Runs first so that mResourceBundle is non-null by the time the generators call
    // mResourceBundle.getString directly. The generators never load the bundle themselves, so
    // skipping this call would make those lookups throw NullPointerException.
    _initResourceBundle();
    // Lazy singleton: the first call stores a new instance, and every later call returns that same
    // object.
    if (mBeanInfo == null) {
      mBeanInfo = new NSAPIConfigBeanInfo();
    }
    return mBeanInfo;
  }
  
  //-------------------------------------
  /**
   * Generates the beanDescriptor property of the BeanInfo
  **/
  private void generateBeanDescriptorData() {
    // Called for its side effects as well as its value: afterwards the bundle is loaded and the
    // singleton exists for the merge helper.
    NSAPIConfigBeanInfo beanInfo = getNSAPIConfigBeanInfo();
    
    // One-argument constructor, so the descriptor names NSAPIConfig with no customizer class.
    NSAPIConfigBeanInfo.beanDescriptor = new BeanDescriptor(atg.service.dynamo.NSAPIConfig.class);
    
    // Writes the same static field again, this time through the singleton's setter. The result is
    // identical whichever instance a tool holds.
    beanInfo.setBeanDescriptor(NSAPIConfigBeanInfo.beanDescriptor);
    // Passes the class and the singleton to the inherited helper so that attributes of
    // NSAPIConfig's superclasses can be merged in. The static field is already assigned, so
    // getBeanDescriptor returns non-null after this method.
    mergeSuperclassAttributeBeanInfos(atg.service.dynamo.NSAPIConfig.class, beanInfo);
  }
  
  //-------------------------------------
  /**
   * Generates the eventSetDescriptors array of the BeanInfo
  **/
  private void generateEventSetDescriptorData() {
    // The singleton is needed as the target of the merge helper.
    NSAPIConfigBeanInfo beanInfo = getNSAPIConfigBeanInfo();
    // Left empty because no event sets of NSAPIConfig are declared here. The stored array
    // therefore comes entirely from mergeSuperclassEventSetBeanInfos.
    ConcurrentHashMap events = new ConcurrentHashMap();
    
    // Whatever array the helper returns is stored as is. If it returned null,
    // getEventSetDescriptors would call this generator again on every request.
    NSAPIConfigBeanInfo.eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.dynamo.NSAPIConfig.class, beanInfo, events);
  }
  
  //-------------------------------------
  /**
   * Generates the methodDescriptors array of the BeanInfo
  **/
  private void generateMethodDescriptorData() {
    // Must run before any block below, since several blocks read short descriptions straight from
    // mResourceBundle.
    NSAPIConfigBeanInfo beanInfo = getNSAPIConfigBeanInfo();
    // Keyed by methodSignature of the reflected Method. Overloads with different parameter types
    // get separate entries, and a repeated signature replaces the earlier descriptor.
    ConcurrentHashMap methods = new ConcurrentHashMap();
    
    // Each method gets its own try block catching Throwable. If a lookup, construction or bundle
    // read fails, the entry is reported on standard error and skipped, and the remaining methods
    // are still described.
    try {
    
      
      
      // Start setVersion
      ParameterDescriptor pVer_ParamDesc0 = new ParameterDescriptor();
      // Only a display name is set. Parameters whose method has no bundle entries carry no short
      // description.
      pVer_ParamDesc0.setName("pVer");
      
      // Add in the descriptor
      MethodDescriptor setVersion = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setVersion", new String[] { "float" }, null), new ParameterDescriptor[] {
        pVer_ParamDesc0
      });
      
      // Every block sets expert and hidden explicitly. Hidden true tells tools the method exists
      // but should not be shown to people, and expert false keeps it out of the expert-only group.
      setVersion.setExpert(false);
      setVersion.setHidden(true);
      
      
      // Reached only if every earlier step in the block succeeded, so a failed method lookup never
      // leaves a half-built entry in the map.
      methods.put(methodSignature(setVersion.getMethod()), setVersion);
    } catch (Throwable ex) {
      // Printed only on failure. The message names the exact method whose descriptor is now
      // missing, before the stack trace follows.
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.setVersion:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getVersion
      
      // Add in the descriptor
      MethodDescriptor getVersion = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getVersion", null, null));
      
      // For this no-argument getter, null is given for the parameter types, and the
      // MethodDescriptor is built without a ParameterDescriptor array.
      getVersion.setExpert(false);
      getVersion.setHidden(true);
      
      
      methods.put(methodSignature(getVersion.getMethod()), getVersion);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getVersion:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start setRootPath
      ParameterDescriptor path_ParamDesc0 = new ParameterDescriptor();
      // The name path is used as the parameter's display name. Tools show it instead of a
      // positional placeholder.
      path_ParamDesc0.setName("path");
      
      // Add in the descriptor
      MethodDescriptor setRootPath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setRootPath", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] {
        path_ParamDesc0
      });
      
      setRootPath.setExpert(false);
      setRootPath.setHidden(true);
      
      
      methods.put(methodSignature(setRootPath.getMethod()), setRootPath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.setRootPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getRootPath
      
      // Add in the descriptor
      MethodDescriptor getRootPath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getRootPath", null, null));
      
      getRootPath.setExpert(false);
      getRootPath.setHidden(true);
      
      
      methods.put(methodSignature(getRootPath.getMethod()), getRootPath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getRootPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getServerNames
      
      // Add in the descriptor
      MethodDescriptor getServerNames = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getServerNames", null, null));
      
      // Hidden like the read-only serverNames property below, which uses this getter and is typed
      // java.util.Vector.
      getServerNames.setExpert(false);
      getServerNames.setHidden(true);
      
      
      methods.put(methodSignature(getServerNames.getMethod()), getServerNames);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getServerNames:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start setServerName
      ParameterDescriptor name_ParamDesc0 = new ParameterDescriptor();
      name_ParamDesc0.setName("name");
      // Key pattern for parameters: NSAPIConfig, the method name, param plus its zero-based
      // position, then shortDescription. A missing key throws MissingResourceException and drops
      // the whole setServerName entry.
      name_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.setServerName.param0.shortDescription"));
      
      // Add in the descriptor
      MethodDescriptor setServerName = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setServerName", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] {
        name_ParamDesc0
      });
      
      setServerName.setExpert(false);
      // The only method descriptor marked visible, so tools may offer setServerName to users
      // directly.
      setServerName.setHidden(false);
      // Method descriptions use NSAPIConfig.<method>.shortDescription, without the param segment
      // used by parameter keys.
      setServerName.setShortDescription(mResourceBundle.getString("NSAPIConfig.setServerName.shortDescription"));
      
      // The entry is stored only after both bundle lookups succeed, so setServerName is never
      // listed without its descriptions.
      methods.put(methodSignature(setServerName.getMethod()), setServerName);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.setServerName:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getServerName
      
      // Add in the descriptor
      MethodDescriptor getServerName = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getServerName", null, null));
      
      getServerName.setExpert(false);
      // Hidden even though the serverName property that reads through it stays visible. Visibility
      // of a method and of a property are set independently.
      getServerName.setHidden(true);
      
      
      methods.put(methodSignature(getServerName.getMethod()), getServerName);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getServerName:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start isInstalledOnWindows
      
      // Add in the descriptor
      MethodDescriptor isInstalledOnWindows = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "isInstalledOnWindows", null, null));
      
      isInstalledOnWindows.setExpert(false);
      isInstalledOnWindows.setHidden(true);
      
      
      // isInstalledOnWindows also serves as the read method of the boolean installedOnWindows
      // property below; the is prefix is what java.beans expects for boolean readers.
      methods.put(methodSignature(isInstalledOnWindows.getMethod()), isInstalledOnWindows);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.isInstalledOnWindows:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getMinVersion
      
      // Add in the descriptor
      MethodDescriptor getMinVersion = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getMinVersion", null, null));
      
      getMinVersion.setExpert(false);
      getMinVersion.setHidden(true);
      
      
      // getMinVersion is the read half of the float minVersion property, paired with setMinVersion
      // in the next block.
      methods.put(methodSignature(getMinVersion.getMethod()), getMinVersion);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getMinVersion:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start setMinVersion
      ParameterDescriptor pVersion_ParamDesc0 = new ParameterDescriptor();
      // Names the single float parameter of setMinVersion; no bundle description exists for it
      // here.
      pVersion_ParamDesc0.setName("pVersion");
      
      // Add in the descriptor
      MethodDescriptor setMinVersion = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setMinVersion", new String[] { "float" }, null), new ParameterDescriptor[] {
        pVersion_ParamDesc0
      });
      
      setMinVersion.setExpert(false);
      setMinVersion.setHidden(true);
      
      
      methods.put(methodSignature(setMinVersion.getMethod()), setMinVersion);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.setMinVersion:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getNumWinVersions
      
      // Add in the descriptor
      MethodDescriptor getNumWinVersions = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getNumWinVersions", null, null));
      
      getNumWinVersions.setExpert(false);
      getNumWinVersions.setHidden(true);
      
      
      // getNumWinVersions returns the int value exposed as the read-only numWinVersions property.
      methods.put(methodSignature(getNumWinVersions.getMethod()), getNumWinVersions);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getNumWinVersions:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getWinVersionsAndPaths
      
      // Add in the descriptor
      MethodDescriptor getWinVersionsAndPaths = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getWinVersionsAndPaths", null, null));
      
      getWinVersionsAndPaths.setExpert(false);
      getWinVersionsAndPaths.setHidden(true);
      
      
      // getWinVersionsAndPaths has no matching setter in this list, so winVersionsAndPaths is
      // described below as read-only.
      methods.put(methodSignature(getWinVersionsAndPaths.getMethod()), getWinVersionsAndPaths);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getWinVersionsAndPaths:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start setWinVersionAndPath
      ParameterDescriptor pVersion_ParamDesc0 = new ParameterDescriptor();
      // Declaring pVersion_ParamDesc0 again compiles because each try block has its own scope.
      // Here it describes the float parameter of setWinVersionAndPath.
      pVersion_ParamDesc0.setName("pVersion");
      
      // Add in the descriptor
      MethodDescriptor setWinVersionAndPath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setWinVersionAndPath", new String[] { "float" }, null), new ParameterDescriptor[] {
        pVersion_ParamDesc0
      });
      
      setWinVersionAndPath.setExpert(false);
      setWinVersionAndPath.setHidden(true);
      
      
      methods.put(methodSignature(setWinVersionAndPath.getMethod()), setWinVersionAndPath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.setWinVersionAndPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getWinVersionAndPath
      
      // Add in the descriptor
      MethodDescriptor getWinVersionAndPath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getWinVersionAndPath", null, null));
      
      getWinVersionAndPath.setExpert(false);
      getWinVersionAndPath.setHidden(true);
      
      
      methods.put(methodSignature(getWinVersionAndPath.getMethod()), getWinVersionAndPath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getWinVersionAndPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start winReset
      
      // Add in the descriptor
      MethodDescriptor winReset = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "winReset", null, null));
      
      winReset.setExpert(false);
      // winReset takes no arguments and returns nothing, so it fits no property pattern and
      // appears only as a hidden method.
      winReset.setHidden(true);
      
      
      methods.put(methodSignature(winReset.getMethod()), winReset);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.winReset:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start handleInstall
      ParameterDescriptor pRequest_ParamDesc0 = new ParameterDescriptor();
      pRequest_ParamDesc0.setName("pRequest");
      // The first of two request-handling parameters. Its description key uses param0, matching
      // its position in the parameter list.
      pRequest_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.handleInstall.param0.shortDescription"));
      
      // The second parameter uses index 1 in its key. The order of the ParameterDescriptor array
      // below must follow the request-then-response order given to methodReferenceFor, or the
      // names would attach to the wrong parameters.
      ParameterDescriptor pResponse_ParamDesc0 = new ParameterDescriptor();
      pResponse_ParamDesc0.setName("pResponse");
      pResponse_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.handleInstall.param1.shortDescription"));
      
      // Add in the descriptor
      MethodDescriptor handleInstall = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "handleInstall", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), new ParameterDescriptor[] {
        pRequest_ParamDesc0,
        pResponse_ParamDesc0
      });
      
      handleInstall.setExpert(false);
      handleInstall.setHidden(true);
      
      
      // Both bundle reads come before this put, so a missing key keeps handleInstall out of the
      // map instead of listing it without descriptions.
      methods.put(methodSignature(handleInstall.getMethod()), handleInstall);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.handleInstall:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start setUninstall
      ParameterDescriptor serverName_ParamDesc0 = new ParameterDescriptor();
      // setUninstall is also the write method of the write-only uninstall property described
      // later.
      serverName_ParamDesc0.setName("serverName");
      
      // Add in the descriptor
      MethodDescriptor setUninstall = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setUninstall", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] {
        serverName_ParamDesc0
      });
      
      setUninstall.setExpert(false);
      setUninstall.setHidden(true);
      
      
      methods.put(methodSignature(setUninstall.getMethod()), setUninstall);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.setUninstall:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start isDynamoInstalledOn
      ParameterDescriptor pSunONEServerName_ParamDesc0 = new ParameterDescriptor();
      pSunONEServerName_ParamDesc0.setName("pSunONEServerName");
      // The only parameter of isDynamoInstalledOn that receives a localized description.
      pSunONEServerName_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.isDynamoInstalledOn.param0.shortDescription"));
      
      // Add in the descriptor
      MethodDescriptor isDynamoInstalledOn = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "isDynamoInstalledOn", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] {
        pSunONEServerName_ParamDesc0
      });
      
      isDynamoInstalledOn.setExpert(false);
      isDynamoInstalledOn.setHidden(true);
      
      
      methods.put(methodSignature(isDynamoInstalledOn.getMethod()), isDynamoInstalledOn);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.isDynamoInstalledOn:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getDocRoot
      
      // Add in the descriptor
      MethodDescriptor getDocRoot = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getDocRoot", null, null));
      
      getDocRoot.setExpert(false);
      getDocRoot.setHidden(true);
      
      
      methods.put(methodSignature(getDocRoot.getMethod()), getDocRoot);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getDocRoot:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start oldGetDocRoot
      
      // Add in the descriptor
      MethodDescriptor oldGetDocRoot = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "oldGetDocRoot", null, null));
      
      // No property descriptor refers to oldGetDocRoot. It appears only here, while the docRoot
      // property reads through getDocRoot.
      oldGetDocRoot.setExpert(false);
      oldGetDocRoot.setHidden(true);
      
      
      methods.put(methodSignature(oldGetDocRoot.getMethod()), oldGetDocRoot);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.oldGetDocRoot:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start backupConfigFile
      ParameterDescriptor file_ParamDesc0 = new ParameterDescriptor();
      file_ParamDesc0.setName("file");
      // backupConfigFile takes a java.io.File and a String, given in that order to
      // methodReferenceFor and matched by the two ParameterDescriptors below.
      file_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.backupConfigFile.param0.shortDescription"));
      
      ParameterDescriptor backupExtension_ParamDesc0 = new ParameterDescriptor();
      backupExtension_ParamDesc0.setName("backupExtension");
      backupExtension_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.backupConfigFile.param1.shortDescription"));
      
      // Add in the descriptor
      MethodDescriptor backupConfigFile = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "backupConfigFile", new String[] { "java.io.File", "java.lang.String" }, null), new ParameterDescriptor[] {
        file_ParamDesc0,
        backupExtension_ParamDesc0
      });
      
      backupConfigFile.setExpert(false);
      backupConfigFile.setHidden(true);
      
      
      methods.put(methodSignature(backupConfigFile.getMethod()), backupConfigFile);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.backupConfigFile:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start restoreConfigFile
      ParameterDescriptor file_ParamDesc0 = new ParameterDescriptor();
      file_ParamDesc0.setName("file");
      // restoreConfigFile has the same parameter types as backupConfigFile but reads its
      // descriptions from its own keys. The two never share a map entry because their signatures
      // differ by name.
      file_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.restoreConfigFile.param0.shortDescription"));
      
      ParameterDescriptor backupExtension_ParamDesc0 = new ParameterDescriptor();
      backupExtension_ParamDesc0.setName("backupExtension");
      backupExtension_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.restoreConfigFile.param1.shortDescription"));
      
      // Add in the descriptor
      MethodDescriptor restoreConfigFile = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "restoreConfigFile", new String[] { "java.io.File", "java.lang.String" }, null), new ParameterDescriptor[] {
        file_ParamDesc0,
        backupExtension_ParamDesc0
      });
      
      restoreConfigFile.setExpert(false);
      restoreConfigFile.setHidden(true);
      
      
      methods.put(methodSignature(restoreConfigFile.getMethod()), restoreConfigFile);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.restoreConfigFile:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start verifyNetscapePath
      
      // Add in the descriptor
      MethodDescriptor verifyNetscapePath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "verifyNetscapePath", null, null));
      
      verifyNetscapePath.setExpert(false);
      // A no-argument method with no getter prefix, so it is described only as a hidden method.
      verifyNetscapePath.setHidden(true);
      
      
      methods.put(methodSignature(verifyNetscapePath.getMethod()), verifyNetscapePath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.verifyNetscapePath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start handleWinVersionAndPath
      ParameterDescriptor pRequest_ParamDesc0 = new ParameterDescriptor();
      pRequest_ParamDesc0.setName("pRequest");
      // handleWinVersionAndPath follows the same request and response parameter layout as
      // handleInstall, with keys built from its own method name.
      pRequest_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.handleWinVersionAndPath.param0.shortDescription"));
      
      ParameterDescriptor pResponse_ParamDesc0 = new ParameterDescriptor();
      pResponse_ParamDesc0.setName("pResponse");
      pResponse_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.handleWinVersionAndPath.param1.shortDescription"));
      
      // Add in the descriptor
      MethodDescriptor handleWinVersionAndPath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "handleWinVersionAndPath", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), new ParameterDescriptor[] {
        pRequest_ParamDesc0,
        pResponse_ParamDesc0
      });
      
      handleWinVersionAndPath.setExpert(false);
      handleWinVersionAndPath.setHidden(true);
      
      
      methods.put(methodSignature(handleWinVersionAndPath.getMethod()), handleWinVersionAndPath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.handleWinVersionAndPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start handleRootPath
      ParameterDescriptor pRequest_ParamDesc0 = new ParameterDescriptor();
      pRequest_ParamDesc0.setName("pRequest");
      // handleRootPath uses the same two-parameter layout. A missing param0 or param1 key drops
      // only this entry.
      pRequest_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.handleRootPath.param0.shortDescription"));
      
      ParameterDescriptor pResponse_ParamDesc0 = new ParameterDescriptor();
      pResponse_ParamDesc0.setName("pResponse");
      pResponse_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.handleRootPath.param1.shortDescription"));
      
      // Add in the descriptor
      MethodDescriptor handleRootPath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "handleRootPath", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), new ParameterDescriptor[] {
        pRequest_ParamDesc0,
        pResponse_ParamDesc0
      });
      
      handleRootPath.setExpert(false);
      handleRootPath.setHidden(true);
      
      
      methods.put(methodSignature(handleRootPath.getMethod()), handleRootPath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.handleRootPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getNetscapeConfigFile
      ParameterDescriptor fileName_ParamDesc0 = new ParameterDescriptor();
      // getNetscapeConfigFile takes a String, so despite its get prefix no property descriptor
      // uses it; it appears only in the method list.
      fileName_ParamDesc0.setName("fileName");
      
      // Add in the descriptor
      MethodDescriptor getNetscapeConfigFile = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getNetscapeConfigFile", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] {
        fileName_ParamDesc0
      });
      
      getNetscapeConfigFile.setExpert(false);
      getNetscapeConfigFile.setHidden(true);
      
      
      methods.put(methodSignature(getNetscapeConfigFile.getMethod()), getNetscapeConfigFile);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getNetscapeConfigFile:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getNetscapeServerPath
      
      // Add in the descriptor
      MethodDescriptor getNetscapeServerPath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getNetscapeServerPath", null, null));
      
      getNetscapeServerPath.setExpert(false);
      // Also the read method of the read-only netscapeServerPath property further down.
      getNetscapeServerPath.setHidden(true);
      
      
      methods.put(methodSignature(getNetscapeServerPath.getMethod()), getNetscapeServerPath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getNetscapeServerPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getNetscapeLibsPath
      
      // Add in the descriptor
      MethodDescriptor getNetscapeLibsPath = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getNetscapeLibsPath", null, null));
      
      getNetscapeLibsPath.setExpert(false);
      // Also the read method of the read-only netscapeLibsPath property.
      getNetscapeLibsPath.setHidden(true);
      
      
      methods.put(methodSignature(getNetscapeLibsPath.getMethod()), getNetscapeLibsPath);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getNetscapeLibsPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start handleServerName
      ParameterDescriptor pRequest_ParamDesc0 = new ParameterDescriptor();
      pRequest_ParamDesc0.setName("pRequest");
      // handleServerName's parameters are described under keys starting with
      // NSAPIConfig.handleServerName.
      pRequest_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.handleServerName.param0.shortDescription"));
      
      ParameterDescriptor pResponse_ParamDesc0 = new ParameterDescriptor();
      pResponse_ParamDesc0.setName("pResponse");
      pResponse_ParamDesc0.setShortDescription(mResourceBundle.getString("NSAPIConfig.handleServerName.param1.shortDescription"));
      
      // Add in the descriptor
      MethodDescriptor handleServerName = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "handleServerName", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), new ParameterDescriptor[] {
        pRequest_ParamDesc0,
        pResponse_ParamDesc0
      });
      
      handleServerName.setExpert(false);
      handleServerName.setHidden(true);
      
      
      methods.put(methodSignature(handleServerName.getMethod()), handleServerName);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.handleServerName:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getNetscapeCMLibName
      ParameterDescriptor pVersion_ParamDesc0 = new ParameterDescriptor();
      // getNetscapeCMLibName takes an int, so like getNetscapeConfigFile it is listed only as a
      // method. Its parameter reuses the pVersion name inside its own block.
      pVersion_ParamDesc0.setName("pVersion");
      
      // Add in the descriptor
      MethodDescriptor getNetscapeCMLibName = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getNetscapeCMLibName", new String[] { "int" }, null), new ParameterDescriptor[] {
        pVersion_ParamDesc0
      });
      
      getNetscapeCMLibName.setExpert(false);
      getNetscapeCMLibName.setHidden(true);
      
      
      methods.put(methodSignature(getNetscapeCMLibName.getMethod()), getNetscapeCMLibName);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getNetscapeCMLibName:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start getDynSockLibName
      
      // Add in the descriptor
      MethodDescriptor getDynSockLibName = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getDynSockLibName", null, null));
      
      getDynSockLibName.setExpert(false);
      // Read method for the read-only dynSockLibName property.
      getDynSockLibName.setHidden(true);
      
      
      methods.put(methodSignature(getDynSockLibName.getMethod()), getDynSockLibName);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.getDynSockLibName:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start main
      ParameterDescriptor args_ParamDesc0 = new ParameterDescriptor();
      // The parameter type was given as java.lang.String[], the array form methodReferenceFor
      // receives for main.
      args_ParamDesc0.setName("args");
      
      // Add in the descriptor
      MethodDescriptor main = new MethodDescriptor(methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "main", new String[] { "java.lang.String[]" }, null), new ParameterDescriptor[] {
        args_ParamDesc0
      });
      
      main.setExpert(false);
      main.setHidden(true);
      
      
      methods.put(methodSignature(main.getMethod()), main);
    } catch (Throwable ex) {
      System.err.println("Error adding method descriptor atg.service.dynamo.NSAPIConfig.main:");
      ex.printStackTrace();
    }
    
    
    
    // The map holds only the entries that succeeded. With every block failing it is empty, and the
    // stored array then comes solely from the superclass merge.
    NSAPIConfigBeanInfo.methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.dynamo.NSAPIConfig.class, beanInfo, methods);
  }
  
  //-------------------------------------
  /**
   * Generates the propertyDescriptors array of the BeanInfo
  **/
  private void generatePropertyDescriptorData() {
    // Loads the bundle before the serverName block reads a description from it.
    NSAPIConfigBeanInfo beanInfo = getNSAPIConfigBeanInfo();
    // Keyed by property name, so a second descriptor with the same name would replace the first.
    ConcurrentHashMap properties = new ConcurrentHashMap();
    
    try {
    
      
      
      // Start uninstall
      PropertyDescriptor uninstall_PropDesc = new PropertyDescriptor("uninstall", null, methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setUninstall", new String[] { "java.lang.String" }, "void"));
      
      // uninstall is write-only: only setUninstall is given, so java.beans takes the property type
      // from that method's String parameter. Bound false means tools do not expect property change
      // events from it.
      uninstall_PropDesc.setBound(false);
      // Not constrained, so no veto events are expected when it is set.
      uninstall_PropDesc.setConstrained(false);
      
      // Stored before the editor and visibility settings. Those later calls still change the
      // stored object; if one threw, the property would stay in the map with default flags.
      properties.put(uninstall_PropDesc.getName(), uninstall_PropDesc);
      
      // Start uninstall Editor
      // Editor config 
      uninstall_PropDesc.setPropertyEditorClass(null);
      // The editor class was cleared just above, so tools fall back to the default editor lookup
      // for the property type.
      uninstall_PropDesc.setExpert(false);
      uninstall_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.uninstall:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start serverName
      PropertyDescriptor serverName_PropDesc = new PropertyDescriptor("serverName", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getServerName", null, "java.lang.String"), methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setServerName", new String[] { "java.lang.String" }, "void"));
      
      // serverName is read-write. java.beans rejects the pair with IntrospectionException if the
      // getter's return type and the setter's parameter type differ; that exception would land in
      // this block's catch.
      serverName_PropDesc.setBound(false);
      serverName_PropDesc.setConstrained(false);
      
      // Start serverName Editor
      // Editor config 
      serverName_PropDesc.setPropertyEditorClass(null);
      serverName_PropDesc.setExpert(false);
      // The only visible property. It pairs with the visible setServerName method descriptor.
      serverName_PropDesc.setHidden(false);
      // Property descriptions use NSAPIConfig.<property>.shortDescription, keyed by property name
      // rather than by method name.
      serverName_PropDesc.setShortDescription(mResourceBundle.getString("NSAPIConfig.serverName.shortDescription"));
      
      // Unlike the other properties, serverName is stored only after its bundle lookup succeeds. A
      // missing key therefore leaves serverName out of the result altogether.
      properties.put(serverName_PropDesc.getName(), serverName_PropDesc);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.serverName:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start winVersionsAndPaths
      PropertyDescriptor winVersionsAndPaths_PropDesc = new PropertyDescriptor("winVersionsAndPaths", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getWinVersionsAndPaths", null, "java.util.HashMap"), null);
      
      // winVersionsAndPaths is read-only, with its type taken from getWinVersionsAndPaths, whose
      // expected return type here is java.util.HashMap.
      winVersionsAndPaths_PropDesc.setBound(false);
      winVersionsAndPaths_PropDesc.setConstrained(false);
      
      properties.put(winVersionsAndPaths_PropDesc.getName(), winVersionsAndPaths_PropDesc);
      
      // Start winVersionsAndPaths Editor
      // Editor config 
      winVersionsAndPaths_PropDesc.setPropertyEditorClass(null);
      winVersionsAndPaths_PropDesc.setExpert(false);
      winVersionsAndPaths_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.winVersionsAndPaths:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start installedOnWindows
      PropertyDescriptor installedOnWindows_PropDesc = new PropertyDescriptor("installedOnWindows", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "isInstalledOnWindows", null, "boolean"), null);
      
      // installedOnWindows is a read-only boolean read through the is-prefixed getter.
      installedOnWindows_PropDesc.setBound(false);
      installedOnWindows_PropDesc.setConstrained(false);
      
      properties.put(installedOnWindows_PropDesc.getName(), installedOnWindows_PropDesc);
      
      // Start installedOnWindows Editor
      // Editor config 
      installedOnWindows_PropDesc.setPropertyEditorClass(null);
      installedOnWindows_PropDesc.setExpert(false);
      installedOnWindows_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.installedOnWindows:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start numWinVersions
      PropertyDescriptor numWinVersions_PropDesc = new PropertyDescriptor("numWinVersions", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getNumWinVersions", null, "int"), null);
      
      // numWinVersions is a read-only int with no setter.
      numWinVersions_PropDesc.setBound(false);
      numWinVersions_PropDesc.setConstrained(false);
      
      properties.put(numWinVersions_PropDesc.getName(), numWinVersions_PropDesc);
      
      // Start numWinVersions Editor
      // Editor config 
      numWinVersions_PropDesc.setPropertyEditorClass(null);
      numWinVersions_PropDesc.setExpert(false);
      numWinVersions_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.numWinVersions:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start netscapeServerPath
      PropertyDescriptor netscapeServerPath_PropDesc = new PropertyDescriptor("netscapeServerPath", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getNetscapeServerPath", null, "java.lang.String"), null);
      
      // netscapeServerPath is read-only and typed String.
      netscapeServerPath_PropDesc.setBound(false);
      netscapeServerPath_PropDesc.setConstrained(false);
      
      properties.put(netscapeServerPath_PropDesc.getName(), netscapeServerPath_PropDesc);
      
      // Start netscapeServerPath Editor
      // Editor config 
      netscapeServerPath_PropDesc.setPropertyEditorClass(null);
      netscapeServerPath_PropDesc.setExpert(false);
      netscapeServerPath_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.netscapeServerPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start winVersionAndPath
      PropertyDescriptor winVersionAndPath_PropDesc = new PropertyDescriptor("winVersionAndPath", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getWinVersionAndPath", null, "float"), methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setWinVersionAndPath", new String[] { "float" }, "void"));
      
      // winVersionAndPath is read-write and typed float. Its getter and setter must agree on float
      // or the constructor fails.
      winVersionAndPath_PropDesc.setBound(false);
      winVersionAndPath_PropDesc.setConstrained(false);
      
      properties.put(winVersionAndPath_PropDesc.getName(), winVersionAndPath_PropDesc);
      
      // Start winVersionAndPath Editor
      // Editor config 
      winVersionAndPath_PropDesc.setPropertyEditorClass(null);
      winVersionAndPath_PropDesc.setExpert(false);
      winVersionAndPath_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.winVersionAndPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start minVersion
      PropertyDescriptor minVersion_PropDesc = new PropertyDescriptor("minVersion", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getMinVersion", null, "float"), methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setMinVersion", new String[] { "float" }, "void"));
      
      // minVersion is read-write with float on both sides, matching the getMinVersion and
      // setMinVersion method descriptors.
      minVersion_PropDesc.setBound(false);
      minVersion_PropDesc.setConstrained(false);
      
      properties.put(minVersion_PropDesc.getName(), minVersion_PropDesc);
      
      // Start minVersion Editor
      // Editor config 
      minVersion_PropDesc.setPropertyEditorClass(null);
      minVersion_PropDesc.setExpert(false);
      minVersion_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.minVersion:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start version
      PropertyDescriptor version_PropDesc = new PropertyDescriptor("version", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getVersion", null, "float"), methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setVersion", new String[] { "float" }, "void"));
      
      // version is read-write and typed float. Its setter's parameter is named pVer in the method
      // descriptor above.
      version_PropDesc.setBound(false);
      version_PropDesc.setConstrained(false);
      
      properties.put(version_PropDesc.getName(), version_PropDesc);
      
      // Start version Editor
      // Editor config 
      version_PropDesc.setPropertyEditorClass(null);
      version_PropDesc.setExpert(false);
      version_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.version:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start docRoot
      PropertyDescriptor docRoot_PropDesc = new PropertyDescriptor("docRoot", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getDocRoot", null, "java.lang.String"), null);
      
      // docRoot is read-only and reads through getDocRoot rather than oldGetDocRoot.
      docRoot_PropDesc.setBound(false);
      docRoot_PropDesc.setConstrained(false);
      
      properties.put(docRoot_PropDesc.getName(), docRoot_PropDesc);
      
      // Start docRoot Editor
      // Editor config 
      docRoot_PropDesc.setPropertyEditorClass(null);
      docRoot_PropDesc.setExpert(false);
      docRoot_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.docRoot:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start serverNames
      PropertyDescriptor serverNames_PropDesc = new PropertyDescriptor("serverNames", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getServerNames", null, "java.util.Vector"), null);
      
      // serverNames is a read-only property whose getter is expected to return java.util.Vector.
      serverNames_PropDesc.setBound(false);
      serverNames_PropDesc.setConstrained(false);
      
      properties.put(serverNames_PropDesc.getName(), serverNames_PropDesc);
      
      // Start serverNames Editor
      // Editor config 
      serverNames_PropDesc.setPropertyEditorClass(null);
      serverNames_PropDesc.setExpert(false);
      serverNames_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.serverNames:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start netscapeLibsPath
      PropertyDescriptor netscapeLibsPath_PropDesc = new PropertyDescriptor("netscapeLibsPath", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getNetscapeLibsPath", null, "java.lang.String"), null);
      
      // netscapeLibsPath is read-only and typed String.
      netscapeLibsPath_PropDesc.setBound(false);
      netscapeLibsPath_PropDesc.setConstrained(false);
      
      properties.put(netscapeLibsPath_PropDesc.getName(), netscapeLibsPath_PropDesc);
      
      // Start netscapeLibsPath Editor
      // Editor config 
      netscapeLibsPath_PropDesc.setPropertyEditorClass(null);
      netscapeLibsPath_PropDesc.setExpert(false);
      netscapeLibsPath_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.netscapeLibsPath:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start dynSockLibName
      PropertyDescriptor dynSockLibName_PropDesc = new PropertyDescriptor("dynSockLibName", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getDynSockLibName", null, "java.lang.String"), null);
      
      // dynSockLibName is read-only and typed String.
      dynSockLibName_PropDesc.setBound(false);
      dynSockLibName_PropDesc.setConstrained(false);
      
      properties.put(dynSockLibName_PropDesc.getName(), dynSockLibName_PropDesc);
      
      // Start dynSockLibName Editor
      // Editor config 
      dynSockLibName_PropDesc.setPropertyEditorClass(null);
      dynSockLibName_PropDesc.setExpert(false);
      dynSockLibName_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.dynSockLibName:");
      ex.printStackTrace();
    }
    
    try {
    
      
      
      // Start rootPath
      PropertyDescriptor rootPath_PropDesc = new PropertyDescriptor("rootPath", methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "getRootPath", null, "java.lang.String"), methodReferenceFor(atg.service.dynamo.NSAPIConfig.class, "setRootPath", new String[] { "java.lang.String" }, "void"));
      
      // rootPath is read-write and typed String, backed by getRootPath and setRootPath.
      rootPath_PropDesc.setBound(false);
      rootPath_PropDesc.setConstrained(false);
      
      properties.put(rootPath_PropDesc.getName(), rootPath_PropDesc);
      
      // Start rootPath Editor
      // Editor config 
      rootPath_PropDesc.setPropertyEditorClass(null);
      rootPath_PropDesc.setExpert(false);
      rootPath_PropDesc.setHidden(true);
    } catch (Throwable ex) {
      System.err.println("Error adding property descriptor atg.service.dynamo.NSAPIConfig.rootPath:");
      ex.printStackTrace();
    }
    
    
    
    // Only the properties whose blocks reached their put are passed in. The merge result replaces
    // any earlier static array.
    NSAPIConfigBeanInfo.propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.dynamo.NSAPIConfig.class, beanInfo, properties);
  }
  
  //-----------------------------------
  // global methods
  
  //-----------------------------------
  /**
   * Return the class level BeanDescriptor
  **/
  public BeanDescriptor getBeanDescriptor() {
    // Built lazily on the first request. If two threads arrive together, both may generate, and
    // the later assignment wins.
    if (null == beanDescriptor) {
      generateBeanDescriptorData();
    }
    // Non-null after generation, because generateBeanDescriptorData assigns the static field
    // before merging.
    return beanDescriptor;
  }
  
  /** Set the bean descriptor
  **/
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // Replaces the descriptor shared by every instance. Passing null makes the next
    // getBeanDescriptor call rebuild it.
    beanDescriptor = pBeanDescriptor;
  }
  
  //-----------------------------------
  /**
   * Return all of the public EventSet descriptors.
  **/
  public EventSetDescriptor[] getEventSetDescriptors() { 
    // Rebuilt whenever the field is null, including after a setter cleared it.
    if (null == eventSetDescriptors) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Set the all of the EventSet descriptors.
  **/
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // Affects all instances, because the array is static.
    eventSetDescriptors = pEventSetDescriptors;
  }
  
  //-----------------------------------
  /**
   * MethodDescriptor array accessers
  **/
  public MethodDescriptor[] getMethodDescriptors() {
    // Builds the descriptors for every method listed in generateMethodDescriptorData on first use,
    // then returns the cached array.
    if (null == methodDescriptors) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Set any methodDescriptors
  **/
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // Static replacement; null triggers regeneration on the next getMethodDescriptors call.
    methodDescriptors = pMethodDescriptors;
  }
  
  //-----------------------------------
  // global property accessers
  /**
   * Will return the property descriptors for this class.
  **/
  public PropertyDescriptor[] getPropertyDescriptors() { 
    // Generates the properties lazily and returns the same shared array afterwards.
    if (null == propertyDescriptors) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Sets the property descriptors for this class.
  **/
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    // Overwrites the shared array. A null value makes getPropertyDescriptors rebuild it from
    // NSAPIConfig.
    propertyDescriptors = pPropertyDescriptors;
  }
  
}
