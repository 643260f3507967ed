package atg.dynamometer;

import atg.server.snmp.SnmpMessage;
import atg.server.snmp.SnmpPdu;
import atg.server.snmp.asn.AsnSimple;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements a table of PDUs that is organized into a known table. Note
 * that this class assumes the underlying table is KNOWN, and it assumes
 * columns and rows in a known fashion.
 * Contains a reference to the SnmpPdu used by this table request.  Each 
 * TablePduRequest keeps its own table of Oids, oid base, SnmpPdu (the 
 * request PDU), request ID, and maximum number of rows.
 *
 */
public class TablePduRequest extends PduRequest
{
  public TablePduRequest()
  {
  }

  public TablePduRequest(String[] oids)
  {
    for(int i = 0; i < oids.length; i++)
      mOidColumnHeadings.addElement(oids[i]);

    // The table base comes from the first oid; an empty array throws
    // ArrayIndexOutOfBoundsException.
    calculateOidBase();
  }

  /**
   * This request will be sent repeatedly for each machine.
   * The use of this object means that we should only call it once to produce
   * the next PDU request.
   * @return the request's next PDU; 
   *         if there are no further requests to be made, return null to 
   *         terminate polling.
   */
  public  SnmpPdu assembleNext()
  {
    if(0 == getAddressCount())
      return null;

    // -1 marks an error or the end of the table; reaching mMaxRows also stops polling.
    if(-1 == mRequestID || mMaxRows == mRequestID)
    {
      // -- The table is finished or an error occurred.
      return null;
    }
    
    makeNextRequest();

    return mPduReq;
  }

  /**
   * Turn each var/value pair into an easily consumed form and store the pair
   * in the mResults element of the given PduAddress.
   * @param addr the current PduAddress that is using this request
   * @param sm the SnmpMessage sent by the remote server used to build a response
   */
  public  SnmpPdu disassemble(PduAddress addr, SnmpMessage sm)
  {
    if(null == sm)
    {
      addr.setError(true);
      return null;
    }
    else
    {
      addr.setError(false);
    }

    mPduReq             = sm.getPdu();
    int columns         = mPduReq.getVariableCount();

    // A nonzero error status ends the walk; returning null tells the caller that no usable
    // response came back.
    if(mPduReq.getErrorStatus() != 0)
    {
      mPduReq           = null;
      mRequestID        = -1;
      return mPduReq;
    }

    int column          = 0;
    String varName      = null;
    AsnSimple asn       = null;


    // Results are cleared only on the first row, so later rows append to the same vectors.
    if(0 == mRequestID)
    {
      addr.getResults().clear();
    }

    // -- Store each column's value under its oid without the row number.
    for(; column < columns; column++)
    {
      asn     = (AsnSimple)mPduReq.getVariableAt(column);
      varName = mPduReq.getVariableNameAt(column);
      putResult(addr, varName, asn.getValue());
    }

    mRequestID++;

    // Only the last variable decides the end of the table: once it has left the table base, the
    // walk stops.
    if(null != varName && !(varName.startsWith(mTableOidBase)))
    {
      mRequestID  = -1;
      mPduReq     = null;
    }

    return mPduReq;
  }

  private void putResult(PduAddress addr, String key, Object value)
  {
    // Strip the trailing row number and attach the value to the Hashtable.
    key = key.substring(0, key.lastIndexOf('.'));
    Hashtable ht          = addr.getResults();
    Vector values         = (Vector)ht.get(key);

    if(null == values)
    {
      values              = new Vector();
      ht.put(key, values);
 
    }
 
    values.addElement(value);
  }
 
  public void addOid(String oid)
  {
    mOidColumnHeadings.addElement(oid);

    // The base is taken only from the first oid added; later oids do not change it.
    if(null == mTableOidBase)
      calculateOidBase();
  }

  /** 
   * Keep a table of labels.  When removed, removeLabeledOid() the one of
   * the same name.
   */
  public void addLabeledOid(String label, String oid)
  {
    if(null == mOidLabels)
    {
      mOidLabels = new Hashtable();
    }

    mOidLabels.put(label, oid);
    addOid(oid);
  }

  /**
   * Remove an Oid. If oid does not exist in the table (mOidColumnHeadings), 
   * do nothing.
   */
  public void removeOid(String oid)
  {
    for(int i = mOidColumnHeadings.size() - 1; i >= 0; i--)
    {
      String label = (String)mOidColumnHeadings.elementAt(i);

      // Only the last matching entry is removed; duplicates stay.
      if(label.equals(oid))
      {
        mOidColumnHeadings.removeElementAt(i);
        return;
      }
    }
  }

  public void removeLabeledOid(String label)
  {
    if(null == mOidLabels)
    {
      return;
    }

    String oid = (String)mOidLabels.get(label);

    if(null == oid) return;

    removeOid(oid);
    mOidLabels.remove(label);
  }

  private void makeNextRequest()
  {
    loadOids();
    // A new PDU is built for every row, and 161 is set as its type.
    mPduReq.setPduType(161);
  }

  /**
   * Fill up the array of oids to lookup.  This method is called repeatedly in
   * order to fill rows of the table.
   * <p>
   * Adds $row to the oid name.
   * <p>
   */
  private void loadOids()
  {
    mPduReq               = new SnmpPdu();

    // Index values are appended to the column head after the first request.
    String rowSelection   = 
      (mRequestID == 0 ? "" : ("." + mRequestID));

    int i                 = 0;

    for(; i < mOidColumnHeadings.size(); i++)
    {
      // Before inserting OIDs, add the row ID to the OID.
      mPduReq.appendVariable(
        (String)mOidColumnHeadings.elementAt(i) + rowSelection,
        new AsnSimple(5));
    }

  }

  /**
   * Used to strip the last column off the oid to determine the table oid.
   * This is used to ensure that we stay in the same table as we move from
   * column to column.  The comparison check is done via the startsWith()
   * String method.
   */
  private void calculateOidBase()
  {
    String s        = (String)mOidColumnHeadings.elementAt(0);

    // Slash off the last column number so that we can narrow this to a table
    // oid.
    mTableOidBase   = 
      s.substring(0, s.lastIndexOf('.') + 1);
  }

  /**
   * Method Used to query current oid at some location.
   * @param col the index of the column of data to query
   * @return the oid at the given column of the current request PDU
   */
  public String getOidAtColumn(int col)
  {
    if(null == mPduReq)
    {
      return null;
    }

    return mPduReq.getVariableNameAt(col);
  }


  /** Used to hold the currently selected set of Oids.  Passed on to each
   *  new SnmpPdu */
  private Vector mOidColumnHeadings     = new Vector();
  /** 
   * Oid root of a column of a table.  Initially null, the OID base is 
   * determined by backing up one column from the first oid in the table.  Used
   * later to determine whether processing is done.  Used to zero in on a 
   * single table.
   */
  private String mTableOidBase;
  /** 
   * Some integer denoting the maximum number of rows to read.  Initially
   * unlimited (Integer.MAX_VALUE).
   */
  private int mMaxRows               = Integer.MAX_VALUE;

  /** Maps labels to their oids. */
  private Hashtable mOidLabels;

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/TablePduRequest.java#2 $$Change: 878943 $";
}
