/*
 * Navigates and edits nested trees of maps, lists, sets, arrays and beans that are addressed by
 * dotted paths such as a.b[2].c. getChildKeys turns a path into a list of String and Integer keys,
 * and the other methods consume that list. getChild follows only values that are already Models,
 * and getSubValue reads raw values through indexes and bean properties. wrap walks or builds the
 * path, replacing each raw value it passes with a Model wrapper stored back into its parent, and
 * putSubValue combines wrap with putValue so a write creates any missing maps and lists. A String
 * key pairs with a map or bean and an Integer key with a list; most other pairings end in null or
 * an IllegalArgumentException.
 */
package atg.service.actor;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.StringUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//-----------------------------------------------------------------------------------------
/**
 * Helper methods used to navigate, wrap and update JSON/POJO objects as Models.
 */
public class ModelHelper
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ModelHelper.java#2 $$Change: 878943 $";

    //-----------------------------------------------------------------------------------------
    /**
     * Invalid model type
     */
    private static final String ERROR_UNEXPECTED_MODEL_TYPE = "atg.service.actor.ModelHelper.errorUnexpectedModelType";

    /**
     * Invalid model type and key
     */
    private static final String ERROR_UNEXPECTED_MODEL_TYPE_AND_KEY = "atg.service.actor.ModelHelper.errorUnexpectedModelTypeAndKey";

    /**
     * Invalid key type
     */
    private static final String ERROR_UNEXPECTED_KEY_TYPE = "atg.service.actor.ModelHelper.errorUnexpectedKeyType";

    /**
     * No value error
     */
    private static final String ERROR_NO_VALUE = "atg.service.actor.ModelHelper.errorNoValue";

    /**
     * Empty child keys
     */
    private static final String ERROR_EMPTY_CHILD_KEYS = "atg.service.actor.ModelHelper.errorEmptyChildKeys";

    /**
     * Invalid key
     */
    private static final String ERROR_INVALID_KEY = "atg.service.actor.ModelHelper.errorInvalidKey";

    //-----------------------------------------------------------------------------------------
    /**
     * Returns model object indicated by given child keys.
     *  
     * @param pParent parent model
     * @param pChildKeys child keys or indexes
     * @return model object for the given child keys or indexes
     */
    static Model getChild(Model pParent, List<Object> pChildKeys)
    {
        // The walk starts at the parent itself, so an empty key list returns pParent unchanged.
        Model nextModel = pParent;

        Object childObj;

        // Each step must pair the key type with the container type and must land on a value that
        // is already a Model; a raw map or list that wrap has not yet replaced stops the walk with
        // null.
        for (Object childKey : pChildKeys) {
            if ((childKey instanceof String) && (nextModel instanceof ModelMap)) {
                childObj = ((ModelMap)nextModel).get((String)childKey);
                if (!(childObj instanceof Model)) return null;
                nextModel = (Model)childObj;
            }
            else if ((childKey instanceof String) && (nextModel instanceof ModelBean)) {
                childObj = ((ModelBean)nextModel).get((String)childKey);
                if (!(childObj instanceof Model)) return null;
                nextModel = (Model)childObj;
            }
            else if ((childKey instanceof Integer) && (nextModel instanceof ModelList)) {
                childObj = ((ModelList)nextModel).get((Integer)childKey);
                if (!(childObj instanceof Model)) return null;
                nextModel = (Model)childObj;
            }
            else {
                return null;
            }

        }

        return nextModel;
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Parse out the child key names and indexes.
     * 
     * @param pChild child key with indexes
     * @return child keys and indexes, or null if an index is malformed
     */
    static List<Object> getChildKeys(String pChild)
    {
        // For "a.b[2][0].c" the result is [a, b, 2, 0, c]: names become Strings and bracketed
        // indexes become Integers, in path order.
        List<Object> childKeys = new ArrayList<Object>();

        // The dot is escaped because split takes a regular expression, where a bare dot would
        // match every character.
        String children[] = pChild.split("\\.");

        if (children == null) return null;

        for (String child : children) {
            String childKey = child;
            int startIndex = child.indexOf('[');
            int index = -1;

            // A segment with a bracket may carry a name before it; a blank name, as in "[1]", adds
            // only the index, so the path starts directly with a list index.
            if (startIndex >= 0) {
                // process index list
                String key = child.substring(0, startIndex);
                if (!StringUtils.isBlank(key)) {
                    childKeys.add(key);
                }

                // Each pass reads one bracket pair and then looks for the next '[' after the
                // closing ']', so "b[2][0]" yields 2 and then 0, while any other text after a ']'
                // is skipped.
                while (startIndex >= 0) {
                    int endIndex = child.indexOf(']', startIndex);
                    // An unclosed bracket, as in "b[2", makes the whole path invalid and the
                    // method returns null instead of a partial list.
                    if (endIndex < 0) return null;

                    String indexStr = child.substring(startIndex + 1, endIndex);

                    try {
                        // A non-numeric index such as "b[x]" throws NumberFormatException, which
                        // the catch turns into a null result.
                        index = Integer.valueOf(indexStr);
                        childKeys.add(new Integer(index));
                        startIndex = child.indexOf('[', endIndex);
                    }
                    catch (NumberFormatException e) {
                        return null;
                    }
                }
            }
            else {
                // Segments without brackets pass through unchanged as String keys.
                childKeys.add(childKey);
            }

        }

        return childKeys;
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Wrap model objects if objects are not of atg.service.actor.Model.
     * 
     * @param pParent parent model
     * @param pChildKeys child keys or indexes
     * @param pCreate create intermediate objects if objects are not existed
     * @return model object, otherwise null
     */
    static Model wrap(Model pParent, List<Object> pChildKeys, boolean pCreate)
    {
        // A null key list, which getChildKeys returns for a malformed path, and an empty one both
        // give null here.
        if (pChildKeys == null || pChildKeys.size() == 0) return null;

        // With a single key the child is read directly from pParent, and the cast on the key must
        // match the container: a String for maps and beans, an Integer for lists.
        if (pChildKeys.size() == 1) {
            // base case.
            Object key;
            Object childObj;

            if (pParent instanceof ModelMap) {
                key = (String)pChildKeys.get(0);
                childObj = ((ModelMap)pParent).get(key);
            }
            else if (pParent instanceof ModelBean) {
                key = (String)pChildKeys.get(0);
                childObj = ((ModelBean)pParent).get(key);
            }
            else if (pParent instanceof ModelList) {
                key = (Integer)pChildKeys.get(0);
                childObj = ((ModelList)pParent).get((Integer)key);
            }
            else {
                //TODO: handle ModelSet
                String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE, new Object[]{pParent.getClass().getName()});
                throw new IllegalArgumentException(msg);
            }

            // A missing child is an error unless pCreate is set, in which case an empty map is
            // supplied and becomes a new ModelMap in the parent.
            if (childObj == null) {
                if (pCreate == false) {
                    String msg = ResourceMessages.getString(ERROR_NO_VALUE, new Object[]{pChildKeys});
                    throw new IllegalArgumentException(msg);
                }

                childObj = new HashMap<String, Object>(20);
            }

            // wrapObject both converts childObj to a Model and stores that Model back into pParent
            // under the same key.
            Model childModel = wrapObject(pParent, key, childObj);
            return childModel;
        }
        else {
            // The loop keeps two keys: currentKey selects the child to read, and nextKey, one step
            // ahead, decides which kind of container to create when that child is missing (a
            // String calls for a map, an Integer for a list). The last key is handled after the
            // loop.
            Model nextModel = pParent;
            Object currentKey = null;
            Object nextKey = pChildKeys.get(0);
            Object childObj;
            Model childModel;

            for (int i = 1; i < pChildKeys.size(); i++) {
                // find model object.
                currentKey = nextKey;
                nextKey = pChildKeys.get(i);

                if ((currentKey instanceof String) && (nextModel instanceof ModelMap)) {
                    childObj = ((ModelMap)nextModel).get(currentKey);
                }
                else if ((currentKey instanceof String) && (nextModel instanceof ModelBean)) {
                    childObj = ((ModelBean)nextModel).get(currentKey);
                }
                else if ((currentKey instanceof Integer) && (nextModel instanceof ModelList)) {
                    int index = ((Integer)currentKey).intValue();
                    ModelList list = (ModelList)nextModel;

                    // diff counts the slots missing up to index; for index 2 in an empty list diff
                    // is 3, so three new containers matching nextKey's type are appended before
                    // the slot is read.
                    int diff = index - list.size() + 1;
                    if (pCreate == true && (diff > 0) && pCreate == true) {
                        for (int j = 0; j < diff; j++) {
                            if (nextKey == null) {
                                list.add(null);
                            }
                            else if (nextKey instanceof String) {
                                list.add(new HashMap<String, Object>(10));
                            }
                            else if (nextKey instanceof Integer) {
                                list.add(new ArrayList<Object>(10));
                            }
                        }
                    }

                    childObj = list.get(index);
                }
                else {
                    //TODO: handle ModelSet
                    String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE_AND_KEY, new Object[]{nextModel.getClass().getName(), currentKey});
                    throw new IllegalArgumentException(msg);
                }

                // Without pCreate, a missing intermediate value aborts the whole path with
                // ERROR_NO_VALUE.
                if (childObj == null) {
                    if (pCreate == false) {
                        String msg = ResourceMessages.getString(ERROR_NO_VALUE, new Object[]{pChildKeys});
                        throw new IllegalArgumentException(msg);
                    }

                    if (nextKey instanceof String) {
                        childObj = new HashMap<String, Object>(20);
                    }
                    else if (nextKey instanceof Integer) {
                        // When the next key is an index, the new list is pre-filled with that many
                        // nulls; for nextKey 3 it holds three nulls, and the following step pads
                        // one more so that index 3 exists.
                        int size = ((Integer)nextKey).intValue();
                        List<Object> list = new ArrayList<Object>(size);
                        for (int j = 0; j < size; j++) {
                            list.add(null);
                        }
                        childObj = list;
                    }
                    else {
                        //TODO: handle ModelSet
                        String msg = ResourceMessages.getString(ERROR_UNEXPECTED_KEY_TYPE, new Object[]{currentKey.getClass().getName()});
                        throw new IllegalArgumentException(msg);
                    }
                }

                // Replacing each intermediate value with its Model wrapper in the parent means a
                // later getChild on the same path finds Models all the way down.
                childModel = wrapObject(nextModel, currentKey, childObj);

                nextModel = childModel;
            }

            // The final key is resolved against whatever container the loop reached, using the
            // same create-or-fail rule as the intermediate steps.
            if (nextModel instanceof ModelMap) {
                childObj = ((ModelMap)nextModel).get(nextKey);
                if (childObj == null) {
                    if (pCreate == false) {
                        String msg = ResourceMessages.getString(ERROR_NO_VALUE, new Object[]{pChildKeys});
                        throw new IllegalArgumentException(msg);
                    }

                    childObj = new HashMap<String, Object>(20);
                }
                nextModel = wrapObject(nextModel, nextKey, childObj);
            }
            else if (nextModel instanceof ModelBean) {
                childObj = ((ModelBean)nextModel).get(nextKey);
                if (childObj == null) {
                    if (pCreate == false) {
                        String msg = ResourceMessages.getString(ERROR_NO_VALUE, new Object[]{pChildKeys});
                        throw new IllegalArgumentException(msg);
                    }

                    childObj = new HashMap<String, Object>(20);
                }
                nextModel = wrapObject(nextModel, nextKey, childObj);
            }
            else if (nextModel instanceof ModelList) {
                int index = ((Integer)nextKey).intValue();
                ModelList list = (ModelList)nextModel;

                // Padding here uses nulls rather than containers, because no further key says what
                // the slot should hold; for index 4 in a list of size 2, three nulls are appended.
                int diff = index - list.size() + 1;
                if (diff > 0) {
                    if (pCreate == false) {
                        String msg = ResourceMessages.getString(ERROR_NO_VALUE, new Object[]{pChildKeys});
                        throw new IllegalArgumentException(msg);
                    }

                    for (int j = 0; j < diff; j++) {
                        list.add(null);
                    }
                }

                childObj = list.get(index);
                // An empty final list slot returns the list itself rather than a child, which
                // putSubValue relies on to write into that slot.
                if (childObj == null) return nextModel;

                nextModel = wrapObject(nextModel, nextKey, childObj);
            }
            else {
                //TODO: handle ModelSet
                String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE, new Object[]{nextModel.getClass().getName()});
                throw new IllegalArgumentException(msg);
            }
            return nextModel;
        }
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Wrap child object
     * 
     * @param pParent parent object
     * @param pKey child key 
     * @param pChild child obj
     * @return model object
     */
    static Model wrapObject(Model pParent, Object pKey, Object pChild)
    {
        // A value that is already a Model is returned as is and is not stored again into the
        // parent.
        if (pChild instanceof Model) return (Model)pChild;

        Model childModel;

        // Arrays and Enumerations are copied element by element into a new list model; an
        // Enumeration is drained by this copy.
        if (pChild.getClass().isArray()) {
            Object[] array = (Object[])pChild;
            List<Object> list = new ArrayList<Object>();

            for (Object obj : array) {
                list.add(obj);
            }

            childModel = new ModelListImpl(list);
        }
        else if (pChild instanceof Map) {
            // The HashMap copy constructor copies the entries, so the stored model is a separate
            // map from pChild and later changes to pChild do not show up in it.
            childModel = new ModelMapImpl((Map)pChild);
        }
        else if (pChild instanceof List) {
            // The ArrayList copy constructor likewise copies the elements into a new list.
            childModel = new ModelListImpl((List)pChild);
        }
        else if (pChild instanceof Enumeration) {
            Enumeration e = (Enumeration)pChild;
            List<Object> list = new ArrayList<Object>();

            while (e.hasMoreElements()) {
                list.add(e.nextElement());
            }

            childModel = new ModelListImpl(list);
        }
        else if (pChild instanceof Set) {
            // Sets are copied into a ModelSetImpl, which has no path navigation of its own.
            childModel = new ModelSetImpl((Set)pChild);
        }
        else {
            // Any other object is treated as a bean and wrapped by ModelBeanImpl.
            childModel = new ModelBeanImpl(pChild);
        }

        // The new wrapper replaces the raw child in the parent, so the parent's entry now holds
        // the Model rather than the original object.
        if ((pKey instanceof String) && (pParent instanceof ModelMap)) {
            ((ModelMap)pParent).put((String)pKey, childModel);
        }
        else if ((pKey instanceof String) && (pParent instanceof ModelBean)) {
            ((ModelBean)pParent).put((String)pKey, childModel);
        }
        else if ((pKey instanceof Integer) && (pParent instanceof ModelList)) {
            ((ModelList)pParent).set(((Integer)pKey).intValue(), childModel);
        }
        else {
            //TODO: handle ModelSet
            String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE_AND_KEY, new Object[]{pParent.getClass().getName(), pKey});
            throw new IllegalArgumentException(msg);
        }

        return childModel;
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Returns a sub-value of the model object.
     * 
     * @param pParent parent object
     * @param pChildKeys child keys
     * @return sub object
     */
    static Object getSubValue(Model pParent, List<Object> pChildKeys)
    {
        // The walk uses raw values, not Models, so it also works through unwrapped maps, lists,
        // arrays and beans; an empty key list returns pParent.
        Object nextParent = pParent;

        for (Object childKey : pChildKeys) {
            // A null met partway down the path ends the lookup with null instead of failing.
            if (nextParent == null) return null;

            if (childKey instanceof Integer) {
                int index = ((Integer)childKey).intValue();

                // An Integer key indexes an Object array or a List; on any other value the lookup
                // returns null.
                if (nextParent.getClass().isArray()) {
                    Object[] array = (Object[])nextParent;
                    nextParent = array[index];
                }
                else if (nextParent instanceof List) {
                    nextParent = ((List)nextParent).get(index);
                }
                else {
                    return null;
                }
            }
            else if (childKey instanceof String) {
                // A String key is resolved as a property through DynamicBeans, and a missing
                // property yields null rather than an exception.
                try {
                    nextParent = DynamicBeans.getPropertyValue(nextParent, (String)childKey);
                }
                catch (PropertyNotFoundException e) {
                    return null;
                }
            }
            else {
                return null;
            }
        }

        // A ModelBean found at the end is unwrapped to its source object, so callers get the
        // underlying bean rather than the wrapper.
        if (nextParent instanceof ModelBean) {
            return ((ModelBean)nextParent).getSource();
        }

        return nextParent;
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Put a value into the sub-object of the model object.
     * Intermediate objects will be created if missing.
     * 
     * @param pParent parent model object
     * @param pChildKeys child keys
     * @param pValue value to add
     */
    static void putSubValue(Model pParent, List<Object> pChildKeys, Object pValue)
    {
        // At least one key is required, because the last key names the slot that receives the
        // value.
        if (pChildKeys == null || pChildKeys.size() == 0) {
            String msg = ResourceMessages.getString(ERROR_EMPTY_CHILD_KEYS);
            throw new IllegalArgumentException(msg);
        }

        int size = pChildKeys.size();

        // A single key writes straight into pParent without any wrapping or creation.
        if (size == 1) {
            // base case.
            putValue(pParent, pChildKeys.get(0), pValue);
            return;
        }

        Object leafKey = pChildKeys.get(size - 1);
        // The leaf's container is reached through the parent path: for "a.b[2]" and "a.b.c" the
        // keys are "a","b".
        List<Object> keys = pChildKeys.subList(0, size - 1);

        // For an index leaf the full path is wrapped first, only for its side effect of creating
        // the containers down to the target list slot; the list itself, not the slot's element,
        // then receives the value.
        if (leafKey instanceof Integer) wrap(pParent, pChildKeys, true);
        Model leaf = wrap(pParent, keys, true);

        // This case applies when wrap stopped at a list whose target slot was empty and returned
        // the list itself; the slot receives a new map, which is wrapped in place so the String
        // leaf key can be put into it.
        if ((leaf instanceof ModelList) && !(leafKey instanceof Integer)) {
            int idx = ((Integer)keys.get(keys.size() - 1)).intValue();
            ModelList list = (ModelList)leaf;
            Object childObj = new HashMap<String, Object>(10);
            list.set(idx, childObj);
            leaf = wrapObject(leaf, Integer.valueOf(idx), childObj);
        }

        // Any IllegalArgumentException from the final put is rethrown with the full path in the
        // message, and the original exception is kept as the cause.
        try {
            putValue(leaf, leafKey, pValue);
        }
        catch (IllegalArgumentException e) {
            boolean firstKey = true;
            StringBuilder b = new StringBuilder();

            // The path is rebuilt from the keys: [a, b, 2, c] becomes "a.b.[2].c", with each
            // Integer in brackets and a dot before every key but the first.
            for (Object key : pChildKeys) {
                if (!firstKey) {
                    b.append(".");
                }
                else {
                    firstKey = false;
                }

                if (key instanceof Integer) {
                    b.append("[").append(key).append("]");
                }
                else {
                    b.append(key);
                }
            }

            String msg = ResourceMessages.getString(ERROR_INVALID_KEY, new Object[]{b.toString()});
            throw new IllegalArgumentException(msg, e);
        }
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Put a value into the object provided.
     * 
     * @param pParent parent model object
     * @param pKey child object key or index
     * @param pValue value to add
     */
    static void putValue(Model pParent, Object pKey, Object pValue)
    {
        // A map or bean takes only a String key, and an Integer key is rejected before the cast to
        // String.
        if (pParent instanceof ModelMap) {
            if (pKey instanceof Integer) {
                String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE_AND_KEY, new Object[]{pParent.getClass().getName(), pKey});
                throw new IllegalArgumentException(msg);
            }

            ((ModelMap)pParent).put((String)pKey, pValue);
        }
        else if (pParent instanceof ModelBean) {
            if (pKey instanceof Integer) {
                String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE_AND_KEY, new Object[]{pParent.getClass().getName(), pKey});
                throw new IllegalArgumentException(msg);
            }

            ((ModelBean)pParent).put((String)pKey, pValue);
        }
        else if (pParent instanceof ModelSet) {
            // A set ignores the key's value apart from rejecting an Integer, and simply adds
            // pValue.
            if (pKey instanceof Integer) {
                String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE_AND_KEY, new Object[]{pParent.getClass().getName(), pKey});
                throw new IllegalArgumentException(msg);
            }
            else {
                ((ModelSet)pParent).add(pValue);
            }
        }
        else if (pParent instanceof ModelList) {
            if (pKey instanceof String) {
                String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE_AND_KEY, new Object[]{pParent.getClass().getName(), pKey});
                throw new IllegalArgumentException(msg);
            }

            int idx = ((Integer)pKey).intValue();
            ModelList list = (ModelList)pParent;
            // The list is padded with nulls up to idx before set is called; for idx 4 and size 2,
            // diff is 3, so the list grows to 5 and slot 4 receives the value.
            int diff = idx - list.size() + 1;

            if (diff > 0) {
                // fill up temporary space
                for (int i = 0; i < diff; i++) {
                    list.add(null);
                }
            }

            list.set(idx, pValue);
        }
        else {
            // Any other Model kind is rejected, with the parent's class name in the message.
            String msg = ResourceMessages.getString(ERROR_UNEXPECTED_MODEL_TYPE, new Object[]{pParent.getClass().getName()});
            throw new IllegalArgumentException(msg);
        }
    }
}
