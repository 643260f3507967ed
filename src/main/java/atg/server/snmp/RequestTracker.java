package atg.server.snmp;

import atg.core.util.IntVector;
import atg.core.util.LongVector;

/**
 *  A class for maintaining information about pending requests.  A
 *  request is defined by a requestID (unique integer counter), and
 *  the entity that the request details.
 *
 *
 *************************************************************/
public class RequestTracker
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/RequestTracker.java#2 $$Change: 878943 $";


  // ---------------------------------------------------------------------------
  // member variables
  // ---------------------------------------------------------------------------

  protected int           mRequestIdCounter   = 0;
  /**
   * These three lists are parallel: index i in each describes the same pending request, so all
   * three must be changed together.
   */
  protected IntVector     mOutstandingRequests = new IntVector();
  protected IntVector     mOutstandingEntities = new IntVector();
  protected LongVector    mOutstandingMillis   = new LongVector();



  // ---------------------------------------------------------------------------
  /**
   *  Generates a unique new request Id.  This method increments
   *  mRequestIdCounter by one, wrapping around to 1 on overflow, and
   *  returns the new value.
   */
  // ---------------------------------------------------------------------------

  public synchronized int newRequestId()
  {
    ++mRequestIdCounter;

    // Check if counter wrapped around (int is signed)

    int snapshot = 0;
    
    // After Integer.MAX_VALUE the increment wraps to a negative number, which is reset to 1, so
    // ids are always at least 1 and 0 is never issued.
    if (mRequestIdCounter > 0)
      snapshot = mRequestIdCounter;
    else
      snapshot = mRequestIdCounter = 1;
    
    return snapshot;
  }

  // ---------------------------------------------------------------------------
  /**
   *  Adds a request, given an entityID, and generating the
   *  requestID. Returns the requestID for the recorded request.
   */
  // ---------------------------------------------------------------------------

  public synchronized int addRequest( int pEntityNumber )
  {
    int requestId = newRequestId();
    
    // Ids are unique only until the counter wraps; after that an old pending id could appear
    // twice, and indexOf finds the first.
    mOutstandingRequests.addElement(requestId);
    mOutstandingEntities.addElement(pEntityNumber);
    mOutstandingMillis.addElement(System.currentTimeMillis());

    return requestId;
  }

  // ---------------------------------------------------------------------------
  /**
   *  Removes a request with a given requestId.  Returns the entityId
   *  of the associated entity, or -1 if that requestId was not
   *  found.
   */
  // ---------------------------------------------------------------------------

  public synchronized int removeRequest( int pRequestId ) 
  {
    int index = mOutstandingRequests.indexOf(pRequestId);

    if (index >= 0) {
      // The entity is read after the request entry is removed; this is safe because each list is
      // indexed on its own.
      mOutstandingRequests.removeElementAt(index);
      int entityId = mOutstandingEntities.elementAt(index);
      mOutstandingEntities.removeElementAt(index);
      mOutstandingMillis.removeElementAt(index);
      return entityId;
    }

    return -1;
  }

  // ---------------------------------------------------------------------------
  /**
   *  Removes a request associated with the given entityNumber.
   *  Returns true if a request was removed, false if no request was
   *  found.
   */
  // ---------------------------------------------------------------------------

  public synchronized boolean removeRequestForEntity( int pEntityNumber ) 
  {
    // If one entity has several pending requests, only the first one added is removed.
    int index = mOutstandingEntities.indexOf(pEntityNumber);

    if (index >= 0) {
      mOutstandingRequests.removeElementAt(index);
      mOutstandingEntities.removeElementAt(index);
      mOutstandingMillis.removeElementAt(index);
      return true;
    }

    return false;
  }


  // ---------------------------------------------------------------------------
  /** Removes all requests from the tracking list. */
  // ---------------------------------------------------------------------------

  public synchronized void removeAllRequests()
  {
    // Removing from the front one by one leaves all three lists empty together.
    while (mOutstandingRequests.size() > 0) {
      mOutstandingRequests.removeElementAt(0);
      mOutstandingEntities.removeElementAt(0);
      mOutstandingMillis.removeElementAt(0); 
    }
  }

  // ---------------------------------------------------------------------------
  /** Returns the requestId for an associated entityId */
  // ---------------------------------------------------------------------------

  public synchronized int getRequestIdForEntity( int pEntityId )
  {
    int index = mOutstandingEntities.indexOf(pEntityId);

    if (index >= 0)
      return mOutstandingRequests.elementAt(index);
    else
      return -1;
  }


  // ---------------------------------------------------------------------------
  /** Returns the entityId connected with the request id */
  // ---------------------------------------------------------------------------

  public synchronized int getRequestEntity( int pRequestId )
  {
    int index = mOutstandingRequests.indexOf(pRequestId);

    if (index >= 0)
      return mOutstandingEntities.elementAt(index);
    else
      return -1;
  }
  
  
  // ---------------------------------------------------------------------------
  /**
   *  Determines the duration that a request has been active for, in
   *  milliseconds.  The duration is NOT the difference between the
   *  response time and the command processing time, rather it is the
   *  difference between the current time and the time the request was
   *  originally entered into the tracker (generally accomplished by
   *  calling addRequest() immediately prior to the send op).
   *
   *  returns -1 if the requestID cannot be found, otherwise returns
   *  the difference between old-request-time and time now.
   */
  // ---------------------------------------------------------------------------

  public synchronized long getRequestAge( int pRequestId )
  {
    int index = mOutstandingRequests.indexOf(pRequestId);
    
    if (index >= 0) {
      long nowMillis = System.currentTimeMillis();
      long requestMillis = mOutstandingMillis.elementAt(index);
      // Example: added at 1000 ms and asked at 4500 ms gives 3500. The result relies on the wall
      // clock, so clock changes can skew it.
      return nowMillis - requestMillis;
    }
    else {
      return (long)-1;
    }
  }

  // ---------------------------------------------------------------------------
  /** Returns the number of requests still outstanding */
  // ---------------------------------------------------------------------------

  public int numRequests()
  {
    // Not synchronized, so it can read a size that is being changed.
    return mOutstandingRequests.size();
  }

  
  // ---------------------------------------------------------------------------
  /** Returns the number of requests older than this millisecond value */
  // ---------------------------------------------------------------------------

  public synchronized int numRequestsOlderThan( long pOldestTimeAllowed )
  {
    int older = 0;
    long nowmillis = System.currentTimeMillis();

    for (int i = 0; i < mOutstandingRequests.size(); i++) {
      // Strictly older: a request exactly pOldestTimeAllowed ms old is not counted.
      if ((nowmillis - mOutstandingMillis.elementAt(i)) > pOldestTimeAllowed)
        ++older;
    }

    return older;
  }
  
  // ---------------------------------------------------------------------------
  /**
   *  Return a list of all the entities that have a request older than
   *  (greater than) the given millisecond value.
   */
  // ---------------------------------------------------------------------------

  public synchronized IntVector getEntitiesOlderThan( long pOldestTimeAllowed )
  {
    // Returns null, not an empty vector, when no request is old enough; an entity with several old
    // requests appears once for each.
    IntVector vec = null;
    
    long nowmillis = System.currentTimeMillis();

    for (int i = 0; i < mOutstandingRequests.size(); i++) {
      if ((nowmillis - mOutstandingMillis.elementAt(i)) > pOldestTimeAllowed) {
        if (vec == null)
          vec = new IntVector();

        vec.addElement(mOutstandingEntities.elementAt(i));
      }
    }

    return vec;
  }
  
  // ---------------------------------------------------------------------------
  /**
   *  Simply updates the timeout entry for the given requestId to
   *  extend the time that it will be active.
   */
  // ---------------------------------------------------------------------------

  public synchronized void updateRequest( int pRequestId )
  {
    int index = mOutstandingRequests.indexOf(pRequestId);

    if (index >= 0) {
      long nowMillis = System.currentTimeMillis();
      // Restarts the age from now, so the request is no longer counted as old by the checks above.
      mOutstandingMillis.setElementAt(nowMillis, index);
    }
  }
  
}

/* END */
