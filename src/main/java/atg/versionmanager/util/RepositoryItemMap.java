/*
 * Exposes one item descriptor as a java.util.Map whose keys are values of a chosen key property,
 * answering every call with a fresh repository query. containsKey, get and remove compare the key
 * property for equality with the given key; size and keySet cover all items with no filter. values
 * returns an unfiltered RepositoryItemCollection over the same descriptor, and entrySet is built
 * by iterating it. put ignores its key and adds the value item to the repository. Errors are
 * logged the same way as in RepositoryItemCollection.
 */
package atg.versionmanager.util;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RepositoryItemMap implements Map {
  
  /** Version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/util/RepositoryItemMap.java#2 $$Change: 878943 $";

  /**
   * Descriptor name, reused as the item type in removeItem and passed on to
   * RepositoryItemCollection by values.
   */
  private String m_repositoryItemType;
  private MutableRepository m_repository;
  private RepositoryItemDescriptor m_itemDescriptor;
  /**
   * Stays "id" when the two-argument constructor is used; the three-argument one sets it after the
   * descriptor lookup.
   */
  private String m_keyProperty = "id";

  public RepositoryItemMap(MutableRepository repository, 
                           String itemDescriptor)
  {
    m_repositoryItemType = itemDescriptor;
    m_repository = repository;
    try {
      m_itemDescriptor = m_repository.getItemDescriptor(m_repositoryItemType);
    } catch (RepositoryException e) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(e);
      else
        e.printStackTrace();
    }
  }

  public RepositoryItemMap(MutableRepository repository, 
                           String itemDescriptor, 
                           String keyProperty)
  {
    this(repository, itemDescriptor);
    m_keyProperty = keyProperty;
  }

  // Below are the Map interface methods

  public int size()
  {
    int itemCount = 0;

    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
  
    try {
      Query queryAll = qb.createUnconstrainedQuery();
      itemCount = userView.executeCountQuery(queryAll);
      return itemCount;
    } catch (RepositoryException re) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(re);
      else
        re.printStackTrace();
      return 0;
    }    
  }

  public boolean isEmpty()
  {
    // size returns 0 on a repository error, so an error also reads as empty here.
    return (size() <= 0);
  }

  public boolean containsKey(Object key)
  {
    // Only String keys and RepositoryItems are accepted; anything else, null included, throws
    // UnsupportedOperationException.
    if (! ((key instanceof String) || 
          (key instanceof RepositoryItem)))
      throw new UnsupportedOperationException();

    // An item key is reduced to its repository id, which is then compared against m_keyProperty;
    // the two coincide only when the key property is "id".
    String keyAsString;
    if (key instanceof RepositoryItem)
      keyAsString = ((RepositoryItem)key).getRepositoryId();
    else
      keyAsString = (String)key;

    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
    RepositoryItem[] items;
    try {
      QueryExpression keyProperty = 
          qb.createPropertyQueryExpression(m_keyProperty);
      QueryExpression findKey = 
          qb.createConstantQueryExpression(keyAsString);
      
      Query queryAll = qb.createComparisonQuery(keyProperty, findKey,  
                                                QueryBuilder.EQUALS);
      items = userView.executeQuery(queryAll);
      if ((items != null) && (items.length > 0)) 
        return true;
       
    } catch (RepositoryException re) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(re);
      else
        re.printStackTrace();
      return false;
    }    
    return false;
  }

  public boolean containsValue(Object value)
  {
    if (! (value instanceof RepositoryItem))
      throw new UnsupportedOperationException();
    // The value is looked up by its repository id used as a key, so it is that id that gets
    // compared with m_keyProperty.
    return containsKey(((RepositoryItem)value).getRepositoryId());
  }

  public Object get(Object key)
  {
    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
    RepositoryItem[] items;
    try {
      QueryExpression keyProperty = 
          qb.createPropertyQueryExpression(m_keyProperty);
      QueryExpression findKey = 
          qb.createConstantQueryExpression(key);
      
      Query queryAll = qb.createComparisonQuery(keyProperty, findKey,
                                                QueryBuilder.EQUALS);
      items = userView.executeQuery(queryAll);
      // Exactly one match is required; zero matches or several matches both give null.
      if ((items != null) && (items.length == 1)) 
        return items[0];
       
    } catch (RepositoryException re) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(re);
      else
        re.printStackTrace();
      return null;
    }    
    return null;
  }

  public Object put(Object key, Object value)
  {    
    if (value instanceof RepositoryItem) {
      MutableRepository mutableRepository = m_repository;
      try {
        // The key argument is ignored, and the returned value is whatever addItem gives back
        // rather than any previous mapping.
        return mutableRepository.addItem((MutableRepositoryItem)value);
      } catch (RepositoryException e) {
        if ((m_repository instanceof GenericService) &&
            ((GenericService)m_repository).isLoggingError())
          ((GenericService)m_repository).logError(e);
        else
          e.printStackTrace();
        return null;            
      }
    } else
       throw new UnsupportedOperationException();
  }

  public Object remove(Object key)
  {
    // The lookup goes through get, so a key matching zero or several items removes nothing and
    // returns null.
    RepositoryItem item = (RepositoryItem)get(key);
    if (item == null)
      return null;
    MutableRepository mutableRepository = m_repository;
    try {
      mutableRepository.removeItem(item.getRepositoryId(), m_repositoryItemType);
    } catch (RepositoryException e) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(e);
      else
        e.printStackTrace();
    }
    return item;
  }

  public void putAll(Map map)
  {
    throw new UnsupportedOperationException();
  }

  public void clear()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Builds the set of key property values of all items.
   */
  public Set keySet()
  {
    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
    try {
      Query queryAll = qb.createUnconstrainedQuery();
      RepositoryItem[] items = userView.executeQuery(queryAll);
      Set theSet = new HashSet();
      // A null result from executeQuery leaves the set empty.
      for (int i=0;items != null && i<items.length;i++) {
        // Stores key property values, not repository ids, so items that share a key value collapse
        // into one set entry.
        theSet.add(items[i].getPropertyValue(m_keyProperty));
      }
      return theSet;
    } catch (RepositoryException re) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(re);
      else
        re.printStackTrace();
    }

    return null;
  }

  public Collection values()
  {
    // The collection is unfiltered and keyed on "id", independent of m_keyProperty.
    return new RepositoryItemCollection(
        m_repository, m_repositoryItemType);
  }

  public Set entrySet()
  {
    Collection values = values();
    Set entrySet = new HashSet();
    Iterator iter = values.iterator();
    while (iter.hasNext())
      entrySet.add(new RepositoryItemEntry((RepositoryItem)iter.next()));
    return entrySet;
  }

  /**
   * Entries keep Object's equals and hashCode, so the HashSet in entrySet holds one entry per
   * wrapper, and setValue always throws UnsupportedOperationException.
   */
  class RepositoryItemEntry implements Entry {
    RepositoryItem m_item;
    RepositoryItemEntry(RepositoryItem item) {
      m_item = item;
    }
    public Object getKey() {
      return m_item.getRepositoryId();
    }
    public Object getValue() {
      return m_item;
    }

    public Object setValue(Object value) {
      throw new UnsupportedOperationException();
    }
  }
}
