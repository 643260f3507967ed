package atg.servlet.sessionhistory;

import java.util.Vector;

/**
 *  an instance of SessionEntry is created for each session and when a session request is received by the
 *  SessionHistoryServlet.
 **/

public class SessionEntry
   {
   //----------------------------------------------------------------------

   public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionhistory/SessionEntry.java#2 $$Change: 878943 $";

   //----------------------------------------------------------------------

   /** mSessionId .. the HttpSession Id **/
   String mSessionId;

   /** mVisitEntries .. vector of VisitEntry for the session id **/
   Vector mVisitEntries = new Vector ();

   //----------------------------------------------------------------------
   /**
    *  returns the session id 
    **/

   public String getSessionId ()
      { return( mSessionId ); }

   //----------------------------------------------------------------------

   /**
    *  sets the mSessionId .. HttpSession id
    **/

   public void setSessionId (String pSessionId)
      {  mSessionId = pSessionId; }   

   //----------------------------------------------------------------------
   /**
    *  returns the vector of visit entries
    **/

   public Vector getVisitEntries ()
      {
      // The live vector is returned, so callers see visits added later and any change they make
      // alters this session's history.
      return( mVisitEntries );
      }

   //----------------------------------------------------------------------
   /**
    *  set the vector of visit entries
    **/

   public void setVisitEntries (Vector pVisitEntries)
      {
      // The vector is replaced, not copied, and addVisitEntry appends to whatever vector is set
      // here.
      mVisitEntries = pVisitEntries;
      }

   //----------------------------------------------------------------------
   /**
    *  adds a visit entry to the vector
    **/

   public void addVisitEntry (VisitEntry pEntry)
      {
      // Null entries are dropped without notice, so the vector holds only non-null VisitEntry
      // objects.
      if (pEntry != null)
         mVisitEntries.addElement( pEntry );
      }

   //----------------------------------------------------------------------
   } // End of class SessionEntry
