package atg.repository.xml;

import atg.nucleus.GenericService;
import atg.repository.Repository;

import java.util.Properties;

/**
 * Names the mapping file the repository XML services use by default for
 * an item descriptor. itemDescriptorMappings maps
 * "repositoryPath:itemDescriptorName" (or "repositoryName:itemDescriptorName")
 * to a mapping file name.
 */
public class ItemDescriptorMappingManager extends GenericService {
  public static String CLASS_VERSION = "$Id$";

  Properties mItemDescriptorMappings = new Properties();
  public Properties getItemDescriptorMappings() { return mItemDescriptorMappings; }
  public void setItemDescriptorMappings(Properties pMappings) { mItemDescriptorMappings = pMappings; }

  /** The mapping file of an item descriptor of the repository at pRepositoryPath, or null */
  public String getMappingFileName(String pRepositoryPath, String pItemDescriptorName) {
    // The key is the path or name, a colon and the descriptor name, such as "/my/Repository:user".
    // It is null when there is no entry.
    return mItemDescriptorMappings.getProperty(pRepositoryPath + ":" + pItemDescriptorName);
  }

  /** The mapping file of an item descriptor of pRepository, by its Nucleus path or its name */
  public String getMappingFileName(Repository pRepository, String pItemDescriptorName) {
    String name = null;
    // The Nucleus path is tried first. The repository name is used only when the path has no entry
    // or the repository is no GenericService.
    if (pRepository instanceof GenericService)
      name = getMappingFileName(((GenericService) pRepository).getAbsoluteName(), pItemDescriptorName);
    return (name != null) ? name : getMappingFileName(pRepository.getRepositoryName(), pItemDescriptorName);
  }
}
