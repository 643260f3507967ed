package atg.deployment.repository;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.version.VersionUtils;
import atg.deployment.Deployment;
import atg.deployment.DeploymentOptions;
import atg.deployment.DeploymentWorkerThread;
import atg.deployment.DistributedDeploymentException;
import atg.deployment.Marker;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.rql.RqlStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The worker thread deploying repository items: it copies the items its
 * markers name from their source repository to their destination
 * repository. The add/update phase writes the item's own values, giving
 * required references a temporary item when the referenced item is not
 * in the destination yet (ReferenceItemGenerator); the reference update
 * phase then sets the item's references to the destination's items of the
 * same ids, in the repository the source's repository maps to; the delete
 * phase removes the items. A full deployment first empties the item
 * descriptors it deploys in each destination; destination synchronization
 * removes the temporary items.
 */
public class RepositoryWorkerThread
  extends DeploymentWorkerThread
{
  public RepositoryWorkerThread(String pPhase, Deployment pDeployment, ThreadGroup pThreadGroup)
  {
    super(pPhase, pDeployment, pThreadGroup);
  }

  public RepositoryWorkerThread(String pPhase, Deployment pDeployment, RepositoryItem pThreadBatch,
                                ThreadGroup pThreadGroup)
  {
    super(pPhase, pDeployment, pThreadBatch, pThreadGroup);
  }

  protected int getMarkerType()
  {
    return REPOSITORY_MARKER;
  }

  //-------------------------------------
  // Phases

  /**
   * For a full deployment, removes the items of the item descriptors the
   * deployment deploys from each destination repository. Items still
   * referenced by others are retried after those, in up to 25 passes.
   */
  protected void preDeploymentPhase(DeploymentOptions pOptions)
    throws DistributedDeploymentException
  {
    // Only the option's presence matters; its value is not looked at.
    if (pOptions.getOption(DeploymentOptions.FULL_DEPLOYMENT) == null) return;
    try {
      Iterator dests = getDeployment().getDestinationRepositories().iterator();
      while (dests.hasNext()) {
        String name = (String) dests.next();
        MutableRepository rep = (MutableRepository) resolve(name);
        List left = new ArrayList();
        Iterator descs = getDeployment().getDestinationItemDescriptors(name).iterator();
        while (descs.hasNext()) {
          String desc = (String) descs.next();
          // The items of every descriptor are gathered before any removal, so the passes below can
          // retry an item of one descriptor after the items of another that refer to it.
          RepositoryItem[] items = RqlStatement.parseRqlStatement("ALL", true).executeQuery(rep.getView(desc), new Object[0]);
          // A null answer is taken as no items.
          for (int i = 0; items != null && i < items.length; i++) left.add(items[i]);
        }
        if (isLoggingItemDebug()) logDebug("full deployment: removing " + left.size() + " items of " + name);
        // Each pass retries every item left. Example: if A refers to B, pass 0 may remove A and
        // fail on B, and pass 1 then removes B.
        for (int pass = 0; !left.isEmpty(); pass++) {
          int before = left.size();
          for (Iterator i = left.iterator(); i.hasNext(); ) {
            RepositoryItem item = (RepositoryItem) i.next();
            // Failures are logged only from pass 24 on, when they are no longer expected to clear.
            if (remove(rep, item.getRepositoryId(), item.getItemDescriptor().getItemDescriptorName(), pass >= 24))
              i.remove();
          }
          // Gives up only from pass 24 on, and only when a whole pass removed nothing. A pass that
          // still makes progress lets the loop go on.
          if (left.size() == before && pass >= 24)
            throw new DistributedDeploymentException("cannot remove " + left.size() + " items of " + name
                                                     + " for the full deployment: " + left);
        }
      }
    }
    catch (RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
    catch (TransactionDemarcationException e) {
      throw new DistributedDeploymentException(e);
    }
  }

  /** Removes one item in a transaction of its own; returns false if it cannot be removed yet */
  boolean remove(MutableRepository pRepository, String pId, String pDescriptor, boolean pLastPass)
    throws TransactionDemarcationException
  {
    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    // Each removal commits or rolls back on its own, so one failure does not undo the removals
    // already done.
    td.begin(getDeploymentManager().getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
    try {
      pRepository.removeItem(pId, pDescriptor);
      rollback = false;
    }
    catch (RepositoryException e) {
      // The exception is swallowed. The rollback and the false return tell the caller to retry the
      // item.
      if (pLastPass && isLoggingError()) logError(e);
    }
    finally {
      td.end(rollback);
    }
    // True only when removeItem returned without an exception.
    return !rollback;
  }

  /**
   * Writes the values of the marker's source item, other than its
   * references, into the destination item, adding it if it is not there.
   */
  protected void processMarkerForAddUpdatePhase(RepositoryItem pMarker, DeploymentOptions pOptions)
    throws DistributedDeploymentException
  {
    try {
      MarkerContext m = new MarkerContext(pMarker);
      RepositoryItem source = m.getSourceItem();
      // A null answer means the item is not in the destination, and that decides between add and
      // update.
      MutableRepositoryItem target = m.mDestination.getItemForUpdate(m.mItemId, m.mDescriptorName);
      boolean add = (target == null);
      // Created with the source's id, so the reference update phase and other items' references
      // find it by the same id.
      if (add) target = m.mDestination.createItem(m.mItemId, m.mDescriptorName);
      // References are left to the reference update phase. Other values are copied, so the
      // destination item does not share the source's collections.
      RepositoryPropertyDescriptor[] props = deployableProperties(target.getItemDescriptor());
      for (int i = 0; i < props.length; i++) {
        RepositoryPropertyDescriptor pd = props[i];
        // Only required references are set here, and only when the item has none yet, so an update
        // keeps its current reference until the next phase.
        if (isReference(pd)) {
          if (pd.isRequired() && (add || target.getPropertyValue(pd.getName()) == null))
            target.setPropertyValue(pd.getName(), requiredReference(m, source, pd));
        }
        else
          target.setPropertyValue(pd.getName(), copy(source.getPropertyValue(pd.getName())));
      }
      if (add) m.mDestination.addItem(target);
      else m.mDestination.updateItem(target);
      if (isLoggingItemDebug())
        logDebug((add ? "added " : "updated ") + m.mDescriptorName + ":" + m.mItemId + " in " + m.mDestinationName);
    }
    catch (RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
  }

  /**
   * Sets the references of the destination item to the destination's
   * items of the ids the source item refers to.
   */
  protected void processMarkerForReferenceUpdatePhase(RepositoryItem pMarker, DeploymentOptions pOptions)
    throws DistributedDeploymentException
  {
    try {
      MarkerContext m = new MarkerContext(pMarker);
      RepositoryItem source = m.getSourceItem();
      MutableRepositoryItem target = m.mDestination.getItemForUpdate(m.mItemId, m.mDescriptorName);
      // The add/update phase must have run first: a missing item here is an error, not an add.
      if (target == null)
        throw new DistributedDeploymentException("no " + m.mDescriptorName + " item " + m.mItemId + " in "
                                                 + m.mDestinationName + " to update the references of");
      RepositoryPropertyDescriptor[] props = deployableProperties(target.getItemDescriptor());
      for (int i = 0; i < props.length; i++) {
        if (!isReference(props[i])) continue;
        // Every reference is overwritten, null ones included, so temporary items set earlier are
        // replaced. A referenced item missing from the destination is an error here.
        target.setPropertyValue(props[i].getName(),
          destinationValue(source.getPropertyValue(props[i].getName()), pOptions));
        if (isLoggingPropertyDebug())
          logDebug("set " + props[i].getName() + " of " + m.mDescriptorName + ":" + m.mItemId);
      }
      m.mDestination.updateItem(target);
    }
    catch (RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
  }

  /** Removes the marker's item from the destination (an item already gone is left so) */
  protected boolean processMarkerForDeletePhase(RepositoryItem pMarker, DeploymentOptions pOptions)
    throws DistributedDeploymentException
  {
    try {
      MarkerContext m = new MarkerContext(pMarker);
      // Checking first makes a repeated delete succeed; the answer is true either way.
      if (m.mDestination.getItem(m.mItemId, m.mDescriptorName) != null) {
        m.mDestination.removeItem(m.mItemId, m.mDescriptorName);
        if (isLoggingItemDebug()) logDebug("removed " + m.mDescriptorName + ":" + m.mItemId + " from " + m.mDestinationName);
      }
      return true;
    }
    catch (RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
  }

  /** Removes the temporary reference items made for this deployment */
  protected void destinationSyncPhase(DeploymentOptions pOptions)
    throws DistributedDeploymentException
  {
    // Removes the temporary items by this deployment's id.
    getDeployment().getReferenceGenerator().deleteDummyReferenceItems(getDeployment().getDeploymentId(),
                                                                      getDeploymentManager());
  }

  //-------------------------------------
  // Items and values

  /** The repository, item descriptor and id of a marker */
  class MarkerContext
  {
    String mSourceName;
    String mDestinationName;
    Repository mSource;
    MutableRepository mDestination;
    String mDescriptorName;
    String mItemId;

    MarkerContext(RepositoryItem pMarker)
      throws DistributedDeploymentException
    {
      // The marker's deploymentData item holds the Nucleus paths of the source and destination
      // repositories.
      RepositoryItem data = (RepositoryItem) pMarker.getPropertyValue("deploymentData");
      mSourceName = (String) data.getPropertyValue("source");
      mDestinationName = (String) data.getPropertyValue("destination");
      mSource = resolve(mSourceName);
      // resolve has already checked that the component is a MutableRepository, so the cast holds.
      mDestination = (MutableRepository) resolve(mDestinationName);
      mDescriptorName = (String) pMarker.getPropertyValue("itemDescriptorName");
      mItemId = (String) pMarker.getPropertyValue("itemId");
    }

    RepositoryItem getSourceItem()
      throws RepositoryException, DistributedDeploymentException
    {
      RepositoryItem item = mSource.getItem(mItemId, mDescriptorName);
      if (item == null)
        throw new DistributedDeploymentException("no " + mDescriptorName + " item " + mItemId + " in " + mSourceName);
      return item;
    }
  }

  /** The repository of Nucleus path pName */
  Repository resolve(String pName)
    throws DistributedDeploymentException
  {
    Object rep = (pName == null) ? null : getDeploymentManager().resolveName(pName);
    // The source must also be a MutableRepository. A null path and a component of another type
    // fail in the same way.
    if (!(rep instanceof MutableRepository))
      throw new DistributedDeploymentException("no repository " + pName);
    return (Repository) rep;
  }

  /** The stored, writable, deployable properties of pDesc other than its id */
  static RepositoryPropertyDescriptor[] deployableProperties(RepositoryItemDescriptor pDesc)
  {
    List props = new ArrayList();
    String[] names = pDesc.getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      Object o = pDesc.getPropertyDescriptor(names[i]);
      if (!(o instanceof RepositoryPropertyDescriptor)) continue;
      RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor) o;
      // Skipped: the id, set by createItem; read-only, derived and non-persistent properties; GSA
      // properties without a table; and any property VersionUtils rules out.
      if (pd.isIdProperty() || !pd.isWritable() || pd.isDerived() || !pd.isPersistent()
          || (pd instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor) pd).getTable() == null)
          || !VersionUtils.deployable(pd, pDesc))
        continue;
      props.add(pd);
    }
    return (RepositoryPropertyDescriptor[]) props.toArray(new RepositoryPropertyDescriptor[props.size()]);
  }

  /** True if the values of pd are items or hold items */
  static boolean isReference(RepositoryPropertyDescriptor pd)
  {
    // Covers single items as well as collections, arrays and maps of items.
    return pd.getPropertyItemDescriptor() != null || pd.getComponentItemDescriptor() != null;
  }

  /**
   * A value for a required reference in the add/update phase: the item of
   * the destination the source refers to if it is there already, else a
   * temporary item until the reference update phase.
   */
  Object requiredReference(MarkerContext pContext, RepositoryItem pSource, RepositoryPropertyDescriptor pd)
    throws RepositoryException, DistributedDeploymentException
  {
    // With pMissingAsNull, a referenced item not yet in the destination gives null instead of an
    // error.
    Object value = destinationValue(pSource.getPropertyValue(pd.getName()), getDeployment().getDeploymentOptions(), true);
    // A null source value stays null, since there is nothing to stand in for.
    if (value != null || pSource.getPropertyValue(pd.getName()) == null) return value;
    // The temporary item is of the property's item descriptor, in that descriptor's repository.
    RepositoryItemDescriptor ref = pd.getPropertyItemDescriptor();
    return getDeployment().getReferenceGenerator().findDummyReferenceItem((MutableRepository) ref.getRepository(),
      ref.getItemDescriptorName(), getDeployment(), (pd instanceof GSAPropertyDescriptor) ? (GSAPropertyDescriptor) pd : null);
  }

  Object destinationValue(Object pValue, DeploymentOptions pOptions)
    throws RepositoryException, DistributedDeploymentException
  {
    return destinationValue(pValue, pOptions, false);
  }

  /**
   * The value pValue, with each item in it replaced by the destination's
   * item of the same id. With pMissingAsNull a missing item is null, and
   * is left out of a map, collection or array; otherwise it is an error.
   */
  Object destinationValue(Object pValue, DeploymentOptions pOptions, boolean pMissingAsNull)
    throws RepositoryException, DistributedDeploymentException
  {
    if (pValue instanceof RepositoryItem) {
      RepositoryItem item = (RepositoryItem) pValue;
      Repository rep = item.getRepository();
      // A repository that is not a GenericService is looked up in the mappings under null.
      String name = (rep instanceof GenericService) ? ((GenericService) rep).getAbsoluteName() : null;
      String mapped = (String) pOptions.getRepositoryMappings().get(name);
      // Without a mapping, the item is looked for in its own repository.
      Repository dest = (mapped == null) ? rep : resolve(mapped);
      // Found by id and descriptor name, so both repositories must use the same ids and descriptor
      // names.
      RepositoryItem answer = dest.getItem(item.getRepositoryId(), item.getItemDescriptor().getItemDescriptorName());
      if (answer == null && !pMissingAsNull)
        throw new DistributedDeploymentException("the referenced " + item.getItemDescriptor().getItemDescriptorName()
                                                 + " item " + item.getRepositoryId() + " is not in " + mapped);
      return answer;
    }
    if (pValue instanceof Map) {
      Map answer = new HashMap();
      for (Iterator i = ((Map) pValue).entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        Object v = destinationValue(e.getValue(), pOptions, pMissingAsNull);
        // An entry whose item is missing is left out, but an entry that was null stays in as null.
        if (v != null || e.getValue() == null) answer.put(e.getKey(), v);
      }
      return answer;
    }
    if (pValue instanceof Collection) {
      // Sets stay sets; every other collection, lists included, becomes an ArrayList.
      Collection answer = (pValue instanceof Set) ? (Collection) new HashSet() : new ArrayList();
      for (Iterator i = ((Collection) pValue).iterator(); i.hasNext(); ) {
        Object e = i.next(), v = destinationValue(e, pOptions, pMissingAsNull);
        if (v != null || e == null) answer.add(v);
      }
      return answer;
    }
    if (pValue instanceof Object[]) {
      Object[] array = (Object[]) pValue;
      List answer = new ArrayList();
      for (int i = 0; i < array.length; i++) {
        Object v = destinationValue(array[i], pOptions, pMissingAsNull);
        if (v != null || array[i] == null) answer.add(v);
      }
      // copyOf keeps the array's component type and the exact size, so toArray fills it. Example:
      // three items with one missing give an array of two of the same type.
      return answer.toArray(java.util.Arrays.copyOf(array, answer.size()));
    }
    return pValue;
  }

  /** A copy of a collection or map value, the value itself otherwise */
  static Object copy(Object pValue)
  {
    // Shallow: only the container is new, and its elements are shared.
    if (pValue instanceof Map) return new HashMap((Map) pValue);
    // Checked before Collection, so a set stays a set.
    if (pValue instanceof Set) return new HashSet((Set) pValue);
    if (pValue instanceof Collection) return new ArrayList((Collection) pValue);
    // A shallow clone, which keeps the array's component type.
    if (pValue instanceof Object[]) return ((Object[]) pValue).clone();
    return pValue;
  }
}
