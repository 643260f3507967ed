package atg.service.registry;

import java.io.Serializable;

/**
 * Interface for selecting RegistryTreeNodes or rejecting them when selecting
 * the objects from the registry that will be included in the RegistryTreeNode
 * structure
 */
public interface RegistryFilter extends Serializable {
  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/RegistryFilter.java#2 $$Change: 878943 $";

	/**
	 * Returns true to keep the node in the tree being built, false to leave it out.
	 */
	public boolean acceptNode(RegistryTreeNode pNode);
}
