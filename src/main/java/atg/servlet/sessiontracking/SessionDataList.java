package atg.servlet.sessiontracking;

/**
 * SessionDataList is a basic doubly linked list of SessionData objects,
 * intended to help manage timeouts of sessions. Elements can be walked,
 * removed, or moved without rebuilding the entire list.
 */
public class SessionDataList {
  /**
   * Node of a doubly linked list; one node may also serve as a head sentinel with a null session.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessiontracking/SessionDataList.java#2 $$Change: 878943 $";
  SessionDataList mPrev;
  SessionDataList mNext;
  SessionData mSession;
  public SessionDataList(SessionDataList pPrev,
			 SessionDataList pNext,
			 SessionData pSession) {
    mPrev= pPrev;
    mNext= pNext;
    mSession= pSession;
  }
  public SessionDataList(SessionData pSession) {
    this(null,null,pSession);
  }
  public SessionDataList() {
    this(null,null,null);
  }
  public SessionDataList getPrev() {
    return mPrev;
  }
  public void setPrev(SessionDataList pPrev) {
    mPrev= pPrev;
  }
  public SessionDataList getNext() {
    return mNext;
  }
  public void setNext(SessionDataList pNext) {
    mNext= pNext;
  }
  public SessionData getSessionData() {
    return mSession;
  }
  /**
   * Unlinks this node and rejoins its neighbours; safe to call on an unlinked node, since both
   * links are then null.
   */
  public void remove() {
    if (mPrev != null) mPrev.setNext(mNext);
    if (mNext != null) mNext.setPrev(mPrev);
    mPrev= null;
    mNext= null;
  }
  /**
   * Insert this SessionDataList object before the object specified.
   *
   * @param pElem the element that you want to insert this element BEFORE
   */
  public void insertBefore(SessionDataList pElem) {
    // Already directly before pElem means nothing to do; skipping also avoids unlinking and
    // relinking around itself. pElem must not be null.
    if (mNext != pElem) {
      // Remove this element from wherever it is currently in the list
      remove();
      
      // Insert this element before pElem
      mPrev= pElem.getPrev();
      mNext= pElem;
      if (mPrev != null) mPrev.setNext(this);
      if (mNext != null) mNext.setPrev(this);
    }
  }
  public void insertAfter(SessionDataList pElem) {
    // Mirror of insertBefore: no work when already directly after pElem.
    if(mPrev != pElem) {
      // Remove this element from wherever it is currently in the list
      remove();
      
      // Insert this element after pElem
      mPrev= pElem;
      mNext= pElem.getNext();
      if (mPrev != null) mPrev.setNext(this);
      if (mNext != null) mNext.setPrev(this);
    }
  }
}
