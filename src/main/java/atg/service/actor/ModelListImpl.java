package atg.service.actor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//-----------------------------------------------------------------------------------------
/**
 * Instance of this class is used represent a JSON/POJO list as a Model.
 */
public class ModelListImpl extends ArrayList<Object> implements ModelList
{
    /**
     * Identifies the source revision of this class; also the basis of serialVersionUID.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ModelListImpl.java#2 $$Change: 878943 $";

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
     * Children
     */
    List<Object> mChildren = new ArrayList<Object>();

    //-----------------------------------------------------------------------------------------
    /**
     * define attribute key value. The value pertains to this model.
     * **/
    @Override
    public void setAttribute(AttributeKey pAttributeKey, Object pValue)
    {
        // Attributes are not elements, so they do not affect size, equality or iteration of the
        // list.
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

        // Without create mode, a missing child throws IllegalArgumentException; a malformed path
        // or empty key list leaves leafModel null.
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
        // Only children that already are Models are found; raw children give null.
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
        // A malformed path yields a null key list, which ModelHelper.getSubValue fails on when
        // iterating.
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

        // Intermediate maps and lists are created and elements are replaced in place with their
        // Model wrappers.
        ModelHelper.putSubValue(this, childKeys, pValue);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ModelListImpl()
    {
        super();
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ModelListImpl(int pInitialCapacity)
    {
        super(pInitialCapacity);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ModelListImpl(List<Object> pList)
    {
        // Copies the elements; later changes to pList are not seen here.
        super(pList);
    }
}
