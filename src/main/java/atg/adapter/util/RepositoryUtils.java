package atg.adapter.util;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Finds and clears the references that items of a repository hold to an item of the same
 * repository: the values of their item properties, and the elements of their properties holding
 * items.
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

  /**
   * Clears each reference to the item: a property holding it is set to null, a collection holding
   * it loses it.
   */
  public static void removeReferencesToItem(RepositoryItem pItem) throws RepositoryException {
    Repository repository = pItem.getRepository();
    if (!(repository instanceof MutableRepository))
      return;
    for (Object[] reference : references(pItem, false)) {
      RepositoryItem holder = (RepositoryItem)reference[0];
      RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor)reference[1];
      MutableRepositoryItem item = ((MutableRepository)repository).getItemForUpdate(
        holder.getRepositoryId(), holder.getItemDescriptor().getItemDescriptorName());
      if (item == null)
        continue;
      Object value = item.getPropertyValue(pd.getName());
      if (value instanceof Collection) {
        List kept = new ArrayList();
        for (Iterator it = ((Collection)value).iterator(); it.hasNext(); ) {
          Object element = it.next();
          if (!(element instanceof RepositoryItem) || !same((RepositoryItem)element, pItem))
            kept.add(element);
        }
        ((Collection)value).clear();
        ((Collection)value).addAll(kept);
        item.setPropertyValue(pd.getName(), value);
      }
      else
        item.setPropertyValue(pd.getName(), null);
      ((MutableRepository)repository).updateItem(item);
    }
  }

  static List referencing(RepositoryItem pItem, boolean pRequiredOnly) throws RepositoryException {
    List items = new ArrayList();
    for (Object[] reference : references(pItem, pRequiredOnly))
      if (!items.contains(reference[0]))
        items.add(reference[0]);
    return items;
  }

  static boolean same(RepositoryItem pA, RepositoryItem pB) throws RepositoryException {
    return pA.getRepositoryId().equals(pB.getRepositoryId()) &&
      pA.getItemDescriptor().getItemDescriptorName().equals(pB.getItemDescriptor().getItemDescriptorName());
  }

  /** Each item and property (as an Object[] of both) holding a reference to the item. */
  static List<Object[]> references(RepositoryItem pItem, boolean pRequiredOnly) throws RepositoryException {
    List<Object[]> references = new ArrayList<Object[]>();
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
        RepositoryItemDescriptor single = pd.getPropertyItemDescriptor();
        RepositoryItemDescriptor element = pd.getComponentItemDescriptor();
        boolean multi = element != null;
        RepositoryItemDescriptor target = multi ? element : single;
        if (target == null || !type.equals(target.getItemDescriptorName()) || !pd.isQueryable()
            || (pRequiredOnly && !pd.isRequired()))
          continue;
        QueryBuilder qb = view.getQueryBuilder();
        Query q = multi
          ? qb.createIncludesQuery(qb.createPropertyQueryExpression(properties[p]),
                                   qb.createConstantQueryExpression(pItem))
          : qb.createComparisonQuery(qb.createPropertyQueryExpression(properties[p]),
                                     qb.createConstantQueryExpression(pItem), QueryBuilder.EQUALS);
        RepositoryItem[] holders = view.executeQuery(q);
        for (int h = 0; holders != null && h < holders.length; h++)
          references.add(new Object[] { holders[h], pd });
      }
    }
    return references;
  }
}
