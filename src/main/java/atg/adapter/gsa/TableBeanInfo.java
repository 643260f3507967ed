/*
 * Supplies JavaBeans introspection metadata for the Table class: a bean descriptor, event set
 * descriptors, method descriptors and property descriptors. Each public getter builds its array on
 * first use through a private generate method and keeps it in a static field, so every instance
 * shares one cached copy; the matching setter replaces that copy. Generation first loads a
 * resource bundle that holds the short descriptions. It then builds one descriptor per Table
 * member inside its own try block, collects them in a map keyed by method signature or property
 * name, and hands the map, Table.class and a shared instance of this class to an inherited merge
 * helper. A descriptor whose method cannot be resolved, or whose description key is missing, is
 * reported on standard error and left out, while the others are still built.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo and relies on its methodReferenceFor, methodSignature and
 * mergeSuperclass helpers. This class only decides which Table members get descriptors, which
 * expert and hidden flags they carry, and which bundle keys supply their texts.
 */
public class TableBeanInfo extends GeneratedBeanInfo {

  /**
   * Does no set-up: all descriptor data is built lazily by the getters and stored in static
   * fields, so creating an instance is cheap and every instance sees the same arrays.
   */
  public TableBeanInfo() {
  }




  public static String beanInfoGeneratorVersion = "$Id$";


  /**
   * Initialize the Resource bundle
   */
  private static synchronized ResourceBundle  _initResourceBundle() {
    // Loads the bundle only while the cached field is still null, so later calls cost one field
    // check; being static and synchronized, concurrent first calls load it once. If
    // ResourceBundle.getBundle finds no such bundle it throws MissingResourceException, the field
    // stays null, and the next call tries again.
    if (mResourceBundle == null) {
      mResourceBundle = 
	ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }
    return mResourceBundle;
  }

  
  /**
   * Get the shared BeanInfo instance, initializing the resource bundle first.
   * @return the shared TableBeanInfo
   */
  private TableBeanInfo getTableBeanInfo(){
    // Runs before anything else because the generate methods read mResourceBundle directly. This
    // call sits outside the per-descriptor try blocks, so a missing bundle makes the whole
    // generate method, and the public getter that called it, throw instead of returning a partial
    // result.
    _initResourceBundle();
    // The shared instance is created once and then reused. It is the target handed to the merge
    // helpers and to setBeanDescriptor, while the descriptors themselves end up in static fields
    // no matter which instance asked for them.
    if (mBeanInfo == null)
      mBeanInfo = new TableBeanInfo();
    return mBeanInfo;
  }


/**
 * Generate the Bean Descriptor of the Component. 
*/

private void generateBeanDescriptorData() {
    
    // Fetching the shared instance also loads the resource bundle. The bundle is not read here,
    // but a missing bundle still makes this method throw before the descriptor exists.
    TableBeanInfo targetBeanInfo = getTableBeanInfo();


    // Assigns the static cache directly, which is the field getBeanDescriptor checks for null. The
    // BeanDescriptor is created for Table with no customizer class.
    beanDescriptor = new BeanDescriptor(Table.class);
    // Because beanDescriptor is static, going through the shared instance's setter writes the same
    // field again. The merge call that follows then works on that instance.
    targetBeanInfo.setBeanDescriptor(beanDescriptor);
    // Merge in any attributes defined in superclass BeanInfo's.
    mergeSuperclassAttributeBeanInfos(Table.class,targetBeanInfo);
  }
  
  
  /**
 * Generate the Event Set Descriptor of the Component. 
*/

private void generateEventSetDescriptorData() {
    
    // Event sets get no descriptors of their own here, so the shared instance is needed only as
    // the target of the merge helper.
    TableBeanInfo targetBeanInfo = getTableBeanInfo();


    // Left empty: no event set descriptors are created for Table itself, so only what the merge
    // helper produces can reach the cached array.
    ConcurrentHashMap targetEventSetDescriptors = new ConcurrentHashMap();
    
    // The merged array becomes the static cache. If the helper returns null,
    // getEventSetDescriptors calls this method again on its next call.
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(Table.class, targetBeanInfo,
				       targetEventSetDescriptors);
  }
 
  
  /**
 * Generate the Method Descriptor of the Component. 
*/

private void generateMethodDescriptorData() {
    
    // Loads the bundle before any block below calls mResourceBundle.getString. Without this call
    // each getString would throw NullPointerException, the surrounding catch would swallow it, and
    // every descriptor that needs a text would be skipped.
    TableBeanInfo targetBeanInfo = getTableBeanInfo();


    // Keyed by the string that methodSignature builds from each reflected Method, so overloads
    // such as the three logError forms are stored under separate keys. A repeated key would leave
    // only the later entry. ConcurrentHashMap rejects null keys and values with
    // NullPointerException, which the surrounding catch treats as a failed descriptor.
    ConcurrentHashMap targetMethodDescriptors = new ConcurrentHashMap();
    
    // Create method descriptors, storing them in a 
    // hash table keyed by descriptors' signatures.

    // Create a descriptor for setId(int).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pId
	new ParameterDescriptor()
      };

      // The array position, not the name, ties this ParameterDescriptor to the first argument of
      // setId. The name is only the label that tools show.
      params[0].setName("pId");
	
      // getString throws MissingResourceException when the key is absent. That happens inside the
      // try, so the whole setId descriptor is dropped and reported, not just its text.
      params[0].setShortDescription(mResourceBundle.getString("Table.setId.param0.shortDescription"));
	
      // The String array gives the parameter types by name, here the bare primitive int, which
      // picks the setId form with one int argument. The null fourth argument gives no return type,
      // while the property blocks below name one there.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setId",
						new String[] { "int" }, null),
			    params);
      // Neither expert nor hidden, so setId is offered to builder tools as an ordinary operation.
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // Read after the descriptor is built but before it is stored, so a missing method-level key
      // drops the descriptor just as a missing parameter key does.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setId.shortDescription"));
	
      // Stored only after every call above has succeeded, so a failure at any step leaves no
      // half-built descriptor in the map.
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      // Failures are printed with the member name and a stack trace and then swallowed. Generation
      // goes on with the next block, and the final array simply lacks this descriptor.
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setId:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getId().
    try {
      
      // Like every no-argument method in this file, it passes null for the parameter types and
      // builds the MethodDescriptor without a ParameterDescriptor array.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getId",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // getId and setId read separate keys. The id property built further down reads a third key,
      // Table.id.shortDescription, so all three entries must exist in the bundle.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.getId.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getId:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setItemDescriptor(atg.adapter.gsa.GSAItemDescriptor).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pItemDescriptor
	new ParameterDescriptor()
      };

      // The same key pattern applies throughout: class name, method name, param plus the
      // zero-based index, then shortDescription. Here that gives
      // Table.setItemDescriptor.param0.shortDescription.
      params[0].setName("pItemDescriptor");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setItemDescriptor.param0.shortDescription"));
	
      // Non-primitive types are given by their fully qualified name,
      // atg.adapter.gsa.GSAItemDescriptor, while primitives such as int and boolean are given
      // bare.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setItemDescriptor",
						new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setItemDescriptor.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setItemDescriptor:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getItemDescriptor().
    try {
      
      // This getter and the setter above also back the itemDescriptor property built later. The
      // method map and the property map are filled independently, so editing one block does not
      // change the other.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getItemDescriptor",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // Every visible method in this file reads a method-level text like this one; a hidden method
      // may skip it.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.getItemDescriptor.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getItemDescriptor:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setName(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pName
	new ParameterDescriptor()
      };

      // The name pName is also used by getPropertyDescriptor(String) further down. Names only have
      // to be distinct within one method's own parameter list.
      params[0].setName("pName");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setName.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setName",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setName.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getName().
    try {
      
      // The name given here must match Table's method exactly. Renaming getName in Table without
      // changing this string makes resolution fail, and the descriptor is reported and left out.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getName",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // ResourceBundle.getBundle with no locale argument uses the default locale, so the text
      // shown comes from the GsaBeanInfoResources variant for that locale or its fallbacks.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.getName.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setAssetVersionColumnName(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pAssetVersionColumnName
	new ParameterDescriptor()
      };

      // No short description is set for this parameter, so no bundle key is read for it. A missing
      // parameter text therefore cannot drop this descriptor; only the method key read below can.
      params[0].setName("pAssetVersionColumnName");
	
      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setAssetVersionColumnName",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // This is the only bundle read in this block. If
      // Table.setAssetVersionColumnName.shortDescription is absent, the descriptor is lost.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setAssetVersionColumnName.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setAssetVersionColumnName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getAssetVersionColumnName().
    try {
      
      // Visible with its own text. The assetVersionColumnName property further down pairs this
      // getter with the setter above.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getAssetVersionColumnName",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.getAssetVersionColumnName.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getAssetVersionColumnName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getBaseName().
    try {
      
      // getBaseName gets neither a parameter nor a description text, so this block reads nothing
      // from the bundle and can fail only if the method cannot be resolved.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getBaseName",
						null, null));
      methodDesc.setExpert(false);
      // Hidden, and unlike the visible entries it carries no short description. The baseName
      // property descriptor later is hidden as well.
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getBaseName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setPrimaryTable(boolean).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pPrimaryTable
	new ParameterDescriptor()
      };

      // The bare type name boolean selects the primitive parameter type, not java.lang.Boolean.
      params[0].setName("pPrimaryTable");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setPrimaryTable.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setPrimaryTable",
						new String[] { "boolean" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setPrimaryTable.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setPrimaryTable:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isPrimaryTable().
    try {
      
      // Boolean getters use the is prefix. The descriptor is built from that exact string, so a
      // rename of isPrimaryTable in Table must be repeated here.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isPrimaryTable",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.isPrimaryTable.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isPrimaryTable:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setMultiTable(boolean).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMultiTable
	new ParameterDescriptor()
      };

      // Pairs with isMultiTable below. The two get separate flags here, independent of the
      // multiTable property descriptor.
      params[0].setName("pMultiTable");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setMultiTable.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setMultiTable",
						new String[] { "boolean" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setMultiTable.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setMultiTable:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isMultiTable().
    try {
      
      // Hidden as a method even though setMultiTable above is visible. The multiTable property
      // that pairs the two is visible, because property and method flags are set separately.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isMultiTable",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isMultiTable:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isAuxiliaryTable().
    try {
      
      // A visible method with no setter counterpart in this file. The auxiliaryTable property
      // built later is therefore created with a null writer, which makes it read-only.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isAuxiliaryTable",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.isAuxiliaryTable.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isAuxiliaryTable:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getMultiType().
    try {
      
      // This block passes no return type, while the multiType property block further down names
      // java.lang.Class as the getter's return type.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getMultiType",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.getMultiType.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getMultiType:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setItemDescriptors(java.util.Set).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pItemDescriptors
	new ParameterDescriptor()
      };

      // Reads a text for its parameter, Table.setItemDescriptors.param0.shortDescription, but none
      // for the method itself.
      params[0].setName("pItemDescriptors");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setItemDescriptors.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setItemDescriptors",
						new String[] { "java.util.Set" }, null),
			    params);
      methodDesc.setExpert(false);
      // Hidden, so no method-level text is fetched. The parameter text above is still required,
      // and its absence would drop this descriptor.
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setItemDescriptors:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getItemDescriptors().
    try {
      
      // The plural getter, distinct from getItemDescriptor. The itemDescriptors property below
      // gives its return type as java.util.Set.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getItemDescriptors",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.getItemDescriptors.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getItemDescriptors:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getPropertyDescriptors().
    try {
      
      // This is Table's own getPropertyDescriptors, resolved against Table.class. It is not the
      // BeanInfo getter of the same name in this class.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getPropertyDescriptors",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getPropertyDescriptors:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getPropertyDescriptor(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pName
	new ParameterDescriptor()
      };

      // The hidden lookup by String argument has no texts, so only a failed method resolution or a
      // failure inside the helpers can make it drop out.
      params[0].setName("pName");
	
      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getPropertyDescriptor",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getPropertyDescriptor:");
      t.printStackTrace();
    }

	

    // Create a descriptor for addPropertyDescriptor(atg.adapter.gsa.GSAPropertyDescriptor).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pDescriptor
	new ParameterDescriptor()
      };

      // No parameter or method text is read, so this block never touches the bundle.
      params[0].setName("pDescriptor");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "addPropertyDescriptor",
						new String[] { "atg.adapter.gsa.GSAPropertyDescriptor" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.addPropertyDescriptor:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setIdColumnNames(java.lang.String[]).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pIdColumnNames
	new ParameterDescriptor()
      };

      // Array types are written in source form with brackets, java.lang.String[], both here and in
      // the idColumnNames property block.
      params[0].setName("pIdColumnNames");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setIdColumnNames.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setIdColumnNames",
						new String[] { "java.lang.String[]" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setIdColumnNames.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setIdColumnNames:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getIdColumnNames().
    try {
      
      // Hidden as a method, while the idColumnNames property that uses it as its reader is
      // visible.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getIdColumnNames",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getIdColumnNames:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getColumnNames().
    try {
      
      // Hidden and without texts. The columnNames property later gets this getter and a null
      // writer, so that property is read-only too.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getColumnNames",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getColumnNames:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getIdColumnNamesNoVersion().
    try {
      
      // Text-free and hidden, matching the idColumnNamesNoVersion property descriptor further
      // down, which is also read-only and hidden.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getIdColumnNamesNoVersion",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getIdColumnNamesNoVersion:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getIdColumnCount().
    try {
      
      // One of the few visible getters without a setter. idColumnCount later appears as a visible
      // read-only int property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getIdColumnCount",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // A missing key drops only this method descriptor. The idColumnCount property reads its own
      // key, Table.idColumnCount.shortDescription, in a separate block.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.getIdColumnCount.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getIdColumnCount:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setMultiColumnName(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMultiColumnName
	new ParameterDescriptor()
      };

      // Named pMultiColumnName; its text key follows the param0 pattern shown for the other
      // single-argument setters.
      params[0].setName("pMultiColumnName");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setMultiColumnName.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setMultiColumnName",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setMultiColumnName.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setMultiColumnName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getMultiColumnName().
    try {
      
      // Hidden as a method, while the multiColumnName property that reads through it is visible.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getMultiColumnName",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getMultiColumnName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setInherited(boolean).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pInherited
	new ParameterDescriptor()
      };

      // A setter that reads both a parameter text and a method text, so either missing key removes
      // it.
      params[0].setName("pInherited");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setInherited.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setInherited",
						new String[] { "boolean" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setInherited.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setInherited:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isInherited().
    try {
      
      // Hidden getter paired with the visible setter above through the visible inherited property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isInherited",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isInherited:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setIdProperty(atg.adapter.gsa.GSAPropertyDescriptor).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pIdProperty
	new ParameterDescriptor()
      };

      // The parameter type is given fully qualified, atg.adapter.gsa.GSAPropertyDescriptor, the
      // same name the idProperty property block later uses for both reader and writer.
      params[0].setName("pIdProperty");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setIdProperty.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setIdProperty",
						new String[] { "atg.adapter.gsa.GSAPropertyDescriptor" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setIdProperty.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setIdProperty:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getIdProperty().
    try {
      
      // Hidden, without text. The idProperty property built later is visible.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getIdProperty",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getIdProperty:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getTableSQLInsertExtension().
    try {
      
      // Hidden and text-free; the tableSQLInsertExtension property descriptor that uses this
      // getter is hidden too.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getTableSQLInsertExtension",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getTableSQLInsertExtension:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setTableSQLInsertExtension(atg.adapter.gsa.TableSQLInsertExtension).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pTableSQLInsertExtension
	new ParameterDescriptor()
      };

      // Neither the parameter nor the method gets a text, so this hidden setter depends only on
      // method resolution.
      params[0].setName("pTableSQLInsertExtension");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setTableSQLInsertExtension",
						new String[] { "atg.adapter.gsa.TableSQLInsertExtension" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setTableSQLInsertExtension:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getTableSQLUpdateExtension().
    try {
      
      // Same pattern as the insert extension getter: hidden and read from no bundle key.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getTableSQLUpdateExtension",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getTableSQLUpdateExtension:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setTableSQLUpdateExtension(atg.adapter.gsa.TableSQLUpdateExtension).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pTableSQLUpdateExtension
	new ParameterDescriptor()
      };

      // The parameter type atg.adapter.gsa.TableSQLUpdateExtension must match Table's setter
      // exactly, or the block reports an error and the descriptor is left out.
      params[0].setName("pTableSQLUpdateExtension");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setTableSQLUpdateExtension",
						new String[] { "atg.adapter.gsa.TableSQLUpdateExtension" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setTableSQLUpdateExtension:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setMetaDataSchemaPattern(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMetaDataSchemaPattern
	new ParameterDescriptor()
      };

      // The parameter has a name but no text; only the method key below is read.
      params[0].setName("pMetaDataSchemaPattern");
	
      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setMetaDataSchemaPattern",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // Visible setter, so its method text is required even though its parameter has none.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setMetaDataSchemaPattern.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setMetaDataSchemaPattern:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getMetaDataSchemaPattern().
    try {
      
      // Hidden getter for a visible property: metaDataSchemaPattern later pairs it with the setter
      // above and is visible.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getMetaDataSchemaPattern",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getMetaDataSchemaPattern:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setMetaDataCatalogName(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMetaDataCatalogName
	new ParameterDescriptor()
      };

      // Same shape as the schema pattern setter: a named parameter without text.
      params[0].setName("pMetaDataCatalogName");
	
      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setMetaDataCatalogName",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // The single bundle lookup in this block; Table.setMetaDataCatalogName.shortDescription must
      // exist.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setMetaDataCatalogName.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setMetaDataCatalogName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getMetaDataCatalogName().
    try {
      
      // Hidden and text-free, reused as the reader of the metaDataCatalogName property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getMetaDataCatalogName",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getMetaDataCatalogName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setTablePrefix(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pTablePrefix
	new ParameterDescriptor()
      };

      // Parameter label pTablePrefix; only the method key below is looked up.
      params[0].setName("pTablePrefix");
	
      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setTablePrefix",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // Missing this key removes setTablePrefix from the method list but leaves the tablePrefix
      // property unaffected, since that block reads Table.tablePrefix.shortDescription.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setTablePrefix.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setTablePrefix:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getTablePrefix().
    try {
      
      // Hidden as a method, while the tablePrefix property remains visible.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getTablePrefix",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getTablePrefix:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setMetaDataSynonymTableName(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMetaDataSynonymTableName
	new ParameterDescriptor()
      };

      // The parameter is labelled but has no text; the method text is read below.
      params[0].setName("pMetaDataSynonymTableName");
	
      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setMetaDataSynonymTableName",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      // The key Table.setMetaDataSynonymTableName.shortDescription is required for this descriptor
      // to be kept.
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setMetaDataSynonymTableName.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setMetaDataSynonymTableName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getMetaDataSynonymTableName().
    try {
      
      // Hidden getter; the metaDataSynonymTableName property pairs it with the setter above.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getMetaDataSynonymTableName",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getMetaDataSynonymTableName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for collectColumnsForName(atg.adapter.gsa.TableColumns).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pColumns
	new ParameterDescriptor()
      };

      // The single parameter of type atg.adapter.gsa.TableColumns is labelled pColumns. The block
      // is hidden and reads no texts.
      params[0].setName("pColumns");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "collectColumnsForName",
						new String[] { "atg.adapter.gsa.TableColumns" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.collectColumnsForName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for generateSQL(atg.adapter.gsa.OutputSQLContext, atg.adapter.gsa.DatabaseTableInfo).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pSQLContext
	new ParameterDescriptor(),
	
	// Argument pDatabaseTableInfo
	new ParameterDescriptor()
      };

      // Two-argument methods fill the array in argument order. Index zero must correspond to the
      // first type name given to methodReferenceFor, and index one to the second.
      params[0].setName("pSQLContext");

	

      // pDatabaseTableInfo labels the second argument, matching atg.adapter.gsa.DatabaseTableInfo
      // in the type list below.
      params[1].setName("pDatabaseTableInfo");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "generateSQL",
						new String[] { "atg.adapter.gsa.OutputSQLContext", "atg.adapter.gsa.DatabaseTableInfo" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.generateSQL:");
      t.printStackTrace();
    }

	

    // Create a descriptor for generateSQL(atg.adapter.gsa.OutputSQLContext, java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pSQLContext
	new ParameterDescriptor(),
	
	// Argument pDatabaseName
	new ParameterDescriptor()
      };

      // The second generateSQL overload differs only in its second type, java.lang.String. As the
      // map is keyed by signature, it is stored under its own key beside the first.
      params[0].setName("pSQLContext");

	

      // pDatabaseName labels the String argument of this overload.
      params[1].setName("pDatabaseName");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "generateSQL",
						new String[] { "atg.adapter.gsa.OutputSQLContext", "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      // Both generateSQL blocks print the same message, so only the stack trace shows which
      // overload failed.
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.generateSQL:");
      t.printStackTrace();
    }

	

    // Create a descriptor for generateDropCommand(atg.adapter.gsa.OutputSQLContext, atg.adapter.gsa.DatabaseTableInfo).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pSQLContext
	new ParameterDescriptor(),
	
	// Argument pDatabaseTableInfo
	new ParameterDescriptor()
      };

      // Same parameter layout as the first generateSQL overload: an OutputSQLContext followed by a
      // DatabaseTableInfo.
      params[0].setName("pSQLContext");

	

      params[1].setName("pDatabaseTableInfo");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "generateDropCommand",
						new String[] { "atg.adapter.gsa.OutputSQLContext", "atg.adapter.gsa.DatabaseTableInfo" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.generateDropCommand:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getErrorCode().
    try {
      
      // Hidden and text-free; also the reader of the hidden read-only errorCode property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getErrorCode",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getErrorCode:");
      t.printStackTrace();
    }

	

    // Create a descriptor for delete(atg.adapter.gsa.GSAId, java.sql.Connection).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pItemId
	new ParameterDescriptor(),
	
	// Argument pConnection
	new ParameterDescriptor()
      };

      // pItemId has a name only. In this block just the second parameter gets a text.
      params[0].setName("pItemId");

	

      params[1].setName("pConnection");
	
      // Index one in the key, Table.delete.param1.shortDescription, refers to pConnection, the
      // second argument.
      params[1].setShortDescription(mResourceBundle.getString("Table.delete.param1.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "delete",
						new String[] { "atg.adapter.gsa.GSAId", "java.sql.Connection" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.delete:");
      t.printStackTrace();
    }

	

    // Create a descriptor for insert(atg.adapter.gsa.GSAId, java.util.Map, java.sql.Connection).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pItemId
	new ParameterDescriptor(),
	
	// Argument pValues
	new ParameterDescriptor(),
	
	// Argument pConnection
	new ParameterDescriptor()
      };

      // For three-argument methods all three texts are read, and any one missing key drops the
      // whole insert descriptor.
      params[0].setName("pItemId");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.insert.param0.shortDescription"));
	

      params[1].setName("pValues");
	
      params[1].setShortDescription(mResourceBundle.getString("Table.insert.param1.shortDescription"));
	

      params[2].setName("pConnection");
	
      // Example of the key pattern: the third argument has index 2, giving
      // Table.insert.param2.shortDescription.
      params[2].setShortDescription(mResourceBundle.getString("Table.insert.param2.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "insert",
						new String[] { "atg.adapter.gsa.GSAId", "java.util.Map", "java.sql.Connection" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.insert:");
      t.printStackTrace();
    }

	

    // Create a descriptor for update(atg.adapter.gsa.GSAId, java.util.Map, java.sql.Connection).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pItemId
	new ParameterDescriptor(),
	
	// Argument pValues
	new ParameterDescriptor(),
	
	// Argument pConnection
	new ParameterDescriptor()
      };

      // Mirrors insert with Table.update keys, with the same three parameter types in the same
      // order.
      params[0].setName("pItemId");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.update.param0.shortDescription"));
	

      params[1].setName("pValues");
	
      params[1].setShortDescription(mResourceBundle.getString("Table.update.param1.shortDescription"));
	

      params[2].setName("pConnection");
	
      // Hidden despite carrying parameter texts, so the texts are only visible to tools that show
      // hidden methods.
      params[2].setShortDescription(mResourceBundle.getString("Table.update.param2.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "update",
						new String[] { "atg.adapter.gsa.GSAId", "java.util.Map", "java.sql.Connection" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.update:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getColumnDatabaseTypeName(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pColumnName
	new ParameterDescriptor()
      };

      // Hidden, yet its parameter text is still read, so
      // Table.getColumnDatabaseTypeName.param0.shortDescription must exist for it to be kept.
      params[0].setName("pColumnName");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.getColumnDatabaseTypeName.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getColumnDatabaseTypeName",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getColumnDatabaseTypeName:");
      t.printStackTrace();
    }

	

    // Create a descriptor for hasColumnWithDatabaseType(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pTypeName
	new ParameterDescriptor()
      };

      // Like the method above: hidden, with a required parameter text and no method text.
      params[0].setName("pTypeName");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.hasColumnWithDatabaseType.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "hasColumnWithDatabaseType",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.hasColumnWithDatabaseType:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setReadOnly(boolean).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pReadOnly
	new ParameterDescriptor()
      };

      // Visible setter with both texts; the readOnly property later pairs it with isReadOnly.
      params[0].setName("pReadOnly");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setReadOnly.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setReadOnly",
						new String[] { "boolean" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setReadOnly.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setReadOnly:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isReadOnly().
    try {
      
      // Hidden getter, while the readOnly property that uses it is visible.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isReadOnly",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isReadOnly:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isReadOnlyForDeletes().
    try {
      
      // Hidden getter; it is also the reader of the readOnlyForDeletes property further down.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isReadOnlyForDeletes",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isReadOnlyForDeletes:");
      t.printStackTrace();
    }

	

    // Create a descriptor for setTruncatable(boolean).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pTruncatable
	new ParameterDescriptor()
      };

      // Visible setter with both texts, paired later with isTruncatable in the truncatable
      // property.
      params[0].setName("pTruncatable");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.setTruncatable.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "setTruncatable",
						new String[] { "boolean" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      
      methodDesc.setShortDescription(mResourceBundle.getString("Table.setTruncatable.shortDescription"));
	
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.setTruncatable:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isTruncatable().
    try {
      
      // Hidden getter, while the truncatable property stays visible.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isTruncatable",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isTruncatable:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isLoggingError().
    try {
      
      // The logging checks and log methods from here on are all hidden, and some still read
      // parameter texts.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isLoggingError",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isLoggingError:");
      t.printStackTrace();
    }

	

    // Create a descriptor for logError(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsg
	new ParameterDescriptor()
      };

      params[0].setName("pMsg");
	
      // Overloaded methods put the parameter list into the key, as in logError(pMsg), so the texts
      // of each overload are looked up separately.
      params[0].setShortDescription(mResourceBundle.getString("Table.logError(pMsg).param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "logError",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.logError:");
      t.printStackTrace();
    }

	

    // Create a descriptor for logError(java.lang.String, java.lang.Throwable).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsg
	new ParameterDescriptor(),
	
	// Argument pThrowable
	new ParameterDescriptor()
      };

      // Second logError overload, which takes a message and a Throwable.
      params[0].setName("pMsg");
	
      // The key for the two-argument overload lists both parameter names,
      // logError(pMsg,pThrowable), then the index.
      params[0].setShortDescription(mResourceBundle.getString("Table.logError(pMsg,pThrowable).param0.shortDescription"));
	

      params[1].setName("pThrowable");
	
      params[1].setShortDescription(mResourceBundle.getString("Table.logError(pMsg,pThrowable).param1.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "logError",
						new String[] { "java.lang.String", "java.lang.Throwable" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.logError:");
      // All three logError blocks print the same message, so only the stack trace tells which
      // overload failed.
      t.printStackTrace();
    }

	

    // Create a descriptor for logError(java.lang.Throwable).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pThrowable
	new ParameterDescriptor()
      };

      // Third overload, Throwable only; its key uses logError(pThrowable).
      params[0].setName("pThrowable");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.logError(pThrowable).param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "logError",
						new String[] { "java.lang.Throwable" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.logError:");
      t.printStackTrace();
    }

	

    // Create a descriptor for error(java.lang.Throwable).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pThrowable
	new ParameterDescriptor()
      };

      // error takes one Throwable. It has no texts, so this block does not read the bundle.
      params[0].setName("pThrowable");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "error",
						new String[] { "java.lang.Throwable" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.error:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isLoggingWarning().
    try {
      
      // Hidden and text-free; the reader of the hidden read-only loggingWarning property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isLoggingWarning",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isLoggingWarning:");
      t.printStackTrace();
    }

	

    // Create a descriptor for logWarning(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsg
	new ParameterDescriptor()
      };

      params[0].setName("pMsg");
	
      // Same key scheme as logError: the parameter list logWarning(pMsg) keeps this overload's
      // text apart from the others.
      params[0].setShortDescription(mResourceBundle.getString("Table.logWarning(pMsg).param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "logWarning",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.logWarning:");
      t.printStackTrace();
    }

	

    // Create a descriptor for logWarning(java.lang.String, java.lang.Throwable).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsg
	new ParameterDescriptor(),
	
	// Argument pThrowable
	new ParameterDescriptor()
      };

      // Second logWarning overload with a message and a Throwable; both parameters read texts.
      params[0].setName("pMsg");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.logWarning(pMsg,pThrowable).param0.shortDescription"));
	

      params[1].setName("pThrowable");
	
      params[1].setShortDescription(mResourceBundle.getString("Table.logWarning(pMsg,pThrowable).param1.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "logWarning",
						new String[] { "java.lang.String", "java.lang.Throwable" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.logWarning:");
      t.printStackTrace();
    }

	

    // Create a descriptor for logWarning(java.lang.Throwable).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pThrowable
	new ParameterDescriptor()
      };

      // Third logWarning overload; its single text key is logWarning(pThrowable).param0.
      params[0].setName("pThrowable");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.logWarning(pThrowable).param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "logWarning",
						new String[] { "java.lang.Throwable" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.logWarning:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isLoggingDebug().
    try {
      
      // Hidden reader of the loggingDebug property; no texts.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isLoggingDebug",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isLoggingDebug:");
      t.printStackTrace();
    }

	

    // Create a descriptor for logDebug(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsg
	new ParameterDescriptor()
      };

      params[0].setName("pMsg");
	
      // logDebug has one form here, and its key carries no parameter list:
      // Table.logDebug.param0.shortDescription.
      params[0].setShortDescription(mResourceBundle.getString("Table.logDebug.param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "logDebug",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.logDebug:");
      t.printStackTrace();
    }

	

    // Create a descriptor for debug(java.lang.String, int).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsg
	new ParameterDescriptor(),
	
	// Argument pLevel
	new ParameterDescriptor()
      };

      // debug takes a String and an int. The two parameters are labelled but have no texts.
      params[0].setName("pMsg");

	

      params[1].setName("pLevel");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "debug",
						new String[] { "java.lang.String", "int" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.debug:");
      t.printStackTrace();
    }

	

    // Create a descriptor for format(java.lang.String, java.lang.Object[]).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsgKey
	new ParameterDescriptor(),
	
	// Argument pArgs
	new ParameterDescriptor()
      };

      // First of three format overloads, taking a key and an Object array; both of its parameters
      // read texts.
      params[0].setName("pMsgKey");
	
      // The key includes format(pMsgKey,pArgs) so that this overload's texts are separate from the
      // other forms.
      params[0].setShortDescription(mResourceBundle.getString("Table.format(pMsgKey,pArgs).param0.shortDescription"));
	

      params[1].setName("pArgs");
	
      params[1].setShortDescription(mResourceBundle.getString("Table.format(pMsgKey,pArgs).param1.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "format",
						new String[] { "java.lang.String", "java.lang.Object[]" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.format:");
      t.printStackTrace();
    }

	

    // Create a descriptor for format(java.lang.String).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsgKey
	new ParameterDescriptor()
      };

      // Single-argument format; no texts, so no bundle access.
      params[0].setName("pMsgKey");
	
      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "format",
						new String[] { "java.lang.String" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.format:");
      t.printStackTrace();
    }

	

    // Create a descriptor for format(java.lang.String, java.lang.Object).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pMsgKey
	new ParameterDescriptor(),
	
	// Argument pArg
	new ParameterDescriptor()
      };

      // format with a single Object argument; the type list String, Object sets it apart from the
      // Object[] overload.
      params[0].setName("pMsgKey");

	

      params[1].setName("pArg");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "format",
						new String[] { "java.lang.String", "java.lang.Object" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.format:");
      t.printStackTrace();
    }

	

    // Create a descriptor for compareTo(java.lang.Object).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pOther
	new ParameterDescriptor()
      };

      // compareTo with an Object argument, the first of two overloads.
      params[0].setName("pOther");
	
      // This key, Table.compareTo(pOther).param0.shortDescription, is also read by the Table-typed
      // overload below, so one bundle entry serves both.
      params[0].setShortDescription(mResourceBundle.getString("Table.compareTo(pOther).param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "compareTo",
						new String[] { "java.lang.Object" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.compareTo:");
      t.printStackTrace();
    }

	

    // Create a descriptor for compareTo(atg.adapter.gsa.Table).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pOther
	new ParameterDescriptor()
      };

      // The second compareTo takes atg.adapter.gsa.Table and is stored under its own signature
      // key.
      params[0].setName("pOther");
	
      params[0].setShortDescription(mResourceBundle.getString("Table.compareTo(pOther).param0.shortDescription"));
	
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "compareTo",
						new String[] { "atg.adapter.gsa.Table" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.compareTo:");
      t.printStackTrace();
    }

	

    // Create a descriptor for clone().
    try {
      
      // Methods named like those of java.lang.Object are also resolved against Table.class and
      // described here, all hidden and without texts.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "clone",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.clone:");
      t.printStackTrace();
    }

	

    // Create a descriptor for hashCode().
    try {
      
      // Hidden, no parameters, no texts.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "hashCode",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.hashCode:");
      t.printStackTrace();
    }

	

    // Create a descriptor for equals(java.lang.Object).
    try {
      // Create the parameter descriptors.
      ParameterDescriptor[] params = {

	
	// Argument pOther
	new ParameterDescriptor()
      };

      // equals takes java.lang.Object; its parameter is labelled pOther without a text.
      params[0].setName("pOther");

      
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "equals",
						new String[] { "java.lang.Object" }, null),
			    params);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.equals:");
      t.printStackTrace();
    }

	

    // Create a descriptor for toString().
    try {
      
      // Hidden and text-free like the other Object-style methods.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "toString",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.toString:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getLocalizedResourceBundle().
    try {
      
      // Refers to Table's getLocalizedResourceBundle, not to this class's mResourceBundle; it also
      // backs the hidden localizedResourceBundle property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getLocalizedResourceBundle",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getLocalizedResourceBundle:");
      t.printStackTrace();
    }

	

    // Create a descriptor for getResourceBundle().
    try {
      
      // Table's own getResourceBundle; the reader of the hidden resourceBundle property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "getResourceBundle",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.getResourceBundle:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isAllPropertiesReadOnly().
    try {
      
      // Hidden reader for the read-only allPropertiesReadOnly property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isAllPropertiesReadOnly",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isAllPropertiesReadOnly:");
      t.printStackTrace();
    }

	

    // Create a descriptor for isAllPropertiesNonDeployable().
    try {
      
      // Hidden reader for the read-only allPropertiesNonDeployable property.
      MethodDescriptor methodDesc =
	new MethodDescriptor(methodReferenceFor(Table.class, "isAllPropertiesNonDeployable",
						null, null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      
      targetMethodDescriptors.put(methodSignature(methodDesc.getMethod()), 
				  methodDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding method descriptor atg.adapter.gsa.Table.isAllPropertiesNonDeployable:");
      t.printStackTrace();
    }

	


    // Merges everything built above with superclass method descriptors, and the result becomes the
    // static cache. Descriptors skipped earlier stay absent until the cache is cleared with
    // setMethodDescriptors(null) and rebuilt on the next getMethodDescriptors call.
    methodDescriptors = mergeSuperclassMethodBeanInfos(Table.class, targetBeanInfo, targetMethodDescriptors);
  }
  
  
  /**
 * Generate the Property Descriptor of the Component. 
*/

private void generatePropertyDescriptorData() {
    
    // Loads mResourceBundle before the property blocks read texts from it. A missing bundle makes
    // this method throw before any property is built.
    TableBeanInfo targetBeanInfo = getTableBeanInfo();


    // Keyed by property name, so each name holds one descriptor and a second put under the same
    // name replaces the first.
    ConcurrentHashMap targetPropertyDescriptors = new ConcurrentHashMap();
    
    // Create property descriptors, storing them in a 
    // hash table keyed by descriptors' name.


    // Create a descriptor for localizedResourceBundle.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("localizedResourceBundle",
			       methodReferenceFor(Table.class,
						  "getLocalizedResourceBundle",
						  null,
						  "java.util.ResourceBundle"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // The null writer passed above makes localizedResourceBundle read-only. Not bound and not
      // constrained tells tools that changes fire no PropertyChangeEvent and cannot be vetoed.
      propDesc.setConstrained(false);
      // A null editor class leaves the editor choice to the standard lookup by property type, such
      // as through PropertyEditorManager.
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      // Hidden, so no short description is read for this property.
      propDesc.setHidden(true);
      
      // getName returns the name given to the constructor, so the entry is keyed by
      // localizedResourceBundle.
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.localizedResourceBundle:");
      t.printStackTrace();
    }
   
    // Create a descriptor for itemDescriptors.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("itemDescriptors",
			       methodReferenceFor(Table.class,
						  "getItemDescriptors",
						  null,
						  "java.util.Set"),
			       methodReferenceFor(Table.class,
					  "setItemDescriptors",
					  new String[]
					  {"java.util.Set"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Reader and writer are both given. The fourth argument names each method's return type:
      // java.util.Set for getItemDescriptors and void for setItemDescriptors.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      // Each visible property reads its text here. A missing key throws inside the try, and the
      // property is left out of the map.
      propDesc.setShortDescription(mResourceBundle.getString("Table.itemDescriptors.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.itemDescriptors:");
      t.printStackTrace();
    }

	
    // Create a descriptor for idColumnNames.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("idColumnNames",
			       methodReferenceFor(Table.class,
						  "getIdColumnNames",
						  null,
						  "java.lang.String[]"),
			       methodReferenceFor(Table.class,
					  "setIdColumnNames",
					  new String[]
					  {"java.lang.String[]"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Reader and writer both use String[]. java.beans.PropertyDescriptor throws
      // IntrospectionException when a reader and writer do not fit together, which would leave
      // idColumnNames out.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.idColumnNames.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.idColumnNames:");
      t.printStackTrace();
    }

	
    // Create a descriptor for columnNames.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("columnNames",
			       methodReferenceFor(Table.class,
						  "getColumnNames",
						  null,
						  "java.lang.String[]"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Hidden and read-only, since only getColumnNames is given as its reader.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.columnNames:");
      t.printStackTrace();
    }
   
    // Create a descriptor for multiTable.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("multiTable",
			       methodReferenceFor(Table.class,
						  "isMultiTable",
						  null,
						  "boolean"),
			       methodReferenceFor(Table.class,
					  "setMultiTable",
					  new String[]
					  {"boolean"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // isMultiTable serves as reader, the naming form used for boolean properties. This property
      // is visible even though the isMultiTable method descriptor is hidden.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      // The property-level key Table.multiTable.shortDescription is separate from the
      // setMultiTable method text.
      propDesc.setShortDescription(mResourceBundle.getString("Table.multiTable.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.multiTable:");
      t.printStackTrace();
    }

	
    // Create a descriptor for loggingDebug.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("loggingDebug",
			       methodReferenceFor(Table.class,
						  "isLoggingDebug",
						  null,
						  "boolean"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Read-only and hidden: a reader without a writer and no text.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.loggingDebug:");
      t.printStackTrace();
    }

	
    // Create a descriptor for metaDataSchemaPattern.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("metaDataSchemaPattern",
			       methodReferenceFor(Table.class,
						  "getMetaDataSchemaPattern",
						  null,
						  "java.lang.String"),
			       methodReferenceFor(Table.class,
					  "setMetaDataSchemaPattern",
					  new String[]
					  {"java.lang.String"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Paired with the getter and setter of the same stem; the String type is named for both.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      // Required for this visible property; missing it removes metaDataSchemaPattern from the
      // property array.
      propDesc.setShortDescription(mResourceBundle.getString("Table.metaDataSchemaPattern.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.metaDataSchemaPattern:");
      t.printStackTrace();
    }

	
    // Create a descriptor for multiType.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("multiType",
			       methodReferenceFor(Table.class,
						  "getMultiType",
						  null,
						  "java.lang.Class"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Typed java.lang.Class; visible but read-only, as no writer is given.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.multiType.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.multiType:");
      t.printStackTrace();
    }

	
    // Create a descriptor for baseName.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("baseName",
			       methodReferenceFor(Table.class,
						  "getBaseName",
						  null,
						  "java.lang.String"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Hidden read-only String property; this block does not read the bundle.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.baseName:");
      t.printStackTrace();
    }

	
    // Create a descriptor for errorCode.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("errorCode",
			       methodReferenceFor(Table.class,
						  "getErrorCode",
						  null,
						  "java.lang.String"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // errorCode is read-only and hidden, backed by the hidden getErrorCode method.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.errorCode:");
      t.printStackTrace();
    }

	
    // Create a descriptor for idProperty.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("idProperty",
			       methodReferenceFor(Table.class,
						  "getIdProperty",
						  null,
						  "atg.adapter.gsa.GSAPropertyDescriptor"),
			       methodReferenceFor(Table.class,
					  "setIdProperty",
					  new String[]
					  {"atg.adapter.gsa.GSAPropertyDescriptor"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Reader and writer share atg.adapter.gsa.GSAPropertyDescriptor as the property type.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      // Visible, so the text Table.idProperty.shortDescription is required.
      propDesc.setShortDescription(mResourceBundle.getString("Table.idProperty.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.idProperty:");
      t.printStackTrace();
    }

	
    // Create a descriptor for loggingError.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("loggingError",
			       methodReferenceFor(Table.class,
						  "isLoggingError",
						  null,
						  "boolean"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Hidden read-only boolean backed by isLoggingError.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.loggingError:");
      t.printStackTrace();
    }

	
    // Create a descriptor for metaDataCatalogName.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("metaDataCatalogName",
			       methodReferenceFor(Table.class,
						  "getMetaDataCatalogName",
						  null,
						  "java.lang.String"),
			       methodReferenceFor(Table.class,
					  "setMetaDataCatalogName",
					  new String[]
					  {"java.lang.String"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-write String property.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.metaDataCatalogName.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.metaDataCatalogName:");
      t.printStackTrace();
    }

	
    // Create a descriptor for itemDescriptor.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("itemDescriptor",
			       methodReferenceFor(Table.class,
						  "getItemDescriptor",
						  null,
						  "atg.adapter.gsa.GSAItemDescriptor"),
			       methodReferenceFor(Table.class,
					  "setItemDescriptor",
					  new String[]
					  {"atg.adapter.gsa.GSAItemDescriptor"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // The singular itemDescriptor is a separate map key from the plural itemDescriptors, so both
      // properties are kept.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.itemDescriptor.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.itemDescriptor:");
      t.printStackTrace();
    }

	
    // Create a descriptor for metaDataSynonymTableName.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("metaDataSynonymTableName",
			       methodReferenceFor(Table.class,
						  "getMetaDataSynonymTableName",
						  null,
						  "java.lang.String"),
			       methodReferenceFor(Table.class,
					  "setMetaDataSynonymTableName",
					  new String[]
					  {"java.lang.String"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Read-write String property built from the same getter and setter as the method descriptors
      // above.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.metaDataSynonymTableName.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.metaDataSynonymTableName:");
      t.printStackTrace();
    }

	
    // Create a descriptor for tablePrefix.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("tablePrefix",
			       methodReferenceFor(Table.class,
						  "getTablePrefix",
						  null,
						  "java.lang.String"),
			       methodReferenceFor(Table.class,
					  "setTablePrefix",
					  new String[]
					  {"java.lang.String"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-write property; its text key is separate from the method-level keys.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.tablePrefix.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.tablePrefix:");
      t.printStackTrace();
    }

	
    // Create a descriptor for id.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("id",
			       methodReferenceFor(Table.class,
						  "getId",
						  null,
						  "int"),
			       methodReferenceFor(Table.class,
					  "setId",
					  new String[]
					  {"int"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // The int type is named for both reader and writer. The setId writer returns void, as given
      // in the fourth argument.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.id.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.id:");
      t.printStackTrace();
    }

	
    // Create a descriptor for resourceBundle.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("resourceBundle",
			       methodReferenceFor(Table.class,
						  "getResourceBundle",
						  null,
						  "java.util.ResourceBundle"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Hidden read-only property for Table's getResourceBundle.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.resourceBundle:");
      t.printStackTrace();
    }

	
    // Create a descriptor for readOnlyForDeletes.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("readOnlyForDeletes",
			       methodReferenceFor(Table.class,
						  "isReadOnlyForDeletes",
						  null,
						  "boolean"),
			       methodReferenceFor(Table.class,
					  "setReadOnlyForDeletes",
					  new String[]
					  {"boolean"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // The writer setReadOnlyForDeletes is resolved here on its own; if it cannot be resolved,
      // the whole property is reported and left out.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      // Visible, so Table.readOnlyForDeletes.shortDescription must exist for the property to be
      // kept.
      propDesc.setShortDescription(mResourceBundle.getString("Table.readOnlyForDeletes.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.readOnlyForDeletes:");
      t.printStackTrace();
    }

	
    // Create a descriptor for readOnly.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("readOnly",
			       methodReferenceFor(Table.class,
						  "isReadOnly",
						  null,
						  "boolean"),
			       methodReferenceFor(Table.class,
					  "setReadOnly",
					  new String[]
					  {"boolean"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Read-write boolean pairing isReadOnly with setReadOnly.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.readOnly.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.readOnly:");
      t.printStackTrace();
    }

	
    // Create a descriptor for propertyDescriptors.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("propertyDescriptors",
			       methodReferenceFor(Table.class,
						  "getPropertyDescriptors",
						  null,
						  "atg.adapter.gsa.GSAPropertyDescriptor[]"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Typed as an array, atg.adapter.gsa.GSAPropertyDescriptor[]; hidden and read-only.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.propertyDescriptors:");
      t.printStackTrace();
    }

	
    // Create a descriptor for allPropertiesNonDeployable.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("allPropertiesNonDeployable",
			       methodReferenceFor(Table.class,
						  "isAllPropertiesNonDeployable",
						  null,
						  "boolean"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Hidden read-only boolean with no text.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.allPropertiesNonDeployable:");
      t.printStackTrace();
    }

	
    // Create a descriptor for tableSQLInsertExtension.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("tableSQLInsertExtension",
			       methodReferenceFor(Table.class,
						  "getTableSQLInsertExtension",
						  null,
						  "atg.adapter.gsa.TableSQLInsertExtension"),
			       methodReferenceFor(Table.class,
					  "setTableSQLInsertExtension",
					  new String[]
					  {"atg.adapter.gsa.TableSQLInsertExtension"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Read-write but hidden, so it has no text and no bundle access.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.tableSQLInsertExtension:");
      t.printStackTrace();
    }

	
    // Create a descriptor for idColumnNamesNoVersion.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("idColumnNamesNoVersion",
			       methodReferenceFor(Table.class,
						  "getIdColumnNamesNoVersion",
						  null,
						  "java.lang.String[]"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // String[] read-only property, hidden.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.idColumnNamesNoVersion:");
      t.printStackTrace();
    }

	
    // Create a descriptor for allPropertiesReadOnly.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("allPropertiesReadOnly",
			       methodReferenceFor(Table.class,
						  "isAllPropertiesReadOnly",
						  null,
						  "boolean"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Hidden read-only boolean, like allPropertiesNonDeployable.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.allPropertiesReadOnly:");
      t.printStackTrace();
    }

	
    // Create a descriptor for truncatable.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("truncatable",
			       methodReferenceFor(Table.class,
						  "isTruncatable",
						  null,
						  "boolean"),
			       methodReferenceFor(Table.class,
					  "setTruncatable",
					  new String[]
					  {"boolean"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-write boolean pairing isTruncatable with setTruncatable.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.truncatable.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.truncatable:");
      t.printStackTrace();
    }

	
    // Create a descriptor for idColumnCount.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("idColumnCount",
			       methodReferenceFor(Table.class,
						  "getIdColumnCount",
						  null,
						  "int"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-only int property; a reader alone is enough for the descriptor.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.idColumnCount.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.idColumnCount:");
      t.printStackTrace();
    }

	
    // Create a descriptor for assetVersionColumnName.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("assetVersionColumnName",
			       methodReferenceFor(Table.class,
						  "getAssetVersionColumnName",
						  null,
						  "java.lang.String"),
			       methodReferenceFor(Table.class,
					  "setAssetVersionColumnName",
					  new String[]
					  {"java.lang.String"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-write String property with its own text key.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.assetVersionColumnName.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.assetVersionColumnName:");
      t.printStackTrace();
    }

	
    // Create a descriptor for tableSQLUpdateExtension.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("tableSQLUpdateExtension",
			       methodReferenceFor(Table.class,
						  "getTableSQLUpdateExtension",
						  null,
						  "atg.adapter.gsa.TableSQLUpdateExtension"),
			       methodReferenceFor(Table.class,
					  "setTableSQLUpdateExtension",
					  new String[]
					  {"atg.adapter.gsa.TableSQLUpdateExtension"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Hidden read-write property typed atg.adapter.gsa.TableSQLUpdateExtension.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.tableSQLUpdateExtension:");
      t.printStackTrace();
    }

	
    // Create a descriptor for inherited.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("inherited",
			       methodReferenceFor(Table.class,
						  "isInherited",
						  null,
						  "boolean"),
			       methodReferenceFor(Table.class,
					  "setInherited",
					  new String[]
					  {"boolean"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-write boolean, although the isInherited method is hidden.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.inherited.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.inherited:");
      t.printStackTrace();
    }

	
    // Create a descriptor for auxiliaryTable.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("auxiliaryTable",
			       methodReferenceFor(Table.class,
						  "isAuxiliaryTable",
						  null,
						  "boolean"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-only boolean; it still reads a short description.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.auxiliaryTable.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.auxiliaryTable:");
      t.printStackTrace();
    }

	
    // Create a descriptor for multiColumnName.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("multiColumnName",
			       methodReferenceFor(Table.class,
						  "getMultiColumnName",
						  null,
						  "java.lang.String"),
			       methodReferenceFor(Table.class,
					  "setMultiColumnName",
					  new String[]
					  {"java.lang.String"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-write String property over getMultiColumnName and setMultiColumnName.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.multiColumnName.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.multiColumnName:");
      t.printStackTrace();
    }

	
    // Create a descriptor for loggingWarning.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("loggingWarning",
			       methodReferenceFor(Table.class,
						  "isLoggingWarning",
						  null,
						  "boolean"),
			       null);
      
      // Set other properties.
      propDesc.setBound(false);
      // Hidden read-only boolean backed by isLoggingWarning.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(true);
      
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.loggingWarning:");
      t.printStackTrace();
    }

	
    // Create a descriptor for primaryTable.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("primaryTable",
			       methodReferenceFor(Table.class,
						  "isPrimaryTable",
						  null,
						  "boolean"),
			       methodReferenceFor(Table.class,
					  "setPrimaryTable",
					  new String[]
					  {"boolean"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-write boolean pairing isPrimaryTable with setPrimaryTable.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.primaryTable.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.primaryTable:");
      t.printStackTrace();
    }

	
    // Create a descriptor for name.
    try {
      // Create descriptor.
      PropertyDescriptor propDesc =
	new PropertyDescriptor("name",
			       methodReferenceFor(Table.class,
						  "getName",
						  null,
						  "java.lang.String"),
			       methodReferenceFor(Table.class,
					  "setName",
					  new String[]
					  {"java.lang.String"},
					  "void"));
      
      // Set other properties.
      propDesc.setBound(false);
      // Visible read-write String property, the last one added before the merge.
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      
      propDesc.setShortDescription(mResourceBundle.getString("Table.name.shortDescription"));
	
      targetPropertyDescriptors.put(propDesc.getName(), propDesc);
    }
    catch (Throwable t) {   
      System.err.println("Error adding property descriptor atg.adapter.gsa.Table.name:");
      t.printStackTrace();
    }

	

    // Merge in any attributes defined in superclass BeanInfo's.
    propertyDescriptors = 
      mergeSuperclassPropertyBeanInfos(Table.class, targetBeanInfo,
				       targetPropertyDescriptors);
  }
  
  /**
   * Shared by all instances and filled by _initResourceBundle. The getString calls in the generate
   * methods read it with no null check of their own and rely on getTableBeanInfo having run first.
   */
  static ResourceBundle mResourceBundle;
  /**
   * Created lazily by getTableBeanInfo and passed as the target to the merge helpers.
   */
  static TableBeanInfo   mBeanInfo;

    // BeanDescriptor for this class.
  static BeanDescriptor  beanDescriptor;
   
  // Event set descriptors.
  static EventSetDescriptor[]  eventSetDescriptors;
   
  // Method descriptors.
  static MethodDescriptor[]  methodDescriptors;
   
  // Property descriptors.
  static PropertyDescriptor[]  propertyDescriptors;

  //---------------------------------------------------------------------


  public BeanDescriptor  getBeanDescriptor() {
    // Null means not yet built: the first call generates and caches the descriptor, and later
    // calls return the same static object. Passing null to setBeanDescriptor makes the next call
    // rebuild it.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // Writes the static field, so the value replaces the cache for every instance. A non-null
    // value stops generation from running at all.
    TableBeanInfo.beanDescriptor = beanDescriptor;
  }
  
  
  public EventSetDescriptor[]  getEventSetDescriptors() {
    // Generates only while the cache is null. A null result from the merge helper causes another
    // attempt on each later call.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    // Replaces the shared event set cache; null restores lazy generation.
    TableBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }
  
  
  public MethodDescriptor[]  getMethodDescriptors() {
    // The first call builds every method descriptor and prints failures to standard error; later
    // calls return the cached array as it is.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    // A non-null array here replaces the cache for all instances and skips generation entirely.
    TableBeanInfo.methodDescriptors = methodDescriptors;
  }
  
  
  public PropertyDescriptor[]  getPropertyDescriptors() {
    // The first call builds all property descriptors, and the result is cached statically for
    // every instance.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    // Overwrites the shared property cache; setting null causes a rebuild on the next
    // getPropertyDescriptors call.
    TableBeanInfo.propertyDescriptors = propertyDescriptors;
  }
  


}
