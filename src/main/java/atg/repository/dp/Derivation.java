package atg.repository.dp;

import atg.core.exception.StackTraceUtils;
import atg.core.util.StringUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Contains information about the derivation of a given DerivedPropertyDescriptor, including the
 * derivation method and the set of base properties to apply the derivation to.
 *
 */
public class Derivation
    implements Serializable, Constants
{
    //-------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/Derivation.java#2 $$Change: 878943 $";

    private static boolean mStaticDebugging = false;


    //-------------------------------------
    // Properties
    //-------------------------------------

    /**
     * Instance logger.
     */
    ApplicationLogging mLogger = null;


    //-------------------------------------
    /**
     * Registry of derivation methods.
     */
    static Map sDerivationMethodMap = new HashMap(7);

    /**
     * String representation of this object.
     */
    private String mString;

    /**
     * Current hash code of this object.
     */
    private int mHashCode;

    /**
     * Whether the current hashcode needs to be recomputed.
     */
    private boolean mHashCodeStale = true;

    static {
        // register the known DerivationMethods
        new FirstNonNull();
        new FirstWithAttribute();
        new FirstWithLocale();
        new Union();
        new Alias();
        new Alias2();
        new CollectiveUnion();
        new SortedCollection();
        new SortedArray();
        new FilteredSortedCollection();
        new Collective();

        // follow the debugging setting of DerivedProperties
        mStaticDebugging = DerivedProperties.isDebug();
    }

    /**
     * Set true whenever any of the the other fields are modified.
     */
    boolean mModified;

    /** 
     * Default public constructor.
     * Enables Bean instantiation.
     */
    public Derivation() {
        mExpressionList = new LinkedList();
        mModified = true;
    }



    //-------------------------------------
    // Property: PropertyDescriptor
    //-------------------------------------

    /**
     * Derivations always belong to derived property descriptors.
     * 
     */
    DerivedPropertyDescriptor mPropertyDescriptor;

    /**
     * Set the derived property descriptor that owns this derivation.
     *
     * @param pPropertyDescriptor a <code>DerivedPropertyDescriptor</code> value
     **/
    public void setPropertyDescriptor(DerivedPropertyDescriptor pPropertyDescriptor)
    {
        mPropertyDescriptor = pPropertyDescriptor;
        mModified = true;
        mHashCodeStale = true;
    }

    /**
     * Get the derived property descriptor that owns this derivation.
     * <p>
     * This can be null, indicating that this derivation is not bound
     * to any derived property descriptor, and therefore cannot be
     * initialized or resolved against any item descriptor or repository.
     *
     * @return a <code>DerivedPropertyDescriptor</code> value
     **/
    public DerivedPropertyDescriptor getPropertyDescriptor() 
    {
        return mPropertyDescriptor;
    }




    //-------------------------------------
    // property: OverridePropertyName
    //-------------------------------------

    /**
     * String name of an optional property descriptor to use as 
     * an override raw source for the derived property.
     */
    String mOverridePropertyName;

    /**
     * Set the name of the property descrptor that should be checked
     * first before attempting to apply the derivation algorithm.  If 
     * a non-null property value is returned, that value is used.
     *
     * @param pOverridePropertyName a String representing a property on the
     * item descriptor of the containing PropertyDescriptor.
     **/
    public void setOverridePropertyName(String pOverridePropertyName)
    {
        mOverridePropertyName = pOverridePropertyName;
        mModified = true;
        mHashCodeStale = true;
    }

    /**
     * Get the name of the property descrptor that should be checked
     * first before attempting to apply the derivation algorithm.  If 
     * a non-null property value is returned, that value is used.
     *
     * @return a String that names a RepositoryPropertyDescriptor
     **/
    public String getOverridePropertyName() 
    {
        return mOverridePropertyName;
    }



    //-------------------------------------

    /** 
     * Cached RepositoryPropertyDescriptor constructed from OverridePropertyName.
     * This value is valid only when OverridePropertyName is a valid property name.
     */
    RepositoryPropertyDescriptor mOverrideProperty = null;

    /**
     * Set the RPD that should be checked first before attempting to
     * apply the derivation.  If a non-null property value is returned,
     * that value is used.
     * 
     */
    public void setOverrideProperty(RepositoryPropertyDescriptor pOverrideProperty)
    {
        // The name and the override expression are kept in step with the descriptor. Null clears
        // both. A non-null value takes its name and builds an expression against the property's
        // own item descriptor. This calls getDerivationMethod(), so the method name or class
        // should already be set.
        mOverrideProperty = pOverrideProperty;
        
        // clear the override expression if the property is changing
        if(mOverrideProperty == null) {
            setOverrideExpression(null);
            mOverridePropertyName = null;
        }
        else {
            RepositoryItemDescriptor itemDesc = mOverrideProperty.getItemDescriptor();
            String name = mOverrideProperty.getName();
            mOverridePropertyName = name;
            Expression oe = createExpression(itemDesc, name);
            setOverrideExpression(oe);
        }
        mModified = true;
        mHashCodeStale = true;
    }

    /**
     * Get the RPD override property.
     */
    public RepositoryPropertyDescriptor getOverrideProperty() 
    {
        return mOverrideProperty;
    }



    //-------------------------------------
    // property: OverrideExpression
    //-------------------------------------

    /**
     * Expression corresponding to the specified RepositoryPropertyDescriptor.
     */
    Expression mOverrideExpression;

    /**
     * Set the Expression associated with this Derivation.  This is the
     * RPD overrideProperty expressed as a Expression, so this gets reset
     * when overrideProperty is changed.
     * 
     */
    public void setOverrideExpression(Expression pOverrideExpression)
    {
        mOverrideExpression = pOverrideExpression;
        mModified = true;
    }

    /**
     * Get the Expression associated with this Derivation.  
     */
    public Expression getOverrideExpression() 
    {
        return mOverrideExpression;
    }



    //-------------------------------------
    // property: Expression
    //-------------------------------------

    /**
     * Collection of Expression objects.
     */
    List mExpressionList;

    /**
     * Get the list of Expression that drive this Derivation.
     * <p>
     * The list is unmodifiable.  Use addExpression(Expression) to add
     * new elements.
     **/
    public List getExpressionList()
    {
        return Collections.unmodifiableList(mExpressionList);
    }

    /**
     * Cached depth-first list of expressions that drive this Derivation.
     * This list is the fully expanded form of expressions that only
     * includes property-terminated expressions.  The walk is depth-first,
     * so any derived property that this Derivation depends on is decomposed
     * into a componetwise set of expressions that are value terminated.
     */
    List mDepthFirstExpressionList = null;

    /**
     * Get the depth-first list of expressions that drive this Derivation.
     * <p>
     * If this Derivation triggers no other derivations, then the same
     * list of Expression values will be returned by this method as by
     * getExpressionList().  If, however, the expressions that power
     * this derivation depend on other derivations, then the expressions
     * returned by this method will connect 1-to1 all the way to the 
     * value-valued properties, without any intermediate expressions
     * of the form 'derivedProperty.subproperty', where insteam those
     * expressions will be decomposed into one or more expressions ending
     * on non-derived properties (i.e., value properties).
     *
     * @return a <code>List</code> value of depth-first fully-expanded
     * expressions.
     * @exception RepositoryException if an error occurs
     **/
    public List getDepthFirstExpressionList() 
        throws RepositoryException
    {
        // The cache is rebuilt whenever mModified is set. Only validate() clears mModified, so
        // until a successful validation every call recomputes the list. Only the assignment is
        // synchronized, so two threads can both compute, and the last one to assign wins.
        if(mDepthFirstExpressionList == null || mModified) {
            if(isLoggingDebug())
                logDebug("getDepthFirst(" + this);
            List list = computeDepthFirstExpressionList();
            synchronized(this) {
                mDepthFirstExpressionList = Collections.unmodifiableList(list);
            }
        }
        if(isLoggingDebug())
            logDebug("...depthFirst=" + mDepthFirstExpressionList);
        return mDepthFirstExpressionList;
    }



    //-------------------------------------
    // property: DerivationMethodName
    //-------------------------------------

    /**
     * Name of the derivation method.  Updated with setDerivaitonMethodName().
     */
    String mDerivationMethodName;

    /**
     * Set the name of the derivation method.
     * The name is looked up in the registry of derivation methods, which
     * holds the built in derivation methods of this package as well as the
     * methods registered via
     * <code>registerDerivationMethod(String,Class)</code>.
     * 
     */
    public void setDerivationMethodName(String pDerivationMethodName)
    {
        mDerivationMethodName = pDerivationMethodName;
        mModified = true;
        mHashCodeStale = true;
    }

    /**
     * Get the name of the derivation method.
     */
    public String getDerivationMethodName() 
    {
        return mDerivationMethodName;
    }



    //-------------------------------------
    // property DerivationMethodClassName
    //-------------------------------------

    /**
     * The fully qualified class name of a DerivationMethod that
     * is not necessarily registered with the DerivedProperty clas.
     * This is used to indicate a custom user-specified DerivationMethod.
     */
    String mDerivationMethodClassName;

    /**
     * Set the name of the class that handles the user-specified
     * derivation method.  This is an alternative to specifying the name
     * of a built in method or a registered method.
     * 
     */
    public void setDerivationMethodClassName(String pDerivationMethodClassName)
    {
        mDerivationMethodClassName = pDerivationMethodClassName;
        mModified = true;
        mHashCodeStale = true;
    }

    /**
     * Get the fully qualified class name of the derivation class that
     * is not registered with the DerivedProperties Class.
     */
    public String getDerivationMethodClassName() 
    {
        return mDerivationMethodClassName;
    }


    //-------------------------------------
    // property: DerivationMethod
    //-------------------------------------

    /**
     * Derivation agent used to drive this Derivation.  This field is
     * resolved from either DerivationMethodName or DerivationMethodClassName.
     */
    transient DerivationMethod mDerivationMethod;

    /**
     * Get or reconstruct the DerivationMethod from the
     * DerivationMethodName or DerivationMethodClassName.
     */
    public DerivationMethod getDerivationMethod()
    {
        if(isLoggingDebug())
            logDebug("called getDerivationMethod()");
        // The method is resolved lazily and cached. An explicit class name takes precedence over
        // the registry name. An unknown class name throws, but an unregistered method name returns
        // null.
        if(mDerivationMethod == null) {
            Class c;
            if(mDerivationMethodClassName != null) {
                try {
                    if(isLoggingDebug())
                        logDebug("Class.forName DM: " + mDerivationMethodClassName);
                    c = Class.forName(mDerivationMethodClassName);
                }
                catch(ClassNotFoundException nfe) {
                    throw new RuntimeException(StackTraceUtils.getStackTrace(nfe));
                }
            }
            else {
                c = (Class)sDerivationMethodMap.get(getDerivationMethodName());
                if(isLoggingDebug())
                    logDebug("DM registry lookup for " + getDerivationMethodName() + " found " + c);
            }
            if(c == null)
                return null;
            Object o = instantiate(c);
            setDerivationMethod((DerivationMethod)o);
        }
        return mDerivationMethod;
    }

    /**
     * Set the DerivationMethod associated with this Derivation.
     */
    public void setDerivationMethod(DerivationMethod pDerivationMethod)
    {
        mDerivationMethod = pDerivationMethod;
        // This wires the back reference from the method to this derivation, and a null argument
        // throws here.
        mDerivationMethod.setDerivation(this);
    }




    //-------------------------------------
    // Other Property helper methods
    //-------------------------------------

    /**
     * Whether a derivation method is queryable. This information is retrieved
     * from the derivation method object itself.
     */
    public boolean isQueryable() {
        // This throws NullPointerException when no derivation method can be resolved.
        DerivationMethod dm = getDerivationMethod();
        return dm.isQueryable();
    }

    /**
     * Whether the derivation information has been modified.  This happens
     * during construction and whenever any property of the derivation is set.
     */
    public boolean getModified()
    {
        return mModified;
    }

    /**
     * Whether the derivation information has been modified.  This happens
     * during construction and whenever any property of the derivation is set.
     * This is exactly equivalent to getModified(); it is provided to allow
     * predictable method name patterns when trying to retrieve a boolean
     * property.
     */
    public boolean isModified()
    {
        return mModified;
    }



    //-------------------------------------
    // Other utility methods
    //-------------------------------------

    /**
     * Add an Expression to this Derivation's list of drivers.
     *
     * @param pExpression an expression that is used by this derivation's
     * DerivationMethod to compute the derived property value
     **/
    public void addExpression(Expression pExpression)
    {
        mExpressionList.add(pExpression);
        mModified = true;
        mHashCodeStale = true;
    }

    /**
     * Construct a Derivation from a DOM node.
     * <p>
     * The derivation method, the optional override property and the
     * expressions are read from the first derivation element.
     *
     * @param pItemDescriptor the RepositoryItemDescriptor being parsed
     * @param pElement an Element from a PropertyDescriptor element that indicates
     * that this propertyDescriptor is derived as well as how to derive it.
     * @param pName String name of the property being derived.  Used in
     * building error messages.
     * @return a <code>Derivation</code> value, or null if no derivation is present
     * @exception RepositoryException if an error occurs
     **/
    public static Derivation createFromDOM(RepositoryItemDescriptor pItemDescriptor,
                                           Element pElement,
                                           String pName)
        throws RepositoryException, RuntimeException
    {
        NodeList dElements = pElement.getElementsByTagName("derivation");
        if(dElements.getLength() == 0)
            return null;  // no derivation present
        Derivation derivation = new Derivation();
        Element de = (Element)dElements.item(0);
        String methodName = de.getAttribute("method");
        String userMethodName = de.getAttribute("user-method");
        // "method" and "user-method" are mutually exclusive. With neither given, the method
        // defaults to "firstNonNull". Only the first derivation element is read, and any others
        // are ignored.
        if(!isEmpty(methodName) && !isEmpty(userMethodName)) {
            String[] args = new String[3];
            args[0] = pName;
            args[1] = methodName;
            args[2] = userMethodName;
            throw DerivedProperties.err("ERR_METHOD_AND_USER_METHOD", args);
        }
        if(!isEmpty(userMethodName)) {
            derivation.setDerivationMethodClassName(userMethodName);
        }
        else {
            // The method is set before expressions are parsed, because createExpression and
            // getAllowNoExpressions both consult the resolved DerivationMethod.
            if(isEmpty(methodName))
                methodName = "firstNonNull";  // default to FirstNonNull
            derivation.setDerivationMethodName(methodName);
        }
        String overridePropertyName = de.getAttribute("override-property");
        if(isEmpty(overridePropertyName))
            overridePropertyName = null;
        else {
            derivation.setOverridePropertyName(overridePropertyName);
            RepositoryPropertyDescriptor op = (RepositoryPropertyDescriptor)
                pItemDescriptor.getPropertyDescriptor(overridePropertyName);
            if(op == null)
                throw DerivedProperties.err("ERR_INVALID_OVERRIDE_PROPERTY_NAME",
                          pName, overridePropertyName);
            derivation.setOverrideProperty(op);
        }
        NodeList eElements = de.getElementsByTagName("expression");
        // allow the derivation methods to decide whether they like zero expressions
        int numExpressions = eElements.getLength();
        if(numExpressions < 1) {
            // Whether zero expressions are allowed is up to the derivation method. A method that
            // is not a DerivationMethodImpl never allows it.
            if(!derivation.getAllowNoExpressions())
                throw DerivedProperties.err("ERR_NO_EXPRESSION", pName);
        }
        else {
            for(int i=0; i<numExpressions; i++) {
                Node expressionNode = eElements.item(i);
                expressionNode.normalize();  // clean up these nodes
                NodeList children = expressionNode.getChildNodes();
                // Only the first child node after normalize() is taken as the expression text.
                // normalize() merges adjacent text nodes, so a split text run is read as one
                // string.
                Node node = children.item(0);
                if(node == null)
                    throw DerivedProperties.err("ERR_NO_EXPRESSION", pName);
                String expressionString = node.getNodeValue();
                // Empty text is checked before and after trimming. That way whitespace-only text
                // such as "  " is also rejected as empty.
                if(isEmpty(expressionString))
                    throw DerivedProperties.err("ERR_EMPTY_EXPRESSION", pName);
                expressionString = expressionString.trim();
                if(isEmpty(expressionString))
                    throw DerivedProperties.err("ERR_EMPTY_EXPRESSION", pName);
                Expression exp =
                    derivation.createExpression(pItemDescriptor, expressionString);
                derivation.addExpression(exp);
            }
        }
        return derivation;
    }

    /**
     * Validate the derivation.  If no errors are returned by this method,
     * then the derivation is considered to be correctly configured and ready
     * for use.
     *
     * @return a <code>List</code> value of RepositoryExceptions.
     **/
    public List validate()
    {
        List errors = new LinkedList();
        DerivedPropertyDescriptor prop = getPropertyDescriptor();
        if(prop == null) {
            // nothing can be validated without an owning property descriptor
            errors.add(DerivedProperties.err("ERR_NO_DP", this.toString()));
            if(isLoggingDebug())
                logDebug("validate(empty) failed" + this.toString());
            return errors;
        }
        else
            if(isLoggingDebug())
                logDebug("validate(" + prop.getName() + ") " + this.toString());
        // quick sanity checks to avoid NPEs
        if(prop.getPropertyType() == null) {
            errors.add(DerivedProperties.err("ERR_NO_PROPERTY_TYPE", prop.getName()));
            // nothing else can be checked without a property type
            return errors;
        }
        DerivationMethod dm = getDerivationMethod();
        if(dm == null)
            errors.add(DerivedProperties.err("ERR_NO_METHOD", prop.getName()));
        RepositoryPropertyDescriptor op = getOverrideProperty();
        // When only a name was given, it is resolved here against the owner's item descriptor.
        // setOverrideProperty(null) on a failed lookup also clears the name and the override
        // expression. The error is therefore reported once, and later validations will not see the
        // name again.
        if(op == null) {
            // give by name, get by instance
            String name = getOverridePropertyName();
            if(name != null) {
                op = (RepositoryPropertyDescriptor)
                    prop.getItemDescriptor().getPropertyDescriptor(name);
                if(op == null)
                    errors.add(DerivedProperties.err("ERR_INVALID_OVERRIDE_PROPERTY_NAME",
                                   prop.getName(), name));
                // remember for next time
                setOverrideProperty(op);
            }
        }
        if(op != null) {
            // they can't be the same property
            if(op.equals(prop))
                errors.add(DerivedProperties.err("ERR_OP_SAME_AS_DP", prop.getName()));
            if(!prop.isAssignableFrom(op))
                errors.add(DerivedProperties.err("ERR_INCOMPATIBLE_OP", prop.getName()));
            if(prop.isWritable() && !op.isAssignableFrom(prop))
                errors.add(DerivedProperties.err("ERR_DP_WRITABLE_OP_NOT", prop.getName()));
            if(prop.isReadable() && !op.isReadable())
                errors.add(DerivedProperties.err("ERR_DP_READABLE_OP_NOT", prop.getName()));
            if(prop.isQueryable() && !op.isQueryable())
                errors.add(DerivedProperties.err("ERR_DP_QUERYABLE_OP_NOT", prop.getName()));
        }
        else {
            // With no override property, a writable derived property needs a writable derivation
            // method. The prop != null test is always true at this point.
            if(dm != null && prop != null && !dm.isWritable() && prop.isWritable())
                errors.add(DerivedProperties.err("ERR_DP_WRITABLE_WITH_NULL_OP", prop.getName()));
        }
        List expressions = getExpressionList();
        Iterator i = expressions.iterator();
        while(i.hasNext()) {
            // Every element of the expression list is cast to PropertyExpression, so another
            // Expression subtype causes a ClassCastException here.
            PropertyExpression pe = (PropertyExpression)i.next();
            try {
                pe.resolve();
                if(isLoggingDebug())
                    logDebug("  resolve(" + pe + "), hasDPs?: " + pe.mHasDerivedProperties);
                if(pe.mHasDerivedProperties) {
                    RepositoryPropertyDescriptor rpd = pe.getPropertyDescriptor();
                    if(rpd.isDerived()) {
                        DerivedPropertyDescriptor dpd = (DerivedPropertyDescriptor)rpd;
                        Derivation d = dpd.getDerivation();
                        // Dependent derivations are validated recursively, but only their direct
                        // self-reference is skipped. A longer cycle (a -> b -> a) is not guarded
                        // here.
                        if(d != null && !d.equals(this)) {
                            errors.addAll(d.validate());
                        }
                    }
                }
            } catch (RepositoryException re) {
                errors.add(re);        
            }
        }
        // The method's own validate() is reached only if every earlier check passed. That also
        // guarantees dm is non-null on the next lines, because a null dm already added an error.
        if(errors.size() != 0)
            // nothing second level is useful until all the issues are fixed
            return errors;
        if(isLoggingDebug())
            logDebug("derivation method: " + dm);
        errors.addAll(dm.validate());
        // if everything is fine here, then we'll call ourselves valid
        if(errors.size() == 0)
            mModified = false;
        return errors;
    }

    /**
     * Register a derivation method in the global registry.  
     * As noted in setDerivationMethodName(), derivation method names
     * are resolved through this registry.
     *
     * @param pName a <code>String</code> method name
     * @param pClass a <code>Class</code> that implements the DerivationMethod
     * @return an <code>Object</code> or null if pName was not registered before.
     * If a Class was previously registered with pName, then the old Class is 
     * overwritten with the class specivied in this call and it is returned
     * to the caller.
     **/
    public static Object registerDerivationMethod(String pName, Class pClass)
    {
        if (pName == null) throw new IllegalArgumentException();  // sanity checks
        if (pClass == null) throw new IllegalArgumentException();
        // A later registration under the same name replaces the earlier class, and the replaced
        // class is returned. Derivations that already resolved their method keep the old instance.
        return sDerivationMethodMap.put(pName, pClass);
    }

    public String toString()
    {
        // The string is rebuilt while mModified is set. After a successful validate() the cached
        // text is kept, so later changes that do not set mModified are not reflected.
        if(mString == null || mModified) {
            StringBuffer b = new StringBuffer();
            b.append("(derivation ");
            b.append(getDerivationMethodName() + "->" + getDerivationMethod());
            b.append(", modified: " + mModified);
            b.append(", override: " + getOverrideProperty());
            b.append("\n expressions: " + getExpressionList());
            b.append("\n depth first expressions: " + mDepthFirstExpressionList);
            b.append(")\n");  
            mString = b.toString();
        }
        return mString;
    }

    public boolean equals(Object pOther)
    {
        if(pOther == this) 
            return true;
        if(pOther instanceof Derivation) {
            Derivation other = (Derivation)pOther;
            RepositoryPropertyDescriptor pd = getPropertyDescriptor();
            RepositoryPropertyDescriptor pd2 = other.getPropertyDescriptor();
            if(pd == null) {
                if(pd2 != null)
                    return false;
            }
            else
                if(!pd.equals(pd2))
                    return false;
            // The expression lists are compared in order, so the same expressions in a different
            // order are not equal.
            if(!mExpressionList.equals(other.mExpressionList))
                return false;
            String op = getOverridePropertyName();
            String op2 = other.getOverridePropertyName();
            if(op == null) {
                if(op2 != null)
                    return false;
            }
            else
                if(!op.equals(op2))
                    return false;
            // Comparing the methods forces each side to resolve its DerivationMethod, and that can
            // throw for an unknown class name.
            DerivationMethod dm = getDerivationMethod();
            DerivationMethod dm2 = other.getDerivationMethod();
            if(dm == null) {
                if(dm2 != null)
                    return false;
            }
            else
                if(!dm.equals(dm2))
                    return false;
            return true;
        }
        return false;
    }


    // hashCode()
    public int hashCode()
    {
        // The cached hash code is reset by the setters for the owning descriptor, override name,
        // method name or class, and by addExpression. It is not reset when the lazily resolved
        // DerivationMethod is assigned.
        if (mHashCodeStale) {
            mHashCode = calculateHashCode();
            mHashCodeStale = false;
        }
        return mHashCode;
    }

    // calculateHashCode()
    private int calculateHashCode() 
    {
        // The hash code is built from the same fields that equals() compares: owner, expressions,
        // override name and method. Each term is folded in with the usual 31 multiplier.
        int code = 1;
        RepositoryPropertyDescriptor pd = getPropertyDescriptor();
        if(pd != null)
            code = pd.hashCode();
        code = 31 * code + mExpressionList.hashCode();
        if(mOverridePropertyName != null)
            code = 31 * code + mOverridePropertyName.hashCode();
        DerivationMethod dm = getDerivationMethod();
        if(dm != null)
            code = 31 * code + dm.hashCode();
        return code;
    }


    /**
     * Compute a depth-first list of expressions that drive this Derivation.
     *
     * @return a <code>List</code> value of expressions that take 1-to-1
     * correspondence from those that drive another level of derivation.
     * @exception RepositoryException if an error occurs
     **/
    private List computeDepthFirstExpressionList()
        throws RepositoryException
    {
        RepositoryPropertyDescriptor pd = getPropertyDescriptor();
        if(pd == null)
            return Collections.EMPTY_LIST;
        RepositoryItemDescriptor itemDescriptor = pd.getItemDescriptor();
        List answer = new LinkedList();
        List expressions = getExpressions();
        Iterator iter = expressions.iterator();
        while(iter.hasNext()) {
            PropertyExpression pe = (PropertyExpression)iter.next();
            List expansion = expand(itemDescriptor, pe);
            answer.addAll(expansion);
        }
        return answer;
    }

    /**
     * Completely decompose the given expression into a list of expressions
     * that no longer pass through derived properties, starting from the
     * given item descriptor.
     *
     * @param pItemDescriptor the item descriptor the expression is relative to
     * @param pExpression the expression to decompose
     * @return the list of decomposed expressions
     * @exception RepositoryException if an error occurs
     **/
    public List expand(RepositoryItemDescriptor pItemDescriptor, 
                       PropertyExpression pExpression)
        throws RepositoryException
    {
        return expand(pItemDescriptor, pExpression, null, new HashMap(7), 0);
    }

    //-------------------------------------
    /**
     * Depth-first expansion method.
     */
    private List expand(RepositoryItemDescriptor pItemDescriptor, 
                        PropertyExpression pExpression,
                        List pList,
                        Map pDerivations,
                        int pLevel)
    {
        if(pItemDescriptor != null && pItemDescriptor.getRepository() != null)
            dp("<<expand(Expression: " + pExpression +
               ", RepositoryName: " +
               pItemDescriptor.getRepository().getRepositoryName() +
               ", ItemDescriptorName: " + 
               pItemDescriptor.getItemDescriptorName() +
               ") list: " + pList + ">>" +
               ", derivs: " + pDerivations, pLevel);
        // The split happens at the first dot only. "a.b.c" gives first "a" and rest "b.c". A path
        // without a dot has rest null and ends the chain.
        String expressionString = pExpression.toString();
        int idx = expressionString.indexOf('.');
        String first,rest;
        if(idx == -1) {
            first = expressionString;
            rest = null;
        }
        else {
            first = expressionString.substring(0,idx);
            rest = expressionString.substring(idx+1);
        }
        dp(".first: " + first + ", rest: " + rest, pLevel);
        int recursionDepth = 0;
        RepositoryPropertyDescriptor pd = getPropertyDescriptor(pItemDescriptor, first);
        if(pd == null) {
            throw new RuntimeException("Failed to find property descriptor " + first +
                                       " of itemDescriptor " + pItemDescriptor);
        }
        // Each derived property met during expansion bumps a per-derivation visit count in
        // pDerivations. The count is shared by every recursive call from one public expand(). Once
        // a derivation has been entered more than getMaxRecursionDepth() times (default 4), this
        // branch returns EMPTY_LIST. That is what stops cycles such as a -> b -> a from recursing
        // without end.
        if(pd.isDerived()) {
            DerivedPropertyDescriptor dpd = (DerivedPropertyDescriptor)pd;
            Derivation derivation = dpd.getDerivation();
            int maxDepth = getMaxRecursionDepth();
            recursionDepth = increment(pDerivations, derivation);
            dp(".depth is: " + recursionDepth + ", max=" + maxDepth, pLevel);
            if(recursionDepth > maxDepth)
                return Collections.EMPTY_LIST;
        }
        RepositoryItemDescriptor rid = pd.getItemDescriptor();
        dp(".rid: " + rid.getItemDescriptorName(), pLevel);

        List list = new LinkedList();

        // pList is null at the top of a chain. The first segment is expanded on its own. On later
        // calls pList holds the prefixes built so far, and each one is extended by this segment.
        if(pList == null) {
            PropertyExpression firstExpression = (PropertyExpression)
                createExpression(rid, first);
            
            List expansions = getExpressions(rid, firstExpression);

            Iterator iter = expansions.iterator();
            while(iter.hasNext()) {
                RepositoryPropertyDescriptor pd2 = null;
                PropertyExpression expr = (PropertyExpression)iter.next();
                dp(".expr: " + expr, pLevel);
                RepositoryItemDescriptor mainItemDescriptor =
                    getPropertyDescriptor().getItemDescriptor();
                boolean recurseExpansion = false;
                String exprString = expr.toString();
                // The loop walks the expression from its full length back one segment at a time.
                // For "a.b.c" it tries "a.b.c", then "a.b", then "a", and stops at the first
                // derived prefix. getPropertyDescriptor returns null for unknown paths, so
                // pd2.isDerived() assumes every prefix of expr resolves against this derivation's
                // own item descriptor.
                idx = exprString.length();
                do {
                    exprString = exprString.substring(0,idx);
                    pd2 = getPropertyDescriptor(mainItemDescriptor, exprString);
                    if(pd2.isDerived()) {
                        // signal expansion
                        recurseExpansion = true;
                        break;
                    }
                    idx = exprString.lastIndexOf('.');  // shorten by last property
                } while(idx > -1);
                if(recurseExpansion) {
                    List expansionList = expand(mainItemDescriptor, expr, null, pDerivations, pLevel+1);
                    // The identity test against Collections.EMPTY_LIST only holds for the
                    // depth-cutoff return above. A freshly built empty LinkedList does not match
                    // it. So only a cut-off branch falls back to keeping the unexpanded
                    // expression, and only if isValidExpression accepts it. Otherwise the
                    // (possibly empty) expansion is used.
                    if(expansionList == Collections.EMPTY_LIST && isValidExpression(expr))
                        list.add(expr);
                    else
                        list.addAll(expansionList);
                }
                else {
                    list.add(expr);
                }
            }
            dp(".(root) expansions: " + expansions, pLevel);
        }
        else {
            Iterator iter1 = pList.iterator();
            while(iter1.hasNext()) {
                PropertyExpression exp1 = (PropertyExpression)iter1.next();
                dp(".exp1: " + exp1, pLevel);
                PropertyExpression firstExpression = (PropertyExpression)
                    createExpression(rid, first);
                // The prefix plus the current segment is resolved against this derivation's item
                // descriptor, not against rid. getExpressions returns null when the path does not
                // resolve, and iterating that null would fail on the next line.
                List expansions = getExpressions(exp1.append(first));
                dp(".expansions: " + expansions, pLevel);
                Iterator iter2 = expansions.iterator();
                while(iter2.hasNext()) {
                    PropertyExpression exp2 = 
                        (PropertyExpression)iter2.next();
                    dp(".exp2: " + exp2, pLevel);
                    PropertyExpression combined = exp1.append(exp2);
                    dp(".appended: " + combined, pLevel);
                    RepositoryItemDescriptor mainItemDescriptor =
                        getPropertyDescriptor().getItemDescriptor();
                    boolean recurseExpansion = false;
                    String combinedString = combined.toString();
                    idx = combinedString.length();
                    // The same shortening loop as in the root branch, applied to the path combined
                    // so far. For "x.y" it checks "x.y", then "x". A prefix that does not resolve
                    // leaves pd2 null.
                    do {
                        combinedString = combinedString.substring(0,idx);
                        RepositoryPropertyDescriptor pd2 = getPropertyDescriptor(mainItemDescriptor, combinedString);
                        if(pd2.isDerived()) {
                            // signal expansion
                            recurseExpansion = true;
                            break;
                        }
                        idx = combinedString.lastIndexOf('.');  // shorten by last property
                    } while(idx > -1); 
                    if(recurseExpansion) {
                        List expansionList = 
                            expand(mainItemDescriptor, combined, 
                                   null, pDerivations, pLevel+1);
                        // The same identity test against EMPTY_LIST as in the root branch applies
                        // here. The combined expression is kept only when recursion was cut off
                        // and the expression itself is valid for this property.
                        if(expansionList == Collections.EMPTY_LIST && isValidExpression(combined))
                            list.add(combined);
                        else
                            list.addAll(expansionList);
                    }
                    else {
                        list.add(combined);
                    }
                }
            }
        }
        // The remaining segments are expanded against the item descriptor that this property
        // points to. The list built so far is passed as the prefixes. For "a.b.c", "a" is expanded
        // here, then "b.c" is expanded with the prefixes for "a".
        if(rest != null) {
            PropertyExpression exp = (PropertyExpression)
                createExpression(rid, rest);
            rid = pd.getPropertyItemDescriptor();
            list = expand(rid, exp, list, pDerivations, pLevel+1);
        }
        List answer = list;
        dp("==> " + answer, pLevel);
        return answer;
    }

    //-------------------------------------
    /**
     * Increments the count of the given Map keyed on pObject and
     * returns the previous count.  If there was no count yet, then
     * one is placed into the Map and zero is returned.  So the mapping
     * goes from key to visit count.
     */
    static final int increment(Map pMap, Object pObject) {
        // This returns the count before the increment. The first visit yields 0, the second 1, and
        // so on. With the default maximum of 4, a derivation is expanded on visits 0 through 4,
        // and the sixth visit is cut off.
        Integer prevObject = (Integer)pMap.get(pObject);
        int prev;
        if(prevObject == null)
            prev = 0;
        else
            prev = prevObject.intValue();
        Integer count = new Integer(prev + 1);
        pMap.put(pObject, count);
        return prev;
    }

    //-------------------------------------
    boolean isValidExpression(PropertyExpression pe)
    {
        RepositoryPropertyDescriptor prop = getPropertyDescriptor();
        if(prop == null)
            return false;
        try {
            pe.resolve();
        }
        catch(RepositoryException re) {
            return false;
        }
        RepositoryPropertyDescriptor epd = pe.getPropertyDescriptor();
        // An expression that leads back to the derived property itself is rejected. Falling back
        // to it would make the property depend on its own value.
        if(pe.references(prop))
            return false;
        if(!prop.isAssignableFrom(epd))
            return false;
        boolean readable = prop.isReadable();
        boolean queryable = prop.isQueryable();
        if(readable && !epd.isReadable())
            return false;
        if(queryable && !epd.isQueryable())
            return false;
        return true;
    }

    //-------------------------------------
    /**
     * Get maximum recursion depth for derivations at the given level.  Defaults
     * to 4.
     */
    int getMaxRecursionDepth() {
        int maxLevel = 4;
        DerivedPropertyDescriptor dpd = getPropertyDescriptor();
            if(dpd != null) {
                // The "recursionDepth" attribute is honoured when it is an Integer or a String. A
                // String that is not numeric throws NumberFormatException. Any other type is
                // ignored, and the default of 4 is used.
                Object maxValue = dpd.getValue("recursionDepth");
                if(maxValue != null) {
                    if(maxValue.getClass() == Integer.class)
                        maxLevel = ((Integer)maxValue).intValue();
                    else if(maxValue.getClass() == String.class)
                        maxLevel = Integer.parseInt((String)maxValue);
                }
            }
        return maxLevel;
    }

    //-------------------------------------
    /**
     * Get a set of expressions representing the current derivation.
     * If the OverrideExpression is non-null, then this is included
     * first in the list.  Then, all the expressions from the driving
     * expression list are included.
     */
    List getExpressions() {
        List answer = new LinkedList();
        // The override expression, when present, always comes first, ahead of the driving
        // expressions.
        if(mOverrideExpression != null)
            answer.add(mOverrideExpression);
        answer.addAll(mExpressionList);
        return answer;
    }

    //-------------------------------------
    /**
     * Get the expressions for the given string w.r.t. the specified item
     * descriptor.  If the requested expression is not resolvable into a
     * RepositoryPropertyDescriptor, then we answer null.  If it resolves to
     * a derived property using the same derivation method class, that
     * derivation's expressions are answered; otherwise a single expression
     * for the property itself.
     */
    List getExpressions(RepositoryItemDescriptor pItemDescriptor, String pString) {
        RepositoryPropertyDescriptor pd =
            getPropertyDescriptor(pItemDescriptor, pString);
        if(pd == null)
            return null;
        List answer = new LinkedList();
        // Only a derived property that uses the same DerivationMethod class is inlined through its
        // own expressions. Any other property, including a derived one with a different method,
        // stays as a single expression. This assumes d and both methods are non-null.
        if(pd instanceof DerivedPropertyDescriptor) {
            Derivation d = ((DerivedPropertyDescriptor)pd).getDerivation();
            Class us = getDerivationMethod().getClass();
            Class them = d.getDerivationMethod().getClass();
            if(us.equals(them)) {
                answer.addAll(d.getExpressions());
                return answer;
            }
        }
        answer.add(
                   createExpression(pItemDescriptor, pd.getName()));
        return answer;
    }

    //-------------------------------------
    /** 
     * Variant of getExpressions(PropertyExpression).
     */
    List getExpressions(String pString) {
        RepositoryItemDescriptor rid = getPropertyDescriptor().getItemDescriptor();
        return getExpressions(rid, pString);
    }

    //-------------------------------------
    /**
     * Get the expressions for pExpression w.r.t. the specified item
     * descriptor, using the String form of the expression.
     */
    List getExpressions(RepositoryItemDescriptor pItemDescriptor,
                        PropertyExpression pExpression) {
        return getExpressions(pItemDescriptor, pExpression.toString());
    }

    //-------------------------------------
    /**
     * Get the expressions for the given expression w.r.t. this
     * Derivation's item descriptor.
     */
    List getExpressions(PropertyExpression pExpression) { 
        return getExpressions(pExpression.toString());
    }

    //-------------------------------------
    /**
     * Mimick RepositoryItem.getPropertyDescriptor() but do not retrieve values
     * as this could be triggered w.r.t. to uninitialzied items.
     */
    RepositoryPropertyDescriptor getPropertyDescriptor
        (RepositoryItemDescriptor pItemDescriptor, String pString) {
        // The dotted path is walked one property at a time. Null is returned if any segment is
        // missing or a non-final segment has no item type. For "a.b", "b" is looked up on the item
        // type of "a".
        String[] parts = StringUtils.splitStringAtCharacter(pString, '.');
        int num = parts.length;
        RepositoryItemDescriptor rid = pItemDescriptor;
        RepositoryPropertyDescriptor rpd = null;
        for(int i=0; i<num; i++) {
            if(rid == null)
                // validity error is indicated by NO rpd
                return null;
            String part = parts[i];
            rpd = (RepositoryPropertyDescriptor)
                rid.getPropertyDescriptor(part);
            if(rpd == null)
                // all we know is that there is no such property
                return null;
            rid = rpd.getPropertyItemDescriptor();
        }
        return rpd;
    }

    //-------------------------------------
    /** is empty string */
    static final boolean isEmpty(String pValue) {
        return (pValue == null) || pValue.length() == 0;
    }

    //-------------------------------------
    private static Object instantiate(Class pClass)
        throws RuntimeException
    {
        try {
            return pClass.newInstance();
        }
        catch (InstantiationException ie) {
            throw new RuntimeException(StackTraceUtils.getStackTrace(ie));
        }
        catch (IllegalAccessException iae) {
            throw new RuntimeException(StackTraceUtils.getStackTrace(iae));
        }
    }

    //-------------------------------------
    // Debugging methods
    //-------------------------------------
    final boolean isLoggingDebug() 
    {
        // Debug output is on when either the static flag copied from DerivedProperties at class
        // load is set, or the instance logger has debug enabled.
        return mStaticDebugging || (mLogger != null && mLogger.isLoggingDebug());
    }

    final void logDebug(String pMsg) {
        if(mLogger != null)
            mLogger.logDebug("dp# Derivation: " + pMsg);
        else
            DerivedProperties.debug("Derivation: " + pMsg);
    }

    final void debug(String pMsg, int pLevel) {
        logDebug(pMsg);
    }

    final void dp(Object o, int level) {
        if(isLoggingDebug()) {
            StringBuffer b = new StringBuffer();
            for(int i=0; i<level; i++)
                b.append("  ");
            b.append(o);
            logDebug(b.toString());
        }
    }

    //-------------------------------------
    public Expression createExpression(RepositoryItemDescriptor pItemDescriptor, String pExpressionString)
    {
        DerivationMethod method = getDerivationMethod();
        DerivationMethodImpl methodImpl = 
            method instanceof DerivationMethodImpl ? (DerivationMethodImpl)method : null;
        if(methodImpl != null)
            return methodImpl.createExpression(pItemDescriptor, pExpressionString);
        return Expression.createExpression(pItemDescriptor, pExpressionString);
    }

    //-------------------------------------
    protected boolean getAllowNoExpressions()
    {
        DerivationMethod method = getDerivationMethod();
        DerivationMethodImpl methodImpl = 
            method instanceof DerivationMethodImpl ? (DerivationMethodImpl)method : null;
        if(methodImpl != null)
            return methodImpl.getAllowNoExpressions();
        return false;
    }
}
