package atg.adapter.gsa;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryItemImpl;

/**
 * A subclass of GSAPropertyDescriptor which, when its value is set, also
 * sets the same value on a second, configured property.
 */
public class ReplicatePropertyDescriptor
  extends GSAPropertyDescriptor
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ReplicatePropertyDescriptor.java#2 $$Change: 878943 $";


  //-------------------------------------
  //  Constants

  /** Name for the attribute which contains the name of the duplicated property */
  static final String REPLICATE_PROPERTY = "replicateProperty";


  //-------------------------------------
  //  Instance variables

  String mReplicateProperty;

  //-------------------------------------

  public String getReplicateProperty () { return mReplicateProperty; }

  public void setReplicateProperty (String pReplicateProperty) {
    mReplicateProperty = pReplicateProperty;
  }

  /** Checks for the replicateProperty attribute as well as any attributes
    * in the standard properties. **/
  public void setValue (String pAttributeName, Object pValue) {
    // The superclass always sees the attribute first; only a non-null replicateProperty value is
    // captured here.
    super.setValue (pAttributeName, pValue);

    if ( (pValue == null) || (pAttributeName == null) ) return;
    if (pAttributeName.equalsIgnoreCase (REPLICATE_PROPERTY)) {
      // The attribute name is matched case-insensitively and stored as the value's string form.
      setReplicateProperty (pValue.toString());
      return;
    }
  }

  /** Makes sure the duplicate property is also set.  **/
  public void setPropertyValue (RepositoryItemImpl pItem, Object pValue) {

    String replicateProperty = getReplicateProperty ();
    // A missing replicateProperty attribute fails before anything is written to the item.
    if (replicateProperty == null) {
      throw new NullPointerException ("Property " +
                                      getName() + " of item descriptor " +
                                      getItemDescriptor().getItemDescriptorName() +
                                      " must be configured with a " +
                                      REPLICATE_PROPERTY + " attribute");
    }

    // see if the replicateProperty is of the format propertyX.propertyY, i.e
    // someone is trying to have to replicate a property to another object that
    // may be multiple levels deeper than the current item in which case we have
    // to do more work
    try {
      Object item = pItem;
      String property = replicateProperty;
      // A dotted name such as "a.b.c" splits at the last dot into path "a.b" and property "c".
      int index = replicateProperty.lastIndexOf ('.');
      if (index != -1) {
        // split the property up a string to the item we should look at and the
        // property on it..
        String path = replicateProperty.substring(0, index);
        property = replicateProperty.substring(index + 1);
        
        // now dive our way to it.
        item = DynamicBeans.getSubPropertyValue (pItem, path);
      }

      // set on the current item
      super.setPropertyValue (pItem, pValue);
  
      // set the value on the destination object, if there is one
      if (item != null)
        DynamicBeans.setPropertyValue (item, property, pValue);

    }
    catch (PropertyNotFoundException ex) {
      // A path or property that cannot be found is reported as an invalid configuration.
      throw new IllegalArgumentException ("Property " + replicateProperty + " not found in item descriptor " +
                                          getItemDescriptor().getItemDescriptorName() + ".  Trying to replicate property " + getName());
    }
  }
}
