/*
 * Composite key identifying one repository item id under a version item descriptor on a
 * development line; two keys are equal only when all three parts are equal.
 */
package atg.adapter.gsa;

import atg.adapter.version.VersionItemDescriptor;
import atg.versionmanager.DevelopmentLine;

class LineHeadMapKey
{
  public final static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/GSATransaction.java#2 $$Change: 878943 $";

  DevelopmentLine mLine;
  VersionItemDescriptor mDescriptor;
  String          mRepositoryId;
  LineHeadMapKey(DevelopmentLine pLine, VersionItemDescriptor pDescriptor,
                 String pRepositoryId)
  {
    mLine         = pLine;
    mDescriptor   = pDescriptor;
    mRepositoryId = pRepositoryId;
  }

  public int hashCode()
  {
    // Summing the three hashes keeps equal keys hash-equal; a null part throws
    // NullPointerException here or in equals.
    return mLine.hashCode() + mDescriptor.hashCode() + mRepositoryId.hashCode();
  }
  public boolean equals (Object pKey)
  {
    if (!(pKey instanceof LineHeadMapKey))
      return false;

    LineHeadMapKey o = (LineHeadMapKey) pKey;
    return mLine.equals(o.mLine) && mDescriptor.equals(o.mDescriptor) &&
           mRepositoryId.equals(o.mRepositoryId);

  }
}
