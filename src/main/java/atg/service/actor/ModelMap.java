package atg.service.actor;

import java.util.Map;

//-----------------------------------------------------------------------------------------
/**
 * ModelMap interface..
 */
public interface ModelMap extends Map<String, Object>, Model
{
    /**
     * Identifies the source revision of this interface.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ModelMap.java#2 $$Change: 878943 $";

    //-----------------------------------------------------------------------------------------
    /**
     * define attribute key value of the child object value. The child is to be located by the key.
     * 
     * Note: this operation is for convenience only. Results are undefined if multiple values
     * exist that can be matched to the child key.
     * 
     * @param pChildKey key used to location of the child's value
     * @param pAttributeKey attribute key of the child's attribute
     * @param pValue value of the child attribute
     * **/
    void setAttribute(String pChildKey, AttributeKey pAttributeKey, Object pValue);

    //-----------------------------------------------------------------------------------------
    /**
     * returns a child value's attribute. The child is to be located by the key.
     * 
     * Note: this operation is for convenience only. Results are undefined if multiple values
     * exist that can be matched to the child key.
     * 
     * @param pChildKey key used to location of the child's value
     * @param pAttributeKey attribute key of the child's attribute
     * @return value of the attribute key, otherwise null   
     * **/
    Object getAttribute(String pChildKey, AttributeKey pAttributeKey);

    //-----------------------------------------------------------------------------------------
    /**
     * returns a nested child's value. A nested expression can be used to find child values to an
     * indefinite depth. Nested expressions are composed of list indexes and a map
     * key names. The periods used in the expression separate child-parent/parent-child relationships.
     * Examples: mymap.mylist[1].mykey,
     * mylist[1][1].mykey1.mykey2, mykey1.mykey2, mylist1[1][2].
     * 
     * @param pChildKey key used to location of the child's value   
     * @return the nested value, otherwise null   
     * **/
    Object getSubValue(String pChildKey);

    //-----------------------------------------------------------------------------------------
    /**
     * put a nested child's value. A nested expression can be used to put child values to an
     * indefinite depth. Nested expressions are composed of list indexes and a map
     * key names. The periods used in the expression separate child-parent/parent-child relationships.
     * Examples: mymap.mylist[1].mykey,
     * mylist[1][1].mykey1.mykey2, mykey1.mykey2, mylist1[1][2].
     * 
     * If model does not exist, Models will be created for each nested object.
     * 
     * @param pChildKey key used to location of the child's value 
     * @param pValue value to be put into the ModelMap type 
     * **/
    void putSubValue(String pChildKey, Object pValue);
}
