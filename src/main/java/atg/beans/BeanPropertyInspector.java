package atg.beans;

/**
 * An object that inspects the value of a property for a component bean.
 *
 */
public interface BeanPropertyInspector {
    /**
     * Version keyword string expanded by source control.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beans/BeanPropertyInspector.java#2 $$Change: 878943 $";

    /**
     * Inspect the given value belonging to the given bean.
     * @param pPropertyName the name of the property being inspected.
     * @param pPropertyValue the value of the property being inspected for the given bean. (May be null.)
     * @param pBean the bean object from which pPropertyValue was retrieved.
     * @return BeanPropertyInspectorResult containing 
     *          <ul>
     *          <li> one of the following result types: (1) CONTINUE - keep looping, (2) RETURN 
     *          	- quit looping and return specified pResult, or (3) ERROR - quit looping and throw exception
     *          	with specified pError. </li>
     *          <li> the the result object to return if pResultType is RETURN and pResult is desired.  
     *              Ignored if pResultType is not RETURN. </li>
     *          <li> the exception to throw if pResultType is ERROR. Ignored if pResultType is not ERROR.</li>
     *          </ul>
    */
    public abstract BeanPropertyInspectorResult inspectValue(String pPropertyName, Object pPropertyValue, Object pBean);
}
