/*
 * Supplies JavaBeans introspection data for atg.adapter.gsa.DBCopier: a bean descriptor, event
 * sets, 24 method descriptors and 11 property descriptors, with short descriptions taken from the
 * atg.adapter.gsa.GsaBeanInfoResources bundle. Each public getter builds its array on first use
 * through a private generate method and caches it in a static field, so every instance of this
 * class shares one set of descriptors. Each generate method first calls getDBCopierBeanInfo, which
 * loads the resource bundle and the shared instance, and only then does any bundle lookup. The
 * DBCopier-specific maps built here are passed with the shared instance to the inherited
 * mergeSuperclass helpers, and the arrays those helpers return become the cached results.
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
 * @see atg.adapter.gsa.DBCopier
 */
@SuppressWarnings("unchecked")
public class DBCopierBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance, created on first use by getDBCopierBeanInfo and passed as the target to the
     * inherited merge helpers; it stays null until the first descriptor of any kind is generated.
     */
    static DBCopierBeanInfo mBeanInfo;

    /**
     * Static caches for the four descriptor kinds, where null means not yet generated. Each public
     * getter tests its field for null and regenerates, and the public setters write straight to
     * these fields, so storing null forces a rebuild on the next get, and storing an array
     * replaces it for every instance at once.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Holds every short description used below and is read directly by the generate methods. If it
     * were still null, each getString call would throw, and every try block would report an error
     * and drop its descriptor, so it must be loaded before the first lookup.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Loads the bundle on the first call and returns the same object on every later call. Because
     * the method is synchronized on the class, the null check and the assignment cannot interleave
     * between threads. If the bundle cannot be found, ResourceBundle.getBundle throws
     * MissingResourceException. Nothing here catches it, so it travels out of the public getter
     * that started generation, and that getter's cache stays null, so the next call tries again.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Makes sure the bundle is loaded, then creates the shared instance on the first call and
     * returns it afterwards. Every generate method calls this before its first try block. That
     * call is what makes mResourceBundle non-null for the getString calls that follow, so it has
     * to stay first.
     */
    private DBCopierBeanInfo getDBCopierBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null) mBeanInfo = new DBCopierBeanInfo();
        return mBeanInfo;
    }

    /**
     * Builds the bean descriptor for DBCopier and stores it in the static cache that
     * getBeanDescriptor returns.
     */
    private void generateBeanDescriptorData() {
        DBCopierBeanInfo info = getDBCopierBeanInfo();
        beanDescriptor = new BeanDescriptor(atg.adapter.gsa.DBCopier.class);
        // setBeanDescriptor writes the same static field that was just assigned, so the cache
        // holds the new descriptor either way.
        info.setBeanDescriptor(beanDescriptor);
        // The inherited helper receives the DBCopier class and the shared instance. Anything it
        // returns is discarded here, so any effect it has must reach the cache through info.
        mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.DBCopier.class,info);
    }

    /**
     * No event sets are declared for DBCopier itself: the map handed to the inherited helper is
     * empty, so the cached array holds only what that helper returns.
     */
    private void generateEventSetDescriptorData() {
        DBCopierBeanInfo info = getDBCopierBeanInfo();
        // Raw ConcurrentHashMap, as in the other generate methods; the class-level unchecked
        // suppression covers the raw puts made into these maps.
        ConcurrentHashMap events = new ConcurrentHashMap();
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.DBCopier.class, info, events);
    }

    /**
     * Registers up to 24 method descriptors, one try block each, in a map keyed by method
     * signature, and then merges them. The setters and the copy and cleanupDirectory methods are
     * marked hidden and carry no method-level description. The 12 getters, including
     * isCleanupDirectory and getCommandOutput, are visible and each carries a bundle description.
     */
    private void generateMethodDescriptorData() {
        DBCopierBeanInfo info = getDBCopierBeanInfo();
        // Keyed by the string from methodSignature, so two descriptors with the same signature
        // would leave only the later one. ConcurrentHashMap rejects null keys and values, so a
        // null signature would throw inside its try block and skip that entry.
        ConcurrentHashMap methods = new ConcurrentHashMap();
        // Both variables are reused by every block. Each block assigns methodDescriptor before its
        // put, so a block that fails never adds a descriptor left over from an earlier block.
        MethodDescriptor methodDescriptor;ParameterDescriptor parameterDescriptor;
        // Blocks are independent. A failure in methodReferenceFor, in the MethodDescriptor
        // constructor or in a bundle lookup prints the method name and a stack trace, then moves
        // on, so the map can end up with fewer than 24 entries.
        try {
            // No-argument method: null is passed both for the parameter type names and for the
            // return type.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"copy",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.copy:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"cleanupDirectory",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.cleanupDirectory:");
             t.printStackTrace();
        }
        try {
            // For setters the description lives on the parameter descriptor, which is named after
            // the Java parameter. Its bundle key follows the pattern
            // DBCopier.<method>.param0.shortDescription. A missing key throws before the
            // MethodDescriptor is built, so the whole setter is left out.
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pSource");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setSource.param0.shortDescription"));
            // Parameter types are given as fully qualified type-name strings, here a single
            // DBConnectionInfo argument. The one-element ParameterDescriptor array must match that
            // single parameter in count and order.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setSource",new String[]{"atg.adapter.gsa.DBConnectionInfo"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setSource:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getSource",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               // Getter descriptions use the key DBCopier.<method>.shortDescription. The key is
               // read after construction but before the put, so a missing key still leaves the
               // getter out of the map.
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getSource.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getSource:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pDestination");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setDestination.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setDestination",new String[]{"atg.adapter.gsa.DBConnectionInfo"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setDestination:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getDestination",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getDestination.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getDestination:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pDirectory");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setDirectory.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setDirectory",new String[]{"java.io.File"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setDirectory:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getDirectory",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getDirectory.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getDirectory:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pCleanupDirectory");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setCleanupDirectory.param0.shortDescription"));
            // Primitive parameter types are named by their keyword, here boolean.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setCleanupDirectory",new String[]{"boolean"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setCleanupDirectory:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getCleanupDirectory",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getCleanupDirectory.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getCleanupDirectory:");
             t.printStackTrace();
        }
        try {
            // isCleanupDirectory and getCleanupDirectory are registered as two separate visible
            // methods. The cleanupDirectory property below uses only getCleanupDirectory as its
            // read method.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"isCleanupDirectory",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.isCleanupDirectory.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.isCleanupDirectory:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pDeleteDataFileName");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setDeleteDataFileName.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setDeleteDataFileName",new String[]{"java.lang.String"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setDeleteDataFileName:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getDeleteDataFileName",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getDeleteDataFileName.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getDeleteDataFileName:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pDataFileSuffix");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setDataFileSuffix.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setDataFileSuffix",new String[]{"java.lang.String"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setDataFileSuffix:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getDataFileSuffix",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getDataFileSuffix.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getDataFileSuffix:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pSqlCommand");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setSqlCommand.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setSqlCommand",new String[]{"java.lang.String"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setSqlCommand:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getSqlCommand",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getSqlCommand.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getSqlCommand:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pExportCommand");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setExportCommand.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setExportCommand",new String[]{"java.lang.String"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setExportCommand:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getExportCommand",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getExportCommand.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getExportCommand:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pImportCommand");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setImportCommand.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setImportCommand",new String[]{"java.lang.String"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setImportCommand:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getImportCommand",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getImportCommand.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getImportCommand:");
             t.printStackTrace();
        }
        try {
            parameterDescriptor = new ParameterDescriptor();
             parameterDescriptor.setName("pTables");
             parameterDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.setTables.param0.shortDescription"));
            // Array parameter types are written with brackets, as java.lang.String[].
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setTables",new String[]{"java.lang.String[]"},null),new ParameterDescriptor[]{parameterDescriptor});
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(true);
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.setTables:");
             t.printStackTrace();
        }
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getTables",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getTables.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getTables:");
             t.printStackTrace();
        }
        try {
            // Among the methods listed here, only getCommandOutput has no matching setter. It
            // backs the read-only commandOutput property built below.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getCommandOutput",null,null));
               methodDescriptor.setExpert(false);
               methodDescriptor.setHidden(false);
               methodDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.getCommandOutput.shortDescription"));
               methods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.DBCopier.getCommandOutput:");
             t.printStackTrace();
        }
        // The merged array becomes the value that getMethodDescriptors returns. If the helper
        // throws, methodDescriptors stays null, and the next call rebuilds everything from the
        // start.
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.DBCopier.class,info,methods);
    }

    /**
     * Builds up to 11 property descriptors in a map keyed by property name, one try block each,
     * and then merges them. Example: if the key DBCopier.tables.shortDescription were missing,
     * getString would throw, that block would print its error, and the map passed to the merge
     * helper would hold 10 properties.
     */
    private void generatePropertyDescriptorData() {
        DBCopierBeanInfo info = getDBCopierBeanInfo();
        // Keyed by descriptor name, so a second descriptor with the same name would replace the
        // first.
        ConcurrentHashMap properties = new ConcurrentHashMap();
        PropertyDescriptor propertyDescriptor;
        // Same failure rule as for methods: any Throwable is printed with the property name, and
        // only this property is skipped.
        try {
            // The read and write methods are looked up with explicit return types: the getter's
            // declared type, and void for the setter. The PropertyDescriptor constructor rejects a
            // getter and setter whose types do not agree, and that exception also lands in the
            // catch below.
            propertyDescriptor = new PropertyDescriptor("source",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getSource",null,"atg.adapter.gsa.DBConnectionInfo"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setSource",new String[]{"atg.adapter.gsa.DBConnectionInfo"},"void")
                );
            // Each property here gets the same settings: unbound, unconstrained, no custom editor,
            // not expert and visible.
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.source.shortDescription"));
            // Stored under getName(), which gives back the name passed to the constructor, here
            // source.
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.source:");
             t.printStackTrace();
        }
        try {
            // Passing null as the write method makes commandOutput a read-only property.
            propertyDescriptor = new PropertyDescriptor("commandOutput",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getCommandOutput",null,"java.lang.String"),
                null
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.commandOutput.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.commandOutput:");
             t.printStackTrace();
        }
        try {
            // Reference pair for a String property. Each of the remaining blocks repeats this
            // shape with its own getter, setter and type.
            propertyDescriptor = new PropertyDescriptor("deleteDataFileName",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getDeleteDataFileName",null,"java.lang.String"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setDeleteDataFileName",new String[]{"java.lang.String"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.deleteDataFileName.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.deleteDataFileName:");
             t.printStackTrace();
        }
        try {
            propertyDescriptor = new PropertyDescriptor("exportCommand",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getExportCommand",null,"java.lang.String"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setExportCommand",new String[]{"java.lang.String"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.exportCommand.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.exportCommand:");
             t.printStackTrace();
        }
        try {
            // The directory property is typed java.io.File, and both of its method references use
            // that name.
            propertyDescriptor = new PropertyDescriptor("directory",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getDirectory",null,"java.io.File"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setDirectory",new String[]{"java.io.File"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.directory.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.directory:");
             t.printStackTrace();
        }
        try {
            propertyDescriptor = new PropertyDescriptor("importCommand",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getImportCommand",null,"java.lang.String"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setImportCommand",new String[]{"java.lang.String"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.importCommand.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.importCommand:");
             t.printStackTrace();
        }
        try {
            // The read method is getCleanupDirectory rather than isCleanupDirectory, and it is
            // given a primitive boolean return type.
            propertyDescriptor = new PropertyDescriptor("cleanupDirectory",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getCleanupDirectory",null,"boolean"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setCleanupDirectory",new String[]{"boolean"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.cleanupDirectory.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.cleanupDirectory:");
             t.printStackTrace();
        }
        try {
            // The destination property uses the same DBConnectionInfo type as source, and its
            // descriptions come from the destination keys.
            propertyDescriptor = new PropertyDescriptor("destination",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getDestination",null,"atg.adapter.gsa.DBConnectionInfo"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setDestination",new String[]{"atg.adapter.gsa.DBConnectionInfo"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.destination.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.destination:");
             t.printStackTrace();
        }
        try {
            propertyDescriptor = new PropertyDescriptor("sqlCommand",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getSqlCommand",null,"java.lang.String"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setSqlCommand",new String[]{"java.lang.String"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.sqlCommand.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.sqlCommand:");
             t.printStackTrace();
        }
        try {
            // tables is a String array property. Both the getter's return type and the setter's
            // parameter type use the java.lang.String[] form.
            propertyDescriptor = new PropertyDescriptor("tables",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getTables",null,"java.lang.String[]"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setTables",new String[]{"java.lang.String[]"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.tables.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.tables:");
             t.printStackTrace();
        }
        try {
            // The dataFileSuffix block is the last one. Whatever blocks succeeded before it have
            // already been put, whatever happens here.
            propertyDescriptor = new PropertyDescriptor("dataFileSuffix",
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"getDataFileSuffix",null,"java.lang.String"),
                methodReferenceFor(atg.adapter.gsa.DBCopier.class,"setDataFileSuffix",new String[]{"java.lang.String"},"void")
                );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("DBCopier.dataFileSuffix.shortDescription"));
            properties.put(propertyDescriptor.getName(),propertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.DBCopier.dataFileSuffix:");
             t.printStackTrace();
        }
        // The merged array becomes the cached result of getPropertyDescriptors. As with methods, a
        // throw here leaves the cache null so the next call can retry.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.DBCopier.class,info,properties);
    }

    /**
     * Builds the bean descriptor on the first call. Later calls on any instance return the cached
     * static value until a setter stores null.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null) generateBeanDescriptorData();
        return beanDescriptor;
    }
    /**
     * Overwrites the shared static cache. Passing null makes the next getBeanDescriptor call
     * regenerate.
     */
    public void setBeanDescriptor(BeanDescriptor x) { beanDescriptor = x; }

    /**
     * Returns the cached event-set array, generating it on the first call. The content depends
     * wholly on the inherited merge helper, because this class contributes an empty map.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null) generateEventSetDescriptorData();
        return eventSetDescriptors;
    }
    /**
     * Replaces the event-set array for all instances. Null triggers regeneration on the next get.
     */
    public void setEventSetDescriptors(EventSetDescriptor[] x) { eventSetDescriptors = x; }

    /**
     * Returns the cached method array, building all 24 candidate descriptors on the first call or
     * after the cache has been set to null.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null) generateMethodDescriptorData();
        return methodDescriptors;
    }
    /**
     * Writes straight to the shared static cache without copying the array, and no generation
     * takes place.
     */
    public void setMethodDescriptors(MethodDescriptor[] x) { methodDescriptors = x; }

    /**
     * Returns the cached property array, building the 11 candidate descriptors on the first call
     * or after the cache has been cleared.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null) generatePropertyDescriptorData();
        return propertyDescriptors;
    }
    /**
     * Replaces the shared property cache. Null forces generatePropertyDescriptorData to run on the
     * next getPropertyDescriptors call.
     */
    public void setPropertyDescriptors(PropertyDescriptor[] x) { propertyDescriptors = x; }

}
