/*
 * Presents the items of one repository item descriptor as a java.util.Collection backed by live
 * queries, so nothing is cached and each call goes to the repository. The constructors resolve the
 * item descriptor once. size, isEmpty, iterator and toArray each build the same query: either
 * unconstrained, or a comparison of the key property against the filter using the chosen operator.
 * contains matches by repository id plus that comparison, while add and remove write straight to
 * the repository. Repository errors are logged through the repository when it is a GenericService
 * with error logging on, and printed as a stack trace otherwise.
 */
package atg.versionmanager.util;

import atg.adapter.util.RepositoryUtils;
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

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
  Not implemented: clear, addAll, removeAll, retainAll
 */
public class RepositoryItemCollection implements Collection {
  
  /** Version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/util/RepositoryItemCollection.java#2 $$Change: 878943 $";

  /**
   * Name of the item descriptor, used for the descriptor lookup and again as the item type passed
   * to removeItem.
   */
  private String m_repositoryItemType;
  private MutableRepository m_repository;
  /**
   * Every query method takes its RepositoryView from this descriptor rather than from the
   * repository directly.
   */
  private RepositoryItemDescriptor m_itemDescriptor;
  private int m_batchSize = 200;

  /**
   * Every constructor overwrites this default; the two-argument constructor passes "id"
   * explicitly.
   */
  private String m_propertyName = "id";
  /**
   * When null, queries are unconstrained and mComparisonOperaor is not consulted; otherwise the
   * filter becomes the constant compared against m_propertyName.
   */
  private Object m_filter;
  
  /**
   *  last exception
   */
  private Throwable m_lastError;

  
  /**
   * Maps each comparison to the int passed as the operator argument of
   * QueryBuilder.createComparisonQuery; getIndicator gives the constant's name as spelled in the
   * source, and toString gives a spaced display label.
   */
  public static enum ComparisonOperator {
      EQUALS {
         @Override
        String getIndicator() {
            return "EQUALS";
        }
          
          @Override
          public String toString() {
              return "Equals";
          }
          
          @Override
          int toQueryBuilderConstant() {
              return 4;
          }
      },
      NOT_EQUALS
      {
          @Override
          String getIndicator() 
          {
              return "NOT_EQUALS";
          }
          
          @Override
          public  String toString() 
          {
              return "Not Equals";
          }
          
          @Override
          int toQueryBuilderConstant() 
          {
              return 5;
          }          
      },
      LESS_THAN
      {
          @Override
          String getIndicator()
          {
              return "LESS_THAN";
          }
          
          @Override
          public  String toString() {
              return "Less Than";
          }
          
          @Override
          int toQueryBuilderConstant() {
              return 6;
          }
      },
      GREATER_THAN
      {  
          @Override 
          String getIndicator() 
          {
              return "GREATER_THAN";
          }
          
          @Override
          public  String toString() 
          {
              return "Greater Than";
          }
          
          @Override
          int toQueryBuilderConstant() {
              return 7;
          }          
      },LESS_THAN_OR_EQUALS
      {   
          @Override
          String getIndicator() {
              return "LESS_THAN_OR_EQUALS";
          }

          @Override
          public  String toString() {
              return "Less Than Or Equals";
          }

          @Override
          int toQueryBuilderConstant() {
              return 8;
          }
      },
      GREATER_THAN_OR_EQUALS {

          @Override
          String getIndicator() {
              return "GREATER_THAN_OR_EQUALS";
          }

          @Override
          public  String toString() {
              return "Greater Than Or Equals";
          }

          @Override
          int toQueryBuilderConstant() {
              return 9;
          }

      };

      /**
       * Each constant overrides both methods, so a new constant must supply its own operator int
       * for createComparisonQuery.
       */
      abstract String getIndicator();
      abstract int toQueryBuilderConstant();
  }
  
  /**
   * Applied only when a filter is set.
   */
  private ComparisonOperator mComparisonOperaor;

  /**
   * Stores the settings and resolves the item descriptor by name; a RepositoryException here is
   * logged and not rethrown, so construction completes without a descriptor.
   */
  public RepositoryItemCollection(MutableRepository repository, 
                                  String itemDescriptor,
                                  String keyProperty,
                                  Object filter,
                                  ComparisonOperator pComparisonOperaor)
  {
    m_repository = repository;
    m_repositoryItemType = itemDescriptor;
    m_propertyName = keyProperty;
    m_filter = filter;
    mComparisonOperaor=pComparisonOperaor;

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

  public RepositoryItemCollection(MutableRepository repository, 
                                  String itemDescriptor,
                                  String keyProperty)
  {
    // With no filter the EQUALS operator passed here is never applied.
    this(repository, itemDescriptor, keyProperty, null, ComparisonOperator.EQUALS);
  }

  public RepositoryItemCollection(MutableRepository repository, 
                                  String itemDescriptor,
                                  String keyProperty,
                                  Object filter)
  {
    // The filter is compared with EQUALS; for example, keyProperty "status" and filter 2 select
    // only items whose status equals 2.
    this(repository, itemDescriptor, keyProperty, filter, ComparisonOperator.EQUALS);
  }

    public RepositoryItemCollection(MutableRepository repository, 
                                  String itemDescriptor)
  {
    // Keys on "id" with no filter, so the collection spans every item of the descriptor.
    this(repository, itemDescriptor, "id");
  }

  public int getBatchSize() {
    return m_batchSize;
  }

  public void setBatchSize(int batchSize) {
    m_batchSize = batchSize;
  }

  // Below are the Collection interface methods

  public int size()
  {
    int itemCount = 0;

    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
  
    try {
      Query queryAll = null;      
      // The same query shape is built in isEmpty, iterator and toArray, so a change to the filter
      // logic must be repeated in all four.
      if (m_filter == null) {
        queryAll = qb.createUnconstrainedQuery();
      } else {
        QueryExpression propex = qb.createPropertyQueryExpression(m_propertyName);
        QueryExpression valueex = qb.createConstantQueryExpression(m_filter);
        queryAll = qb.createComparisonQuery(propex, valueex,
                                            mComparisonOperaor.toQueryBuilderConstant());
      }      
      // The matching items are counted by the repository rather than fetched.
      itemCount = userView.executeCountQuery(queryAll);
      return itemCount;
    } catch (RepositoryException re) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(re);
      else
        re.printStackTrace();
      // A failed count reads as 0, so callers cannot tell an error from an empty collection.
      return 0;
    }
  }

  public boolean isEmpty()
  {
    int itemCount = 0;

    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
  
    try {
      Query queryAll = null;      
      if (m_filter == null) {
        queryAll = qb.createUnconstrainedQuery();
      } else {
        QueryExpression propex = qb.createPropertyQueryExpression(m_propertyName);
        QueryExpression valueex = qb.createConstantQueryExpression(m_filter);
        queryAll = qb.createComparisonQuery(propex, valueex,
                                            mComparisonOperaor.toQueryBuilderConstant());
      }      
      itemCount = userView.executeCountQuery(queryAll);
      // Any nonzero count means not empty; a count of 0 falls through to return true.
      if (itemCount != 0)
        return false;
       
    } catch (RepositoryException re) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(re);
      else
        re.printStackTrace();
      // On a repository error this reports the collection as not empty, while size reports 0 for
      // the same error.
      return false;
    }   
    return true; 
  }

  /**
   * Will only work for RepositoryItems that are currently in the Repository.
   * Will not work for those that are "unsaved".
   */
  public boolean contains(Object o)
  {
    // Non-items, including null, are reported as not contained without running a query.
    if (! (o instanceof RepositoryItem))
      return false;
    
    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
    RepositoryItem[] items;
    try {
      // The item is matched by its repository id and, when a filter is set, must also satisfy
      // the filter.
      Query queryAll = qb.createIdMatchingQuery(
          new String[] { ((RepositoryItem)o).getRepositoryId() });
      if (m_filter != null) {
        QueryExpression keyProperty = 
            qb.createPropertyQueryExpression(m_propertyName);
        QueryExpression findKey = 
            qb.createConstantQueryExpression(m_filter);
        queryAll = qb.createAndQuery(new Query[] { queryAll,
            qb.createComparisonQuery(keyProperty, findKey,  
                                     mComparisonOperaor.toQueryBuilderConstant()) });
      }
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
      
  /**
   * Returns null if the query fails.
   */
  public Iterator iterator()
  {
    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
  
    try {
      Query queryAll = null;      
      if (m_filter == null) {
        queryAll = qb.createUnconstrainedQuery();
      } else {
        QueryExpression propex = qb.createPropertyQueryExpression(m_propertyName);
        QueryExpression valueex = qb.createConstantQueryExpression(m_filter);
        queryAll = qb.createComparisonQuery(propex, valueex, 
                                            mComparisonOperaor.toQueryBuilderConstant());
      }      
      RepositoryItem[] items = userView.executeQuery(queryAll);
      // A null result becomes an empty iterator; only a RepositoryException leads to the null
      // return below.
      if (items == null)
        items = new RepositoryItem[0];
      // The iterator walks a fixed-size list view of the array, so its remove throws
      // UnsupportedOperationException and never touches the repository.
      return java.util.Arrays.asList(items).iterator();
    } catch (RepositoryException re) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(re);
      else
        re.printStackTrace();
    }    
    return null;
  }

  public Object[] toArray()
  {
    RepositoryView userView = m_itemDescriptor.getRepositoryView();
    QueryBuilder qb = userView.getQueryBuilder();
    try {
      Query queryAll = null;
      if (m_filter == null) {
        queryAll = qb.createUnconstrainedQuery();
      } else {
        QueryExpression propex = qb.createPropertyQueryExpression(m_propertyName);
        QueryExpression valueex = qb.createConstantQueryExpression(m_filter);
        queryAll = qb.createComparisonQuery(propex, valueex, 
                                            mComparisonOperaor.toQueryBuilderConstant());
      }
      RepositoryItem[] items = userView.executeQuery(queryAll);
      // Like iterator, an empty array is substituted when the query finds nothing.
      if (items == null)
        items = new RepositoryItem[0];
      // The array returned is typed RepositoryItem[] even though the declared type is Object[].
      return items;       
    } catch (RepositoryException re) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(re);
      else
        re.printStackTrace();
    }   
    return null; 
  }

  /**
   * The argument array is not used; the result is whatever toArray() returns, including null on a
   * repository error.
   */
  public Object[] toArray(Object[] a)
  {
    return toArray();
  }

  /**
   * Adds the item to the repository; the item must be a MutableRepositoryItem.
   */
  public boolean add(Object o)
  {    
    // Any RepositoryItem is cast to MutableRepositoryItem, so an item that is not mutable raises
    // ClassCastException, while a non-item raises UnsupportedOperationException.
    if (o instanceof RepositoryItem) {
      MutableRepository mutableRepository = m_repository;
      try {
        RepositoryItem addedItem = mutableRepository.addItem((MutableRepositoryItem)o);
        // Success means addItem handed back a non-null item.
        return (addedItem != null);
      } catch (RepositoryException e) {
        if ((m_repository instanceof GenericService) &&
            ((GenericService)m_repository).isLoggingError())
          ((GenericService)m_repository).logError(e);
        else
          e.printStackTrace();
        return false;            
      }
    } else  
       throw new UnsupportedOperationException();
  }
  

  public boolean remove(Object o)
  {  
    if (o instanceof RepositoryItem) {
          
    try {
      // If removing references throws, removeItem is not attempted and the error path below runs.
      RepositoryUtils.removeReferencesToItem((RepositoryItem)o);
      m_repository.removeItem(
          ((RepositoryItem)o).getRepositoryId(), m_repositoryItemType);
      // The filter is not checked here, so an item outside the filtered view can still be removed
      // by id and item type.
      return true;
    } catch (RepositoryException e) {
      if ((m_repository instanceof GenericService) &&
          ((GenericService)m_repository).isLoggingError())
        ((GenericService)m_repository).logError(e);
      else
        e.printStackTrace();
      // Only this path records a last error; the other catch blocks just log.
      setLastError(e);
      return false;
    }  
    }
    
    // Non-items are ignored and reported as not removed, whereas add rejects them with an
    // exception.
    return false;
  }
    

  public boolean containsAll(Collection c)
  {
    // The loop stops at the first element that contains rejects, so an empty argument yields true,
    // and each element checked costs one query.
    boolean foundMissingItem = false;
    Iterator iter = c.iterator();
    while (iter.hasNext()) {
      if (! contains(iter.next())) {
        foundMissingItem = true;
        break;
      }
    }
    return ! foundMissingItem;
  }

  /**
   * The bulk mutators addAll, removeAll, retainAll and clear all refuse with
   * UnsupportedOperationException.
   */
  public boolean addAll(Collection c)
  {
    throw new UnsupportedOperationException();
  }

  public boolean removeAll(Collection c)
  {
    throw new UnsupportedOperationException();
  }

  public boolean retainAll(Collection c)
  {
    throw new UnsupportedOperationException();
  }

  public void clear()
  {
    throw new UnsupportedOperationException();
  }

  /** 
   *  Records the last error 
   */
  private void setLastError(Throwable e){
      // Overwritten on each failed remove and never reset, so a later successful remove leaves the
      // earlier error in place.
      m_lastError = e;
  }
  public Throwable getLastError(){
      return m_lastError;
  }
}
