package atg.service.filter.bean;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.core.util.Interval;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.service.actor.Model;
import atg.service.actor.ModelBean;
import atg.service.cache.AbstractCache;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.service.profiler.ProfilingService;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;

/**
 * Implementation of a registry for bean filters.
 */
public class BeanFilterRegistryImpl
  extends GenericService
  implements BeanFilterRegistry
{
  /**
   * Version marker string; the serialVersionUID below is derived from its hash, so editing this
   * text changes the serialized form identity.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/filter/bean/BeanFilterRegistryImpl.java#2 $$Change: 878943 $";
  public static final long serialVersionUID = CLASS_VERSION.hashCode();

  public static final String DEFAULT = "default";
  public static final String SEMICOLON = ":";
  public static final String UNDERSCORE = "_";
  
  private static final String ERROR_UNRECOGNIZED_OBJECT_TYPE =
    "atg.service.filter.bean.BeanFilterRegistryImpl.errorUnrecognizedObjectType";
  private static final String ERROR_EXPECTED_WRAPPER =
    "atg.service.filter.bean.BeanFilterRegistryImpl.errorExpectedWrapper";
  private static final String ERROR_UNABLE_TO_BUILD_CLASS_HIERARCHY = "atg.service.filter.bean.BeanFilterRegistryImpl.errorUnableBuildClassHierarchy";
  private static final String ERROR_UNFILTERED_CLASS_NOT_FOUND = "atg.service.filter.bean.BeanFilterRegistryImpl.errorUnfilteredClassNotFound";
  
  //-----------------------------------
  // property: ClassHierarchyCache
  private AbstractCache mClassHierarchyCache;

  /**
   * @return The cache to use for determining the class hierarchy for a specific class.
   */
  public AbstractCache getClassHierarchyCache() {
    return mClassHierarchyCache;
  }

  /**
   * @param pClassHierarchyCache The cache to use for determining the class hierarchy for a specific class.
   */
  public void setClassHierarchyCache( AbstractCache pClassHierarchyCache ) {
    mClassHierarchyCache = pClassHierarchyCache;
  }


  //-----------------------------------
  // property: UnfilteredClassNames
  private String[] mUnfilteredClassNames;

  /**
   * @return The class names of unfiltered classes.
   */
  public String[] getUnfilteredClassNames() {
    return mUnfilteredClassNames;
  }

  /**
   * @param pUnfilteredClassNames The class names of unfiltered classes.
   */
  public void setUnfilteredClassNames(String[] pUnfilteredClassNames) {
    mUnfilteredClassNames = pUnfilteredClassNames;
  }

  protected Set< Class > mUnfilteredClasses = new HashSet< Class >( 100 );

  //-----------------------------------
  // property: DefaultMaxNestingDepth
  public int getDefaultMaxNestingDepth() {
    return mDefaultMaxNestingDepth;
  }

  public void setDefaultMaxNestingDepth( int pDefaultMaxNestingDepth ) {
    mDefaultMaxNestingDepth = pDefaultMaxNestingDepth;
  }

  private int mDefaultMaxNestingDepth = -1;

  //-----------------------------------
  /**
   * Return the maximum nesting depth from the provided options, if specified.
   * Otherwise, return the default max nesting depth.
   * @param pOptions the options for the current apply filter call.
   * @return the max nesting depth for the current apply filter call.
   */
  public int getMaxNestingDepth( Map< FilterOptionKey, ? > pOptions ) {
    // A missing option or a value of any type other than Integer falls back to the configured
    // default rather than failing.
    Object value = pOptions.get( StandardFilterOptionKey.MaxNestingDepth );
    if ( ( value == null ) || !( value instanceof Integer ) ) {
      return getDefaultMaxNestingDepth();
    }

    return (Integer)value;
  }
  
  
  /**
   * Rebuild the unfiltered classes set.
   * @throws BeanFilterException if an error occurs.
   */
  public void reinitialize() throws BeanFilterException {
    // Rebuilding clears the current set first, so a name removed from unfilteredClassNames stops
    // being treated as unfiltered after this call.
    buildUnfilteredClasses();
  }
  
  //-----------------------------------
  /**
   * @throws ServiceException if an error occurs.
   * {@inheritDoc }
   */
  @Override
  public void doStartService()
    throws ServiceException
  {
    // The unfiltered class set must exist before any filtering request, so it is built during
    // startup; a failure here stops the service from starting.
    super.doStartService();
    try {
      buildUnfilteredClasses();
    }
    catch( BeanFilterException e ) {
      throw new ServiceException(e);
    }
    
  }

  /**
   * Build the unfiltered classes set from the class name strings.
   */
  protected void buildUnfilteredClasses()
    throws BeanFilterException
  {
    // Clearing first makes repeated calls idempotent and lets reinitialize drop classes that are
    // no longer configured.
    mUnfilteredClasses.clear();
    if( getUnfilteredClassNames() == null ) {
      return;
    }
    
    // Duplicate names collapse into one entry because the target is a Set.
    for( String className : getUnfilteredClassNames() ) {
      try {
        Class c = Class.forName( className );
        mUnfilteredClasses.add( c );
      }
      catch( ClassNotFoundException e ) {
        String msg = Messages.getString( ERROR_UNFILTERED_CLASS_NOT_FOUND, 
          new Object[] { className } );
          if( isLoggingError() ) {          
            logError( msg );
          }
      }
    }
  }
  
  //-----------------------------------
  // property: RegisteredBeanFilters
  Map<String, BeanFilter> getRegisteredBeanFilters() {
      return mRegisteredBeanFilters;
  }

  protected Map< String, BeanFilter > mRegisteredBeanFilters = new HashMap< String, BeanFilter >( 200 );


  //-----------------------------------
  /**
   * {@inheritDoc }
   */
  @Override
  public void registerFilter( Class pTargetClass, BeanFilter pFilter )
    throws BeanFilterException
  {
    // A registration replaces any filter already stored under the same key, since the map holds
    // one filter per key.
    mRegisteredBeanFilters.put( getKey( pTargetClass, null ), pFilter );
  }


  //-----------------------------------
  /**
   * {@inheritDoc }
   */
  @Override
  public void registerFilter( Class pTargetClass, String pFilterId, BeanFilter pFilter )
    throws BeanFilterException
  {
    mRegisteredBeanFilters.put( getKey( pTargetClass, pFilterId ), pFilter );
  }

  //-----------------------------------
  /**
   * {@inheritDoc }
   */
  @Override
  public boolean unregisterFilter( Class pFilterClass )
    throws BeanFilterException
  {
    boolean unregistered = false;
    // Removes every registration whose filter is an instance of the given class, including
    // subclasses, across all target classes and filter ids.
    Iterator< Map.Entry< String, BeanFilter > > iter = mRegisteredBeanFilters.entrySet().iterator();
    while( iter.hasNext() ) {
      Map.Entry< String, BeanFilter > entry = iter.next();
      BeanFilter filter = entry.getValue();
      if( pFilterClass.isInstance( filter ) ) {
        iter.remove();
        unregistered = true;
      }
    }
    
    return unregistered;
  }

  //-----------------------------------
  /**
   * {@inheritDoc }
   */
  @Override
  public boolean unregisterFilter( Class pTargetClass, Class pFilterClass )
    throws BeanFilterException
  {
    return unregisterFilter( pTargetClass, null, pFilterClass );
  }
    
  //-----------------------------------
  /**
   * {@inheritDoc }
   */
  @Override
  public boolean unregisterFilter( Class pTargetClass, String pFilterId, Class pFilterClass )
    throws BeanFilterException
  {
    boolean unregistered = false;
    String key = getKey( pTargetClass, pFilterId );
    BeanFilter oldValue = mRegisteredBeanFilters.get( key );
    // Unlike the single-argument form, this requires the exact filter class; a subclass instance
    // is left registered.
    if( ( oldValue != null ) && ( oldValue.getClass().equals( pFilterClass ) ) ) {
      mRegisteredBeanFilters.remove( key );
      unregistered = true;
    }
    
    return unregistered;
  }

  //-----------------------------------
  protected String getKey( Class pTargetClass, String pFilterId ) {
    // The key is the class name plus a colon, plus the filter id when it is not blank. For example
    // java.lang.String with id "summary" gives "java.lang.String:summary", while a null or blank
    // id gives "java.lang.String:", so blank ids share the default slot.
    String key = pTargetClass.getName() + ":";
    if(! StringUtils.isBlank( pFilterId ) ) {
        key += pFilterId;
    }

    return key;
  }

  //-----------------------------------
  protected String getKey( RepositoryItemDescriptor pTargetItemDesc, String pFilterId ) {
    // Same layout as the class key, but prefixed by repository name and item descriptor name
    // joined with an underscore, so item types from different repositories do not collide.
    String key = pTargetItemDesc.getRepository().getRepositoryName() + "_" + pTargetItemDesc.getItemDescriptorName() + ":";
    if(! StringUtils.isBlank( pFilterId ) ) {
        key += pFilterId;
    }

    return key;
  }

  //-----------------------------------
  /**
   * @param pTargetObject the object to use to find the bean filter.
   * @return the bean filter for the target object, or null if the bean filter could not be found.
   * @throws BeanFilterException if an error occurs.
   */
  @Override
  public BeanFilter findBeanFilter( Object pTargetObject )
    throws BeanFilterException
  {
    return findBeanFilter( pTargetObject, null );
  }

  /**
   * 
   * @param pTargetObject the object to use to find the bean filter.
   * @param pFilterId the optional filter id to use.
   * @return the bean filter for the target object, or null if the bean filter could not be found.
   * @throws BeanFilterException if an error occurs.
   */
  @Override
  public BeanFilter findBeanFilter( Object pTargetObject, String pFilterId )
    throws BeanFilterException
  {
    BeanFilter filter = null;
    
    // The cached hierarchy list defines lookup order; the first class in that list with a
    // registered filter wins.
    List< Class > classes = getClassHierarchy( pTargetObject.getClass() );
    if( classes == null ) {
        String msg = Messages.getString( ERROR_UNABLE_TO_BUILD_CLASS_HIERARCHY, new Object[] { pTargetObject.getClass() } );
        throw new BeanFilterException( msg );
    }
    
    for( Class c : classes ) {
      filter = mRegisteredBeanFilters.get( getKey( c, pFilterId ) );
      if( filter != null ) {
        break;
      }
    }

    // When a specific id finds nothing anywhere in the hierarchy, the search is repeated with the
    // default key. A default filter on a superclass is therefore only used after every class has
    // been checked for the specific id.
    if( ( filter == null ) && ( pFilterId != null ) ) {
        // Check for filter id of default
        for( Class c : classes ) {
              filter = mRegisteredBeanFilters.get( getKey( c, null ) );
              if( filter != null ) {
                  break;
              }
        }
    }
    
    return filter;
  }

  //-----------------------------------
  /**
   * Get a class hierarchy list for the provided object class.
   * @param pTargetClass the class to retrieve the class hierarchy for.
   * @return the class hierarchy list for the provided object class, or null if it could not be retrieved.
   */
  List< Class > getClassHierarchy( Class pTargetClass ) {
    try {
        // A failure to compute or fetch the hierarchy is logged and reported as null, which
        // findBeanFilter turns into a BeanFilterException.
        return (List<Class>)mClassHierarchyCache.get( pTargetClass );
    }
    catch( Exception e ) {
        if( isLoggingError() ) {
            logError( e );
        }
    }
    
    return null;
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public Object applyFilter( Object pTargetObject, Map< FilterOptionKey, ? > pOptions )
    throws BeanFilterException
  {
    return applyFilter( pTargetObject, null, pOptions );
  }
  
  /**
   * {@inheritDoc }
   */
  @Override
  public Object applyFilter( Object pTargetObject, String pFilterId, Map< FilterOptionKey, ? > pOptions )
    throws BeanFilterException
  {
    String PERF_PARAM = "applyFilter";
    Interval interval = Interval.start();
    try {
      PerformanceMonitor.startOperation( "actor", PERF_PARAM );
      // A fresh parent stack per top-level call keeps cycle detection scoped to one filtering
      // request.
      Stack< Object > parents = new Stack< Object >();
      Object filtered = doApplyFilter( pTargetObject, pFilterId, parents, 0, pOptions );
      if( filtered == null ) {
        return null;
      }

      // Results come back from doApplyFilter as wrapper trees or as collections of wrappers; each
      // form is unwrapped so callers receive plain objects.
      if( filtered instanceof Wrapper ) {
        // Unwrap for return the filtered object.
        Wrapper w = (Wrapper)filtered;
        return w.unwrap();
      } else if( filtered instanceof Wrapper[] ) {
        // Unwrap for return the filtered array.
        Wrapper[] wrappers = (Wrapper[])filtered;
        List< Object > rtnList = new ArrayList< Object >( wrappers.length );
        for( Wrapper w : wrappers ) {
          rtnList.add( w.unwrap() );
        }
        return rtnList;
      } else if( filtered instanceof List ) {
        List< Wrapper > wrappers = (List< Wrapper >)filtered;
        List< Object > rtnList = new ArrayList< Object >( wrappers.size() );
        for( Wrapper w : wrappers ) {
          rtnList.add( w.unwrap() );
        }
        return rtnList;
      } else if( filtered instanceof Set ) {
        Set< Wrapper > wrappers = (Set< Wrapper >)filtered;
        int size = wrappers.size();
        Set< Object > rtnSet = new HashSet( size );
        for( Wrapper w : wrappers ) {
          rtnSet.add( w.unwrap() );
        }
        
        return rtnSet;
      } else {
        // Any other result type means the recursion produced something that is not wrapped, which
        // is reported instead of being returned as is.
        String msg = Messages.getString( ERROR_UNRECOGNIZED_OBJECT_TYPE, new Object[] { filtered.getClass() } );
        throw new BeanFilterException( msg );
      }
      
    }
    finally {
      try {
        // The operation is ended in finally so the performance stack stays balanced even when
        // filtering throws; a mismatch is only logged so it cannot mask the original exception.
        PerformanceMonitor.endOperation( "actor", PERF_PARAM );
      }
      catch( PerfStackMismatchException e ) {
        if( isLoggingError() ) {
          logError( e );
        }
      }

      ProfilingService.recordInterval("beanFilter", "applyFilter", interval.stop());
    }
  }

  /**
   * Filter the provided object.
   * @param pTargetObject the object to filter.
   * @param pFilterId the id to distinguish multiple bean filters for a single class.
   * @param pParents the stack of parents for the current target - used for cycle detection.
   * @param pLevel the current recursion level.
   * @param pOptions the options for the current apply filter call.
   * @return the filtered target object.
   * @throws BeanFilterException if an error occurs.
   */
  protected Object doApplyFilter( Object pTargetObject, String pFilterId, Stack< Object > pParents, int pLevel,
                               Map<FilterOptionKey, ?> pOptions )
    throws BeanFilterException
  {
    // The checks run in this order: null, depth, then cycles. Each one returns null, and null
    // elements are dropped from the containing collection.
    if( pTargetObject == null ) {
      return null;
    }

    // Proceed only if the current level is less then or equal to the max nesting depth (if specified).
    int maxNestingDepth = getMaxNestingDepth( pOptions );
    // Levels count from 0 at the top-level object. With a max depth of 2, levels 0, 1 and 2 are
    // filtered and level 3 returns null. A negative max depth disables the limit.
    if( !continueNesting( pLevel, maxNestingDepth ) ) {
        return null;
    }
    
    // Detect cyclic dependencies to avoid infinite recursion
    if( isCircular( pTargetObject, pParents ) ) {
      logDebugCircularReference( pTargetObject, pParents );
      return null;
    }

    String componentName = getAbsoluteName();
    String PERF_PARAM = "doApplyFilter";
    try {
      PerformanceMonitor.startOperation( componentName, PERF_PARAM );

      String filterId = pFilterId;
      // A Model can carry its own filter id attribute, which overrides the id passed in from the
      // caller for this object and its properties.
      if( pTargetObject instanceof Model ) {
          // See if the model object filter id should be used.
          Model targetModel = (Model)pTargetObject;
          String modelFilterId = (String)targetModel.getAttribute( Model.StandardAttributeKey.Filter );
          if( modelFilterId != null ) {
              // Use the model's filter id.
              filterId = modelFilterId;
          }
      }
      
      if( pTargetObject instanceof Object[] ) {
        if( isLoggingDebug() ) {
          StringBuilder msg = new StringBuilder( "[" + pLevel + "]" );
          for( int i = 0; i < pLevel; i++ ) {
            msg.append( "  " );
          }

          msg.append( "Filtering array " ).append( outputShortId( pTargetObject ) );
          logDebug( msg.toString() );
        }
        
        // Filter the array elements.
        Object[] targetArray = (Object[])pTargetObject;
        // Elements that filter to null are omitted, so the returned list can be shorter than the
        // source array.
        List< Object > rtnList = new ArrayList< Object >( targetArray.length );
        for( Object obj : targetArray ) {
            String arrayFilterId = filterId;
          // Each element may override the filter id with its own Model attribute. The override
          // applies only to that element and does not affect its siblings.
          if( obj instanceof Model ) {
              // See if the model object filter id should be used.
              Model targetModel = (Model)obj;
              String modelFilterId = (String)targetModel.getAttribute( Model.StandardAttributeKey.Filter );
              if( modelFilterId != null ) {
                  // Use the model's filter id.
                  arrayFilterId = modelFilterId;
              }
          }
          
          Object filteredObj = doApplyFilter( obj, arrayFilterId, pParents, pLevel + 1, pOptions );
          if( filteredObj != null ) {
            rtnList.add( filteredObj );
          }
        }

        return rtnList;
      } else if( pTargetObject instanceof Enumeration ) {
        if( isLoggingDebug() ) {
          StringBuilder msg = new StringBuilder( "[" + pLevel + "]" );
          for( int i = 0; i < pLevel; i++ ) {
            msg.append( "  " );
          }

          msg.append( "Filtering enumeration " ).append( outputShortId( pTargetObject ) );
          logDebug( msg.toString() );
        }
        
        // Filter the enumeration elements.
        Enumeration< Object > targetElements = (Enumeration< Object >)pTargetObject;
        // An Enumeration has no known size, so an initial capacity is guessed. The enumeration is
        // consumed by this pass and cannot be reread.
        List< Object > rtnList = new ArrayList< Object >( 100 );
        while( targetElements.hasMoreElements() ) {
          Object obj =  targetElements.nextElement();
          String listFilterId = filterId;
          if( obj instanceof Model ) {
              // See if the model object filter id should be used.
              Model targetModel = (Model)obj;
              String modelFilterId = (String)targetModel.getAttribute( Model.StandardAttributeKey.Filter );
              if( modelFilterId != null ) {
                  // Use the model's filter id.
                  listFilterId = modelFilterId;
              }
          }
          
          Object filteredObj = doApplyFilter( obj, listFilterId, pParents, pLevel + 1, pOptions );
          if( filteredObj != null ) {
            rtnList.add( filteredObj );
          }
        }

        return rtnList;
      } else if( pTargetObject instanceof List ) {
        if( isLoggingDebug() ) {
          StringBuilder msg = new StringBuilder( "[" + pLevel + "]" );
          for( int i = 0; i < pLevel; i++ ) {
            msg.append( "  " );
          }

          msg.append( "Filtering list " ).append( outputShortId( pTargetObject ) );
          logDebug( msg.toString() );
        }
        
        // Filter the list elements.
        List targetList = (List)pTargetObject;
        // List output keeps the source order, minus any elements that filtered to null.
        List< Object > rtnList = new ArrayList< Object >( targetList.size() );
        for( Object obj : targetList ) {
            String listFilterId = filterId;
            if( obj instanceof Model ) {
              // See if the model object filter id should be used.
              Model targetModel = (Model)obj;
              String modelFilterId = (String)targetModel.getAttribute( Model.StandardAttributeKey.Filter );
              if( modelFilterId != null ) {
                  // Use the model's filter id.
                  listFilterId = modelFilterId;
              }
            }
          
            Object filteredObj = doApplyFilter( obj, listFilterId, pParents, pLevel + 1, pOptions );
            if( filteredObj != null ) {
                rtnList.add( filteredObj );
            }
        }

        return rtnList;
      } else if( pTargetObject instanceof Set ) {
        if( isLoggingDebug() ) {
          StringBuilder msg = new StringBuilder( "[" + pLevel + "]" );
          for( int i = 0; i < pLevel; i++ ) {
            msg.append( "  " );
          }

          msg.append( "Filtering set " ).append( outputShortId( pTargetObject ) );
          logDebug( msg.toString() );
        }
        
        // Filter the set elements.
        Set< Object > targetSet = (Set< Object >)pTargetObject;
        // Elements go into a HashSet, so the source set's ordering is not preserved. Wrappers that
        // compare equal through their original objects collapse into one element.
        Set< Object > rtnSet = new HashSet< Object >( targetSet.size() );
        for( Object obj : targetSet ) {
            String setFilterId = filterId;
          if( obj instanceof Model ) {
              // See if the model object filter id should be used.
              Model targetModel = (Model)obj;
              String modelFilterId = (String)targetModel.getAttribute( Model.StandardAttributeKey.Filter );
              if( modelFilterId != null ) {
                  // Use the model's filter id.
                  setFilterId = modelFilterId;
              }
          }
          
          Object filteredObj = doApplyFilter( obj, setFilterId, pParents, pLevel + 1, pOptions );
          if( filteredObj != null ) {
            rtnSet.add( filteredObj );
          }
        }

        return rtnSet;
      } else if( isUnfilteredClass( pTargetObject ) ) {
        // Bypass filtering for this termination class.
        return Wrapper.wrap( this, pTargetObject, pTargetObject );
      } else {
        // Apply the filter.
        Object filteredTargetObject = null;
        BeanFilter beanFilter = ( filterId == null ) ? findBeanFilter( pTargetObject ) : findBeanFilter( pTargetObject, filterId );
        // With no registered filter the object passes through unchanged, but its properties are
        // still walked below.
        if( beanFilter == null ) {
            // No filter found.
            filteredTargetObject = pTargetObject;
            vlogDebug( "No filter found for class {0} and filter id {1}", pTargetObject.getClass().getName(), filterId );
        } else {
            // Apply the filter.
            filteredTargetObject = ( filterId == null ) ? beanFilter.applyFilter( pTargetObject, pOptions ) : 
                beanFilter.applyFilter( pTargetObject, filterId, pOptions );
            // A filter returning null removes the object entirely. It is skipped before being
            // pushed onto the parent stack.
            if( filteredTargetObject == null ) {
                vlogDebug( "Returned null filtered object for target object of class {0} and filter id {1}", 
                  pTargetObject.getClass().getName(), filterId );
                return null;
            }
        }
        
        Wrapper wrap = Wrapper.wrap( this, pTargetObject, filteredTargetObject );
        // The original object is pushed rather than the filtered one, because isCircular compares
        // incoming targets against originals. The finally block pops it, keeping the stack
        // balanced on exceptions.
        pParents.push( pTargetObject );
        try {
          // Properties are read from the filtered bean, so a filter can hide or replace properties
          // by returning a different object.
          DynamicBeanInfo beanInfo = DynamicBeans.getBeanInfo( filteredTargetObject );

          // Iterate over the properties of the filtered bean.
          String[] propertyNames = beanInfo.getPropertyNames();
          for( String propertyName : propertyNames ) {
            // Skip properties that should not be traversed.
            if( ( propertyName != null ) && !"class".equals( propertyName ) &&
              !( ( filteredTargetObject instanceof Enum ) && "declaringClass".equals( propertyName ) ) )
            {
              // A leading $ is removed before the value is read, and the same stripped name is
              // used as the output key.
              if( propertyName.startsWith( "$" ) ) {
                // Strip off the leading $.
                propertyName = propertyName.substring( 1 );
              }

              Object propValue = BeanFilterImpl.getPropertyValue( filteredTargetObject, propertyName, this );
              if( propValue == null ) {
                // Null property values are recorded as null children so the key still appears in
                // the unwrapped map.
                wrap.putChild( propertyName, null );
              } else {
                String propFilterId = filterId;
                // A FilteredProperty substitutes both the value to filter and the filter id. Its
                // id replaces the inherited one even when that id is null.
                if( propValue instanceof FilteredProperty ) {
                  // Allow a property value to substitute a different object to filter.
                  FilteredProperty filteredProp = (FilteredProperty)propValue;
                  // May specify a filter id to use.
                  propFilterId = filteredProp.getFilterId();
                  propValue = filteredProp.getPropertyValue();
                }
                
                if( isLoggingDebug() ) {
                  StringBuilder msg = new StringBuilder( "Filtering [" + pLevel + "]" );
                  for( int i = 0; i < pLevel; i++ ) {
                    msg.append( "  " );
                  }

                  msg.append( outputShortId( pTargetObject ) ).append( ": " ).append( propertyName );
                  logDebug( msg.toString() );
                }
                
                // A child that returns null, for example because it is too deep or circular, is
                // stored as a null entry rather than being removed.
                Object filteredPropertyValue = doApplyFilter( propValue, propFilterId, pParents, pLevel + 1, pOptions );
                wrap.putChild( propertyName, filteredPropertyValue );
              }
            }
          }
        } catch( IntrospectionException e ) {
          throw new BeanFilterException( e );
        } finally {
          pParents.pop();
        }
        
        return wrap;
      }
      
    }
    finally {
      // Paired with the startOperation above and ended in finally, so every return path inside the
      // try closes the operation.
      try {
        PerformanceMonitor.endOperation( componentName, PERF_PARAM );
      }
      catch( PerfStackMismatchException e ) {
        if( isLoggingError() ) {
          logError( e );
        }
      }
    }
  }

  //-----------------------------------
  /**
   * 
   * @param pTargetObject the object to test to see if it is in the unfiltered class set.
   * @return true iff the pTargetObject's class is in the unfiltered class set.
   */
  private boolean isUnfilteredClass( Object pTargetObject ) {
    if( pTargetObject == null ) {
        // If the target object passed in is null, then it is considered unfiltered by this filter.
        return true;
    }

    // Instances never report a primitive class, because values arrive boxed; this branch only
    // guards that case.
    if( pTargetObject.getClass().isPrimitive() ) {
      // Primitives are unfiltered.
      return true;
    }

    //
    // Some ModelBeans have an inner bean as a wrapper.  If the inner bean is an unfiltered class type, such as String,
    // then we should filter any additional properties.
    //
    if( pTargetObject instanceof ModelBean ) {
        // Verify this class against unfiltered classes using the inner bean of the ModelBean.
        ModelBean modelBean = (ModelBean)pTargetObject;
        // A ModelBean with extra properties must be filtered even when its source is a plain type
        // such as String, otherwise those properties would be lost.
        if( modelBean.getAdditionalProperties().size() > 0 ) {
            // Model bean has additional properties so it should NOT be considered fundamental (subject
            // to filtering).
            return false;
        }

        // Test source.
        return isUnfilteredClass( modelBean.getSource() );
    }
    
    //
    // Check if the class of this target object is contained in the set of unfiltered classes. 
    //
    for( Class c : mUnfilteredClasses ) {
        // Matching uses isInstance, so subclasses and implementations of a configured class or
        // interface are unfiltered too.
        if( c.isInstance( pTargetObject ) ) {
            return true;
        }
    }
    
    return false;
  }

  //-----------------------------------
  private String outputShortId( Object pObj ) {
    StringBuilder b = new StringBuilder();
    if( pObj instanceof RepositoryItem ) {
      try {
        RepositoryItem item = (RepositoryItem)pObj;
        RepositoryItemDescriptor desc = item.getItemDescriptor();
        // The repository is assumed to be a GenericService to obtain its component path; the
        // result is only used for debug output.
        String repName = ( (GenericService)desc.getRepository() ).getAbsoluteName();
        b.append( repName ).append( ":" ).append( desc.getItemDescriptorName() )
          .append( "[" ).append( item.getRepositoryId() ).append( "]" );
      } catch( RepositoryException e ) {
        // The identity hash distinguishes instances in logs even when equals or hashCode are
        // overridden.
        int code = System.identityHashCode( pObj );
        b.append( pObj.getClass().getName() ).append( "[" ).append( code ).append( "]" );
      }
    } else {
      int code = System.identityHashCode( pObj );
      b.append( pObj.getClass().getName() ).append( "[" ).append( code ).append( "]" );
    }

    return b.toString();
  }

  //-----------------------------------
  private boolean isCircular( Object pTargetObject, Stack< Object > pParents ) {
    boolean circular = false;
    // contains uses equals. Equal beans count as circular, but collections and maps are confirmed
    // by identity, because two distinct lists with equal content are not a cycle.
    if( pParents.contains( pTargetObject ) ) {
      if( ( pTargetObject instanceof Collection ) || ( pTargetObject instanceof Map ) ) {
        // Collections and maps compare by content, so only the same instance counts as circular.
        for( Object obj : pParents ) {
          if( pTargetObject == obj ) {
            circular = true;
            break;
          }
        }
      } else {
        circular = true;
      }
    }

    return circular;
  }

  //-----------------------------------
  private void logDebugCircularReference( Object pTargetObject, Stack< Object > pParents ) {
    if( isLoggingDebug() ) {
      StringBuilder parentStr = new StringBuilder();
      boolean first = true;
      for( Object parent : pParents ) {
        if( !first ) {
          parentStr.append( ", " );
        }
        parentStr.append( outputShortId( parent ) );
        first = false;
      }

      String targetId = outputShortId( pTargetObject );
      logDebug( "Circular invocation of BeanFilter.applyFilter.  Last object was on " + targetId +
        ".  Parents objects: " + parentStr );
    }
  }

  /**
   * Wrapper class for a target object and its corresponding filtered object.
   */
  static public class Wrapper
    implements Comparable< Wrapper >
  {
    /**
     * Holds one target object, its filtered counterpart, and a map from property name to filtered
     * child (a Wrapper, a Wrapper array, a collection of them, or null).
     */
    ApplicationLogging mLog;
    Object mOriginal;

    public Object getOriginal() {
        return mOriginal;
    }

    Object mFiltered;

    public Object getFiltered() {
        return mFiltered;
    }

    Map< String, Object > mMap = new HashMap< String, Object >( 20 );

    /**
     * Create a wrapper for the provided objects.
     * @param pLog the logger to use.
     * @param pOriginal the target object.
     * @param pFiltered the filtered object.
     * @return the wrapper object.
     */
    public static Wrapper wrap( ApplicationLogging pLog, Object pOriginal, Object pFiltered ) {
      return new Wrapper( pLog, pOriginal, pFiltered );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo( Wrapper pRHS ) {
      // Ordering follows the original objects. Nulls sort first, Comparable originals use their
      // natural order, and others fall back to hash codes, so distinct objects with equal hashes
      // compare as 0.
      if( pRHS == null ) {
        return 1;
      }
      
      if( mOriginal == null ) {
        return ( pRHS.mOriginal == null ) ? 0 : -1;
      }

      if( mOriginal instanceof Comparable ) {
        return ( (Comparable)mOriginal ).compareTo( pRHS.mOriginal );
      } else {
        int lhs = mOriginal.hashCode();
        int rhs = pRHS.mOriginal.hashCode();
        return ( lhs == rhs ) ? 0 : ( ( lhs < rhs ) ? -1 : 1 );
      }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals( Object pRHS ) {
      // Equality is based only on the original object, matching compareTo. Any non-null argument
      // is cast to Wrapper.
      return ( mOriginal == null ) ? ( pRHS == null ) : mOriginal.equals( ( (Wrapper)pRHS ).mOriginal );
    }

    /**
     * 
     * @param pPropertyName the name of the property.
     * @param pWrap the wrapper for the property.
     * @throws BeanFilterException if this method is trying to wrap an object that is not wrapped.
     */
    void putChild( String pPropertyName, Object pWrap )
        throws BeanFilterException
    {
      // Only null, wrappers, wrapper arrays, or collections made entirely of those are accepted,
      // which keeps unwrap able to rebuild the tree.
      if (!isWrapped(pWrap)) {
          String msg1 = ERROR_EXPECTED_WRAPPER;
          String msg = Messages.getString(msg1, new Object[] { pWrap.getClass() });
          throw new BeanFilterException(msg);
      }
      
      mMap.put( pPropertyName, pWrap );
    }

    /**
     * 
     * @param pWrap the object to check.
     * @return true iff the provided object is wrapped (or is a collection containing all wrapped objects).
     */
    boolean isWrapped( Object pWrap )
    {
      if( pWrap == null ) {
          return true;
      }

      if( ( pWrap instanceof Wrapper ) || ( pWrap instanceof Wrapper[] ) ) {
          return true;
      }

      // Checks nested collections recursively. The first offending element is logged and stops the
      // scan.
      if( pWrap instanceof Collection ) {
          Collection c = (Collection)pWrap;
          for (Object obj : c) {
              if (!isWrapped(obj)) {
                  String msg1 = ERROR_EXPECTED_WRAPPER;
                  String msg = Messages.getString(msg1, new Object[] { obj.getClass() });
                  if (mLog.isLoggingError()) {
                    mLog.logError(msg);
                  }
                  return false;
              }
          }
          return true;
      }
      
      return false;
    }

    /**
     * Constructor.
     */
    private Wrapper( ApplicationLogging pLog, Object pOriginal, Object pFiltered ) {
      mLog = pLog;
      mOriginal = pOriginal;
      mFiltered = pFiltered;
    }

    /**
     * Test for this wrapper having different properties.
     * @return true iff this wrapper has some difference in properties then the original object.
     */
    public boolean isFiltered() {
      // Compares by identity, so a filter that returns a new but equal object still counts as
      // filtered.
      if( mOriginal != mFiltered ) {
        return true;
      }

      for( Object obj : mMap.values() ) {
        if( obj == null ) {
          continue;
        }

        if( obj instanceof Wrapper ) {
          Wrapper wrap = (Wrapper)obj;
          if( wrap.isFiltered() ) {
            return true;
          }
        } else if( obj instanceof Wrapper[] ) {
          Wrapper[] wrappers = (Wrapper[])obj;
          for( Wrapper wrap : wrappers ) {
            if( wrap.isFiltered() ) {
              return true;
            }
          }
        } else if( obj instanceof Collection ) {
          Collection< Wrapper > wrappers = (Collection< Wrapper >)obj;
          for( Wrapper wrap : wrappers ) {
            if( wrap.isFiltered() ) {
              return true;
            }
          }
        }
      }

      return false;
    }

    /**
     * @return the unwrapped object.
     */
    public Object unwrap() throws BeanFilterException
    {
      // An untouched subtree returns the original object itself, avoiding conversion into a map.
      if( !isFiltered() ) {
        return mOriginal;
      }

      Map m;
      // When the filter produced its own Map, child values are written into that map instance.
      // Otherwise a new map is built, sorted when the original was a SortedMap.
      if( ( mOriginal != mFiltered ) && ( mFiltered instanceof Map ) ) {
          m = (Map)mFiltered;
      }
      else if( mOriginal instanceof SortedMap ) {
          m = new TreeMap();
      }
      else {
          m = new HashMap(20);
      }

      final Iterator itor = mMap.entrySet().iterator();
      while( itor.hasNext() ) {
        Map.Entry entry = (Map.Entry)itor.next();
        if( entry.getValue() == null ) {
            m.put( entry.getKey(), null );
            continue;
        }

        // Children are unwrapped recursively, so every nested bean in a filtered tree becomes a
        // map or an original object.
        if( entry.getValue() instanceof Wrapper ) {
          Wrapper wrap = (Wrapper)entry.getValue();
          Object unwrappedChild = wrap.unwrap();
          m.put( entry.getKey(), unwrappedChild );
        } else if( entry.getValue() instanceof List ) {
          List< Wrapper > wrappers = (List< Wrapper >)entry.getValue();
          List< Object > rtnList = new ArrayList< Object >( wrappers.size() );
          for( Wrapper wrap : wrappers ) {
            Object unwrappedChild = wrap.unwrap();
            rtnList.add( unwrappedChild );
          }
          m.put( entry.getKey(), rtnList );
        } else if( entry.getValue() instanceof Set ) {
          Set< Wrapper > wrappers = (Set< Wrapper >)entry.getValue();
          Set< Object > rtnList = new HashSet< Object >( wrappers.size() );
          for( Wrapper wrap : wrappers ) {
            Object unwrappedChild = wrap.unwrap();
            rtnList.add( unwrappedChild );
          }
          m.put( entry.getKey(), rtnList );
        } else {
            // Wrapper arrays stored as children reach this branch and are reported as unexpected
            // values.
            String msg1 = ERROR_EXPECTED_WRAPPER;
            String msg = Messages.getString( msg1, new Object[] { entry.getValue().getClass() } );
            throw new BeanFilterException( msg );
        }
      }

      return m;
    }
  }

  /**
   * 
   * @param pCurrentDepth current depth in property traversal.
   * @param pMaxNestingDepth max depth in property traversal.
   * @return true iff the current nesting depth is within the max nesting depth, or if max
   * nesting depth is not set (that is, max nesting depth is less than 0).
   */
  protected boolean continueNesting( int pCurrentDepth, int pMaxNestingDepth ) {
    // max nesting depth < 0 disables depth checking.
    return ( ( pMaxNestingDepth < 0 ) || ( pCurrentDepth <= pMaxNestingDepth ) );
  }

}
