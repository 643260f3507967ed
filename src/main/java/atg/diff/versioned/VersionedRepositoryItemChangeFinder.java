package atg.diff.versioned;

import atg.diff.ChangeFinder;
import atg.diff.CompositeChangeFinder;
import atg.diff.MapChangeFinder;
import atg.diff.SequenceChangeFinder;
import atg.diff.SetChangeFinder;
import atg.diff.repository.ItemReplacementFinder;
import atg.diff.repository.RepositoryItemChangeFinder;

/**
 * <code>VersionedRepositoryItemChangeFinder</code> manages differencing logic
 * to suit checked-in repository items.  The default change finders for this
 * subclass are a <code>ByteArrayReplacementFinder</code> for byte array
 * changes, a <code>MapChangeFinder</code> for map change, a
 * <code>SetChangeFinder</code> for set change, a
 * <code>SequenceChangeFinder</code> for sequence change and a
 * <code>VersionedPropertyChangeFinder</code> for the properties to which the
 * set, map, and sequence fail. For non-repository-item values an
 * <code>ItemReplacementFinder</code> for reference changes is tried first.
 * This finder also specially handles properties that are managed by the
 * Repository, such as timestamp or id properties.
 * 
 */
public class VersionedRepositoryItemChangeFinder 
  extends RepositoryItemChangeFinder 
{
  //---------------------------------------------  
  // class variables
  //---------------------------------------------
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/versioned/VersionedRepositoryItemChangeFinder.java#2 $$Change: 878943 $";

  /**
   * By default, use VersionedPropertyChangeFinder for for VERSIONED_DEFAULT.
   */
  static ChangeFinder[] VERSIONED_DEFAULT_FINDERS = new ChangeFinder[] 
      { new ByteArrayReplacementFinder(), 
  	    new MapChangeFinder(), 
        new SetChangeFinder(), 
        new SequenceChangeFinder(), 
        new VersionedPropertyChangeFinder() } ;

  /**
   * By default, use ItemReplacementFinder for for VERSIONED_NON_REPOSITORY_ITEM_FINDERS
   */
  static ChangeFinder[] VERSIONED_NON_REPOSITORY_ITEM_FINDERS = new ChangeFinder[] 
      { new ItemReplacementFinder(), 
        new ByteArrayReplacementFinder(), 
        new MapChangeFinder(), 
        new SetChangeFinder(), 
        new SequenceChangeFinder(), 
        new VersionedPropertyChangeFinder() } ;

  // -------------------------------------
  // constructors
  // -------------------------------------

  //---------------------------------------------
  /**
   * <p>
   * Initialize a <code>RepositoryItemChangeFinder</code> that handles
   * byte array, map, set and sequence changes before relegating to the
   * property change finder.
   */
  public VersionedRepositoryItemChangeFinder ()
  {
    // Finder order matters: specific value types go first, and the property finder, which accepts
    // any dynamic bean, goes last as the fallback.
    super(VERSIONED_DEFAULT_FINDERS);
  }

  //---------------------------------------------
  /**
   * @see RepositoryItemChangeFinder#createNonRepositoryFinder()
   */
  protected CompositeChangeFinder createNonRepositoryFinder()
  {
    // The item replacement finder comes first so repository item references are replaced rather
    // than compared property by property.
    return new CompositeChangeFinder(VERSIONED_NON_REPOSITORY_ITEM_FINDERS);
  }

}  // end of class
