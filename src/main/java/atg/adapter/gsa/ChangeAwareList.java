package atg.adapter.gsa;

import atg.adapter.version.CurrentVersionItem;
import atg.adapter.version.RepositoryVersionItemImpl;
import atg.core.util.EmptyIterator;
import atg.core.util.FastContainsArrayList;
import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

/**
 * A List implementation that wraps around another List and 
 * keeps track of changes (add and remove) made to it.
 */
public class ChangeAwareList
  extends AbstractList
  implements ChangeAwareValue, Serializable, Constants {

  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareList.java#2 $$Change: 878943 $";

  static final long serialVersionUID = -7735283197191640414L;

  //-------------------------------------
  boolean mRepItemList = false;

  //-------------------------------------
  /**
   * Constructor
   */
  public ChangeAwareList (List pBaseList, MutableRepositoryItem pItem, 
                          String pPropertyName, ApplicationLogging pLogger) {
    // Both constructor and modifiedStart copy into a FastContainsArrayList, so the caller's list
    // is never edited, and the contains checks done on every add, remove and diff use the fast
    // lookup.
    mBaseList = new FastContainsArrayList(pBaseList);
    mItem = pItem;
    mPropertyName = pPropertyName;
    mLogger = pLogger;
  } // end of constructor

  //-------------------------------------
  /**
   * Returns the base list. This list does not reflect the changes 
   * made to the working copy managed by this wrapper class.
   */
  public List getBaseList() {
    // A fresh copy is returned so callers cannot alter the base that the change iterators diff
    // against.
    return new ArrayList(mBaseList);
  } // end of getBaseList()
  
  //-------------------------------------
  // Collection methods.

  /**
   * @return The element at an index.
   */
  public Object get (int index) {
    if (mModifiedList != null)
      return mModifiedList.get(index);

    return mBaseList.get(index);
  } // end of get()
  
  //-------------------------------------
  /**
   * Set the element at an index.
   */
  public Object set (int index, Object element) {
    // If we have not made a modified list yet and the
    // passed in element that will be set is the same as the base one, we don't make a modified list.
    if ((mModifiedList == null) 
        && (mBaseList.get(index) == element)) 
      return mBaseList.get(index);
      
    // modifiedStart returns true only on the call that created the working copy, so modifiedEnd
    // pushes this list back onto the item just once per switch from clean to modified, not on
    // every later edit.
    boolean m = modifiedStart();
    Object o = mModifiedList.set(index, element);
    if (m)
      modifiedEnd();
    return o;
  } // end of set()
  
  //-------------------------------------
  /**
   * Add the element to a position.
   */
  public void add (int index, Object element) {
    boolean m = modifiedStart();
    mModifiedList.add(index, element);
     
    // Listeners hear of an add only when the value is new relative to the base list; re-adding a
    // value that the base list already holds, such as one removed and then put back, fires no
    // valueAdded.
    if (! mBaseList.contains(element)) {
      ChangeAwareModificationListener[] listeners = 
        getChangeAwareModificationListeners();
      for (int i = 0; 
           (listeners != null) && (i < listeners.length); i++)
        listeners[i].valueAdded(element, this);
    }
    if (m)
      modifiedEnd();
  } // end of add()
  
  //-------------------------------------
  /**
   * Remove one element from a certain position.
   */
  public Object remove (int index) {
    boolean m = modifiedStart();
    Object o = mModifiedList.remove(index);
    // A removal is announced only once no copy of the value remains in the working list, so
    // removing one of two duplicates fires no valueRemoved.
    if (! mModifiedList.contains(o)) {
      ChangeAwareModificationListener[] listeners = 
        getChangeAwareModificationListeners();
      for (int i = 0; 
           (listeners != null) && (i < listeners.length); i++)
        listeners[i].valueRemoved(o, this);
    } // end of if (! mModifiedList.contains(o))
    if (m)
      modifiedEnd();
    return o;
  } // end of remove()
  
  //-------------------------------------
  /**
   * @return The number of elements in this list.
   */
  public int size() {
    if (mModifiedList != null)
      return mModifiedList.size();

    return mBaseList.size();
  } // end of size()

  //-------------------------------------
  /**
   * Determines whether the list contains the specifed element.
   * @return Whether the list contains the specifed element.
   */  
  public boolean contains(Object pElem) {
      // If reference is to a VersionRepository item, convert it to the
      // ordinary RepositoryItem object before checking membership.
      Object obj = pElem;
      // Version items are swapped for the current repository item with the same id and descriptor
      // before the lookup, because the lists hold those items and the version object would
      // otherwise not match.
      if (pElem instanceof RepositoryVersionItemImpl) {
          RepositoryVersionItemImpl item = (RepositoryVersionItemImpl) pElem;
          try {
              // Failure to load the current item is rethrown unchecked, since contains cannot
              // declare RepositoryException.
              obj = item.getItemDescriptor().getRepository().getItem(
                                  item.getRepositoryId(),
                                  item.getItemDescriptor().getItemDescriptorName());
          } catch (RepositoryException e) {
              // Fatal environment error
              throw new RuntimeException(pElem + " could not be converted to CurrentVersionItem");
          } // end of catch 
      } // end of if 
      if (mModifiedList != null) {
          return mModifiedList.contains(obj);
      } else {
          return mBaseList.contains(obj);
      } // end of if/else (mModifiedList != null) 
  } // end of contains()

  //-------------------------------------
  // ChangeAwareValue methods.

  public synchronized Object getUpdatedValue() {
    if (mModifiedList == null)
      return mBaseList;
    // Committing makes the working copy the new base, so afterwards the added, removed and
    // index-changed iterators all report nothing until the next edit.
    mBaseList = mModifiedList;
    mModifiedList = null;
    return mBaseList;
  } // end of getUpdatedValue()

  //-------------------------------------
  public synchronized Object mergeUpdatedValue (Object pValue) {
    return getUpdatedValue();
  } // end of mergeUpdatedValue()
  
  //-------------------------------------
  /**
   * @return An iterator over values that have been removed from the
   * original list; an empty iterator if the list has not been modified.
   * Any duplicate removals are reported by the iterator.
   */
  public synchronized Iterator getRemovedValues() {
    if (mModifiedList == null)
      return EmptyIterator.EMPTY_ITERATOR;
    // Each change iterator reads the live base and working lists rather than a snapshot, so edits
    // made while iterating change what it yields.
    return new Iterator() {
        public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareList.java#2 $$Change: 878943 $";
        int mCurrentIndex = 0;
        Object mCurrentValue = null;
        void updateCurrentValue() {
          int size = mBaseList.size();
          // A removed value is a base element absent from the working list; a null element can
          // never be reported, since null marks "no pending value".
          while ((mCurrentIndex < size) && (mCurrentValue == null)) {
            Object t = mBaseList.get(mCurrentIndex++);
            // Each base entry is tested on its own, so a value occurring twice in the base and
            // absent from the working list is yielded twice.
            if (! mModifiedList.contains(t))
              mCurrentValue = t;
          } // end of while()
        } // end of updateCurrentValue()
        public boolean hasNext() {
          // hasNext and next both advance to the next pending value, and next clears it, so
          // repeated hasNext calls never skip an element.
          updateCurrentValue();
          return (mCurrentValue != null);
        }
        public Object next() {
          updateCurrentValue();
          Object t = mCurrentValue;
          if (t == null)
            throw new NoSuchElementException();
          mCurrentValue = null;
          return t;
        }
        public void remove() {
          throw new UnsupportedOperationException();
        }
      };
  } // end of getRemovedValues()
  
  //-------------------------------------
  /**
   * @return An iterator over values that have been added to the
   * original list; an empty iterator if the list has not been modified.
   */
  public synchronized Iterator getAddedValues() {
    if (mModifiedList == null)
      return EmptyIterator.EMPTY_ITERATOR;
    return new Iterator() {
        public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareList.java#2 $$Change: 878943 $";
        int mCurrentIndex = 0;
        Object mCurrentValue = null;
        void updateCurrentValue() {
          int size = mModifiedList.size();
          // Added values are working-list entries missing from the base, in working-list order; a
          // value added twice is yielded twice.
          while ((mCurrentIndex < size) && (mCurrentValue == null)) {
            Object t = mModifiedList.get(mCurrentIndex++);
            if (! mBaseList.contains(t))
              mCurrentValue = t;
          } // end of while()
        } // end of updateCurrentValue()
        public boolean hasNext() {
          updateCurrentValue();
          return (mCurrentValue != null);
        }
        public Object next() {
          updateCurrentValue();
          Object t = mCurrentValue;
          if (t == null)
            throw new NoSuchElementException();
          mCurrentValue = null;
          return t;
        }
        public void remove() {
          throw new UnsupportedOperationException();
        }
      };
  } // end of getAddedValues()
  
  //-------------------------------------
  /**
   * @return An iterator of single-entry maps from the new index to the
   * value, for values of the original list that have moved to a different
   * position; an empty iterator if the list has not been modified.
   */
  public synchronized Iterator getIndexChangedValues() {
    if (mModifiedList == null)
      return EmptyIterator.EMPTY_ITERATOR;
    return new Iterator() {
        public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareList.java#2 $$Change: 878943 $";
        int mCurrentIndex = 0;
        Object mCurrentValue = null;
        void updateCurrentValue() {
          int size = mBaseList.size();
          while ((mCurrentIndex < size) && (mCurrentValue == null)) {
            Object t = mBaseList.get(mCurrentIndex);
            // indexOf finds the first occurrence only, so for duplicates every copy is compared
            // against that first position. For base [a, b] and working [b, a], this yields {1=a}
            // and then {0=b}.
            int newIndex = mModifiedList.indexOf(t);
            // Values that were removed (index -1) or stayed in place are skipped.
            if ((newIndex != mCurrentIndex) && (newIndex != -1)) {
              HashMap map = new HashMap(1);
              map.put(newIndex, t);
              mCurrentValue = map;
            } // end of if ((newIndex != mCurrentIndex) && ...
            mCurrentIndex++;
          } // end of while()
        } // end of updateCurrentValue()
        public boolean hasNext() {
          updateCurrentValue();
          return (mCurrentValue != null);
        }
        public Object next() {
          updateCurrentValue();
          Object t = mCurrentValue;
          if (t == null)
            throw new NoSuchElementException();
          mCurrentValue = null;
          return t;
        }
        public void remove() {
          throw new UnsupportedOperationException();
        }
      };
  } // end of getIndexChangedValues()
  
  //-------------------------------------
  /**
   * Internal Method.
   */
  boolean modifiedStart() {
    if (mModifiedList == null) {
      mModifiedList = new FastContainsArrayList(mBaseList);
      return true;
    }
    return false;
  } // end of modifiedStart()
  
  //-------------------------------------
  /**
   * Internal Method.
   */
  void modifiedEnd() {
    // Writing the list back as the property value marks the item's property as changed; it is
    // skipped once the item is removed, and when there is no owning item.
    if ((mItem != null) && (! isItemRemoved(mItem))) {
      mItem.setPropertyValue(mPropertyName, this);
    }
  } // end of modifiedEnd()

  //-------------------------------------
  public void addChangeAwareModificationListener (ChangeAwareModificationListener
                                                  pChangeAwareModificationListener) {
    if (mModificationListerners == null)
      mModificationListerners = new ArrayList();
    mModificationListerners.add(pChangeAwareModificationListener);
  } // end of addChangeAwareModificationListener()
  
  //-------------------------------------
  public ChangeAwareModificationListener[] getChangeAwareModificationListeners () {
    // Returns null rather than an empty array when no listener was ever registered; the loops
    // above check for it.
    if (mModificationListerners == null)
      return null;
    return (ChangeAwareModificationListener[]) 
      mModificationListerners.toArray(new ChangeAwareModificationListener[0]);
  } // end of getChangeAwareModificationListeners()

  //-------------------------------------
  public String getPropertyName() {
    return mPropertyName;
  } // end of getPropertyName()
  
  //-------------------------------------
  /**
   * Determines whether a repository item has been removed, handling
   * version repository items as well as plain repository items.
   */
  private boolean isItemRemoved (MutableRepositoryItem pItem) {
    try {
      // CurrentVersionItem is checked first; a RepositoryException from isRemoved is rethrown
      // unchecked so the list mutators need not declare it.
      if (pItem instanceof CurrentVersionItem) {
        CurrentVersionItem cvi = (CurrentVersionItem) pItem;
        return (cvi.isRemoved());
      }
      else if (pItem instanceof RepositoryItemImpl) {
        RepositoryItemImpl ri = (RepositoryItemImpl) pItem;
        return ri.isRemoved();
      } else {
        // Other item types are treated as not removed.
        return false;
      }
    } 
    catch (RepositoryException re) {
      throw new RuntimeException(re);
    }
  } // end of isItemRemoved()

  //-------------------------------------
  void logError (String pCode, String pArg1, String pArg2) {
    String[] args = new String[] { pArg1, pArg2 } ;
    String message = format(pCode, args);
    logErrorMessage(message);
  } // end of logError()
  
  //-------------------------------------
  void logError (String pCode, String pArg1) {
    String[] args = new String[] { pArg1 } ;
    String message = format(pCode, args);
    logErrorMessage(message);
  } // end of logError()
  
  //-------------------------------------
  void logError (String pCode) {
    String message = format(pCode, new String[0]);
    logErrorMessage(message);
  } // end of logError()
  
  //-------------------------------------
  void logError (String pCode, String pArg1, String pArg2, Throwable pExc) {
    String[] args = new String[] { pArg1, pArg2 } ;
    String message = format(pCode, args);
    logErrorMessage(message, pExc);
  } // end of logError()
  
  //-------------------------------------
  void logError (String pCode, String pArg1, Throwable pExc) {
    String[] args = new String[] { pArg1 } ;
    String message = format(pCode, args);
    logErrorMessage(message, pExc);
  } // end of logError()
  
  //-------------------------------------
  void logError (String pCode, Throwable pExc) {
    String message = format(pCode, new String[0]);
    logErrorMessage(message, pExc);
  } // end of logError()
  
  //-------------------------------------
  String format (String pCode, String[] pArgs) {
    // Messages are built from the GSARepository resource bundle, keyed by pCode, with pArgs
    // filling its placeholders.
    ResourceBundle b = GSARepository.getBundle();
    String name = GSARepository.getResourceBundleName();
    return ResourceUtils.getMsgResource (pCode, name, b, pArgs);
  } // end of format()
  
  //-------------------------------------
  void logErrorMessage (String pMessage, Throwable pExc) {
    if ((mLogger != null) && (mLogger.isLoggingError()))
      mLogger.logError (pMessage, pExc);
  } // end of logErrorMessage()
  
  //-------------------------------------
  void logErrorMessage (String pMessage) {
    if ((mLogger != null) && (mLogger.isLoggingError()))
      mLogger.logError (pMessage);
  } // end of logErrorMessage()
  
  //-------------------------------------
  FastContainsArrayList mBaseList;
  FastContainsArrayList mModifiedList;
  /**
   * The owning item, property name, logger and listeners are transient, so after deserialization
   * edits neither notify listeners nor write back to an item until these are set again; the base
   * and working lists survive.
   */
  public transient MutableRepositoryItem mItem;
  transient String mPropertyName;
  transient ApplicationLogging mLogger;
  transient List mModificationListerners;
}
