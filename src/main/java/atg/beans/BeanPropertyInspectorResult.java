package atg.beans;

/**
 * Item for communicating the result of {@link BeanPropertyInspector#inspectValue(String, Object, Object) inspecting 
 * a property value for a component bean}.
 * Contains the following:
 *          <ul>
 *          <li> the {@link Type result type} of the inspection - one of the following: 
 *          	(1) {@link Type#CONTINUE continue} - keep looping to check other property values, 
 *          	(2) {@link Type#RETURN return} - quit looping and return a specified result object,
 *          	 or (3) {@link Type#ERROR error} - quit looping and throw an exception.
 *          	 If it is null, the finder keeps looping as for {@link Type#CONTINUE continue}. </li>
 *          <li> the the result object, or null if there is none.  
 *              Ignored if result {@link #getType() type} is not {@link Type#RETURN return}. 
 *              For example, this may be the property value to return from the finder.</li>
 *          <li> the throwable error object to throw if the result {@link #getType() type} is 
 *          	{@link Type#ERROR error}.  This will be wrapped in a {@link BeanPropertyFinderException} 
 *          	by the {@link BeanPropertyFinder finder} and thrown from there. Ignored if 
 *          	result {@link #getType() type} is not {@link Type#ERROR error}. </li>
 *          </ul>
 *
 */
public class BeanPropertyInspectorResult {
    /**
     * Version keyword string expanded by source control.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beans/BeanPropertyInspectorResult.java#2 $$Change: 878943 $";

    /**
     * Shared CONTINUE instance; it has public setters, so changing it would alter the result every
     * caller using it receives.
     */
    public static final BeanPropertyInspectorResult RESULT_CONTINUE = new BeanPropertyInspectorResult();

    // properties...
    /**
     * Type of this result of inspecting a property value for a component bean - one of the following:
     * <ul>
     * <li>{@link Type#CONTINUE  CONTINUE} - keep looping to check other property values</li>
     * <li>{@link Type#RETURN RETURN} - quit looping and return specified 
     * {@link #setResult(Object) result object}</li>
     * <li>{@link Type#ERROR ERROR} - quit looping and throw the specified 
     * {@link #setError(Throwable) exception}</li>
     * </ul>
     */
    private Type mType = null;
    

    /**
     * Object result to return if this item's {@link #mType type} is {@link Type#RETURN return}, 
     * or null if {@link Type#CONTINUE continue}.  This is ignored if this item is not of type 
     * {@link Type#RETURN return}.
     * 
     * @beaninfo
     *        attribute: defaultValue null
     *      description: the result object of inspecting a property value for a component bean 
     */
    private Object mResult = null;

    
    /**
     * Throwable error object to throw if if this item's {@link #mType type} is {@link Type#ERROR error}
     * - this will be wrapped in a {@link BeanPropertyFinderException} by the {@link BeanPropertyFinder finder}
     * and thrown from there.  This is ignored if this item is not of type {@link Type#ERROR error}.
     * 
     * @beaninfo
     *        attribute: defaultValue null
     *      description: the error object to thrown by an inspection result if the result type is error.  
     */
    private Throwable mError = null;

    // ----------------------------------------------------------------------------
    // interface methods
    // ----------------------------------------------------------------------------
    
	/**
	 * @param pType type of this result of inspecting a property value for a component bean 
     * 		- one of the following: (1) continue - keep looping to check other property values, 
     * 		(2) return - quit looping and return specified pResult, or (3) error - quit looping 
     * 		and throw exception with specified pError.
	 * @param pResult object result to return if pType is return, or null if pType is continue.  
     * 		Ignored if pType is not return.  
     * @param pError Throwable error object to throw if pType is error - this will be wrapped in a 
     *      #BeanPropertyFinderException by the BeanPropertyFinder calling your inspector and thrown from there.  
     *      Ignored if pType is not error.
	 */
	public BeanPropertyInspectorResult(Type pType, Object pResult, Throwable pError) {
		// No check ties pType to the other arguments; a RETURN with an error set just ignores the
		// error.
		mType = pType;
		mResult = pResult;
		mError = pError;
	}



	/**
	 * Creates new BeanPropertyInspectorResult instance with CONTINUE result type, 
     * and null result object and error object.
	 *
	 * @see #BeanPropertyInspectorResult(Type, Object, Throwable)
     * @see Type
	 */
	public BeanPropertyInspectorResult() {
        // Result and error stay null from their field initialisers.
        mType = Type.CONTINUE;
	}



	/**
	 * Creates new BeanPropertyInspectorResult instance with RETURN result type, 
     * returning given result object, and null error object.
	 *
     * @param pResult object result to return if pType is return, or null if pType is continue.  
     * 		Ignored if pType is not return.  
	 *
	 * @see Type
	 */
	public BeanPropertyInspectorResult(Object pResult) {
        mType = Type.RETURN;
        mResult = pResult;
	}



	/**
	 * Creates new BeanPropertyInspectorResult instance with ERROR result type, 
     * returning given error object, and null result object.
	 *
     * @param pError Throwable error object to throw if pType is error - this will be wrapped in a 
     *      #BeanPropertyFinderException by the BeanPropertyFinder calling your inspector and thrown from there.  
     *      Ignored if pType is not error.
	 *
	 * @see Type
	 */
	public BeanPropertyInspectorResult(Throwable pError) {
        mType = Type.ERROR;
        mError = pError;
	}

    // ----------------------------------------------------------------------------
    // accessor methods
    // ----------------------------------------------------------------------------
    
	/**
	 * Sets type to return result of inspection.  See {@link #getType() getType} for description.
	 */
	public void setType(Type pType) {
        // Setting null makes the finder treat this result as CONTINUE.
        mType = pType;
	}



	/**
	 * Gets pType to return result of inspection.
     * @return type of this result of inspecting a property value for a component bean 
     * 		- one of the following: (1) continue - keep looping to check other property values, 
     * 		(2) return - quit looping and return specified pResult, or (3) error - quit looping 
     * 		and throw exception with specified pError.
	 */
	public Type getType() {
        return mType;
	}



	/**
	 * Sets result to return if pType is return.  See {@link #getResult() getResult} for description.
	 */
	public void setResult(Object pResult) {
        mResult = pResult;
	}



	/**
	 * Gets result to return if pType is return.
     * @return object result to return if pType is return, or null if pType is continue.  
     * 		Ignored if pType is not return.  
	 */
	public Object getResult() {
        return mResult;
	}



	/**
	 * Sets error object to throw if pType is error.   See {@link #getError() getError} for description.
	 */
	public void setError(Throwable pError) {
        mError = pError;
	}



	/**
	 * Gets error object to throw if pType is error.
     * @return Throwable error object to throw if pType is error - this will be wrapped in a 
     *      #BeanPropertyFinderException by the BeanPropertyFinder calling your inspector and thrown from there.  
     *      Ignored if pType is not error.
	 */
	public Throwable getError() {
        return mError;
	}

    // ----------------------------------------------------------------------------
    // helper and/or support types
    // ----------------------------------------------------------------------------
    public enum Type{
        CONTINUE,
        RETURN,
        ERROR
    }
} // end BeanPropertyInspectorResult
