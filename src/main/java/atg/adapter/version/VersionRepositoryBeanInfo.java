/*
 * Supplies java.beans introspection data for VersionRepository: a bean descriptor, one event set,
 * a long list of method descriptors and a set of property descriptors. Each is built from a
 * reflective method lookup plus short descriptions read from the VersionBeanInfoResources bundle.
 * Each public getter builds its array through one private generate method on first call, keeps it
 * in a static field shared by every instance, and returns that field afterwards. Every generate
 * method first calls getVersionRepositoryBeanInfo, which loads the bundle before any description
 * lookup and supplies the shared instance passed to the merge calls. Each descriptor sits in its
 * own try block that catches Throwable, so a missing method or bundle key prints to System.err and
 * drops only that entry.
 */
package atg.adapter.version;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for VersionRepository. Its descriptor arrays live in static fields, so once any
 * instance has built them, every instance reports the same data, including the shared one returned
 * by getVersionRepositoryBeanInfo.
 */
public class VersionRepositoryBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /********************************************************************************
   * field descriptor members
   ********************************************************************************/
 
  static BeanDescriptor beanDescriptor;
  /**
   * Result of generatePropertyDescriptorData; null until getPropertyDescriptors first runs, and
   * replaced outright by whatever setPropertyDescriptors is given, null included.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Result of generateEventSetDescriptorData; stays null until getEventSetDescriptors first runs,
   * after which that getter returns it without rebuilding.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Result of generateMethodDescriptorData; built on the first getMethodDescriptors call and
   * shared by every instance, because the field is static.
   */
  static MethodDescriptor[] methodDescriptors;
  
  /**
   * Bundle read by every description lookup below. Only _initResourceBundle fills it, and each
   * generate method reads it directly; this works because each one first calls
   * getVersionRepositoryBeanInfo, which loads it.
   */
  static ResourceBundle mResourceBundle;

  /********************************************************************************
   * resource bundler init method
   ********************************************************************************/
  private static synchronized ResourceBundle _initResourceBundle(){
     // Loads the bundle only once. The method is static synchronized, so concurrent first calls
     // take turns on the class lock, and each later call sees the field already set and skips
     // getBundle.
     if (mResourceBundle==null){
        // getBundle resolves the base name against the default locale and throws
        // MissingResourceException if no bundle is found. Nothing here catches it, so it passes
        // out of the generate method and the public getter, outside the per-descriptor try blocks.
        mResourceBundle = ResourceBundle.getBundle("atg.adapter.version.VersionBeanInfoResources");
     }
     return mResourceBundle;
  }
  
  /********************************************************************************
   * the one and only bean info
   ********************************************************************************/
  
  static VersionRepositoryBeanInfo mBeanInfo;

  /**
   * Returns the one shared instance, creating it on the first call, and always makes sure the
   * bundle is loaded first. Every generate method calls it before its first getString, and it
   * supplies the instance handed to setBeanDescriptor and to the merge calls.
   */
  private VersionRepositoryBeanInfo getVersionRepositoryBeanInfo(){
    // Must run before any getString below. If the bundle were not loaded, each lookup would throw
    // NullPointerException inside its try block, and every entry that has a description would be
    // dropped.
    _initResourceBundle();
    // The shared instance, not the one the getter was called on, is what the merge calls receive.
    // Since all descriptor fields are static, both instances see the same arrays.
    if (mBeanInfo == null) mBeanInfo = new VersionRepositoryBeanInfo();
    return mBeanInfo;
  }

	/********************************************************************************
   * bean descriptor
   ********************************************************************************/

  private void generateBeanDescriptorData(){
    // Builds the bean descriptor with no customizer class. Unlike the other generate methods it
    // has no try block, so a failure here reaches the caller of getBeanDescriptor.
    VersionRepositoryBeanInfo beanInfo = getVersionRepositoryBeanInfo();

    // Assigns the static field directly. setBeanDescriptor on the next line stores the same object
    // in the same static field, so either write leaves getBeanDescriptor seeing a non-null value.
    beanDescriptor = new BeanDescriptor(VersionRepository.class);
		// Stores through the shared instance. Because the field is static, this is the descriptor
		// every instance's getBeanDescriptor returns from now on.
		beanInfo.setBeanDescriptor(beanDescriptor);
    // Make sure beaninfo merges correctly with parent component attributes
    mergeSuperclassAttributeBeanInfos(VersionRepository.class, beanInfo);
  }

  /********************************************************************************
   * event set descriptors
   ********************************************************************************/

  private void generateEventSetDescriptorData(){
    // Builds the one event set this class describes. The result of the merge call, which receives
    // the map keyed by event set name, becomes eventSetDescriptors.
    VersionRepositoryBeanInfo beanInfo = getVersionRepositoryBeanInfo();
    // Keyed by event set name. The only entry added here is versionBatchEvent; if its block fails,
    // the map reaches the merge call empty.
    ConcurrentHashMap<String,EventSetDescriptor> esdMap = new ConcurrentHashMap<String,EventSetDescriptor>();

    EventSetDescriptor esd = null;
    try {
      // The EventSetDescriptor constructor looks up addVersionBatchEventListener and
      // removeVersionBatchEventListener on VersionRepository by reflection and throws
      // IntrospectionException if either is missing. The empty array means no listener methods are
      // described for this set.
      esd = new EventSetDescriptor(VersionRepository.class,
				"versionBatchEvent",
				VersionBatchEventListener.class,
				new String[] {},
				"addVersionBatchEventListener",
				"removeVersionBatchEventListener");
      // Neither expert nor hidden, so builder tools that filter on these flags list the event set
      // in their default view.
      esd.setExpert(false);
      esd.setHidden(false);
      // Needs the key VersionRepository.versionBatchEvent.shortDescription. If it is absent,
      // getString throws MissingResourceException and the catch below runs before the put, so the
      // event set never enters the map.
      esd.setShortDescription(mResourceBundle.getString("VersionRepository.versionBatchEvent.shortDescription"));
      // getName returns versionBatchEvent, the name given to the constructor, so that is the map
      // key.
      esdMap.put(esd.getName(), esd);
    } catch(Throwable th){
      // Reports the failure and swallows it; the merge below still runs, with an empty map in that
      // case.
      System.err.println("Error adding event descriptor atg.adapter.version.VersionRepository.versionBatchEvent:");
      th.printStackTrace();
    }
    // Merge the beaninfo with its superclass
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(VersionRepository.class, beanInfo, esdMap);
  }

  /********************************************************************************
   * bean method descriptors
   ********************************************************************************/

  private void generateMethodDescriptorData()
  {
    // Builds a MethodDescriptor for each listed VersionRepository method, one try block per
    // overload, and collects them in mdMap before a single merge fills methodDescriptors. Each
    // block follows the same steps: name each parameter and, for most, add a bundle description;
    // resolve the Method through methodReferenceFor; set the expert and hidden flags; add an
    // optional description or portable attribute; then put the descriptor under its signature key.
    VersionRepositoryBeanInfo beanInfo = getVersionRepositoryBeanInfo();
    // ConcurrentHashMap.put replaces an existing value, so if two blocks produced the same
    // signature key only the later descriptor would remain. The map also rejects null keys and
    // values, throwing NullPointerException into the surrounding catch.
    ConcurrentHashMap<String,MethodDescriptor> mdMap = new ConcurrentHashMap<String,MethodDescriptor>();

    // Scratch variables shared by every block. Each block assigns md, and pd and pda where it has
    // parameters, before reading them, so nothing left over from an earlier block reaches the map.
    MethodDescriptor md = null;
    ParameterDescriptor[] pda = null;
    ParameterDescriptor pd = null;
    // setVersionManager(VersionManager): one parameter, pVersionManager, described under
    // VersionRepository.setVersionManager.param0.shortDescription. Index 0 is the first parameter,
    // matching its place in the ParameterDescriptor array.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVersionManager"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setVersionManager.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      // methodReferenceFor receives the class, the method name and the parameter type names as
      // strings. Its result is passed to the MethodDescriptor constructor, so it is a
      // java.lang.reflect.Method, and pda lists the parameter names in the same order as those
      // types.
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setVersionManager", new String[]{"atg.versionmanager.VersionManager"}, null), pda);
      md.setExpert(false);
      // Hidden while getVersionManager below stays visible, so tools that honour isHidden show the
      // reader and not the writer.
      md.setHidden(true);
      // The key is taken from the resolved Method's signature rather than its name, which lets the
      // getItem, checkOut and formatMsg overloads below each keep an entry, provided their
      // signatures differ.
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      // Any Throwable from the lines above, whether a missing method or a missing bundle key, is
      // printed with the method's qualified name and swallowed. Only this descriptor is lost, and
      // the next block runs as usual.
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setVersionManager:");
      th.printStackTrace();
    }

    // getVersionManager(): no parameters, so null stands in for the type names and the
    // one-argument MethodDescriptor constructor is used.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionManager", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionManager.shortDescription"));
      // Attaches the named attribute portable with the string value false. java.beans keeps it for
      // any reader calling getValue("portable"); this class gives it no further meaning.
      md.setValue("portable", "false");
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionManager:");
      th.printStackTrace();
    }

    // setPurgeSupported(boolean): the parameter pPurgeSupported gets no description, so this block
    // makes no bundle lookup and cannot fail on a missing key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pPurgeSupported"); 
      pda = new ParameterDescriptor[] {pd};
      // Primitive parameter types are written as their keyword, boolean here, and not as a wrapper
      // class name.
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setPurgeSupported", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setPurgeSupported:");
      th.printStackTrace();
    }

    // isPurgeSupported(): visible and described. It carries the portable attribute as true, the
    // opposite of getVersionManager, and the purgeSupported property later repeats that value.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isPurgeSupported", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.isPurgeSupported.shortDescription"));
      md.setValue("portable", "true");
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isPurgeSupported:");
      th.printStackTrace();
    }

    // setVersionItemsByDefault(boolean): a hidden setter whose parameter description comes from
    // the param0 key. The versionItemsByDefault property block later pairs it with
    // getVersionItemsByDefault.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVersionItemsByDefault"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setVersionItemsByDefault.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setVersionItemsByDefault", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setVersionItemsByDefault:");
      th.printStackTrace();
    }

    // getVersionItemsByDefault(): visible reader. The is form below is a separate no-argument
    // method with its own signature, so both get entries.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionItemsByDefault", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemsByDefault.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionItemsByDefault:");
      th.printStackTrace();
    }

    // isVersionItemsByDefault(): visible with its own description key. The versionItemsByDefault
    // property uses the get form as its reader, not this one.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isVersionItemsByDefault", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.isVersionItemsByDefault.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isVersionItemsByDefault:");
      th.printStackTrace();
    }

    // setAssertCheckout(boolean): hidden setter; parameter pAssertCheckout is described from the
    // bundle, so a missing param0 key drops the entry.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pAssertCheckout"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setAssertCheckout.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setAssertCheckout", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setAssertCheckout:");
      th.printStackTrace();
    }

    // getAssertCheckout(): visible but given no description, so this block reads nothing from the
    // bundle; the assertCheckout property later uses it as its reader.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getAssertCheckout", null, null));
      md.setExpert(false);
      md.setHidden(false);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getAssertCheckout:");
      th.printStackTrace();
    }

    // isAssertCheckout(): the is form of the same flag, visible and described. Both readers appear
    // because a zero-argument get and is method have different names and so different signatures.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isAssertCheckout", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.isAssertCheckout.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isAssertCheckout:");
      th.printStackTrace();
    }

    // setAssertBranchHeadCount(boolean): hidden setter in the same pattern as the checkout flag,
    // followed by visible get and is readers.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pAssertBranchHeadCount"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setAssertBranchHeadCount.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setAssertBranchHeadCount", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setAssertBranchHeadCount:");
      th.printStackTrace();
    }

    // getAssertBranchHeadCount(): visible and described; the assertBranchHeadCount property later
    // uses it as its reader.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getAssertBranchHeadCount", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getAssertBranchHeadCount.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getAssertBranchHeadCount:");
      th.printStackTrace();
    }

    // isAssertBranchHeadCount(): visible with its own key; kept apart from the get form by its
    // different method name.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isAssertBranchHeadCount", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.isAssertBranchHeadCount.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isAssertBranchHeadCount:");
      th.printStackTrace();
    }

    // setVersionDeletedColumnName(String): the parameter is named pName, as in every column-name
    // setter below. Reference types are given by fully qualified name, java.lang.String here,
    // while primitives use their keyword.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setVersionDeletedColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setVersionDeletedColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setVersionDeletedColumnName:");
      th.printStackTrace();
    }

    // getVersionDeletedColumnName(): visible reader for the hidden setter above. The property
    // section pairs the two again into one read-write descriptor.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionDeletedColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionDeletedColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionDeletedColumnName:");
      th.printStackTrace();
    }

    // setVersionEditableColumnName(String): hidden. Its param0 description key embeds the method
    // name, so every setter needs its own bundle entry even though the parameter names match.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setVersionEditableColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setVersionEditableColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setVersionEditableColumnName:");
      th.printStackTrace();
    }

    // getVersionEditableColumnName(): visible and described; the reader of the
    // versionEditableColumnName property built later.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionEditableColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionEditableColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionEditableColumnName:");
      th.printStackTrace();
    }

    // setAssetVersionColumnName(String): hidden setter, parameter pName, described under its own
    // param0 key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setAssetVersionColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setAssetVersionColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setAssetVersionColumnName:");
      th.printStackTrace();
    }

    // getAssetVersionColumnName(): visible reader; a missing description key here drops only this
    // entry, while the setter above stays in the map.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getAssetVersionColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getAssetVersionColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getAssetVersionColumnName:");
      th.printStackTrace();
    }

    // setSecondAssetVersionColumnName(String): hidden, in the same pName pattern as the other
    // column-name setters.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setSecondAssetVersionColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setSecondAssetVersionColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setSecondAssetVersionColumnName:");
      th.printStackTrace();
    }

    // getSecondAssetVersionColumnName(): visible and described; paired later with its setter in a
    // read-write property.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getSecondAssetVersionColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getSecondAssetVersionColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getSecondAssetVersionColumnName:");
      th.printStackTrace();
    }

    // setPredecessorColumnName(String): hidden setter; the description lookup uses the param0 key
    // under setPredecessorColumnName.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setPredecessorColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setPredecessorColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setPredecessorColumnName:");
      th.printStackTrace();
    }

    // getPredecessorColumnName(): visible reader for the predecessorColumnName property.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getPredecessorColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getPredecessorColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getPredecessorColumnName:");
      th.printStackTrace();
    }

    // setWorkspaceColumnName(String): hidden setter with a pName parameter described from the
    // bundle.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setWorkspaceColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setWorkspaceColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setWorkspaceColumnName:");
      th.printStackTrace();
    }

    // getWorkspaceColumnName(): visible and described; failure here leaves the workspaceColumnName
    // property block unaffected, since that block resolves its methods itself.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getWorkspaceColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getWorkspaceColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getWorkspaceColumnName:");
      th.printStackTrace();
    }

    // setBranchColumnName(String): hidden setter, parameter pName.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setBranchColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setBranchColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setBranchColumnName:");
      th.printStackTrace();
    }

    // getBranchColumnName(): visible reader, described under
    // VersionRepository.getBranchColumnName.shortDescription.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getBranchColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getBranchColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getBranchColumnName:");
      th.printStackTrace();
    }

    // setIsBranchHeadColumnName(String): the method name begins setIs, and the property section
    // keeps the Is, naming the property isBranchHeadColumnName.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setIsBranchHeadColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setIsBranchHeadColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setIsBranchHeadColumnName:");
      th.printStackTrace();
    }

    // getIsBranchHeadColumnName(): visible reader; its get prefix plus IsBranchHeadColumnName
    // gives the property name used later.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getIsBranchHeadColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getIsBranchHeadColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getIsBranchHeadColumnName:");
      th.printStackTrace();
    }

    // setCheckinDateColumnName(String): hidden setter, parameter pName, described from its param0
    // key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setCheckinDateColumnName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setCheckinDateColumnName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setCheckinDateColumnName:");
      th.printStackTrace();
    }

    // getCheckinDateColumnName(): visible and described.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getCheckinDateColumnName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getCheckinDateColumnName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getCheckinDateColumnName:");
      th.printStackTrace();
    }

    // setHistoryIdPropertyName(String): hidden setter; like the column-name setters, its one
    // parameter is called pName.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setHistoryIdPropertyName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setHistoryIdPropertyName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setHistoryIdPropertyName:");
      th.printStackTrace();
    }

    // getHistoryIdPropertyName(): visible reader, paired with the setter in the
    // historyIdPropertyName property.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getHistoryIdPropertyName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getHistoryIdPropertyName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getHistoryIdPropertyName:");
      th.printStackTrace();
    }

    // setBranchingBatchSize(int): parameter pSize of primitive type int, described from the
    // bundle; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSize"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setBranchingBatchSize.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setBranchingBatchSize", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setBranchingBatchSize:");
      th.printStackTrace();
    }

    // getBranchingBatchSize(): visible reader. Its return type int matches the setter's parameter,
    // which the later read-write PropertyDescriptor requires.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getBranchingBatchSize", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getBranchingBatchSize.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getBranchingBatchSize:");
      th.printStackTrace();
    }

    // isRemoveReferencesToItemBeforeRemoveItem(): hidden, with no description, so no bundle key is
    // needed.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isRemoveReferencesToItemBeforeRemoveItem", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isRemoveReferencesToItemBeforeRemoveItem:");
      th.printStackTrace();
    }

    // setRemoveReferencesToItemBeforeRemoveItem(boolean): the parameter is named but not
    // described; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pRemoveReferencesToItemBeforeRemoveItem"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setRemoveReferencesToItemBeforeRemoveItem", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setRemoveReferencesToItemBeforeRemoveItem:");
      th.printStackTrace();
    }

    // isPreloadItemTypeProperties(): hidden reader without a description.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isPreloadItemTypeProperties", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isPreloadItemTypeProperties:");
      th.printStackTrace();
    }

    // setPreloadItemTypeProperties(boolean): hidden; unlike its reader, its parameter does carry a
    // bundle description, so this block alone can fail on a missing key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pPreloadItemTypeProperties"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setPreloadItemTypeProperties.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setPreloadItemTypeProperties", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setPreloadItemTypeProperties:");
      th.printStackTrace();
    }

    // getMaxHeadOfLineCacheTimeout(): hidden, undescribed; the maxHeadOfLineCacheTimeout property
    // pairs it with the long setter below.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getMaxHeadOfLineCacheTimeout", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getMaxHeadOfLineCacheTimeout:");
      th.printStackTrace();
    }

    // setMaxHeadOfLineCacheTimeout(long): the type string long must match the declared primitive
    // exactly, or the lookup fails and the entry is dropped.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMaxHeadOfLineCacheTimeout"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setMaxHeadOfLineCacheTimeout.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setMaxHeadOfLineCacheTimeout", new String[]{"long"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setMaxHeadOfLineCacheTimeout:");
      th.printStackTrace();
    }

    // getMaxCurrentVersionItemCacheTimeout(): hidden reader without description.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getMaxCurrentVersionItemCacheTimeout", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getMaxCurrentVersionItemCacheTimeout:");
      th.printStackTrace();
    }

    // setMaxCurrentVersionItemCacheTimeout(long): hidden, with a described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMaxCurrentVersionItemCacheTimeout"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setMaxCurrentVersionItemCacheTimeout.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setMaxCurrentVersionItemCacheTimeout", new String[]{"long"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setMaxCurrentVersionItemCacheTimeout:");
      th.printStackTrace();
    }

    // isSortWorkspaceAndBranchSeparately(): hidden, undescribed reader.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isSortWorkspaceAndBranchSeparately", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isSortWorkspaceAndBranchSeparately:");
      th.printStackTrace();
    }

    // setSortWorkspaceAndBranchSeparately(boolean): hidden setter with a described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSortWorkspaceAndBranchSeparately"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setSortWorkspaceAndBranchSeparately.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setSortWorkspaceAndBranchSeparately", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setSortWorkspaceAndBranchSeparately:");
      th.printStackTrace();
    }

    // isUseNotExistsCountQuery(): hidden reader; later also the reader of the
    // useNotExistsCountQuery property.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isUseNotExistsCountQuery", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isUseNotExistsCountQuery:");
      th.printStackTrace();
    }

    // setUseNotExistsCountQuery(boolean): hidden, parameter described from its param0 key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseNotExistsCountQuery"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseNotExistsCountQuery.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseNotExistsCountQuery", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseNotExistsCountQuery:");
      th.printStackTrace();
    }

    // setWrappedRepository(GSARepository): the parameter type is named by its qualified class,
    // atg.adapter.gsa.GSARepository; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWrappedRepository"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setWrappedRepository.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setWrappedRepository", new String[]{"atg.adapter.gsa.GSARepository"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setWrappedRepository:");
      th.printStackTrace();
    }

    // getWrappedRepository(): hidden and undescribed, so this block needs no bundle entry.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getWrappedRepository", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getWrappedRepository:");
      th.printStackTrace();
    }

    // setFilterDeleted(boolean): parameter named without a description; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pFilterDeleted"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setFilterDeleted", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setFilterDeleted:");
      th.printStackTrace();
    }

    // getFilterDeleted(): hidden; the filterDeleted property reads through this get form.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getFilterDeleted", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getFilterDeleted:");
      th.printStackTrace();
    }

    // getItem(String): since getItem has several overloads, the bundle key embeds the parameter
    // list, here VersionRepository.getItem(pId).param0.shortDescription, to keep their
    // descriptions apart.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItem(pId).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItem", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItem:");
      th.printStackTrace();
    }

    // getItem(String, String): two parameters, so a second ParameterDescriptor pd1 takes index 1.
    // Its key is getItem(pId,pDescriptorName).param1.shortDescription.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItem(pId,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItem(pId,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItem", new String[]{"java.lang.String", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItem:");
      th.printStackTrace();
    }

    // getItems(String[]): array types are written with brackets, java.lang.String[], in the
    // type-name list.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItems", new String[]{"java.lang.String[]"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItems:");
      th.printStackTrace();
    }

    // getItems(String[], String): a two-parameter overload keyed under
    // getItems(pIds,pDescriptorName) in the bundle.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItems", new String[]{"java.lang.String[]", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItems:");
      th.printStackTrace();
    }

    // getItems(String[], String, boolean): three parameters, so three lookups, and any missing key
    // drops the whole entry. Example: param2 maps to pAllowLazyLoading.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName,pAllowLazyLoading).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName,pAllowLazyLoading).param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pAllowLazyLoading"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName,pAllowLazyLoading).param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItems", new String[]{"java.lang.String[]", "java.lang.String", "boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItems:");
      th.printStackTrace();
    }

    // getDefaultViewName(): visible and described; the defaultViewName property later exposes it
    // read-only.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getDefaultViewName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getDefaultViewName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getDefaultViewName:");
      th.printStackTrace();
    }

    // getViewNames(): visible; the viewNames property exposes it read-only as a String array.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getViewNames", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getViewNames.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getViewNames:");
      th.printStackTrace();
    }

    // getView(String): hidden, parameter pName described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getView.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getView", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getView:");
      th.printStackTrace();
    }

    // getItemDescriptorNames(): visible and described; also the reader of the read-only
    // itemDescriptorNames property.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemDescriptorNames", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.getItemDescriptorNames.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemDescriptorNames:");
      th.printStackTrace();
    }

    // getItemDescriptor(String): hidden, with one described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemDescriptor.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemDescriptor", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemDescriptor:");
      th.printStackTrace();
    }

    // getItemForUpdate(String): overloaded, so its key uses the getItemForUpdate(pId) form.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemForUpdate(pId).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemForUpdate", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemForUpdate:");
      th.printStackTrace();
    }

    // getItemForUpdate(String, String): the second parameter pDescriptorName is described at index
    // param1.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemForUpdate(pId,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItemForUpdate(pId,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemForUpdate", new String[]{"java.lang.String", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemForUpdate:");
      th.printStackTrace();
    }

    // getItemsForUpdate(String[]): array parameter pIds; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemsForUpdate(pIds).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemsForUpdate", new String[]{"java.lang.String[]"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemsForUpdate:");
      th.printStackTrace();
    }

    // getItemsForUpdate(String[], String): hidden, with two described parameters.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemsForUpdate(pIds,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItemsForUpdate(pIds,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemsForUpdate", new String[]{"java.lang.String[]", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemsForUpdate:");
      th.printStackTrace();
    }

    // createItem(String): the single parameter here is pDescriptorName, not an id, and its key
    // says so: createItem(pDescriptorName).
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pDescriptorName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.createItem(pDescriptorName).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "createItem", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.createItem:");
      th.printStackTrace();
    }

    // createItem(String, String): parameters pId then pDescriptorName, in the order of the type
    // list.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.createItem(pId,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.createItem(pId,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "createItem", new String[]{"java.lang.String", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.createItem:");
      th.printStackTrace();
    }

    // addItem(RepositoryItem, String): two parameters of different kinds, an
    // atg.repository.RepositoryItem and a String.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pItem"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.addItem(pItem,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.addItem(pItem,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "addItem", new String[]{"atg.repository.RepositoryItem", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.addItem:");
      th.printStackTrace();
    }

    // addItem(MutableRepositoryItem): a different parameter type from the overload above, so the
    // signature keys differ and both entries survive.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pItem"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.addItem(pItem).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "addItem", new String[]{"atg.repository.MutableRepositoryItem"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.addItem:");
      th.printStackTrace();
    }

    // updateItem(MutableRepositoryItem): hidden, one described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pItem"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.updateItem.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "updateItem", new String[]{"atg.repository.MutableRepositoryItem"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.updateItem:");
      th.printStackTrace();
    }

    // removeItem(String): hidden; key removeItem(pId).
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.removeItem(pId).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "removeItem", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.removeItem:");
      th.printStackTrace();
    }

    // removeItem(String, String): hidden; described under removeItem(pId,pDescriptorName).
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.removeItem(pId,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.removeItem(pId,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "removeItem", new String[]{"java.lang.String", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.removeItem:");
      th.printStackTrace();
    }

    // getItemByPath(String): hidden, parameter pPath.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pPath"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemByPath.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemByPath", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemByPath:");
      th.printStackTrace();
    }

    // getItemsByPath(String[]): hidden, array parameter pPaths.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pPaths"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemsByPath.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemsByPath", new String[]{"java.lang.String[]"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemsByPath:");
      th.printStackTrace();
    }

    // getRootFolder(): hidden and undescribed; the rootFolder property reads through it.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getRootFolder", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getRootFolder:");
      th.printStackTrace();
    }

    // getFolder(String): hidden, parameter pId described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getFolder.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getFolder", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getFolder:");
      th.printStackTrace();
    }

    // getFolders(String[]): hidden, array parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getFolders.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getFolders", new String[]{"java.lang.String[]"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getFolders:");
      th.printStackTrace();
    }

    // getFolderByPath(String): hidden, parameter pPath.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pPath"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getFolderByPath.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getFolderByPath", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getFolderByPath:");
      th.printStackTrace();
    }

    // getFoldersByPath(String[]): hidden, parameter pPaths.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pPaths"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getFoldersByPath.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getFoldersByPath", new String[]{"java.lang.String[]"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getFoldersByPath:");
      th.printStackTrace();
    }

    // getPathSeparator(): hidden as a method, although the pathSeparator property built later is
    // visible; method and property flags are set independently.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getPathSeparator", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getPathSeparator:");
      th.printStackTrace();
    }

    // getItem(CompositeKey, String): reuses the bundle keys of getItem(pId,pDescriptorName).
    // Because the Method signatures differ, it still gets its own map entry with the same texts.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItem(pId,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItem(pId,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItem", new String[]{"atg.repository.CompositeKey", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItem:");
      th.printStackTrace();
    }

    // getItems(CompositeKey[], String): shares its description keys with the String[] overload but
    // is a separate entry.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItems", new String[]{"atg.repository.CompositeKey[]", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItems:");
      th.printStackTrace();
    }

    // getItems(CompositeKey[], String, boolean): three parameters described with the same keys as
    // the String[] version.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName,pAllowLazyLoading).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName,pAllowLazyLoading).param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pAllowLazyLoading"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.getItems(pIds,pDescriptorName,pAllowLazyLoading).param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItems", new String[]{"atg.repository.CompositeKey[]", "java.lang.String", "boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItems:");
      th.printStackTrace();
    }

    // getItemForUpdate(CompositeKey, String): reuses the getItemForUpdate(pId,pDescriptorName)
    // keys.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemForUpdate(pId,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItemForUpdate(pId,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemForUpdate", new String[]{"atg.repository.CompositeKey", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemForUpdate:");
      th.printStackTrace();
    }

    // getItemsForUpdate(CompositeKey[], String): reuses the String[] overload's keys.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pIds"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getItemsForUpdate(pIds,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getItemsForUpdate(pIds,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getItemsForUpdate", new String[]{"atg.repository.CompositeKey[]", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getItemsForUpdate:");
      th.printStackTrace();
    }

    // createItem(CompositeKey, String): reuses the createItem(pId,pDescriptorName) keys.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.createItem(pId,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.createItem(pId,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "createItem", new String[]{"atg.repository.CompositeKey", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.createItem:");
      th.printStackTrace();
    }

    // removeItem(CompositeKey, String): reuses the removeItem(pId,pDescriptorName) keys; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pId"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.removeItem(pId,pDescriptorName).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDescriptorName"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.removeItem(pId,pDescriptorName).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "removeItem", new String[]{"atg.repository.CompositeKey", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.removeItem:");
      th.printStackTrace();
    }

    // loadBatch(LoadBatchItem[], String): both parameters are named but not described, so no
    // bundle lookup occurs here.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pItems"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pItemDescName"); 
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "loadBatch", new String[]{"atg.adapter.gsa.LoadBatchItem[]", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.loadBatch:");
      th.printStackTrace();
    }

    // setDataSource(DataSource): parameter type javax.sql.DataSource; hidden; also the write
    // method of the write-only dataSource property.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pDataSource"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setDataSource.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setDataSource", new String[]{"javax.sql.DataSource"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setDataSource:");
      th.printStackTrace();
    }

    // setDefaultTextSearchStringFormat(String): hidden with one described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pDefaultTextSearchStringFormat"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setDefaultTextSearchStringFormat.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setDefaultTextSearchStringFormat", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setDefaultTextSearchStringFormat:");
      th.printStackTrace();
    }

    // setDisableItemCachesAtStartup(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pDisableItemCachesAtStartup"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setDisableItemCachesAtStartup.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setDisableItemCachesAtStartup", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setDisableItemCachesAtStartup:");
      th.printStackTrace();
    }

    // setDisableQueryCachesAtStartup(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pDisableQueryCachesAtStartup"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setDisableQueryCachesAtStartup.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setDisableQueryCachesAtStartup", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setDisableQueryCachesAtStartup:");
      th.printStackTrace();
    }

    // setEnforceRequiredProperties(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pEnforceRequiredProperties"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setEnforceRequiredProperties.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setEnforceRequiredProperties", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setEnforceRequiredProperties:");
      th.printStackTrace();
    }

    // addItemOnCommit(MutableRepositoryItem): hidden, one described parameter pItem.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pItem"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.addItemOnCommit.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "addItemOnCommit", new String[]{"atg.repository.MutableRepositoryItem"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.addItemOnCommit:");
      th.printStackTrace();
    }

    // addVersionBatchEventListener: the same method the event set descriptor above resolves. Here
    // it is visible with a method-level description, while its parameter stays undescribed.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVersionBatchEventListener"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "addVersionBatchEventListener", new String[]{"atg.adapter.version.VersionBatchEventListener"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.addVersionBatchEventListener.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.addVersionBatchEventListener:");
      th.printStackTrace();
    }

    // removeVersionBatchEventListener: visible counterpart of the add method, with the same
    // parameter name.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVersionBatchEventListener"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "removeVersionBatchEventListener", new String[]{"atg.adapter.version.VersionBatchEventListener"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.removeVersionBatchEventListener.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.removeVersionBatchEventListener:");
      th.printStackTrace();
    }

    // addTableInvalidationListeners(): visible and described, while its remove counterpart below
    // is hidden.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "addTableInvalidationListeners", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.addTableInvalidationListeners.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.addTableInvalidationListeners:");
      th.printStackTrace();
    }

    // removeTableInvalidationListeners(): hidden with no description, so this block needs no
    // bundle key.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "removeTableInvalidationListeners", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.removeTableInvalidationListeners:");
      th.printStackTrace();
    }

    // setCacheLocality(String): hidden, parameter described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pCacheLocality"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setCacheLocality.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setCacheLocality", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setCacheLocality:");
      th.printStackTrace();
    }

    // setExternalCacheManager(GSAExternalCacheManager): the parameter type is given by its full
    // package path; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pExternalCacheManager"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setExternalCacheManager.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setExternalCacheManager", new String[]{"atg.adapter.gsa.externalcache.GSAExternalCacheManager"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setExternalCacheManager:");
      th.printStackTrace();
    }

    // setStoreWeakPropertiesWithExternalCache(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pStoreWeakPropertiesWithExternalCache"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setStoreWeakPropertiesWithExternalCache.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setStoreWeakPropertiesWithExternalCache", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setStoreWeakPropertiesWithExternalCache:");
      th.printStackTrace();
    }

    // setEnableExternalCacheBatching(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pEnableExternalCacheBatching"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setEnableExternalCacheBatching.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setEnableExternalCacheBatching", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setEnableExternalCacheBatching:");
      th.printStackTrace();
    }

    // setExternalCacheBatchInfoSize(int): primitive int parameter; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pExternalCacheBatchInfoSize"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setExternalCacheBatchInfoSize.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setExternalCacheBatchInfoSize", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setExternalCacheBatchInfoSize:");
      th.printStackTrace();
    }

    // setExternalCacheBatchInfoTimeout(long): primitive long parameter; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pExternalCacheBatchInfoTimeout"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setExternalCacheBatchInfoTimeout.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setExternalCacheBatchInfoTimeout", new String[]{"long"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setExternalCacheBatchInfoTimeout:");
      th.printStackTrace();
    }

    // setInvalidateExternalCacheOnFullInvalidate(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pInvalidateExternalCacheOnFullInvalidate"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setInvalidateExternalCacheOnFullInvalidate.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setInvalidateExternalCacheOnFullInvalidate", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setInvalidateExternalCacheOnFullInvalidate:");
      th.printStackTrace();
    }

    // setWarmCacheIfExternal(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWarmCacheIfExternal"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setWarmCacheIfExternal.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setWarmCacheIfExternal", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setWarmCacheIfExternal:");
      th.printStackTrace();
    }

    // setUseCacheForDelete(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseCacheForDelete"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseCacheForDelete.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseCacheForDelete", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseCacheForDelete:");
      th.printStackTrace();
    }

    // setLoadItemBatchSize(int): hidden, described int parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLoadItemBatchSize"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLoadItemBatchSize.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLoadItemBatchSize", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLoadItemBatchSize:");
      th.printStackTrace();
    }

    // setUseSubQueriesForIncludesItem(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseSubQueriesForIncludesItem"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseSubQueriesForIncludesItem.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseSubQueriesForIncludesItem", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseSubQueriesForIncludesItem:");
      th.printStackTrace();
    }

    // setLazyLoadItems(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLazyLoadItems"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLazyLoadItems.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLazyLoadItems", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLazyLoadItems:");
      th.printStackTrace();
    }

    // setLazyLoadPropertiesThreshold(int): hidden, int parameter described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLazyLoadPropertiesThreshold"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLazyLoadPropertiesThreshold.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLazyLoadPropertiesThreshold", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLazyLoadPropertiesThreshold:");
      th.printStackTrace();
    }

    // setProhibitCollectionDuplicates(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pProhibitCollectionDuplicates"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setProhibitCollectionDuplicates.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setProhibitCollectionDuplicates", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setProhibitCollectionDuplicates:");
      th.printStackTrace();
    }

    // setLazyBatchLoadTimeout(long): hidden, long parameter described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLazyBatchLoadTimeout"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLazyBatchLoadTimeout.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLazyBatchLoadTimeout", new String[]{"long"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLazyBatchLoadTimeout:");
      th.printStackTrace();
    }

    // setLocalTransactionModeInitialization(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLocalTransactionModeInitialization"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLocalTransactionModeInitialization.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLocalTransactionModeInitialization", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLocalTransactionModeInitialization:");
      th.printStackTrace();
    }

    // setAutoCommitInitialization(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pAutoCommitInitialization"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setAutoCommitInitialization.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setAutoCommitInitialization", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setAutoCommitInitialization:");
      th.printStackTrace();
    }

    // setAutoUpdateSubscribers(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pAutoUpdateSubscribers"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setAutoUpdateSubscribers.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setAutoUpdateSubscribers", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setAutoUpdateSubscribers:");
      th.printStackTrace();
    }

    // setCheckTables(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pCheckTables"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setCheckTables.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setCheckTables", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setCheckTables:");
      th.printStackTrace();
    }

    // setEscapeWildcards(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pEscapeWildcards"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setEscapeWildcards.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setEscapeWildcards", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setEscapeWildcards:");
      th.printStackTrace();
    }

    // setEventServer(GSAEventServer): visible with a method description, while its parameter has
    // none. That makes this the only bundle lookup in the block.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pEventServer"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setEventServer", new String[]{"atg.adapter.gsa.event.GSAEventServer"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setEventServer.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setEventServer:");
      th.printStackTrace();
    }

    // setLocaleSensitiveSorting(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLocaleSensitiveSorting"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLocaleSensitiveSorting.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLocaleSensitiveSorting", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLocaleSensitiveSorting:");
      th.printStackTrace();
    }

    // setLockTimeout(long): visible, and it reads two keys, the param0 text and the method text.
    // Either one missing drops the entry.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLockTimeout"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLockTimeout.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLockTimeout", new String[]{"long"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setLockTimeout.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLockTimeout:");
      th.printStackTrace();
    }

    // setMetaDataSchemaPattern(String): visible, and like setLockTimeout it needs both a parameter
    // key and a method key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMetaDataSchemaPattern"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setMetaDataSchemaPattern.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setMetaDataSchemaPattern", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setMetaDataSchemaPattern.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setMetaDataSchemaPattern:");
      th.printStackTrace();
    }

    // setMetaDataCatalogName(String): visible, with both parameter and method descriptions.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMetaDataCatalogName"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setMetaDataCatalogName.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setMetaDataCatalogName", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setMetaDataCatalogName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setMetaDataCatalogName:");
      th.printStackTrace();
    }

    // setOuterJoinSupport(String): hidden; only the parameter is described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pOuterJoinSupport"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setOuterJoinSupport.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setOuterJoinSupport", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setOuterJoinSupport:");
      th.printStackTrace();
    }

    // setPathSeparator(String): visible, with two description lookups; the reader getPathSeparator
    // above is hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pPathSeparator"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setPathSeparator.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setPathSeparator", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setPathSeparator.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setPathSeparator:");
      th.printStackTrace();
    }

    // setSafeSQLTypes(String[]): visible; takes a String array, matching the type of the
    // write-only safeSQLTypes property.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSafeSQLTypes"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setSafeSQLTypes.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setSafeSQLTypes", new String[]{"java.lang.String[]"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setSafeSQLTypes.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setSafeSQLTypes:");
      th.printStackTrace();
    }

    // setSQLLowerFunction(String): hidden; the property built later is named SQLLowerFunction with
    // the capitals kept.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSQLLowerFunction"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setSQLLowerFunction.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setSQLLowerFunction", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setSQLLowerFunction:");
      th.printStackTrace();
    }

    // setSetAutoCommit(boolean): the method name repeats Set, and the property section names the
    // property setAutoCommit.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSetAutoCommit"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setSetAutoCommit.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setSetAutoCommit", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setSetAutoCommit:");
      th.printStackTrace();
    }

    // setSkipNullProperties(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSkipNullProperties"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setSkipNullProperties.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setSkipNullProperties", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setSkipNullProperties:");
      th.printStackTrace();
    }

    // setAllowNullValues(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pAllowNullValues"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setAllowNullValues.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setAllowNullValues", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setAllowNullValues:");
      th.printStackTrace();
    }

    // setStoreTransientItems(boolean): visible, with parameter and method descriptions.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pStoreTransientItems"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setStoreTransientItems.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setStoreTransientItems", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setStoreTransientItems.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setStoreTransientItems:");
      th.printStackTrace();
    }

    // setUseDatabaseQueries(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseDatabaseQueries"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseDatabaseQueries.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseDatabaseQueries", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseDatabaseQueries:");
      th.printStackTrace();
    }

    // setUseSetObject(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseSetObject"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseSetObject.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseSetObject", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseSetObject:");
      th.printStackTrace();
    }

    // setUseSetBinaryStream(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseSetBinaryStream"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseSetBinaryStream.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseSetBinaryStream", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseSetBinaryStream:");
      th.printStackTrace();
    }

    // setUseSetAsciiStream(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseSetAsciiStream"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseSetAsciiStream.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseSetAsciiStream", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseSetAsciiStream:");
      th.printStackTrace();
    }

    // setUseSetUnicodeStream(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseSetUnicodeStream"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseSetUnicodeStream.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseSetUnicodeStream", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseSetUnicodeStream:");
      th.printStackTrace();
    }

    // setHandleRangesInMemory(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pHandleRangesInMemory"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setHandleRangesInMemory.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setHandleRangesInMemory", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setHandleRangesInMemory:");
      th.printStackTrace();
    }

    // setSimulateTextSearchQueries(boolean): hidden, described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSimulateTextSearchQueries"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setSimulateTextSearchQueries.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setSimulateTextSearchQueries", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setSimulateTextSearchQueries:");
      th.printStackTrace();
    }

    // setSimulateTextSearchQueriesMatchingOperation(int): hidden, int parameter described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSimulateTextSearchQueriesMatchingOperation"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setSimulateTextSearchQueriesMatchingOperation.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setSimulateTextSearchQueriesMatchingOperation", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setSimulateTextSearchQueriesMatchingOperation:");
      th.printStackTrace();
    }

    // setWildcardEscapeCharacter(char): the type name is the keyword char, and the entry is
    // visible with both descriptions.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWildcardEscapeCharacter"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setWildcardEscapeCharacter.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setWildcardEscapeCharacter", new String[]{"char"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setWildcardEscapeCharacter.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setWildcardEscapeCharacter:");
      th.printStackTrace();
    }

    // setUseTransactionsForCachedReads(boolean): visible with both descriptions.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pUseTransactionsForCachedReads"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setUseTransactionsForCachedReads.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setUseTransactionsForCachedReads", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.setUseTransactionsForCachedReads.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setUseTransactionsForCachedReads:");
      th.printStackTrace();
    }

    // setMaxTableNameLength(int): the parameter is named pLength, not after the property; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLength"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setMaxTableNameLength.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setMaxTableNameLength", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setMaxTableNameLength:");
      th.printStackTrace();
    }

    // doStartService(): visible, with no parameters and one description lookup.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "doStartService", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.doStartService.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.doStartService:");
      th.printStackTrace();
    }

    // doStopService(): visible counterpart of doStartService, described the same way.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "doStopService", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("VersionRepository.doStopService.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.doStopService:");
      th.printStackTrace();
    }

    // setLoggingInfo(boolean): the four logging setters share the parameter name pLogging, but
    // each reads its own param0 key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLogging"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLoggingInfo.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLoggingInfo", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLoggingInfo:");
      th.printStackTrace();
    }

    // setLoggingWarning(boolean): hidden; key setLoggingWarning.param0.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLogging"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLoggingWarning.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLoggingWarning", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLoggingWarning:");
      th.printStackTrace();
    }

    // setLoggingError(boolean): hidden; key setLoggingError.param0.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLogging"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLoggingError.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLoggingError", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLoggingError:");
      th.printStackTrace();
    }

    // setLoggingDebug(boolean): hidden; key setLoggingDebug.param0.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLogging"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.setLoggingDebug.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setLoggingDebug", new String[]{"boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setLoggingDebug:");
      th.printStackTrace();
    }

    // setDebugLevel(int): the parameter is named but not described, so this block makes no lookup.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pDebugLevel"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setDebugLevel", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setDebugLevel:");
      th.printStackTrace();
    }

    // checkIn(Workspace): overloaded, so its key embeds (pWorkspace); parameter type
    // atg.versionmanager.Workspace.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspace"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.checkIn(pWorkspace).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "checkIn", new String[]{"atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.checkIn:");
      th.printStackTrace();
    }

    // checkIn(Workspace, int): the second parameter name and its bundle key use the same spelling,
    // so they must be changed together.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspace"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.checkIn(pWorkspace,pWorkspaceAllAsetVersionsCount).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pWorkspaceAllAsetVersionsCount"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.checkIn(pWorkspace,pWorkspaceAllAsetVersionsCount).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "checkIn", new String[]{"atg.versionmanager.Workspace", "int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.checkIn:");
      th.printStackTrace();
    }

    // isUpToDate(Workspace): parameter named only, so no bundle lookup.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspace"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isUpToDate", new String[]{"atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isUpToDate:");
      th.printStackTrace();
    }

    // checkOut(String, String, Workspace): three described parameters under the
    // checkOut(pVHID,pType,pWorkspace) keys.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVHID,pType,pWorkspace).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVHID,pType,pWorkspace).param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pWorkspace"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVHID,pType,pWorkspace).param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "checkOut", new String[]{"java.lang.String", "java.lang.String", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.checkOut:");
      th.printStackTrace();
    }

    // requestCheckOutLocks(Collection, String): parameters are named but not described; the first
    // type is java.util.Collection.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHIDs"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); 
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "requestCheckOutLocks", new String[]{"java.util.Collection", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.requestCheckOutLocks:");
      th.printStackTrace();
    }

    // checkOut(String, String, int, Workspace): four parameters, with param0 to param3 keys under
    // the four-name form, so four lookups can fail.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVHID,pType,pVersionNumber,pWorkspace).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVHID,pType,pVersionNumber,pWorkspace).param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pVersionNumber"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVHID,pType,pVersionNumber,pWorkspace).param2.shortDescription"));
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pWorkspace"); pd3.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVHID,pType,pVersionNumber,pWorkspace).param3.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "checkOut", new String[]{"java.lang.String", "java.lang.String", "int", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.checkOut:");
      th.printStackTrace();
    }

    // getDependentItems(RepositoryItem, Workspace): two undescribed parameters; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pItem"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pWorkspace"); 
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getDependentItems", new String[]{"atg.repository.RepositoryItem", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getDependentItems:");
      th.printStackTrace();
    }

    // checkOut(RepositoryVersionItem, Workspace): a third checkOut overload, told apart by its
    // parameter types; keys use checkOut(pVersionItem,pWorkspace).
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVersionItem"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVersionItem,pWorkspace).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pWorkspace"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.checkOut(pVersionItem,pWorkspace).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "checkOut", new String[]{"atg.adapter.version.RepositoryVersionItem", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.checkOut:");
      th.printStackTrace();
    }

    // isCheckedOut: the only overload here, so its keys omit the parameter list, as in
    // isCheckedOut.param3 for pCheckCache.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.isCheckedOut.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.isCheckedOut.param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pWorkspace"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.isCheckedOut.param2.shortDescription"));
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pCheckCache"); pd3.setShortDescription(mResourceBundle.getString("VersionRepository.isCheckedOut.param3.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "isCheckedOut", new String[]{"java.lang.String", "java.lang.String", "atg.versionmanager.Workspace", "boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.isCheckedOut:");
      th.printStackTrace();
    }

    // revert(Workspace, String, String): the workspace comes first here, unlike checkOut, and the
    // param indexes follow that order.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspace"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.revert.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pVHID"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.revert.param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pType"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.revert.param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "revert", new String[]{"atg.versionmanager.Workspace", "java.lang.String", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.revert:");
      th.printStackTrace();
    }

    // revertToWorkspace(Workspace, Workspace): only the second parameter is described, under
    // param1, so there is a single lookup.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspaceToRevertTo"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pTarget"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.revertToWorkspace.param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "revertToWorkspace", new String[]{"atg.versionmanager.Workspace", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.revertToWorkspace:");
      th.printStackTrace();
    }

    // resolve(String, String, Workspace): three described parameters, keys without a parameter
    // list.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.resolve.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.resolve.param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pWorkspace"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.resolve.param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "resolve", new String[]{"java.lang.String", "java.lang.String", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.resolve:");
      th.printStackTrace();
    }

    // refresh(String, String, Workspace): same parameter shape as resolve, with its own keys.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.refresh.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.refresh.param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pWorkspace"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.refresh.param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "refresh", new String[]{"java.lang.String", "java.lang.String", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.refresh:");
      th.printStackTrace();
    }

    // getVersionItem(String, String, DevelopmentLine): the third parameter pLine tells this
    // overload apart from the int version below.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItem(pVHID,pType,pLine).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItem(pVHID,pType,pLine).param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pLine"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItem(pVHID,pType,pLine).param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionItem", new String[]{"java.lang.String", "java.lang.String", "atg.versionmanager.DevelopmentLine"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionItem:");
      th.printStackTrace();
    }

    // getVersionItem(String, String, int): third parameter pVersionNumber; keys under the
    // pVersionNumber form.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItem(pVHID,pType,pVersionNumber).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItem(pVHID,pType,pVersionNumber).param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pVersionNumber"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItem(pVHID,pType,pVersionNumber).param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionItem", new String[]{"java.lang.String", "java.lang.String", "int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionItem:");
      th.printStackTrace();
    }

    // getWorkingVersionItem(String, String, Workspace): hidden, three described parameters.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getWorkingVersionItem.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getWorkingVersionItem.param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pWorkspace"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.getWorkingVersionItem.param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getWorkingVersionItem", new String[]{"java.lang.String", "java.lang.String", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getWorkingVersionItem:");
      th.printStackTrace();
    }

    // createSnapshot(Snapshot, Branch): hidden, two described parameters.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSnapshot"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.createSnapshot.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pBranch"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.createSnapshot.param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "createSnapshot", new String[]{"atg.versionmanager.Snapshot", "atg.versionmanager.Branch"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.createSnapshot:");
      th.printStackTrace();
    }

    // createBranch(Branch, Branch): both parameters have the same type, and names pBranch and
    // pParent tell them apart.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pBranch"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.createBranch.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pParent"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.createBranch.param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "createBranch", new String[]{"atg.versionmanager.Branch", "atg.versionmanager.Branch"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.createBranch:");
      th.printStackTrace();
    }

    // getSnapshotDiff(Snapshot, Snapshot): parameters pFromSnapshot then pToSnapshot.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pFromSnapshot"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getSnapshotDiff.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pToSnapshot"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getSnapshotDiff.param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getSnapshotDiff", new String[]{"atg.versionmanager.Snapshot", "atg.versionmanager.Snapshot"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getSnapshotDiff:");
      th.printStackTrace();
    }

    // removeSnapshot(Snapshot): hidden, one described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSnapshot"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.removeSnapshot.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "removeSnapshot", new String[]{"atg.versionmanager.Snapshot"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.removeSnapshot:");
      th.printStackTrace();
    }

    // removeBranch(Branch, boolean): only pBranch is described; pDryRun is named only.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pBranch"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.removeBranch.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pDryRun"); 
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "removeBranch", new String[]{"atg.versionmanager.Branch", "boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.removeBranch:");
      th.printStackTrace();
    }

    // purge(Branch, long, boolean, Collection): four described parameters; the type order must
    // match the declared method exactly for the lookup to succeed.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pBranch"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.purge.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pCutoffTime"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.purge.param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pDryRun"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.purge.param2.shortDescription"));
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pIgnorableChildBranches"); pd3.setShortDescription(mResourceBundle.getString("VersionRepository.purge.param3.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "purge", new String[]{"atg.versionmanager.Branch", "long", "boolean", "java.util.Collection"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.purge:");
      th.printStackTrace();
    }

    // getVersionHistory(String, String): hidden, two described parameters.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVHID"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionHistory.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pType"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionHistory.param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionHistory", new String[]{"java.lang.String", "java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionHistory:");
      th.printStackTrace();
    }

    // getWorkingVersions(Workspace): overloaded, so keyed under getWorkingVersions(pWorkspace).
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspace"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getWorkingVersions(pWorkspace).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getWorkingVersions", new String[]{"atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getWorkingVersions:");
      th.printStackTrace();
    }

    // getWorkingVersions(Workspace, int): adds pFilterOption as param1.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspace"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getWorkingVersions(pWorkspace,pFilterOption).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pFilterOption"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getWorkingVersions(pWorkspace,pFilterOption).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getWorkingVersions", new String[]{"atg.versionmanager.Workspace", "int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getWorkingVersions:");
      th.printStackTrace();
    }

    // getCurrentVersionItemsInLine(DevelopmentLine): hidden, one described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLine"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getCurrentVersionItemsInLine.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getCurrentVersionItemsInLine", new String[]{"atg.versionmanager.DevelopmentLine"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getCurrentVersionItemsInLine:");
      th.printStackTrace();
    }

    // getVersionItemCountInLine(DevelopmentLine, boolean): hidden, two described parameters.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLine"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemCountInLine.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pFilterDeleted"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemCountInLine.param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionItemCountInLine", new String[]{"atg.versionmanager.DevelopmentLine", "boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionItemCountInLine:");
      th.printStackTrace();
    }

    // getCountOfAllAssetVersions(): hidden and undescribed; the reader of the read-only
    // countOfAllAssetVersions property.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getCountOfAllAssetVersions", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getCountOfAllAssetVersions:");
      th.printStackTrace();
    }

    // getCountOfAllAssets(): hidden and undescribed; the reader of countOfAllAssets.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getCountOfAllAssets", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getCountOfAllAssets:");
      th.printStackTrace();
    }

    // getVersionItemsInLine(DevelopmentLine): the first of three overloads, keyed by (pLine).
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLine"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemsInLine(pLine).param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionItemsInLine", new String[]{"atg.versionmanager.DevelopmentLine"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionItemsInLine:");
      th.printStackTrace();
    }

    // getVersionItemsInLine(DevelopmentLine, boolean): adds pFilterDeleted at index 1.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLine"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemsInLine(pLine,pFilterDeleted).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pFilterDeleted"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemsInLine(pLine,pFilterDeleted).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionItemsInLine", new String[]{"atg.versionmanager.DevelopmentLine", "boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionItemsInLine:");
      th.printStackTrace();
    }

    // getVersionItemsInLine with four parameters: three are described, while pPreLoadStatus at
    // index 3 has no key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLine"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemsInLine(pLine,pFilterDeleted,pPreLoadItems,pPreLoadStatus).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pFilterDeleted"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemsInLine(pLine,pFilterDeleted,pPreLoadItems,pPreLoadStatus).param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pPreLoadItems"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionItemsInLine(pLine,pFilterDeleted,pPreLoadItems,pPreLoadStatus).param2.shortDescription"));
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pPreLoadStatus"); 
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionItemsInLine", new String[]{"atg.versionmanager.DevelopmentLine", "boolean", "boolean", "boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionItemsInLine:");
      th.printStackTrace();
    }

    // getVersionIDsInLine(DevelopmentLine, boolean): hidden, two described parameters.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pLine"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionIDsInLine.param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pFilterDeleted"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.getVersionIDsInLine.param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionIDsInLine", new String[]{"atg.versionmanager.DevelopmentLine", "boolean"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionIDsInLine:");
      th.printStackTrace();
    }

    // getOutOfDateVersionItems(Workspace): hidden, one described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspace"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getOutOfDateVersionItems.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getOutOfDateVersionItems", new String[]{"atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getOutOfDateVersionItems:");
      th.printStackTrace();
    }

    // getCountOfOutOfDateVersionItems(Workspace): hidden, one described parameter.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pWorkspace"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.getCountOfOutOfDateVersionItems.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getCountOfOutOfDateVersionItems", new String[]{"atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getCountOfOutOfDateVersionItems:");
      th.printStackTrace();
    }

    // supportsOptimizedAssetReplication(): hidden, no parameters and no description.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "supportsOptimizedAssetReplication", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.supportsOptimizedAssetReplication:");
      th.printStackTrace();
    }

    // merge(Workspace, Workspace): keys under merge(pSource,pTarget), since merge is overloaded.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pSource"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.merge(pSource,pTarget).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pTarget"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.merge(pSource,pTarget).param1.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "merge", new String[]{"atg.versionmanager.Workspace", "atg.versionmanager.Workspace"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.merge:");
      th.printStackTrace();
    }

    // merge(RepositoryVersionItem, Workspace, int): pPhase is named only; the first two parameters
    // are described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pVersionItem"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.merge(pVersionItem,pWorkspace,pPhase).param0.shortDescription"));
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pWorkspace"); pd1.setShortDescription(mResourceBundle.getString("VersionRepository.merge(pVersionItem,pWorkspace,pPhase).param1.shortDescription"));
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pPhase"); 
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "merge", new String[]{"atg.adapter.version.RepositoryVersionItem", "atg.versionmanager.Workspace", "int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.merge:");
      th.printStackTrace();
    }

    // getVersionTypeNames(): hidden and undescribed; the reader of the read-only versionTypeNames
    // property.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionTypeNames", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionTypeNames:");
      th.printStackTrace();
    }

    // getNonVersionTypeNames(): hidden and undescribed; the reader of nonVersionTypeNames.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getNonVersionTypeNames", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getNonVersionTypeNames:");
      th.printStackTrace();
    }

    // generateSQL(): hidden, no parameters, no bundle lookup.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "generateSQL", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.generateSQL:");
      th.printStackTrace();
    }

    // getDeployableTypeNames(): hidden; the reader of the deployableTypeNames property.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getDeployableTypeNames", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getDeployableTypeNames:");
      th.printStackTrace();
    }

    // getCurrentDevelopmentLine(): visible, with no description but the portable attribute set to
    // false, which the matching property repeats.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getCurrentDevelopmentLine", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setValue("portable", "false");
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getCurrentDevelopmentLine:");
      th.printStackTrace();
    }

    // getCurrentMutableDevelopmentLine(): visible, undescribed, portable set to false, as for the
    // method above.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getCurrentMutableDevelopmentLine", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setValue("portable", "false");
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getCurrentMutableDevelopmentLine:");
      th.printStackTrace();
    }

    // getVersionDescriptor(String): one named, undescribed parameter; hidden.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pDescriptorName"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getVersionDescriptor", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getVersionDescriptor:");
      th.printStackTrace();
    }

    // formatMsg(String, Object[]): the first of many formatMsg overloads; neither parameter is
    // described, so no lookup.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArgs"); 
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object[]"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg(String, Object[], Locale): only the Locale at index 2 is described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArgs"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pLocale"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.formatMsg(pMsgKey,pArgs,pLocale).param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object[]", "java.util.Locale"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg(String, Object): a single Object argument pArg instead of an array; separate
    // signature, separate entry.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArg"); 
      pda = new ParameterDescriptor[] {pd, pd1};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg(String, Object, Locale): only pLocale, at param2, is described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArg"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pLocale"); pd2.setShortDescription(mResourceBundle.getString("VersionRepository.formatMsg(pMsgKey,pArg,pLocale).param2.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object", "java.util.Locale"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg(String, Object, Object): two Object arguments pArg1 and pArg2; nothing described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArg1"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pArg2"); 
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object", "java.lang.Object"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg(String, Object, Object, Locale): the Locale sits at index 3, so its key ends
    // param3.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArg1"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pArg2"); 
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pLocale"); pd3.setShortDescription(mResourceBundle.getString("VersionRepository.formatMsg(pMsgKey,pArg1,pArg2,pLocale).param3.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object", "java.lang.Object", "java.util.Locale"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg with three Object arguments: all four parameters are named only.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArg1"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pArg2"); 
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pArg3"); 
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object", "java.lang.Object", "java.lang.Object"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg with three Objects and a Locale: the description is read from the param4 key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArg1"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pArg2"); 
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pArg3"); 
      ParameterDescriptor pd4 = new ParameterDescriptor(); pd4.setName("pLocale"); pd4.setShortDescription(mResourceBundle.getString("VersionRepository.formatMsg(pMsgKey,pArg1,pArg2,pArg3,pLocale).param4.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3, pd4};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object", "java.lang.Object", "java.lang.Object", "java.util.Locale"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg with four Object arguments: five named parameters, none described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArg1"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pArg2"); 
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pArg3"); 
      ParameterDescriptor pd4 = new ParameterDescriptor(); pd4.setName("pArg4"); 
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3, pd4};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object", "java.lang.Object", "java.lang.Object", "java.lang.Object"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // formatMsg with four Objects and a Locale: the sixth parameter, index 5, is the only one
    // described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsgKey"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pArg1"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pArg2"); 
      ParameterDescriptor pd3 = new ParameterDescriptor(); pd3.setName("pArg3"); 
      ParameterDescriptor pd4 = new ParameterDescriptor(); pd4.setName("pArg4"); 
      ParameterDescriptor pd5 = new ParameterDescriptor(); pd5.setName("pLocale"); pd5.setShortDescription(mResourceBundle.getString("VersionRepository.formatMsg(pMsgKey,pArg1,pArg2,pArg3,pArg4,pLocale).param5.shortDescription"));
      pda = new ParameterDescriptor[] {pd, pd1, pd2, pd3, pd4, pd5};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "formatMsg", new String[]{"java.lang.String", "java.lang.Object", "java.lang.Object", "java.lang.Object", "java.lang.Object", "java.util.Locale"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.formatMsg:");
      th.printStackTrace();
    }

    // addWrapperListeners(): hidden, no parameters, no lookup.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "addWrapperListeners", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.addWrapperListeners:");
      th.printStackTrace();
    }

    // removeWrapperListeners(): hidden counterpart of addWrapperListeners.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "removeWrapperListeners", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.removeWrapperListeners:");
      th.printStackTrace();
    }

    // replicateData(ReplicationContext, ReplicationPhase, ReplicationStatus): three named,
    // undescribed parameters.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pReplicationContext"); 
      ParameterDescriptor pd1 = new ParameterDescriptor(); pd1.setName("pReplicationPhase"); 
      ParameterDescriptor pd2 = new ParameterDescriptor(); pd2.setName("pStatus"); 
      pda = new ParameterDescriptor[] {pd, pd1, pd2};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "replicateData", new String[]{"atg.versionmanager.ReplicationContext", "atg.versionmanager.ReplicationPhase", "atg.versionmanager.ReplicationStatus"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.replicateData:");
      th.printStackTrace();
    }

    // logReplicationDebug(String): hidden, parameter pMsg described.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pMsg"); pd.setShortDescription(mResourceBundle.getString("VersionRepository.logReplicationDebug.param0.shortDescription"));
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "logReplicationDebug", new String[]{"java.lang.String"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.logReplicationDebug:");
      th.printStackTrace();
    }

    // setReplicationCurrentOperationCount(int): hidden; pairs with the getter below in a
    // read-write property.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pCount"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setReplicationCurrentOperationCount", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setReplicationCurrentOperationCount:");
      th.printStackTrace();
    }

    // getReplicationCurrentOperationCount(): hidden and undescribed.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getReplicationCurrentOperationCount", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getReplicationCurrentOperationCount:");
      th.printStackTrace();
    }

    // updateReplicationCurrentOperationCount(int): same parameter shape as the setter but a
    // different name, so it gets its own key.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pCount"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "updateReplicationCurrentOperationCount", new String[]{"int"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.updateReplicationCurrentOperationCount:");
      th.printStackTrace();
    }

    // setReplicationTransactionDemarcation(TransactionDemarcation): hidden, parameter pTd named
    // only.
    try 
    {
      pd = new ParameterDescriptor(); pd.setName("pTd"); 
      pda = new ParameterDescriptor[] {pd};
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "setReplicationTransactionDemarcation", new String[]{"atg.dtm.TransactionDemarcation"}, null), pda);
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.setReplicationTransactionDemarcation:");
      th.printStackTrace();
    }

    // getReplicationTransactionDemarcation(): hidden; the last method entry before the merge call.
    try 
    {
      md = new MethodDescriptor(methodReferenceFor(VersionRepository.class, "getReplicationTransactionDemarcation", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch(Throwable th){
      System.err.println("Error adding method descriptor atg.adapter.version.VersionRepository.getReplicationTransactionDemarcation:");
      th.printStackTrace();
    }

    // Merge the beaninfo with its superclass
    methodDescriptors = mergeSuperclassMethodBeanInfos(VersionRepository.class, beanInfo, mdMap);
  }

	/**
	 * Builds one PropertyDescriptor per listed property and stores them by property name before
	 * the merge that fills propertyDescriptors. Here methodReferenceFor also receives a fourth
	 * string, void for every setter and the value type for getters, where the method section
	 * passed null. A null reader makes the property write-only; a null writer makes it read-only.
	 */
	private void generatePropertyDescriptorData() {
		// Called first so the bundle is loaded before the getString calls in the blocks below.
		VersionRepositoryBeanInfo beanInfo = getVersionRepositoryBeanInfo();

		// Keyed by PropertyDescriptor.getName, the name passed to the constructor.
		// ConcurrentHashMap keeps no insertion order, so the order of these blocks does not fix
		// the order of entries in the map.
		ConcurrentHashMap propertyDescriptorCache = new ConcurrentHashMap<>();

		// Write-only: with a null reader, PropertyDescriptor takes the property type, boolean,
		// from the setter's single parameter. If the method cannot be resolved, the constructor
		// throws and the block drops the property.
		try { // property: localTransactionModeInitialization
			PropertyDescriptor setLocalTransactionModeInitializationViaIntrospection = new PropertyDescriptor("localTransactionModeInitialization", null, methodReferenceFor(VersionRepository.class, "setLocalTransactionModeInitialization", new String[]{"boolean"}, "void"));
			// Not bound and not constrained, so tools expect no PropertyChange or VetoableChange
			// events from this property.
			setLocalTransactionModeInitializationViaIntrospection.setBound(false);
			setLocalTransactionModeInitializationViaIntrospection.setConstrained(false);
			// No editor class is attached; a consumer choosing an editor has to find one by the
			// property type.
			setLocalTransactionModeInitializationViaIntrospection.setPropertyEditorClass(null);
			setLocalTransactionModeInitializationViaIntrospection.setExpert(false);
			setLocalTransactionModeInitializationViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLocalTransactionModeInitializationViaIntrospection.getName(), setLocalTransactionModeInitializationViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.localTransactionModeInitialization:");
	        thr.printStackTrace();
	    }
	
		// externalCacheBatchInfoSize: write-only int property, hidden, with no bundle lookup.
		try { // property: externalCacheBatchInfoSize
			PropertyDescriptor setExternalCacheBatchInfoSizeViaIntrospection = new PropertyDescriptor("externalCacheBatchInfoSize", null, methodReferenceFor(VersionRepository.class, "setExternalCacheBatchInfoSize", new String[]{"int"}, "void"));
			setExternalCacheBatchInfoSizeViaIntrospection.setBound(false);
			setExternalCacheBatchInfoSizeViaIntrospection.setConstrained(false);
			setExternalCacheBatchInfoSizeViaIntrospection.setPropertyEditorClass(null);
			setExternalCacheBatchInfoSizeViaIntrospection.setExpert(false);
			setExternalCacheBatchInfoSizeViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setExternalCacheBatchInfoSizeViaIntrospection.getName(), setExternalCacheBatchInfoSizeViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.externalCacheBatchInfoSize:");
	        thr.printStackTrace();
	    }
	
		// deployableTypeNames: read-only, with a null writer; the reader must take no arguments
		// and return a value, here java.util.List, or the constructor throws
		// IntrospectionException.
		try { // property: deployableTypeNames
			PropertyDescriptor getDeployableTypeNamesViaIntrospection = new PropertyDescriptor("deployableTypeNames", methodReferenceFor(VersionRepository.class, "getDeployableTypeNames", null, "java.util.List"), null);
			getDeployableTypeNamesViaIntrospection.setBound(false);
			getDeployableTypeNamesViaIntrospection.setConstrained(false);
			getDeployableTypeNamesViaIntrospection.setPropertyEditorClass(null);
			getDeployableTypeNamesViaIntrospection.setExpert(false);
			getDeployableTypeNamesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getDeployableTypeNamesViaIntrospection.getName(), getDeployableTypeNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.deployableTypeNames:");
	        thr.printStackTrace();
	    }
	
		// useTransactionsForCachedReads: write-only but visible, and described under the
		// property-level key VersionRepository.useTransactionsForCachedReads.shortDescription,
		// separate from the setter's method key.
		try { // property: useTransactionsForCachedReads
			PropertyDescriptor setUseTransactionsForCachedReadsViaIntrospection = new PropertyDescriptor("useTransactionsForCachedReads", null, methodReferenceFor(VersionRepository.class, "setUseTransactionsForCachedReads", new String[]{"boolean"}, "void"));
			setUseTransactionsForCachedReadsViaIntrospection.setBound(false);
			setUseTransactionsForCachedReadsViaIntrospection.setConstrained(false);
			setUseTransactionsForCachedReadsViaIntrospection.setPropertyEditorClass(null);
			setUseTransactionsForCachedReadsViaIntrospection.setExpert(false);
			setUseTransactionsForCachedReadsViaIntrospection.setHidden(false);
			setUseTransactionsForCachedReadsViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.useTransactionsForCachedReads.shortDescription"));
			propertyDescriptorCache.put(setUseTransactionsForCachedReadsViaIntrospection.getName(), setUseTransactionsForCachedReadsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useTransactionsForCachedReads:");
	        thr.printStackTrace();
	    }
	
		// safeSQLTypes: write-only; the type is String[], taken from the setter's parameter.
		// Visible and described.
		try { // property: safeSQLTypes
			PropertyDescriptor setSafeSQLTypesViaIntrospection = new PropertyDescriptor("safeSQLTypes", null, methodReferenceFor(VersionRepository.class, "setSafeSQLTypes", new String[]{"java.lang.String[]"}, "void"));
			setSafeSQLTypesViaIntrospection.setBound(false);
			setSafeSQLTypesViaIntrospection.setConstrained(false);
			setSafeSQLTypesViaIntrospection.setPropertyEditorClass(null);
			setSafeSQLTypesViaIntrospection.setExpert(false);
			setSafeSQLTypesViaIntrospection.setHidden(false);
			setSafeSQLTypesViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.safeSQLTypes.shortDescription"));
			propertyDescriptorCache.put(setSafeSQLTypesViaIntrospection.getName(), setSafeSQLTypesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.safeSQLTypes:");
	        thr.printStackTrace();
	    }
	
		// simulateTextSearchQueriesMatchingOperation: write-only int, hidden, no description.
		try { // property: simulateTextSearchQueriesMatchingOperation
			PropertyDescriptor setSimulateTextSearchQueriesMatchingOperationViaIntrospection = new PropertyDescriptor("simulateTextSearchQueriesMatchingOperation", null, methodReferenceFor(VersionRepository.class, "setSimulateTextSearchQueriesMatchingOperation", new String[]{"int"}, "void"));
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setBound(false);
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setConstrained(false);
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setPropertyEditorClass(null);
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setExpert(false);
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSimulateTextSearchQueriesMatchingOperationViaIntrospection.getName(), setSimulateTextSearchQueriesMatchingOperationViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.simulateTextSearchQueriesMatchingOperation:");
	        thr.printStackTrace();
	    }
	
		// branchColumnName: read-write. PropertyDescriptor checks that the getter's return type
		// String matches the setter's parameter type and throws IntrospectionException on a
		// mismatch.
		try {  // property: branchColumnName
			PropertyDescriptor getBranchColumnNameViaIntrospection = new PropertyDescriptor("branchColumnName", methodReferenceFor(VersionRepository.class, "getBranchColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setBranchColumnName", new String[]{"java.lang.String"}, "void"));
			getBranchColumnNameViaIntrospection.setBound(false);
			getBranchColumnNameViaIntrospection.setConstrained(false);
			getBranchColumnNameViaIntrospection.setPropertyEditorClass(null);
			getBranchColumnNameViaIntrospection.setExpert(false);
			getBranchColumnNameViaIntrospection.setHidden(false);
			getBranchColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.branchColumnName.shortDescription"));
			propertyDescriptorCache.put(getBranchColumnNameViaIntrospection.getName(), getBranchColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.branchColumnName:");
	        thr.printStackTrace();
	    }
	
		// maxCurrentVersionItemCacheTimeout: read-write long. Both methods must agree on long for
		// construction to succeed; hidden.
		try { // property: maxCurrentVersionItemCacheTimeout
			PropertyDescriptor getMaxCurrentVersionItemCacheTimeoutViaIntrospection = new PropertyDescriptor("maxCurrentVersionItemCacheTimeout", methodReferenceFor(VersionRepository.class, "getMaxCurrentVersionItemCacheTimeout", null, "long"), methodReferenceFor(VersionRepository.class, "setMaxCurrentVersionItemCacheTimeout", new String[]{"long"}, "void"));
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setBound(false);
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setConstrained(false);
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setPropertyEditorClass(null);
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setExpert(false);
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getMaxCurrentVersionItemCacheTimeoutViaIntrospection.getName(), getMaxCurrentVersionItemCacheTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.maxCurrentVersionItemCacheTimeout:");
	        thr.printStackTrace();
	    }
	
		// lockTimeout: write-only long, visible and described under the property key.
		try { // property: lockTimeout
			PropertyDescriptor setLockTimeoutViaIntrospection = new PropertyDescriptor("lockTimeout", null, methodReferenceFor(VersionRepository.class, "setLockTimeout", new String[]{"long"}, "void"));
			setLockTimeoutViaIntrospection.setBound(false);
			setLockTimeoutViaIntrospection.setConstrained(false);
			setLockTimeoutViaIntrospection.setPropertyEditorClass(null);
			setLockTimeoutViaIntrospection.setExpert(false);
			setLockTimeoutViaIntrospection.setHidden(false);
			setLockTimeoutViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.lockTimeout.shortDescription"));
			propertyDescriptorCache.put(setLockTimeoutViaIntrospection.getName(), setLockTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.lockTimeout:");
	        thr.printStackTrace();
	    }
	
		// loggingDebug: write-only boolean, hidden; the other logging flags follow the same shape.
		try { // property: loggingDebug
			PropertyDescriptor setLoggingDebugViaIntrospection = new PropertyDescriptor("loggingDebug", null, methodReferenceFor(VersionRepository.class, "setLoggingDebug", new String[]{"boolean"}, "void"));
			setLoggingDebugViaIntrospection.setBound(false);
			setLoggingDebugViaIntrospection.setConstrained(false);
			setLoggingDebugViaIntrospection.setPropertyEditorClass(null);
			setLoggingDebugViaIntrospection.setExpert(false);
			setLoggingDebugViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoggingDebugViaIntrospection.getName(), setLoggingDebugViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loggingDebug:");
	        thr.printStackTrace();
	    }
	
		// rootFolder: read-only, typed by the getter's return type,
		// atg.repository.content.ContentRepositoryFolder; hidden.
		try { // property: rootFolder
			PropertyDescriptor getRootFolderViaIntrospection = new PropertyDescriptor("rootFolder", methodReferenceFor(VersionRepository.class, "getRootFolder", null, "atg.repository.content.ContentRepositoryFolder"), null);
			getRootFolderViaIntrospection.setBound(false);
			getRootFolderViaIntrospection.setConstrained(false);
			getRootFolderViaIntrospection.setPropertyEditorClass(null);
			getRootFolderViaIntrospection.setExpert(false);
			getRootFolderViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getRootFolderViaIntrospection.getName(), getRootFolderViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.rootFolder:");
	        thr.printStackTrace();
	    }
	
		// dataSource: write-only, typed javax.sql.DataSource by the setter's parameter; hidden.
		try { // property: dataSource
			PropertyDescriptor setDataSourceViaIntrospection = new PropertyDescriptor("dataSource", null, methodReferenceFor(VersionRepository.class, "setDataSource", new String[]{"javax.sql.DataSource"}, "void"));
			setDataSourceViaIntrospection.setBound(false);
			setDataSourceViaIntrospection.setConstrained(false);
			setDataSourceViaIntrospection.setPropertyEditorClass(null);
			setDataSourceViaIntrospection.setExpert(false);
			setDataSourceViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDataSourceViaIntrospection.getName(), setDataSourceViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.dataSource:");
	        thr.printStackTrace();
	    }
	
		// replicationCurrentOperationCount: read-write int. updateReplicationCurrentOperationCount
		// is not part of it, because only the get and set methods are passed.
		try { // property: replicationCurrentOperationCount
			PropertyDescriptor getReplicationCurrentOperationCountViaIntrospection = new PropertyDescriptor("replicationCurrentOperationCount", methodReferenceFor(VersionRepository.class, "getReplicationCurrentOperationCount", null, "int"), methodReferenceFor(VersionRepository.class, "setReplicationCurrentOperationCount", new String[]{"int"}, "void"));
			getReplicationCurrentOperationCountViaIntrospection.setBound(false);
			getReplicationCurrentOperationCountViaIntrospection.setConstrained(false);
			getReplicationCurrentOperationCountViaIntrospection.setPropertyEditorClass(null);
			getReplicationCurrentOperationCountViaIntrospection.setExpert(false);
			getReplicationCurrentOperationCountViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getReplicationCurrentOperationCountViaIntrospection.getName(), getReplicationCurrentOperationCountViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.replicationCurrentOperationCount:");
	        thr.printStackTrace();
	    }
	
		// invalidateExternalCacheOnFullInvalidate: write-only boolean, hidden.
		try { // property: invalidateExternalCacheOnFullInvalidate
			PropertyDescriptor setInvalidateExternalCacheOnFullInvalidateViaIntrospection = new PropertyDescriptor("invalidateExternalCacheOnFullInvalidate", null, methodReferenceFor(VersionRepository.class, "setInvalidateExternalCacheOnFullInvalidate", new String[]{"boolean"}, "void"));
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setBound(false);
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setConstrained(false);
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setPropertyEditorClass(null);
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setExpert(false);
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setInvalidateExternalCacheOnFullInvalidateViaIntrospection.getName(), setInvalidateExternalCacheOnFullInvalidateViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.invalidateExternalCacheOnFullInvalidate:");
	        thr.printStackTrace();
	    }
	
		// maxTableNameLength: write-only int, hidden.
		try { // property: maxTableNameLength
			PropertyDescriptor setMaxTableNameLengthViaIntrospection = new PropertyDescriptor("maxTableNameLength", null, methodReferenceFor(VersionRepository.class, "setMaxTableNameLength", new String[]{"int"}, "void"));
			setMaxTableNameLengthViaIntrospection.setBound(false);
			setMaxTableNameLengthViaIntrospection.setConstrained(false);
			setMaxTableNameLengthViaIntrospection.setPropertyEditorClass(null);
			setMaxTableNameLengthViaIntrospection.setExpert(false);
			setMaxTableNameLengthViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setMaxTableNameLengthViaIntrospection.getName(), setMaxTableNameLengthViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.maxTableNameLength:");
	        thr.printStackTrace();
	    }
	
		// useSubQueriesForIncludesItem: write-only boolean, hidden.
		try { // property: useSubQueriesForIncludesItem
			PropertyDescriptor setUseSubQueriesForIncludesItemViaIntrospection = new PropertyDescriptor("useSubQueriesForIncludesItem", null, methodReferenceFor(VersionRepository.class, "setUseSubQueriesForIncludesItem", new String[]{"boolean"}, "void"));
			setUseSubQueriesForIncludesItemViaIntrospection.setBound(false);
			setUseSubQueriesForIncludesItemViaIntrospection.setConstrained(false);
			setUseSubQueriesForIncludesItemViaIntrospection.setPropertyEditorClass(null);
			setUseSubQueriesForIncludesItemViaIntrospection.setExpert(false);
			setUseSubQueriesForIncludesItemViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSubQueriesForIncludesItemViaIntrospection.getName(), setUseSubQueriesForIncludesItemViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSubQueriesForIncludesItem:");
	        thr.printStackTrace();
	    }
	
		// filterDeleted: read-write boolean. The reader is the get form, which PropertyDescriptor
		// accepts because the Method is passed explicitly rather than found by name.
		try { // property: filterDeleted
			PropertyDescriptor getFilterDeletedViaIntrospection = new PropertyDescriptor("filterDeleted", methodReferenceFor(VersionRepository.class, "getFilterDeleted", null, "boolean"), methodReferenceFor(VersionRepository.class, "setFilterDeleted", new String[]{"boolean"}, "void"));
			getFilterDeletedViaIntrospection.setBound(false);
			getFilterDeletedViaIntrospection.setConstrained(false);
			getFilterDeletedViaIntrospection.setPropertyEditorClass(null);
			getFilterDeletedViaIntrospection.setExpert(false);
			getFilterDeletedViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getFilterDeletedViaIntrospection.getName(), getFilterDeletedViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.filterDeleted:");
	        thr.printStackTrace();
	    }
	
		// lazyLoadPropertiesThreshold: write-only int, hidden.
		try { // property: lazyLoadPropertiesThreshold
			PropertyDescriptor setLazyLoadPropertiesThresholdViaIntrospection = new PropertyDescriptor("lazyLoadPropertiesThreshold", null, methodReferenceFor(VersionRepository.class, "setLazyLoadPropertiesThreshold", new String[]{"int"}, "void"));
			setLazyLoadPropertiesThresholdViaIntrospection.setBound(false);
			setLazyLoadPropertiesThresholdViaIntrospection.setConstrained(false);
			setLazyLoadPropertiesThresholdViaIntrospection.setPropertyEditorClass(null);
			setLazyLoadPropertiesThresholdViaIntrospection.setExpert(false);
			setLazyLoadPropertiesThresholdViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLazyLoadPropertiesThresholdViaIntrospection.getName(), setLazyLoadPropertiesThresholdViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.lazyLoadPropertiesThreshold:");
	        thr.printStackTrace();
	    }
	
		// allowNullValues: write-only boolean, hidden.
		try { // property: allowNullValues
			PropertyDescriptor setAllowNullValuesViaIntrospection = new PropertyDescriptor("allowNullValues", null, methodReferenceFor(VersionRepository.class, "setAllowNullValues", new String[]{"boolean"}, "void"));
			setAllowNullValuesViaIntrospection.setBound(false);
			setAllowNullValuesViaIntrospection.setConstrained(false);
			setAllowNullValuesViaIntrospection.setPropertyEditorClass(null);
			setAllowNullValuesViaIntrospection.setExpert(false);
			setAllowNullValuesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setAllowNullValuesViaIntrospection.getName(), setAllowNullValuesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.allowNullValues:");
	        thr.printStackTrace();
	    }
	
		// nonVersionTypeNames: read-only java.util.List, hidden.
		try { // property: nonVersionTypeNames
			PropertyDescriptor getNonVersionTypeNamesViaIntrospection = new PropertyDescriptor("nonVersionTypeNames", methodReferenceFor(VersionRepository.class, "getNonVersionTypeNames", null, "java.util.List"), null);
			getNonVersionTypeNamesViaIntrospection.setBound(false);
			getNonVersionTypeNamesViaIntrospection.setConstrained(false);
			getNonVersionTypeNamesViaIntrospection.setPropertyEditorClass(null);
			getNonVersionTypeNamesViaIntrospection.setExpert(false);
			getNonVersionTypeNamesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getNonVersionTypeNamesViaIntrospection.getName(), getNonVersionTypeNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.nonVersionTypeNames:");
	        thr.printStackTrace();
	    }
	
		// externalCacheManager: write-only, typed by its GSAExternalCacheManager parameter;
		// hidden.
		try { // property: externalCacheManager
			PropertyDescriptor setExternalCacheManagerViaIntrospection = new PropertyDescriptor("externalCacheManager", null, methodReferenceFor(VersionRepository.class, "setExternalCacheManager", new String[]{"atg.adapter.gsa.externalcache.GSAExternalCacheManager"}, "void"));
			setExternalCacheManagerViaIntrospection.setBound(false);
			setExternalCacheManagerViaIntrospection.setConstrained(false);
			setExternalCacheManagerViaIntrospection.setPropertyEditorClass(null);
			setExternalCacheManagerViaIntrospection.setExpert(false);
			setExternalCacheManagerViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setExternalCacheManagerViaIntrospection.getName(), setExternalCacheManagerViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.externalCacheManager:");
	        thr.printStackTrace();
	    }
	
		// enableExternalCacheBatching: write-only boolean, hidden.
		try { // property: enableExternalCacheBatching
			PropertyDescriptor setEnableExternalCacheBatchingViaIntrospection = new PropertyDescriptor("enableExternalCacheBatching", null, methodReferenceFor(VersionRepository.class, "setEnableExternalCacheBatching", new String[]{"boolean"}, "void"));
			setEnableExternalCacheBatchingViaIntrospection.setBound(false);
			setEnableExternalCacheBatchingViaIntrospection.setConstrained(false);
			setEnableExternalCacheBatchingViaIntrospection.setPropertyEditorClass(null);
			setEnableExternalCacheBatchingViaIntrospection.setExpert(false);
			setEnableExternalCacheBatchingViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setEnableExternalCacheBatchingViaIntrospection.getName(), setEnableExternalCacheBatchingViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.enableExternalCacheBatching:");
	        thr.printStackTrace();
	    }
	
		// workspaceColumnName: read-write String, visible and described. A missing property key
		// drops it even though both methods resolved.
		try {  // property: workspaceColumnName
			PropertyDescriptor getWorkspaceColumnNameViaIntrospection = new PropertyDescriptor("workspaceColumnName", methodReferenceFor(VersionRepository.class, "getWorkspaceColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setWorkspaceColumnName", new String[]{"java.lang.String"}, "void"));
			getWorkspaceColumnNameViaIntrospection.setBound(false);
			getWorkspaceColumnNameViaIntrospection.setConstrained(false);
			getWorkspaceColumnNameViaIntrospection.setPropertyEditorClass(null);
			getWorkspaceColumnNameViaIntrospection.setExpert(false);
			getWorkspaceColumnNameViaIntrospection.setHidden(false);
			getWorkspaceColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.workspaceColumnName.shortDescription"));
			propertyDescriptorCache.put(getWorkspaceColumnNameViaIntrospection.getName(), getWorkspaceColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.workspaceColumnName:");
	        thr.printStackTrace();
	    }
	
		// viewNames: read-only String[], visible; the reader's return type string
		// java.lang.String[] is given with brackets.
		try {  // property: viewNames
			PropertyDescriptor getViewNamesViaIntrospection = new PropertyDescriptor("viewNames", methodReferenceFor(VersionRepository.class, "getViewNames", null, "java.lang.String[]"), null);
			getViewNamesViaIntrospection.setBound(false);
			getViewNamesViaIntrospection.setConstrained(false);
			getViewNamesViaIntrospection.setPropertyEditorClass(null);
			getViewNamesViaIntrospection.setExpert(false);
			getViewNamesViaIntrospection.setHidden(false);
			getViewNamesViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.viewNames.shortDescription"));
			propertyDescriptorCache.put(getViewNamesViaIntrospection.getName(), getViewNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.viewNames:");
	        thr.printStackTrace();
	    }
	
		// countOfAllAssetVersions: read-only int, hidden.
		try { // property: countOfAllAssetVersions
			PropertyDescriptor getCountOfAllAssetVersionsViaIntrospection = new PropertyDescriptor("countOfAllAssetVersions", methodReferenceFor(VersionRepository.class, "getCountOfAllAssetVersions", null, "int"), null);
			getCountOfAllAssetVersionsViaIntrospection.setBound(false);
			getCountOfAllAssetVersionsViaIntrospection.setConstrained(false);
			getCountOfAllAssetVersionsViaIntrospection.setPropertyEditorClass(null);
			getCountOfAllAssetVersionsViaIntrospection.setExpert(false);
			getCountOfAllAssetVersionsViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getCountOfAllAssetVersionsViaIntrospection.getName(), getCountOfAllAssetVersionsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.countOfAllAssetVersions:");
	        thr.printStackTrace();
	    }
	
		// defaultTextSearchStringFormat: write-only String, hidden.
		try { // property: defaultTextSearchStringFormat
			PropertyDescriptor setDefaultTextSearchStringFormatViaIntrospection = new PropertyDescriptor("defaultTextSearchStringFormat", null, methodReferenceFor(VersionRepository.class, "setDefaultTextSearchStringFormat", new String[]{"java.lang.String"}, "void"));
			setDefaultTextSearchStringFormatViaIntrospection.setBound(false);
			setDefaultTextSearchStringFormatViaIntrospection.setConstrained(false);
			setDefaultTextSearchStringFormatViaIntrospection.setPropertyEditorClass(null);
			setDefaultTextSearchStringFormatViaIntrospection.setExpert(false);
			setDefaultTextSearchStringFormatViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDefaultTextSearchStringFormatViaIntrospection.getName(), setDefaultTextSearchStringFormatViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.defaultTextSearchStringFormat:");
	        thr.printStackTrace();
	    }
	
		// skipNullProperties: write-only boolean, hidden.
		try { // property: skipNullProperties
			PropertyDescriptor setSkipNullPropertiesViaIntrospection = new PropertyDescriptor("skipNullProperties", null, methodReferenceFor(VersionRepository.class, "setSkipNullProperties", new String[]{"boolean"}, "void"));
			setSkipNullPropertiesViaIntrospection.setBound(false);
			setSkipNullPropertiesViaIntrospection.setConstrained(false);
			setSkipNullPropertiesViaIntrospection.setPropertyEditorClass(null);
			setSkipNullPropertiesViaIntrospection.setExpert(false);
			setSkipNullPropertiesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSkipNullPropertiesViaIntrospection.getName(), setSkipNullPropertiesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.skipNullProperties:");
	        thr.printStackTrace();
	    }
	
		// itemDescriptorNames: read-only String[], visible, described under its property key.
		try {  // property: itemDescriptorNames
			PropertyDescriptor getItemDescriptorNamesViaIntrospection = new PropertyDescriptor("itemDescriptorNames", methodReferenceFor(VersionRepository.class, "getItemDescriptorNames", null, "java.lang.String[]"), null);
			getItemDescriptorNamesViaIntrospection.setBound(false);
			getItemDescriptorNamesViaIntrospection.setConstrained(false);
			getItemDescriptorNamesViaIntrospection.setPropertyEditorClass(null);
			getItemDescriptorNamesViaIntrospection.setExpert(false);
			getItemDescriptorNamesViaIntrospection.setHidden(false);
			getItemDescriptorNamesViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.itemDescriptorNames.shortDescription"));
			propertyDescriptorCache.put(getItemDescriptorNamesViaIntrospection.getName(), getItemDescriptorNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.itemDescriptorNames:");
	        thr.printStackTrace();
	    }
	
		// predecessorColumnName: read-write String, visible and described.
		try {  // property: predecessorColumnName
			PropertyDescriptor getPredecessorColumnNameViaIntrospection = new PropertyDescriptor("predecessorColumnName", methodReferenceFor(VersionRepository.class, "getPredecessorColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setPredecessorColumnName", new String[]{"java.lang.String"}, "void"));
			getPredecessorColumnNameViaIntrospection.setBound(false);
			getPredecessorColumnNameViaIntrospection.setConstrained(false);
			getPredecessorColumnNameViaIntrospection.setPropertyEditorClass(null);
			getPredecessorColumnNameViaIntrospection.setExpert(false);
			getPredecessorColumnNameViaIntrospection.setHidden(false);
			getPredecessorColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.predecessorColumnName.shortDescription"));
			propertyDescriptorCache.put(getPredecessorColumnNameViaIntrospection.getName(), getPredecessorColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.predecessorColumnName:");
	        thr.printStackTrace();
	    }
	
		// warmCacheIfExternal: write-only boolean, hidden.
		try { // property: warmCacheIfExternal
			PropertyDescriptor setWarmCacheIfExternalViaIntrospection = new PropertyDescriptor("warmCacheIfExternal", null, methodReferenceFor(VersionRepository.class, "setWarmCacheIfExternal", new String[]{"boolean"}, "void"));
			setWarmCacheIfExternalViaIntrospection.setBound(false);
			setWarmCacheIfExternalViaIntrospection.setConstrained(false);
			setWarmCacheIfExternalViaIntrospection.setPropertyEditorClass(null);
			setWarmCacheIfExternalViaIntrospection.setExpert(false);
			setWarmCacheIfExternalViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setWarmCacheIfExternalViaIntrospection.getName(), setWarmCacheIfExternalViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.warmCacheIfExternal:");
	        thr.printStackTrace();
	    }
	
		// useNotExistsCountQuery: read-write, read through the is form; the boolean types of
		// reader and writer agree.
		try { // property: useNotExistsCountQuery
			PropertyDescriptor isUseNotExistsCountQueryViaIntrospection = new PropertyDescriptor("useNotExistsCountQuery", methodReferenceFor(VersionRepository.class, "isUseNotExistsCountQuery", null, "boolean"), methodReferenceFor(VersionRepository.class, "setUseNotExistsCountQuery", new String[]{"boolean"}, "void"));
			isUseNotExistsCountQueryViaIntrospection.setBound(false);
			isUseNotExistsCountQueryViaIntrospection.setConstrained(false);
			isUseNotExistsCountQueryViaIntrospection.setPropertyEditorClass(null);
			isUseNotExistsCountQueryViaIntrospection.setExpert(false);
			isUseNotExistsCountQueryViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(isUseNotExistsCountQueryViaIntrospection.getName(), isUseNotExistsCountQueryViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useNotExistsCountQuery:");
	        thr.printStackTrace();
	    }
	
		// useDatabaseQueries: write-only boolean, hidden.
		try { // property: useDatabaseQueries
			PropertyDescriptor setUseDatabaseQueriesViaIntrospection = new PropertyDescriptor("useDatabaseQueries", null, methodReferenceFor(VersionRepository.class, "setUseDatabaseQueries", new String[]{"boolean"}, "void"));
			setUseDatabaseQueriesViaIntrospection.setBound(false);
			setUseDatabaseQueriesViaIntrospection.setConstrained(false);
			setUseDatabaseQueriesViaIntrospection.setPropertyEditorClass(null);
			setUseDatabaseQueriesViaIntrospection.setExpert(false);
			setUseDatabaseQueriesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseDatabaseQueriesViaIntrospection.getName(), setUseDatabaseQueriesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useDatabaseQueries:");
	        thr.printStackTrace();
	    }
	
		// replicationTransactionDemarcation: read-write, typed atg.dtm.TransactionDemarcation on
		// both sides; hidden.
		try { // property: replicationTransactionDemarcation
			PropertyDescriptor getReplicationTransactionDemarcationViaIntrospection = new PropertyDescriptor("replicationTransactionDemarcation", methodReferenceFor(VersionRepository.class, "getReplicationTransactionDemarcation", null, "atg.dtm.TransactionDemarcation"), methodReferenceFor(VersionRepository.class, "setReplicationTransactionDemarcation", new String[]{"atg.dtm.TransactionDemarcation"}, "void"));
			getReplicationTransactionDemarcationViaIntrospection.setBound(false);
			getReplicationTransactionDemarcationViaIntrospection.setConstrained(false);
			getReplicationTransactionDemarcationViaIntrospection.setPropertyEditorClass(null);
			getReplicationTransactionDemarcationViaIntrospection.setExpert(false);
			getReplicationTransactionDemarcationViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getReplicationTransactionDemarcationViaIntrospection.getName(), getReplicationTransactionDemarcationViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.replicationTransactionDemarcation:");
	        thr.printStackTrace();
	    }
	
		// assertBranchHeadCount: read-write, read through getAssertBranchHeadCount rather than the
		// is form; visible and described.
		try {  // property: assertBranchHeadCount
			PropertyDescriptor getAssertBranchHeadCountViaIntrospection = new PropertyDescriptor("assertBranchHeadCount", methodReferenceFor(VersionRepository.class, "getAssertBranchHeadCount", null, "boolean"), methodReferenceFor(VersionRepository.class, "setAssertBranchHeadCount", new String[]{"boolean"}, "void"));
			getAssertBranchHeadCountViaIntrospection.setBound(false);
			getAssertBranchHeadCountViaIntrospection.setConstrained(false);
			getAssertBranchHeadCountViaIntrospection.setPropertyEditorClass(null);
			getAssertBranchHeadCountViaIntrospection.setExpert(false);
			getAssertBranchHeadCountViaIntrospection.setHidden(false);
			getAssertBranchHeadCountViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.assertBranchHeadCount.shortDescription"));
			propertyDescriptorCache.put(getAssertBranchHeadCountViaIntrospection.getName(), getAssertBranchHeadCountViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.assertBranchHeadCount:");
	        thr.printStackTrace();
	    }
	
		// pathSeparator: read-write and visible here, though getPathSeparator was hidden as a
		// method; the two sets of flags are independent.
		try {  // property: pathSeparator
			PropertyDescriptor getPathSeparatorViaIntrospection = new PropertyDescriptor("pathSeparator", methodReferenceFor(VersionRepository.class, "getPathSeparator", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setPathSeparator", new String[]{"java.lang.String"}, "void"));
			getPathSeparatorViaIntrospection.setBound(false);
			getPathSeparatorViaIntrospection.setConstrained(false);
			getPathSeparatorViaIntrospection.setPropertyEditorClass(null);
			getPathSeparatorViaIntrospection.setExpert(false);
			getPathSeparatorViaIntrospection.setHidden(false);
			getPathSeparatorViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.pathSeparator.shortDescription"));
			propertyDescriptorCache.put(getPathSeparatorViaIntrospection.getName(), getPathSeparatorViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.pathSeparator:");
	        thr.printStackTrace();
	    }
	
		// SQLLowerFunction: the explicit name keeps its leading capitals, so the map key is
		// SQLLowerFunction, not a lower-cased form.
		try { // property: SQLLowerFunction
			PropertyDescriptor setSQLLowerFunctionViaIntrospection = new PropertyDescriptor("SQLLowerFunction", null, methodReferenceFor(VersionRepository.class, "setSQLLowerFunction", new String[]{"java.lang.String"}, "void"));
			setSQLLowerFunctionViaIntrospection.setBound(false);
			setSQLLowerFunctionViaIntrospection.setConstrained(false);
			setSQLLowerFunctionViaIntrospection.setPropertyEditorClass(null);
			setSQLLowerFunctionViaIntrospection.setExpert(false);
			setSQLLowerFunctionViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSQLLowerFunctionViaIntrospection.getName(), setSQLLowerFunctionViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.SQLLowerFunction:");
	        thr.printStackTrace();
	    }
	
		// handleRangesInMemory: write-only boolean, hidden.
		try { // property: handleRangesInMemory
			PropertyDescriptor setHandleRangesInMemoryViaIntrospection = new PropertyDescriptor("handleRangesInMemory", null, methodReferenceFor(VersionRepository.class, "setHandleRangesInMemory", new String[]{"boolean"}, "void"));
			setHandleRangesInMemoryViaIntrospection.setBound(false);
			setHandleRangesInMemoryViaIntrospection.setConstrained(false);
			setHandleRangesInMemoryViaIntrospection.setPropertyEditorClass(null);
			setHandleRangesInMemoryViaIntrospection.setExpert(false);
			setHandleRangesInMemoryViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setHandleRangesInMemoryViaIntrospection.getName(), setHandleRangesInMemoryViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.handleRangesInMemory:");
	        thr.printStackTrace();
	    }
	
		// enforceRequiredProperties: write-only boolean, hidden.
		try { // property: enforceRequiredProperties
			PropertyDescriptor setEnforceRequiredPropertiesViaIntrospection = new PropertyDescriptor("enforceRequiredProperties", null, methodReferenceFor(VersionRepository.class, "setEnforceRequiredProperties", new String[]{"boolean"}, "void"));
			setEnforceRequiredPropertiesViaIntrospection.setBound(false);
			setEnforceRequiredPropertiesViaIntrospection.setConstrained(false);
			setEnforceRequiredPropertiesViaIntrospection.setPropertyEditorClass(null);
			setEnforceRequiredPropertiesViaIntrospection.setExpert(false);
			setEnforceRequiredPropertiesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setEnforceRequiredPropertiesViaIntrospection.getName(), setEnforceRequiredPropertiesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.enforceRequiredProperties:");
	        thr.printStackTrace();
	    }
	
		// autoUpdateSubscribers: write-only boolean, hidden.
		try { // property: autoUpdateSubscribers
			PropertyDescriptor setAutoUpdateSubscribersViaIntrospection = new PropertyDescriptor("autoUpdateSubscribers", null, methodReferenceFor(VersionRepository.class, "setAutoUpdateSubscribers", new String[]{"boolean"}, "void"));
			setAutoUpdateSubscribersViaIntrospection.setBound(false);
			setAutoUpdateSubscribersViaIntrospection.setConstrained(false);
			setAutoUpdateSubscribersViaIntrospection.setPropertyEditorClass(null);
			setAutoUpdateSubscribersViaIntrospection.setExpert(false);
			setAutoUpdateSubscribersViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setAutoUpdateSubscribersViaIntrospection.getName(), setAutoUpdateSubscribersViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.autoUpdateSubscribers:");
	        thr.printStackTrace();
	    }
	
		// useSetUnicodeStream: write-only boolean, hidden.
		try { // property: useSetUnicodeStream
			PropertyDescriptor setUseSetUnicodeStreamViaIntrospection = new PropertyDescriptor("useSetUnicodeStream", null, methodReferenceFor(VersionRepository.class, "setUseSetUnicodeStream", new String[]{"boolean"}, "void"));
			setUseSetUnicodeStreamViaIntrospection.setBound(false);
			setUseSetUnicodeStreamViaIntrospection.setConstrained(false);
			setUseSetUnicodeStreamViaIntrospection.setPropertyEditorClass(null);
			setUseSetUnicodeStreamViaIntrospection.setExpert(false);
			setUseSetUnicodeStreamViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSetUnicodeStreamViaIntrospection.getName(), setUseSetUnicodeStreamViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSetUnicodeStream:");
	        thr.printStackTrace();
	    }
	
		// versionItemsByDefault: read-write, using the get form as reader even though an is form
		// also exists; visible and described.
		try {  // property: versionItemsByDefault
			PropertyDescriptor getVersionItemsByDefaultViaIntrospection = new PropertyDescriptor("versionItemsByDefault", methodReferenceFor(VersionRepository.class, "getVersionItemsByDefault", null, "boolean"), methodReferenceFor(VersionRepository.class, "setVersionItemsByDefault", new String[]{"boolean"}, "void"));
			getVersionItemsByDefaultViaIntrospection.setBound(false);
			getVersionItemsByDefaultViaIntrospection.setConstrained(false);
			getVersionItemsByDefaultViaIntrospection.setPropertyEditorClass(null);
			getVersionItemsByDefaultViaIntrospection.setExpert(false);
			getVersionItemsByDefaultViaIntrospection.setHidden(false);
			getVersionItemsByDefaultViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.versionItemsByDefault.shortDescription"));
			propertyDescriptorCache.put(getVersionItemsByDefaultViaIntrospection.getName(), getVersionItemsByDefaultViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionItemsByDefault:");
	        thr.printStackTrace();
	    }
	
		// countOfAllAssets: read-only int, hidden.
		try { // property: countOfAllAssets
			PropertyDescriptor getCountOfAllAssetsViaIntrospection = new PropertyDescriptor("countOfAllAssets", methodReferenceFor(VersionRepository.class, "getCountOfAllAssets", null, "int"), null);
			getCountOfAllAssetsViaIntrospection.setBound(false);
			getCountOfAllAssetsViaIntrospection.setConstrained(false);
			getCountOfAllAssetsViaIntrospection.setPropertyEditorClass(null);
			getCountOfAllAssetsViaIntrospection.setExpert(false);
			getCountOfAllAssetsViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getCountOfAllAssetsViaIntrospection.getName(), getCountOfAllAssetsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.countOfAllAssets:");
	        thr.printStackTrace();
	    }
	
		// eventServer: write-only, typed by its GSAEventServer parameter; visible and described.
		try {  // property: eventServer
			PropertyDescriptor setEventServerViaIntrospection = new PropertyDescriptor("eventServer", null, methodReferenceFor(VersionRepository.class, "setEventServer", new String[]{"atg.adapter.gsa.event.GSAEventServer"}, "void"));
			setEventServerViaIntrospection.setBound(false);
			setEventServerViaIntrospection.setConstrained(false);
			setEventServerViaIntrospection.setPropertyEditorClass(null);
			setEventServerViaIntrospection.setExpert(false);
			setEventServerViaIntrospection.setHidden(false);
			setEventServerViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.eventServer.shortDescription"));
			propertyDescriptorCache.put(setEventServerViaIntrospection.getName(), setEventServerViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.eventServer:");
	        thr.printStackTrace();
	    }
	
		// versionManager: read-write and visible, with the portable attribute false as on its
		// getter's method descriptor.
		try {  // property: versionManager
			PropertyDescriptor getVersionManagerViaIntrospection = new PropertyDescriptor("versionManager", methodReferenceFor(VersionRepository.class, "getVersionManager", null, "atg.versionmanager.VersionManager"), methodReferenceFor(VersionRepository.class, "setVersionManager", new String[]{"atg.versionmanager.VersionManager"}, "void"));
			getVersionManagerViaIntrospection.setBound(false);
			getVersionManagerViaIntrospection.setConstrained(false);
			getVersionManagerViaIntrospection.setPropertyEditorClass(null);
			getVersionManagerViaIntrospection.setExpert(false);
			getVersionManagerViaIntrospection.setHidden(false);
			getVersionManagerViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.versionManager.shortDescription"));
			getVersionManagerViaIntrospection.setValue("portable", "false");
			propertyDescriptorCache.put(getVersionManagerViaIntrospection.getName(), getVersionManagerViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionManager:");
	        thr.printStackTrace();
	    }
	
		// wildcardEscapeCharacter: write-only char, visible; the type comes from the setter's char
		// parameter.
		try {  // property: wildcardEscapeCharacter
			PropertyDescriptor setWildcardEscapeCharacterViaIntrospection = new PropertyDescriptor("wildcardEscapeCharacter", null, methodReferenceFor(VersionRepository.class, "setWildcardEscapeCharacter", new String[]{"char"}, "void"));
			setWildcardEscapeCharacterViaIntrospection.setBound(false);
			setWildcardEscapeCharacterViaIntrospection.setConstrained(false);
			setWildcardEscapeCharacterViaIntrospection.setPropertyEditorClass(null);
			setWildcardEscapeCharacterViaIntrospection.setExpert(false);
			setWildcardEscapeCharacterViaIntrospection.setHidden(false);
			setWildcardEscapeCharacterViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.wildcardEscapeCharacter.shortDescription"));
			propertyDescriptorCache.put(setWildcardEscapeCharacterViaIntrospection.getName(), setWildcardEscapeCharacterViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.wildcardEscapeCharacter:");
	        thr.printStackTrace();
	    }
	
		// setAutoCommit: the property name is given explicitly as setAutoCommit, matching the
		// setter setSetAutoCommit; hidden.
		try { // property: setAutoCommit
			PropertyDescriptor setSetAutoCommitViaIntrospection = new PropertyDescriptor("setAutoCommit", null, methodReferenceFor(VersionRepository.class, "setSetAutoCommit", new String[]{"boolean"}, "void"));
			setSetAutoCommitViaIntrospection.setBound(false);
			setSetAutoCommitViaIntrospection.setConstrained(false);
			setSetAutoCommitViaIntrospection.setPropertyEditorClass(null);
			setSetAutoCommitViaIntrospection.setExpert(false);
			setSetAutoCommitViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSetAutoCommitViaIntrospection.getName(), setSetAutoCommitViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.setAutoCommit:");
	        thr.printStackTrace();
	    }
	
		// purgeSupported: read-write through isPurgeSupported, visible, with the portable
		// attribute true.
		try {  // property: purgeSupported
			PropertyDescriptor getPurgeSupportedViaIntrospection = new PropertyDescriptor("purgeSupported", methodReferenceFor(VersionRepository.class, "isPurgeSupported", null, "boolean"), methodReferenceFor(VersionRepository.class, "setPurgeSupported", new String[]{"boolean"}, "void"));
			getPurgeSupportedViaIntrospection.setBound(false);
			getPurgeSupportedViaIntrospection.setConstrained(false);
			getPurgeSupportedViaIntrospection.setPropertyEditorClass(null);
			getPurgeSupportedViaIntrospection.setExpert(false);
			getPurgeSupportedViaIntrospection.setHidden(false);
			getPurgeSupportedViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.purgeSupported.shortDescription"));
			getPurgeSupportedViaIntrospection.setValue("portable", "true");
			propertyDescriptorCache.put(getPurgeSupportedViaIntrospection.getName(), getPurgeSupportedViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.purgeSupported:");
	        thr.printStackTrace();
	    }
	
		// disableItemCachesAtStartup: write-only boolean, hidden.
		try { // property: disableItemCachesAtStartup
			PropertyDescriptor setDisableItemCachesAtStartupViaIntrospection = new PropertyDescriptor("disableItemCachesAtStartup", null, methodReferenceFor(VersionRepository.class, "setDisableItemCachesAtStartup", new String[]{"boolean"}, "void"));
			setDisableItemCachesAtStartupViaIntrospection.setBound(false);
			setDisableItemCachesAtStartupViaIntrospection.setConstrained(false);
			setDisableItemCachesAtStartupViaIntrospection.setPropertyEditorClass(null);
			setDisableItemCachesAtStartupViaIntrospection.setExpert(false);
			setDisableItemCachesAtStartupViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDisableItemCachesAtStartupViaIntrospection.getName(), setDisableItemCachesAtStartupViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.disableItemCachesAtStartup:");
	        thr.printStackTrace();
	    }
	
		// cacheLocality: write-only String, hidden.
		try { // property: cacheLocality
			PropertyDescriptor setCacheLocalityViaIntrospection = new PropertyDescriptor("cacheLocality", null, methodReferenceFor(VersionRepository.class, "setCacheLocality", new String[]{"java.lang.String"}, "void"));
			setCacheLocalityViaIntrospection.setBound(false);
			setCacheLocalityViaIntrospection.setConstrained(false);
			setCacheLocalityViaIntrospection.setPropertyEditorClass(null);
			setCacheLocalityViaIntrospection.setExpert(false);
			setCacheLocalityViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setCacheLocalityViaIntrospection.getName(), setCacheLocalityViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.cacheLocality:");
	        thr.printStackTrace();
	    }
	
		// loggingWarning: write-only boolean, hidden.
		try { // property: loggingWarning
			PropertyDescriptor setLoggingWarningViaIntrospection = new PropertyDescriptor("loggingWarning", null, methodReferenceFor(VersionRepository.class, "setLoggingWarning", new String[]{"boolean"}, "void"));
			setLoggingWarningViaIntrospection.setBound(false);
			setLoggingWarningViaIntrospection.setConstrained(false);
			setLoggingWarningViaIntrospection.setPropertyEditorClass(null);
			setLoggingWarningViaIntrospection.setExpert(false);
			setLoggingWarningViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoggingWarningViaIntrospection.getName(), setLoggingWarningViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loggingWarning:");
	        thr.printStackTrace();
	    }
	
		// assetVersionColumnName: read-write String, visible and described.
		try {  // property: assetVersionColumnName
			PropertyDescriptor getAssetVersionColumnNameViaIntrospection = new PropertyDescriptor("assetVersionColumnName", methodReferenceFor(VersionRepository.class, "getAssetVersionColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setAssetVersionColumnName", new String[]{"java.lang.String"}, "void"));
			getAssetVersionColumnNameViaIntrospection.setBound(false);
			getAssetVersionColumnNameViaIntrospection.setConstrained(false);
			getAssetVersionColumnNameViaIntrospection.setPropertyEditorClass(null);
			getAssetVersionColumnNameViaIntrospection.setExpert(false);
			getAssetVersionColumnNameViaIntrospection.setHidden(false);
			getAssetVersionColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.assetVersionColumnName.shortDescription"));
			propertyDescriptorCache.put(getAssetVersionColumnNameViaIntrospection.getName(), getAssetVersionColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.assetVersionColumnName:");
	        thr.printStackTrace();
	    }
	
		// versionTypeNames: read-only java.util.List, hidden.
		try { // property: versionTypeNames
			PropertyDescriptor getVersionTypeNamesViaIntrospection = new PropertyDescriptor("versionTypeNames", methodReferenceFor(VersionRepository.class, "getVersionTypeNames", null, "java.util.List"), null);
			getVersionTypeNamesViaIntrospection.setBound(false);
			getVersionTypeNamesViaIntrospection.setConstrained(false);
			getVersionTypeNamesViaIntrospection.setPropertyEditorClass(null);
			getVersionTypeNamesViaIntrospection.setExpert(false);
			getVersionTypeNamesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getVersionTypeNamesViaIntrospection.getName(), getVersionTypeNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionTypeNames:");
	        thr.printStackTrace();
	    }
	
		// checkTables: write-only boolean, hidden.
		try { // property: checkTables
			PropertyDescriptor setCheckTablesViaIntrospection = new PropertyDescriptor("checkTables", null, methodReferenceFor(VersionRepository.class, "setCheckTables", new String[]{"boolean"}, "void"));
			setCheckTablesViaIntrospection.setBound(false);
			setCheckTablesViaIntrospection.setConstrained(false);
			setCheckTablesViaIntrospection.setPropertyEditorClass(null);
			setCheckTablesViaIntrospection.setExpert(false);
			setCheckTablesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setCheckTablesViaIntrospection.getName(), setCheckTablesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.checkTables:");
	        thr.printStackTrace();
	    }
	
		// metaDataCatalogName: write-only String, visible, described under the property key.
		try {  // property: metaDataCatalogName
			PropertyDescriptor setMetaDataCatalogNameViaIntrospection = new PropertyDescriptor("metaDataCatalogName", null, methodReferenceFor(VersionRepository.class, "setMetaDataCatalogName", new String[]{"java.lang.String"}, "void"));
			setMetaDataCatalogNameViaIntrospection.setBound(false);
			setMetaDataCatalogNameViaIntrospection.setConstrained(false);
			setMetaDataCatalogNameViaIntrospection.setPropertyEditorClass(null);
			setMetaDataCatalogNameViaIntrospection.setExpert(false);
			setMetaDataCatalogNameViaIntrospection.setHidden(false);
			setMetaDataCatalogNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.metaDataCatalogName.shortDescription"));
			propertyDescriptorCache.put(setMetaDataCatalogNameViaIntrospection.getName(), setMetaDataCatalogNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.metaDataCatalogName:");
	        thr.printStackTrace();
	    }
	
		// disableQueryCachesAtStartup: write-only boolean, hidden.
		try { // property: disableQueryCachesAtStartup
			PropertyDescriptor setDisableQueryCachesAtStartupViaIntrospection = new PropertyDescriptor("disableQueryCachesAtStartup", null, methodReferenceFor(VersionRepository.class, "setDisableQueryCachesAtStartup", new String[]{"boolean"}, "void"));
			setDisableQueryCachesAtStartupViaIntrospection.setBound(false);
			setDisableQueryCachesAtStartupViaIntrospection.setConstrained(false);
			setDisableQueryCachesAtStartupViaIntrospection.setPropertyEditorClass(null);
			setDisableQueryCachesAtStartupViaIntrospection.setExpert(false);
			setDisableQueryCachesAtStartupViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDisableQueryCachesAtStartupViaIntrospection.getName(), setDisableQueryCachesAtStartupViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.disableQueryCachesAtStartup:");
	        thr.printStackTrace();
	    }
	
		// escapeWildcards: write-only boolean, hidden.
		try { // property: escapeWildcards
			PropertyDescriptor setEscapeWildcardsViaIntrospection = new PropertyDescriptor("escapeWildcards", null, methodReferenceFor(VersionRepository.class, "setEscapeWildcards", new String[]{"boolean"}, "void"));
			setEscapeWildcardsViaIntrospection.setBound(false);
			setEscapeWildcardsViaIntrospection.setConstrained(false);
			setEscapeWildcardsViaIntrospection.setPropertyEditorClass(null);
			setEscapeWildcardsViaIntrospection.setExpert(false);
			setEscapeWildcardsViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setEscapeWildcardsViaIntrospection.getName(), setEscapeWildcardsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.escapeWildcards:");
	        thr.printStackTrace();
	    }
	
		// lazyLoadItems: write-only boolean, hidden.
		try { // property: lazyLoadItems
			PropertyDescriptor setLazyLoadItemsViaIntrospection = new PropertyDescriptor("lazyLoadItems", null, methodReferenceFor(VersionRepository.class, "setLazyLoadItems", new String[]{"boolean"}, "void"));
			setLazyLoadItemsViaIntrospection.setBound(false);
			setLazyLoadItemsViaIntrospection.setConstrained(false);
			setLazyLoadItemsViaIntrospection.setPropertyEditorClass(null);
			setLazyLoadItemsViaIntrospection.setExpert(false);
			setLazyLoadItemsViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLazyLoadItemsViaIntrospection.getName(), setLazyLoadItemsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.lazyLoadItems:");
	        thr.printStackTrace();
	    }
	
		// sortWorkspaceAndBranchSeparately: read-write through the is form; hidden.
		try { // property: sortWorkspaceAndBranchSeparately
			PropertyDescriptor isSortWorkspaceAndBranchSeparatelyViaIntrospection = new PropertyDescriptor("sortWorkspaceAndBranchSeparately", methodReferenceFor(VersionRepository.class, "isSortWorkspaceAndBranchSeparately", null, "boolean"), methodReferenceFor(VersionRepository.class, "setSortWorkspaceAndBranchSeparately", new String[]{"boolean"}, "void"));
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setBound(false);
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setConstrained(false);
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setPropertyEditorClass(null);
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setExpert(false);
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(isSortWorkspaceAndBranchSeparatelyViaIntrospection.getName(), isSortWorkspaceAndBranchSeparatelyViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.sortWorkspaceAndBranchSeparately:");
	        thr.printStackTrace();
	    }
	
		// branchingBatchSize: read-write int, visible and described; getter and setter must both
		// use int.
		try { // property: branchingBatchSize
			PropertyDescriptor getBranchingBatchSizeViaIntrospection = new PropertyDescriptor("branchingBatchSize", methodReferenceFor(VersionRepository.class, "getBranchingBatchSize", null, "int"), methodReferenceFor(VersionRepository.class, "setBranchingBatchSize", new String[]{"int"}, "void"));
			getBranchingBatchSizeViaIntrospection.setBound(false);
			getBranchingBatchSizeViaIntrospection.setConstrained(false);
			getBranchingBatchSizeViaIntrospection.setPropertyEditorClass(null);
			getBranchingBatchSizeViaIntrospection.setExpert(false);
			getBranchingBatchSizeViaIntrospection.setHidden(false);
			getBranchingBatchSizeViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.branchingBatchSize.shortDescription"));
			propertyDescriptorCache.put(getBranchingBatchSizeViaIntrospection.getName(), getBranchingBatchSizeViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.branchingBatchSize:");
	        thr.printStackTrace();
	    }
	
		// historyIdPropertyName: read-write String, visible and described.
		try { // property: historyIdPropertyName
			PropertyDescriptor getHistoryIdPropertyNameViaIntrospection = new PropertyDescriptor("historyIdPropertyName", methodReferenceFor(VersionRepository.class, "getHistoryIdPropertyName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setHistoryIdPropertyName", new String[]{"java.lang.String"}, "void"));
			getHistoryIdPropertyNameViaIntrospection.setBound(false);
			getHistoryIdPropertyNameViaIntrospection.setConstrained(false);
			getHistoryIdPropertyNameViaIntrospection.setPropertyEditorClass(null);
			getHistoryIdPropertyNameViaIntrospection.setExpert(false);
			getHistoryIdPropertyNameViaIntrospection.setHidden(false);
			getHistoryIdPropertyNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.historyIdPropertyName.shortDescription"));
			propertyDescriptorCache.put(getHistoryIdPropertyNameViaIntrospection.getName(), getHistoryIdPropertyNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.historyIdPropertyName:");
	        thr.printStackTrace();
	    }
	
		// versionDeletedColumnName: read-write String, visible and described.
		try {  // property: versionDeletedColumnName
			PropertyDescriptor getVersionDeletedColumnNameViaIntrospection = new PropertyDescriptor("versionDeletedColumnName", methodReferenceFor(VersionRepository.class, "getVersionDeletedColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setVersionDeletedColumnName", new String[]{"java.lang.String"}, "void"));
			getVersionDeletedColumnNameViaIntrospection.setBound(false);
			getVersionDeletedColumnNameViaIntrospection.setConstrained(false);
			getVersionDeletedColumnNameViaIntrospection.setPropertyEditorClass(null);
			getVersionDeletedColumnNameViaIntrospection.setExpert(false);
			getVersionDeletedColumnNameViaIntrospection.setHidden(false);
			getVersionDeletedColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.versionDeletedColumnName.shortDescription"));
			propertyDescriptorCache.put(getVersionDeletedColumnNameViaIntrospection.getName(), getVersionDeletedColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionDeletedColumnName:");
	        thr.printStackTrace();
	    }
	
		// checkinDateColumnName: read-write String, visible and described.
		try {  // property: checkinDateColumnName
			PropertyDescriptor getCheckinDateColumnNameViaIntrospection = new PropertyDescriptor("checkinDateColumnName", methodReferenceFor(VersionRepository.class, "getCheckinDateColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setCheckinDateColumnName", new String[]{"java.lang.String"}, "void"));
			getCheckinDateColumnNameViaIntrospection.setBound(false);
			getCheckinDateColumnNameViaIntrospection.setConstrained(false);
			getCheckinDateColumnNameViaIntrospection.setPropertyEditorClass(null);
			getCheckinDateColumnNameViaIntrospection.setExpert(false);
			getCheckinDateColumnNameViaIntrospection.setHidden(false);
			getCheckinDateColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.checkinDateColumnName.shortDescription"));
			propertyDescriptorCache.put(getCheckinDateColumnNameViaIntrospection.getName(), getCheckinDateColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.checkinDateColumnName:");
	        thr.printStackTrace();
	    }
	
		// storeTransientItems: write-only boolean, visible and described.
		try {  // property: storeTransientItems
			PropertyDescriptor setStoreTransientItemsViaIntrospection = new PropertyDescriptor("storeTransientItems", null, methodReferenceFor(VersionRepository.class, "setStoreTransientItems", new String[]{"boolean"}, "void"));
			setStoreTransientItemsViaIntrospection.setBound(false);
			setStoreTransientItemsViaIntrospection.setConstrained(false);
			setStoreTransientItemsViaIntrospection.setPropertyEditorClass(null);
			setStoreTransientItemsViaIntrospection.setExpert(false);
			setStoreTransientItemsViaIntrospection.setHidden(false);
			setStoreTransientItemsViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.storeTransientItems.shortDescription"));
			propertyDescriptorCache.put(setStoreTransientItemsViaIntrospection.getName(), setStoreTransientItemsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.storeTransientItems:");
	        thr.printStackTrace();
	    }
	
		// loggingError: write-only boolean, hidden.
		try { // property: loggingError
			PropertyDescriptor setLoggingErrorViaIntrospection = new PropertyDescriptor("loggingError", null, methodReferenceFor(VersionRepository.class, "setLoggingError", new String[]{"boolean"}, "void"));
			setLoggingErrorViaIntrospection.setBound(false);
			setLoggingErrorViaIntrospection.setConstrained(false);
			setLoggingErrorViaIntrospection.setPropertyEditorClass(null);
			setLoggingErrorViaIntrospection.setExpert(false);
			setLoggingErrorViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoggingErrorViaIntrospection.getName(), setLoggingErrorViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loggingError:");
	        thr.printStackTrace();
	    }
	
		// externalCacheBatchInfoTimeout: write-only long, hidden.
		try { // property: externalCacheBatchInfoTimeout
			PropertyDescriptor setExternalCacheBatchInfoTimeoutViaIntrospection = new PropertyDescriptor("externalCacheBatchInfoTimeout", null, methodReferenceFor(VersionRepository.class, "setExternalCacheBatchInfoTimeout", new String[]{"long"}, "void"));
			setExternalCacheBatchInfoTimeoutViaIntrospection.setBound(false);
			setExternalCacheBatchInfoTimeoutViaIntrospection.setConstrained(false);
			setExternalCacheBatchInfoTimeoutViaIntrospection.setPropertyEditorClass(null);
			setExternalCacheBatchInfoTimeoutViaIntrospection.setExpert(false);
			setExternalCacheBatchInfoTimeoutViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setExternalCacheBatchInfoTimeoutViaIntrospection.getName(), setExternalCacheBatchInfoTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.externalCacheBatchInfoTimeout:");
	        thr.printStackTrace();
	    }
	
		// currentDevelopmentLine: read-only, typed by the DevelopmentLine return type, visible,
		// with portable set to false.
		try { // property: currentDevelopmentLine
			PropertyDescriptor getCurrentDevelopmentLineViaIntrospection = new PropertyDescriptor("currentDevelopmentLine", methodReferenceFor(VersionRepository.class, "getCurrentDevelopmentLine", null, "atg.versionmanager.DevelopmentLine"), null);
			getCurrentDevelopmentLineViaIntrospection.setBound(false);
			getCurrentDevelopmentLineViaIntrospection.setConstrained(false);
			getCurrentDevelopmentLineViaIntrospection.setPropertyEditorClass(null);
			getCurrentDevelopmentLineViaIntrospection.setExpert(false);
			getCurrentDevelopmentLineViaIntrospection.setHidden(false);
			getCurrentDevelopmentLineViaIntrospection.setValue("portable", "false");
			propertyDescriptorCache.put(getCurrentDevelopmentLineViaIntrospection.getName(), getCurrentDevelopmentLineViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.currentDevelopmentLine:");
	        thr.printStackTrace();
	    }
	
		// useCacheForDelete: write-only boolean, hidden.
		try { // property: useCacheForDelete
			PropertyDescriptor setUseCacheForDeleteViaIntrospection = new PropertyDescriptor("useCacheForDelete", null, methodReferenceFor(VersionRepository.class, "setUseCacheForDelete", new String[]{"boolean"}, "void"));
			setUseCacheForDeleteViaIntrospection.setBound(false);
			setUseCacheForDeleteViaIntrospection.setConstrained(false);
			setUseCacheForDeleteViaIntrospection.setPropertyEditorClass(null);
			setUseCacheForDeleteViaIntrospection.setExpert(false);
			setUseCacheForDeleteViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseCacheForDeleteViaIntrospection.getName(), setUseCacheForDeleteViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useCacheForDelete:");
	        thr.printStackTrace();
	    }
	
		// localeSensitiveSorting: write-only boolean, hidden.
		try { // property: localeSensitiveSorting
			PropertyDescriptor setLocaleSensitiveSortingViaIntrospection = new PropertyDescriptor("localeSensitiveSorting", null, methodReferenceFor(VersionRepository.class, "setLocaleSensitiveSorting", new String[]{"boolean"}, "void"));
			setLocaleSensitiveSortingViaIntrospection.setBound(false);
			setLocaleSensitiveSortingViaIntrospection.setConstrained(false);
			setLocaleSensitiveSortingViaIntrospection.setPropertyEditorClass(null);
			setLocaleSensitiveSortingViaIntrospection.setExpert(false);
			setLocaleSensitiveSortingViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLocaleSensitiveSortingViaIntrospection.getName(), setLocaleSensitiveSortingViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.localeSensitiveSorting:");
	        thr.printStackTrace();
	    }
	
		// preloadItemTypeProperties: read-write through the is form; hidden.
		try { // property: preloadItemTypeProperties
			PropertyDescriptor isPreloadItemTypePropertiesViaIntrospection = new PropertyDescriptor("preloadItemTypeProperties", methodReferenceFor(VersionRepository.class, "isPreloadItemTypeProperties", null, "boolean"), methodReferenceFor(VersionRepository.class, "setPreloadItemTypeProperties", new String[]{"boolean"}, "void"));
			isPreloadItemTypePropertiesViaIntrospection.setBound(false);
			isPreloadItemTypePropertiesViaIntrospection.setConstrained(false);
			isPreloadItemTypePropertiesViaIntrospection.setPropertyEditorClass(null);
			isPreloadItemTypePropertiesViaIntrospection.setExpert(false);
			isPreloadItemTypePropertiesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(isPreloadItemTypePropertiesViaIntrospection.getName(), isPreloadItemTypePropertiesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.preloadItemTypeProperties:");
	        thr.printStackTrace();
	    }
	
		// useSetAsciiStream: write-only boolean, hidden.
		try { // property: useSetAsciiStream
			PropertyDescriptor setUseSetAsciiStreamViaIntrospection = new PropertyDescriptor("useSetAsciiStream", null, methodReferenceFor(VersionRepository.class, "setUseSetAsciiStream", new String[]{"boolean"}, "void"));
			setUseSetAsciiStreamViaIntrospection.setBound(false);
			setUseSetAsciiStreamViaIntrospection.setConstrained(false);
			setUseSetAsciiStreamViaIntrospection.setPropertyEditorClass(null);
			setUseSetAsciiStreamViaIntrospection.setExpert(false);
			setUseSetAsciiStreamViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSetAsciiStreamViaIntrospection.getName(), setUseSetAsciiStreamViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSetAsciiStream:");
	        thr.printStackTrace();
	    }
	
		// useSetBinaryStream: write-only boolean, hidden.
		try { // property: useSetBinaryStream
			PropertyDescriptor setUseSetBinaryStreamViaIntrospection = new PropertyDescriptor("useSetBinaryStream", null, methodReferenceFor(VersionRepository.class, "setUseSetBinaryStream", new String[]{"boolean"}, "void"));
			setUseSetBinaryStreamViaIntrospection.setBound(false);
			setUseSetBinaryStreamViaIntrospection.setConstrained(false);
			setUseSetBinaryStreamViaIntrospection.setPropertyEditorClass(null);
			setUseSetBinaryStreamViaIntrospection.setExpert(false);
			setUseSetBinaryStreamViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSetBinaryStreamViaIntrospection.getName(), setUseSetBinaryStreamViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSetBinaryStream:");
	        thr.printStackTrace();
	    }
	
		// maxHeadOfLineCacheTimeout: read-write long, hidden.
		try { // property: maxHeadOfLineCacheTimeout
			PropertyDescriptor getMaxHeadOfLineCacheTimeoutViaIntrospection = new PropertyDescriptor("maxHeadOfLineCacheTimeout", methodReferenceFor(VersionRepository.class, "getMaxHeadOfLineCacheTimeout", null, "long"), methodReferenceFor(VersionRepository.class, "setMaxHeadOfLineCacheTimeout", new String[]{"long"}, "void"));
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setBound(false);
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setConstrained(false);
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setPropertyEditorClass(null);
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setExpert(false);
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getMaxHeadOfLineCacheTimeoutViaIntrospection.getName(), getMaxHeadOfLineCacheTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.maxHeadOfLineCacheTimeout:");
	        thr.printStackTrace();
	    }
	
		// defaultViewName: read-only String, visible and described.
		try {  // property: defaultViewName
			PropertyDescriptor getDefaultViewNameViaIntrospection = new PropertyDescriptor("defaultViewName", methodReferenceFor(VersionRepository.class, "getDefaultViewName", null, "java.lang.String"), null);
			getDefaultViewNameViaIntrospection.setBound(false);
			getDefaultViewNameViaIntrospection.setConstrained(false);
			getDefaultViewNameViaIntrospection.setPropertyEditorClass(null);
			getDefaultViewNameViaIntrospection.setExpert(false);
			getDefaultViewNameViaIntrospection.setHidden(false);
			getDefaultViewNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.defaultViewName.shortDescription"));
			propertyDescriptorCache.put(getDefaultViewNameViaIntrospection.getName(), getDefaultViewNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.defaultViewName:");
	        thr.printStackTrace();
	    }
	
		// debugLevel: write-only int, hidden.
		try { // property: debugLevel
			PropertyDescriptor setDebugLevelViaIntrospection = new PropertyDescriptor("debugLevel", null, methodReferenceFor(VersionRepository.class, "setDebugLevel", new String[]{"int"}, "void"));
			setDebugLevelViaIntrospection.setBound(false);
			setDebugLevelViaIntrospection.setConstrained(false);
			setDebugLevelViaIntrospection.setPropertyEditorClass(null);
			setDebugLevelViaIntrospection.setExpert(false);
			setDebugLevelViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDebugLevelViaIntrospection.getName(), setDebugLevelViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.debugLevel:");
	        thr.printStackTrace();
	    }
	
		// lazyBatchLoadTimeout: write-only long, hidden.
		try { // property: lazyBatchLoadTimeout
			PropertyDescriptor setLazyBatchLoadTimeoutViaIntrospection = new PropertyDescriptor("lazyBatchLoadTimeout", null, methodReferenceFor(VersionRepository.class, "setLazyBatchLoadTimeout", new String[]{"long"}, "void"));
			setLazyBatchLoadTimeoutViaIntrospection.setBound(false);
			setLazyBatchLoadTimeoutViaIntrospection.setConstrained(false);
			setLazyBatchLoadTimeoutViaIntrospection.setPropertyEditorClass(null);
			setLazyBatchLoadTimeoutViaIntrospection.setExpert(false);
			setLazyBatchLoadTimeoutViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLazyBatchLoadTimeoutViaIntrospection.getName(), setLazyBatchLoadTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.lazyBatchLoadTimeout:");
	        thr.printStackTrace();
	    }
	
		// removeReferencesToItemBeforeRemoveItem: read-write through the is form; hidden.
		try { // property: removeReferencesToItemBeforeRemoveItem
			PropertyDescriptor isRemoveReferencesToItemBeforeRemoveItemViaIntrospection = new PropertyDescriptor("removeReferencesToItemBeforeRemoveItem", methodReferenceFor(VersionRepository.class, "isRemoveReferencesToItemBeforeRemoveItem", null, "boolean"), methodReferenceFor(VersionRepository.class, "setRemoveReferencesToItemBeforeRemoveItem", new String[]{"boolean"}, "void"));
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setBound(false);
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setConstrained(false);
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setPropertyEditorClass(null);
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setExpert(false);
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.getName(), isRemoveReferencesToItemBeforeRemoveItemViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.removeReferencesToItemBeforeRemoveItem:");
	        thr.printStackTrace();
	    }
	
		// secondAssetVersionColumnName: read-write String, visible and described.
		try {  // property: secondAssetVersionColumnName
			PropertyDescriptor getSecondAssetVersionColumnNameViaIntrospection = new PropertyDescriptor("secondAssetVersionColumnName", methodReferenceFor(VersionRepository.class, "getSecondAssetVersionColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setSecondAssetVersionColumnName", new String[]{"java.lang.String"}, "void"));
			getSecondAssetVersionColumnNameViaIntrospection.setBound(false);
			getSecondAssetVersionColumnNameViaIntrospection.setConstrained(false);
			getSecondAssetVersionColumnNameViaIntrospection.setPropertyEditorClass(null);
			getSecondAssetVersionColumnNameViaIntrospection.setExpert(false);
			getSecondAssetVersionColumnNameViaIntrospection.setHidden(false);
			getSecondAssetVersionColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.secondAssetVersionColumnName.shortDescription"));
			propertyDescriptorCache.put(getSecondAssetVersionColumnNameViaIntrospection.getName(), getSecondAssetVersionColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.secondAssetVersionColumnName:");
	        thr.printStackTrace();
	    }
	
		// loadItemBatchSize: write-only int, hidden.
		try { // property: loadItemBatchSize
			PropertyDescriptor setLoadItemBatchSizeViaIntrospection = new PropertyDescriptor("loadItemBatchSize", null, methodReferenceFor(VersionRepository.class, "setLoadItemBatchSize", new String[]{"int"}, "void"));
			setLoadItemBatchSizeViaIntrospection.setBound(false);
			setLoadItemBatchSizeViaIntrospection.setConstrained(false);
			setLoadItemBatchSizeViaIntrospection.setPropertyEditorClass(null);
			setLoadItemBatchSizeViaIntrospection.setExpert(false);
			setLoadItemBatchSizeViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoadItemBatchSizeViaIntrospection.getName(), setLoadItemBatchSizeViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loadItemBatchSize:");
	        thr.printStackTrace();
	    }
	
		// wrappedRepository: read-write, typed atg.adapter.gsa.GSARepository on both sides;
		// hidden.
		try { // property: wrappedRepository
			PropertyDescriptor getWrappedRepositoryViaIntrospection = new PropertyDescriptor("wrappedRepository", methodReferenceFor(VersionRepository.class, "getWrappedRepository", null, "atg.adapter.gsa.GSARepository"), methodReferenceFor(VersionRepository.class, "setWrappedRepository", new String[]{"atg.adapter.gsa.GSARepository"}, "void"));
			getWrappedRepositoryViaIntrospection.setBound(false);
			getWrappedRepositoryViaIntrospection.setConstrained(false);
			getWrappedRepositoryViaIntrospection.setPropertyEditorClass(null);
			getWrappedRepositoryViaIntrospection.setExpert(false);
			getWrappedRepositoryViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getWrappedRepositoryViaIntrospection.getName(), getWrappedRepositoryViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.wrappedRepository:");
	        thr.printStackTrace();
	    }
	
		// metaDataSchemaPattern: write-only String, visible and described.
		try {  // property: metaDataSchemaPattern
			PropertyDescriptor setMetaDataSchemaPatternViaIntrospection = new PropertyDescriptor("metaDataSchemaPattern", null, methodReferenceFor(VersionRepository.class, "setMetaDataSchemaPattern", new String[]{"java.lang.String"}, "void"));
			setMetaDataSchemaPatternViaIntrospection.setBound(false);
			setMetaDataSchemaPatternViaIntrospection.setConstrained(false);
			setMetaDataSchemaPatternViaIntrospection.setPropertyEditorClass(null);
			setMetaDataSchemaPatternViaIntrospection.setExpert(false);
			setMetaDataSchemaPatternViaIntrospection.setHidden(false);
			setMetaDataSchemaPatternViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.metaDataSchemaPattern.shortDescription"));
			propertyDescriptorCache.put(setMetaDataSchemaPatternViaIntrospection.getName(), setMetaDataSchemaPatternViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.metaDataSchemaPattern:");
	        thr.printStackTrace();
	    }
	
		// autoCommitInitialization: write-only boolean, hidden.
		try { // property: autoCommitInitialization
			PropertyDescriptor setAutoCommitInitializationViaIntrospection = new PropertyDescriptor("autoCommitInitialization", null, methodReferenceFor(VersionRepository.class, "setAutoCommitInitialization", new String[]{"boolean"}, "void"));
			setAutoCommitInitializationViaIntrospection.setBound(false);
			setAutoCommitInitializationViaIntrospection.setConstrained(false);
			setAutoCommitInitializationViaIntrospection.setPropertyEditorClass(null);
			setAutoCommitInitializationViaIntrospection.setExpert(false);
			setAutoCommitInitializationViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setAutoCommitInitializationViaIntrospection.getName(), setAutoCommitInitializationViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.autoCommitInitialization:");
	        thr.printStackTrace();
	    }
	
		// versionEditableColumnName: read-write String, visible and described.
		try {  // property: versionEditableColumnName
			PropertyDescriptor getVersionEditableColumnNameViaIntrospection = new PropertyDescriptor("versionEditableColumnName", methodReferenceFor(VersionRepository.class, "getVersionEditableColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setVersionEditableColumnName", new String[]{"java.lang.String"}, "void"));
			getVersionEditableColumnNameViaIntrospection.setBound(false);
			getVersionEditableColumnNameViaIntrospection.setConstrained(false);
			getVersionEditableColumnNameViaIntrospection.setPropertyEditorClass(null);
			getVersionEditableColumnNameViaIntrospection.setExpert(false);
			getVersionEditableColumnNameViaIntrospection.setHidden(false);
			getVersionEditableColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.versionEditableColumnName.shortDescription"));
			propertyDescriptorCache.put(getVersionEditableColumnNameViaIntrospection.getName(), getVersionEditableColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionEditableColumnName:");
	        thr.printStackTrace();
	    }
	
		// outerJoinSupport: write-only String, hidden.
		try { // property: outerJoinSupport
			PropertyDescriptor setOuterJoinSupportViaIntrospection = new PropertyDescriptor("outerJoinSupport", null, methodReferenceFor(VersionRepository.class, "setOuterJoinSupport", new String[]{"java.lang.String"}, "void"));
			setOuterJoinSupportViaIntrospection.setBound(false);
			setOuterJoinSupportViaIntrospection.setConstrained(false);
			setOuterJoinSupportViaIntrospection.setPropertyEditorClass(null);
			setOuterJoinSupportViaIntrospection.setExpert(false);
			setOuterJoinSupportViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setOuterJoinSupportViaIntrospection.getName(), setOuterJoinSupportViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.outerJoinSupport:");
	        thr.printStackTrace();
	    }
	
		// currentMutableDevelopmentLine: read-only DevelopmentLine, visible, with portable set to
		// false like currentDevelopmentLine.
		try { // property: currentMutableDevelopmentLine
			PropertyDescriptor getCurrentMutableDevelopmentLineViaIntrospection = new PropertyDescriptor("currentMutableDevelopmentLine", methodReferenceFor(VersionRepository.class, "getCurrentMutableDevelopmentLine", null, "atg.versionmanager.DevelopmentLine"), null);
			getCurrentMutableDevelopmentLineViaIntrospection.setBound(false);
			getCurrentMutableDevelopmentLineViaIntrospection.setConstrained(false);
			getCurrentMutableDevelopmentLineViaIntrospection.setPropertyEditorClass(null);
			getCurrentMutableDevelopmentLineViaIntrospection.setExpert(false);
			getCurrentMutableDevelopmentLineViaIntrospection.setHidden(false);
			getCurrentMutableDevelopmentLineViaIntrospection.setValue("portable", "false");
			propertyDescriptorCache.put(getCurrentMutableDevelopmentLineViaIntrospection.getName(), getCurrentMutableDevelopmentLineViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.currentMutableDevelopmentLine:");
	        thr.printStackTrace();
	    }
	
		// simulateTextSearchQueries: write-only boolean, hidden.
		try { // property: simulateTextSearchQueries
			PropertyDescriptor setSimulateTextSearchQueriesViaIntrospection = new PropertyDescriptor("simulateTextSearchQueries", null, methodReferenceFor(VersionRepository.class, "setSimulateTextSearchQueries", new String[]{"boolean"}, "void"));
			setSimulateTextSearchQueriesViaIntrospection.setBound(false);
			setSimulateTextSearchQueriesViaIntrospection.setConstrained(false);
			setSimulateTextSearchQueriesViaIntrospection.setPropertyEditorClass(null);
			setSimulateTextSearchQueriesViaIntrospection.setExpert(false);
			setSimulateTextSearchQueriesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSimulateTextSearchQueriesViaIntrospection.getName(), setSimulateTextSearchQueriesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.simulateTextSearchQueries:");
	        thr.printStackTrace();
	    }
	
		// isBranchHeadColumnName: the property name keeps the Is from getIsBranchHeadColumnName,
		// so the map key is isBranchHeadColumnName.
		try {  // property: isBranchHeadColumnName
			PropertyDescriptor getIsBranchHeadColumnNameViaIntrospection = new PropertyDescriptor("isBranchHeadColumnName", methodReferenceFor(VersionRepository.class, "getIsBranchHeadColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setIsBranchHeadColumnName", new String[]{"java.lang.String"}, "void"));
			getIsBranchHeadColumnNameViaIntrospection.setBound(false);
			getIsBranchHeadColumnNameViaIntrospection.setConstrained(false);
			getIsBranchHeadColumnNameViaIntrospection.setPropertyEditorClass(null);
			getIsBranchHeadColumnNameViaIntrospection.setExpert(false);
			getIsBranchHeadColumnNameViaIntrospection.setHidden(false);
			getIsBranchHeadColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.isBranchHeadColumnName.shortDescription"));
			propertyDescriptorCache.put(getIsBranchHeadColumnNameViaIntrospection.getName(), getIsBranchHeadColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.isBranchHeadColumnName:");
	        thr.printStackTrace();
	    }
	
		// storeWeakPropertiesWithExternalCache: write-only boolean, hidden.
		try { // property: storeWeakPropertiesWithExternalCache
			PropertyDescriptor setStoreWeakPropertiesWithExternalCacheViaIntrospection = new PropertyDescriptor("storeWeakPropertiesWithExternalCache", null, methodReferenceFor(VersionRepository.class, "setStoreWeakPropertiesWithExternalCache", new String[]{"boolean"}, "void"));
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setBound(false);
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setConstrained(false);
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setPropertyEditorClass(null);
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setExpert(false);
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setStoreWeakPropertiesWithExternalCacheViaIntrospection.getName(), setStoreWeakPropertiesWithExternalCacheViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.storeWeakPropertiesWithExternalCache:");
	        thr.printStackTrace();
	    }
	
		// useSetObject: write-only boolean, hidden.
		try { // property: useSetObject
			PropertyDescriptor setUseSetObjectViaIntrospection = new PropertyDescriptor("useSetObject", null, methodReferenceFor(VersionRepository.class, "setUseSetObject", new String[]{"boolean"}, "void"));
			setUseSetObjectViaIntrospection.setBound(false);
			setUseSetObjectViaIntrospection.setConstrained(false);
			setUseSetObjectViaIntrospection.setPropertyEditorClass(null);
			setUseSetObjectViaIntrospection.setExpert(false);
			setUseSetObjectViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSetObjectViaIntrospection.getName(), setUseSetObjectViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSetObject:");
	        thr.printStackTrace();
	    }
	
		// assertCheckout: read-write through getAssertCheckout, visible, and, unlike most visible
		// properties, given no description, so there is no bundle lookup.
		try { // property: assertCheckout
			PropertyDescriptor getAssertCheckoutViaIntrospection = new PropertyDescriptor("assertCheckout", methodReferenceFor(VersionRepository.class, "getAssertCheckout", null, "boolean"), methodReferenceFor(VersionRepository.class, "setAssertCheckout", new String[]{"boolean"}, "void"));
			getAssertCheckoutViaIntrospection.setBound(false);
			getAssertCheckoutViaIntrospection.setConstrained(false);
			getAssertCheckoutViaIntrospection.setPropertyEditorClass(null);
			getAssertCheckoutViaIntrospection.setExpert(false);
			getAssertCheckoutViaIntrospection.setHidden(false);
			propertyDescriptorCache.put(getAssertCheckoutViaIntrospection.getName(), getAssertCheckoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.assertCheckout:");
	        thr.printStackTrace();
	    }
	
		// loggingInfo: write-only boolean, hidden.
		try { // property: loggingInfo
			PropertyDescriptor setLoggingInfoViaIntrospection = new PropertyDescriptor("loggingInfo", null, methodReferenceFor(VersionRepository.class, "setLoggingInfo", new String[]{"boolean"}, "void"));
			setLoggingInfoViaIntrospection.setBound(false);
			setLoggingInfoViaIntrospection.setConstrained(false);
			setLoggingInfoViaIntrospection.setPropertyEditorClass(null);
			setLoggingInfoViaIntrospection.setExpert(false);
			setLoggingInfoViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoggingInfoViaIntrospection.getName(), setLoggingInfoViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loggingInfo:");
	        thr.printStackTrace();
	    }
	
		// prohibitCollectionDuplicates: write-only boolean, hidden; the last property added before
		// the merge.
		try { // property: prohibitCollectionDuplicates
			PropertyDescriptor setProhibitCollectionDuplicatesViaIntrospection = new PropertyDescriptor("prohibitCollectionDuplicates", null, methodReferenceFor(VersionRepository.class, "setProhibitCollectionDuplicates", new String[]{"boolean"}, "void"));
			setProhibitCollectionDuplicatesViaIntrospection.setBound(false);
			setProhibitCollectionDuplicatesViaIntrospection.setConstrained(false);
			setProhibitCollectionDuplicatesViaIntrospection.setPropertyEditorClass(null);
			setProhibitCollectionDuplicatesViaIntrospection.setExpert(false);
			setProhibitCollectionDuplicatesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setProhibitCollectionDuplicatesViaIntrospection.getName(), setProhibitCollectionDuplicatesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.prohibitCollectionDuplicates:");
	        thr.printStackTrace();
	    }
	
		// Passes every descriptor that survived its try block, and the shared instance, to the
		// merge call; whatever it returns becomes the cached propertyDescriptors.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(VersionRepository.class, beanInfo, propertyDescriptorCache);
	}
	/**
	 * Builds the bean descriptor on the first call and returns the static field afterwards. A
	 * descriptor stored through setBeanDescriptor is returned as it is, and storing null makes the
	 * next call build a new one.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) // Nobody else has generated this yet
			generateBeanDescriptorData();
		return beanDescriptor;
	}

	/**
	 * Writes the static field, so the value replaces the descriptor seen by every instance; null
	 * makes the next getBeanDescriptor call rebuild it.
	 */
	public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
		VersionRepositoryBeanInfo.beanDescriptor = beanDescriptor;
	}

	/**
	 * Builds the event sets on the first call. If the versionBatchEvent block failed, the array
	 * holds only what the merge call returned for an empty map.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		if (eventSetDescriptors == null) // Nobody else has generated this yet
			generateEventSetDescriptorData();
		return eventSetDescriptors;
	}

	/**
	 * Replaces the shared event set array for every instance; null triggers a rebuild on the next
	 * getEventSetDescriptors call.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
		VersionRepositoryBeanInfo.eventSetDescriptors = eventSetDescriptors;
	}

	/**
	 * Builds the method descriptors on the first call, running every block once, and returns the
	 * static array on later calls.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		if (methodDescriptors == null) // Nobody else has generated this yet
			generateMethodDescriptorData();
		return methodDescriptors;
	}

	/**
	 * Replaces the shared method array; null makes the next getMethodDescriptors call run
	 * generateMethodDescriptorData again.
	 */
	public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
		VersionRepositoryBeanInfo.methodDescriptors = methodDescriptors;
	}

	/**
	 * Builds the property descriptors on the first call and returns the static array afterwards. A
	 * property whose block failed is absent for the life of the cached array.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) // Nobody else has generated this yet
			generatePropertyDescriptorData();
		return propertyDescriptors;
	}

	/**
	 * Replaces the shared property array for every instance; null triggers a rebuild on the next
	 * getPropertyDescriptors call.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
		VersionRepositoryBeanInfo.propertyDescriptors = propertyDescriptors;
	}
}
