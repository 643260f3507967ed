package atg.adapter.integrations;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.databinding.ItemMappingElement;
import atg.repository.databinding.MappingTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * How the integration repository talks to its commands. Items travel as
 * records: Maps from the external names of properties to their values, with
 * the item's remote id under idKey. An item value travels as its id; a
 * collection of items as a List of ids. The input of each command is:
 * <ul>
 * <li>get-item, remove-item: a record holding only the remote id;
 * <li>add-item, update-item: the record of the item (for an update, of the
 * properties sent);
 * <li>query: the repository Query.
 * </ul>
 * A get-item command gives back a record (null: no such remote item), a
 * query a Collection or array of records; add and update may give a record
 * of values to keep locally.
 */
public class IntegrationRepositoryTools extends GenericService
{
  String mIdKey = "id";

  /** The key of a record that holds the remote id */
  public void setIdKey(String pIdKey) { mIdKey = pIdKey; }
  public String getIdKey() { return mIdKey; }

  /**
   * The record of pItem's properties pNames (all of them when null), with
   * pRemoteId; the external names are those of pMapping if given, else of
   * the properties. Properties without an external name are left out.
   */
  public Map toRecord(RepositoryItem pItem, IntegrationRepositoryItemDescriptor pDesc, ItemMappingElement pMapping,
                      Collection pNames, Object pRemoteId) {
    Map record = new LinkedHashMap();
    // When pRemoteId is null the record has no idKey entry at all, not a null one.
    if (pRemoteId != null)
      record.put(mIdKey, pRemoteId);
    String[] names = pDesc.getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      if (pNames != null && !pNames.contains(names[i]))
        continue;
      IntegrationRepositoryPropertyDescriptor pd = (IntegrationRepositoryPropertyDescriptor) pDesc.getPropertyDescriptor(names[i]);
      // A given mapping overrides the descriptor's external names; a null target name leaves the
      // property out.
      String external = (pMapping == null) ? pd.getExternalName() : MappingTools.getTargetName(pMapping, names[i]);
      if (external != null)
        record.put(external, toRecordValue(pItem.getPropertyValue(names[i])));
    }
    return record;
  }

  /** A value as a record holds it: items as their ids */
  public Object toRecordValue(Object pValue) {
    if (pValue instanceof RepositoryItem)
      return ((RepositoryItem) pValue).getRepositoryId();
    if (pValue instanceof Collection) {
      List list = new ArrayList();
      // Nested collections are converted element by element, so a list of items becomes a list of
      // ids; Maps and arrays are not Collections and pass through unchanged.
      for (Object o : (Collection) pValue)
        list.add(toRecordValue(o));
      return list;
    }
    return pValue;
  }

  /**
   * Sets the properties of the local item pLocal that pRecord holds values
   * for; ids of items become the local items of the property's item type.
   */
  public void applyRecord(Map pRecord, MutableRepositoryItem pLocal, IntegrationRepositoryItemDescriptor pDesc)
    throws RepositoryException
  {
    String[] names = pDesc.getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      IntegrationRepositoryPropertyDescriptor pd = (IntegrationRepositoryPropertyDescriptor) pDesc.getPropertyDescriptor(names[i]);
      // Read-only and unmapped properties are skipped, and so are those the record has no key for;
      // a key present with a null value does set the property to null.
      if (!pd.isWritable() || pd.getExternalName() == null || !pRecord.containsKey(pd.getExternalName()))
        continue;
      pLocal.setPropertyValue(names[i], toLocalValue(pRecord.get(pd.getExternalName()), pd, pDesc));
    }
  }

  /** A record value as the local property holds it */
  Object toLocalValue(Object pValue, IntegrationRepositoryPropertyDescriptor pProperty,
                      IntegrationRepositoryItemDescriptor pDesc)
    throws RepositoryException
  {
    RepositoryItemDescriptor type = pProperty.getReferencedItemDescriptor();
    if (type == null || pValue == null)
      return pValue;
    MutableRepository local = pDesc.getIntegrationRepository().getLocalMutableRepository();
    // A single id is looked up by its string form.
    if (!(pValue instanceof Collection))
      return local.getItem(pValue.toString(), type.getItemDescriptorName());
    // Set-typed properties get a LinkedHashSet, keeping the record's order; other properties get a
    // list. Ids with no local item are dropped rather than kept as null.
    Collection items = Set.class.isAssignableFrom(pProperty.getPropertyType()) ? new LinkedHashSet() : new ArrayList();
    for (Iterator it = ((Collection) pValue).iterator(); it.hasNext();) {
      RepositoryItem item = local.getItem(String.valueOf(it.next()), type.getItemDescriptorName());
      if (item != null)
        items.add(item);
    }
    return items;
  }
}
