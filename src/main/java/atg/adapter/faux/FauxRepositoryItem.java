/*
 * Builds detached, in-memory snapshots of repository items that answer reads without any
 * repository behind them. Property values are deep-copied into a private table, and nested items
 * become further FauxRepositoryItem instances. The package-private constructor,
 * createFauxObjectFromValue and shouldExcludeItem recurse together. They share one identity map
 * from original objects to their copies, so shared or cyclic references are copied once, and each
 * copy keeps the depth limit and exclusion set. The Map constructor instead stores the given
 * values without copying them. getItemDescriptor later derives a BeanInfoRepositoryItemDescriptor
 * from the stored values.
 */
package atg.adapter.faux;

import atg.beans.DynamicBeans;
import atg.core.util.UnsyncCaseInsensitiveHashtable;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FauxRepositoryItem implements RepositoryItem,
        Serializable
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/faux/FauxRepositoryItem.java#2 $$Change: 878943 $";

    private static final long serialVersionUID = 2000586725475166052L;
    final static boolean kDebug = false;
    /**
     * Maps property names to values. A null value is held as NULL_VALUE so its name stays present
     * as a key and still counts among the properties seen by getItemDescriptor; getPropertyValue
     * maps it back to null.
     */
    Dictionary mValues = new UnsyncCaseInsensitiveHashtable();

    /** Item Display Name */
    String mItemDisplayName;

    /** Item Descriptor Name */
    String mItemDescriptorName;

    /**
     * Enum type whose only instance in this class is NULL_VALUE.
     */
    public static class MyNullEnum extends atg.core.util.Enum {
        public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/faux/FauxRepositoryItem.java#2 $$Change: 878943 $";

        private static final long serialVersionUID = 1L;

        MyNullEnum(String pName, int pOrdinalValue) {
          super(pName, pOrdinalValue);
        }
    }
    static final MyNullEnum NULL_VALUE = new MyNullEnum("null", 0);

    BeanInfoRepositoryItemDescriptor mRepositoryItemDescriptor;

    /**
     * Copies pItem with no practical depth limit (Integer.MAX_VALUE) and no exclusions, starting
     * at depth 0 with a fresh identity map.
     */
    public FauxRepositoryItem(RepositoryItem pItem)
            throws RepositoryException
    {
        this(pItem, null, Integer.MAX_VALUE, 0, null);
    }

    /**
     * Copies pItem starting at depth 0. Mutable values at or beyond pMaxCopyDepth become null, and
     * so do items whose repositoryName.itemDescriptorName is in pItemDescriptorNamesToExclude.
     */
    public FauxRepositoryItem(RepositoryItem pItem, int pMaxCopyDepth,
                              Set pItemDescriptorNamesToExclude)
            throws RepositoryException
    {
        this(pItem, null, pMaxCopyDepth, 0, pItemDescriptorNamesToExclude);
    }

    /**
     * Wraps an existing name-to-value map: values are stored as given, not copied, with null
     * turned into NULL_VALUE. Both the display name and the descriptor name are set to "none", and
     * the depth limit and exclusion set stay at their defaults.
     */
    public FauxRepositoryItem(Map pValues)
    {
        mItemDisplayName = "none";
        mItemDescriptorName = "none";

        mValues = new UnsyncCaseInsensitiveHashtable();
        Iterator iterEntries = pValues.entrySet().iterator();
        while (iterEntries.hasNext())
        {
            Map.Entry entryCur = (Map.Entry)iterEntries.next();
            if (entryCur.getValue() == null) {
                mValues.put(entryCur.getKey(), NULL_VALUE);
            }
            else {
                mValues.put(entryCur.getKey(), entryCur.getValue());
            }
        }
    }

    /**
     * Depth at which createFauxObjectFromValue stops copying mutable values and returns null
     * instead.
     */
    int mMaxCopyDepth;

    /**
     * Names of the form repositoryName.itemDescriptorName whose items are left out of the copy;
     * null excludes nothing.
     */
    Set mItemDescriptorNamesToExclude;

    /**
     * Recursive copy step shared by the public item constructors and createFauxObjectFromValue.
     * Each property of pItem is copied at pCurrentDepth + 1 through the shared identity map.
     */
    FauxRepositoryItem(RepositoryItem pItem, Map pIdentityHashToNewObject,
                       int pMaxCopyDepth, int pCurrentDepth,
                       Set pItemDescriptorNamesToExclude)
            throws RepositoryException
    {
        mItemDescriptorNamesToExclude = pItemDescriptorNamesToExclude;
        mMaxCopyDepth = pMaxCopyDepth;
        mItemDisplayName = pItem.getItemDisplayName();
        mItemDescriptorName = pItem.getItemDescriptor().getItemDescriptorName();
        String[] propNames = pItem.getItemDescriptor().getPropertyNames();
        if (pIdentityHashToNewObject == null) {
            pIdentityHashToNewObject = new HashMap();
        }
        // Registered before the property loop, so that if a nested value leads back to pItem, the
        // lookup in createFauxObjectFromValue finds this copy instead of recursing forever.
        pIdentityHashToNewObject.put((long)System.identityHashCode(pItem), this);
        for (int i = 0; i < propNames.length; ++i)
        {
            Object objValue = createFauxObjectFromValue(
                    pItem.getPropertyValue(propNames[i]),
                    pIdentityHashToNewObject,
                    pCurrentDepth + 1);
            // A value that came back null (absent, too deep or excluded) is still stored under its
            // name, as NULL_VALUE.
            if (objValue == null) {
                mValues.put(propNames[i], NULL_VALUE);
            }
            else {
                mValues.put(propNames[i], objValue);
            }
        }
    }

    /**
     * Exact classes that are shared rather than copied. Lookup uses getClass(), and values of
     * these classes pass through at any depth, even past mMaxCopyDepth.
     */
    static final Map sMapImmutableTypes = createMapOfImmutableTypes();

    static Map createMapOfImmutableTypes()
    {
        Map mapNew = new HashMap();
        mapNew.put(Character.class, Boolean.TRUE);
        mapNew.put(Boolean.class, Boolean.TRUE);
        mapNew.put(Integer.class, Boolean.TRUE);
        mapNew.put(Byte.class, Boolean.TRUE);
        mapNew.put(Short.class, Boolean.TRUE);
        mapNew.put(Long.class, Boolean.TRUE);
        mapNew.put(Float.class, Boolean.TRUE);
        mapNew.put(Double.class, Boolean.TRUE);
        mapNew.put(String.class, Boolean.TRUE);
        return mapNew;
    }

    /**
     * Builds the key repositoryName.itemDescriptorName, for example "repoA.user", and reports
     * whether the exclusion set holds it. An item with no repository, no repository name or no
     * descriptor is never excluded, which covers FauxRepositoryItem values because their
     * getRepository returns null. A RepositoryException while reading these names leaves the item
     * included.
     */
    protected boolean shouldExcludeItem(RepositoryItem item)
    {
        if (mItemDescriptorNamesToExclude != null) {
            try {
                if (item
                        .getRepository() == null ||
                    item.getRepository().getRepositoryName() == null ||
                    item.getItemDescriptor() == null)
                    return false;
                String strRepoAndType =
                        item.getRepository().getRepositoryName() + "." +
                        item.getItemDescriptor().getItemDescriptorName();
                if (mItemDescriptorNamesToExclude.contains(strRepoAndType))
                    return true;
            } catch (RepositoryException repositoryException) {}

        }
        return false;
    }

    /**
     * @param pValue    The object to deep copy, if necessary.
     * @param pCurrentDepth This is the depth of the new object we need to create.
     *  So, if we're current at depth 1 in the item, then all the properties need
     *  to be created at depth 2.
     */
    Object createFauxObjectFromValue(Object pValue,
                                     Map pIdentityHashToNewObject,
                                     int pCurrentDepth)
            throws RepositoryException
    {
        if (pValue == null) {
            return null;
        }
        Object newValue = null;
        if (null != sMapImmutableTypes.get(pValue.getClass())) {
            newValue = pValue;
        }
        else {
            // The depth limit applies only to mutable values, and each nested item costs two
            // levels: top item at 0, its properties at 1, a nested item at 2, that item's
            // properties at 3. With pMaxCopyDepth 3, a nested item is still copied, but its own
            // lists, maps, dates and items become null while its strings and numbers stay.
            if (pCurrentDepth >= mMaxCopyDepth) {
                return null;
            }
            // Reuses the copy already made for this exact object, keyed by
            // System.identityHashCode, so shared and cyclic references keep their shape in the
            // copy.
            if (null == (newValue = pIdentityHashToNewObject.get((long)System.
                                    identityHashCode(pValue)))) {
                if (pValue instanceof RepositoryItem) {
                    RepositoryItem item = (RepositoryItem)pValue;
                    // An excluded item becomes null in the copy, and nothing is recorded for it in
                    // the identity map.
                    if (shouldExcludeItem(item)) {
                        newValue = null;
                    }
                    else {
                        newValue = new FauxRepositoryItem(
                                (RepositoryItem)pValue,
                                pIdentityHashToNewObject,
                                mMaxCopyDepth, pCurrentDepth + 1,
                                mItemDescriptorNamesToExclude);
                    }
                }
                else if (pValue instanceof List) {
                    // Always copied into an ArrayList, whatever the source List class. The new
                    // list is registered before its elements are copied, so an element that refers
                    // back to the list gets this copy.
                    List oldList = (List)pValue;
                    int size = oldList.size();
                    ArrayList newList = new ArrayList(size);
                    pIdentityHashToNewObject
                            .put(
                                    (long)System.identityHashCode(
                                            oldList), newList);
                    for (int i = 0; i < size; i++) {
                        Object objNew = oldList.get(i);
                        newList
                                .add(createFauxObjectFromValue(
                                                objNew,
                                                pIdentityHashToNewObject,
                                                pCurrentDepth + 1));
                    }
                    newValue = newList;
                }
                else if (pValue instanceof Map) {
                    // Always copied into a HashMap. Keys are kept as they are, and only the values
                    // are copied recursively.
                    Map oldMap = (Map)pValue;
                    Map newMap = new HashMap();
                    pIdentityHashToNewObject
                            .put(
                                    (long)System.identityHashCode(oldMap), newMap);
                    Iterator iterEntries = oldMap.entrySet().iterator();
                    while (iterEntries.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterEntries.next();
                        newMap.put(
                                entry.getKey(),
                                createFauxObjectFromValue(
                                        entry.getValue(),
                                        pIdentityHashToNewObject,
                                        pCurrentDepth + 1));
                    }
                    newValue = newMap;
                }
                else if (pValue instanceof Set) {
                    Set oldSet = (Set)pValue;
                    // Always copied into a HashSet, so any ordering of the source set is lost, and
                    // elements that copy to null collapse into one null entry.
                    Set newSet = new HashSet();
                    pIdentityHashToNewObject
                            .put(
                                    (long)System.identityHashCode(oldSet), newSet);
                    Iterator iterValues = oldSet.iterator();
                    while (iterValues.hasNext()) {
                        newSet
                                .add(createFauxObjectFromValue(
                                                iterValues
                                                        .next(),
                                                pIdentityHashToNewObject,
                                                pCurrentDepth + 1));
                    }
                    newValue = newSet;
                }
                else if (pValue.getClass().isArray()) {
                    // Allocates an array of the same component type, so primitive arrays stay
                    // primitive. Array.get boxes each element, which passes through as an
                    // immutable type and is unboxed again by Array.set.
                    Class classComponent = pValue.getClass().getComponentType();
                    int len = Array.getLength(pValue);
                    Object newArray = Array
                                    .newInstance(
                                            classComponent,
                                            len);
                    pIdentityHashToNewObject
                            .put(
                                    (long)System.identityHashCode(pValue),
                                    newArray);
                    for (int i = 0; i < len; i++) {
                        Object objSourceCur = Array
                                        .get(pValue,
                                             i);
                        Array
                                .set(
                                        newArray,
                                        i,
                                        createFauxObjectFromValue(
                                                objSourceCur,
                                                pIdentityHashToNewObject,
                                                pCurrentDepth + 1));
                    }
                    newValue = newArray;
                }
                else if (pValue instanceof Timestamp) {
                    // Timestamp and java.sql.Date are tested before java.util.Date, which they
                    // both extend, so each copy keeps the source's class. Each one is rebuilt from
                    // getTime().
                    newValue = new Timestamp(
                                    ((Timestamp)pValue)
                                            .getTime());
                }
                else if (pValue instanceof java.sql.Date) {
                    newValue = new java.sql.Date(
                                    ((java.sql.Date)pValue)
                                            .getTime());
                }
                else if (pValue instanceof java.util.Date) {
                    newValue = new java.util.Date(
                                    ((java.util.Date)pValue)
                                            .getTime());
                }
                else {
                    // Any other type is shared by reference, not copied.
                    newValue = pValue;
                }
            }
        }
        return newValue;
    }

    /**
     * Returns null since this RepositoryItem does not belong to a repository.
     * No actions can be performed on it, since it is not managed by a repository.
     */
    public String getRepositoryId() {
        return null;
    }

    /**
     * Returns null both for a property stored as NULL_VALUE and for a name that was never stored.
     */
    public Object getPropertyValue(String pPropertyName)
    {
        Object objResult = mValues.get(pPropertyName);
        if (objResult == NULL_VALUE) {
            objResult = null;
        }
        return objResult;
    }

    /**
     * Returns null since this RepositoryItem was not loaded from a repository.
     */
    public Repository getRepository() {
        return null;
    }

    /**
     * @see atg.repository.RepositoryItem#getItemDescriptor()
     */
    public synchronized RepositoryItemDescriptor getItemDescriptor()
            throws RepositoryException
    {
        // Built once on the first call and cached, and synchronized so concurrent callers share a
        // single descriptor. Its properties come from DynamicBeans.getBeanInfo over mValues, and
        // an IntrospectionException is rethrown as a RepositoryException.
        if (mRepositoryItemDescriptor == null) {
            // REVIEW: We could cache the BeanInfo based on the item values.
            try {
                mRepositoryItemDescriptor =
                        new BeanInfoRepositoryItemDescriptor(
                                DynamicBeans
                                        .getBeanInfo(mValues),
                                mItemDescriptorName);
            }
            catch (IntrospectionException e) {
                throw new RepositoryException(e);
            }
        }
        return mRepositoryItemDescriptor;
    }

    /**
     * Always transient, in line with getRepository and getRepositoryId returning null.
     */
    public boolean isTransient() {
        return true;
    }

    public String getItemDisplayName() {
        return mItemDisplayName;
    }

    public Collection<String> getContextMemberships()
            throws RepositoryException
    {
        // An item without a repository has no context memberships, so this is always an empty
        // list.
        return Collections.emptyList();
    }
}
