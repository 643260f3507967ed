package atg.diff.repository;

import atg.diff.Change;
import atg.diff.ChangeFinder;
import atg.diff.CompositeChangeFinder;

/**
 * Finds the changes between two repository items, property by property,
 * through its finders (the last of which is normally a property change
 * finder that reads the items by their item descriptors). The property
 * values are differenced with the non-repository finder: an
 * {@link ItemReplacementFinder} followed by the same finders, so a
 * property referring to another item changes by replacing the reference,
 * and referenced items are not compared property by property.
 */
public class RepositoryItemChangeFinder extends CompositeChangeFinder
{
  /** The finder of the property values, made on first use */
  private CompositeChangeFinder mNonRepositoryFinder;

  /**
   * Constructs a finder asking the given finders in order.
   */
  public RepositoryItemChangeFinder(ChangeFinder[] pFinders)
  {
    super(pFinders);
  }

  /**
   * Makes the finder of the values inside the items compared: an item
   * replacement finder followed by this finder's finders.
   */
  protected CompositeChangeFinder createNonRepositoryFinder()
  {
    ChangeFinder[] finders = getFinders();
    ChangeFinder[] all = new ChangeFinder[finders.length + 1];
    // The item replacement finder comes first so that item references in property values are
    // compared as references. The later finders never descend into the referenced items.
    all[0] = new ItemReplacementFinder();
    System.arraycopy(finders, 0, all, 1, finders.length);
    return new CompositeChangeFinder(all);
  }

  /**
   * Returns the finder of the values inside the items compared.
   */
  protected synchronized CompositeChangeFinder getNonRepositoryFinder()
  {
    // The finder is made once and kept, from the finders as they are at first use. The method is
    // synchronized so that concurrent first calls share one finder.
    if (mNonRepositoryFinder == null)
      mNonRepositoryFinder = createNonRepositoryFinder();
    return mNonRepositoryFinder;
  }

  /**
   * Returns the changes from pSource to pTarget found by the finders, the
   * values inside them being differenced with the non-repository finder
   * (pChangeFinder is not used).
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder)
  {
    // The caller's pChangeFinder is replaced so that property values are differenced with the
    // non-repository finder.
    return super.difference(pSource, pTarget, getNonRepositoryFinder());
  }
}
