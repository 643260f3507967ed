package atg.adapter.secure;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositorySecurityException;
import atg.repository.RepositoryView;
import atg.repository.SecuredRepository;
import atg.security.AccessRight;
import atg.security.PermissionDeniedException;
import atg.security.SecurityConfiguration;
import atg.security.SecurityPolicy;
import atg.security.StandardAccessRights;
import atg.security.UserAuthority;
import atg.xml.XMLFile;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A repository enforcing access control over the items of another repository. Each item
 * descriptor of the wrapped repository gets a secured descriptor with an ACL (read, write, create,
 * delete items of the type), each property may have an ACL, and each item may have an ACL and an
 * owner, stored in properties of the wrapped item. Decisions are made by the configured security
 * policy for the user of the current thread.
 * <p>
 * The configuration file (property <code>configurationFile</code>) sets the security per item
 * descriptor:
 * <pre>
 * &lt;secured-repository-template&gt;
 *  &lt;item-descriptor name="doc"&gt;
 *   &lt;descriptor-acl value="admins:read,write,create,delete;staff:read"/&gt;
 *   &lt;owner-property name="owner"/&gt;
 *   &lt;acl-property name="acl"/&gt;
 *   &lt;default-acl value="staff:read,list"/&gt;
 *   &lt;creation-base-acl value="admins:read,write,list,destroy,read_acl,write_acl,read_owner,write_owner"/&gt;
 *   &lt;creation-owner-acl-template value="$:read,write,list,destroy,read_acl"/&gt;
 *   &lt;property name="salary"&gt;&lt;property-acl value="admins:read,write"/&gt;&lt;/property&gt;
 *  &lt;/item-descriptor&gt;
 * &lt;/secured-repository-template&gt;
 * </pre>
 * The owner and ACL properties are hidden from users of the secured repository.
 */
public class GenericSecuredRepository extends GenericService implements SecuredRepository
{
  /**
   * Message keys used here and in the secured objects ("badItemDescriptor" and others) must exist
   * in this bundle, or the lookup throws at the point of use.
   */
  private static final ResourceBundle sResources = ResourceBundle.getBundle("atg.adapter.secure.Resources");

  /** The wrapped repository. */
  protected Repository mRepository;

  /** Cache of the secured items handed out. */
  protected WeakItemCache mItemCache = new WeakItemCache();

  private String mRepositoryName;
  private SecurityPolicy mSecurityPolicy;
  private UserAuthority mUserAuthority;
  private SecurityConfiguration mSecurityConfiguration;
  private XMLFile mConfigurationFile;
  /**
   * Keeps the wrapped repository's descriptor order, so getItemDescriptorNames lists them in that
   * order.
   */
  private final Map mDescriptors = new LinkedHashMap();
  private final Map mViews = new HashMap();

  //-------------------------------------
  // Properties

  /** Sets the wrapped repository. */
  public void setRepository(Repository pRepository) { mRepository = pRepository; }
  /** Returns the wrapped repository. */
  public Repository getRepository() { return mRepository; }

  public void setRepositoryName(String pName) { mRepositoryName = pName; }
  public String getRepositoryName() {
    if (mRepositoryName != null)
      return mRepositoryName;
    return (mRepository == null) ? null : mRepository.getRepositoryName();
  }

  /** Sets the security policy deciding access. */
  public void setSecurityPolicy(SecurityPolicy pPolicy) { mSecurityPolicy = pPolicy; mSecurityConfiguration = null; }
  public SecurityPolicy getSecurityPolicy() { return mSecurityPolicy; }

  /** Sets the user authority naming the personae in ACLs. */
  public void setUserAuthority(UserAuthority pAuthority) { mUserAuthority = pAuthority; mSecurityConfiguration = null; }
  public UserAuthority getUserAuthority() { return mUserAuthority; }

  /** Sets policy and authority at once. */
  public void setSecurityConfiguration(SecurityConfiguration pConfiguration) {
    // The configuration must not be null. Policy and authority are taken from it so the getters
    // agree with it.
    mSecurityConfiguration = pConfiguration;
    mSecurityPolicy = pConfiguration.getSecurityPolicy();
    mUserAuthority = pConfiguration.getUserAuthority();
  }

  /** Returns the policy and user authority of this repository. */
  public synchronized SecurityConfiguration getSecurityConfiguration() {
    // Built lazily from the current policy and authority. Either setter clears it, so the next
    // call rebuilds it with the new value.
    if (mSecurityConfiguration == null)
      mSecurityConfiguration = new SecurityConfiguration(mSecurityPolicy, mUserAuthority,
                                                         null, StandardAccessRights.MAP);
    return mSecurityConfiguration;
  }

  /** Sets the file of per item descriptor security settings. */
  public void setConfigurationFile(XMLFile pFile) { mConfigurationFile = pFile; }
  public XMLFile getConfigurationFile() { return mConfigurationFile; }

  /** Returns the number of secured items held in the item cache. */
  public int getItemCacheCount() { return mItemCache.getEntryCount(); }

  //-------------------------------------
  // Life cycle

  public void doStartService() throws ServiceException {
    // Policy and wrapped repository are required; a null user authority is allowed, and then
    // owners read as null and new objects get no owner.
    if (mRepository == null)
      throw new ServiceException("repository is not set");
    if (mSecurityPolicy == null)
      throw new ServiceException("securityPolicy is not set");
    // The whole rebuild holds the descriptor lock, so getItemDescriptor and getItemDescriptorNames
    // never see a half-filled map. Cached views are dropped too, so they are built again after a
    // restart.
    synchronized (mDescriptors) {
      mDescriptors.clear();
      mViews.clear();
      String[] names = mRepository.getItemDescriptorNames();
      try {
        // A null name array leaves the repository with no descriptors.
        for (int i = 0; names != null && i < names.length; i++)
          mDescriptors.put(names[i],
            new GenericSecuredRepositoryItemDescriptor(this, mRepository.getItemDescriptor(names[i])));
        // Read only after every descriptor exists, because the file looks descriptors up by name
        // and fails on an unknown one.
        if (mConfigurationFile != null)
          readConfiguration();
      }
      catch (ServiceException e) {
        // Configuration errors keep their own message; any other failure is wrapped with this
        // component's name.
        throw e;
      }
      catch (Exception e) {
        throw new ServiceException("cannot set up " + getAbsoluteName() + ": " + e.getMessage(), e);
      }
      // Runs after the configuration has set ACLs, owner and ACL properties and hidden properties.
      // It is outside the try, so its exceptions are not wrapped.
      for (Object d : mDescriptors.values())
        ((GenericSecuredRepositoryItemDescriptor) d).initializePropertyDescriptors();
    }
  }

  private void readConfiguration() throws Exception {
    // No validation and no external DTD loading, so a DOCTYPE line does not make the parser fetch
    // anything. A parser that lacks this feature throws, and start-up fails.
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setValidating(false);
    f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document doc;
    // The stream is closed even when parsing fails.
    try (InputStream in = mConfigurationFile.getAsStream()) {
      doc = f.newDocumentBuilder().parse(in);
    }
    // Matches item-descriptor elements at any depth, not only direct children of the root.
    NodeList descriptors = doc.getDocumentElement().getElementsByTagName("item-descriptor");
    for (int i = 0; i < descriptors.getLength(); i++) {
      Element e = (Element) descriptors.item(i);
      String name = e.getAttribute("name");
      GenericSecuredRepositoryItemDescriptor desc = (GenericSecuredRepositoryItemDescriptor) mDescriptors.get(name);
      if (desc == null)
        throw new ServiceException(MessageFormat.format(sResources.getString("badItemDescriptor"), name));
      // Only direct child elements count; text, comments and unknown tags are skipped. A repeated
      // tag is applied again in document order, so the last one wins.
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (!(n instanceof Element))
          continue;
        Element c = (Element) n;
        String tag = c.getTagName();
        // Set without an access check, because no user is involved at start-up.
        if ("descriptor-acl".equals(tag))
          desc.unsecuredSetAccessControlList(desc.parseAcl(c.getAttribute("value")));
        else if ("owner-property".equals(tag)) {
          // The property holding the owner is hidden so users cannot see or change it as an
          // ordinary property.
          desc.setOwnerPropertyName(c.getAttribute("name"));
          desc.hideProperty(c.getAttribute("name"));
        }
        else if ("acl-property".equals(tag)) {
          desc.setAclPropertyName(c.getAttribute("name"));
          desc.hideProperty(c.getAttribute("name"));
        }
        else if ("default-acl".equals(tag))
          desc.setDefaultAcl(c.getAttribute("value"));
        else if ("creation-base-acl".equals(tag))
          desc.setCreationBaseAcl(c.getAttribute("value"));
        else if ("creation-owner-acl-template".equals(tag))
          desc.setCreationOwnerAclTemplate(c.getAttribute("value"));
        else if ("property".equals(tag))
          readProperty(desc, c);
      }
    }
  }

  private void readProperty(GenericSecuredRepositoryItemDescriptor pDesc, Element pProperty) throws Exception {
    // A property named in the file must exist on the descriptor, or start-up fails.
    SecuredRepositoryPropertyDescriptor prop = pDesc.getSecuredRepositoryPropertyDescriptor(pProperty.getAttribute("name"));
    if (prop == null)
      throw new ServiceException("no property " + pProperty.getAttribute("name") + " in " + pDesc.getItemDescriptorName());
    for (Node n = pProperty.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element))
        continue;
      Element c = (Element) n;
      if ("property-acl".equals(c.getTagName()))
        prop.unsecuredSetAccessControlList(prop.parseAcl(c.getAttribute("value")));
      else if ("acl-property".equals(c.getTagName())) {
        prop.setAclPropertyName(c.getAttribute("name"));
        // Hidden on the item descriptor, because the property ACL is stored in a property of the
        // item itself.
        pDesc.hideProperty(c.getAttribute("name"));
      }
    }
  }

  //-------------------------------------
  // Access checks

  /**
   * Throws RepositorySecurityException (carrying a PermissionDeniedException) unless the current
   * user has the right on the named item descriptor.
   */
  public void checkAccess(String pDescriptorName, AccessRight pRight) throws RepositoryException {
    // Returns the secured descriptor; an unknown name is reported as an error, not as a denial.
    GenericSecuredRepositoryItemDescriptor desc = (GenericSecuredRepositoryItemDescriptor) getItemDescriptor(pDescriptorName);
    if (desc == null)
      throw new RepositoryException(MessageFormat.format(sResources.getString("badItemDescriptor"), pDescriptorName));
    try {
      desc.checkAccess(pRight);
    }
    catch (atg.security.SecurityException e) {
      throw new RepositorySecurityException(e);
    }
  }

  /**
   * Throws RepositorySecurityException unless the current user has the right on the item; an
   * item that does not exist passes.
   */
  public void checkAccess(String pId, String pDescriptorName, AccessRight pRight) throws RepositoryException {
    // Looked up in the wrapped repository; a missing item passes the check.
    RepositoryItem raw = mRepository.getItem(pId, pDescriptorName);
    if (raw == null)
      return;
    try {
      // The item is wrapped through the cache, so its ACL is read from the current instance of the
      // wrapped item.
      if (!getSecuredItem(raw).hasAccess(pRight))
        throw new RepositorySecurityException(new PermissionDeniedException(pRight.getName()));
    }
    catch (RepositorySecurityException e) {
      // The denial built just above is passed on unchanged.
      throw e;
    }
    catch (atg.security.SecurityException e) {
      throw new RepositorySecurityException(e);
    }
  }

  //-------------------------------------
  // Wrapping

  /** Returns the secured item for an item of the wrapped repository. */
  GenericSecuredRepositoryItem getSecuredItem(RepositoryItem pItem) throws RepositoryException {
    if (pItem == null)
      return null;
    // The lock ensures two threads wrapping the same item share one secured instance. A cached
    // instance is pointed at the newer wrapped item.
    synchronized (mItemCache) {
      GenericSecuredRepositoryItem item = mItemCache.getItem(pItem);
      if (item == null) {
        // A mutable secured item is made only when the wrapped item is mutable and this is the
        // mutable repository.
        item = (pItem instanceof MutableRepositoryItem && this instanceof GenericSecuredMutableRepository)
          ? new GenericSecuredMutableRepositoryItem((GenericSecuredMutableRepository) this, (MutableRepositoryItem) pItem)
          : new GenericSecuredRepositoryItem(this, pItem);
        mItemCache.putItem(item);
      }
      else
        item.updateItem(pItem);
      return item;
    }
  }

  /** Keeps only the items on which the current user has the right, secured; null if none. */
  RepositoryItem[] filterItems(RepositoryItem[] pItems, AccessRight pRight) {
    // Null in gives null out.
    if (pItems == null)
      return null;
    List list = new ArrayList(pItems.length);
    for (int i = 0; i < pItems.length; i++) {
      try {
        GenericSecuredRepositoryItem item = getSecuredItem(pItems[i]);
        // Null entries are skipped. An entry whose wrapping or check throws is logged and left
        // out, so one failure does not abort the rest.
        if (item != null && item.hasAccess(pRight))
          list.add(item);
      }
      catch (Exception e) {
        if (isLoggingError())
          logError(e);
      }
    }
    // Returns null, not an empty array, when nothing is allowed; getItem and the view rely on
    // this.
    return list.isEmpty() ? null : (RepositoryItem[]) list.toArray(new RepositoryItem[list.size()]);
  }

  /**
   * Returns a property value of a wrapped item as users of this repository see it: items of the
   * wrapped repository (alone or in lists, sets, maps and arrays) become secured items.
   */
  Object wrapValue(Object pValue, SecuredRepositoryProperty pProperty) {
    try {
      if (pValue instanceof RepositoryItem) {
        RepositoryItem item = (RepositoryItem) pValue;
        // Only items of the wrapped repository are secured; items of other repositories are
        // returned as they are.
        return (item.getRepository() == mRepository) ? getSecuredItem(item) : item;
      }
      if (pValue instanceof List) {
        // Collections come back as new ArrayList, LinkedHashSet or LinkedHashMap copies in
        // iteration order; map keys are not wrapped.
        List out = new ArrayList();
        for (Object o : (List) pValue)
          out.add(wrapValue(o, pProperty));
        return out;
      }
      if (pValue instanceof Set) {
        Set out = new LinkedHashSet();
        for (Object o : (Set) pValue)
          out.add(wrapValue(o, pProperty));
        return out;
      }
      if (pValue instanceof Map) {
        Map out = new LinkedHashMap();
        for (Object o : ((Map) pValue).entrySet())
          out.put(((Map.Entry) o).getKey(), wrapValue(((Map.Entry) o).getValue(), pProperty));
        return out;
      }
      if (pValue instanceof RepositoryItem[]) {
        RepositoryItem[] in = (RepositoryItem[]) pValue;
        RepositoryItem[] out = new RepositoryItem[in.length];
        for (int i = 0; i < in.length; i++)
          out[i] = (RepositoryItem) wrapValue(in[i], pProperty);
        return out;
      }
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
      return null;
    }
    return pValue;
  }

  /** Turns secured items (alone or in collections and arrays) back into wrapped items. */
  Object unwrapValue(Object pValue) {
    // The reverse of wrapValue, with the same copying rules; map keys are left as they are.
    if (pValue instanceof GenericSecuredRepositoryItem)
      return ((GenericSecuredRepositoryItem) pValue).getOriginalRepositoryItem();
    if (pValue instanceof List) {
      List out = new ArrayList();
      for (Object o : (List) pValue)
        out.add(unwrapValue(o));
      return out;
    }
    if (pValue instanceof Set) {
      Set out = new LinkedHashSet();
      for (Object o : (Set) pValue)
        out.add(unwrapValue(o));
      return out;
    }
    if (pValue instanceof Map) {
      Map out = new LinkedHashMap();
      for (Object o : ((Map) pValue).entrySet())
        out.put(((Map.Entry) o).getKey(), unwrapValue(((Map.Entry) o).getValue()));
      return out;
    }
    if (pValue instanceof RepositoryItem[]) {
      RepositoryItem[] in = (RepositoryItem[]) pValue;
      RepositoryItem[] out = new RepositoryItem[in.length];
      for (int i = 0; i < in.length; i++)
        out[i] = (RepositoryItem) unwrapValue(in[i]);
      return out;
    }
    return pValue;
  }

  //-------------------------------------
  // Repository

  public RepositoryItem getItem(String pId) throws RepositoryException {
    return getItem(pId, getDefaultViewName());
  }

  /**
   * Returns the secured item, after checking read on its item descriptor; an item the user may
   * not list is returned as null.
   */
  public RepositoryItem getItem(String pId, String pDescriptorName) throws RepositoryException {
    // Read on the item type is checked first and throws. An item the user may not list, like a
    // missing one, comes back as null.
    checkAccess(pDescriptorName, StandardAccessRights.READ);
    RepositoryItem[] items = filterItems(new RepositoryItem[] { mRepository.getItem(pId, pDescriptorName) },
                                         StandardAccessRights.LIST);
    return (items == null) ? null : items[0];
  }

  public RepositoryItem[] getItems(String[] pIds) throws RepositoryException {
    return getItems(pIds, getDefaultViewName());
  }

  public RepositoryItem[] getItems(String[] pIds, String pDescriptorName) throws RepositoryException {
    // Ids with no item are dropped, so result positions do not match pIds. Returns null when no
    // item is left or allowed.
    checkAccess(pDescriptorName, StandardAccessRights.READ);
    RepositoryItem[] raw = mRepository.getItems(pIds, pDescriptorName);
    if (raw == null)
      return null;
    List present = new ArrayList();
    for (RepositoryItem r : raw)
      if (r != null)
        present.add(r);
    return filterItems((RepositoryItem[]) present.toArray(new RepositoryItem[present.size()]), StandardAccessRights.LIST);
  }

  public String getDefaultViewName() {
    return mRepository.getDefaultViewName();
  }

  public String[] getViewNames() {
    return mRepository.getViewNames();
  }

  public RepositoryView getView(String pViewName) throws RepositoryException {
    // One secured view per name, kept until the next start. A name the wrapped repository doesn't
    // know returns null and is not cached.
    synchronized (mViews) {
      RepositoryView view = (RepositoryView) mViews.get(pViewName);
      if (view == null) {
        RepositoryView raw = mRepository.getView(pViewName);
        if (raw == null)
          return null;
        view = new GenericSecuredRepositoryView(this, raw);
        mViews.put(pViewName, view);
      }
      return view;
    }
  }

  public RepositoryView getView(RepositoryItemDescriptor pItemDescriptor) throws RepositoryException {
    // Goes by view name, so the same cached secured view is returned.
    return getView(pItemDescriptor.getRepositoryView().getViewName());
  }

  public String[] getItemDescriptorNames() {
    synchronized (mDescriptors) {
      // Returns a copy, so later restarts don't change an array already handed out.
      return (String[]) mDescriptors.keySet().toArray(new String[mDescriptors.size()]);
    }
  }

  public RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    synchronized (mDescriptors) {
      return (RepositoryItemDescriptor) mDescriptors.get(pName);
    }
  }

  /** Returns the secured descriptor standing for a descriptor of the wrapped repository. */
  public RepositoryItemDescriptor getItemDescriptor(RepositoryItemDescriptor pRawDescriptor) throws RepositoryException {
    // Secured descriptors are returned as they are; others are matched by name.
    if (pRawDescriptor instanceof GenericSecuredRepositoryItemDescriptor)
      return pRawDescriptor;
    return getItemDescriptor(pRawDescriptor.getItemDescriptorName());
  }

  public String toString() {
    return getClass().getName() + "(" + getRepositoryName() + ")";
  }
}
