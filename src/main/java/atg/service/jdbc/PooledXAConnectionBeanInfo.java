/*
 * Builds the JavaBeans introspection data for atg.service.jdbc.PooledXAConnection: one bean
 * descriptor, two hidden event sets, nineteen method descriptors and eight property descriptors,
 * with short descriptions read from a resource bundle. Each public getter builds its array on
 * first use by calling a private generate method. That method fills a ConcurrentHashMap keyed by
 * name or method signature and hands it, with the class and a shared instance, to a
 * mergeSuperclass method whose result becomes the cached array. The arrays, the bundle and the
 * shared instance are all static fields, so every instance of this class shares one cached result.
 * Each descriptor is built inside its own try block, so one failure is printed to standard error
 * and the others are still kept.
 */
package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;

/**
 * Bean info for PooledXAConnection. The four get methods return static caches and build them
 * lazily, and the four set methods overwrite those same caches. Nothing is computed in a
 * constructor; all work happens on the first call to a getter.
 */
public class PooledXAConnectionBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Lazily created instance passed to setBeanDescriptor and to the merge calls. It can be a
     * different object from the one whose getter was called, but every setter here writes a static
     * field, so the result does not depend on which instance receives the call.
     */
    static PooledXAConnectionBeanInfo mBeanInfo;
    /**
     * Cached bean descriptor; null means it has not been built yet, or was reset through
     * setBeanDescriptor(null), and the next getBeanDescriptor call rebuilds it.
     */
    static BeanDescriptor beanDescriptor;
    /**
     * Cached event set array produced by mergeSuperclassEventSetBeanInfos; null triggers a rebuild
     * in getEventSetDescriptors.
     */
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Cached method descriptor array produced by mergeSuperclassMethodBeanInfos; null triggers a
     * rebuild in getMethodDescriptors.
     */
    static MethodDescriptor[] methodDescriptors;
    /**
     * Cached property descriptor array produced by mergeSuperclassPropertyBeanInfos; null triggers
     * a rebuild in getPropertyDescriptors.
     */
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Bundle that holds every short description key used below. The generate methods call
     * getString on it directly, so it must be loaded before any descriptor is built.
     */
    static ResourceBundle mResourceBundle;


    /**
     * Loads the bundle once and reuses it afterwards. Because the method is static synchronized it
     * locks on the class object, so concurrent first callers load the bundle only once. If the
     * bundle cannot be found, ResourceBundle.getBundle throws MissingResourceException. Callers
     * invoke this outside their try blocks, so that exception reaches whoever called the public
     * getter.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) 
          mResourceBundle = ResourceBundle.getBundle("atg.service.jdbc.JdbcBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Ensures the bundle is loaded and returns the shared instance, creating it on the first call.
     * Every generate method calls this first, and that is what guarantees mResourceBundle is
     * non-null before the per-descriptor getString calls run.
     */
    private PooledXAConnectionBeanInfo getPooledXAConnectionBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null)
          mBeanInfo = new PooledXAConnectionBeanInfo();
        return mBeanInfo;
    }    
    private void generateBeanDescriptorData() {
        // Called for its side effect of loading the bundle as well as for the shared instance; the
        // bean descriptor itself needs no bundle text.
        PooledXAConnectionBeanInfo theBeanInfo = getPooledXAConnectionBeanInfo();
        
        // Assigned to the static field before the merge below, so getBeanDescriptor can return it
        // even though setBeanDescriptor writes the same field again.
        beanDescriptor = new BeanDescriptor(atg.service.jdbc.PooledXAConnection.class);
        theBeanInfo.setBeanDescriptor(beanDescriptor);
        // Runs after the descriptor is set, so the merge works on the descriptor just stored.
        // Unlike the other generators, this one builds no map and is not wrapped in a try block,
        // so any exception from the merge reaches the caller.
        mergeSuperclassAttributeBeanInfos(atg.service.jdbc.PooledXAConnection.class, theBeanInfo);
    }

    private void generateEventSetDescriptorData() {
        PooledXAConnectionBeanInfo theBeanInfo = getPooledXAConnectionBeanInfo();
        // ConcurrentHashMap rejects null keys and values; a null put would throw
        // NullPointerException inside the try and be reported like any other failure for that
        // descriptor.
        ConcurrentHashMap esds = new ConcurrentHashMap();     
        // The EventSetDescriptor constructor resolves the listener interface and the named add and
        // remove methods by reflection. If either method is missing from PooledXAConnection, it
        // throws IntrospectionException, and the catch below drops only this event set. The empty
        // String array means no listener method names are given for this event set.
        try {
          // ==== event 'connectionEvent' ====
          EventSetDescriptor esd_connectionEvent = 
          new EventSetDescriptor (atg.service.jdbc.PooledXAConnection.class,
          "connectionEvent",
          ConnectionEventListener.class,
          new String[]
          {  },
          "addConnectionEventListener",
          "removeConnectionEventListener" );
          esd_connectionEvent.setExpert(false);
          // Marked hidden, so introspection tools that honour the flag leave this event set out of
          // their normal display.
          esd_connectionEvent.setHidden(true);          
          // Keyed by the descriptor's name, so a second event set with the same name would replace
          // this entry rather than add a new one.
          esds.put(esd_connectionEvent.getName(),esd_connectionEvent);
        }
        catch (Throwable t) { 
          // Reports the failure and carries on. Example: if addConnectionEventListener cannot be
          // resolved, only statementEvent reaches the map, and the merge receives one entry
          // instead of two.
          System.err.println("Error adding event descriptor atg.service.jdbc.PooledXAConnection.connectionEvent:");
          t.printStackTrace();
        }
        // Independent of the block above, so a failure in connectionEvent does not stop
        // statementEvent from being registered.
        try {
          // ==== event 'statementEvent' ====
          EventSetDescriptor esd_statementEvent = 
          new EventSetDescriptor (atg.service.jdbc.PooledXAConnection.class,
          "statementEvent",
          StatementEventListener.class,
          new String[]
          {  },
          "addStatementEventListener",
          "removeStatementEventListener" );
          esd_statementEvent.setExpert(false);
          esd_statementEvent.setHidden(true);          
          esds.put(esd_statementEvent.getName(),esd_statementEvent);
        }
        catch (Throwable t) { 
          System.err.println("Error adding event descriptor atg.service.jdbc.PooledXAConnection.statementEvent:");
          t.printStackTrace();
        }
        // The merged result, not the local map, becomes the cached array; the map is discarded
        // after this call.
        eventSetDescriptors = 
        mergeSuperclassEventSetBeanInfos(atg.service.jdbc.PooledXAConnection.class,
        theBeanInfo, esds);
    }

    private void generateMethodDescriptorData() {
        PooledXAConnectionBeanInfo theBeanInfo = getPooledXAConnectionBeanInfo();
        // Keyed by methodSignature of the reflected method rather than by name, so entries are
        // told apart by that signature.
        ConcurrentHashMap mds = new ConcurrentHashMap();     
        // Each method block follows the same steps: describe the parameters, resolve the method by
        // name and parameter type names, set the flags and short description, then put it into the
        // map. Because the put comes last, a failure in any earlier step leaves the map without
        // that method.
        try {
        // ==== public method 'setResourceObject' ====
          ParameterDescriptor setResourceObject1 = new ParameterDescriptor();
          setResourceObject1.setName("pResourceObject");
          // getString throws MissingResourceException when the key is absent. That exception is
          // caught below, so a missing parameter text removes the whole setResourceObject
          // descriptor, not just its parameter description.
          setResourceObject1.setShortDescription(mResourceBundle.getString("PooledXAConnection.setResourceObject.param0.shortDescription"));
          
          // A single entry matching the one parameter type named in the methodReferenceFor call
          // below; the order must follow the method's parameter order.
          ParameterDescriptor[] setResourceObject_params = {
          setResourceObject1,
          };
          // Two arguments are passed to methodReferenceFor here: the parameter type names as
          // strings, and null in the position where the property blocks pass a return type name.
          MethodDescriptor md_setResourceObject = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setResourceObject",
          new String[]
          { "atg.service.resourcepool.ResourceObject" },
          null),
          setResourceObject_params );	
          md_setResourceObject.setExpert(false);
          md_setResourceObject.setHidden(false);
          md_setResourceObject.setShortDescription(mResourceBundle.getString("PooledXAConnection.setResourceObject.shortDescription"));
          // Put last so a failed getString or lookup above leaves no half-built entry in the map.
          mds.put(methodSignature ( md_setResourceObject.getMethod() ),md_setResourceObject);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.setResourceObject:");
          t.printStackTrace();
        }
        // A getter has no parameters, so no ParameterDescriptor array is built and null is passed
        // as the parameter type list.
        try {
        // ==== public method 'getResourceObject' ====
          MethodDescriptor md_getResourceObject = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getResourceObject",
          null,
          null) );	
          md_getResourceObject.setExpert(false);
          md_getResourceObject.setHidden(false);
          // A missing key here drops getResourceObject from the map. Example: with that one key
          // absent, the map ends with 18 of the 19 method entries.
          md_getResourceObject.setShortDescription(mResourceBundle.getString("PooledXAConnection.getResourceObject.shortDescription"));
          mds.put(methodSignature ( md_getResourceObject.getMethod() ),md_getResourceObject);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.getResourceObject:");
          t.printStackTrace();
        }
        // Same setter pattern; the parameter type named below must match the declared parameter of
        // setMonitoredConnection exactly, or the lookup fails and this entry is skipped.
        try {
        // ==== public method 'setMonitoredConnection' ====
          ParameterDescriptor setMonitoredConnection1 = new ParameterDescriptor();
          setMonitoredConnection1.setName("pMonitoredConnection");
          setMonitoredConnection1.setShortDescription(mResourceBundle.getString("PooledXAConnection.setMonitoredConnection.param0.shortDescription"));
          
          ParameterDescriptor[] setMonitoredConnection_params = {
          setMonitoredConnection1,
          };
          MethodDescriptor md_setMonitoredConnection = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setMonitoredConnection",
          new String[]
          { "atg.service.jdbc.PooledMonitoredConnection" },
          null),
          setMonitoredConnection_params );	
          md_setMonitoredConnection.setExpert(false);
          md_setMonitoredConnection.setHidden(false);
          md_setMonitoredConnection.setShortDescription(mResourceBundle.getString("PooledXAConnection.setMonitoredConnection.shortDescription"));
          mds.put(methodSignature ( md_setMonitoredConnection.getMethod() ),md_setMonitoredConnection);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.setMonitoredConnection:");
          t.printStackTrace();
        }
        try {
        // ==== public method 'getMonitoredConnection' ====
          MethodDescriptor md_getMonitoredConnection = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getMonitoredConnection",
          null,
          null) );	
          md_getMonitoredConnection.setExpert(false);
          md_getMonitoredConnection.setHidden(false);
          md_getMonitoredConnection.setShortDescription(mResourceBundle.getString("PooledXAConnection.getMonitoredConnection.shortDescription"));
          mds.put(methodSignature ( md_getMonitoredConnection.getMethod() ),md_getMonitoredConnection);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.getMonitoredConnection:");
          t.printStackTrace();
        }
        // The parameter type is the fully qualified name java.lang.String, given in the same form
        // as the other type names passed to methodReferenceFor.
        try {
        // ==== public method 'setConnectionID' ====
          ParameterDescriptor setConnectionID1 = new ParameterDescriptor();
          setConnectionID1.setName("pConnectionID");
          setConnectionID1.setShortDescription(mResourceBundle.getString("PooledXAConnection.setConnectionID.param0.shortDescription"));
          
          ParameterDescriptor[] setConnectionID_params = {
          setConnectionID1,
          };
          MethodDescriptor md_setConnectionID = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setConnectionID",
          new String[]
          { "java.lang.String" },
          null),
          setConnectionID_params );	
          md_setConnectionID.setExpert(false);
          md_setConnectionID.setHidden(false);
          md_setConnectionID.setShortDescription(mResourceBundle.getString("PooledXAConnection.setConnectionID.shortDescription"));
          mds.put(methodSignature ( md_setConnectionID.getMethod() ),md_setConnectionID);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.setConnectionID:");
          t.printStackTrace();
        }
        try {
        // ==== public method 'getConnectionID' ====
          MethodDescriptor md_getConnectionID = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getConnectionID",
          null,
          null) );	
          md_getConnectionID.setExpert(false);
          md_getConnectionID.setHidden(false);
          md_getConnectionID.setShortDescription(mResourceBundle.getString("PooledXAConnection.getConnectionID.shortDescription"));
          mds.put(methodSignature ( md_getConnectionID.getMethod() ),md_getConnectionID);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.getConnectionID:");
          t.printStackTrace();
        }
        // Setter for connection statistics; it pairs with getConnectionStats below and with the
        // connectionStats property built later from the same two methods.
        try {
        // ==== public method 'setConnectionStats' ====
          ParameterDescriptor setConnectionStats1 = new ParameterDescriptor();
          setConnectionStats1.setName("pConnectionStats");
          setConnectionStats1.setShortDescription(mResourceBundle.getString("PooledXAConnection.setConnectionStats.param0.shortDescription"));
          
          ParameterDescriptor[] setConnectionStats_params = {
          setConnectionStats1,
          };
          MethodDescriptor md_setConnectionStats = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setConnectionStats",
          new String[]
          { "atg.service.resourcepool.ConnectionStats" },
          null),
          setConnectionStats_params );	
          md_setConnectionStats.setExpert(false);
          md_setConnectionStats.setHidden(false);
          md_setConnectionStats.setShortDescription(mResourceBundle.getString("PooledXAConnection.setConnectionStats.shortDescription"));
          mds.put(methodSignature ( md_setConnectionStats.getMethod() ),md_setConnectionStats);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.setConnectionStats:");
          t.printStackTrace();
        }
        try {
        // ==== public method 'getConnectionStats' ====
          MethodDescriptor md_getConnectionStats = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getConnectionStats",
          null,
          null) );	
          md_getConnectionStats.setExpert(false);
          md_getConnectionStats.setHidden(false);
          md_getConnectionStats.setShortDescription(mResourceBundle.getString("PooledXAConnection.getConnectionStats.shortDescription"));
          mds.put(methodSignature ( md_getConnectionStats.getMethod() ),md_getConnectionStats);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.getConnectionStats:");
          t.printStackTrace();
        }
        // Setter for the current XA resource; its parameter type is the
        // javax.transaction.xa.XAResource interface.
        try {
        // ==== public method 'setCurrentXAResource' ====
          ParameterDescriptor setCurrentXAResource1 = new ParameterDescriptor();
          setCurrentXAResource1.setName("pCurrentXAResource");
          setCurrentXAResource1.setShortDescription(mResourceBundle.getString("PooledXAConnection.setCurrentXAResource.param0.shortDescription"));
          
          ParameterDescriptor[] setCurrentXAResource_params = {
          setCurrentXAResource1,
          };
          MethodDescriptor md_setCurrentXAResource = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setCurrentXAResource",
          new String[]
          { "javax.transaction.xa.XAResource" },
          null),
          setCurrentXAResource_params );	
          md_setCurrentXAResource.setExpert(false);
          md_setCurrentXAResource.setHidden(false);
          md_setCurrentXAResource.setShortDescription(mResourceBundle.getString("PooledXAConnection.setCurrentXAResource.shortDescription"));
          mds.put(methodSignature ( md_setCurrentXAResource.getMethod() ),md_setCurrentXAResource);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.setCurrentXAResource:");
          t.printStackTrace();
        }
        try {
        // ==== public method 'getCurrentXAResource' ====
          MethodDescriptor md_getCurrentXAResource = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getCurrentXAResource",
          null,
          null) );	
          md_getCurrentXAResource.setExpert(false);
          md_getCurrentXAResource.setHidden(false);
          md_getCurrentXAResource.setShortDescription(mResourceBundle.getString("PooledXAConnection.getCurrentXAResource.shortDescription"));
          mds.put(methodSignature ( md_getCurrentXAResource.getMethod() ),md_getCurrentXAResource);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.getCurrentXAResource:");
          t.printStackTrace();
        }
        // Setter taking a javax.transaction.Transaction; it pairs with getTransaction and backs
        // the transaction property.
        try {
        // ==== public method 'setTransaction' ====
          ParameterDescriptor setTransaction1 = new ParameterDescriptor();
          setTransaction1.setName("pTransaction");
          setTransaction1.setShortDescription(mResourceBundle.getString("PooledXAConnection.setTransaction.param0.shortDescription"));
          
          ParameterDescriptor[] setTransaction_params = {
          setTransaction1,
          };
          MethodDescriptor md_setTransaction = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setTransaction",
          new String[]
          { "javax.transaction.Transaction" },
          null),
          setTransaction_params );	
          md_setTransaction.setExpert(false);
          md_setTransaction.setHidden(false);
          md_setTransaction.setShortDescription(mResourceBundle.getString("PooledXAConnection.setTransaction.shortDescription"));
          mds.put(methodSignature ( md_setTransaction.getMethod() ),md_setTransaction);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.setTransaction:");
          t.printStackTrace();
        }
        try {
        // ==== public method 'getTransaction' ====
          MethodDescriptor md_getTransaction = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getTransaction",
          null,
          null) );	
          md_getTransaction.setExpert(false);
          md_getTransaction.setHidden(false);
          md_getTransaction.setShortDescription(mResourceBundle.getString("PooledXAConnection.getTransaction.shortDescription"));
          mds.put(methodSignature ( md_getTransaction.getMethod() ),md_getTransaction);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.getTransaction:");
          t.printStackTrace();
        }
        // This method and the four that follow it, up to removeConnectionEventListener, are marked
        // hidden and get no short description. None of them reads the bundle, so a missing key
        // cannot drop them.
        try {
        // ==== public method 'getXAResource' ====
          MethodDescriptor md_getXAResource = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getXAResource",
          null,
          null) );	
          md_getXAResource.setExpert(false);
          // Hidden, so tools that honour the flag list only the methods with short descriptions.
          md_getXAResource.setHidden(true);
          mds.put(methodSignature ( md_getXAResource.getMethod() ),md_getXAResource);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.getXAResource:");
          t.printStackTrace();
        }
        // Also backs the read-only connection property defined in generatePropertyDescriptorData.
        try {
        // ==== public method 'getConnection' ====
          MethodDescriptor md_getConnection = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getConnection",
          null,
          null) );	
          md_getConnection.setExpert(false);
          md_getConnection.setHidden(true);
          mds.put(methodSignature ( md_getConnection.getMethod() ),md_getConnection);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.getConnection:");
          t.printStackTrace();
        }
        // No parameters and no return type name are passed, as with the other no-argument methods.
        try {
        // ==== public method 'close' ====
          MethodDescriptor md_close = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"close",
          null,
          null) );	
          md_close.setExpert(false);
          md_close.setHidden(true);
          mds.put(methodSignature ( md_close.getMethod() ),md_close);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.close:");
          t.printStackTrace();
        }
        // The parameter gets a name but no short description, so this block never reads the
        // bundle, unlike the statement listener blocks further down.
        try {
        // ==== public method 'addConnectionEventListener' ====
          ParameterDescriptor addConnectionEventListener1 = new ParameterDescriptor();
          addConnectionEventListener1.setName("pListener");
          
          ParameterDescriptor[] addConnectionEventListener_params = {
          addConnectionEventListener1,
          };
          MethodDescriptor md_addConnectionEventListener = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"addConnectionEventListener",
          new String[]
          { "javax.sql.ConnectionEventListener" },
          null),
          addConnectionEventListener_params );	
          md_addConnectionEventListener.setExpert(false);
          md_addConnectionEventListener.setHidden(true);
          mds.put(methodSignature ( md_addConnectionEventListener.getMethod() ),md_addConnectionEventListener);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.addConnectionEventListener:");
          t.printStackTrace();
        }
        try {
        // ==== public method 'removeConnectionEventListener' ====
          ParameterDescriptor removeConnectionEventListener1 = new ParameterDescriptor();
          removeConnectionEventListener1.setName("pListener");
          
          ParameterDescriptor[] removeConnectionEventListener_params = {
          removeConnectionEventListener1,
          };
          MethodDescriptor md_removeConnectionEventListener = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"removeConnectionEventListener",
          new String[]
          { "javax.sql.ConnectionEventListener" },
          null),
          removeConnectionEventListener_params );	
          md_removeConnectionEventListener.setExpert(false);
          md_removeConnectionEventListener.setHidden(true);
          mds.put(methodSignature ( md_removeConnectionEventListener.getMethod() ),md_removeConnectionEventListener);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.removeConnectionEventListener:");
          t.printStackTrace();
        }
        // Although hidden, this descriptor still reads a parameter description from the bundle, so
        // a missing key here does remove it from the map.
        try {
        // ==== public method 'addStatementEventListener' ====
          ParameterDescriptor addStatementEventListener1 = new ParameterDescriptor();
          addStatementEventListener1.setName("pListener");
          addStatementEventListener1.setShortDescription(mResourceBundle.getString("PooledXAConnection.addStatementEventListener.param0.shortDescription"));
          
          ParameterDescriptor[] addStatementEventListener_params = {
          addStatementEventListener1,
          };
          MethodDescriptor md_addStatementEventListener = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"addStatementEventListener",
          new String[]
          { "javax.sql.StatementEventListener" },
          null),
          addStatementEventListener_params );	
          md_addStatementEventListener.setExpert(false);
          md_addStatementEventListener.setHidden(true);
          mds.put(methodSignature ( md_addStatementEventListener.getMethod() ),md_addStatementEventListener);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.addStatementEventListener:");
          t.printStackTrace();
        }
        // Mirrors addStatementEventListener; both must exist for the statementEvent set built
        // earlier to resolve.
        try {
        // ==== public method 'removeStatementEventListener' ====
          ParameterDescriptor removeStatementEventListener1 = new ParameterDescriptor();
          removeStatementEventListener1.setName("pListener");
          removeStatementEventListener1.setShortDescription(mResourceBundle.getString("PooledXAConnection.removeStatementEventListener.param0.shortDescription"));
          
          ParameterDescriptor[] removeStatementEventListener_params = {
          removeStatementEventListener1,
          };
          MethodDescriptor md_removeStatementEventListener = 
          new MethodDescriptor(
          /* getMethodData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"removeStatementEventListener",
          new String[]
          { "javax.sql.StatementEventListener" },
          null),
          removeStatementEventListener_params );	
          md_removeStatementEventListener.setExpert(false);
          md_removeStatementEventListener.setHidden(true);
          mds.put(methodSignature ( md_removeStatementEventListener.getMethod() ),md_removeStatementEventListener);
        }
        catch (Throwable t) { 
          System.err.println("Error adding method descriptor atg.service.jdbc.PooledXAConnection.removeStatementEventListener:");
          t.printStackTrace();
        }
        // As with events, the merged array replaces the cache and the local map is discarded.
        methodDescriptors = 
        mergeSuperclassMethodBeanInfos(atg.service.jdbc.PooledXAConnection.class,
        theBeanInfo, mds);
    }

    private void generatePropertyDescriptorData() {
        PooledXAConnectionBeanInfo theBeanInfo = getPooledXAConnectionBeanInfo();
        // Keyed by property name, so a later put with the same name would replace the earlier one.
        ConcurrentHashMap pds = new ConcurrentHashMap();     
        // Read and write methods are resolved separately. The read side names the return type and
        // no parameters; the write side names one parameter and a void return. If either lookup or
        // the PropertyDescriptor constructor fails, the whole property is skipped.
        try {
        // ==== property connectionStats ====
          PropertyDescriptor pd_connectionStats = 
          new PropertyDescriptor(
           "connectionStats", 
          /* readData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getConnectionStats",
          null,
          "atg.service.resourcepool.ConnectionStats"),
          /* writeData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setConnectionStats",
          new String[]
          { "atg.service.resourcepool.ConnectionStats" },
          "void") );
          pd_connectionStats.setBound(false);
          pd_connectionStats.setConstrained(false);
          // A null editor class leaves PropertyDescriptor with no explicit editor, so tools fall
          // back to their usual lookup by property type.
          pd_connectionStats.setPropertyEditorClass(null);                     
          pd_connectionStats.setExpert(false);
          pd_connectionStats.setHidden(false);
          // The bundle is read after the flags are set but before the put, so a missing key still
          // keeps this property out of the map.
          pd_connectionStats.setShortDescription(mResourceBundle.getString("PooledXAConnection.connectionStats.shortDescription"));
          pds.put(pd_connectionStats.getName(),pd_connectionStats);
        }
        catch (Throwable t) { 
          System.err.println("Error adding property descriptor atg.service.jdbc.PooledXAConnection.connectionStats:");
          t.printStackTrace(); 
        }
        // Null is passed as the write method, which makes this property read-only; it is also
        // hidden and reads no bundle text.
        try {
        // ==== property connection ====
          PropertyDescriptor pd_connection = 
          new PropertyDescriptor(
           "connection", 
          /* readData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getConnection",
          null,
          "java.sql.Connection"),
          /* writeData */
          null );
          pd_connection.setBound(false);
          pd_connection.setConstrained(false);
          pd_connection.setPropertyEditorClass(null);                     
          pd_connection.setExpert(false);
          pd_connection.setHidden(true);
          pds.put(pd_connection.getName(),pd_connection);
        }
        catch (Throwable t) { 
          System.err.println("Error adding property descriptor atg.service.jdbc.PooledXAConnection.connection:");
          t.printStackTrace(); 
        }
        // The property name is used exactly as written, with the leading capitals, and becomes the
        // map key below; it is read-only and hidden like connection.
        try {
        // ==== property XAResource ====
          PropertyDescriptor pd_XAResource = 
          new PropertyDescriptor(
           "XAResource", 
          /* readData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getXAResource",
          null,
          "javax.transaction.xa.XAResource"),
          /* writeData */
          null );
          pd_XAResource.setBound(false);
          pd_XAResource.setConstrained(false);
          pd_XAResource.setPropertyEditorClass(null);                     
          pd_XAResource.setExpert(false);
          pd_XAResource.setHidden(true);
          pds.put(pd_XAResource.getName(),pd_XAResource);
        }
        catch (Throwable t) { 
          System.err.println("Error adding property descriptor atg.service.jdbc.PooledXAConnection.XAResource:");
          t.printStackTrace(); 
        }
        // Read-write property whose accessors are the visible getMonitoredConnection and
        // setMonitoredConnection methods described earlier.
        try {
        // ==== property monitoredConnection ====
          PropertyDescriptor pd_monitoredConnection = 
          new PropertyDescriptor(
           "monitoredConnection", 
          /* readData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getMonitoredConnection",
          null,
          "atg.service.jdbc.PooledMonitoredConnection"),
          /* writeData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setMonitoredConnection",
          new String[]
          { "atg.service.jdbc.PooledMonitoredConnection" },
          "void") );
          pd_monitoredConnection.setBound(false);
          pd_monitoredConnection.setConstrained(false);
          pd_monitoredConnection.setPropertyEditorClass(null);                     
          pd_monitoredConnection.setExpert(false);
          pd_monitoredConnection.setHidden(false);
          pd_monitoredConnection.setShortDescription(mResourceBundle.getString("PooledXAConnection.monitoredConnection.shortDescription"));
          pds.put(pd_monitoredConnection.getName(),pd_monitoredConnection);
        }
        catch (Throwable t) { 
          System.err.println("Error adding property descriptor atg.service.jdbc.PooledXAConnection.monitoredConnection:");
          t.printStackTrace(); 
        }
        // Both accessors use java.lang.String, so the read type and write parameter type agree,
        // which PropertyDescriptor needs for the pair to be accepted.
        try {
        // ==== property connectionID ====
          PropertyDescriptor pd_connectionID = 
          new PropertyDescriptor(
           "connectionID", 
          /* readData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getConnectionID",
          null,
          "java.lang.String"),
          /* writeData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setConnectionID",
          new String[]
          { "java.lang.String" },
          "void") );
          pd_connectionID.setBound(false);
          pd_connectionID.setConstrained(false);
          pd_connectionID.setPropertyEditorClass(null);                     
          pd_connectionID.setExpert(false);
          pd_connectionID.setHidden(false);
          pd_connectionID.setShortDescription(mResourceBundle.getString("PooledXAConnection.connectionID.shortDescription"));
          pds.put(pd_connectionID.getName(),pd_connectionID);
        }
        catch (Throwable t) { 
          System.err.println("Error adding property descriptor atg.service.jdbc.PooledXAConnection.connectionID:");
          t.printStackTrace(); 
        }
        // Read-write property built from getResourceObject and setResourceObject, with its own
        // short description key distinct from the method keys.
        try {
        // ==== property resourceObject ====
          PropertyDescriptor pd_resourceObject = 
          new PropertyDescriptor(
           "resourceObject", 
          /* readData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getResourceObject",
          null,
          "atg.service.resourcepool.ResourceObject"),
          /* writeData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setResourceObject",
          new String[]
          { "atg.service.resourcepool.ResourceObject" },
          "void") );
          pd_resourceObject.setBound(false);
          pd_resourceObject.setConstrained(false);
          pd_resourceObject.setPropertyEditorClass(null);                     
          pd_resourceObject.setExpert(false);
          pd_resourceObject.setHidden(false);
          pd_resourceObject.setShortDescription(mResourceBundle.getString("PooledXAConnection.resourceObject.shortDescription"));
          pds.put(pd_resourceObject.getName(),pd_resourceObject);
        }
        catch (Throwable t) { 
          System.err.println("Error adding property descriptor atg.service.jdbc.PooledXAConnection.resourceObject:");
          t.printStackTrace(); 
        }
        // Read-write property backed by getTransaction and setTransaction, typed as
        // javax.transaction.Transaction on both sides.
        try {
        // ==== property transaction ====
          PropertyDescriptor pd_transaction = 
          new PropertyDescriptor(
           "transaction", 
          /* readData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getTransaction",
          null,
          "javax.transaction.Transaction"),
          /* writeData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setTransaction",
          new String[]
          { "javax.transaction.Transaction" },
          "void") );
          pd_transaction.setBound(false);
          pd_transaction.setConstrained(false);
          pd_transaction.setPropertyEditorClass(null);                     
          pd_transaction.setExpert(false);
          pd_transaction.setHidden(false);
          pd_transaction.setShortDescription(mResourceBundle.getString("PooledXAConnection.transaction.shortDescription"));
          pds.put(pd_transaction.getName(),pd_transaction);
        }
        catch (Throwable t) { 
          System.err.println("Error adding property descriptor atg.service.jdbc.PooledXAConnection.transaction:");
          t.printStackTrace(); 
        }
        // Last of the eight properties. Its read type, javax.transaction.xa.XAResource, matches
        // the hidden XAResource property, but the two are separate entries because their names
        // differ.
        try {
        // ==== property currentXAResource ====
          PropertyDescriptor pd_currentXAResource = 
          new PropertyDescriptor(
           "currentXAResource", 
          /* readData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"getCurrentXAResource",
          null,
          "javax.transaction.xa.XAResource"),
          /* writeData */
          methodReferenceFor(atg.service.jdbc.PooledXAConnection.class,"setCurrentXAResource",
          new String[]
          { "javax.transaction.xa.XAResource" },
          "void") );
          pd_currentXAResource.setBound(false);
          pd_currentXAResource.setConstrained(false);
          pd_currentXAResource.setPropertyEditorClass(null);                     
          pd_currentXAResource.setExpert(false);
          pd_currentXAResource.setHidden(false);
          pd_currentXAResource.setShortDescription(mResourceBundle.getString("PooledXAConnection.currentXAResource.shortDescription"));
          pds.put(pd_currentXAResource.getName(),pd_currentXAResource);
        }
        catch (Throwable t) { 
          System.err.println("Error adding property descriptor atg.service.jdbc.PooledXAConnection.currentXAResource:");
          t.printStackTrace(); 
        }
        // Any properties skipped by the catch blocks above are simply missing from the map passed
        // to the merge.
        propertyDescriptors =
        mergeSuperclassPropertyBeanInfos(atg.service.jdbc.PooledXAConnection.class,
        theBeanInfo, pds);
    }

    /**
     * Builds the descriptor only while the cache is null; after that, every call returns the same
     * stored object.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
      if (beanDescriptor == null) {
        generateBeanDescriptorData();
      }
      return beanDescriptor;
    }
    /**
     * Writes the shared static field, so the value affects every instance. Passing null makes the
     * next getBeanDescriptor call rebuild it.
     */
    @Override
    public void setBeanDescriptor(BeanDescriptor bd) {
        beanDescriptor = bd;
    }

    /**
     * Lazy like getBeanDescriptor, and it returns the cached array itself, so every caller
     * receives the same array object.
     */
    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
      if (eventSetDescriptors == null) {
        generateEventSetDescriptorData();
      }
      return eventSetDescriptors;
    }
    /**
     * Replaces the shared event set cache for all instances; null forces
     * generateEventSetDescriptorData to run again on the next get.
     */
    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] bd) {
        eventSetDescriptors = bd;
    }

    /**
     * First call runs generateMethodDescriptorData, which loads the bundle and may print errors
     * for entries it drops; later calls return the cached array.
     */
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
      if (methodDescriptors == null) {
        generateMethodDescriptorData();
      }
      return methodDescriptors;
    }
    /**
     * Overwrites the shared method descriptor cache; a null argument causes the next
     * getMethodDescriptors call to rebuild it from scratch.
     */
    @Override
    public void setMethodDescriptors(MethodDescriptor[] bd) {
        methodDescriptors = bd;
    }

    /**
     * First call builds the eight property entries and merges them; later calls return the cached
     * array without touching the bundle.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
      if (propertyDescriptors == null) {
        generatePropertyDescriptorData();
      }
      return propertyDescriptors;
    }
    /**
     * Overwrites the shared property cache for every instance; null makes the next
     * getPropertyDescriptors call regenerate it.
     */
    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] bd) {
        propertyDescriptors = bd;
    }
}
