/*
 * Keeps an ordered list of SavedComponent entries, found by index or by a linear scan on component
 * name, and caches an array of their names that is rebuilt lazily after each addition.
 */
package atg.servlet.sessionsaver;

import java.util.Vector;

public class SavedComponents {
  /* CLASS VERSION INFORMATION
  * originAndRevisionString= "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavedComponents.java#2 $$Change: 878943 $"
  */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavedComponents.java#2 $$Change: 878943 $";

  Vector mComponents = new Vector();
  /**
   * Cached result of getComponentNames; null marks it as stale and forces a rebuild.
   */
  String[] mComponentNames = null;

  public SavedComponents () {}

  public int getSavedComponentCount() {
    return mComponents.size();
  }

  public SavedComponent getSavedComponent(int pIndex) {
    return (SavedComponent) mComponents.elementAt(pIndex);
  }

  /**
   * Returns null when getSavedComponentIndex reports -1.
   */
  public SavedComponent getSavedComponent(String pName) {
    int ix = getSavedComponentIndex(pName);

    if ( ix < 0 )
      return null;

    return getSavedComponent(ix);
  }

   /**
    * Returns the first matching index, so for names [a, b, a] a lookup of "a" gives 0; returns -1
    * when nothing matches.
    */
   public int getSavedComponentIndex(String pName) {
    for ( int i = 0; i < getSavedComponentCount(); i++ ) {
      SavedComponent sc = getSavedComponent(i);
      if ( sc.getComponentName().equals(pName) )
        return i;
    }

    return -1;
  }

  public synchronized void addSavedComponent(SavedComponent pComponent) {
    mComponents.addElement(pComponent);
    // Dropping the cache makes the next getComponentNames call include the new entry.
    mComponentNames = null;
  }

  public String[] getComponentNames () {
    synchronized (this) {
      if ( mComponentNames == null ) {
        String componentNames[] = new String[getSavedComponentCount()];
        for (int i = 0; i < getSavedComponentCount(); i++)
          componentNames[i] = getSavedComponent(i).getComponentName();
        mComponentNames = componentNames;
      }
    }
    // Each caller gets the same array until the next addSavedComponent, so callers share it.
    return mComponentNames;
  }
}
