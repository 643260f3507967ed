/*
 * Represents a set as a Model: the instance is itself a HashSet that holds the elements, and a
 * separate map holds attributes keyed by AttributeKey. ModelHelper.wrapObject builds one by
 * copying any Set value, and ModelHelper.putValue adds to it without using the key.
 */
package atg.service.actor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

//-----------------------------------------------------------------------------------------
/**
 * Instance of this class is used represent a JSON/POJO set as a Model.
 */
public class ModelSetImpl extends HashSet<Object> implements ModelSet
{
    /**
     * The hash of this string seeds serialVersionUID, so changing the string changes the
     * serialization identity.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ModelSetImpl.java#2 $$Change: 878943 $";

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
     * define attribute key value. The value pertains to this model.
     * **/
    @Override
    public void setAttribute(AttributeKey pAttributeKey, Object pValue)
    {
        // Attributes live outside the set's elements, so setting one changes neither the contents
        // nor equals and hashCode, which HashSet bases on the elements alone.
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
     * Constructor
     */
    public ModelSetImpl()
    {
        // A new set starts with no elements and no attributes.
        super();
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ModelSetImpl(int pInitialCapacity)
    {
        super(pInitialCapacity);
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ModelSetImpl(Set<Object> pSet)
    {
        // The HashSet copy constructor copies the elements of pSet, so later changes to pSet do
        // not affect this set; attributes start empty.
        super(pSet);
    }
}
