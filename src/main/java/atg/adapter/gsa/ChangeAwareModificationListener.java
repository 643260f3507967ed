package atg.adapter.gsa;

/**
 * Callback for changes to a change-aware collection or map. Events are sent to all listeners in
 * turn, so a failing listener stops the ones after it.
 */
public interface ChangeAwareModificationListener
{
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ChangeAwareModificationListener.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // methods
  //-------------------------------------
  /**
   * indicates that a value has been added.  This is often used
   * in the context of using a ChangeAwareCollection as the
   * value for a multi-valued property, a collection set property,
   * or a map property.
   * 
   * @param pValue the value that is being added.
   * @param pChangeAwareValue the ChangeAwareValue instance with
   *    regard to which this event is being generated.
   */
  public void valueAdded (Object pValue,
                          ChangeAwareValue pChangeAwareValue);

  //-------------------------------------
  /**
   * indicates that a value has been removed.  This is often used
   * in the context of using a ChangeAwareCollection as the
   * value for a multi-valued property, a collection set property,
   * or a map property.  By implementing this interface, one can know
   * that a "removal" of property value has occurred and perform
   * custom processing such as ensuring that no other item has
   * a reference to the removed value.  Note that because of
   * transactional nature of the underlying data model, the value
   * that is being removed may actually have been already removed
   * by another repository item as well.  You should ensure that
   * this condition does not exist prior to performing any removal
   * related operations.
   * 
   * @param pValue the value that is being removed.
   * @param pChangeAwareValue the ChangeAwareValue instance with
   *    regard to which this event is being generated.
   */
  public void valueRemoved (Object pValue,
                            ChangeAwareValue pChangeAwareValue);
}
