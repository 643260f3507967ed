package atg.service.registry;

/**
 * A custom factory interface that is responsible for constructing
 * customized RegistryTreeObjects that correspond to the
 * Descriptor instances used.
 */
public interface RegistryTreeObjectFactory {

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/RegistryTreeObjectFactory.java#2 $$Change: 878943 $";

  /**
   * Creates an RegistryTreeObject using the specified descriptor.
   * @param pDescriptor the descriptor for the object
   * @return the RegistryTreeObject
   */
  public RegistryTreeObject createObject(Descriptor pDescriptor);

}
