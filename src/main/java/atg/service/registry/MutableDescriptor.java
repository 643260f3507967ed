package atg.service.registry;

/**
 * A Descriptor which supports adding attributes.  Note that should only support
 * adding attributes if you can add attributes to the resource that the Descriptor
 * is describing.
 */
public interface MutableDescriptor extends Descriptor {

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/MutableDescriptor.java#2 $$Change: 878943 $";

  /**
   * Sets the value keyed on the passed in key.
   */
  public void setValue(String pKey, String pValue);

}
