package atg.servlet.pagefilter;

import atg.core.util.IntVector;

/**
 * An offset table holds value of positions and
 * lengths associated with a URI as it occurs in
 * an HTML page.
 **/

public class OffsetTable {

  //------------------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/OffsetTable.java#2 $$Change: 878943 $";
  
  //------------------------------------------------
  // member variables
  //------------------------------------------------
  
  IntVector mCouplets=new IntVector(200);
  
  /**
   * Holds either the construction time or the file's last-modified time, depending on the
   * constructor used.
   */
  long mCreationTime;
  
  /**
   * Never assigned here, so it stays null and is left out of toString.
   */
  String mEncoding;

  //------------------------------------------------
  // constructor
  //------------------------------------------------
  public OffsetTable() {
    mCreationTime=System.currentTimeMillis();
  }
  
  /**
   * Instantiate an empty table, tagging it
   * with the last modified time of the file to be passed through the parser.
   * <p>
   * @param pFileLastModifiedTimestamp last modified timestamp of source file
   **/
  public OffsetTable(long pFileLastModifiedTimestamp) {
    mCreationTime=pFileLastModifiedTimestamp;
  }
  

  //------------------------------------------------
  // accessors and settors
  //------------------------------------------------
  
  public long getCreationTime() {
    return mCreationTime;
  }

  /**
   * Entries are stored as flat pairs, so the count is half the vector size; e.g. 6 ints make 3
   * couplets.
   */
  public int numberOfCouplets() {
    return mCouplets.size()/2;
  }

  public void trimToSize() {
    mCouplets.trimToSize();
  }

  /**
   * Offset and length must be added together; one without the other would shift every later pair.
   */
  public void addCouplet(int offset, int length) {
    mCouplets.addElement(offset);
    mCouplets.addElement(length);
  }

  /**
   * Index checks use the couplet count rather than the raw vector size, so an index of a partial
   * pair is rejected.
   */
  public int getCoupletOffset(int coupletIndex)
  {
    if (coupletIndex<0)
      throw new ArrayIndexOutOfBoundsException(coupletIndex);
    if (coupletIndex>=numberOfCouplets())
      throw new ArrayIndexOutOfBoundsException(coupletIndex);
    // Couplet i keeps its offset at 2*i and its length at 2*i+1; e.g. couplet 2 is stored at 4 and
    // 5.
    return mCouplets.elementAt(coupletIndex*2);
  }

  public int getCoupletLength(int coupletIndex)
  {
    if (coupletIndex<0)
      throw new ArrayIndexOutOfBoundsException(coupletIndex);
    if (coupletIndex>=numberOfCouplets())
      throw new ArrayIndexOutOfBoundsException(coupletIndex);    
    return mCouplets.elementAt(coupletIndex*2+1);
  }

  
  /**
   * Character encoding of the table
   **/
  public String getEncoding() {
    return mEncoding;
  }
  
  //------------------------------------------------
  // other methods
  //------------------------------------------------

  public String toString() {
    StringBuffer buf=new StringBuffer();
    buf.append("[ ");
    for (int i=0; i<numberOfCouplets(); i++) {
      buf.append("("+getCoupletOffset(i)+", "+getCoupletLength(i)+") ");
    }
    if (mEncoding != null)
      buf.append(", encoding=").append(mEncoding);
    buf.append("]");
    return buf.toString();
  }

}
