package atg.adapter.composite.query;

import atg.adapter.composite.Utils;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.Comparator;

/**
 * strategy class for comparing two items based on a string value property.  this uses the compareTo method
 * on the higher order item.
 */
public class CompositeItemLinkPropertyComparator implements Comparator, CompositeQueryConstants
{
  //-----------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeItemLinkPropertyComparator.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // property: LinkPropertyName
  //---------------------------------------------------------------------------

  String mLinkPropertyName;

  public void setLinkPropertyName(String pLinkPropertyName)
  {
    mLinkPropertyName = pLinkPropertyName;
  }

  public String getLinkPropertyName()
  {
    return mLinkPropertyName;
  }

  //-----------------------------------
  /**
   * Constructor
   */

  public CompositeItemLinkPropertyComparator(String pLinkPropertyName)
  {
    // A null property name is rejected up front so equals and hashCode, which dereference it,
    // never see null.
    if (pLinkPropertyName == null)
      throw new IllegalArgumentException();
    
    mLinkPropertyName = pLinkPropertyName;
  }

  //---------------------------------------------------------------------------
  // method: compare
  //---------------------------------------------------------------------------

  public int compare(Object pObject1, Object pObject2)
  {
    // Both items must expose the link property; each is checked separately so the message names
    // the descriptor that lacks it.
    RepositoryItem item1 = (RepositoryItem) pObject1;
    RepositoryItem item2 = (RepositoryItem) pObject2;
    
    try 
    {
      //throw class cast exception if the item doesn't have the property in question
      if (item1.getItemDescriptor().getPropertyDescriptor(getLinkPropertyName()) == null)
        {
          String msg = ERR_COMPARE_NO_PROPERTY;
          String[] args = { item1.getItemDescriptor().getItemDescriptorName(),
                            getLinkPropertyName() }; 
          throw new ClassCastException(Utils.fillInArgs(msg, args));
        }
      if (item2.getItemDescriptor().getPropertyDescriptor(getLinkPropertyName()) == null)
        {
          String msg = ERR_COMPARE_NO_PROPERTY;
          String[] args = { item2.getItemDescriptor().getItemDescriptorName(),
                            getLinkPropertyName() }; 
          throw new ClassCastException(Utils.fillInArgs(msg, args));
        }
      
      //compare using the property
      String item1PropertyValue = (String) item1.getPropertyValue(getLinkPropertyName());
      // The property value is cast to String, so a link property of any other type fails here with
      // ClassCastException before any comparison.
      String item2PropertyValue = (String) item2.getPropertyValue(getLinkPropertyName());
      
      //handle null values for the properties
      if (item1PropertyValue == null && item2PropertyValue == null)
        {
          return 0; //two nulls are equal
        }
      //at this point either item1PropertyValue or item2PropertyValue represents a non-null id
      if (item1PropertyValue == null)
        return -1; //a null value sorts before a non-null value
      if (item2PropertyValue == null)
        return 1;
      
      // Reached only when both values are non-null.
      return item1PropertyValue.compareTo(item2PropertyValue);
    }
    catch (RepositoryException exc)
    {
      // Repository lookup failures are turned into ClassCastException so callers only handle the
      // Comparator contract exceptions.
      throw new ClassCastException(ERR_CANNOT_COMPARE_ITEMS);
    }
  }

  //---------------------------------------------------------------------------
  // method: equals
  //---------------------------------------------------------------------------

  public boolean equals(Object pOther)
  {
    if ( ! (pOther instanceof CompositeItemLinkPropertyComparator) )
      return false;
    
    // Two comparators are equal when they compare on the same property name; the constructor
    // guarantees the name here is non-null, though setLinkPropertyName can later replace it.
    return ((CompositeItemLinkPropertyComparator) pOther).getLinkPropertyName().equals(getLinkPropertyName());
  }

  //---------------------------------------------------------------------------
  // method: hashCode
  //---------------------------------------------------------------------------

  public int hashCode()
  {
    //the hashCode is the property name's hashCode;
    //its' not super important to have unique hashCode's for each instance
    return getLinkPropertyName().hashCode();
  }
}
