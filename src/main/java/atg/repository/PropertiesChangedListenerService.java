package atg.repository;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A service that listens to the changes of items of source repositories
 * and drops the changed items from the caches of the repositories a
 * repository mapper maps the sources to, so that those repositories,
 * which share or copy the data, do not keep an old state.
 * <ul>
 * <li><code>sourceRepositoryPathToItemDescriptorNames</code>: Nucleus
 * path of each source repository to the item descriptors listened to
 * (comma separated).
 * <li><code>itemDescriptorToPropertyNames</code>: item descriptor to the
 * properties (comma separated) whose change counts; without an entry any
 * change counts.
 * <li><code>excludedEventTypes</code>: changes that do not count (UPDATE,
 * DELETE, INSERT).
 * <li><code>repositoryMapper</code>: maps each source path to the
 * repository whose caches are dropped.
 * </ul>
 */
public class PropertiesChangedListenerService
  extends GenericService
  implements PropertiesChangedListener
{
  /**
   * counts() looks a type code up by its position in this array, so the order must match the codes
   * of PropertiesChangedEvent.
   */
  static final String[] TYPE_NAMES = { "UPDATE", "DELETE", "INSERT" };

  boolean mEnabled = true;
  String[] mExcludedEventTypes;
  Map mItemDescriptorToPropertyNames;
  RepositoryMapper mRepositoryMapper;
  Map mSourceRepositoryPathToItemDescriptorNames;
  /** The item descriptors listened to */
  List mListenedTo = new ArrayList();

  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean isEnabled() { return mEnabled; }
  public void setExcludedEventTypes(String[] pTypes) { mExcludedEventTypes = pTypes; }
  public String[] getExcludedEventTypes() { return mExcludedEventTypes; }
  public void setItemDescriptorToPropertyNames(Map pMap) { mItemDescriptorToPropertyNames = pMap; }
  public Map getItemDescriptorToPropertyNames() { return mItemDescriptorToPropertyNames; }
  public void setRepositoryMapper(RepositoryMapper pMapper) { mRepositoryMapper = pMapper; }
  public RepositoryMapper getRepositoryMapper() { return mRepositoryMapper; }
  public void setSourceRepositoryPathToItemDescriptorNames(Map pMap) { mSourceRepositoryPathToItemDescriptorNames = pMap; }
  public Map getSourceRepositoryPathToItemDescriptorNames() { return mSourceRepositoryPathToItemDescriptorNames; }
  /** The same as sourceRepositoryPathToItemDescriptorNames (the name as it was first spelt) */
  public void setSourceRepositoryPathToItemDecriptorNames(Map pMap) { setSourceRepositoryPathToItemDescriptorNames(pMap); }
  public Map getSourceRepositoryPathToItemDecriptorNames() { return getSourceRepositoryPathToItemDescriptorNames(); }

  /** Listens to the item descriptors of the source repositories */
  public void doStartService() throws ServiceException
  {
    // propertiesChanged calls the mapper without a null check, so the service refuses to start
    // without one.
    if (mRepositoryMapper == null) throw new ServiceException(getAbsoluteName() + ": no repositoryMapper");
    // With no sources configured the service starts but listens to nothing.
    if (mSourceRepositoryPathToItemDescriptorNames == null) return;
    for (Iterator it = mSourceRepositoryPathToItemDescriptorNames.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      Object r = resolveName((String) e.getKey());
      if (!(r instanceof Repository)) throw new ServiceException(getAbsoluteName() + ": no repository " + e.getKey());
      // A value such as "user, order" splits into "user" and " order"; each name is trimmed before
      // the lookup.
      String[] names = e.getValue().toString().split(",");
      for (int i = 0; i < names.length; i++) {
        try {
          RepositoryItemDescriptor d = ((Repository) r).getItemDescriptor(names[i].trim());
          if (!(d instanceof ItemDescriptorImpl)) throw new ServiceException(getAbsoluteName() + ": no item descriptor " + names[i]);
          ((ItemDescriptorImpl) d).addPropertiesChangedListener(this);
          // Recorded so doStopService removes this listener from exactly these descriptors. If a
          // later name fails, the ones already added stay registered and recorded.
          mListenedTo.add(d);
        }
        catch (RepositoryException exc) {
          throw new ServiceException(exc);
        }
      }
    }
  }

  public void doStopService() throws ServiceException
  {
    for (int i = 0; i < mListenedTo.size(); i++) ((ItemDescriptorImpl) mListenedTo.get(i)).removePropertiesChangedListener(this);
    mListenedTo.clear();
  }

  /**
   * Drops the changed item from the caches of the item descriptor of the
   * same name in the repository the source is mapped to, unless the
   * service is disabled or the change does not count.
   */
  public void propertiesChanged(PropertiesChangedEvent pEvent)
  {
    if (!mEnabled || !counts(pEvent)) return;
    Object source = pEvent.getSource();
    // The mapper is asked by the absolute Nucleus name of the source's repository. An event whose
    // source is not an item descriptor gets no path and is ignored.
    String path = (source instanceof RepositoryItemDescriptor)
      ? ((RepositoryImpl) ((RepositoryItemDescriptor) source).getRepository()).getAbsoluteName() : null;
    Repository mapped = (path == null) ? null : mRepositoryMapper.getMappedRepository(path);
    if (mapped == null) return;
    try {
      // The descriptor of the same name in the mapped repository is used. A descriptor that is not
      // an ItemDescriptorImpl is skipped.
      RepositoryItemDescriptor d = mapped.getItemDescriptor(pEvent.getItemDescriptorName());
      if (d instanceof ItemDescriptorImpl) {
        ((ItemDescriptorImpl) d).removeItemFromCache(pEvent.getRepositoryId());
        if (isLoggingDebug()) logDebug("dropped " + pEvent.getItemDescriptorName() + ":" + pEvent.getRepositoryId() + " of " + mapped);
      }
    }
    catch (RepositoryException exc) {
      // The failure is logged, not thrown, so it never reaches the code that fired the event.
      if (isLoggingError()) logError("cannot drop the item of " + pEvent, exc);
    }
  }

  boolean counts(PropertiesChangedEvent pEvent)
  {
    // A code outside TYPE_NAMES becomes null. It is excluded only if the exclusion list holds
    // null.
    String type = (pEvent.getType() >= 0 && pEvent.getType() < TYPE_NAMES.length) ? TYPE_NAMES[pEvent.getType()] : null;
    if (mExcludedEventTypes != null && Arrays.asList(mExcludedEventTypes).contains(type)) return false;
    Object props = (mItemDescriptorToPropertyNames == null) ? null : mItemDescriptorToPropertyNames.get(pEvent.getItemDescriptorName());
    // The property filter applies only to UPDATE events that carry a property map. Inserts,
    // deletes and updates without properties always count.
    if (props == null || pEvent.getType() != PropertiesChangedEvent.UPDATE || pEvent.getProperties() == null) return true;
    String[] names = props.toString().split(",");
    // One listed property among the changed ones is enough. With "email, login", an update of only
    // login counts.
    for (int i = 0; i < names.length; i++)
      if (pEvent.getProperties().containsKey(names[i].trim())) return true;
    return false;
  }
}
