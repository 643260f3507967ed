package atg.diff.merge;

import atg.diff.Change;
import atg.diff.ChangeFinder;
import atg.diff.MergedChangeList;
import atg.diff.SequenceRangeChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>
 * <code>ListMergeHandler</code> is responsible for merging the changes made to
 * a Java <code>List</code> since the last successful merge (i.e., the
 * <em>base</em> list revision), with the latest version of that list
 * residing in the current repository (i.e., the <em>this</em> list revision).
 * The <em>other</em> list revision is also used by this <code>MergeHandler</code>,
 * as part of the merge, to track changes made by other collaborators/developers.
 * </p>
 * <p>
 * An example of a <code>ListMergeHandler</code> in action is when attempting
 * to merge the following three versions of a property's list assignment:
 * </p>
 * <pre>
 * // base list revision
 * mailRecipients = {a,b,c}
 *
 * // this list revision
 * mailRecipients = {a,c,d,e}
 *
 * // other list revision
 * mailRecipients = {b,e,d,f}
 * </pre>
 * <p>
 * The efficiency of this <code>ListMergeHandler</code> is largely dependent upon
 * that of the <code>diff</code> provided by the underlying <code>ChangeFinder</code>
 * used. Avoid merging (large) lists that <strong>have nothing in common</strong>.
 * If this occurs, consider merging the <code>List elements</code> within your
 * lists, instead. The content provided to the <code>MergeContext</code> must
 * <strong>not</strong> exceed the <code>maxSizeLimit</code> configured for this
 * <code>ListMergeHandler</code>, otherwise the merge will not commence.
 * </p>
 * @beaninfo <dl>
 * <dt>description: The <code>ListMergeHandler</code> bean is responsible for merging
 * the changes made to a Java <code>List</code> since the last successful merge (i.e.,
 * the <em>base</em> list revision), with the latest version of that list residing
 * in the current repository (i.e., the <em>this</em> list revision).  A third-way
 * <em>other</em> list revision is also passed and used by this <code>ListMergeHandler</code>,
 * as part of the merge, to track changes made by other collaborators/developers.</dd>
 * </dl>
 * @see AbstractMergeHandler
 * @see MergeHandler
 */
public class ListMergeHandler
  extends AbstractMergeHandler
  implements MergeHandler
{
  //---------------------------------------
  /**
   * A <code>ListMergeHandler</code> class property representing the current
   * ClassVersionString.
   */
  //---------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/ListMergeHandler.java#2 $$Change: 878943 $";  //$NON-NLS-1$

  //---------------------------------------

  private List mAddedList = new ArrayList();
  private List mRemovedList = new ArrayList();
  private List mReorderedList = new ArrayList();
  private List mUnchangedList = new ArrayList();

  private List mThisAddedList = new ArrayList();
  private List mThisRemovedList = new ArrayList();
  private List mThisReorderedList = new ArrayList();

  private Map mThisAddedMap = new LinkedHashMap();
  private Map mThisRemovedMap = new LinkedHashMap();

  private List mOtherAddedList = new ArrayList();
  private List mOtherRemovedList = new ArrayList();
  private List mOtherReorderedList = new ArrayList();

  private Map mOtherAddedMap = new LinkedHashMap();
  private Map mOtherRemovedMap = new LinkedHashMap();

  private Map mRemovedTrackerMap = new HashMap();

  private boolean mProhibitDuplicates = false;
  private boolean mRemovesWin = true;

  //---------------------------------------
  /**
   * Configure this <code>ListMergeHandler</code> base on the specified
   * <code>MergeContext</code>.
   * @param pMergeContext the <code>MergeContext</code> to configure
   * this <code>ListMergeHandler</code> with.
   */
  //---------------------------------------
  protected void configure(MergeContext pMergeContext)
  {
    mProhibitDuplicates = pMergeContext.isProhibitDuplicates();
    mRemovesWin = pMergeContext.isRemovesWin();
  }

  //---------------------------------------
  /**
   * Restore this <code>ListMergeHandler</code> to its default state.
   */
  //---------------------------------------
  protected void setUp()
  {
    mAddedList = new ArrayList();
    mRemovedList = new ArrayList();
    mReorderedList = new ArrayList();
    mUnchangedList = new ArrayList();

    mThisAddedList = new ArrayList();
    mThisRemovedList = new ArrayList();
    mThisReorderedList = new ArrayList();

    mThisAddedMap = new LinkedHashMap();
    mThisRemovedMap = new LinkedHashMap();

    mOtherAddedList = new ArrayList();
    mOtherRemovedList = new ArrayList();
    mOtherReorderedList = new ArrayList();

    mOtherAddedMap = new LinkedHashMap();
    mOtherRemovedMap = new LinkedHashMap();

    mRemovedTrackerMap = new HashMap();
  }

  //---------------------------------------
  /**
   * Perform cleanup and other post-merge functional houskeeping on behalf
   * of this <code>ListMergeHandler</code>.
   */
  //---------------------------------------
  protected void tearDown()
  {
    mAddedList = new ArrayList();
    mRemovedList = new ArrayList();
    mReorderedList = new ArrayList();
    mUnchangedList = new ArrayList();

    mThisAddedList = new ArrayList();
    mThisRemovedList = new ArrayList();
    mThisReorderedList = new ArrayList();

    mThisAddedMap = new LinkedHashMap();
    mThisRemovedMap = new LinkedHashMap();

    mOtherAddedList = new ArrayList();
    mOtherRemovedList = new ArrayList();
    mOtherReorderedList = new ArrayList();

    mOtherAddedMap = new LinkedHashMap();
    mOtherRemovedMap = new LinkedHashMap();

    mRemovedTrackerMap = new HashMap();
  }

  //---------------------------------------
  /**
   * Return true if the List objects referenced by the this <code>MergeContext</code>'s 
   * <code>base</code>, <code>this</code>, and <code>other</code> attributes are
   * capable of being merged by this <code>ListMergeHandler</code>.
   * @return a boolean indicating whether or not the List objects contained within
   * the this <code>MergeContext</code>'s three revisions can be merged using this
   * <code>ListMergeHandler</code>.
   */
  //---------------------------------------
  protected boolean canMerge()
  {
    long maxSizeLimit = getMaxSizeLimit();
    boolean canMerge = false;

    if ((super.getBase() instanceof List) &&
        (super.getThis() instanceof List) &&
        (super.getOther() instanceof List)) {
      if ((!isUnlimited()) &&
          (((List)super.getBase()).size() > maxSizeLimit ||
           ((List)super.getThis()).size() > maxSizeLimit ||
           ((List)super.getOther()).size() > maxSizeLimit)) {
        if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
          logDebug("ListMergeHandler: Cannot perform merge; 'maxSizeLimit' exceeded");
      }
      else {
        canMerge = true;
        if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
          logDebug("ListMergeHandler: Capable of merge");
      }
    }
    else {
      if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
        logDebug("ListMergeHandler: Cannot perform merge; base/this/other objects are not lists");
    }

    return canMerge;
  }

  //---------------------------------------
  /**
   * Performs the merge of the List objects specified in the <code>MergeContext</code>.
   * @return the <code>MergeResult</code> containing the collections of Business
   * objects that were added, removed, reordered, and left unchanged by the
   * <code>ListMergeHandler</code>'s performance of its merge.
   */
  //---------------------------------------
  public MergeResult performMerge()
    throws MergeException
  {
    long startTimeMillis = 0;
    long endTimeMillis = 0;
    MergeResult mergeResult = null;

    try
    {
      if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
        logDebug("Commencing list merge");

      if (canMerge())
      {
        startTimeMillis = System.currentTimeMillis();

        merge();

        if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
          logDebug("Combining 'this' and 'other' add/remove/changes lists");

        if (mProhibitDuplicates)
          processNonDuplicates();
        else
          processDuplicates();

        if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
          logDebug("Finished combining 'this' and 'other' add/remove/changes lists");

        endTimeMillis = System.currentTimeMillis();

        if (isLoggingDebug(PERFORMANCE_DEBUG_LEVEL))
        {
          logDebug("Finished list merge in " +
                   ((endTimeMillis - startTimeMillis)/1000) + " secs");
        }

        mergeResult = new MergeResult();

        mergeResult.setAdded(mAddedList);
        mergeResult.setRemoved(mRemovedList);
        mergeResult.setReordered(mReorderedList);
        mergeResult.setUnchanged(mUnchangedList);
      }
      else
      {
        throw new MergeException("Unable to perform merge with " +
                                 "this merge context");
      }
    }
    catch (Exception e) 
    {
      if (isLoggingError())
        logError(e);

      throw new MergeException(e.getMessage());
    }
    finally
    {
      if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
        logDebug("Finished list merge");
    }

    return mergeResult;
  }

  //---------------------------------------
  /**
   ** Merge the List objects.
   **/
  //---------------------------------------
  private void merge()
    throws MergeException
  {
    // Instantiate a ChangeFinder for use in the finding the
    // differences between the base, this, and other revisoin lists.

    ChangeFinder changeFinder = new MergeChangeFinder();

    long startTimeMillis = 0;
    long endTimeMillis = 0;
    Object baseObject = null;
    int maxLength = 0;
    int thisAlignmentIndex = 0;
    int otherAlignmentIndex = 0;
    List baseList = null;
    List thisList = null;
    List otherList = null;
    List thisPatchList = null;
    List otherPatchList = null;

    Change thisDifference = null;
    Change otherDifference = null;

    // localized difference containers

    List thisDifferenceChanges = null;
    List otherDifferenceChanges = null;

    baseList = (List)getBase();
    thisList = (List)getThis();
    otherList = (List)getOther();

    if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
      logDebug("Getting 'this' and 'other' changes");

    startTimeMillis = System.currentTimeMillis();

    thisDifference = changeFinder.difference(baseList,thisList);
    otherDifference = changeFinder.difference(baseList,otherList);

    if (thisDifference.isEmpty())
      thisDifferenceChanges = new ArrayList();
    else
      thisDifferenceChanges = ((MergedChangeList)thisDifference).getChanges();

    if (otherDifference.isEmpty())
      otherDifferenceChanges = new ArrayList();
    else
      otherDifferenceChanges = ((MergedChangeList)otherDifference).getChanges();

    endTimeMillis = System.currentTimeMillis();

    if (isLoggingDebug(PERFORMANCE_DEBUG_LEVEL))
    {
      logDebug("Finished getting 'this' and 'other' changes in " +
               ((endTimeMillis - startTimeMillis)/1000) + " secs");
    }

    if (isLoggingDebug(ELEMENTS_DEBUG_LEVEL))
    {
      logDebug("thisDifferenceChanges: " + thisDifferenceChanges);
      logDebug("otherDifferenceChanges: " + otherDifferenceChanges);
    }

    if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
      logDebug("Patching 'this' and 'other' lists");

    startTimeMillis = System.currentTimeMillis();

    thisPatchList = patch(baseList,thisDifferenceChanges);
    otherPatchList = patch(baseList,otherDifferenceChanges);

    endTimeMillis = System.currentTimeMillis();

    if (isLoggingDebug(PERFORMANCE_DEBUG_LEVEL)) {
      logDebug("Finished patching 'this' and 'other' lists in " +
               ((endTimeMillis - startTimeMillis)/1000) + " secs");
    }

    if (isLoggingDebug(ELEMENTS_DEBUG_LEVEL))
    {
      logDebug("thisPatchList: " + thisPatchList);
      logDebug("otherPatchList: " + otherPatchList);
    }

    // For each element in the base list, find the aligned items in the
    // "this" and "other" patch lists. Items found before the alignment
    // markers are merged 2-way, the aligned items are merged 3-way, and
    // the markers then advance past the aligned items for the next element.

    if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
      logDebug("Merging 'this' and 'other' lists with 'base'");

    startTimeMillis = System.currentTimeMillis();

    int thisMarker = 0;
    int otherMarker = 0;
    int baseAlignmentIndex = 0;

    for (Iterator i = baseList.iterator(); i.hasNext(); ) 
    {
      if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
        logDebug(">>----------");

      baseObject = i.next();

      thisAlignmentIndex = getAlignmentIndex(thisMarker,thisPatchList,baseObject);
      otherAlignmentIndex = getAlignmentIndex(otherMarker,otherPatchList,baseObject);

      // Widest run of unaligned items before this base element on either side; when it is zero
      // nothing was inserted ahead of it on either side, so the 2-way step is skipped.
      maxLength = (((thisAlignmentIndex - thisMarker) > (otherAlignmentIndex - otherMarker))
                   ? (thisAlignmentIndex - thisMarker) : (otherAlignmentIndex - otherMarker));
      
      if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
      {
        logDebug("Aligned list indexes to '" + baseObject + "':");
        logDebug("  thisBaseLineIndex = " + thisAlignmentIndex + ", " +
                 "otherBaseLineIndex = " + otherAlignmentIndex);

        if (maxLength > 0)
        {
          logDebug("Adding elements appearing before alignment marker");
          logDebug("  thisPatchList: " + (thisAlignmentIndex - thisMarker) + " elements");
          logDebug("  otherPatchList: " + (otherAlignmentIndex - otherMarker) + " elements");
        }
        else
          logDebug("No elements before alignment marker");
      }

      if (maxLength > 0)
      {
        // These sublists are views over the patch lists, so the later size() calls count exactly
        // the items that were handed to merge2Way.
        List thisSubList = thisPatchList.subList(thisMarker, thisAlignmentIndex);
        List otherSubList = otherPatchList.subList(otherMarker, otherAlignmentIndex);

        merge2Way(thisAlignmentIndex, otherAlignmentIndex, thisSubList, otherSubList);

        thisMarker += thisSubList.size();
        otherMarker += otherSubList.size();
      }

      if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
      {
        if (maxLength > 0)
          logDebug("Finished adding elements appearing before alignment marker");

        logDebug("Processing line at alignment marker");
      }

      // get() is given the alignment index as it stands. If getAlignmentIndex found no match and
      // returned -1, the call throws IndexOutOfBoundsException, and performMerge reports that as a
      // MergeException.
      merge3Way(baseAlignmentIndex, baseObject,
                (PatchItem)thisPatchList.get(thisAlignmentIndex),
                (PatchItem)otherPatchList.get(otherAlignmentIndex));

      // Step beyond the alignment markers for subsequent merge3-ay operation(s)

      thisMarker = (thisAlignmentIndex + 1);
      otherMarker = (otherAlignmentIndex + 1);
      baseAlignmentIndex++;

      if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
        logDebug("<<----------");
    }

    // Process any remaining elements appended to the lists past the last
    // alignment markers

    if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
      logDebug("Adding any remaining elements appended to lists");

    // Anything left past the last aligned item on either side was appended after the final base
    // element. Example: with this=[N,a,b,X], base=[a,b] and b aligned at index 2, one trailing
    // item (X) remains.
    maxLength =
      (((thisPatchList.size() - thisMarker) > (otherPatchList.size() - otherMarker))
       ? (thisPatchList.size() - thisMarker) : (otherPatchList.size() - otherMarker));

    if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
    {
      if (maxLength > 0)
      {
        logDebug("Adding remaining elements appended to lists");
        logDebug("  thisPatchList: " + (thisPatchList.size() - thisMarker) + " elements");
        logDebug("  otherPatchList: " + (otherPatchList.size() - otherMarker) + " elements");
      }
      else
        logDebug("No remaining elements");
    }

    if (maxLength > 0)
    {
      List thisSubList = thisPatchList.subList(thisMarker, thisPatchList.size());
      List otherSubList = otherPatchList.subList(otherMarker, otherPatchList.size());

      // The indexes passed here are the ones from the last loop pass, or 0 when the base list is
      // empty. They are not the marker positions, so added indexes recorded for trailing items
      // start at that last alignment index.
      merge2Way(thisAlignmentIndex, otherAlignmentIndex, thisSubList, otherSubList);
    }

    endTimeMillis = System.currentTimeMillis();

    if (isLoggingDebug(PERFORMANCE_DEBUG_LEVEL))
    {
      logDebug("Finished merging 'this' and 'other' lists with 'base' in " +
               ((endTimeMillis - startTimeMillis)/1000) + " secs");
    }
  }

  //---------------------------------------
  /**
   ** Get the index of the patch list item aligned with a base object,
   ** searching from the start index; -1 if there is none.
   **/
  //---------------------------------------
  private int getAlignmentIndex(int pStartIndex, List pList,
                                Object pSearchObject)
  {
    int matchIndex = -1;
    boolean matchFound = false;

    for (int i = pStartIndex;
         !matchFound && (i < pList.size());
         i++)
    {
      // An item aligns when it holds the same object and is NOOP or REMOVE. An UPDATE item aligns
      // at whatever position it sits, whatever object it holds.
      if (((((PatchItem)pList.get(i)).getItem().equals(pSearchObject)) &&
           (((PatchItem)pList.get(i)).isUnchanged() ||
            ((PatchItem)pList.get(i)).isRemove())) ||
          ((PatchItem)pList.get(i)).isUpdate())
      {
        matchIndex = i;
        matchFound = true;
      }
    }

    return matchIndex;
  }

  //---------------------------------------
  /**
   ** Patch the list with supplied changes.
   **/
  //---------------------------------------
  public List patch(List pList, List pChanges) {

    // The pChanges is usually a difference between the original list
    // and the modified list.
    // This method first converts the original list into a list of patch
    // items with an initial action of NOOP. It then iterates through the
    // difference changes to find the items where the action needs to
    // be ADD, REMOVE or UPDATE. After update, the modified patch item
    // for a given change will have the actions ordered as REMOVE, ADD
    // i.e. source items which are being removed will be immediately
    // followed by the items which need to be added.

    ArrayList patchList =
      new ArrayList(pList.size());

    // storage for adds and updates in piecemeal fashion

    ArrayList tmpPatchList = new ArrayList();

    Iterator i = null;
    int offset = 0;
    int sourceIndex = 0;
    int targetIndex = 0;
    int sourceRangeSize = 0;
    int targetRangeSize = 0;
    List sourceRange = null;
    List targetRange = null;
    SequenceRangeChange change = null;
    PatchItem.Action action = PatchItem.Action.UPDATE;

    if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
      logDebug("Patching list with changes");

    // Initialize the patch list with the original list

    for (i = pList.iterator(); i.hasNext(); ) 
    {
      // Every base element starts out as a NOOP item, so before any change is applied the patch
      // list matches the base list one to one, index for index.
      patchList.add(new PatchItem(PatchItem.Action.NOOP, i.next()));
    }

    for (i = pChanges.iterator(); i.hasNext(); ) 
    {
      change = (SequenceRangeChange)i.next();
      sourceIndex = change.getSourceIndex();
      sourceRange = change.getSourceRange();
      targetRange = change.getTargetRange();
      sourceRangeSize = sourceRange.size();
      targetRangeSize = targetRange.size();

      // The kind of change is derived from the two ranges. A non-empty source with an empty target
      // is REMOVE, an empty source is ADD, and anything else is UPDATE, which this method writes
      // out as REMOVE items followed by ADD items.
      action = PatchItem.Action.UPDATE;

      if (!sourceRange.isEmpty()) {
        if (targetRange.isEmpty()) {
          action = PatchItem.Action.REMOVE;
        }
      }
      else
      {
        action = PatchItem.Action.ADD;
      }

      switch (action) {
        case REMOVE:
          for (int j = 0; j < sourceRangeSize; j++) {

            // Offset accounts for increase in patchList index
            // due to additions before entry is being set to REMOVE

            ((PatchItem)patchList.get(sourceIndex + offset + j)).setAction(action);
          }
          break;
        case ADD:

          // If action is ADD then the token's index is in the
          // patchList just prior to the index specified by sourceIndex

          tmpPatchList = new ArrayList(targetRangeSize);

          for (int j = 0; j < targetRangeSize; j++) {
            tmpPatchList.add(new PatchItem(action, targetRange.get(j)));
          }

          // The new items go in just before the base element at the source index. Example: base
          // [a,b], add [x] at source 1, offset 0 gives [a,x,b], and offset becomes 1.
          patchList.addAll(sourceIndex + offset, tmpPatchList);
          // Only inserted items shift later positions. REMOVE marks items in place and never
          // changes offset, which assumes changes arrive in ascending source order.
          offset += targetRangeSize;
          break;
        case UPDATE:

          // "sourceRange" will be marked as REMOVE and "targetRange"
          // inserted into the result

          // First, mark all of the items to be REMOVEd

          for (int j = 0; j < sourceRangeSize; j++) {
            ((PatchItem)patchList.get(sourceIndex + offset + j)).setAction(PatchItem.Action.REMOVE);
          }

          tmpPatchList = new ArrayList(targetRangeSize);

          for (int j = 0; j < targetRangeSize; j++) {
            tmpPatchList.add(new PatchItem(PatchItem.Action.ADD,targetRange.get(j)));
          }

          // Inserted after the marked source items, so each removed run is immediately followed by
          // its replacement. Example: base [a,b,c], update [b]→[y] at 1 gives
          // [a,b(REMOVE),y(ADD),c].
          patchList.addAll(sourceIndex + sourceRangeSize + offset, tmpPatchList);
          offset += targetRangeSize;
          break;
      }
    }

    // The list has grown past its initial capacity by the inserts, so excess capacity is dropped
    // before it is returned.
    patchList.trimToSize();

    if (isLoggingDebug(NORMAL_DEBUG_LEVEL))
      logDebug("Finished patching list");

    return patchList;
  }

  //---------------------------------------
  /**
   ** Record the additions found in the "this" and "other" patch
   ** sublists that lie before an alignment marker.
   **/
  //---------------------------------------
  private void merge2Way(int pThisAlignmentIndex, int pOtherAlignmentIndex,
                         List pThisPatchList, List pOtherPatchList)
    throws MergeException
  {
    int index = 0;
    List indexList = null;
    Iterator i = null;
    Object thisObject = null;
    PatchItem thisPatchItem = null;
    Object otherObject = null;
    PatchItem otherPatchItem = null;

    if (mProhibitDuplicates)
    {
      for (i = pThisPatchList.iterator(); i.hasNext();) {
        thisPatchItem = (PatchItem)i.next();
        thisObject = thisPatchItem.getItem();

        if (thisPatchItem.isAdd()) {
          // An add whose object was already removed earlier on the same side counts as a move, so
          // it is recorded once as a reorder rather than as both a remove and an add.
          if (mThisRemovedList.remove(thisObject)) {
            mThisReorderedList.add(thisObject);
          } else  {
            mThisAddedList.add(thisObject);
          }
        }
      }

      for (i = pOtherPatchList.iterator(); i.hasNext();) {
        otherPatchItem = (PatchItem)i.next();
        otherObject = otherPatchItem.getItem();

        if (otherPatchItem.isAdd()) {
          if (mOtherRemovedList.remove(otherObject)) {
            mOtherReorderedList.add(otherObject);
          } else {
            mOtherAddedList.add(otherObject);
          }
        }
      }
    }
    else
    {
      for (i = pThisPatchList.iterator(), index = pThisAlignmentIndex;
           i.hasNext(); index++) {
        thisPatchItem = (PatchItem)i.next();
        thisObject = thisPatchItem.getItem();

        if (thisPatchItem.isAdd()) {
          // When duplicates are allowed, each add is recorded as an index under its object.
          // Example: two adds of x give x→[i, i+1], counted from the alignment index passed in.
          indexList = (List)mThisAddedMap.get(thisObject);
          if (indexList == null) {
            indexList = new ArrayList();
            // Adds of equal objects share one index list, so the number of entries equals the
            // number of copies added on this side.
            indexList.add(new Integer(index));
            mThisAddedMap.put(thisObject, indexList);
          } else {
            indexList.add(new Integer(index));
            mThisAddedMap.put(thisObject, indexList);
          }
        }
      }

      for (i = pOtherPatchList.iterator(), index = pOtherAlignmentIndex;
           i.hasNext(); index++) {
        otherPatchItem = (PatchItem)i.next();
        otherObject = otherPatchItem.getItem();

        if (otherPatchItem.isAdd()) {
          indexList = (List)mOtherAddedMap.get(otherObject);
          if (indexList == null) {
            indexList = new ArrayList();
            indexList.add(new Integer(index));
            mOtherAddedMap.put(otherObject, indexList);
          } else {
            indexList.add(new Integer(index));
            mOtherAddedMap.put(otherObject, indexList);
          }
        }
      }
    }
  }

  //---------------------------------------
  /**
   ** Merge3-way for the base and "this" and "other" alignment items.
   ** Records the base object as unchanged, or records the removals
   ** made on either side.
   **/
  //---------------------------------------
  private void merge3Way(int pBaseAlignmentIndex, Object pBaseObject,
                         PatchItem pThisPatchItem,PatchItem pOtherPatchItem)
    throws MergeException
  {
    int index = 0;
    List indexList = null;
    Object thisObject = pThisPatchItem.getItem();
    Object otherObject = pOtherPatchItem.getItem();

    // If both sides left the base object untouched, it is unchanged

    if (pThisPatchItem.isUnchanged() &&
        pOtherPatchItem.isUnchanged() &&
        pBaseObject.equals(thisObject) &&
        pBaseObject.equals(otherObject))
    {
      mUnchangedList.add(pBaseObject);
      return;
    }

    if (mProhibitDuplicates)
    {
      // If both sides removed the same object, both calls below write the same base index into the
      // tracker.
      if (pThisPatchItem.isRemove())
      {
        // Track the base index of the removal so reorders can later be
        // sorted by their original position. A removal matching an
        // earlier "this" add is a reorder.

        mRemovedTrackerMap.put(thisObject, pBaseAlignmentIndex);

        // Pairs with the check in merge2Way: whichever of the remove or the add comes second turns
        // the pair into a reorder. List.remove(Object) drops only the first equal entry.
        if (mThisAddedList.remove(thisObject))
          mThisReorderedList.add(thisObject);
        else
          mThisRemovedList.add(thisObject);
      }

      if (pOtherPatchItem.isRemove())
      {
        mRemovedTrackerMap.put(otherObject, pBaseAlignmentIndex);

        // A removal matching an earlier "other" add is a reorder

        if (mOtherAddedList.remove(otherObject))
          mOtherReorderedList.add(otherObject);
        else
          mOtherRemovedList.add(otherObject);
      }
    }
    else
    {
      // Map out the removes by base index for use in the duplicates processing

      // thisPatchItem

      index = pBaseAlignmentIndex;

      // Removes are keyed by object and hold base indexes. Equal objects therefore collect several
      // indexes, which processDuplicates pairs against the add counts.
      if (pThisPatchItem.isRemove()) {
        indexList = (List)mThisRemovedMap.get(thisObject);
        if (indexList == null) {
          indexList = new ArrayList();
          indexList.add(new Integer(index));
          mThisRemovedMap.put(thisObject, indexList);
        } else {
          indexList.add(new Integer(index));
          mThisRemovedMap.put(thisObject, indexList);
        }
      }

      // otherPatchItem

      index = pBaseAlignmentIndex;

      if (pOtherPatchItem.isRemove()) {
        indexList = (List)mOtherRemovedMap.get(otherObject);
        if (indexList == null) {
          indexList = new ArrayList();
          indexList.add(new Integer(index));
          mOtherRemovedMap.put(otherObject, indexList);
        } else {
          indexList.add(new Integer(index));
          mOtherRemovedMap.put(otherObject, indexList);
        }
      }
    }
  }

  // ---------------------------------------------------------------------------------
  // PROCESS DIFFERENCES FOR LIST DIFF REPORTING
  // ---------------------------------------------------------------------------------

  //---------------------------------------
  /**
   ** Combine the "this" and "other" added, removed and reordered lists
   ** into the merge results when duplicates are prohibited.
   **/
  //---------------------------------------
  private void processNonDuplicates() {
    
    long startTimeMillis = 0;
    long endTimeMillis = 0;
    int index = 0;
    Object object = null;
    Iterator i = null;
    Map thisReorderedMap = new TreeMap();
    Map otherReorderedMap = new TreeMap();

    if (!mProhibitDuplicates)
      return;

    startTimeMillis = System.currentTimeMillis();

    for (i = mThisReorderedList.iterator() ; i.hasNext() ; ) {
       object = i.next();
       // Every reordered object was tracked when its remove was seen, so the lookup finds an
       // entry. A null here would throw while the value is unboxed.
       index = ((Integer)mRemovedTrackerMap.get(object)).intValue();
       // Keyed by base index, so the TreeMap orders reorders by original position. If two objects
       // share an index, the later put replaces the earlier one.
       thisReorderedMap.put(new Integer(index), object);
    }

    for (i = mOtherReorderedList.iterator() ; i.hasNext() ; ) {
       object = i.next();
       index = ((Integer)mRemovedTrackerMap.get(object)).intValue();
       otherReorderedMap.put(new Integer(index), object);
    }

    // Merge reordered maps into a single sorted map, keyed by their
    // original index

    thisReorderedMap.putAll(otherReorderedMap);

    // Convert map values to a list in the order provided by the
    // map's keyset

    mThisReorderedList = new ArrayList(thisReorderedMap.values());

    // Add the "other" adds not already added by "this"

    mOtherAddedList.removeAll(mThisAddedList);
    mThisAddedList.addAll(mOtherAddedList);

    // Add the "other" removes not already removed by "this"

    mOtherRemovedList.removeAll(mThisRemovedList);
    mThisRemovedList.addAll(mOtherRemovedList);

    // Add the "other" reorders not already reordered by "this"

    mOtherReorderedList.removeAll(mThisReorderedList);
    mThisReorderedList.addAll(mOtherReorderedList);
      
    // Resolve items both removed and reordered: the remove wins if the
    // removes-win flag is set, otherwise the reorder wins

    if (mRemovesWin)
      mThisReorderedList.removeAll(mThisRemovedList);
    else
      mThisRemovedList.removeAll(mThisReorderedList);

    // Assign results and publish

    mAddedList = mThisAddedList;
    mReorderedList = mThisReorderedList;
    mRemovedList = mThisRemovedList;

    endTimeMillis = System.currentTimeMillis();

    if (isLoggingDebug(PERFORMANCE_DEBUG_LEVEL))
    {
      logDebug("Finished combining this & other add/remove maps for duplicates in " +
               ((endTimeMillis - startTimeMillis)/1000) + " secs");
    }
  } // end processNonDuplicates

  //---------------------------------------
  /**
   ** Combine the "this" and "other" added and removed index maps into
   ** the merge results when duplicates are allowed. Removes paired with
   ** adds of the same item are reported as reorders.
   **/
  //---------------------------------------
  private void processDuplicates()
  {
    long startTimeMillis = 0;
    long endTimeMillis = 0;
    Set thisAddedKeys = null;
    Set thisRemovedKeys = null;
    Set otherAddedKeys = null;
    Set otherRemovedKeys = null;

    Set majorAddedKeys = null;
    Set minorAddedKeys = null;
    Set majorRemovedKeys = null;
    Set minorRemovedKeys = null;

    Map majorRemovedMap = null;
    Map minorRemovedMap = null;
    Map majorAddedMap = null;
    Map minorAddedMap = null;

    List majorAddedIndexes = null;
    List majorRemovedIndexes = null;
    List minorAddedIndexes = null;
    List minorRemovedIndexes = null;

    int majorAddedCount = 0;
    int minorAddedCount = 0;
    int majorRemovedCount = 0;
    int minorRemovedCount = 0;
    int majorRemovedAccumulator = 0;
    // Holds the boxed base indexes taken from the removed index lists; it is compared by equals
    // against the other side's indexes.
    Object index = 0;
    Object key = null;
    Iterator i = null;

    //---------------------------------------------------------
    // Sorted maps, keyed by base index, for the removed and
    // reordered results.
    //---------------------------------------------------------
    TreeMap removedSortedMap = new TreeMap();
    TreeMap reorderedSortedMap = new TreeMap();

    if (mProhibitDuplicates)
      return;

    startTimeMillis = System.currentTimeMillis();

    thisAddedKeys = mThisAddedMap.keySet();
    thisRemovedKeys = mThisRemovedMap.keySet();
    otherAddedKeys = mOtherAddedMap.keySet();
    otherRemovedKeys = mOtherRemovedMap.keySet();

    //-----------------------------------------------------------------
    // "other" is processed as the major side, "this" as the minor side
    //-----------------------------------------------------------------
    majorAddedKeys = otherAddedKeys;
    // Which side is processed as the major side matters: removes that "other" made at indexes
    // "this" did not touch are paired first, against "other"'s own adds.
    minorAddedKeys = thisAddedKeys;
    majorRemovedKeys = otherRemovedKeys;
    minorRemovedKeys = thisRemovedKeys;
    majorAddedMap = mOtherAddedMap;
    majorRemovedMap = mOtherRemovedMap;
    minorAddedMap = mThisAddedMap;
    minorRemovedMap = mThisRemovedMap;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Process those things in the "other" removed list
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    for (i = majorRemovedKeys.iterator(); i.hasNext();)
    {
      key = i.next();
      majorAddedIndexes = (List)majorAddedMap.get(key);
      majorRemovedIndexes = (List)majorRemovedMap.get(key);
      majorAddedCount = (majorAddedIndexes == null ? 0 : majorAddedIndexes.size());
      majorRemovedCount = (majorRemovedIndexes == null ? 0 : majorRemovedIndexes.size());
      minorAddedIndexes = (List)minorAddedMap.get(key);
      minorRemovedIndexes = (List)minorRemovedMap.get(key);
      minorAddedCount = (minorAddedIndexes == null ? 0 : minorAddedIndexes.size());
      minorRemovedCount = (minorRemovedIndexes == null ? 0 : minorRemovedIndexes.size());

      majorRemovedAccumulator = 0;

      // Both sides removed the item: look for removes at the same base index

      if (minorRemovedIndexes != null)
      {
        // Indexes removed by both sides are settled right away. Each match uses up one add from
        // each side that still has adds left, and unmatched indexes are counted in the
        // accumulator.
        for (int j = 0; j < majorRemovedCount; j++)
        {
          index = majorRemovedIndexes.get(j);

          if (minorRemovedIndexes.contains(index))
          {
            if ((majorAddedCount > 0) && (minorAddedCount > 0))
            {
              // re-added on both sides, hold as a reorder
              reorderedSortedMap.put(index, key);
            }
            else if ((majorAddedCount == 0) && (minorAddedCount == 0))
            {
              // no adds from either side, hold to remove
              removedSortedMap.put(index, key);
            }
            else if (mRemovesWin)
            {
              // re-added on one side only, the remove wins
              removedSortedMap.put(index, key);
            }
            else
            {
              // re-added on one side only, the reorder wins
              reorderedSortedMap.put(index, key);
            }
                
          if (majorAddedCount > 0)
            majorAddedCount--;

          if (minorAddedCount > 0)
            minorAddedCount--;
          }
        else
          majorRemovedAccumulator++;
        }

        // remove the indexes already reported as reorders or removes

        majorRemovedIndexes.removeAll(reorderedSortedMap.keySet());
        majorRemovedIndexes.removeAll(removedSortedMap.keySet());

        // Pair the remaining "other" removes with its adds as reorders;
        // the excess are removes or adds

        if (majorRemovedAccumulator > majorAddedCount)
        {
          // Excess removes: the first majorAddedCount indexes are paired with adds as reorders,
          // and the rest are removes. Example: 3 removes and 1 add give 1 reorder and 2 removes.
          reorderedSortedMap.putAll(makeSortedMap(key, majorRemovedIndexes.subList(0,majorAddedCount)));
          removedSortedMap.putAll(makeSortedMap(key, majorRemovedIndexes.subList(
            majorAddedCount, majorRemovedIndexes.size())));
        }
        else
        {
          reorderedSortedMap.putAll(makeSortedMap(key, majorRemovedIndexes.subList(
            0,majorRemovedAccumulator)));
          // Excess adds, or an even match: that many indexes become reorders, and the surplus adds
          // are reported as plain adds. Example: 1 remove and 3 adds give 1 reorder and 2 adds.
          mAddedList.addAll(makeList(key, majorAddedCount - majorRemovedAccumulator));
        }

        // Do the same for the remaining "this" removes

        minorRemovedIndexes.removeAll(reorderedSortedMap.keySet());
        minorRemovedIndexes.removeAll(removedSortedMap.keySet());
        // Base indexes that "other" also removed were handled in the pass above, so they are taken
        // out of the "this" side before its count is taken.
        minorRemovedIndexes.removeAll(majorRemovedIndexes);
        // minorRemovedIndexes is never null inside this branch, so this is simply its size.
        minorRemovedCount = (minorRemovedIndexes == null ? 0 : minorRemovedIndexes.size());

        if (minorRemovedCount > minorAddedCount)
        {
          reorderedSortedMap.putAll(makeSortedMap(key, minorRemovedIndexes.subList(0, minorAddedCount)));
          removedSortedMap.putAll(makeSortedMap(key, minorRemovedIndexes.subList(
            minorAddedCount, minorRemovedIndexes.size())));
        }
        else
        {
          reorderedSortedMap.putAll(makeSortedMap(key, minorRemovedIndexes.subList(0, minorRemovedCount)));
          mAddedList.addAll(makeList(key, minorAddedCount - minorRemovedCount));
        }
      } // end if
      else
      {
        // Only "other" removed the item; all "this" adds of it are adds

        mAddedList.addAll(makeList(key, minorAddedCount));

        // Pair the "other" removes with its adds as reorders; the excess
        // are removes or adds

        if (majorRemovedCount > majorAddedCount)
        {
          reorderedSortedMap.putAll(makeSortedMap(key, majorRemovedIndexes.subList(0, majorAddedCount)));
          removedSortedMap.putAll(makeSortedMap(key, majorRemovedIndexes.subList(
            majorAddedCount, majorRemovedIndexes.size())));
        }
        else
        {
          reorderedSortedMap.putAll(makeSortedMap(key, majorRemovedIndexes.subList(0, majorRemovedCount)));
          mAddedList.addAll(makeList(key, majorAddedCount - majorRemovedCount));
        }
      } // end else
    } // end for-loop

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Skip the map items from the "other" list removed which were processed above
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    minorRemovedKeys.removeAll(majorRemovedKeys);

    for (i = minorRemovedKeys.iterator(); i.hasNext();)
    {
      key = i.next();
      minorAddedIndexes = (List)minorAddedMap.get(key);
      minorRemovedIndexes = (List)minorRemovedMap.get(key);
      minorAddedCount = (minorAddedIndexes == null ? 0 : minorAddedIndexes.size());
      minorRemovedCount = (minorRemovedIndexes == null ? 0 : minorRemovedIndexes.size());
      majorAddedIndexes = (List)majorAddedMap.get(key);
      majorAddedCount = (majorAddedIndexes == null ? 0 : majorAddedIndexes.size());

      // Only "this" removed the item; all "other" adds of it are adds

      mAddedList.addAll(makeList(key, majorAddedCount));

      // Pair the "this" removes with its adds as reorders; the excess
      // are removes or adds

      if (minorRemovedCount > minorAddedCount)
      {
        reorderedSortedMap.putAll(makeSortedMap(key, minorRemovedIndexes.subList(0, minorAddedCount)));
        removedSortedMap.putAll(makeSortedMap(key, minorRemovedIndexes.subList(
          minorAddedCount, minorRemovedIndexes.size())));
      }
      else
      {
        reorderedSortedMap.putAll(makeSortedMap(key, minorRemovedIndexes.subList(0, minorRemovedCount)));
        mAddedList.addAll(makeList(key, minorAddedCount - minorRemovedCount));
      }
    }

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Items added by "this" that neither side removed: report the
    // "this" adds and any "other" adds of the same item.
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    minorAddedKeys.removeAll(minorRemovedKeys);
    minorAddedKeys.removeAll(majorRemovedKeys);

    for (i = minorAddedKeys.iterator(); i.hasNext();)
    {
      key = i.next();
      minorAddedIndexes = (List)minorAddedMap.get(key);

      if (minorAddedIndexes != null)
        mAddedList.addAll(makeList(key, minorAddedIndexes.size()));

      // remove() rather than get() takes the key out of the "other" map, so the next loop does not
      // report the same adds a second time.
      majorAddedIndexes = (List)majorAddedMap.remove(key);

      if (majorAddedIndexes != null)
        mAddedList.addAll(makeList(key, majorAddedIndexes.size()));
    }

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Items added only by "other" that neither side removed.
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    majorAddedKeys.removeAll(minorRemovedKeys);
    // Keys shared with "this" adds were already removed from the map by the remove() above. Only
    // "other"-only adds reach the loop below.
    majorAddedKeys.removeAll(majorRemovedKeys);

    for (i = majorAddedKeys.iterator(); i.hasNext();)
    {
      key = i.next();
      majorAddedIndexes = (List)majorAddedMap.get(key);

      if (majorAddedIndexes != null)
        mAddedList.addAll(makeList(key, majorAddedIndexes.size()));
    }

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Register results.
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    mRemovedList = new ArrayList(removedSortedMap.values());
    mReorderedList = new ArrayList(reorderedSortedMap.values());

    endTimeMillis = System.currentTimeMillis();

    if (isLoggingDebug(PERFORMANCE_DEBUG_LEVEL))
    {
      logDebug("Finished combining this & other add/remove maps for duplicates in " +
               ((endTimeMillis - startTimeMillis)/1000) + " secs");
    }
  }

  //---------------------------------------
  /**
   ** Makes a <code>List</code> of a single <code>Object</code>
   ** of <code>count</code> length.
   **/
  //---------------------------------------
  private List makeList(Object pObject, int pCount) {

    List list = new ArrayList(pCount);

    for (int i = 0; i < pCount; i++) {
      // An ArrayList is built with the same object repeated; a count of zero gives an empty list.
      // A negative count throws IllegalArgumentException from the ArrayList constructor.
      list.add(i, pObject);
    }

    return list;
  }

  //---------------------------------------
  /**
   ** Makes a <code>SortedMap</code> mapping each key in
   ** <code>pKeyList</code> to <code>pObject</code>.
   **/
  //---------------------------------------
  private Map makeSortedMap(Object pObject, List pKeyList) {

    TreeMap treeMap = new TreeMap();
    Object key = null;
    Iterator i = null;

    // A null object or null index list yields an empty map. A null key object therefore adds
    // nothing to any result.
    if ((pKeyList == null) || (pObject == null)) {
      return treeMap;
    }

    for (i = pKeyList.iterator(); i.hasNext();) {
      key = i.next();
      // The keys are base indexes, so after putAll into the result maps the entries stay in
      // original-position order.
      treeMap.put(key, pObject);
    }

    return treeMap;
  }

}
