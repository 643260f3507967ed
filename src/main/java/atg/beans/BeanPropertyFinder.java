package atg.beans;

import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;

/**
 * {@link BeanPropertyFinder Helper  for finding property values}.
 */
public class BeanPropertyFinder {
    /**
     * Version keyword string expanded by source control.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beans/BeanPropertyFinder.java#2 $$Change: 878943 $";

    // properties
    
    /** Name of this class' resource bundle. */
    static final String MY_RESOURCE_NAME = "atg.beans.Resources";

    /** This class' resource bundle. */
    private static ResourceBundle sResourceBundle = 
        ResourceBundle.
            getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

    /** Inspector used if <code>getBeanPropertyValue</code> method does not get other inspector. */
    public static final BeanPropertyInspector DEFAULT_INSPECTOR = new FirstNonNullValueInspector();

    /** Holds the bean info providing access to a bean. */
    private DynamicBeanInfo mBeanInfo = null;

    /** Holds the bean object for which to finds property values. */
    private Object mBean = null;

    // ----------------------------------------------------------------------------
    // interface methods
    // ----------------------------------------------------------------------------

	/**
	 * Creates new BeanPropertyFinder instance.
	 *
	 * @param	pBean	the bean for which to get bean info.  
     * @exception BeanPropertyFinderException if pBean is null, or
     *          if bean info can't be created for pBean.
	 * @see DynamicBeans#getBeanInfo(Object) .
	 */
	public BeanPropertyFinder(Object pBean) throws BeanPropertyFinderException {
        
        // A null bean is rejected up front so the lookup loop can dereference mBean without
        // checks.
        if (pBean == null) {
            // ERROR - must have a bean
            throw new BeanPropertyFinderException(ResourceUtils.getMsgResource("beanPropertyFinderNoBean", 
                                            MY_RESOURCE_NAME, sResourceBundle));
        }
        
        try {
		    mBeanInfo = DynamicBeans.getBeanInfo(pBean);
        } catch (IntrospectionException exc) {
            // ERROR - can't get bean info
            Object[] args = {pBean.toString()};
            throw new BeanPropertyFinderException(ResourceUtils.getMsgResource("beanPropertyFinderCantGetMessageBeanInfo", 
                                            MY_RESOURCE_NAME, sResourceBundle, args), exc);
        }
		// Assigned only after bean info succeeds, so a constructed finder always has both fields
		// set.
		mBean = pBean;
	} // end BeanPropertyFinder constructor



	/**
	 * Gets first value for given <code>pPropertyNames</code> list and this
     * finder's bean.  If no value can be found in this list, 
     * this method returns null.
	 *
     * @param pPropertyNames the property names to search in given order.
     * @return first value found (if any) for one of given properties; 
     * 		if no value found (or <code>pPropertyNames</code> is null),
     * 		this method returns null.
     * @exception BeanPropertyFinderException if any exceptions occur 
     *          while getting a given property for this finder's bean.
     * @see #getBeanPropertyValue(String[] pPropertyNames, BeanPropertyInspector pInspector )
     */
    public Object getBeanPropertyValue(String[] pPropertyNames) 
        throws BeanPropertyFinderException{
        return getBeanPropertyValue(pPropertyNames, DEFAULT_INSPECTOR);
    }



	/**
     * Gets first value for given <code>pPropertyNames</code> list and this
     * finder's bean that satisfies <code>pInspector</code>.
     * If no value can be found in this list that satisfies <code>pInspector</code>,
	 * this method returns null.
	 *
     * @param pPropertyNames the property names to search in given order.
     * @param pInspector the {@link BeanPropertyInspector inspector} whose 
     * 		{@link BeanPropertyInspector#inspectValue(String, Object, Object) inspectValue}
     * 		is called for each value found in the <code>pPropertyNames</code> list to 
     * 		determine if that value satisfies the inspector.
     * @return first value found (if any) for one of given properties,
     * 		and that satisfies <code>pInspector</code>.
     * 		(See the {@link BeanPropertyInspectorResult inspector's result} for more information.)
     * 		If no value found (or <code>pPropertyNames</code> is null), or if none of the values
     * 		came back {@link BeanPropertyInspectorResult.Type#RETURN return} from the 
     * 		inspector, this method returns null.
     * @exception BeanPropertyFinderException if any exceptions occur 
     *          while getting a given property for this finder's bean, or while
     *          inspecting a given property on this finder's bean.
     * @see #getBeanPropertyValue(String[] pPropertyNames) 
     * @see BeanPropertyInspector#inspectValue(String pPropertyName, Object pPropertyValue, Object pBean)
    */
    public Object getBeanPropertyValue(String[] pPropertyNames, BeanPropertyInspector pInspector) throws BeanPropertyFinderException{
        // Null or empty name lists return null without consulting the inspector.
        if ((pPropertyNames == null) || (pPropertyNames.length == 0)){
            // No property names to inspect - return early.
            return null;
        }

        // Check the inspector.  Set default inspector, if necessary.
        if (pInspector == null){
            pInspector = DEFAULT_INSPECTOR;
        }

        BeanPropertyInspectorResult result;
        Object propertyValue = null;
        BeanPropertyInspectorResult.Type resultType;
        // Inspect each of the given property names for this bean.
        for (String propertyName : pPropertyNames){
            // Names the bean does not have are skipped silently rather than treated as errors.
            if (mBeanInfo.hasProperty(propertyName)){
                // bean has given property - get the value and inspect it.
                try{
                    // propertyValue is reassigned on every matching name, so a value from an
                    // earlier name never leaks into a later inspection.
                    propertyValue = DynamicBeans.getPropertyValue(mBean, propertyName);
                } catch (PropertyNotFoundException exc) {
                    // ERROR - property not found.
                    Object[] args = {propertyName, mBean.toString()};
                    throw new BeanPropertyFinderException(ResourceUtils.getMsgResource("beanPropertyFinderCantGetPropertyFromMessage", 
                                            MY_RESOURCE_NAME, sResourceBundle, args), exc);
                }
                // The inspector will return one of the following result types:
                // (1) CONTINUE - keep looping.
                // (2) RETURN - quit looping and return specified result object.
                // (3) ERROR - throw exception with specified error.
                result = pInspector.inspectValue(propertyName, propertyValue, mBean);
                // A null result, null type or CONTINUE all fall through and the loop moves on to
                // the next name.
                if (result != null){
                    resultType = result.getType();
                    if (resultType != null){
                        switch (resultType){
                            case RETURN:
                                // Quit looking and return desired result.
                                return result.getResult();
                            case ERROR:
                                // ERROR 
                                throw new BeanPropertyFinderException(result.getError());
                        } // end switch
                    } // end if - result type is not null

                    // continue looping
                } // end if - result is not null.

            } // end if - bean has property.
        } // end for loop through property names
        
        // Fell through loop - no acceptable value or error found. 
        // Return null.
        return null;
    } // end getBeanPropertyValue(String[],BeanPropertyInspector)


    // ----------------------------------------------------------------------------
    // support classes
    // ----------------------------------------------------------------------------

    /**
     * Inspector implementation that accepts the first non-null property value
     * found or else returns null.
     */
    public static class FirstNonNullValueInspector implements BeanPropertyInspector{
        /** Class version string */
        public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beans/BeanPropertyFinder.java#2 $$Change: 878943 $";

        /**
         * @param pPropertyName the name of the property being inspected.
         * @param pPropertyValue the value of the property being inspected for the given bean. (May be null.)
         * @param pBean the bean object from which to get the property.
         * @return CONTINUE result if pPropertyValue is null, or RETURN result containing 
         * 		pPropertyValue if it is not null.
         */
        public BeanPropertyInspectorResult inspectValue(String pPropertyName, 
                                            Object pPropertyValue, Object pBean){
            // Null values mean keep searching, so the first property with a non-null value wins,
            // following array order.
            if (pPropertyValue == null){
                return BeanPropertyInspectorResult.RESULT_CONTINUE;
            }
            return new BeanPropertyInspectorResult(BeanPropertyInspectorResult.Type.RETURN, pPropertyValue, null);
        }
    }// end support class FirstNonNullValueInspector
}
