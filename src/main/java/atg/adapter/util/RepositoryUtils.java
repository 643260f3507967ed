package atg.adapter.util;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the items of a repository that refer to an item of the same repository, through their
 * item properties or the elements of their properties holding items.
 */
public class RepositoryUtils {

  /** The items of the item's repository holding a reference to it. */
  public static List getItemsWithReference(RepositoryItem pItem) throws RepositoryException {
    return referencing(pItem, false);
  }

  /** The items of the item's repository holding a reference to it in a required property. */
  public static List getItemsWithRequiredReference(RepositoryItem pItem) throws RepositoryException {
    return referencing(pItem, true);
  }

  /** Clears each reference to the item (see atg.repository.RepositoryUtils). */
  public static void removeReferencesToItem(RepositoryItem pItem) throws RepositoryException {
    atg.repository.RepositoryUtils.removeReferencesToItem(pItem);
  }

  /**
   * One entry per holder, in the order first found. An item that refers through several properties
   * is listed once. The contains test is linear in the list size.
   */
  static List referencing(RepositoryItem pItem, boolean pRequiredOnly) throws RepositoryException {
    List items = new ArrayList();
    for (Object[] reference : references(pItem, pRequiredOnly))
      if (!items.contains(reference[0]))
        items.add(reference[0]);
    return items;
  }

  /** Each item and property (as an Object[] of both) holding a reference to the item. */
  static List<Object[]> references(RepositoryItem pItem, boolean pRequiredOnly) throws RepositoryException {
    List<Object[]> references = new ArrayList<Object[]>();
    // Only the item types of the item's own repository are searched.
    Repository repository = pItem.getRepository();
    String type = pItem.getItemDescriptor().getItemDescriptorName();
    String[] names = repository.getItemDescriptorNames();
    for (int i = 0; i < names.length; i++) {
      RepositoryItemDescriptor desc = repository.getItemDescriptor(names[i]);
      RepositoryView view = repository.getView(names[i]);
      String[] properties = desc.getPropertyNames();
      for (int p = 0; p < properties.length; p++) {
        RepositoryPropertyDescriptor pd =
          (RepositoryPropertyDescriptor)desc.getPropertyDescriptor(properties[p]);
        // When a property has an element type, that type is matched instead of the property's own
        // item type.
        RepositoryItemDescriptor single = pd.getPropertyItemDescriptor();
        RepositoryItemDescriptor element = pd.getComponentItemDescriptor();
        boolean multi = element != null;
        RepositoryItemDescriptor target = multi ? element : single;
        // Types are compared by exact name, so a property typed as another type is not matched.
        // Properties that cannot be queried are skipped, and their references go unreported.
        if (target == null || !type.equals(target.getItemDescriptorName()) || !pd.isQueryable()
            || (pRequiredOnly && !pd.isRequired()))
          continue;
        QueryBuilder qb = view.getQueryBuilder();
        // Collections are searched with an includes query, single item properties with equality.
        Query q = multi
          ? qb.createIncludesQuery(qb.createPropertyQueryExpression(properties[p]),
                                   qb.createConstantQueryExpression(pItem))
          : qb.createComparisonQuery(qb.createPropertyQueryExpression(properties[p]),
                                     qb.createConstantQueryExpression(pItem), QueryBuilder.EQUALS);
        RepositoryItem[] holders = view.executeQuery(q);
        // A null result means no holders.
        for (int h = 0; holders != null && h < holders.length; h++)
          references.add(new Object[] { holders[h], pd });
      }
    }
    return references;
  }
}
