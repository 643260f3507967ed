package atg.adapter.composite.query;

import atg.adapter.composite.CompositePropertyDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.query.MapPropertyDescriptor;

/**
 * repository property descriptor for map property desciptors in link properties.
 * allows us to use link properties that are supposed to virtual.
 */
public class CompositeMapPropertyDescriptor extends CompositePropertyDescriptor
{
  //-----------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeMapPropertyDescriptor.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // property: MapPropertyDescriptor
  //---------------------------------------------------------------------------

  MapPropertyDescriptor mMapPropertyDescriptor;
  
  /**
   * sets the map prpoerty descriptor that this wraps
   */
  public void setMapPropertyDescriptor(MapPropertyDescriptor pMapPropertyDescriptor)
  {
    mMapPropertyDescriptor = pMapPropertyDescriptor;
  }

  /**
   * gets the map prpoerty descriptor that this wraps
   */
  public MapPropertyDescriptor getMapPropertyDescriptor()
  {
    return mMapPropertyDescriptor;
  }

  /**
   * Constructor
   */

  public CompositeMapPropertyDescriptor(MapPropertyDescriptor pMapPropertyDescriptor)
  {
    //set all the property descriptor stuff on this particular instances
    mMapPropertyDescriptor = pMapPropertyDescriptor;
    // The map descriptor is stored before the base-class fields are filled, because the lines
    // below read the map property through it.
    setWrappedPropertyDescriptor(mMapPropertyDescriptor);
    RepositoryPropertyDescriptor mapProp = mMapPropertyDescriptor.getMapProperty();

    // Type, component descriptor and name are copied from the underlying map property, so this
    // descriptor reports the values of its map property rather than of the map descriptor itself.
    setPropertyType(mapProp.getComponentPropertyType());
    setPropertyItemDescriptor(mapProp.getComponentItemDescriptor());
    setName(mapProp.getName());
  }

  //---------------------------------------------------------------------------
  // method: getWrappedPropertyDescriptor
  //---------------------------------------------------------------------------
  /**
   * gets the wrapped (ie. non-virtual) property descriptor that we use here.
   * this is defined to return the wrapped property descriptor of the repository property desciptor
   * which, in turn, is the one non-virtual.  this is used in the items
   * for actually getting/setting properties.
   */
  public RepositoryPropertyDescriptor getWrappedPropertyDescriptor()
  {
    // Assumes the map property is a CompositePropertyDescriptor; any other kind fails here with
    // ClassCastException.
    return ((CompositePropertyDescriptor)mMapPropertyDescriptor.getMapProperty()).getWrappedPropertyDescriptor();
  }
  
  /**
   * returns the name of the wrapped (ie. non-virtual) property that we use here.
   * this is defined to return the wrapped property descriptor name of the repository property desciptor
   * which, in turn, is the one non-virtual.  this is used in the processing of the query.
   */
  public String getWrappedPropertyName()
  {
    // The name is the wrapped property name joined to the map descriptor name with a dot, e.g.
    // wrapped "prices" and map entry "usd" give "prices.usd".
    return getWrappedPropertyDescriptor().getName() + "." + mMapPropertyDescriptor.getName();
  }
  
  /**
   * returns the Map-based portion of the wrapped property descriptor that we use here.
   * this is defined to just return the map property descriptor
   */
  public RepositoryPropertyDescriptor getMapWrappedPropertyDescriptor()
  {
    return getMapPropertyDescriptor();
  }

}
