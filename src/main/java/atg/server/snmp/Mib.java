package atg.server.snmp;

import atg.server.snmp.asn.AsnObject;

/**
 *  This is the object interface that has to be implemented by every
 *  Management Infomation Base (MIB) of the Simple Network Management
 *  Protocol (SNMP).  <P>
 *
 *    This is a repository that knows how to map an OID to a key
 *    and to specific information about the item referenced by the OID.
 *
 *************************************************************/
public interface Mib
{

  /** The class version. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/Mib.java#2 $$Change: 878943 $";


  //--------------------------------------------
  /** Methods */
  //--------------------------------------------

  /**
   *  This returns the key string from the OID.
   */
  public String getKeyFromOid( String pOid );

  /** This returns the OID from the key string. */
  public String getOidFromKey( String pKey );

  /**
   *  Given an OID, returns the next OID in the table.
   */
  public String getNextOid( String pOid );

  /**
   *  Given an OID, return the AsnType of the object.
   */
  public int getType( String pOid );

  /** Given an OID, return the information that it holds. */
  public AsnObject getValue( String pOid );

  /**
   *  Set the information
   */
  public boolean setValue( String pOid, AsnObject pValue );

}

/* END */
