/*
 * Builds the java.beans metadata for SQLQuery: a bean descriptor, method descriptors, property
 * descriptors and an event set array. Each is built on the first call to its getter and cached in
 * a static field that every instance shares. Each generator first calls getSQLQueryBeanInfo, which
 * loads the resource bundle that supplies description texts and creates one shared instance. That
 * instance and a map of SQLQuery's own descriptors go to a GeneratedBeanInfo merge helper, and the
 * returned array becomes the cached value. Every descriptor is hidden except the setInOrClause
 * method and the inOrClause property. Any Throwable while building one descriptor is printed to
 * standard error, that descriptor is left out, and the rest are still built.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclass of GeneratedBeanInfo that keeps every descriptor in static fields. Whichever instance
 * is asked, including the shared mBeanInfo, sees the same cached arrays.
 */
public class SQLQueryBeanInfo extends GeneratedBeanInfo {

    public static String beanInfoGeneratorVersion = "$Id$";
    /**
     * Single shared instance, created on demand by getSQLQueryBeanInfo. The generators pass it,
     * not this, to setBeanDescriptor and to the merge helpers, so the target object is the same no
     * matter which instance's getter started generation.
     */
    static SQLQueryBeanInfo mBeanInfo;
    /**
     * This field and the three arrays below are static caches filled by the generate methods. Null
     * means not built yet, and each getter regenerates whenever its field is null, including after
     * a setter has stored null.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;

    /**
     * Source of every short description text. The generators read it directly without a null
     * check, so each generator must call getSQLQueryBeanInfo, which loads it, before its first
     * getString.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Synchronized on the class, so concurrent first callers load the bundle once and later
     * callers get the cached object. getBundle throws MissingResourceException when no bundle of
     * that name exists. The generators call this outside their try blocks, so that exception
     * escapes from the public getter instead of being printed and skipped.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle != null) return mResourceBundle;
        // The one-argument getBundle resolves the bundle for the default locale, so description
        // texts follow the JVM's locale setting.
        mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Loads the bundle first, then creates mBeanInfo if it is still null. This null check is not
     * synchronized, so two overlapping first calls can each create an instance, and the later
     * assignment is the one kept.
     */
    private SQLQueryBeanInfo getSQLQueryBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null) mBeanInfo = new SQLQueryBeanInfo();
        return mBeanInfo;
    }

    /**
     * Creates the descriptor for SQLQuery, registers it on the shared instance, then runs the
     * attribute merge for that class.
     */
    private void generateBeanDescriptorData() {
        SQLQueryBeanInfo thisBeanInfo = getSQLQueryBeanInfo();
        // The one-argument constructor records only the bean class, with no customizer class.
        beanDescriptor = new BeanDescriptor(atg.adapter.gsa.SQLQuery.class);
        // setBeanDescriptor writes the same static field that was just assigned, so the value does
        // not change. Because it runs before the merge call, any getBeanDescriptor call on the
        // shared instance during the merge finds a non-null field and does not re-enter this
        // method.
        thisBeanInfo.setBeanDescriptor( beanDescriptor );
        // attribute merge
        mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.SQLQuery.class, thisBeanInfo);
    }

    /**
     * No event sets are described here. The map starts empty, so the cached array comes entirely
     * from mergeSuperclassEventSetBeanInfos.
     */
    private void generateEventSetDescriptorData() {
        SQLQueryBeanInfo thisBeanInfo = getSQLQueryBeanInfo();
        Map<String,EventSetDescriptor> descriptors = new ConcurrentHashMap<String, EventSetDescriptor>();
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.SQLQuery.class, thisBeanInfo, descriptors);
    }

    /**
     * Builds one MethodDescriptor per listed SQLQuery method, each in its own try block. It
     * collects them in a map keyed by the methodSignature of the resolved Method and caches the
     * array that mergeSuperclassMethodBeanInfos returns. Blocks run in the order written, and a
     * later put with an equal key replaces the earlier entry.
     */
    private void generateMethodDescriptorData() {
        SQLQueryBeanInfo thisBeanInfo = getSQLQueryBeanInfo();
        // ConcurrentHashMap rejects null keys and values with NullPointerException. Such a failure
        // lands in the surrounding catch and drops only that one descriptor.
        Map<String,MethodDescriptor> descriptors = new ConcurrentHashMap<String, MethodDescriptor>();

        // getMainIdColumns
        try {
            // The no-argument getters pass null in the parameter-type slot, while methods with
            // parameters pass their type names. The trailing null leaves the return type unnamed,
            // unlike the property lookups below.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getMainIdColumns", null, null));
            d.setExpert(false);
            // The hidden flag marks a feature as meant for tools rather than for people. Every
            // method descriptor here sets it except setInOrClause.
            d.setHidden(true);
            // put runs only if every earlier step in the block completed. Any Throwable before it
            // skips this entry and leaves the map unchanged.
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            // The message names the method, so the stack trace that follows can be tied to the
            // block that failed.
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getMainIdColumns:");
            t.printStackTrace();
        }

        // getMainTableAlias
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getMainTableAlias", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getMainTableAlias:");
            t.printStackTrace();
        }

        // getAliasPrefix
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getAliasPrefix", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getAliasPrefix:");
            t.printStackTrace();
        }

        // setCountOnly
        try {
            // One ParameterDescriptor per parameter, in declaration order. Index 0 describes the
            // single boolean argument.
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pCountOnly");
            // getString throws MissingResourceException for an absent key. The catch below then
            // drops the whole setCountOnly descriptor, not just its description.
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.setCountOnly.param0.shortDescription"));
            // Parameter types are named as strings, with primitives written by keyword. The
            // ParameterDescriptor array is passed alongside the resolved Method.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setCountOnly", new String[] {"boolean"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.setCountOnly:");
            t.printStackTrace();
        }

        // getCountOnly
        try {
            // getCountOnly and isCountOnly are registered separately. The countOnly property below
            // reads through getCountOnly only.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getCountOnly", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getCountOnly:");
            t.printStackTrace();
        }

        // isCountOnly
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"isCountOnly", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.isCountOnly:");
            t.printStackTrace();
        }

        // setCountColumns
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pCountColumns");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.setCountColumns.param0.shortDescription"));
            // Array parameter types are written with trailing brackets, as in java.lang.String[].
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setCountColumns", new String[] {"java.lang.String[]"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.setCountColumns:");
            t.printStackTrace();
        }

        // getCountColumns
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getCountColumns", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getCountColumns:");
            t.printStackTrace();
        }

        // getClause
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getClause", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getClause:");
            t.printStackTrace();
        }

        // setDistinct
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pDistinct");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.setDistinct.param0.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setDistinct", new String[] {"boolean"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.setDistinct:");
            t.printStackTrace();
        }

        // getDistinct
        try {
            // As with countOnly, getDistinct and isDistinct each get a descriptor, and the
            // distinct property reads through getDistinct.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getDistinct", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getDistinct:");
            t.printStackTrace();
        }

        // isDistinct
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"isDistinct", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.isDistinct:");
            t.printStackTrace();
        }

        // setOverrideSqlString
        try {
            // The single java.lang.String parameter uses the same
            // SQLQuery.<method>.param<index>.shortDescription key pattern as the other setters.
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pOverrideSqlString");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.setOverrideSqlString.param0.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setOverrideSqlString", new String[] {"java.lang.String"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.setOverrideSqlString:");
            t.printStackTrace();
        }

        // getOverrideSqlString
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getOverrideSqlString", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getOverrideSqlString:");
            t.printStackTrace();
        }

        // setParameterValues
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pParameterValues");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.setParameterValues.param0.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setParameterValues", new String[] {"java.lang.Object[]"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.setParameterValues:");
            t.printStackTrace();
        }

        // getParameterValues
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getParameterValues", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getParameterValues:");
            t.printStackTrace();
        }

        // setInOrClause
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pInOrClause");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.setInOrClause.param0.shortDescription"));
            // setInOrClause is the one method descriptor left visible and the only one with a
            // method-level description. A missing SQLQuery.setInOrClause.shortDescription key
            // therefore drops this descriptor too.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setInOrClause", new String[] {"boolean"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(false);
            d.setShortDescription(mResourceBundle.getString("SQLQuery.setInOrClause.shortDescription"));
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.setInOrClause:");
            t.printStackTrace();
        }

        // getInOrClause
        try {
            // The matching getter stays hidden even though the inOrClause property is visible.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getInOrClause", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getInOrClause:");
            t.printStackTrace();
        }

        // createSubQuery
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pItemDescriptor");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.createSubQuery.param0.shortDescription"));
            // The second parameter gets only a name. No bundle key is read for it, so a missing
            // text cannot make this block fail on its account.
            pParameterDescriptors[1].setName("pClause");
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"createSubQuery", new String[] {"atg.adapter.gsa.GSAItemDescriptor","atg.adapter.gsa.query.Clause"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.createSubQuery:");
            t.printStackTrace();
        }

        // register(pPropertyExpression)
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pPropertyExpression");
            // The bundle key embeds the parameter names, so the two register overloads read
            // separate description texts.
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.register(pPropertyExpression).param0.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"register", new String[] {"atg.adapter.gsa.query.PropertyExpression"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            // Both register blocks print the same message, so only the stack trace tells the
            // overloads apart.
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.register:");
            t.printStackTrace();
        }

        // register(pPropertyExpression,pInOrderBy,pUseSeparateAlias,pUseExists)
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
                new ParameterDescriptor(),
                new ParameterDescriptor(),
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pPropertyExpression");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.register(pPropertyExpression,pInOrderBy,pUseSeparateAlias,pUseExists).param0.shortDescription"));
            pParameterDescriptors[1].setName("pInOrderBy");
            pParameterDescriptors[1].setShortDescription(mResourceBundle.getString("SQLQuery.register(pPropertyExpression,pInOrderBy,pUseSeparateAlias,pUseExists).param1.shortDescription"));
            pParameterDescriptors[2].setName("pUseSeparateAlias");
            pParameterDescriptors[2].setShortDescription(mResourceBundle.getString("SQLQuery.register(pPropertyExpression,pInOrderBy,pUseSeparateAlias,pUseExists).param2.shortDescription"));
            pParameterDescriptors[3].setName("pUseExists");
            pParameterDescriptors[3].setShortDescription(mResourceBundle.getString("SQLQuery.register(pPropertyExpression,pInOrderBy,pUseSeparateAlias,pUseExists).param3.shortDescription"));
            // This four-argument overload goes into the map under its own methodSignature key. If
            // that key equalled the one-argument overload's, this put would replace the earlier
            // entry.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"register", new String[] {"atg.adapter.gsa.query.PropertyExpression","boolean","boolean","boolean"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.register:");
            t.printStackTrace();
        }

        // addProperty
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pPropertyExpression");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.addProperty.param0.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"addProperty", new String[] {"atg.adapter.gsa.query.PropertyExpression"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.addProperty:");
            t.printStackTrace();
        }

        // addJoin
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
                new ParameterDescriptor(),
                new ParameterDescriptor(),
                new ParameterDescriptor(),
            };
            // pAlias and pOtherAlias have names only. Descriptions are looked up only for pJoin
            // and pIsOuter.
            pParameterDescriptors[0].setName("pAlias");
            pParameterDescriptors[1].setName("pOtherAlias");
            pParameterDescriptors[2].setName("pJoin");
            pParameterDescriptors[2].setShortDescription(mResourceBundle.getString("SQLQuery.addJoin.param2.shortDescription"));
            pParameterDescriptors[3].setName("pIsOuter");
            pParameterDescriptors[3].setShortDescription(mResourceBundle.getString("SQLQuery.addJoin.param3.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"addJoin", new String[] {"java.lang.String","java.lang.String","java.lang.String","boolean"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.addJoin:");
            t.printStackTrace();
        }

        // generateTableAlias
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pTable");
            pParameterDescriptors[0].setShortDescription(mResourceBundle.getString("SQLQuery.generateTableAlias.param0.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"generateTableAlias", new String[] {"atg.adapter.gsa.Table"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.generateTableAlias:");
            t.printStackTrace();
        }

        // generateConTextLabel
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"generateConTextLabel", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.generateConTextLabel:");
            t.printStackTrace();
        }

        // incrementParameterCounter
        try {
            // Registered as a plain no-argument method, like decrementParameterCounter below. The
            // counter is also exposed as the hidden parameterCounter property.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"incrementParameterCounter", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.incrementParameterCounter:");
            t.printStackTrace();
        }

        // decrementParameterCounter
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"decrementParameterCounter", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.decrementParameterCounter:");
            t.printStackTrace();
        }

        // getParameterCounter
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getParameterCounter", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getParameterCounter:");
            t.printStackTrace();
        }

        // setParameterCounter
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pParameterCounter");
            // The setter takes a primitive int, named by the keyword int.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setParameterCounter", new String[] {"int"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.setParameterCounter:");
            t.printStackTrace();
        }

        // getCurrentParameter
        try {
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getCurrentParameter", null, null));
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.getCurrentParameter:");
            t.printStackTrace();
        }

        // isOuterJoin
        try {
            ParameterDescriptor pParameterDescriptors[] = {
                new ParameterDescriptor(),
                new ParameterDescriptor(),
            };
            pParameterDescriptors[0].setName("pTable");
            pParameterDescriptors[1].setName("pNode");
            // Both isOuterJoin parameters carry names only, so this block reads nothing from the
            // bundle.
            MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"isOuterJoin", new String[] {"atg.adapter.gsa.Table","atg.adapter.gsa.query.PropertyTreeNode"}, null), pParameterDescriptors);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.SQLQuery.isOuterJoin:");
            t.printStackTrace();
        }

        // method merge
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.SQLQuery.class, thisBeanInfo, descriptors);

    }

    /**
     * Builds the PropertyDescriptors for SQLQuery, keyed by property name, and caches the array
     * that mergeSuperclassPropertyBeanInfos returns. Twelve properties are listed, and five of
     * them have no write method and are read-only.
     */
    private void generatePropertyDescriptorData() {
        SQLQueryBeanInfo thisBeanInfo = getSQLQueryBeanInfo();
        Map<String,PropertyDescriptor> descriptors = new ConcurrentHashMap<String, PropertyDescriptor>();

        // parameterCounter
        try {
            // Unlike the method lookups, these calls pass the return type name last: int for the
            // getter and void for the setter. The java.beans constructor throws
            // IntrospectionException if the read and write method types disagree, and the catch
            // then skips this property.
            PropertyDescriptor d = new PropertyDescriptor("parameterCounter",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getParameterCounter", null, "int"),methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setParameterCounter", new String[] {"int"}, "void"));
            d.setBound(false);
            d.setConstrained(false);
            // A null editor class leaves editor choice to the default java.beans lookup for the
            // property type.
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            // Keyed by the descriptor's own name, so a repeated property name would overwrite the
            // earlier entry.
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.parameterCounter:");
            t.printStackTrace();
        }

        // inOrClause
        try {
            // inOrClause is the one visible property, and its description is read from the bundle.
            PropertyDescriptor d = new PropertyDescriptor("inOrClause",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getInOrClause", null, "boolean"),methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setInOrClause", new String[] {"boolean"}, "void"));
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(false);
            d.setShortDescription(mResourceBundle.getString("SQLQuery.inOrClause.shortDescription"));
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.inOrClause:");
            t.printStackTrace();
        }

        // parameterValues
        try {
            PropertyDescriptor d = new PropertyDescriptor("parameterValues",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getParameterValues", null, "java.lang.Object[]"),methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setParameterValues", new String[] {"java.lang.Object[]"}, "void"));
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.parameterValues:");
            t.printStackTrace();
        }

        // mainIdColumns
        try {
            // Passing null as the write method makes mainIdColumns read-only. The same holds for
            // mainTableAlias, currentParameter, clause and aliasPrefix.
            PropertyDescriptor d = new PropertyDescriptor("mainIdColumns",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getMainIdColumns", null, "java.lang.String[]"),null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.mainIdColumns:");
            t.printStackTrace();
        }

        // distinct
        try {
            // The read method is getDistinct, not isDistinct, even though the property type is
            // boolean.
            PropertyDescriptor d = new PropertyDescriptor("distinct",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getDistinct", null, "boolean"),methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setDistinct", new String[] {"boolean"}, "void"));
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.distinct:");
            t.printStackTrace();
        }

        // mainTableAlias
        try {
            PropertyDescriptor d = new PropertyDescriptor("mainTableAlias",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getMainTableAlias", null, "java.lang.String"),null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.mainTableAlias:");
            t.printStackTrace();
        }

        // countColumns
        try {
            PropertyDescriptor d = new PropertyDescriptor("countColumns",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getCountColumns", null, "java.lang.String[]"),methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setCountColumns", new String[] {"java.lang.String[]"}, "void"));
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.countColumns:");
            t.printStackTrace();
        }

        // overrideSqlString
        try {
            PropertyDescriptor d = new PropertyDescriptor("overrideSqlString",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getOverrideSqlString", null, "java.lang.String"),methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setOverrideSqlString", new String[] {"java.lang.String"}, "void"));
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.overrideSqlString:");
            t.printStackTrace();
        }

        // countOnly
        try {
            // Reads through getCountOnly, not isCountOnly, and writes through setCountOnly.
            PropertyDescriptor d = new PropertyDescriptor("countOnly",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getCountOnly", null, "boolean"),methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"setCountOnly", new String[] {"boolean"}, "void"));
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.countOnly:");
            t.printStackTrace();
        }

        // currentParameter
        try {
            // Read-only property typed as java.lang.Object.
            PropertyDescriptor d = new PropertyDescriptor("currentParameter",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getCurrentParameter", null, "java.lang.Object"),null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.currentParameter:");
            t.printStackTrace();
        }

        // clause
        try {
            // Read-only. The return type is given by its fully qualified name,
            // atg.adapter.gsa.query.Clause.
            PropertyDescriptor d = new PropertyDescriptor("clause",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getClause", null, "atg.adapter.gsa.query.Clause"),null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.clause:");
            t.printStackTrace();
        }

        // aliasPrefix
        try {
            // Last entry before the merge. Like the other getter-only entries, it has no setter
            // reference.
            PropertyDescriptor d = new PropertyDescriptor("aliasPrefix",methodReferenceFor(atg.adapter.gsa.SQLQuery.class,"getAliasPrefix", null, "java.lang.String"),null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            descriptors.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.SQLQuery.aliasPrefix:");
            t.printStackTrace();
        }


        // property merge
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.SQLQuery.class, thisBeanInfo, descriptors);

    }

    /**
     * Builds the bean descriptor on first use. The null check is not synchronized, so overlapping
     * first calls can each run the generator, and the descriptor assigned last is kept.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null) generateBeanDescriptorData();
        return beanDescriptor;
    }

    /**
     * Although written as this.beanDescriptor, the field is static, so this changes the descriptor
     * seen through every instance. Storing null makes the next getBeanDescriptor rebuild it.
     */
    public void setBeanDescriptor(BeanDescriptor theBeanDescriptor){
        this.beanDescriptor = theBeanDescriptor;
    }


    /**
     * Returns the merged event set array, building it on the first call or after null was stored.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null) generateEventSetDescriptorData();
        return eventSetDescriptors;
    }

    /**
     * Replaces the shared cache for all instances with the array as passed.
     */
    public void setEventSetDescriptors(EventSetDescriptor[] theEventSetDescriptors) {
        eventSetDescriptors = theEventSetDescriptors;
    }

    /**
     * The first call resolves every listed method and, if no other generator has run yet, loads
     * the resource bundle. Later calls return the cached array.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null) generateMethodDescriptorData();
        return methodDescriptors;
    }

    /**
     * Stores into the static cache. Passing null forces regeneration on the next
     * getMethodDescriptors call.
     */
    public void setMethodDescriptors(MethodDescriptor[] theMethodDescriptors) {
        methodDescriptors = theMethodDescriptors;
    }

    /**
     * Builds and caches the property array shared by all instances on first use.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null) generatePropertyDescriptorData();
        return propertyDescriptors;
    }

    /**
     * Overrides the cached property descriptors for every instance. The next
     * getPropertyDescriptors returns exactly this array without merging.
     */
    public void setPropertyDescriptors(PropertyDescriptor[] thePropertyDescriptors) {
        propertyDescriptors = thePropertyDescriptors;
    }

}
