package atg.repository.servlet;

import atg.nucleus.logging.ApplicationLoggingImpl;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Per-user trail of visited items, kept as a list with the oldest entry first and the current
 * location last. The list is not synchronized.
 */
public class NavHistory extends ApplicationLoggingImpl {
  //-------------------------------------
  /**
   * Property:    CLASS_VERSION
   * Description: CVS version info.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/NavHistory.java#2 $$Change: 878943 $";

  //////////////////////////////////////////////////////////////////////////////
  // property: NavHistory (private var and getter, setter)

  LinkedList mNavHistory = new LinkedList();
  /**
   * sets Nav History
   * @param pNavHistory a <code>LinkedList</code>
   */
  public void setNavHistory(LinkedList pNavHistory) {
   mNavHistory = pNavHistory;
  }

  /**
   * gets Nav History
   * @return LinkedList
   */
  public LinkedList getNavHistory() {
   // Setters may store null, so the getter recreates an empty list; other methods go through the
   // getter for this reason.
   if (mNavHistory == null)
      mNavHistory = new LinkedList();
    return mNavHistory;
  }

  //////////////////////////////////////////////////////////////////////////////
  // property: NavCount (private var and getter, setter)

  int mNavCount = 0;

  /**
   * sets Nav Count
   * @param pNavCount an int
   */
  public void setNavCount(int pNavCount) {
   mNavCount = pNavCount;
  }

  /**
   * gets Nav Count
   * @return int
   */
  public int getNavCount() {
    return mNavCount;
  }

  /**
   * increments Nav Count
   */
  public void incrementNavCount() {
   mNavCount++;
  }

  ///////////////////////////////////////////
  // additional methods
  // ///////////////////////////////////////////

  void popTo(Object pDestination)
  {
    if(isLoggingDebug()) {
      logDebug("in popto");
    }

    // The loop removes entries until it has removed the destination itself. If the destination is
    // absent, the whole list empties and removeLast throws, which is caught below.
    boolean found = false;
    Object getItemAtCurrent;

    try {
      // remove entries from the end until the destination itself has been removed
      while (found == false) {
        getItemAtCurrent = getNavHistory().removeLast();
        found  = pDestination.equals(getItemAtCurrent);
      }
    } catch (IndexOutOfBoundsException ex1){
      if(isLoggingDebug()) {
        logDebug("Tried to pop to current location, but current location is not in nav history");
      }
    } catch (NoSuchElementException ex2) {
      if(isLoggingDebug()) {
        logDebug("Tried to pop to current location, but current location is not in nav history");
      }
    } 
    // now add the item back because we took it off
    push(pDestination);
  }

  /**
   * push a leaf node onto the NavHistory.
   */
  void push(Object pObj)
  {
    // Pushing an item already in the history truncates back to it rather than adding a duplicate.
    // popTo then pushes it again onto a list that no longer contains it, so this recursion stops
    // after one level.
    if (getNavHistory().contains(pObj)) {
        if(isLoggingDebug()) {
          logDebug("nav history already contains pObj that i am trying to push. obj = "+pObj.toString());
        }
      this.popTo(pObj);
    } else {
           getNavHistory().add(pObj);
        }
   }

  /**
   * clear the navigation history
   */
  public void resetHistory(){
    setNavHistory(new LinkedList());
  }

  /**
   * this is possibly override-able
   * @param pItem - we pass in the item
   */
  public boolean navigate(Object pItem, String pNavAction)
  {

    // With "jump" the history is cleared first, so the item either starts from the default history
    // or becomes the only entry.
    boolean filled=false;

    if ((pNavAction != null) && (pNavAction.equals("jump")))
      resetHistory();

    filled = fillInNavHistory(pItem);
    if(isLoggingDebug())
       logDebug("just returned from fillInNavHistory now NavHistory is  :\n "+this);

    // "pop" truncates back to the item only when the history was not just filled with defaults;
    // every other action, including null, pushes.
    if ((!filled) && (pNavAction != null) && (pNavAction.equals("pop")))
      popTo(pItem);
    else push(pItem);

    if(isLoggingDebug())
       logDebug("returning from handleNavAction now NavHistory is  :\n "+this);

    // Always returns true, whatever path was taken.
    return true;
   }

  boolean fillInNavHistory(Object pItem)
  {
    // Only an empty history is replaced, and the default list is stored as given.
    if (getNavHistory().size()==0){
      if(isLoggingDebug())
         logDebug("the navHistory size is 0, so i will fill it in");
      setNavHistory(getDefaultHistory(pItem));

      return true;
    }
    else {
      return false; //meaning history was not filled in on this request
    }
  }

  /**
   * call this method when you are dealing with the back button.
   * this method sees how far back you went, then sees how far back the orginal
   * request thinks you went.  if they are different, you had better reset your
   * navigation history
   * @param pCountStr - the count you get back from the request
   */
  void checkBackButton(String pCountStr)
  {
    // A missing count is treated as 0, so any positive stored count resets the history. A
    // non-numeric string throws NumberFormatException to the caller.
    int count = 0;
    if (pCountStr != null)
      count = Integer.parseInt(pCountStr);

    if(isLoggingDebug()) {
      logDebug("checking  for back button.  incoming request has: "+count+".  history has: "+getNavCount());
    }

    // getNav count == 3, pNavCount == 2, then we are on a previous page
    // getNav count == 1, pNavCount == 2, then we are on a leaf node
    // getNav count ==1, pNavCount==3 navHistory has been Reset we will not know here what happened.
    if (getNavCount() > count ){
      // The stored count moves ahead of the request's count when the user returns to an older
      // page, because the page carries the count it was rendered with.
      resetHistory();
    }
    // Increments even after a reset, so the count keeps rising for the whole session.
    incrementNavCount();
  }

  /**
    * override this method to add the default item to the nav history
    * implementation.  if you do not override, the default stack to be filled
    * in is empty.
    */
  public LinkedList getDefaultHistory(Object Item)
  {
    // Subclasses return the starting trail used when history is empty; the returned list becomes
    // the live history itself.
    return new LinkedList();
  }

  //////////////////////////////////////////////////////////////////////////////
  // String representation

  /**
   * @return String representation of this class
   */
  public String toString(){
    // The getter never returns null, so this branch is not reached through it.
    if (getNavHistory() == null)
        return "empty";

     StringBuffer buf = new StringBuffer();
     Object item;

     for (int ii=0; ii<getNavHistory().size(); ii++)
     {
       item = getNavHistory().get(ii);
       if (item == null)
       {
          buf.append("null item");
          buf.append("\n");
       }
       else {
        buf.append(item.toString());
        buf.append("\n");
       }
     }
    return buf.toString();
  }
}  // end of class
