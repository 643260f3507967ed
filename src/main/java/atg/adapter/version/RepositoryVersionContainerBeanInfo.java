/*
 * Builds the JavaBeans introspection data for RepositoryVersionContainer: the bean descriptor, the
 * event sets, a descriptor for each listed method with named and mostly described parameters, and
 * read-only property descriptors. Each public getter checks a static cache field and, when it is
 * null, runs the matching generate method. Each generate method first calls
 * getRepositoryVersionContainerBeanInfo, which loads the resource bundle before any description
 * text is read and returns the shared instance. The method, property and event-set generators
 * collect descriptors into a ConcurrentHashMap and pass it, with the target class and the shared
 * instance, to the matching mergeSuperclass helper from GeneratedBeanInfo, whose result fills the
 * cache. All caches are static, so every instance and every setter reads and writes the same
 * state.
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
 * Extends GeneratedBeanInfo, which supplies methodReferenceFor, methodSignature and the
 * mergeSuperclass helpers used below. This class decides which members of
 * RepositoryVersionContainer get descriptors, what they are called and how they are flagged.
 * methodReferenceFor's result is passed straight to the MethodDescriptor and PropertyDescriptor
 * constructors, so it is used as a reflected java.lang.reflect.Method.
 */
public class RepositoryVersionContainerBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance that receives setBeanDescriptor and is passed to every merge call.
   * getRepositoryVersionContainerBeanInfo creates it on first use, and nothing in this class sets
   * it back to null.
   */
  static RepositoryVersionContainerBeanInfo mBeanInfo = null;

  /**
   * Null means not yet generated, and getBeanDescriptor then builds it on demand. Because the
   * field is static, a setBeanDescriptor call on any instance replaces the value that every
   * instance returns.
   */
  static BeanDescriptor beanDescriptor = null;

  /**
   * Holds whatever mergeSuperclassEventSetBeanInfos returned. A null value, whether from the start
   * or from the merge, makes getEventSetDescriptors run generation again.
   */
  static EventSetDescriptor[] eventSetDescriptors = null;

  /**
   * Filled from mergeSuperclassMethodBeanInfos after all the per-method try blocks have run, and
   * reset only through setMethodDescriptors.
   */
  static MethodDescriptor[] methodDescriptors = null;

  /**
   * Filled from mergeSuperclassPropertyBeanInfos and read by getPropertyDescriptors. It stays null
   * until that getter is first called or the setter supplies a value.
   */
  static PropertyDescriptor[] propertyDescriptors = null;

  /**
   * Every getString call below reads this field directly with no null check. So it must be loaded
   * first, which each generate method ensures by calling getRepositoryVersionContainerBeanInfo
   * before its try blocks.
   */
  static ResourceBundle mResourceBundle = null;

  /**
   * Loads the shared resource bundle on first use.
   */

  private static synchronized ResourceBundle _initResourceBundle() {
    // The method is static synchronized, so it locks on the class object and concurrent first
    // callers load the bundle only once. After that, later calls return the cached bundle without
    // looking it up again.
    if (mResourceBundle == null) {
      // If the bundle cannot be found, getBundle throws MissingResourceException and the field
      // stays null. The exception then leaves the generate method that triggered it, because that
      // call sits outside every try block, and it reaches the public getter's caller.
      mResourceBundle = ResourceBundle
          .getBundle("atg.adapter.version.VersionBeanInfoResources");
    }
    // The return value is ignored by the only caller shown, which relies on the field being set
    // instead.
    return mResourceBundle;
  }

  /**
   * Retrieve bean information for RepositoryVersionContainer.
   */

  private RepositoryVersionContainerBeanInfo getRepositoryVersionContainerBeanInfo() {
    // This call comes before the instance check and runs on every call, not only the first. So the
    // bundle is guaranteed loaded even when mBeanInfo already exists, and the getString calls that
    // follow in each generate method depend on it.
    _initResourceBundle();
    // A new instance is made only while the field is null. Later calls from any instance return
    // this same stored object, so every merge call receives one shared target.
    if (mBeanInfo == null) {
      mBeanInfo = new RepositoryVersionContainerBeanInfo();
    }
    // Callers use the returned object as the bean info that descriptors are attached to and merged
    // into, not necessarily the instance the getter was called on.
    return mBeanInfo;
  }

  /**
   * Generates bean description data for RepositoryVersionContainer.
   */

  private void generateBeanDescriptorData() {
    // Fetched first, so the bundle is loaded and the shared instance is ready to receive the
    // descriptor.
    RepositoryVersionContainerBeanInfo repositoryVersionContainerBeanInfo = this
        .getRepositoryVersionContainerBeanInfo();
    // Built from the bean class alone, with no customizer class, so the descriptor's name defaults
    // to the class's simple name.
    beanDescriptor = new BeanDescriptor(
        atg.adapter.version.RepositoryVersionContainer.class);
    // The setter writes the same static field assigned just above. So beanDescriptor holds this
    // new object either way, and any subclass override of setBeanDescriptor also sees the value.
    repositoryVersionContainerBeanInfo.setBeanDescriptor(beanDescriptor);
    // Called only after the descriptor has been stored, so it is already on the shared instance
    // when mergeSuperclassAttributeBeanInfos runs. That call returns nothing that this method
    // uses.
    this.mergeSuperclassAttributeBeanInfos(
        atg.adapter.version.RepositoryVersionContainer.class,
        repositoryVersionContainerBeanInfo);

  }

  /**
   * Generates event set descriptor data for RepositoryVersionContainer from
   * the superclass descriptors.
   */

  private void generateEventSetDescriptorData() {
    // No event sets of this class are declared here. The call still loads the bundle and provides
    // the shared instance that the merge below needs.
    RepositoryVersionContainerBeanInfo repositoryVersionContainerBeanInfo = this
        .getRepositoryVersionContainerBeanInfo();
    // Left empty, so the cached event sets come entirely from what
    // mergeSuperclassEventSetBeanInfos builds for this class and the shared instance.
    ConcurrentHashMap map = new ConcurrentHashMap<>();

    // The merge result is cached as is. If the merge returns null, getEventSetDescriptors will run
    // this method again on each later call.
    eventSetDescriptors = this
        .mergeSuperclassEventSetBeanInfos(
            atg.adapter.version.RepositoryVersionContainer.class,
            repositoryVersionContainerBeanInfo, map);
  }

  /**
   * Generates method descriptor data for RepositoryVersionContainer.
   */

  private void generateMethodDescriptorData() {
    // Must come before the first try block: every parameter description below is read from
    // mResourceBundle, which this call loads. A missing bundle therefore fails here, outside any
    // catch, instead of inside each block.
    RepositoryVersionContainerBeanInfo repositoryVersionContainerBeanInfo = this
        .getRepositoryVersionContainerBeanInfo();
    // Collects this class's method descriptors keyed by methodSignature of each reflected Method.
    // Overloads such as the three checkOut forms need distinct signatures to keep separate
    // entries, since putting an existing key again replaces the earlier descriptor.
    ConcurrentHashMap map = new ConcurrentHashMap<>();

    // Each method gets its own try block. A missing bundle key or a method that cannot be resolved
    // drops only that one descriptor, prints a message and stack trace to standard error, and lets
    // generation move on to the next block.
    try {
      // Parameter descriptors go in declaration order. param0, param1 and param2 here match the
      // String, String and DevelopmentLine type names passed to methodReferenceFor below.
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVHID");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItem(pVHID,pType,pLine).param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pType");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItem(pVHID,pType,pLine).param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pLine");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItem(pVHID,pType,pLine).param2.shortDescription"));

      // Arguments are the bean class, the method name, the parameter type names as strings, and a
      // fourth argument that every method descriptor in this method passes as null. The result is
      // used as the reflected Method to which the parameter descriptors are attached.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getVersionItem",
                  new String[] { "java.lang.String", "java.lang.String",
                      "atg.versionmanager.DevelopmentLine" }, null),
          new ParameterDescriptor[] { param0, param1, param2 });
      // Every method descriptor in this method is non-expert and hidden, except isPurgeSupported
      // further down, the only one left visible.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      // The key comes from the resolved Method, not from the name string. For example,
      // getVersionItem with DevelopmentLine and getVersionItem with int are stored under different
      // keys.
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getVersionItem:");
      exc.printStackTrace();
    }
    // Same name as the block above, but the third type name is int instead of DevelopmentLine. The
    // type name array, not the method name, selects which overload is described.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVHID");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItem(pVHID,pType,pVersionNumber).param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pType");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItem(pVHID,pType,pVersionNumber).param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pVersionNumber");
      // The bundle key for this overload ends in pVersionNumber, so its description is looked up
      // separately from the pLine variant.
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItem(pVHID,pType,pVersionNumber).param2.shortDescription"));

      // Primitive parameters are named by their keyword, here int, in the type name array, and
      // class parameters by their fully qualified names.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getVersionItem",
                  new String[] { "java.lang.String", "java.lang.String", "int" },
                  null), new ParameterDescriptor[] { param0, param1, param2 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getVersionItem:");
      exc.printStackTrace();
    }
    // getWorkingVersionItem has only this form here, so its bundle keys carry no parameter list in
    // parentheses.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVHID");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getWorkingVersionItem.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pType");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getWorkingVersionItem.param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pWorkspace");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getWorkingVersionItem.param2.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getWorkingVersionItem",
                  new String[] { "java.lang.String", "java.lang.String",
                      "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0, param1, param2 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getWorkingVersionItem:");
      exc.printStackTrace();
    }
    // Only pWorkspace gets a short description. pVHID and pType are given names only and no bundle
    // key is read for them, so this block reads a single string from the bundle.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVHID");

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pType");

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pWorkspace");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.checkOut(pVHID,pType,pWorkspace).param2.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "checkOut",
                  new String[] { "java.lang.String", "java.lang.String",
                      "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0, param1, param2 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.checkOut:");
      exc.printStackTrace();
    }
    // The second checkOut overload, taking a RepositoryVersionItem and a Workspace. Its bundle
    // keys spell out the parameter list, so they differ from the other two checkOut forms.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVersionItem");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.checkOut(pVersionItem,pWorkspace).param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pWorkspace");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.checkOut(pVersionItem,pWorkspace).param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "checkOut",
                  new String[] {
                      "atg.adapter.version.RepositoryVersionItem",
                      "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.checkOut:");
      exc.printStackTrace();
    }
    // Four-argument checkOut. Only param3 reads a description from the bundle, and the first three
    // carry names only.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVHID");

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pType");

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pVersionNumber");

      ParameterDescriptor param3 = new ParameterDescriptor();
      param3.setName("pWorkspace");
      param3
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.checkOut(pVHID,pType,pVersionNumber,pWorkspace).param3.shortDescription"));

      // The type list String, String, int, Workspace differs in length from the three-argument
      // checkOut above, so the two resolve to different Methods and different map keys.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "checkOut",
                  new String[] { "java.lang.String", "java.lang.String", "int",
                      "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0, param1, param2, param3 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.checkOut:");
      exc.printStackTrace();
    }
    // All four isCheckedOut parameters are described from the bundle. pCheckCache matches the
    // trailing boolean type name below.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVHID");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.isCheckedOut.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pType");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.isCheckedOut.param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pWorkspace");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.isCheckedOut.param2.shortDescription"));

      ParameterDescriptor param3 = new ParameterDescriptor();
      param3.setName("pCheckCache");
      param3
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.isCheckedOut.param3.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "isCheckedOut",
                  new String[] { "java.lang.String", "java.lang.String",
                      "atg.versionmanager.Workspace", "boolean" }, null),
          new ParameterDescriptor[] { param0, param1, param2, param3 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.isCheckedOut:");
      exc.printStackTrace();
    }
    // The one-argument checkIn. The bundle key names its parameter list, since a second checkIn
    // with an extra int follows.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.checkIn(pWorkspace).param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "checkIn",
                  new String[] { "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.checkIn:");
      exc.printStackTrace();
    }
    // The two-argument checkIn. pWorkspace is described, and pWorkspaceAllAssetVersionsCount gets
    // a name only.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.checkIn(pWorkspace,pWorkspaceAllAssetVersionsCount).param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pWorkspaceAllAssetVersionsCount");

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "checkIn",
                  new String[] { "atg.versionmanager.Workspace", "int" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.checkIn:");
      exc.printStackTrace();
    }
    // resolve takes the identifier and type strings first and the Workspace last. The descriptors
    // follow that order, so each name lines up with its position.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVHID");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.resolve.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pType");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.resolve.param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pWorkspace");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.resolve.param2.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "resolve",
                  new String[] { "java.lang.String", "java.lang.String",
                      "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0, param1, param2 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.resolve:");
      exc.printStackTrace();
    }
    // revert puts the Workspace first and the two strings after it, the reverse of resolve. The
    // parameter descriptors and type names here follow that order.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.revert.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pVHID");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.revert.param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pType");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.revert.param2.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "revert",
                  new String[] { "atg.versionmanager.Workspace",
                      "java.lang.String", "java.lang.String" }, null),
          new ParameterDescriptor[] { param0, param1, param2 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.revert:");
      exc.printStackTrace();
    }
    // Both parameters are Workspace. Only the order of the descriptors, which matches the order of
    // the type names, tells pSourceWorkspace from pTargetWorkspace.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSourceWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.revertToWorkspace.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pTargetWorkspace");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.revertToWorkspace.param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "revertToWorkspace",
                  new String[] { "atg.versionmanager.Workspace",
                      "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.revertToWorkspace:");
      exc.printStackTrace();
    }
    // createSnapshot takes a Snapshot and then a Branch, and both parameters get bundle
    // descriptions.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSnapshot");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.createSnapshot.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pBranch");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.createSnapshot.param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "createSnapshot",
                  new String[] { "atg.versionmanager.Snapshot",
                      "atg.versionmanager.Branch" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.createSnapshot:");
      exc.printStackTrace();
    }
    // Both parameters are Branch, so as with revertToWorkspace, position alone ties pBranch and
    // pParent to their arguments.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pBranch");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.createBranch.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pParent");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.createBranch.param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "createBranch",
                  new String[] { "atg.versionmanager.Branch",
                      "atg.versionmanager.Branch" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.createBranch:");
      exc.printStackTrace();
    }
    // Two Snapshot parameters, in from-then-to order, matching pFromSnapshot and pToSnapshot.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pFromSnapshot");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getSnapshotDiff.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pToSnapshot");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getSnapshotDiff.param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getSnapshotDiff",
                  new String[] { "atg.versionmanager.Snapshot",
                      "atg.versionmanager.Snapshot" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getSnapshotDiff:");
      exc.printStackTrace();
    }
    // getVersionHistory takes the same two String parameters that open several methods above, both
    // described from the bundle.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVHID");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionHistory.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pType");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionHistory.param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getVersionHistory",
                  new String[] { "java.lang.String", "java.lang.String" },
                  null), new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getVersionHistory:");
      exc.printStackTrace();
    }
    // removeSnapshot has a single described Snapshot parameter.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSnapshot");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.removeSnapshot.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "removeSnapshot",
                  new String[] { "atg.versionmanager.Snapshot" }, null),
          new ParameterDescriptor[] { param0 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.removeSnapshot:");
      exc.printStackTrace();
    }
    // pBranch is described from the bundle, while pDryRun, the boolean second argument, gets a
    // name only.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pBranch");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.removeBranch.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pDryRun");

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "removeBranch",
                  new String[] { "atg.versionmanager.Branch", "boolean" },
                  null), new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.removeBranch:");
      exc.printStackTrace();
    }
    // The one-argument getWorkingVersions. A two-argument overload with an int filter follows
    // under separate bundle keys.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getWorkingVersions(pWorkspace).param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getWorkingVersions",
                  new String[] { "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getWorkingVersions:");
      exc.printStackTrace();
    }
    // The int in second position is what methodReferenceFor uses to pick this overload over the
    // single-Workspace form.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getWorkingVersions(pWorkspace,pFilterOption).param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pFilterOption");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getWorkingVersions(pWorkspace,pFilterOption).param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getWorkingVersions", new String[] {
                      "atg.versionmanager.Workspace", "int" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getWorkingVersions:");
      exc.printStackTrace();
    }
    // getVersionItemCountInLine takes a DevelopmentLine and a boolean, and both parameters get
    // descriptions.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pLine");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItemCountInLine.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pFilterDeleted");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItemCountInLine.param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getVersionItemCountInLine",
                  new String[] { "atg.versionmanager.DevelopmentLine",
                      "boolean" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getVersionItemCountInLine:");
      exc.printStackTrace();
    }
    // The one-argument getVersionItemsInLine. The four-argument overload follows, with the full
    // parameter list in its bundle keys.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pLine");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItemsInLine(pLine).param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getVersionItemsInLine",
                  new String[] { "atg.versionmanager.DevelopmentLine" }, null),
          new ParameterDescriptor[] { param0 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getVersionItemsInLine:");
      exc.printStackTrace();
    }
    // Four parameters: a DevelopmentLine followed by three booleans. The boolean names
    // pFilterDeleted, pPreLoadItems and pPreLoadStatus are matched to positions purely by order.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pLine");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItemsInLine(pLine,pFilterDeleted,pPreLoadItems,pPreLoadStatus).param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pFilterDeleted");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItemsInLine(pLine,pFilterDeleted,pPreLoadItems,pPreLoadStatus).param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pPreLoadItems");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItemsInLine(pLine,pFilterDeleted,pPreLoadItems,pPreLoadStatus).param2.shortDescription"));

      ParameterDescriptor param3 = new ParameterDescriptor();
      param3.setName("pPreLoadStatus");
      param3
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getVersionItemsInLine(pLine,pFilterDeleted,pPreLoadItems,pPreLoadStatus).param3.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getVersionItemsInLine", new String[] {
                      "atg.versionmanager.DevelopmentLine", "boolean",
                      "boolean", "boolean" }, null),
          new ParameterDescriptor[] { param0, param1, param2, param3 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getVersionItemsInLine:");
      exc.printStackTrace();
    }
    // Single Workspace parameter, described from the bundle.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getOutOfDateVersionItems.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getOutOfDateVersionItems",
                  new String[] { "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getOutOfDateVersionItems:");
      exc.printStackTrace();
    }
    // Same single Workspace shape as the block above, under getCountOfOutOfDateVersionItems keys.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getCountOfOutOfDateVersionItems.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getCountOfOutOfDateVersionItems",
                  new String[] { "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getCountOfOutOfDateVersionItems:");
      exc.printStackTrace();
    }
    // Takes a DevelopmentLine, like getVersionItemsInLine, but has only this one form here, so its
    // bundle key has no parameter list.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pLine");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.getCurrentVersionItemsInLine.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getCurrentVersionItemsInLine",
                  new String[] { "atg.versionmanager.DevelopmentLine" }, null),
          new ParameterDescriptor[] { param0 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getCurrentVersionItemsInLine:");
      exc.printStackTrace();
    }
    // merge with an item, a Workspace and an int phase. Only pVersionItem reads a description, and
    // the other two carry names only.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pVersionItem");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.merge(pVersionItem,pWorkspace,pPhase).param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pWorkspace");

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pPhase");

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "merge",
                  new String[] { "atg.adapter.version.RepositoryVersionItem",
                      "atg.versionmanager.Workspace", "int" }, null),
          new ParameterDescriptor[] { param0, param1, param2 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.merge:");
      exc.printStackTrace();
    }
    // The other merge overload, with two Workspaces. Its bundle keys name the parameter list to
    // keep them apart from the three-argument merge.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSourceWorkspace");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.merge(pSourceWorkspace,pTargetWorkspace).param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pTargetWorkspace");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.merge(pSourceWorkspace,pTargetWorkspace).param1.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "merge",
                  new String[] { "atg.versionmanager.Workspace",
                      "atg.versionmanager.Workspace" }, null),
          new ParameterDescriptor[] { param0, param1 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.merge:");
      exc.printStackTrace();
    }
    // A no-argument method: null is passed for the type names and the one-argument
    // MethodDescriptor constructor is used, so no parameter descriptors are attached and no bundle
    // key is read.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getVersionTypeNames", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getVersionTypeNames:");
      exc.printStackTrace();
    }
    // Same no-argument pattern as getVersionTypeNames. This method is also the read method of the
    // deployableTypeNames property below.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "getDeployableTypeNames", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getDeployableTypeNames:");
      exc.printStackTrace();
    }
    // isUpToDate takes one Workspace, and its parameter has a name but no description.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWorkspace");

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "isUpToDate", new String[] { "atg.versionmanager.Workspace" },
                  null), new ParameterDescriptor[] { param0 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.isUpToDate:");
      exc.printStackTrace();
    }
    // purge has four parameters, all described. The long and java.util.Collection type names
    // select the form taking an expiration bound and a collection of child branches.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pBranch");
      param0
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.purge.param0.shortDescription"));

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pHigherBoundExpirationTime");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.purge.param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pDryRun");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.purge.param2.shortDescription"));

      ParameterDescriptor param3 = new ParameterDescriptor();
      param3.setName("pIgnorableChildBranches");
      param3
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.purge.param3.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "purge",
                  new String[] { "atg.versionmanager.Branch", "long",
                      "boolean", "java.util.Collection" }, null),
          new ParameterDescriptor[] { param0, param1, param2, param3 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.purge:");
      exc.printStackTrace();
    }
    // No parameters and no bundle reads, so this block can fail only while resolving or describing
    // the method itself.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "supportsOptimizedAssetReplication", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.supportsOptimizedAssetReplication:");
      exc.printStackTrace();
    }
    // The method descriptor that is treated differently from all the others: it is visible and
    // carries its own description and a portable attribute.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "isPurgeSupported", null, null));
      methodDescriptor.setExpert(false);
      // Left visible, unlike every other method descriptor in this method, which all set hidden to
      // true.
      methodDescriptor.setHidden(false);
      // The only method-level short description in this method. A missing key here drops only the
      // isPurgeSupported descriptor.
      methodDescriptor
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.isPurgeSupported.shortDescription"));
      // Stores the named attribute portable with the string value true through
      // FeatureDescriptor.setValue. The purgeSupported property descriptor below sets the same
      // pair.
      methodDescriptor.setValue("portable", "true");
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.isPurgeSupported:");
      exc.printStackTrace();
    }
    // No-argument getter, hidden. It also backs the countOfAllAssetVersions property below.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this.methodReferenceFor(
              atg.adapter.version.RepositoryVersionContainer.class,
              "getCountOfAllAssetVersions", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getCountOfAllAssetVersions:");
      exc.printStackTrace();
    }
    // No-argument getter, hidden. It also backs the countOfAllAssets property below.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this.methodReferenceFor(
              atg.adapter.version.RepositoryVersionContainer.class,
              "getCountOfAllAssets", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.getCountOfAllAssets:");
      exc.printStackTrace();
    }
    // pReplicationContext gets a name only, while the phase and status parameters are described
    // from the bundle.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pReplicationContext");

      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pReplicationPhase");
      param1
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.replicateData.param1.shortDescription"));

      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pStatus");
      param2
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.replicateData.param2.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor(
          this
              .methodReferenceFor(
                  atg.adapter.version.RepositoryVersionContainer.class,
                  "replicateData",
                  new String[] { "atg.versionmanager.ReplicationContext",
                      "atg.versionmanager.ReplicationPhase",
                      "atg.versionmanager.ReplicationStatus" }, null),
          new ParameterDescriptor[] { param0, param1, param2 });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(this.methodSignature(methodDescriptor.getMethod()),
          methodDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding method descriptor atg.adapter.version.RepositoryVersionContainer.replicateData:");
      exc.printStackTrace();
    }
    // Runs after every try block, so the merge always gets the map holding whichever descriptors
    // were built without error, possibly none. Its result becomes the cached array returned by
    // getMethodDescriptors.
    methodDescriptors = this
        .mergeSuperclassMethodBeanInfos(
            atg.adapter.version.RepositoryVersionContainer.class,
            repositoryVersionContainerBeanInfo, map);
  }

  /**
   * Generates property descriptor data for RepositoryVersionContainer.
   */

  private void generatePropertyDescriptorData() {
    // Loads the bundle before the purgeSupported description is read, and supplies the shared
    // instance for the merge at the end.
    RepositoryVersionContainerBeanInfo repositoryVersionContainerBeanInfo = this
        .getRepositoryVersionContainerBeanInfo();
    // Keyed by property name. The five names below are all different, so no entry replaces
    // another.
    ConcurrentHashMap map = new ConcurrentHashMap<>();

    // Each property is read-only: the third constructor argument, the write method, is null, so
    // the descriptor has a getter and no setter.
    try {
      // Here the fourth methodReferenceFor argument is a return type name, java.util.List, whereas
      // every method descriptor above passes null there.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "deployableTypeNames",
          this.methodReferenceFor(
              atg.adapter.version.RepositoryVersionContainer.class,
              "getDeployableTypeNames", null, "java.util.List"),
          null);
      // Not bound and not constrained, so no change events are declared for the property. The null
      // editor class leaves the editor choice to the standard PropertyEditor lookup.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      // Hidden, like every property here except purgeSupported.
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding property descriptor atg.adapter.version.RepositoryVersionContainer.deployableTypeNames:");
      exc.printStackTrace();
    }
    // An is-prefixed getter paired with a boolean type. It is the only property left visible and
    // the only one that reads a description from the bundle.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "purgeSupported",
          this.methodReferenceFor(
              atg.adapter.version.RepositoryVersionContainer.class,
              "isPurgeSupported", null, "boolean"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // A missing key throws here, which skips only the purgeSupported property. The other four
      // properties need no bundle text.
      propertyDescriptor
          .setShortDescription(mResourceBundle
              .getString("RepositoryVersionContainer.purgeSupported.shortDescription"));
      // Same portable attribute as the isPurgeSupported method descriptor, so both views of this
      // flag carry it.
      propertyDescriptor.setValue("portable", "true");
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding property descriptor atg.adapter.version.RepositoryVersionContainer.purgeSupported:");
      exc.printStackTrace();
    }
    // Read-only List property whose getter is also listed as a hidden method descriptor above.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "versionTypeNames",
          this.methodReferenceFor(
              atg.adapter.version.RepositoryVersionContainer.class,
              "getVersionTypeNames", null, "java.util.List"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding property descriptor atg.adapter.version.RepositoryVersionContainer.versionTypeNames:");
      exc.printStackTrace();
    }
    // The type name here is int, which matches the getCountOfAllAssetVersions entry in the method
    // list.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "countOfAllAssetVersions",
          this.methodReferenceFor(
              atg.adapter.version.RepositoryVersionContainer.class,
              "getCountOfAllAssetVersions", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding property descriptor atg.adapter.version.RepositoryVersionContainer.countOfAllAssetVersions:");
      exc.printStackTrace();
    }
    // int-typed and hidden, built the same way as countOfAllAssetVersions.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
          "countOfAllAssets",
          this.methodReferenceFor(
              atg.adapter.version.RepositoryVersionContainer.class,
              "getCountOfAllAssets", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      map.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable exc) {
      System.err
          .println("Error adding property descriptor atg.adapter.version.RepositoryVersionContainer.countOfAllAssets:");
      exc.printStackTrace();
    }
    // Like the method merge, this always runs and passes on only the properties whose blocks
    // finished without error.
    propertyDescriptors = this
        .mergeSuperclassPropertyBeanInfos(
            atg.adapter.version.RepositoryVersionContainer.class,
            repositoryVersionContainerBeanInfo, map);
  }

  /**
   * Returns the BeanDescriptor for this bean, generating it on first use.
   * 
   * @return the BeanDescriptor for this bean.
   */
  @Override
  public BeanDescriptor getBeanDescriptor() {
    // A null cache triggers generation, which stores through setBeanDescriptor. If the bundle is
    // missing, the MissingResourceException leaves this method and nothing is cached.
    if (beanDescriptor == null) {
      this.generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Sets the descriptor for this bean.
   * 
   * @param desc
   *          the descriptor for this bean.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor desc) {
    // Writes the static field, so a value set on any instance is what every instance returns.
    // Setting null makes the next getBeanDescriptor build a fresh descriptor.
    beanDescriptor = desc;
  }

  /**
   * Returns the EventSetDescriptors for this bean, generating them on first
   * use.
   * 
   * @return the EventSetDescriptors for this bean.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // When the merge returns null, this check stays true, and every call runs
    // generateEventSetDescriptorData again.
    if (eventSetDescriptors == null) {
      this.generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Sets the event set descriptors for this bean.
   * 
   * @param eventSetDescriptors
   *          the event set descriptors for this bean.
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    // Assigns the static field through the class name, because the parameter has the same name and
    // would otherwise shadow it.
    RepositoryVersionContainerBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * Returns the MethodDescriptors for this bean, generating them on first use.
   * 
   * @return the MethodDescriptors for this bean.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // For example, after setMethodDescriptors(null), the next call here finds null and rebuilds
    // all the method descriptors, printing any per-method errors again.
    if (methodDescriptors == null) {
      this.generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Sets the method descriptors for this bean.
   * 
   * @param methodDescriptors
   *          the method descriptors for this bean.
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    // Assigns the static field through the class name, since the parameter shadows it. The new
    // array is then shared by all instances.
    RepositoryVersionContainerBeanInfo.methodDescriptors = methodDescriptors;
  }

  /**
   * Returns the PropertyDescriptors for this bean, generating them on first
   * use.
   * 
   * @return the PropertyDescriptors for this bean.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Generates on first use or after the cache was set to null, then returns the same static
    // array to every later caller.
    if (propertyDescriptors == null) {
      this.generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Sets the property descriptors for this bean.
   * 
   * @param propertyDescriptors
   *          the property descriptors for this bean.
   */
  @Override
  public void setPropertyDescriptors(
      PropertyDescriptor[] propertyDescriptors) {
    // Assigns the static field through the class name to get past the same-named parameter. A null
    // value puts this class back into generate-on-next-get mode.
    RepositoryVersionContainerBeanInfo.propertyDescriptors = propertyDescriptors;
  }
}
