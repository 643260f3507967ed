package atg.service.registry;

/**
 * The default implementation of RegistryTreeObjectFactory simply 
 * creates an instance of RegistryTreeObject.
 */
public class DefaultRegistryTreeObjectFactory 
implements RegistryTreeObjectFactory
{
  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/DefaultRegistryTreeObjectFactory.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Creates an RegistryTreeObject using the specified descriptor.  This
   * implementation returns an object of type atg.service.registry.RegistryTreeObject.
   * @param pDescriptor the descriptor for the object
   * @return the RegistryTreeObject
   */
  public RegistryTreeObject createObject(Descriptor pDescriptor)
  {
    // A new object is made on each call. A null descriptor fails inside the constructor when it
    // reads the ID.
    return new RegistryTreeObject(pDescriptor);
  }
  //-------------------------------------
}
