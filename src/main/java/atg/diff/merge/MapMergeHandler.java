package atg.diff.merge;

import atg.diff.Change;
import atg.diff.ChangeFinder;
import atg.diff.MapEntryAddition;
import atg.diff.MapEntryChange;
import atg.diff.MapEntryDeletion;
import atg.diff.MergedChangeList;
import atg.diff.Replacement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

//------------------------------------------------------------------------------

/**
 * A concrete MergeHandler implementation that performs a three-way merge of
 * Map objects.<p>
 */
public class MapMergeHandler
    extends AbstractMergeHandler 
    implements MergeHandler {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/MapMergeHandler.java#2 $$Change: 878943 $";

    //------------------------------
    // locals
    //------------------------------

    /**
     * A private instance of the 'added' Map object.
     */
    private Map mAddedMap = new LinkedHashMap();
    
    /**
     * A private instance of the 'removed' Map object.
     */
    private Map mRemovedMap = new LinkedHashMap();
    
    /**
     * A private instance of the 'changed' Map object.
     */
    private Map mChangedMap = new LinkedHashMap();
    
    /**
     * A private instance of the 'unchanged' Map object.
     */
    private Map mUnchangedMap = new LinkedHashMap();

    /**
     * A private flag indicating that 'third-value' removes
     * are given precedence over "third-value' changes.
     */
    private boolean mRemovesWin = true;

    //--------------------------------------------------
    // AbstractMergeHandler.java template methods
    //--------------------------------------------------

    /**
     * Configures handler-specific settings.
     */
    protected void configure(MergeContext pMergeContext) {
        // Only removesWin is read here; the size limit is already copied into the base fields by
        // setMergeContext.
        mRemovesWin = pMergeContext.isRemovesWin();
    }

    /**
     * Initializes any merge targets.
     */
    protected void setUp(){
        // Fresh maps per merge keep results from an earlier merge out of this one. Results handed
        // out earlier keep their own map instances, because tearDown replaces the maps rather than
        // clearing them.
        mAddedMap = new LinkedHashMap();
        mRemovedMap = new LinkedHashMap();
        mChangedMap = new LinkedHashMap();
        mUnchangedMap = new LinkedHashMap();
    }

    /**
     * Releases the merge targets by replacing them with empty maps.
     */
    protected void tearDown(){
        mAddedMap = new LinkedHashMap();
        mRemovedMap = new LinkedHashMap();
        mChangedMap = new LinkedHashMap();
        mUnchangedMap = new LinkedHashMap();
    }

    /**
     * Performs a test to ensure that a merge can be done.
     */
    protected boolean canMerge() {
        // A limit of -1 means unlimited and is never compared. For any other limit, a map is
        // accepted when its size is at most the limit, so a limit of 0 accepts only empty maps.
        long maxSizeLimit = getMaxSizeLimit();
        boolean canMerge = false;

        // Verify that the current objects in the merge context are maps.
        if((super.getBase() instanceof Map) &&
           (super.getThis() instanceof Map) &&
           (super.getOther() instanceof Map)) {
            // Verify that the size limits are not exceeded.
            if(isUnlimited() ||
               ((((Map)super.getBase()).size() <= maxSizeLimit) &&
                (((Map)super.getThis()).size() <= maxSizeLimit) &&
                (((Map)super.getOther()).size() <= maxSizeLimit))) {
                canMerge = true;
                if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
                    logDebug("MapMergeHandler: Capable of merge");
                }
            }else{
                if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
                    logDebug("MapMergeHandler: Cannot perform merge; " +
                             "'maxSizeLimit' exceeded");
                }
            }
        }else{
            if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
                logDebug("MapMergeHandler: Cannot perform merge; " +
                         "base/this/other objects are not maps");
            }
        }

        return canMerge;
    }

     /**
     * Performs the three-way merge.
     *
     * @throws MergeException
     */
    public MergeResult performMerge()
        throws MergeException {
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        MergeResult mergeResult = null;

        try {
            if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
                logDebug("Commencing map merge");
            }

            // canMerge is checked again here because doMerge can be called without a successful
            // setMergeContext.
            if(canMerge()) {
                startTimeMillis = System.currentTimeMillis();
                merge();
                endTimeMillis = System.currentTimeMillis();
                if(isLoggingDebug(PERFORMANCE_DEBUG_LEVEL)) {
                    // Integer division by 1000 reports whole seconds, so a 999 ms merge logs as 0
                    // secs.
                    logDebug("Finished map merge in " + ((endTimeMillis - startTimeMillis)/1000) + " secs");
                }

                // Create the results object.
                mergeResult = new MergeResult();
                mergeResult.setAdded(mAddedMap);
                mergeResult.setRemoved(mRemovedMap);
                mergeResult.setChanged(mChangedMap);
                mergeResult.setUnchanged(mUnchangedMap);
            }else {
                throw new MergeException("Unable to perform merge with " +
                    "this merge context");
            }
        }catch(Exception exception) {
            if(isLoggingError()) {
                logError(exception);
            }
            throw new MergeException(exception.getMessage());
        }finally{
            if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
                logDebug("Finished map merge");
            }
        }

        return mergeResult;
    }

    /**
     * Performs the actual three-way merge.
     */
    private void merge()
        throws MergeException {
        // A new finder is created per merge, but the finders it holds come from a shared static
        // array.
        ChangeFinder changeFinder = new MergeChangeFinder();

        // Declare locals
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        Iterator iterator = null;
        Object baseEntryKey = null;
        Object baseEntryValue = null;
        Object thisRemovedValue = null;
        Object otherRemovedValue = null;
        Object thisChangedValue = null;
        Object otherChangedValue = null;
        Map baseMap = null;
        Map thisMap = null;
        Map otherMap = null;
        Change thisDifference = null;
        Change otherDifference = null;
        List thisDifferenceChanges = null;
        List otherDifferenceChanges = null;
        List thisChanges = null;
        List thisAdditions = null;
        List thisDeletions = null;
        List otherChanges = null;
        List otherAdditions = null;
        List otherDeletions = null;

        // Cast the input objects.
        baseMap = (Map)getBase();
        thisMap = (Map)getThis();
        otherMap = (Map)getOther();

        if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
            logDebug("Getting 'this' and 'other' changes");
        }

        // Calculate the differences.
        startTimeMillis = System.currentTimeMillis();
        thisDifference = changeFinder.difference(baseMap, thisMap);
        otherDifference = changeFinder.difference(baseMap, otherMap);
        
        // Segregate adding and removing map entries.
        if(thisDifference.isEmpty()) {
            thisAdditions = new ArrayList();
            thisDeletions = new ArrayList();
        }else {
            // The cast assumes a non-empty difference of two maps is a MergedChangeList.
            thisDifferenceChanges = ((MergedChangeList)thisDifference).getChanges();
            thisAdditions = filterByType(thisDifferenceChanges, MapEntryAddition.class);
            thisDeletions = filterByType(thisDifferenceChanges, MapEntryDeletion.class);
            thisChanges = filterByType(thisDifferenceChanges, MapEntryChange.class);
        }
        if(otherDifference.isEmpty()) {
            otherAdditions = new ArrayList();
            otherDeletions = new ArrayList();
        }else {
            otherDifferenceChanges = ((MergedChangeList)otherDifference).getChanges();
            otherAdditions = filterByType(otherDifferenceChanges, MapEntryAddition.class);
            otherDeletions = filterByType(otherDifferenceChanges, MapEntryDeletion.class);
            otherChanges = filterByType(otherDifferenceChanges, MapEntryChange.class);
        }
        endTimeMillis = System.currentTimeMillis();
        if(isLoggingDebug(PERFORMANCE_DEBUG_LEVEL)) {
            logDebug("Finished getting 'this' and 'other' changes in " + ((endTimeMillis - startTimeMillis)/1000) + " secs");
        }

        if(isLoggingDebug(ELEMENTS_DEBUG_LEVEL)) {
            logDebug("thisDifferenceChanges: " + thisDifferenceChanges);
            logDebug("otherDifferenceChanges: " + otherDifferenceChanges);
            logDebug("thisAdditions: " + thisAdditions);
            logDebug("thisDeletions: " + thisDeletions);
            logDebug("thisChanges: " + thisChanges);
            logDebug("otherAdditions: " + otherAdditions);
            logDebug("otherDeletions: " + otherDeletions);
            logDebug("otherChanges: " + otherChanges);
        }
        
        // Evaluate the 'this' and 'other' map entries based on the
        // original 'base' map.
        if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
            logDebug("Merging 'this' and 'other' maps with 'base'");
        }
        startTimeMillis = System.currentTimeMillis();
        iterator = baseMap.keySet().iterator();
        // Only base keys are classified here; keys that exist only in 'this' or 'other' are
        // handled as additions after the loop.
        while(iterator.hasNext()) {
            baseEntryKey = iterator.next();
            baseEntryValue = baseMap.get(baseEntryKey);

            // Get the different value instances for the entry
            thisRemovedValue = getValue(baseEntryKey,thisDeletions,thisMap);
            otherRemovedValue = getValue(baseEntryKey,otherDeletions,otherMap);
            thisChangedValue = getValue(baseEntryKey,thisChanges,thisMap);
            otherChangedValue = getValue(baseEntryKey,otherChanges,otherMap);

            // Put the 'base' entry in the 'removed' map if it was
            // removed out of both 'this' and 'other'.
            if ((thisRemovedValue != null) &&
                (otherRemovedValue != null)) {
                mRemovedMap.put(baseEntryKey,baseEntryValue);
            }else if((thisRemovedValue != null) &&
                     (otherChangedValue != null)) {
                // Is 'removal' the 'this' object and the 'update' the 'other'
                // object and the 'removesWin' flag is set?
                if(mRemovesWin) {
                    // Put the value in the 'removed' map.
                    mRemovedMap.put(baseEntryKey,baseEntryValue);
                }else {
                    // Put the replacement value in the 'changed' map.
                    mChangedMap.put(baseEntryKey,otherChangedValue);
                }
            }else if((thisChangedValue != null) &&
                     (otherRemovedValue != null)) {
                // Is 'removal' the 'other' object and the 'update' the 'this'
                // object and the 'removesWin' flag is set?
                if(mRemovesWin) {
                    // Put the value in the 'removed' map.
                    mRemovedMap.put(baseEntryKey,baseEntryValue);
                }else {
                    // Put the replacement value in the 'changed' map.
                    mChangedMap.put(baseEntryKey,thisChangedValue);
                }
            }else if((thisChangedValue != null) &&
                     (otherChangedValue != null)) {
                // Changed in both 'this' and 'other'
                if(thisChangedValue.equals(otherChangedValue)){
                    // Same new value, so it goes into the 'changed' map only
                    mChangedMap.put(baseEntryKey,thisChangedValue);
                }else{
                    // It goes into both changed and removed
                    mChangedMap.put(baseEntryKey,thisChangedValue);
                    // On conflicting changes, the 'other' value is reported under the removed map
                    // instead of the changed map, so a base key can appear in both.
                    mRemovedMap.put(baseEntryKey,otherChangedValue);
                }
            }else if(thisChangedValue != null) {
                // Changed only in 'this'
                mChangedMap.put(baseEntryKey,thisChangedValue);
            }else if(otherChangedValue != null) {
                // Changed only in 'other'
                mChangedMap.put(baseEntryKey,otherChangedValue);
            }else if(thisRemovedValue!=null) {
                // Removed from 'this' so get 'this' removed map value.
                mRemovedMap.put(baseEntryKey,thisRemovedValue);
            }else if(otherRemovedValue!=null) {
                // Removed from 'other' so get 'other' removed map value.
                mRemovedMap.put(baseEntryKey,otherRemovedValue);
            }else {
                // Put the unchanged entry.
                mUnchangedMap.put(baseEntryKey,baseEntryValue);
            }
        } // end while
        
        // Special handling for added entries.
        //if both added we keep the 'this' entry
        // and we report the other changed entry
        mAddedMap.putAll(getEntries(otherAdditions));
        mAddedMap.putAll(getEntries(thisAdditions));

        // Take the added group that is duplicated and put into the 
        // 'removed' group
        mRemovedMap.putAll(getIntersect(getEntries(thisAdditions),getEntries(otherAdditions)));

        endTimeMillis = System.currentTimeMillis();
        if(isLoggingDebug(PERFORMANCE_DEBUG_LEVEL)) {
            logDebug("Finished merging 'this' and 'other' maps with 'base' in " + ((endTimeMillis - startTimeMillis)/1000) + " secs");
        }
    }

    /**
     * Filters the elements of a 'pChanges' list based on class type.  Returns
     * a new list containing only those elements whose class is exactly
     * 'pChangeType'.
     */
    private List filterByType(List pChanges, Class pChangeType) {
        List changes = new ArrayList();
        Object element = null;
        Iterator iterator = null;
        if(pChanges == null){
            return changes;
        }
        iterator = pChanges.iterator();
        while(iterator.hasNext()) {
            element = iterator.next();
            // Class names are compared exactly, so subclasses of pChangeType are excluded.
            if(element.getClass().getName().equals(pChangeType.getName())) {
                changes.add(element);
            }
        }

        return changes;
    }

    /** 
     * Gets the value of the first change in the list that has this key.
     * @param pKey the key for the entry
     * @param pChanges the list of changes to look in for that key
     * @param pMap the map to read the value from when a change is not
     *        a Replacement
     * @return the first value found or null
     */  
    private Object getValue(Object pKey, List pChanges, Map pMap) {
        Object value = null;
        Object entry = null;
        Iterator iterator = null;
        if(pChanges != null){
            iterator = pChanges.iterator();
                // The search stops at the first non-null value. A matching entry whose value is
                // null does not stop the search.
                while (value == null && iterator.hasNext()) {
                    entry = iterator.next();
                    if (entry instanceof MapEntryDeletion && ((MapEntryDeletion) entry).getKey().equals(pKey)) {
                        value = ((MapEntryDeletion) entry).getValue();
                   } else if (entry instanceof MapEntryAddition && ((MapEntryAddition) entry).getKey().equals(pKey)) {
                        value = ((MapEntryAddition) entry).getValue();
                    } else if (entry instanceof MapEntryChange && ((MapEntryChange) entry).getKey().equals(pKey)) {
                        if (((MapEntryChange) entry).getValueChange() instanceof Replacement) {
                             value = ((Replacement) ((MapEntryChange) entry).getValueChange()).getTarget();
                        } else {
                             // When a change is not a Replacement, the value is taken from the
                             // side's map, meaning the current value after the change.
                             value = pMap.get(pKey);
                        }
                    }
                }
        }
        return value;     
    }

    /**
     * Builds a key-to-value map from change entries, in list order. A later entry for the same key
     * overwrites an earlier one. Any entry that is neither an addition nor a deletion is cast to
     * MapEntryChange, and its value-change object is stored instead of a value.
     */
    private Map getEntries(List pChanges){

        Map entries = new LinkedHashMap();
        Object entry  = null;
        Iterator iterator = null;
        if(pChanges == null){
            return entries;
        }
        iterator = pChanges.iterator();
        while(iterator.hasNext()) {
            entry = iterator.next();

            if(entry instanceof MapEntryAddition){
                entries.put(((MapEntryAddition)entry).getKey(),((MapEntryAddition)entry).getValue());
            }else if (entry instanceof MapEntryDeletion){
                entries.put(((MapEntryDeletion)entry).getKey(),((MapEntryDeletion)entry).getValue());
            }else{
                // otherwise it is a MapEntryChange
                entries.put(((MapEntryChange)entry).getKey(),((MapEntryChange)entry).getValueChange());
            }
        }

        return entries;
    }
    
    /** 
     * @param pAMap the first map
     * @param pBMap the second map
     * @return the entries of the second map whose keys are also in the first
     *         map with a different value
     */  
    private Map getIntersect(Map pAMap,Map pBMap) {
        Object key = null;
        Object AValue = null;
        Object BValue = null;
        Set pAKeys = null;
        Set pBKeys = null;
        Iterator iterator = null;
        Map entries = new LinkedHashMap();

        if ((pAMap == null) || (pBMap == null)) {
            return entries;
        }

        pAKeys = new LinkedHashSet(pAMap.keySet());
        pBKeys = new LinkedHashSet(pBMap.keySet());

        // A Intersect B is elements that are in both sets so retain the ones in B
        pBKeys.retainAll(pAKeys);

        iterator = pBKeys.iterator();

        // Get the key intersection
        while( iterator.hasNext()){
            key = iterator.next();
            AValue = pAMap.get(key);
            BValue = pBMap.get(key);
            // If they are different values add them
            if( (BValue == null) ? (AValue != null) : !BValue.equals( AValue)){
                entries.put( key,BValue);
            }
        }

        return entries;
    }

    /**
     * Return the entries from pMap that match the keys in pKeySet.
     */
    private Map getAll(Map pMap, Set pKeySet){
        Object key = null;
        Object value = null;
        Map entries = new LinkedHashMap();
        Iterator iterator = null;
        if(pKeySet==null){
            return entries;
        }
        
        iterator = pKeySet.iterator();

        // Go through the key set
        while( iterator.hasNext()){
            key = iterator.next();

            // Add it in if you got the value so that null
            // values are not in the object
            value = pMap.get(key);

            if( value != null){
                entries.put( key,value);
            }
        }

        return entries;
    }

   /**
     * Return the entries from pMap that do NOT match the keys in pKeySet.
     */
    private Map removeAll(Map pMap, Set pKeySet){
        Map entries = new LinkedHashMap();
        Iterator iterator = null;
        
        // Add all of the Map
        entries.putAll(pMap);

        if(pKeySet==null){
            return entries;
        }

        iterator = pKeySet.iterator();

        // Go through the key set
        while( iterator.hasNext()){
             entries.remove(iterator.next());
        }

        return entries;
    }

} // MapMergeHandler
