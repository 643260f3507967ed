package atg.beans;

import java.beans.BeanDescriptor;

/**
 * The serializable descriptor of a dynamic bean as a whole: its name,
 * display name, description and named attributes. It stands for a
 * java.beans.BeanDescriptor, whose bean class a dynamic bean may lack.
 */
public class DynamicBeanDescriptor
  extends SerializableFeatureDescriptor
{
  /**
   * Fixed so that serialized descriptors stay readable as the class changes.
   */
  static final long serialVersionUID = -6471299254830297417L;

  //-------------------------------------
  /**
   * Constructs an empty DynamicBeanDescriptor.
   */
  public DynamicBeanDescriptor()
  {
  }

  //-------------------------------------
  /**
   * Constructs a DynamicBeanDescriptor that copies the given
   * BeanDescriptor's name, display name, description, flags and attributes.
   */
  public DynamicBeanDescriptor(BeanDescriptor pDescriptor)
  {
    // The fields are copied into this serializable form, since java.beans.BeanDescriptor itself is
    // not Serializable.
    super(pDescriptor);
  }
}
