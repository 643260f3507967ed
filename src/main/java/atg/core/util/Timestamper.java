/*
 * Records named timestamps into a fixed number of preallocated slots and prints them as HTML
 * tables. stamp fills the slots in order while collection is on. printReport first lists every
 * stamp, then uses findThreadHashCodes to list each recording thread's stamps separately. A single
 * shared instance can be kept in sTimestamper through createTimestamper.
 */
package atg.core.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

//---------------------------------------------------------------------------

public class Timestamper {
  // -------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/Timestamper.java#2 $$Change: 878943 $";
  

  /**
   * Stays null until createTimestamper is called; each call replaces it with a new, empty
   * instance.
   */
  static public Timestamper sTimestamper = null;

  protected TimestamperData[] mData;
  protected int mDataIndex;
  protected boolean mCollectingData;

  //---------------------------------------------------------------------------

  public Timestamper(int pSize) {
    // Slots are filled up front so that stamp only overwrites fields and never allocates; a size
    // of 0 records nothing.
    mData = new TimestamperData[ pSize ];
    for (int i = 0; i < pSize; i++)
      mData[ i ] = new TimestamperData();

    mDataIndex = 0;
    collectData(true);
  }

  //---------------------------------------------------------------------------

  public void stamp( String pName ) {
    // Stamps beyond pSize are not recorded.
    if (mCollectingData && mDataIndex < mData.length)
      mData[ mDataIndex++ ].set(pName);
  }
  
  //---------------------------------------------------------------------------

  public void collectData( boolean pCollectingData ) {
    // Switching off only pauses recording; filled slots remain and mDataIndex keeps its place.
    mCollectingData = pCollectingData;
  }

  //---------------------------------------------------------------------------

  public void printReport(OutputStream pOut) {
    PrintStream out = new PrintStream(pOut);
    out.println("<h3>Data for entire sequence:</h3>");
    printThreadReport(out, 0);

    int[] hashcodes = findThreadHashCodes();
    for (int i=0; i<hashcodes.length; i++) {
      out.println("<h4>Data for thread: " + hashcodes[i] + "</h4>");
      printThreadReport(out, hashcodes[i]);
    }
  }

  //---------------------------------------------------------------------------
    
  protected void printThreadReport(PrintStream pOut, int pThreadHashCode) {
    TimestamperData data = null;
    TimestamperData nextData;

    pOut.println("<table>");

    // A hash code of 0 matches every stamp. A stamp's row is printed only when the next matching
    // stamp is reached, with the gap to it in milliseconds, so the last matching stamp gets no
    // row. For example, with A at 100 on thread 7, B at 130 on thread 9 and C at 150 on thread 7,
    // the full table gives A 30 and B 20, and thread 7's table gives A 50.
    for (int i=0; i<mDataIndex; i++) {
      nextData = mData[i];

      if ((pThreadHashCode == 0) ||
          (pThreadHashCode == nextData.mThreadHashCode)) {

        if (data != null) {
          pOut.println("<tr><td>" + data.mThreadHashCode + "</td>" +
                       "<td>" + data.mName + "</td>" +
                       "<td>" + data.mTimeStamp + "</td>" +
                       "<td>" + (nextData.mTimeStamp - data.mTimeStamp) + "</td>" + "</tr>");
        }

        data = nextData;
      }
    }

    pOut.println("</table>");
  }

  //---------------------------------------------------------------------------

  public int[] findThreadHashCodes() {
    Hashtable codes = new Hashtable();

    for (int i=0; i<mDataIndex; i++) {
      Integer code = new Integer(mData[i].mThreadHashCode);
      // Keying the Hashtable by the code itself leaves one entry per distinct thread, returned in
      // Hashtable order rather than stamp order.
      codes.put(code, code);
    }

    int[] result = new int[ codes.size() ];
    int i=0;
    Enumeration e=codes.elements();
    while (e.hasMoreElements())
      result[i++] = ((Integer)e.nextElement()).intValue();

    return result;
  }

  //---------------------------------------------------------------------------

  static public void createTimestamper( int pSize ) {
    sTimestamper = new Timestamper( pSize );
  }

  //---------------------------------------------------------------------------
}

//---------------------------------------------------------------------------
