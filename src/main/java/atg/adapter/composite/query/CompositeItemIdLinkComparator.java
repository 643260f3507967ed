package atg.adapter.composite.query;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.Comparator;

/**
 * strategy class for comparing two items based on their ids.  this uses the compareTo method
 */
public class CompositeItemIdLinkComparator implements Comparator, CompositeQueryConstants
{
  //-----------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeItemIdLinkComparator.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // method: compare
  //---------------------------------------------------------------------------

  public int compare(Object pObject1, Object pObject2)
  {
    // A non-RepositoryItem argument fails here with ClassCastException, the exception Comparator
    // callers expect for incomparable arguments.
    RepositoryItem item1 = (RepositoryItem) pObject1;
    RepositoryItem item2 = (RepositoryItem) pObject2;
    
    //throw class cast exception if the types don't match
    try 
    {
      // Only items of the same item descriptor are ordered; items of different descriptors, or a
      // descriptor lookup failure, surface as ClassCastException rather than a guessed order.
      if ( ! item1.getItemDescriptor().equals(item2.getItemDescriptor()) )
        throw new ClassCastException(ERR_CANNOT_COMPARE_ITEMS);
    }
    catch (RepositoryException exc)
    {
      throw new ClassCastException(ERR_CANNOT_COMPARE_ITEMS);
    }
    
    //now compare the strings of their identifiers
    //compare using the id
    String item1Id = item1.getRepositoryId();
    // Ids are ordered with String.compareTo, so "10" sorts before "9"; ordering is lexical, not
    // numeric.
    String item2Id = item2.getRepositoryId();
    
    if (item1Id == null && item2Id == null)
      {
        return 0; //two nulls are equal
      }
    //at this point either item1Id or item2Id represents a non-null id
    if (item1Id == null)
      return -1; //a null id sorts before a non-null id
    if (item2Id == null)
      return 1;
    
    // Reached only when both ids are non-null.
    return item1Id.compareTo(item2Id);
  }

  //---------------------------------------------------------------------------
  // method: equals
  //---------------------------------------------------------------------------

  public boolean equals(Object pOther)
  {
    // Any two instances of this class are equal because it carries no state; hashCode returns a
    // constant to stay consistent with this.
    if ( ! (pOther instanceof CompositeItemIdLinkComparator) )
      return false;
    
    return true;
  }

  //---------------------------------------------------------------------------
  // method: hashCode
  //---------------------------------------------------------------------------

  public int hashCode()
  {
    return 1; //constant return value so all instances have same hashCode
  }
}
