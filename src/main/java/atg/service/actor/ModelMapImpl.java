package atg.service.actor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//-----------------------------------------------------------------------------------------
/**
 * Instance of this class is used represent a JSON/POJO map as a Model.
 */
public class ModelMapImpl extends HashMap<String, Object> implements ModelMap
{
    /**
     * Identifies the source revision of this class; also the basis of serialVersionUID.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ModelMapImpl.java#2 $$Change: 878943 $";

    //-----------------------------------------------------------------------------------------
    /**
     * Serial version Id.
     */
    public static final long serialVersionUID = CLASS_VERSION.hashCode();

    //-----------------------------------------------------------------------------------------
    /**
     * Property attributes
     */
    Map<AttributeKey, Object> mAttributes = new HashMap<AttributeKey, Object>();

    //-----------------------------------------------------------------------------------------
    /**
     * Property values
     */
    Map<String, Object> mValues = new HashMap<String, Object>();

    //-----------------------------------------------------------------------------------------
    /**
     * define attribute key value. The value pertains to this model.
     * **/
    @Override
    public void setAttribute(AttributeKey pAttributeKey, Object pValue)
    {
        mAttributes.put(pAttributeKey, pValue);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * returns the value of the given attribute key.
     * **/
    @Override
    public Object getAttribute(AttributeKey pAttributeKey)
    {
        return mAttributes.get(pAttributeKey);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * define attribute key value of the child object value. The child is to be located by the key.
     * 
     * Note: this operation is for convenience only. Results are undefined if multiple values
     * exist that can be matched to the child key.
     * **/
    @Override
    public void setAttribute(String pChildKey, AttributeKey pAttributeKey, Object pValue)
    {
        List<Object> childKeys = ModelHelper.getChildKeys(pChildKey);

        // A missing child throws instead of being created; a malformed path gives a null leaf.
        Model leafModel = ModelHelper.wrap(this, childKeys, false);

        leafModel.setAttribute(pAttributeKey, pValue);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * returns a child value's attribute. The child is to be located by the key.
     * 
     * Note: this operation is for convenience only. Results are undefined if multiple values
     * exist that can be matched to the child key.
     * **/
    @Override
    public Object getAttribute(String pChildKey, AttributeKey pAttributeKey)
    {
        List<Object> childKeys = ModelHelper.getChildKeys(pChildKey);
        // Raw maps or beans along the path end the search with null.
        Model child = ModelHelper.getChild(this, childKeys);

        if (child == null) return null;

        return child.getAttribute(pAttributeKey);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * returns a nested child's value. A nested expression can be used to find child values to an
     * indefinite depth. Nested expressions are composed of list indexes and a map
     * key names. The periods used in the expression separate child-parent/parent-child relationships.
     * Examples: mymap.mylist[1].mykey,
     * mylist[1][1].mykey1.mykey2, mykey1.mykey2, mylist1[1][2].
     * **/
    @Override
    public Object getSubValue(String pChildKey) 
    {
        // Reads through raw maps, lists and beans without wrapping them.
        List<Object> childKeys = ModelHelper.getChildKeys(pChildKey);

        return ModelHelper.getSubValue(this, childKeys);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * put a nested child's value. A nested expression can be used to put child values to an
     * indefinite depth. Nested expressions are composed of list indexes and a map
     * key names. The periods used in the expression separate child-parent/parent-child relationships.
     * Examples: mymap.mylist[1].mykey,
     * mylist[1][1].mykey1.mykey2, mykey1.mykey2, mylist1[1][2].
     * 
     * If model does not exist, Models will be created for each nested object.
     * **/
    @Override
    public void putSubValue(String pChildKey, Object pValue)
    {
        List<Object> childKeys = ModelHelper.getChildKeys(pChildKey);

        // Missing intermediate containers are created and stored as Model wrappers in this map.
        ModelHelper.putSubValue(this, childKeys, pValue);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ModelMapImpl()
    {
        super();
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ModelMapImpl(int pInitialCapacity)
    {
        super(pInitialCapacity);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ModelMapImpl(Map pMap)
    {
        // Copies the entries; the source map is not wrapped or changed.
        super(pMap);
    }
}
