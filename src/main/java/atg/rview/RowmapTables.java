/*
 * Keeps an ordered, growable list of RowmapTableEntry objects; each table is read back by the
 * index at which addTable appended it, and getTable casts the stored element back to
 * RowmapTableEntry.
 */
package atg.rview;

import java.util.Vector;

class RowmapTables {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/RowmapTables.java#2 $$Change: 878943 $";
  Vector mTables = new Vector();
  public RowmapTables () {
  }
  //-------------------------------------
  public int getTableCount () {
    return mTables.size();
  }
  //-------------------------------------
  public RowmapTableEntry getTable(int pIndex) {
    return (RowmapTableEntry)mTables.elementAt(pIndex);
  }
  //-------------------------------------
  public void addTable(RowmapTableEntry pTable) {
    mTables.addElement(pTable);
  }

};
