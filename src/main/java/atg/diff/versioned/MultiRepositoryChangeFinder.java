package atg.diff.versioned;

import atg.diff.ChangeFinder;
import atg.diff.CompositeChangeFinder;
import atg.diff.MapChangeFinder;
import atg.diff.MultiRepositorySequenceChangeFinder;
import atg.diff.MultiRepositorySetChangeFinder;
import atg.diff.repository.ItemReplacementFinder;
import atg.diff.repository.RepositoryItemChangeFinder;

/**
 * Variant of the repository item finder whose set, sequence and property finders are the
 * multi-repository versions.
 */
public class MultiRepositoryChangeFinder extends RepositoryItemChangeFinder
{

  //---------------------------------------------
  // Member Constants
  //---------------------------------------------
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/versioned/MultiRepositoryChangeFinder.java#2 $$Change: 878943 $";

  /**
   * By default, use MultiRepositoryVersionedPropertyChangeFinder for for VERSIONED_DEFAULT.
   */
  static ChangeFinder[] MULTI_REPOSITORY_DEFAULT_FINDERS = new ChangeFinder[] 
      { new ByteArrayReplacementFinder(), 
  	    new MapChangeFinder(), 
        new MultiRepositorySetChangeFinder(),
        new MultiRepositorySequenceChangeFinder(),
        new MultiRepositoryVersionedPropertyChangeFinder() };

  /**
   * By default, use MultiRepositorySequenceChangeFinder and MultiRepositorySetChangeFinder for for VERSIONED_NON_REPOSITORY_ITEM_FINDERS
   */
  static ChangeFinder[] VERSIONED_NON_REPOSITORY_ITEM_FINDERS = new ChangeFinder[] 
      { new ItemReplacementFinder(), 
        new ByteArrayReplacementFinder(), 
        new MapChangeFinder(), 
        new MultiRepositorySetChangeFinder(),
        new MultiRepositorySequenceChangeFinder(),
        new MultiRepositoryVersionedPropertyChangeFinder() } ;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * <p>
   * Initialize a <code>RepositoryItemChangeFinder</code> that handles
   * byte array, map, set and sequence changes before relegating to the
   * property change finder.
   */
  public MultiRepositoryChangeFinder ()
  {
    // Finder order matters: byte arrays, maps, sets and sequences are tried before the property
    // finder, which would otherwise claim any dynamic bean.
    super(MULTI_REPOSITORY_DEFAULT_FINDERS);
  }

  //---------------------------------------------
  /**
   * @see RepositoryItemChangeFinder#createNonRepositoryFinder()
   */
	
  protected CompositeChangeFinder createNonRepositoryFinder()
  {
    // For non-repository values the item replacement finder goes first, so reference changes are
    // reported as a replacement before any structural comparison.
    return new CompositeChangeFinder(VERSIONED_NON_REPOSITORY_ITEM_FINDERS);
  }

  //---------------------------------------------

}  // end of class
