/*
 * Supplies java.beans introspection metadata for TableInvalidationListener. This covers one bean
 * descriptor, its event sets, method descriptors for eight get/set pairs plus propertiesChanged
 * and toString, and property descriptors for the eight properties those pairs form. Each public
 * getter builds its array on first call through a private generate method and caches it in a
 * static field, so every instance of this class shares one set of results. A generate method first
 * obtains the shared instance, which also loads the resource bundle holding the descriptive text.
 * It then fills a table keyed by signature or property name and hands it, with the class, to a
 * mergeSuperclass method whose result becomes the cached value.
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
 * Extends GeneratedBeanInfo, which supplies methodReferenceFor, methodSignature and the
 * mergeSuperclass methods called below; this class decides which members of
 * TableInvalidationListener are described and how each one is flagged.
 */
public class TableInvalidationListenerBeanInfo extends GeneratedBeanInfo {
    /**
     * Shared instance passed to every mergeSuperclass call and to setBeanDescriptor; it is created
     * lazily by getTableInvalidationListenerBeanInfo and then reused for the life of the class.
     */
    static TableInvalidationListenerBeanInfo mBeanInfo;
    /**
     * Cached result of getBeanDescriptor, where null means not yet built. Because the field is
     * static, a set made through any instance is seen by all of them.
     */
    static BeanDescriptor beanDescriptor;
    /**
     * Cached event set array; null until getEventSetDescriptors first runs the generation or a
     * setter stores a value.
     */
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Cached method descriptor array, filled from the merge result of
     * generateMethodDescriptorData.
     */
    static MethodDescriptor[] methodDescriptors;
    /**
     * Cached property descriptor array, filled from the merge result of
     * generatePropertyDescriptorData.
     */
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Read directly by the generate methods when they call getString, so it must be loaded before
     * their try blocks run; getTableInvalidationListenerBeanInfo sees to that.
     */
    static ResourceBundle mResourceBundle;
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Loads the GsaBeanInfoResources bundle on the first call and returns the cached bundle
     * afterwards. Being static synchronized, it locks on the class, so concurrent first calls load
     * the bundle at most once. If getBundle throws MissingResourceException, the field stays null
     * and the exception propagates to the caller.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null)
            mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Returns the shared instance, creating it on first use. It loads the bundle first because
     * every generate method calls this before entering its try blocks. A generate method that gets
     * past this call therefore has a bundle to read, and if the bundle cannot be found, the
     * exception leaves the generate method before any descriptor is built.
     */
    private TableInvalidationListenerBeanInfo getTableInvalidationListenerBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null)
            mBeanInfo = new TableInvalidationListenerBeanInfo();
        return mBeanInfo;
    }

    /**
     * Builds the bean descriptor using the single-argument BeanDescriptor constructor, which gives
     * no customizer class, and stores it before any merging happens.
     */
    private void generateBeanDescriptorData() {
        TableInvalidationListenerBeanInfo mergeBeanInfo = getTableInvalidationListenerBeanInfo();
        beanDescriptor = new BeanDescriptor(atg.adapter.gsa.TableInvalidationListener.class);
        // setBeanDescriptor writes the same static field, so this stores the descriptor again
        // through the shared instance rather than keeping a separate copy.
        mergeBeanInfo.setBeanDescriptor(beanDescriptor);
        // Runs only after the static field is set, so if the merge reads the descriptor back
        // through the shared instance's getBeanDescriptor, it finds a value instead of entering
        // this method again.
        mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.TableInvalidationListener.class, mergeBeanInfo);
    }

    /**
     * The class contributes no event sets of its own. The table passed on is always empty, and the
     * cached array is whatever mergeSuperclassEventSetBeanInfos returns for it.
     */
    private void generateEventSetDescriptorData() {
        TableInvalidationListenerBeanInfo mergeBeanInfo = getTableInvalidationListenerBeanInfo();
        ConcurrentHashMap eventSetTable = new ConcurrentHashMap();
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.TableInvalidationListener.class, mergeBeanInfo, eventSetTable);
    }

    /**
     * Builds eighteen method descriptors, one for each setter and getter of the eight properties
     * plus propertiesChanged and toString. Each is built in its own try block, so a missing method
     * or resource key drops only that one descriptor; the survivors go to
     * mergeSuperclassMethodBeanInfos.
     */
    private void generateMethodDescriptorData() {
        TableInvalidationListenerBeanInfo mergeBeanInfo = getTableInvalidationListenerBeanInfo();
        // Keyed by the string from methodSignature, so two descriptors producing the same
        // signature would leave only the later put in the table.
        ConcurrentHashMap mdTable = new ConcurrentHashMap();
        // Reused by every block. A block that throws before its put may leave this pointing at the
        // previous descriptor, but nothing from the failed block reaches the table, because each
        // put comes last in its block.
        MethodDescriptor tmpmd0 = null;
        try {
            // The parameter's description is looked up before the method descriptor is created, so
            // a missing param0 key aborts the whole setTableSharingType descriptor, not just its
            // parameter text.
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pTableSharingType");
            pd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setTableSharingType.param0.shortDescription"));
            // Parameter types are given as type-name strings, with primitives spelled as keywords
            // such as "int". The last argument is null for method descriptors, while the property
            // blocks below pass a return type name in that position.
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setTableSharingType", new String[] {
                        "int"
                    }, null), new ParameterDescriptor[] {
                        pd0
                    });
            // Setters are left visible and given a short description, while the matching getters
            // below are hidden and get none.
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(false);
            tmpmd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setTableSharingType.shortDescription"));
            // The key is derived from the Method that methodReferenceFor resolved, not from the
            // name string passed in.
            String nm0 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm0, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.setTableSharingType:");
            t.printStackTrace();
        }
        try {
            // A null parameter-type array selects the no-argument getTableSharingType.
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getTableSharingType", null, null));
            tmpmd0.setExpert(false);
            // Hidden as a method; the same getter is still used as the read method of the
            // tableSharingType property built later, whose own descriptor is not hidden.
            tmpmd0.setHidden(true);
            String nm1 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm1, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.getTableSharingType:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd1 = new ParameterDescriptor();
            pd1.setName("pSrcTable");
            pd1.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setSrcTable.param0.shortDescription"));
            // Reference types are named by their fully qualified class name, here
            // atg.adapter.gsa.Table, which the dstTable setter also takes.
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setSrcTable", new String[] {
                        "atg.adapter.gsa.Table"
                    }, null), new ParameterDescriptor[] {
                        pd1
                    });
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(false);
            tmpmd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setSrcTable.shortDescription"));
            String nm2 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm2, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.setSrcTable:");
            t.printStackTrace();
        }
        try {
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getSrcTable", null, null));
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm3 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm3, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.getSrcTable:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd2 = new ParameterDescriptor();
            pd2.setName("pDstTable");
            pd2.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setDstTable.param0.shortDescription"));
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setDstTable", new String[] {
                        "atg.adapter.gsa.Table"
                    }, null), new ParameterDescriptor[] {
                        pd2
                    });
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(false);
            tmpmd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setDstTable.shortDescription"));
            String nm4 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm4, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.setDstTable:");
            t.printStackTrace();
        }
        try {
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getDstTable", null, null));
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm5 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm5, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.getDstTable:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd3 = new ParameterDescriptor();
            pd3.setName("pMappings");
            pd3.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setMappings.param0.shortDescription"));
            // setMappings is looked up by the raw java.util.Map type; no generic type arguments
            // appear in the name.
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setMappings", new String[] {
                        "java.util.Map"
                    }, null), new ParameterDescriptor[] {
                        pd3
                    });
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(false);
            tmpmd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setMappings.shortDescription"));
            String nm6 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm6, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.setMappings:");
            t.printStackTrace();
        }
        try {
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getMappings", null, null));
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm7 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm7, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.getMappings:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd4 = new ParameterDescriptor();
            pd4.setName("pSrcIdProperty");
            pd4.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setSrcIdProperty.param0.shortDescription"));
            // The four id and multi property setters all take GSAPropertyDescriptor, so they
            // differ here only by method name.
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setSrcIdProperty", new String[] {
                        "atg.adapter.gsa.GSAPropertyDescriptor"
                    }, null), new ParameterDescriptor[] {
                        pd4
                    });
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(false);
            tmpmd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setSrcIdProperty.shortDescription"));
            String nm8 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm8, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.setSrcIdProperty:");
            t.printStackTrace();
        }
        try {
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getSrcIdProperty", null, null));
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm9 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm9, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.getSrcIdProperty:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd5 = new ParameterDescriptor();
            pd5.setName("pDstIdProperty");
            pd5.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setDstIdProperty.param0.shortDescription"));
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setDstIdProperty", new String[] {
                        "atg.adapter.gsa.GSAPropertyDescriptor"
                    }, null), new ParameterDescriptor[] {
                        pd5
                    });
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(false);
            tmpmd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setDstIdProperty.shortDescription"));
            String nm10 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm10, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.setDstIdProperty:");
            t.printStackTrace();
        }
        try {
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getDstIdProperty", null, null));
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm11 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm11, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.getDstIdProperty:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd6 = new ParameterDescriptor();
            pd6.setName("pSrcMultiProperty");
            pd6.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setSrcMultiProperty.param0.shortDescription"));
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setSrcMultiProperty", new String[] {
                        "atg.adapter.gsa.GSAPropertyDescriptor"
                    }, null), new ParameterDescriptor[] {
                        pd6
                    });
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(false);
            tmpmd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setSrcMultiProperty.shortDescription"));
            String nm12 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm12, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.setSrcMultiProperty:");
            t.printStackTrace();
        }
        try {
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getSrcMultiProperty", null, null));
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm13 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm13, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.getSrcMultiProperty:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd7 = new ParameterDescriptor();
            pd7.setName("pDstMultiProperty");
            pd7.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setDstMultiProperty.param0.shortDescription"));
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setDstMultiProperty", new String[] {
                        "atg.adapter.gsa.GSAPropertyDescriptor"
                    }, null), new ParameterDescriptor[] {
                        pd7
                    });
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(false);
            tmpmd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.setDstMultiProperty.shortDescription"));
            String nm14 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm14, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.setDstMultiProperty:");
            t.printStackTrace();
        }
        try {
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getDstMultiProperty", null, null));
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm15 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm15, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.getDstMultiProperty:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd8 = new ParameterDescriptor();
            pd8.setName("pEvent");
            // propertiesChanged gets a named parameter but no parameter or method description, so
            // no bundle key is read for it. Unlike the setters, its descriptor is hidden.
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "propertiesChanged", new String[] {
                        "atg.repository.PropertiesChangedEvent"
                    }, null), new ParameterDescriptor[] {
                        pd8
                    });
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm16 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm16, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.propertiesChanged:");
            t.printStackTrace();
        }
        try {
            // toString gets a hidden descriptor of its own, stored under its signature like the
            // others.
            tmpmd0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "toString", null, null));
            tmpmd0.setExpert(false);
            tmpmd0.setHidden(true);
            String nm17 = methodSignature(tmpmd0.getMethod());
            mdTable.put(nm17, tmpmd0);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.TableInvalidationListener.toString:");
            t.printStackTrace();
        }
        // The static field changes only here, after all eighteen blocks have run. Until this
        // assignment, getMethodDescriptors still sees null.
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.TableInvalidationListener.class, mergeBeanInfo, mdTable);
    }

    /**
     * Builds eight property descriptors, each tying a property name to its getter and setter. They
     * are stored in a table keyed by property name, which is passed to
     * mergeSuperclassPropertyBeanInfos. The insertion order differs from the method blocks, but a
     * ConcurrentHashMap keeps no insertion order in any case.
     */
    private void generatePropertyDescriptorData() {
        TableInvalidationListenerBeanInfo mergeBeanInfo = getTableInvalidationListenerBeanInfo();
        ConcurrentHashMap pdTable = new ConcurrentHashMap();
        PropertyDescriptor tmppd0 = null;
        try {
            // The getter reference passes its return type name and the setter reference passes
            // "void". java.beans.PropertyDescriptor throws IntrospectionException when the read
            // and write methods disagree on type; here both use GSAPropertyDescriptor.
            tmppd0 = new PropertyDescriptor("srcIdProperty", methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getSrcIdProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"), methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setSrcIdProperty", new String[] {
                        "atg.adapter.gsa.GSAPropertyDescriptor"
                    }, "void"));
            // Marked neither bound nor constrained, so the descriptor declares no
            // PropertyChangeEvent or veto for this property.
            tmppd0.setBound(false);
            tmppd0.setConstrained(false);
            // Passing null leaves the editor to the standard java.beans lookup by property type.
            tmppd0.setPropertyEditorClass(null);
            tmppd0.setExpert(false);
            // Flags on a PropertyDescriptor are separate from the method descriptors, so the
            // property is visible even though the method descriptor for its getter is hidden.
            tmppd0.setHidden(false);
            tmppd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.srcIdProperty.shortDescription"));
            // Keyed by getName(), which returns the name given to the constructor; a second
            // descriptor with that name would replace this entry.
            String attrName0 = tmppd0.getName();
            pdTable.put(attrName0, tmppd0);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.TableInvalidationListener.srcIdProperty:");
            t.printStackTrace();
        }
        try {
            tmppd0 = new PropertyDescriptor("dstIdProperty", methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getDstIdProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"), methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setDstIdProperty", new String[] {
                        "atg.adapter.gsa.GSAPropertyDescriptor"
                    }, "void"));
            tmppd0.setBound(false);
            tmppd0.setConstrained(false);
            tmppd0.setPropertyEditorClass(null);
            tmppd0.setExpert(false);
            tmppd0.setHidden(false);
            tmppd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.dstIdProperty.shortDescription"));
            String attrName1 = tmppd0.getName();
            pdTable.put(attrName1, tmppd0);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.TableInvalidationListener.dstIdProperty:");
            t.printStackTrace();
        }
        try {
            tmppd0 = new PropertyDescriptor("dstMultiProperty", methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getDstMultiProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"), methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setDstMultiProperty", new String[] {
                        "atg.adapter.gsa.GSAPropertyDescriptor"
                    }, "void"));
            tmppd0.setBound(false);
            tmppd0.setConstrained(false);
            tmppd0.setPropertyEditorClass(null);
            tmppd0.setExpert(false);
            tmppd0.setHidden(false);
            tmppd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.dstMultiProperty.shortDescription"));
            String attrName2 = tmppd0.getName();
            pdTable.put(attrName2, tmppd0);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.TableInvalidationListener.dstMultiProperty:");
            t.printStackTrace();
        }
        try {
            tmppd0 = new PropertyDescriptor("srcMultiProperty", methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getSrcMultiProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"), methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setSrcMultiProperty", new String[] {
                        "atg.adapter.gsa.GSAPropertyDescriptor"
                    }, "void"));
            tmppd0.setBound(false);
            tmppd0.setConstrained(false);
            tmppd0.setPropertyEditorClass(null);
            tmppd0.setExpert(false);
            tmppd0.setHidden(false);
            tmppd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.srcMultiProperty.shortDescription"));
            String attrName3 = tmppd0.getName();
            pdTable.put(attrName3, tmppd0);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.TableInvalidationListener.srcMultiProperty:");
            t.printStackTrace();
        }
        try {
            tmppd0 = new PropertyDescriptor("srcTable", methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getSrcTable", null, "atg.adapter.gsa.Table"), methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setSrcTable", new String[] {
                        "atg.adapter.gsa.Table"
                    }, "void"));
            tmppd0.setBound(false);
            tmppd0.setConstrained(false);
            tmppd0.setPropertyEditorClass(null);
            tmppd0.setExpert(false);
            tmppd0.setHidden(false);
            tmppd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.srcTable.shortDescription"));
            String attrName4 = tmppd0.getName();
            pdTable.put(attrName4, tmppd0);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.TableInvalidationListener.srcTable:");
            t.printStackTrace();
        }
        try {
            // tableSharingType is the one primitive property here, so both references use the
            // primitive spellings "int" and "void".
            tmppd0 = new PropertyDescriptor("tableSharingType", methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getTableSharingType", null, "int"), methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setTableSharingType", new String[] {
                        "int"
                    }, "void"));
            tmppd0.setBound(false);
            tmppd0.setConstrained(false);
            tmppd0.setPropertyEditorClass(null);
            tmppd0.setExpert(false);
            tmppd0.setHidden(false);
            tmppd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.tableSharingType.shortDescription"));
            String attrName5 = tmppd0.getName();
            pdTable.put(attrName5, tmppd0);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.TableInvalidationListener.tableSharingType:");
            t.printStackTrace();
        }
        try {
            // The mappings property type is the raw java.util.Map, matching the types used in its
            // method descriptors.
            tmppd0 = new PropertyDescriptor("mappings", methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getMappings", null, "java.util.Map"), methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setMappings", new String[] {
                        "java.util.Map"
                    }, "void"));
            tmppd0.setBound(false);
            tmppd0.setConstrained(false);
            tmppd0.setPropertyEditorClass(null);
            tmppd0.setExpert(false);
            tmppd0.setHidden(false);
            tmppd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.mappings.shortDescription"));
            String attrName6 = tmppd0.getName();
            pdTable.put(attrName6, tmppd0);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.TableInvalidationListener.mappings:");
            t.printStackTrace();
        }
        try {
            tmppd0 = new PropertyDescriptor("dstTable", methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "getDstTable", null, "atg.adapter.gsa.Table"), methodReferenceFor(atg.adapter.gsa.TableInvalidationListener.class, "setDstTable", new String[] {
                        "atg.adapter.gsa.Table"
                    }, "void"));
            tmppd0.setBound(false);
            tmppd0.setConstrained(false);
            tmppd0.setPropertyEditorClass(null);
            tmppd0.setExpert(false);
            tmppd0.setHidden(false);
            tmppd0.setShortDescription(mResourceBundle.getString("TableInvalidationListener.dstTable.shortDescription"));
            String attrName7 = tmppd0.getName();
            pdTable.put(attrName7, tmppd0);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.TableInvalidationListener.dstTable:");
            t.printStackTrace();
        }
        // Same pattern as the method descriptors: the static array is assigned once, from the
        // merge result of the completed table.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.TableInvalidationListener.class, mergeBeanInfo, pdTable);
    }

    /**
     * Returns the cached descriptor, building it first while the static field is null. Storing
     * null through setBeanDescriptor therefore makes the next call build it again.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null)
            generateBeanDescriptorData();
        return beanDescriptor;
    }

    /**
     * Overwrites the static descriptor for every instance. generateBeanDescriptorData also calls
     * this on the shared instance.
     */
    public void setBeanDescriptor(BeanDescriptor bd) {
        beanDescriptor = bd;
    }

    /**
     * Builds the event set array on the first call, or whenever the field is null. If the merge
     * returns null, each later call runs the generation again.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return eventSetDescriptors;
    }

    /**
     * Replaces the shared event set array for all instances; null makes the next get rebuild it.
     */
    public void setEventSetDescriptors(EventSetDescriptor[] esd) {
        eventSetDescriptors = esd;
    }

    /**
     * Returns the cached method descriptors, building them while the field is null. If the bundle
     * fails to load, the exception reaches the caller here and the field stays null.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null)
            generateMethodDescriptorData();
        return methodDescriptors;
    }

    /**
     * Replaces the shared method descriptor array; a later get returns this value unchanged unless
     * it is null.
     */
    public void setMethodDescriptors(MethodDescriptor[] md) {
        methodDescriptors = md;
    }

    /**
     * Returns the cached property descriptors, building all eight through
     * generatePropertyDescriptorData while the field is null.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null)
            generatePropertyDescriptorData();
        return propertyDescriptors;
    }

    /**
     * Replaces the shared property descriptor array for all instances; null makes the next get
     * rebuild it.
     */
    public void setPropertyDescriptors(PropertyDescriptor[] pd) {
        propertyDescriptors = pd;
    }
}
