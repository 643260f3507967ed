package atg.server.snmp;

import atg.server.snmp.asn.AsnObject;

/**
 *  The base class of the nodes of a MIB tree.  It holds the OID of
 *  the node and the OID of the next node.  This class has no value
 *  of its own.
 *
 **********************************************************************/

public class MibNode
{

  
  //------------------------------------
  /** CLASS VERSION defined */
  //------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/MibNode.java#2 $$Change: 878943 $";
  
  //------------------------------------
  /** member variables */
  //------------------------------------


  /** ID, such as 1.3.5.3.1 */
  String mOid = null;

  
  //-----------------------------------
  /**
   *  This is used for the GetNext access.  Initially no link to the
   *  next element exists.
   */
  String mNextOid = null;
  
  //-----------------------------------
  /** Methods */
  //-----------------------------------

  //--------------------------------------------------
  /**
   *   OID ID, such as: 4.5.2.1.3
   */
  //--------------------------------------------------
  
  public void setOid( String pOid )
  {
    // The OID string is stored as given, with no format check.
    mOid = pOid;
  }

  /**
   *   Getter method for the OID ID, such as: 4.5.2.1.3
   */
  public String getOid()
  {
    return mOid;
  }


  //-----------------------------------
  /**
   * This method sets the next item in the MIB table after this one.
   */
  //-----------------------------------
  
  public void setNextOid( String pNext )
  {
    // A null next OID marks the end of the GetNext chain; nothing here links it automatically.
    mNextOid = pNext;
  }

  //-----------------------------------
  /**
   * This method returns the next item in the MIB table after this one.
   */
  //-----------------------------------
  
  public String getNextOid()
  {
    return mNextOid;
  }


  //--------------------------------------------------
  /**
   *  Returns the value of this node; a plain node has none.
   */
  //--------------------------------------------------

  public AsnObject getValue()
  {
    // Simply punt with a null object for this ID.
    return null;
  }


}

/* END */
