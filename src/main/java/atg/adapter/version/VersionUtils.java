package atg.adapter.version;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.secure.GenericSecuredRepository;
import atg.repository.Repository;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/**
 * Helpers of the versioned repositories.
 */
public class VersionUtils {

  /** The repository a secured repository wraps; any other repository as it is. */
  public static Repository unwrapSecuredRepository(Repository pRepository) {
    while (pRepository instanceof GenericSecuredRepository)
      pRepository = ((GenericSecuredRepository)pRepository).getRepository();
    return pRepository;
  }

  /** The history id (the item id) of the raw id of a version row of the item type. */
  public static GSAId convertVersionIdToHistoryId(VersionItemDescriptor pDescriptor, GSAId pRawId) {
    return pDescriptor.convertVersionIdToHistoryId(pRawId);
  }

  /**
   * Whether deployment copies the property of items of the item type: a property the type has,
   * stored in a table, not marked with the attribute deployable=false.
   */
  public static boolean deployable(RepositoryPropertyDescriptor pProperty,
                                   RepositoryItemDescriptor pItemDescriptor) {
    if (pItemDescriptor != null && !pItemDescriptor.hasProperty(pProperty.getName()))
      return false;
    if (pProperty instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor)pProperty).getTable() == null)
      return false;
    return !"false".equals(String.valueOf(pProperty.getValue("deployable")));
  }

  /** Whether deployment reads the property. */
  public static boolean isExportable(RepositoryPropertyDescriptor pProperty) {
    return pProperty.isReadable();
  }

  /** Whether deployment may write the property (it must also be writable). */
  public static boolean isImportable(RepositoryPropertyDescriptor pProperty) {
    return !pProperty.isIdProperty();
  }
}
