// STAND-IN for the ObjectSpace JGL collections (outside code no registry serves): only the
// members the tree calls.
package com.objectspace.jgl;

/** A position in an OrderedMap, moving forwards or backwards over its entries in key order */
public class OrderedMapIterator
{
  final OrderedMap mMap;
  int mIndex;

  OrderedMapIterator(OrderedMap pMap, int pIndex)
  {
    mMap = pMap;
    mIndex = pIndex;
  }

  /** Whether the position is past the last entry */
  public boolean atEnd() { return mIndex >= mMap.size(); }

  /** Whether the position is the first entry */
  public boolean atBegin() { return mIndex == 0; }

  public void advance() { mIndex++; }

  public void retreat() { mIndex--; }

  /** The key of the entry at the position */
  public Object key() { return mMap.mKeys.get(mIndex); }

  /** The value of the entry at the position */
  public Object value() { return mMap.mValues.get(mIndex); }
}
