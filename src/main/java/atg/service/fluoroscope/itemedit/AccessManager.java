package atg.service.fluoroscope.itemedit;

import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;

/**
 * Abstraction for controlling access to items.
 */
public interface AccessManager {
    /**
     * Callers combine the two checks: EditableItemsManager withholds a specifier only when both
     * canView and canEdit return false, so either one alone grants access.
     */
    public final static String  CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/itemedit/AccessManager.java#2 $$Change: 878943 $";


    /**
     * Returns true if the item may be edited for the given request.
     * @param pRequest the request
     * @param pRepositoryItem the repository item
     * @return true if the item may be edited
     */
    boolean canEdit(DynamoHttpServletRequest pRequest, RepositoryItem pRepositoryItem);

    /**
     * Returns true if the item may be viewed for the given request.
     * @param pRequest the request
     * @param pRepositoryItem the repository item
     * @return true if the item may be viewed
     */
    boolean canView(DynamoHttpServletRequest pRequest, RepositoryItem pRepositoryItem);
}
