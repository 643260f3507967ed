package atg.userdirectory.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo class for RoleImpl.
 */
public class RoleImplBeanInfo extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * These fields are static, so descriptors built by one instance serve all instances. A null
   * value means the matching get method has not yet generated that data.
   */
  static RoleImplBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  
  static ResourceBundle mResourceBundle;
  

  /**
   * The bundle is loaded once and shared by every instance. Synchronizing keeps the null check and
   * the assignment together. Each later getString call throws MissingResourceException when a key
   * is absent. The per-descriptor catch blocks then drop only that one descriptor.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle
        ("atg.userdirectory.repository.RepositoryBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * The bundle must be loaded first because every generate method reads mResourceBundle directly
   * rather than through this method. If it were still null, every descriptor that sets a short
   * description would fail with a NullPointerException and be silently left out.
   */
  private RoleImplBeanInfo getRoleImplBeanInfo() {
    _initResourceBundle();

    // One shared instance is created on first use and reused afterwards. The descriptors it
    // receives go into static fields, so every instance sees the same data.
    if (mBeanInfo == null) {
      mBeanInfo = new RoleImplBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Builds the bean descriptor for RoleImpl, stores it in the shared static field, and then lets
   * superclass BeanInfos add their attribute values.
   */
  private void generateBeanDescriptorData() {
    RoleImplBeanInfo beanInfo = getRoleImplBeanInfo();

    beanDescriptor = new BeanDescriptor(atg.userdirectory.repository.RoleImpl.class);
    
    // setBeanDescriptor writes the same static field that was just assigned. It is kept so the
    // merge below finds the descriptor on beanInfo.
    beanInfo.setBeanDescriptor(beanDescriptor);

    // Merge in any BeanAttribute values declared in
    // super classes' BeanInfos
    mergeSuperclassAttributeBeanInfos(
        atg.userdirectory.repository.RoleImpl.class, beanInfo);
  }

  /**
   * No event sets are declared for RoleImpl itself, so the map starts empty. The resulting array
   * holds only what the superclass merge supplies.
   */
  private void generateEventSetDescriptorData() {
    RoleImplBeanInfo beanInfo = getRoleImplBeanInfo();

    ConcurrentHashMap map = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
        atg.userdirectory.repository.RoleImpl.class, beanInfo, map);

  }

  /**
   * Builds one MethodDescriptor per listed RoleImpl method, keyed by signature. The superclass
   * merge below then adds inherited ones, and these entries take precedence over similar inherited
   * ones.
   */
  private void generateMethodDescriptorData() {
    RoleImplBeanInfo beanInfo = getRoleImplBeanInfo();

    ConcurrentHashMap map = new ConcurrentHashMap();
    
    MethodDescriptor md;

    // Each descriptor is built in its own try block. If a method cannot be found or a bundle key
    // is missing, only that entry is reported on stderr and omitted, and the rest are still built.
    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getUserDirectory", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getUserDirectory:");
      t.printStackTrace();
    }

    // getRepositoryItem is the only method here left visible, and the only one with a method-level
    // description. Every other method descriptor is hidden.
    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getRepositoryItem", null, null));
      md.setExpert(false);
      md.setHidden(false);

      // Handle method-level attributes
      md.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getRepositoryItem.shortDescription"));

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getRepositoryItem:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getName", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getName:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getTargetPrincipal", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getTargetPrincipal:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getFunctionName", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getFunctionName:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "isAssignable", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.isAssignable:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getParentFolder", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getParentFolder:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssignees", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssignees:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeOrganizations", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeOrganizations:");
      t.printStackTrace();
    }

    // The parameter descriptors must appear in the same order as the type names {"int", "int",
    // "int"}: start index, end index, sort order. Only the first and third parameters get a
    // description key. The middle one carries only its name.
    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeOrganizationsSortOnName.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeOrganizationsSortOnName.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeOrganizationsSortOnName", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeOrganizationsSortOnName:");
      t.printStackTrace();
    }

    // This is the one-int overload of getAssigneeOrganizations. Its signature key differs from the
    // no-argument version, so both entries stay in the map. The stderr message names the method
    // without its parameters, the same as for the no-argument entry.
    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pMaxResults");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeOrganizations(pMaxResults).param0.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeOrganizations", new String[] { "int" }, null),
        new ParameterDescriptor[] { pdArray0 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeOrganizations:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeUsers", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeUsers:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsersSortOnLogin.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsersSortOnLogin.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeUsersSortOnLogin", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeUsersSortOnLogin:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsersSortOnFirstName.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsersSortOnFirstName.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeUsersSortOnFirstName", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeUsersSortOnFirstName:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsersSortOnLastName.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsersSortOnLastName.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeUsersSortOnLastName", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeUsersSortOnLastName:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsersSortOnEmailAddress.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsersSortOnEmailAddress.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeUsersSortOnEmailAddress", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeUsersSortOnEmailAddress:");
      t.printStackTrace();
    }

    // The one-int overload of getAssigneeUsers. It is kept separate from the no-argument entry by
    // its signature key.
    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pMaxResults");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getAssigneeUsers(pMaxResults).param0.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAssigneeUsers", new String[] { "int" }, null),
        new ParameterDescriptor[] { pdArray0 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAssigneeUsers:");
      t.printStackTrace();
    }

    // The parameter type is given as the fully qualified interface name. A mismatch with the
    // declared parameter type would make the lookup fail and drop this entry.
    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pChild");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.isAssignedTo.param0.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "isAssignedTo", new String[] { "atg.userdirectory.OrganizationalEntity" }, null),
        new ParameterDescriptor[] { pdArray0 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.isAssignedTo:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAccessRights", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAccessRights:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getTemplateRoles", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getTemplateRoles:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "remove", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.remove:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getDescription", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getDescription:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getPrimaryKey", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getPrimaryKey:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getEffectivePrincipals", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getEffectivePrincipals:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getMembers", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getMembers:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getAllMembers", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getAllMembers:");
      t.printStackTrace();
    }

    // No description key is looked up for this getMembers(int) overload, so a missing bundle entry
    // cannot drop it. Only a failed method lookup can.
    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pMaxResults");

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getMembers", new String[] { "int" }, null),
        new ParameterDescriptor[] { pdArray0 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getMembers:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getUserMembersSortOnLogin.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getUserMembersSortOnLogin.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getUserMembersSortOnLogin", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getUserMembersSortOnLogin:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getUserMembersSortOnFirstName.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getUserMembersSortOnFirstName.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getUserMembersSortOnFirstName", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getUserMembersSortOnFirstName:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getUserMembersSortOnLastName.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getUserMembersSortOnLastName.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getUserMembersSortOnLastName", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getUserMembersSortOnLastName:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getUserMembersSortOnEmailAddress.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getUserMembersSortOnEmailAddress.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getUserMembersSortOnEmailAddress", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getUserMembersSortOnEmailAddress:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pStartIndex");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getOrganizationMembersSortOnName.param0.shortDescription"));

      ParameterDescriptor pdArray1 = new ParameterDescriptor ();
      pdArray1.setName("pEndIndex");

      ParameterDescriptor pdArray2 = new ParameterDescriptor ();
      pdArray2.setName("pSortOrder");

      // Handle parameter-level attributes
      pdArray2.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getOrganizationMembersSortOnName.param2.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getOrganizationMembersSortOnName", new String[] { "int", "int", "int" }, null),
        new ParameterDescriptor[] { pdArray0, pdArray1, pdArray2 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getOrganizationMembersSortOnName:");
      t.printStackTrace();
    }

    // hasMember is looked up with java.security.Principal as its single parameter type.
    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pMember");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.hasMember.param0.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "hasMember", new String[] { "java.security.Principal" }, null),
        new ParameterDescriptor[] { pdArray0 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.hasMember:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getRelativeRoles", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getRelativeRoles:");
      t.printStackTrace();
    }

    // getRelativeRole and createRelativeRole below both take a single String.
    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pFunctionName");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.getRelativeRole.param0.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "getRelativeRole", new String[] { "java.lang.String" }, null),
        new ParameterDescriptor[] { pdArray0 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.getRelativeRole:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pFunctionName");

      // Handle parameter-level attributes
      pdArray0.setShortDescription(mResourceBundle.getString(
        "RoleImpl.createRelativeRole.param0.shortDescription"));

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "createRelativeRole", new String[] { "java.lang.String" }, null),
        new ParameterDescriptor[] { pdArray0 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.createRelativeRole:");
      t.printStackTrace();
    }

    // The Object methods hashCode, equals and toString are listed explicitly as hidden. They then
    // override whatever the superclass merge would supply for the same signatures.
    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "hashCode", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.hashCode:");
      t.printStackTrace();
    }

    // The parameter type must be java.lang.Object for this to match the equals override rather
    // than an overload.
    try {
      ParameterDescriptor pdArray0 = new ParameterDescriptor ();
      pdArray0.setName("pOtherObject");

      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "equals", new String[] { "java.lang.Object" }, null),
        new ParameterDescriptor[] { pdArray0 });
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.equals:");
      t.printStackTrace();
    }

    try {
      md = new MethodDescriptor(
        methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, 
        "toString", null, null));
      md.setExpert(false);
      md.setHidden(true);

      // Remember this MethodDescriptor by its signature to allow merging
      map.put(methodSignature(md.getMethod()), md);
    }
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleImpl.toString:");
      t.printStackTrace();
    }

    // Merge in any MethodDescriptors declared in super classes, or declared
    // (as hidden) in super interfaces. Explicit method descriptors for this class
    // override similar method descriptors from superclasses.
    // Also merge any MethodAttribute values declared in super class BeanInfos
    methodDescriptors = mergeSuperclassMethodBeanInfos(
      atg.userdirectory.repository.RoleImpl.class, beanInfo, map);
  }

  /**
   * Builds read-only property descriptors keyed by property name. The superclass merge below then
   * adds inherited properties, and these entries override same-named inherited ones.
   */
  private void generatePropertyDescriptorData() {
    RoleImplBeanInfo beanInfo = getRoleImplBeanInfo();

    // The map is keyed by property name. A second put under the same name replaces the earlier
    // descriptor.
    ConcurrentHashMap map = new ConcurrentHashMap();
    
    PropertyDescriptor pd;

    // Passing null for the setter makes every property in this method read-only. Only getters are
    // referenced.
    try {
      pd = new PropertyDescriptor("primaryKey",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getPrimaryKey", null, "java.lang.Object"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.primaryKey:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("accessRights",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getAccessRights", null, "java.util.Collection"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.accessRights:");
      t.printStackTrace();
    }

    // repositoryItem is the only property left visible, and the only one given a description from
    // the bundle. A missing key drops the whole property.
    try {
      pd = new PropertyDescriptor("repositoryItem",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getRepositoryItem", null, "atg.repository.RepositoryItem"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);

      // Handle property-level attributes
      pd.setShortDescription(mResourceBundle.getString(
        "RoleImpl.repositoryItem.shortDescription"));

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.repositoryItem:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("templateRoles",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getTemplateRoles", null, "java.util.Collection"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.templateRoles:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("relativeRoles",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getRelativeRoles", null, "java.util.List"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.relativeRoles:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("targetPrincipal",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getTargetPrincipal", null, "atg.userdirectory.DirectoryPrincipal"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.targetPrincipal:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("effectivePrincipals",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getEffectivePrincipals", null, "java.util.Collection"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.effectivePrincipals:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("assigneeUsers",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getAssigneeUsers", null, "java.util.Collection"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.assigneeUsers:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("userDirectory",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getUserDirectory", null, "atg.userdirectory.UserDirectory"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.userDirectory:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("description",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getDescription", null, "java.lang.String"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.description:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("assignees",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getAssignees", null, "java.util.Collection"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.assignees:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("parentFolder",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getParentFolder", null, "atg.userdirectory.RoleFolder"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.parentFolder:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("assigneeOrganizations",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getAssigneeOrganizations", null, "java.util.Collection"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.assigneeOrganizations:");
      t.printStackTrace();
    }

    try {
      // The getter here is isAssignable, with a boolean type. The property name is given
      // explicitly as "assignable" to match the is-prefix naming.
      pd = new PropertyDescriptor("assignable",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "isAssignable", null, "boolean"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.assignable:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("members",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getMembers", null, "java.util.Collection"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.members:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("functionName",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getFunctionName", null, "java.lang.String"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.functionName:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("allMembers",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getAllMembers", null, "java.util.Collection"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.allMembers:");
      t.printStackTrace();
    }

    try {
      pd = new PropertyDescriptor("name",
	  methodReferenceFor(atg.userdirectory.repository.RoleImpl.class, "getName", null, "java.lang.String"), 
	  null // setter method
        ); 
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      // Report the property descriptor using its property name as a well-known
      // attribute name, allowing for merging duplicate property entries
      map.put(pd.getName(), pd);
    }
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RoleImpl.name:");
      t.printStackTrace();
    }

    // Merge in any PropertyDescriptors declared in super classes, or declared
    // (as hidden) in super interfaces. Explicit property descriptors for this class
    // override same-named property descriptors from superclasses.
    // Also merge any PropertyAttribute values declared in super class BeanInfos
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(
      atg.userdirectory.repository.RoleImpl.class, beanInfo, map);
  }

  /**
   * Gets the bean's <code>BeanDescriptor</code>s.
   * 
   * @return BeanDescriptor describing the editable
   * properties of this bean.  May return null if the
   * information should be obtained by automatic analysis.
   */
  public BeanDescriptor getBeanDescriptor() {
    // The first call builds the descriptor and caches it in the shared static field, and later
    // calls return the cached value. Setting it back to null through the setter makes the next
    // call rebuild it.
    if (beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * This replaces the shared descriptor for every instance. A null value makes the next
   * getBeanDescriptor call regenerate it.
   */
  public void setBeanDescriptor(BeanDescriptor b) {
    beanDescriptor = b;
  }
  
  /**
   * Gets the bean's <code>EventSetDescriptor</code>s.
   * 
   * @return An array of EventSetDescriptors describing the kinds of 
   * events fired by this bean.  May return null if the information
   * should be obtained by automatic analysis.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // The array is generated once on first request and then cached statically.
    if (eventSetDescriptors == null) generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  /**
   * This overwrites the shared array. A null value causes regeneration on the next get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] e) {
    eventSetDescriptors = e;
  }

  /**
   * Gets the bean's <code>MethodDescriptor</code>s.
   * 
   * @return An array of MethodDescriptors describing the methods 
   * implemented by this bean.  May return null if the information
   * should be obtained by automatic analysis.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // The method descriptors are generated on first request. Any entry whose lookup failed is
    // simply absent from the result.
    if (methodDescriptors == null) generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * This overwrites the shared array for all instances. A null value triggers regeneration on the
   * next get.
   */
  public void setMethodDescriptors(MethodDescriptor[] m) {
    methodDescriptors = m;
  }
  
  /**
   * Gets the bean's <code>PropertyDescriptor</code>s.
   * 
   * @return An array of PropertyDescriptors describing the editable
   * properties supported by this bean.  May return null if the
   * information should be obtained by automatic analysis.
   * <P>
   * If a property is indexed, then its entry in the result array will
   * belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor. 
   * A client of getPropertyDescriptors can use "instanceof" to check
   * if a given PropertyDescriptor is an IndexedPropertyDescriptor.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The property descriptors are generated on first request and cached statically. Entries that
    // failed to build are absent from the result.
    if (propertyDescriptors == null) generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * This overwrites the shared array for all instances. A null value triggers regeneration on the
   * next get.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] p) {
    propertyDescriptors = p;
  }
}
