/*
 * Builds one repository that presents, for each configured composite view, a single item type
 * joining a primary item type with contributing item types taken from other wrapped repositories.
 * doStartService checks that the required properties are set, then, inside a transaction, parses
 * the XML configuration and hands it to processConfiguration. That method works in ordered passes:
 * it declares the composite descriptors and their item links, gives every other item type of the
 * referenced repositories a composite counterpart, maps the declared properties, builds the
 * inheritance tree, auto-propagates the remaining wrapped properties, and copies inherited
 * properties down to child descriptors. While it runs, mProcessingConfiguration makes
 * getItemDescriptor hand out stub descriptors, and the primary and contributing lookup maps are
 * published only at the end. At run time getItem wraps primary items, and findPrimaryItems maps
 * primary, contributing or transient items back to their primary items.
 */
package atg.adapter.composite;

import atg.adapter.composite.configuration.AttributeDeclaration;
import atg.adapter.composite.configuration.CompositeRepositoryConfiguration;
import atg.adapter.composite.configuration.CompositeRepositoryConfigurationTagProcessor;
import atg.adapter.composite.configuration.CompositeViewDeclaration;
import atg.adapter.composite.configuration.ContributingViewDeclaration;
import atg.adapter.composite.configuration.IdLinkDeclaration;
import atg.adapter.composite.configuration.PrimaryViewDeclaration;
import atg.adapter.composite.configuration.PropertyDeclaration;
import atg.adapter.composite.configuration.PropertyLinkDeclaration;
import atg.beans.DynamicPropertyConverterImpl;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.SerializableFeatureDescriptor;
import atg.core.util.StringUtils;
import atg.core.util.SynchronizedWeakHashMap;
import atg.nucleus.ServiceException;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.groups.GroupProperty;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.xml.XMLFile;
import atg.xml.XMLFileException;

import java.beans.FeatureDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.xml.sax.SAXException;

//--------------------------------------------------------------------------------------------------
/**
    This class is the core composite repository class.  It is a subclass of RepositoryImpl
    and presents composite item descriptors, each of which combines a primary item descriptor
    with any number of contributing item descriptors from the wrapped repositories.

    <p>While the repository is being started, the XML configuration file is parsed and used
    to define the composite item descriptors and their property descriptors.  Item descriptors
    of the wrapped repositories that are not mentioned in the configuration get composite
    counterparts of their own.
**/
public class CompositeRepository extends RepositoryImpl
  implements CompositeRepositoryConstants
{

 //----------------------------------------
 /** Class version string **/
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/CompositeRepository.java#2 $$Change: 878943 $";

 //----------------------------------------
 /** A list of property names which this class must 
     have set. **/
  private static String[] sRequiredPropertyNames =
  {
    "ConfigurationFile",
  };



  //---------------------------------------------------------------------------
  /** A map assigning primary item descriptors (via RepositoryItemDescriptor objects) to CompositeItemDescriptors **/
  
  Map mPrimaryToCompositeDescriptors = null;

  //---------------------------------------------------------------------------
  /** A map assigning contributing item descriptors (via RepositoryItemDescriptor objects) to CompositeItemDescriptors **/
  
  Map mContributingToCompositeDescriptors = null;

  //---------------------------------------------------------------------------
  /** A set containing all Repository objects which this CompositeRepository wraps **/
  
  Set mWrappedRepositories = null;

  //---------------------------------------------------------------------------
  /** Whether or not a configuration is currently being processed **/
  
  private boolean mProcessingConfiguration = false;

  //---------------------------------------------------------------------------
  /** A map of CompositeItemDescriptor objects that are handed out by getItemDescriptor
      while the configuration is being processed and no descriptor of that name exists yet.
      These stubs start out uninitialized and are initialized as the configuration defines them.
      Any descriptor which remains uninitialized by the end of processing is considered
      an invalid reference and causes a ServiceException to be thrown. **/
  private Map mStubItemDescriptors = new Hashtable();

  //---------------------------------------------------------------------------
  /** A map of transient composite items to maps of their updated contributing items. **/
  HashMap mTransientItemToUpdatedContributingItemMapMap = new SynchronizedWeakHashMap();
  /**
   * Returns the field itself, not a copy, so callers read and change the same map instance this
   * repository holds.
   */
  public HashMap getTransientItemToUpdatedContributingItemMapMap(){ return mTransientItemToUpdatedContributingItemMapMap; }  
  
  //---------------------------------------------------------------------------
  /** A map of transient composite items to maps of their new contributing items. **/
  HashMap mTransientItemToNewContributingItemMapMap = new SynchronizedWeakHashMap();
  /**
   * Like the getter above, this hands out the live map instance, so entries a caller adds are seen
   * by every other user of this repository.
   */
  public HashMap getTransientItemToNewContributingItemMapMap(){ return mTransientItemToNewContributingItemMapMap; }  

  //---------------------------------------------------------------------------
  /** A map of transient contributing items to the transient primary items to which they're linked.
      **/
  HashMap mTransientContributingItemToTransientPrimaryItemMap = new SynchronizedWeakHashMap();

  // setter
  public void setTransientContributingItemToTransientPrimaryItemMap(HashMap pTransientContributingItemToTransientPrimaryItemMap)
  {
    // Replaces the map outright. findPrimaryItems reads it through the getter on every call, so a
    // replacement takes effect for all later lookups of transient contributing items.
    mTransientContributingItemToTransientPrimaryItemMap = pTransientContributingItemToTransientPrimaryItemMap;
  }

  // getter
  public HashMap getTransientContributingItemToTransientPrimaryItemMap(){ return mTransientContributingItemToTransientPrimaryItemMap; }

  //---------------------------------------------------------------------------
  /** When true (the default), debug messages of every level up to and including the
      repository's debug level are logged.  When false, only messages of exactly the
      repository's debug level are logged.
    **/
  boolean mCumulativeDebug = true;

  // setter
  public void setCumulativeDebug(boolean pCumulativeDebug){ mCumulativeDebug = pCumulativeDebug; }

  // getter
  public boolean isCumulativeDebug(){ return mCumulativeDebug; } 

  //---------------------------------------------------------------------------
  /** This member indicates how many items each query batch can contain. **/
  int mQueryBatchSize = 1000;
  
  /**
   * The value is stored as given; there is no range check, so zero or negative sizes are accepted
   * here without complaint.
   */
  public void setQueryBatchSize( int pQueryBatchSize ){ mQueryBatchSize = pQueryBatchSize; }
  /**
   * Returns the stored batch size, which starts at 1000 unless a configuration or caller sets it
   * otherwise.
   */
  public int getQueryBatchSize(){ return mQueryBatchSize; }
  

  //---------------------------------------------------------------------------
  /** This member holds the contents of the configuration file **/
  
  CompositeRepositoryConfiguration mCompositeRepositoryConfiguration;


  //---------------------------------------------------------------------------
  /** The XML file which is to be used to define our CompositeItemDescriptors. **/
  
  XMLFile mConfigurationFile;
  
  /**
   * The configuration file is required: doStartService refuses to start while this is null, and
   * parseConfigurationFile reads it as a stream.
   */
  public void setConfigurationFile(XMLFile pConfigurationFile){ mConfigurationFile = pConfigurationFile; }
  /**
   * doStartService finds this getter by reflection, building the name "get" plus
   * "ConfigurationFile" and looking it up among the methods declared in this class, so renaming or
   * moving it breaks startup.
   */
  public XMLFile getConfigurationFile(){ return mConfigurationFile; }


  //---------------------------------------------------------------------------
  /** This member tells us which descriptor is the default **/
  
  CompositeItemDescriptor mDefaultItemDescriptor;


  //---------------------------------------------------------------------------
  
  /**
   *  Sets the default item descriptor for this repository.
   *  The default view name is taken as the item descriptor name
   *  of the item descriptor you provide here.
   */
   
  public void setDefaultItemDescriptor( CompositeItemDescriptor pDefaultItemDescriptor )
  {
    // A null argument clears the stored descriptor but leaves the default view name as it was,
    // because the view name is only updated for a non-null descriptor.
    mDefaultItemDescriptor = pDefaultItemDescriptor;
    // Keeping the default view name in step matters because getItem(String) resolves items through
    // getDefaultViewName, not through this field.
    if( pDefaultItemDescriptor != null )
      setDefaultViewName(pDefaultItemDescriptor.getItemDescriptorName());
  }

  //---------------------------------------------------------------------------
  /** Retrieves the default item descriptor which is the default item descriptor
      or the first one we find if none was explicitly set. **/
  
  public CompositeItemDescriptor getDefaultItemDescriptor()
  {
    // if our default item isn't explicitly set, 
    // we'll just have to take any old one.
    if( mDefaultItemDescriptor == null )
    {
      // Without an explicit default, the first name returned by getItemDescriptorNames is used, so
      // the result depends on the order in which the superclass lists its descriptors.
      String[] names = getItemDescriptorNames();

      // A repository with no descriptors at all has no default, and null is returned rather than
      // an exception.
      if( names == null || names.length == 0 )
        return null;
      
      // getValidItemDescriptor throws when the name does not resolve; that exception is swallowed
      // here and turned into a null result.
      try{ return getValidItemDescriptor(names[0]); }
      catch( RepositoryException exc ){ return null; }
    }
    else
      return mDefaultItemDescriptor;
  }

  //---------------------------------------------------------------------------
  /**
   *  Retrieve a single repository item from the default view.
   *  @param pId the repository ID of the item to retrieve.
   *  @return a repository item, or null if no item with this repository ID exists.
   *  @exception RepositoryException if a repository error occurs
   */
   
  @Override
  public RepositoryItem getItem( String pId )
    throws RepositoryException
  {
    // Delegates to the two-argument form; the default view name is set by
    // setDefaultItemDescriptor, for example when a composite view is marked as default in the
    // configuration.
    return getItem( pId, getDefaultViewName() );
  }


  //---------------------------------------------------------------------------
  /**
   *  Retrieve a single repository item.
   *  @param pId the repository ID of the item to retrieve.
   *  @param pDescriptor the name of an item descriptor defined in this repository.
   *  @return a repository item, or null if no item with this repository ID
   *  exists in the primary item descriptor.
   *  @exception RepositoryException if a repository error occurs
   */

  @Override
  public RepositoryItem getItem( String pId, String pDescriptor )
    throws RepositoryException 
  {
    // Declared before the try so the debug output and the primary lookup below can share it.
    RepositoryItemDescriptor primaryDesc = null;

    // ensureTransaction returns null when it began a new transaction itself; the finally block
    // commits only in that case, so a transaction the caller already owns is left open for the
    // caller to finish.
    Transaction tr = ensureTransaction();

    // All checks sit inside the try so that the finally block still commits a transaction begun
    // above even when a null argument or an unknown descriptor aborts the call.
    try
    {
      // The operation key joins descriptor and id, for example "user" and "123" give "user__123";
      // the finally block ends the same key so start and end calls pair up.
      if( PerformanceMonitor.isEnabled() )
        PerformanceMonitor.startOperation(PERF_GET_ITEM, pDescriptor + "__" + pId);

      // A null descriptor name is rejected before any lookup, with the parameter name filled into
      // the error text.
      if(pDescriptor == null)
        throw new RepositoryException(
          Utils.fillInArgs(ERR_NULL_PARAMETER, new Object[]{"descriptor"}));

      // A null id is rejected the same way, so the primary repository is never asked for a null
      // id.
      if(pId == null)
        throw new RepositoryException(
          Utils.fillInArgs(ERR_NULL_PARAMETER, new Object[]{"id"}));
      
      // Messages go through this class's debug method, so level 5 is logged only when the debug
      // level and cumulative setting allow it.
      if (isLoggingDebug())
        debug("getting item with id: " + pId + " in descriptor with name: " + pDescriptor, 5);
      

      //---------------------------------------------------------------------------
      // find the primary item descriptor corresponding to the passed in 
      // composite item descriptor
      
      CompositeItemDescriptor compDesc = (CompositeItemDescriptor)getItemDescriptor(pDescriptor);

      // A name that resolves to nothing is reported with the offending name; outside configuration
      // processing getItemDescriptor returns what the superclass returns.
      if( compDesc == null )
        throw new RepositoryException( MessageFormat.format( ERR_INVALID_ITEM_DESCRIPTOR_NAME, pDescriptor ) );
      
      // The composite descriptor only knows which wrapped item descriptor supplies its items; the
      // actual item comes from that descriptor's repository.
      primaryDesc = compDesc.getPrimaryItemDescriptor();
      
      
      if (isLoggingDebug())
        debug("primary descriptor for : " + pDescriptor + " : " + primaryDesc.getItemDescriptorName(), 5);
      
      //---------------------------------------------------------------------------
      // get the item from the primary descriptor

      Repository primaryRepository = primaryDesc.getRepository();
      // The primary item is fetched by the same id, using the primary descriptor's own name in its
      // own repository; contributing items are not loaded here.
      RepositoryItem primaryItem = primaryRepository.getItem( pId, primaryDesc.getItemDescriptorName() );

      // When the primary repository has no item with this id, the composite item does not exist,
      // whatever the contributing repositories hold.
      if( primaryItem == null )
      {
        if (isLoggingDebug())
          debug("no item found in the primary descriptor with id: " + pId, 5);

        // Returning here still runs the finally block, so a transaction begun above is committed
        // and the performance operation is closed.
        return null;
      }

      //---------------------------------------------------------------------------
      // use the composite descriptor that corresponds to the actual item descriptor
      // of the primary item found, which may be a subtype.
      
      compDesc = (CompositeItemDescriptor)mPrimaryToCompositeDescriptors.get(primaryItem.getItemDescriptor());
      
      //---------------------------------------------------------------------------
      // make a composite item from the primary item found
      
      return (new CompositeItem( primaryItem, compDesc ));
    }
    finally
    {
      // if we didn't have a transaction before, commit.  Otherwise, don't commit
      if( tr == null )
        commitTransaction();

      // Uses the same operation name and key as startOperation above, so each started operation is
      // ended even when the method throws.
      if( PerformanceMonitor.isEnabled() )
        PerformanceMonitor.endOperation(PERF_GET_ITEM, pDescriptor + "__" + pId, this);
    }
  }

  //---------------------------------------------------------------------------
  /** At startup, this service reads an XML file and configures itself accordingly.
      This method returns the CompositeRepositoryConfiguration object created as the result
      of parsing that XML file. **/
  
  CompositeRepositoryConfiguration parseConfigurationFile()
    throws ServiceException
  {
    // open config file and parse it
    XMLFile configurationFile =  getConfigurationFile();
    
    // Kept null until the stream is opened, so the finally block closes only a stream that was
    // actually obtained.
    InputStream fin = null;
    
    try
    {
      // The stream comes from the configured XMLFile; a failure to obtain it is reported through
      // one of the catch blocks below.
      fin = configurationFile.getAsStream();
      // The shared tag processor parses the whole stream and its result is cast to the
      // configuration type that processConfiguration expects.
      return (CompositeRepositoryConfiguration)CompositeRepositoryConfigurationTagProcessor.SINGLETON.parse(fin);
    }
    catch( XMLFileException e )
    {
      // An XMLFile failure is wrapped using only its text, so the original exception object is not
      // carried along.
      throw new ServiceException( e.toString() );
    }
    catch( IOException e )
    {
      // The message arguments are the configuration file first and the error text second, matching
      // the placeholders of the cannot-read message.
      Object[] args = { configurationFile, e.toString() };
      throw new ServiceException( MessageFormat.format( COMPOSITE_REPOSITORY_CANT_READ_CONFIG_FILE, args) );
    }
    catch( SAXException e )
    {
      // A parse error is reported with the same argument order, using the cannot-parse message
      // instead.
      Object[] args = { configurationFile, e.toString() };
      throw new ServiceException( MessageFormat.format( COMPOSITE_REPOSITORY_CANT_PARSE_CONFIG_FILE, args) );
    }
    finally
    {
      // Closing errors are swallowed so they cannot replace the parsed result or the exception
      // already being thrown.
      try
      {
        if( fin != null )
          fin.close();
      }
      catch( IOException e ){}
    }
  }

  //---------------------------------------------------------------------------
  /** Overriden to change functionality based upon whether or not the repository is
      being configured. **/
  
  @Override
  public RepositoryItemDescriptor getItemDescriptor( String pName )
    throws RepositoryException
  {
    // Outside configuration processing this override changes nothing, so normal lookups behave
    // exactly as in the superclass.
    if( !mProcessingConfiguration )
    {
      // we only want to modify this functionality if we're processing the configuration file.
      return super.getItemDescriptor( pName );
    }

    if (isLoggingDebug())
      debug("returning item descriptor for name: " + pName + " while processing configuration", 17);
    

    // A descriptor already registered through addItemDescriptor takes precedence over any stub, so
    // once a composite view is added, lookups return the registered object.
    CompositeItemDescriptor existingDesc = (CompositeItemDescriptor)super.getItemDescriptor( pName );

    if( existingDesc != null )
    {
      if (isLoggingDebug())
        debug("found item descriptor : " + pName + " has already been added.  Returning it.", 17);

      return existingDesc;
    }
      
    // A name requested earlier during processing gets the same stub object back, so every
    // reference to that name points at one descriptor that is filled in later.
    existingDesc = (CompositeItemDescriptor)mStubItemDescriptors.get(pName);

    // The stub is returned whether or not it has been initialized yet; the initialization check
    // only decides the debug output.
    if( existingDesc != null )
    {
      if( !existingDesc.isInitialized() )
      {
        if (isLoggingDebug())
          debug("returning previously created stub item descriptor for name: " + pName, 17);
        else if (isLoggingDebug())
          debug("returning initialized item descriptor for name: " + pName, 17);
      }

      // Returning the same instance is what lets references made before a view is declared see the
      // final descriptor once processConfiguration initializes it.
      return existingDesc;
    }
    else
    {
      if (isLoggingDebug())
        debug("creating stub item descriptor for name: " + pName, 17);
    }

    // For an unknown name a new descriptor is created, bound to this repository, so forward
    // references can be satisfied before the view is defined.
    CompositeItemDescriptor compDesc = new CompositeItemDescriptor(this);
    // The stub carries the requested name so that the final stub check can report which reference
    // was never defined.
    compDesc.setItemDescriptorName( pName );
    // Marked uninitialized so that, if the configuration never defines this name, the end of
    // processConfiguration throws an invalid-reference error for it.
    compDesc.setInitialized( false );
    // Remembering the stub is what lets a later getItemDescriptor call for a declared composite
    // view receive this same object and fill it in.
    mStubItemDescriptors.put(pName, compDesc);
    return compDesc;
  }

  //---------------------------------------------------------------------------
  /** Overriden to change functionality based upon whether or not the repository is
      being configured. **/
  
  @Override
  public RepositoryItemDescriptor getItemDescriptor( RepositoryItemDescriptor pDesc )
    throws RepositoryException
  {
    // Resolves by name through the method above, so during processing a descriptor argument also
    // yields a stub; a null argument fails with a NullPointerException.
    return getItemDescriptor(pDesc.getItemDescriptorName());
  }


  //---------------------------------------------------------------------------
  /** Builds all composite item descriptors, their property descriptors and their
      inheritance relationships from the given configuration.
  */

  synchronized void processConfiguration( CompositeRepositoryConfiguration pConfiguration )
      throws ServiceException
  {
    // Any RepositoryException raised in the passes below is caught at the end and rethrown as a
    // ServiceException, so startup sees a single failure type.
    try
    {
      if (isLoggingDebug())
        debug("processing configuration",20);
      
      // From here until it is cleared after the lookup maps are published, getItemDescriptor hands
      // out stubs for names that are not yet registered.
      mProcessingConfiguration = true;

      // go through the list of CompositeViewDeclarations...
      
      HashMap primaryToCompositeMap = new HashMap();
      // Maps each wrapped contributing item descriptor to the composite descriptor it contributes
      // to; it is published as mContributingToCompositeDescriptors at the end.
      HashMap contributingToCompositeMap = new HashMap();
      
      // This Map keeps track of the mapping between a key and the contributing RepositoryItemDescriptor 
      // as specified by an individual contributing view declaration.  The key is a concatenation
      // of the name of the composite view and either the name of the contributing view, or if this
      // was not set, the name of the contributing view declaration's RepositoryItemDescriptor name.
      Map contributingNameToContributingDescMap = null;
      
      // Each declaration describes one composite view; with no declarations all passes over
      // compViews are skipped and the published maps stay empty.
      CompositeViewDeclaration[] compViews = pConfiguration.getCompositeViews();
      
      // The first pass only declares composite descriptors, their primary descriptors and item
      // links; properties are mapped in a later pass once every descriptor exists.
      if( compViews != null && compViews.length > 0 )
      {
        // The map is recreated with the number of views as its initial capacity, replacing the
        // empty map made above.
        primaryToCompositeMap = new HashMap(compViews.length);

        if (isLoggingDebug())
          debug("preparing primary view to composite view map",20);
        

        for( int i = 0; i < compViews.length; i++ )
        {
          CompositeViewDeclaration compView = compViews[i];

          if (isLoggingDebug())
            debug("processing composite view declaration",20);


          String descriptorName = compView.getCompositeViewName();

          // During processing this returns either a stub requested earlier under the same name or
          // a new stub, which this loop then fills in and marks initialized.
          CompositeItemDescriptor compDesc = (CompositeItemDescriptor)getItemDescriptor( descriptorName );

          if (isLoggingDebug())
            debug("initializing stubbed item descriptor with name: " + descriptorName, 17);


          // we're going to save the declaration object off with our composite view. 
          // we might need to access this object later on.
          compDesc.setCompositeViewDeclaration( compView );
          
          // The null contributing item policy, creation policy and link method are copied from the
          // declaration unchanged; their meaning is applied by the descriptor and item code.
          String nullContrib = compView.getNullContributingItemPolicy();
          compDesc.setNullContributingItemPolicy( nullContrib );
          
          // Stored as given; no check on the value is done here.
          String createItem = compView.getContributingItemCreationPolicy();
          compDesc.setContributingItemCreationPolicy( createItem );
          
          // Also stored without validation; the link method decides how contributing items are
          // fetched at run time.
          String itemLinkMethod = compView.getLinkMethod();
          compDesc.setLinkMethod( itemLinkMethod );

          // make sure the descriptor name is specified
          if( isEmpty( descriptorName ) )
            throw new ServiceException( CompositeRepositoryConstants.ERR_NO_DESCRIPTOR_NAME );

          // Sets the name again after the empty check, so the descriptor's name equals the
          // declared composite view name.
          compDesc.setItemDescriptorName( descriptorName );

          if (isLoggingDebug())
            debug("composite descriptor name: " + descriptorName,20);
          

          // An empty or missing display property leaves the descriptor's own setting in place.
          String itemDisplayProperty = compView.getDisplayProperty();
          
          if( !isEmpty( itemDisplayProperty ) )
          {
            compDesc.setItemDisplayNameProperty( itemDisplayProperty );
            
            if (isLoggingDebug())
              debug("item display property: " + itemDisplayProperty,20);


          }

          // setup the default descriptor
          boolean def = compView.isDefault();
          
          if (isLoggingDebug())
            debug("default = " + Boolean.valueOf(def).toString(),20);          

          
          // Only one composite view may be the default; the check also trips if a default
          // descriptor was set through the property before startup.
          if( def )
          {
            // The error names both the existing default and the new one, for example "user" and
            // "account", so the configuration can be corrected.
            if( mDefaultItemDescriptor != null )
              throw new ServiceException( MessageFormat.format( ERR_MULTIPLE_DEFAULT_DESCRIPTORS, mDefaultItemDescriptor.getItemDescriptorName(), descriptorName ) );
            
            // Setting the default also sets the repository's default view name, which
            // getItem(String) uses.
            setDefaultItemDescriptor( compDesc );
          }
          
          // set the display name resource
          String displayNameResource = compView.getDisplayNameResource();
          
          // The display name resource is stored on the descriptor's bean descriptor only when a
          // non-empty value is given.
          if( !isEmpty( displayNameResource ) )
          {
            SerializableFeatureDescriptor serDesc = compDesc.getBeanDescriptor();
            serDesc.setDisplayNameResource(displayNameResource);
            
            if (isLoggingDebug())
              debug("display name resource: " + displayNameResource,20);

          }

          //---------------------------------------------------------------------------
          // process the primary view declaration first...
          
          PrimaryViewDeclaration primaryDecl = compView.getPrimaryView();
          
          // The repository path is resolved by name to a component; an empty path fails before
          // resolution is attempted.
          String primaryRepositoryPath = primaryDecl.getRepositoryNucleusName();
          
          // The error text is built with the empty path, so the message shows exactly what was
          // configured.
          if( isEmpty( primaryRepositoryPath ) )
            throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, primaryRepositoryPath ) );
          
          // The resolved object must be a Repository; any other component type fails here with a
          // ClassCastException.
          Repository primaryRepository = (Repository)resolveName( primaryRepositoryPath );
          if( primaryRepository == null )
            throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, primaryRepositoryPath ) );
            
          // The wrapped repositories form a set, so a repository used by several views is recorded
          // once.
          getWrappedRepositories().add( primaryRepository );

          // The primary view name selects the view whose item descriptor becomes the composite's
          // primary descriptor.
          String primaryViewName = primaryDecl.getViewName();

          if( isEmpty( primaryViewName ) )
            throw new ServiceException( MessageFormat.format( ERR_BAD_PRIMARY_VIEW_NAME, primaryViewName ) );

          // A name unknown to the primary repository yields a null view, which is reported as a
          // bad primary view name.
          RepositoryView primaryView = primaryRepository.getView( primaryViewName );

          if( primaryView == null )
            throw new ServiceException( MessageFormat.format( ERR_BAD_PRIMARY_VIEW_NAME, primaryViewName ) );

          // Each wrapped item descriptor may be mapped once across the whole configuration, either
          // as a primary or as a contributing descriptor; declaring it twice stops startup with
          // the descriptor and repository names.
          if( primaryToCompositeMap.get(primaryView.getItemDescriptor()) != null || contributingToCompositeMap.get(primaryView.getItemDescriptor()) != null )
            throw new ServiceException( MessageFormat.format( ERR_MULTI_MAPPED_VIEW, primaryView.getItemDescriptor().getItemDescriptorName(), primaryView.getItemDescriptor().getRepository().getRepositoryName() ) );
          
          // The primary descriptor is set before the attributes and the link code below read it.
          compDesc.setPrimaryItemDescriptor( primaryView.getItemDescriptor() );

          // set the attributes
          setAttributes(compView.getAttributes(), compDesc.getBeanDescriptor());
          
          if (isLoggingDebug())
            debug("mapping primary view: " + primaryView.getViewName() + " to composite view: " + compDesc.getItemDescriptorName(),20);
          
          // Recording the mapping here lets later views and later passes detect duplicates and
          // find the composite counterpart of this primary descriptor.
          primaryToCompositeMap.put( primaryView.getItemDescriptor(), compDesc );
          
          // After registration the superclass returns this descriptor, so later getItemDescriptor
          // calls for the name find it before the stub map is consulted.
          addItemDescriptor(compDesc); 
          
          // The stub map still holds this object; marking it initialized is what lets the final
          // stub check pass for this name.
          compDesc.setInitialized(true);

          // register a view for the composite descriptor
          CompositeView compositeView = new CompositeView( compDesc.getItemDescriptorName(), this, compDesc );
          // Each composite descriptor gets its own view named after the descriptor, registered
          // with this repository and linked back from the descriptor.
          addView( compositeView );
          // The back link lets code that holds only the descriptor reach its view.
          compDesc.setRepositoryView( compositeView );
          
          //---------------------------------------------------------------------------
          // once the primary view has been processed, we'll process the contributing views...
          ContributingViewDeclaration[] contViews = compView.getContributingViews();
          // Contributing views are optional; a composite view without them is just a wrapper
          // around its primary descriptor.
          if( contViews != null && contViews.length > 0 )
          {
            for( int x = 0; x < contViews.length; x++ )
            {
              ContributingViewDeclaration contViewDecl = contViews[x];
              
              if (isLoggingDebug())
                debug("processing contributing view declaration",20);

              
              String contributingRepositoryPath = contViewDecl.getRepositoryNucleusName();

              if( isEmpty( contributingRepositoryPath ) )
                throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

              // Resolution works as for the primary repository; a path naming a non-repository
              // component fails with a ClassCastException.
              Repository contributingRepository = (Repository)resolveName( contributingRepositoryPath );

              if( contributingRepository == null )
                throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );
                
              // Contributing repositories are added to the same set, so one repository may serve
              // as both primary and contributing source for different views.
              getWrappedRepositories().add( contributingRepository );
               
              String contributingViewName = contViewDecl.getViewName();

              if( isEmpty( contributingViewName ) )
                throw new ServiceException( MessageFormat.format( ERR_BAD_CONTRIBUTING_VIEW_NAME, contributingViewName ) );

              // The contributing view's item descriptor, not the view itself, is what gets mapped
              // and linked.
              RepositoryView contributingView = contributingRepository.getView( contributingViewName );

              if( contributingView == null )
                throw new ServiceException( MessageFormat.format( ERR_BAD_CONTRIBUTING_VIEW_NAME, contributingViewName ) );

              // This descriptor is the key used for the link map, the contributing map and the
              // uniqueness check.
              RepositoryItemDescriptor contributingDescriptor = contributingView.getItemDescriptor();
              
              if (isLoggingDebug())
                debug("contributing item descriptor: " + contributingDescriptor.getItemDescriptorName(),20);

              
              // The same uniqueness rule applies: a contributing descriptor already used as any
              // primary or contributing descriptor, even of this same composite, stops startup.
              if( primaryToCompositeMap.get(contributingDescriptor) != null || contributingToCompositeMap.get(contributingDescriptor) != null )
                throw new ServiceException( MessageFormat.format( ERR_MULTI_MAPPED_VIEW, contributingDescriptor.getItemDescriptorName(), contributingDescriptor.getRepository().getRepositoryName() ) );
                
              // Recorded so later passes can find which composite a contributing descriptor
              // belongs to.
              contributingToCompositeMap.put( contributingDescriptor, compDesc );

              // a contributing descriptor is linked to the primary descriptor either
              // by id or by one or more properties.  For each contributing descriptor
              // we create an ItemLink describing that link and add it to the map
              // of the corresponding composite descriptor.

              String contViewName = contViewDecl.getContributingViewName();

              // Without an explicit contributing view name, the contributing item descriptor's own
              // name is used as the second half of the key.
              if( isEmpty( contViewName ) )
                contViewName = contributingDescriptor.getItemDescriptorName();

              if (isLoggingDebug())
                debug("contributing view name: " + contributingDescriptor.getItemDescriptorName(), 20);

              
              // Keys join the composite view name and the contributing name with "::", for example
              // "user" and "profile" give "user::profile".
              String contributingViewKey = compView.getCompositeViewName() + "::" + contViewName;
              
              // The map is created once per processConfiguration call, on the first contributing
              // view, and shared by all composite views after that.
              if( contributingNameToContributingDescMap == null )
                contributingNameToContributingDescMap = new Hashtable( contViews.length );

              if (isLoggingDebug())
                debug("mapping contributing key: " + contributingViewKey + " to contributing descriptor with name: " + contributingDescriptor.getItemDescriptorName(), 20);

                
              // Hashtable rejects null keys and values, so a null descriptor here fails with a
              // NullPointerException.
              contributingNameToContributingDescMap.put( contributingViewKey, contributingDescriptor );

              // the primary descriptor linked to is always the primary descriptor
              // of the composite descriptor.

              RepositoryItemDescriptor primaryDesc = compDesc.getPrimaryItemDescriptor();

              // Both arrays stay null for an id link; only a property link fills them.
              RepositoryPropertyDescriptor[] primaryProps = null;
              RepositoryPropertyDescriptor[] contributingProps = null;

              // The link type is set to 0 for an id link or 1 for a property link before the
              // ItemLink is built.
              int linkType = -1;
              // Defaults to the first property pair when no link is flagged as the sort property.
              int propertyLinkIndex = 0;
              
              // The primary item descriptor link must be present; an id link, when given, takes
              // precedence over any property links.
              IdLinkDeclaration idLink = contViewDecl.getPrimaryItemDescriptorLink().getIdLink();

              if( idLink != null )
                linkType = 0; // link by id
              else
              {
                // link by properties
                linkType = 1;

                // A property link declaration must then supply an array; a null array fails with a
                // NullPointerException when its length is read below.
                PropertyLinkDeclaration[] propLinks = contViewDecl.getPrimaryItemDescriptorLink().getPropertyLinks();
                
                // Both arrays have one slot per link so that index t pairs a primary property with
                // its contributing property.
                primaryProps = new RepositoryPropertyDescriptor[ propLinks.length ];
                contributingProps = new RepositoryPropertyDescriptor[ propLinks.length ];

                for( int t = 0; t < propLinks.length; ++t )
                {
                  PropertyLinkDeclaration propLink = propLinks[t];

                  // When several links are flagged as sort properties the last one wins, for
                  // example flags on links 1 and 2 of three give index 2.
                  if( propLink.isSortProperty() )
                  {
                    propertyLinkIndex = t;
                  }

                  // Property names are looked up on the composite's primary descriptor and on this
                  // contributing descriptor respectively.
                  String primaryProp = propLink.getPrimary();
                  String contributingProp = propLink.getContributing();
                  
                  // The lookups use the wrapped descriptors directly, not the composite property
                  // names mapped later.
                  RepositoryPropertyDescriptor primaryPropDesc = (RepositoryPropertyDescriptor)primaryDesc.getPropertyDescriptor(primaryProp);
                  RepositoryPropertyDescriptor contributingPropDesc = 
                        (RepositoryPropertyDescriptor)contributingDescriptor.getPropertyDescriptor(contributingProp);

                  // Storing at the same index keeps each pair aligned, which findPrimaryItems
                  // relies on when it builds equality queries pair by pair.
                  primaryProps[t] = primaryPropDesc;
                  contributingProps[t] = contributingPropDesc;
                }
              }
              
              // One link object describes how items of this contributing descriptor are joined to
              // primary items: by id, or by the aligned property pairs.
              ItemLink itemLink = new ItemLink( linkType, primaryDesc, primaryProps, contributingDescriptor, contributingProps, propertyLinkIndex );

              if (isLoggingDebug())
                debug("item link: " + itemLink,20);


              // add the item link to the composite descriptor's item link map,
              // creating the map if we need to.
              
              if( compDesc.getContributingItemDescriptorMap() == null )
              {
                // The link map is created lazily, so descriptors without contributing views keep a
                // null map until the inheritance pass may create one.
                Map newMap = new Hashtable();
                compDesc.setContributingItemDescriptorMap( newMap );
              }
              
              // Keyed by the wrapped contributing descriptor, which is how findPrimaryItems and
              // createCompositeDescriptorsForRepository find the link.
              compDesc.getContributingItemDescriptorMap().put( contributingDescriptor, itemLink );
            }
          }
        }
      }
      //---------------------------------------------------------------------------
      // we now made a CompositeItemDescriptor for every composite view 
      // in the configuration file; however, for each of these, we have a REPOSITORY that 
      // we know need to create composite item descriptors for
      
      if( compViews != null && compViews.length > 0 )
      {
        if (isLoggingDebug())
          debug("creating composite descriptors for all unaffiliated views in all referenced repositories",20);


        // Runs after every declared view is registered, so each repository's item descriptors
        // already mapped as primary or contributing are recognised and skipped.
        for( int i = 0; i < compViews.length; i++ )
        {
          CompositeViewDeclaration compView = compViews[i];

          if (isLoggingDebug())
            debug("going through primary and contributing views " + 
                  "for composite view: " + 
                  compView.getCompositeViewName(), 20);


          //---------------------------------------------------------------------------
          // process the primary view declaration first...
          PrimaryViewDeclaration primaryDecl = compView.getPrimaryView();
          
          // The repository is resolved again from its path; the same empty and unresolved checks
          // apply as in the first pass.
          String primaryRepositoryPath = primaryDecl.getRepositoryNucleusName();

          if( isEmpty( primaryRepositoryPath ) )
            throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, primaryRepositoryPath ) );

          // Resolution by name returns the same component each time, so this reaches the
          // repository recorded in the first pass.
          Repository primaryRepository = (Repository)resolveName( primaryRepositoryPath );

          if( primaryRepository == null )
            throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, primaryRepositoryPath ) );

          // Every item descriptor of the primary repository that is not yet part of a composite
          // view gets a composite descriptor of its own.
          createCompositeDescriptorsForRepository( primaryRepository, primaryToCompositeMap );

          //---------------------------------------------------------------------------
          // then the repositories of the contributing views
          
          ContributingViewDeclaration[] contViews = compView.getContributingViews();
          if( contViews != null && contViews.length > 0 )
          {
            for( int q = 0; q < contViews.length; q++ )
            {
              ContributingViewDeclaration contDecl = contViews[q];

              String contributingRepositoryPath = contDecl.getRepositoryNucleusName();

              if( isEmpty( contributingRepositoryPath ) )
                throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

              Repository contributingRepository = (Repository)resolveName( contributingRepositoryPath );

              if( contributingRepository == null )
                throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

              // Contributing repositories are treated the same way, so their unmapped item types
              // also become composite descriptors.
              createCompositeDescriptorsForRepository( contributingRepository, primaryToCompositeMap );
            }
          }    
        }
      }
      
      //---------------------------------------------------------------------------
      // now that all composite descriptors are made, we can map the declared properties
      if( compViews != null && compViews.length > 0 )
      {
        // The third pass maps declared properties, now that every composite descriptor, including
        // the auto-created ones, exists and can be referenced.
        for( int i = 0; i < compViews.length; i++ )
        {
          CompositeViewDeclaration compView = compViews[i];
          
          PrimaryViewDeclaration primaryDecl = compView.getPrimaryView();

          // Wrapped property descriptors that the configuration excludes for this composite view;
          // the propagation pass consults this set.
          Set excludedPropertyDescriptors = new HashSet();

          // Wrapped property descriptors that received an explicit composite property; the
          // propagation pass skips these so they are not wrapped twice.
          Set mappedPropertyDescriptors = new HashSet();

          
          //---------------------------------------------------------------------------
          // go through the properties of the primary view, to find 
          // all explicit excludes so that when we come to mapped properties, 
          // we can verify that no explicitly excluded properties are included.
          // the same thing is done with the contributing views below.

          PropertyDeclaration[] primaryProperties = primaryDecl.getProperties();
          
          // Excludes are collected before any property is created, so a mapping declared before
          // its exclude in the file is still suppressed.
          if( primaryProperties != null && primaryProperties.length > 0 )
          {
            for( int x = 0; x < primaryProperties.length; x++ )
            {
              PropertyDeclaration propDecl = primaryProperties[x];
              
              // Only exclude declarations are handled in this loop; mappings are handled in the
              // next one.
              if( propDecl.isExclude() )
              {
                String primaryRepositoryPath = primaryDecl.getRepositoryNucleusName();

                if( isEmpty( primaryRepositoryPath ) )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, primaryRepositoryPath ) );

                Repository primaryRepository = (Repository)resolveName( primaryRepositoryPath );

                if( primaryRepository == null )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, primaryRepositoryPath ) );

                String primaryViewName = primaryDecl.getViewName();

                if( isEmpty( primaryViewName ) )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_PRIMARY_VIEW_NAME, primaryViewName ) );

                RepositoryView primaryView = primaryRepository.getView( primaryViewName );

                if( primaryView == null )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_PRIMARY_VIEW_NAME, primaryViewName ) );

                // look up the wrapped property being excluded
                
                String excludedPropertyName = propDecl.getMappedPropertyName();
                
                // The excluded property is looked up by its wrapped name in the primary view's
                // item descriptor.
                RepositoryPropertyDescriptor excludedPropertyDescriptor = (RepositoryPropertyDescriptor)primaryView.getItemDescriptor().getPropertyDescriptor(excludedPropertyName);

                // if the property wasn't found in the wrapped view, this isn't an error;
                // it's only noted in the debug log.

                if( excludedPropertyDescriptor == null )
                {
                  // A missing excluded property is not an error; it is only reported at debug
                  // level 1.
                  if( isLoggingDebug() )
                    debug( MessageFormat.format( INF_EXCLUDE_PROPERTY_NOT_FOUND, excludedPropertyName , primaryView.getViewName(), primaryRepository.getRepositoryName() ), 1);
                }
                else
                {
                  // a property required in the wrapped view can't be excluded
                  if( excludedPropertyDescriptor.isRequired() )
                  {
                    // A required primary property can't be excluded; the message names the
                    // property, view, repository and composite view.
                    String msg = ERR_EXCLUDE_REQUIRED_PROPERTY;
                    String[] args = { excludedPropertyName, primaryView.getViewName(), primaryRepository.getRepositoryName(), compView.getCompositeViewName() };
                    throw new ServiceException( Utils.fillInArgs( msg, args ) );
                  }

                  if (isLoggingDebug())
                    debug("registering the property descriptor: " + 
                          excludedPropertyDescriptor.getName() + 
                          " from view: " + 
                          excludedPropertyDescriptor.getItemDescriptor().getItemDescriptorName() + 
                          " in repository: " + 
                          excludedPropertyDescriptor.getItemDescriptor().getRepository().getRepositoryName() + " as explicitly excluded.", 20);
                  
                  // The wrapped descriptor object itself is stored, so checks later match by
                  // descriptor, not by name.
                  excludedPropertyDescriptors.add(excludedPropertyDescriptor);
                }
              }
            }
          }
          


          // The descriptor is registered by now, so this returns the registered object even though
          // configuration processing is still under way.
          CompositeItemDescriptor compDesc = (CompositeItemDescriptor)getItemDescriptor( compView.getCompositeViewName() );

          //---------------------------------------------------------------------------
          // create the explicitly mapped properties of the primary view
          
          if( primaryProperties != null && primaryProperties.length > 0 )
          {
            for( int x = 0; x < primaryProperties.length; x++ )
            {
              PropertyDeclaration propDecl = primaryProperties[x];

              // Each non-excluded declaration creates one composite property, whose name may
              // differ from the wrapped property's name.
              if( !propDecl.isExclude() )
              {
                // a property with this name must not be defined already
                String compositePropertyName = propDecl.getName();

                // Names are checked against properties already on the descriptor, which in this
                // pass means only explicitly mapped ones; two declarations named "email" make the
                // second one fail.
                String[] propertyNames = compDesc.getPropertyNames();

                if( propertyNames != null && propertyNames.length > 0 )
                {
                  for( int r = 0; r < propertyNames.length; ++r )
                  {
                    // The comparison is exact and case-sensitive, so "Email" and "email" count as
                    // different names.
                    if( propertyNames[r].equals( compositePropertyName ) )
                      throw new ServiceException( MessageFormat.format( ERR_DUPLICATE_PROPERTY_DECLARATION, propertyNames[r], compDesc.getItemDescriptorName()));
                  }
                }
                
                
                // The repository and view are resolved again for every mapped property, with the
                // same checks as before.
                String primaryRepositoryPath = primaryDecl.getRepositoryNucleusName();

                if( isEmpty( primaryRepositoryPath ) )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, primaryRepositoryPath ) );

                Repository primaryRepository = (Repository)resolveName( primaryRepositoryPath );

                if( primaryRepository == null )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, primaryRepositoryPath ) );

                String primaryViewName = primaryDecl.getViewName();

                if( isEmpty( primaryViewName ) )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_PRIMARY_VIEW_NAME, primaryViewName ) );

                RepositoryView primaryView = primaryRepository.getView( primaryViewName );

                if( primaryView == null )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_PRIMARY_VIEW_NAME, primaryViewName ) );

                // create the property

                
                String wrappedPropertyName = propDecl.getMappedPropertyName();
                
                // The wrapped property is found by its mapped name in the primary view's item
                // descriptor.
                RepositoryPropertyDescriptor wrappedPropertyDescriptor = (RepositoryPropertyDescriptor)primaryView.getItemDescriptor().getPropertyDescriptor(wrappedPropertyName);
                
                // Unlike an exclude, a mapping to a property that does not exist stops startup,
                // naming both properties, the item descriptor and the repository.
                if( wrappedPropertyDescriptor == null )
                  throw new ServiceException( MessageFormat.format( ERR_NO_MAPPED_PROPERTY, compositePropertyName, wrappedPropertyName, primaryView.getItemDescriptor().getItemDescriptorName(), primaryView.getItemDescriptor().getRepository() ) );

                // if this composite property descriptor is explicitly mapping the same property being explicitly excluded, we will not map it...
                if( excludedPropertyDescriptors.contains( wrappedPropertyDescriptor ) )
                {
                  if (isLoggingDebug())
                    debug("the property descriptor: " + 
                          wrappedPropertyDescriptor.getName() + 
                          " from view: " + 
                          wrappedPropertyDescriptor.getItemDescriptor().getItemDescriptorName() + 
                          " in repository: " + 
                          wrappedPropertyDescriptor.getItemDescriptor().getRepository().getRepositoryName() +
                          " is explicitly excluded. Not creating composite property that wraps that property", 20);
                }
                else
                {
                  // The new composite property wraps the wrapped property and is flagged as
                  // explicitly mapped and as coming from the primary descriptor.
                  CompositePropertyDescriptor compProp = new CompositePropertyDescriptor(wrappedPropertyDescriptor);
                  compProp.setExplicitlyMapped(true);
                  compProp.setName(compositePropertyName);
                  compProp.setPrimaryProperty(true);
                 
                  // the composite property may not be less restrictive than
                  // the property it wraps
                  boolean wrappedQueryable = wrappedPropertyDescriptor.isQueryable();
                  // A composite property may narrow but not widen its wrapped property: queryable,
                  // readable and writable may not turn true, while required, expert and hidden may
                  // not turn false.
                  if( wrappedQueryable == false && propDecl.isQueryable() )
                    throw new ServiceException( MessageFormat.format( 
                                    ERR_PROPERTY_LESS_RESTRICTIVE, 
                                    compProp.getName(), 
                                    "queryable", 
                                    propDecl.isQueryable() ? "true" : "false",
                                    wrappedPropertyDescriptor.getName(),
                                    wrappedQueryable ? "true" : "false"));
                  // After the check, the declaration's value is used even where it is narrower,
                  // for example a queryable wrapped property declared not queryable.
                  compProp.setQueryable(propDecl.isQueryable());
                  
                  boolean wrappedRequired = wrappedPropertyDescriptor.isRequired();
                  // A required wrapped property declared as not required fails with the property
                  // names and both values in the message.
                  if( wrappedRequired == true && propDecl.isRequired() == false )
                    throw new ServiceException( MessageFormat.format( 
                                    ERR_PROPERTY_LESS_RESTRICTIVE, 
                                    compProp.getName(), 
                                    "required", 
                                    propDecl.isRequired() ? "true" : "false",
                                    wrappedPropertyDescriptor.getName(),
                                    wrappedRequired ? "true" : "false"));
                  compProp.setRequired(propDecl.isRequired());
                  
                  boolean wrappedExpert = wrappedPropertyDescriptor.isExpert();
                  // Expert follows the same direction as required: it may be added but not
                  // removed.
                  if( wrappedExpert == true && propDecl.isExpert() == false )
                    throw new ServiceException( MessageFormat.format( 
                                    ERR_PROPERTY_LESS_RESTRICTIVE, 
                                    compProp.getName(), 
                                    "expert", 
                                    propDecl.isExpert() ? "true" : "false",
                                    wrappedPropertyDescriptor.getName(),
                                    wrappedExpert ? "true" : "false"));
                  compProp.setExpert(propDecl.isExpert());
                  
                  boolean wrappedHidden = wrappedPropertyDescriptor.isHidden();
                  // Hidden works the same way; a hidden wrapped property can't become visible
                  // through the composite.
                  if( wrappedHidden == true && propDecl.isHidden() == false )
                    throw new ServiceException( MessageFormat.format( 
                                    ERR_PROPERTY_LESS_RESTRICTIVE, 
                                    compProp.getName(), 
                                    "hidden", 
                                    propDecl.isHidden() ? "true" : "false",
                                    wrappedPropertyDescriptor.getName(),
                                    wrappedHidden ? "true" : "false"));
                  compProp.setHidden(propDecl.isHidden());
                  
                  boolean wrappedReadable = wrappedPropertyDescriptor.isReadable();
                  // A property that can't be read in the wrapped repository can't be made readable
                  // through the composite.
                  if( wrappedReadable == false && propDecl.isReadable() )
                    throw new ServiceException( MessageFormat.format( 
                                    ERR_PROPERTY_LESS_RESTRICTIVE, 
                                    compProp.getName(), 
                                    "readable", 
                                    propDecl.isReadable() ? "true" : "false",
                                    wrappedPropertyDescriptor.getName(),
                                    wrappedReadable ? "true" : "false"));
                  compProp.setReadable(propDecl.isReadable());
                  
                  boolean wrappedWritable = wrappedPropertyDescriptor.isWritable();
                  // Likewise a read-only wrapped property can't be declared writable.
                  if( wrappedWritable == false && propDecl.isWritable() )
                    throw new ServiceException( MessageFormat.format( 
                                    ERR_PROPERTY_LESS_RESTRICTIVE, 
                                    compProp.getName(), 
                                    "writable", 
                                    propDecl.isWritable() ? "true" : "false",
                                    wrappedPropertyDescriptor.getName(),
                                    wrappedWritable ? "true" : "false"));
                  compProp.setWritable(propDecl.isWritable());
                  
                  // The category resource is kept as a named feature value rather than through a
                  // dedicated setter.
                  String categoryResource = propDecl.getCategoryResource();
                  if( !isEmpty(categoryResource) )
                    compProp.setValue("propertyCategoryResource", categoryResource);

                  // An empty display name resource leaves the value taken over from the wrapped
                  // property untouched.
                  String displayNameResource = propDecl.getDisplayNameResource();
                  if( !isEmpty(displayNameResource) )
                    compProp.setDisplayNameResource(displayNameResource);
                  
                  // here's where we add all the remaining attributes (ones that aren't specifically for anything)
                  AttributeDeclaration[] attributes = propDecl.getAttributes();
                  // Generic attributes are applied after the specific ones, so an attribute with
                  // the same name, for example propertyCategoryResource, overwrites the value set
                  // above.
                  setAttributes(attributes, compProp);
                  
                  // Adding the property here means later declarations in this view see its name in
                  // the duplicate check.
                  compDesc.addPropertyDescriptor( compProp );
                  
                  // Records the wrapped descriptor so auto-propagation and child descriptors treat
                  // it as already mapped.
                  mappedPropertyDescriptors.add( wrappedPropertyDescriptor );
                    
                  // Secure logging settings are copied from the wrapped property so that the
                  // composite logs its values the same way.
                  compProp.setSecureLogging(wrappedPropertyDescriptor.isSecureLogging());
                  compProp.setSecureLoggingFormatter(wrappedPropertyDescriptor.getSecureLoggingFormatter());
                  
                }
              }
            }
          }
          
          //---------------------------------------------------------------------------
          // contributing view properties...
          
          ContributingViewDeclaration[] contViews = compView.getContributingViews();
          // Contributing views get the same two loops as the primary view, first excludes and then
          // mappings, sharing this view's excluded and mapped sets.
          if( contViews != null && contViews.length > 0 )
          {
            for( int x = 0; x < contViews.length; x++ )
            {
              ContributingViewDeclaration contViewDecl = contViews[x];
              
              // A contributing view without property declarations adds nothing in this pass; its
              // properties can still be auto-propagated later.
              PropertyDeclaration[] contributingProperties = contViewDecl.getProperties();
              

              // first collect the explicit excludes
              if( contributingProperties != null && contributingProperties.length > 0 )
              {
                for( int t = 0; t < contributingProperties.length; ++t )
                {
                  PropertyDeclaration propDecl = contributingProperties[t];

                  // Only excludes are collected here; they must be known before the mapping loop
                  // below runs.
                  if( propDecl.isExclude() )
                  {
                    String contributingRepositoryPath = contViewDecl.getRepositoryNucleusName();

                    if( isEmpty( contributingRepositoryPath ) )
                      throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

                    Repository contributingRepository = (Repository)resolveName( contributingRepositoryPath );

                    if( contributingRepository == null )
                      throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

                    String contributingViewName = contViewDecl.getViewName();

                    if( isEmpty( contributingViewName ) )
                      throw new ServiceException( MessageFormat.format( ERR_BAD_PRIMARY_VIEW_NAME, contributingViewName ) );

                    RepositoryView contributingView = contributingRepository.getView( contributingViewName );

                    if( contributingView == null )
                      throw new ServiceException( MessageFormat.format( ERR_BAD_PRIMARY_VIEW_NAME, contributingViewName ) );


                    // look up the wrapped property being excluded
                    
                    String excludedPropertyName = propDecl.getMappedPropertyName();
                    
                    // The excluded property is looked up in the contributing view's own item
                    // descriptor.
                    RepositoryPropertyDescriptor excludedPropertyDescriptor = 
                        (RepositoryPropertyDescriptor)contributingView.getItemDescriptor().getPropertyDescriptor(excludedPropertyName);

                    // if the property wasn't found in the wrapped view, it's only noted in the debug log
                    if( excludedPropertyDescriptor == null )
                    {
                      if( isLoggingDebug() )
                        debug( MessageFormat.format( INF_EXCLUDE_PROPERTY_NOT_FOUND, excludedPropertyName , contributingView.getViewName(), contributingRepository.getRepositoryName() ), 1 );
                    }
                    else
                    {
                      // Link properties may be excluded even when required, since the link already
                      // supplies their values.
                      boolean thisIsALinkProperty = false;

                      // The link declaration must exist; for an id link this array can be null,
                      // which the check below allows.
                      PropertyLinkDeclaration[] links = contViewDecl.getPrimaryItemDescriptorLink().getPropertyLinks();

                      if( links != null )
                      {
                        for( int r = 0; r < links.length; ++r )
                        {
                          // The name match here is exact, while propagateAllProperties matches
                          // link names ignoring case.
                          if( links[r].getContributing().equals( excludedPropertyName ) )
                          {
                            thisIsALinkProperty = true;
                            break;
                          }
                        }
                      }

                      // required properties may only be excluded if they are id or link properties
                      if( excludedPropertyDescriptor.isRequired() && !excludedPropertyDescriptor.isIdProperty() && !thisIsALinkProperty )
                      {
                        // A required contributing property may be excluded only if it is the id
                        // property or a link property; otherwise startup stops with the property
                        // and view names.
                        String msg = ERR_EXCLUDE_REQUIRED_PROPERTY;
                        String[] args = { excludedPropertyName, contributingView.getViewName(), contributingRepository.getRepositoryName(), compView.getCompositeViewName() };
                        throw new ServiceException( Utils.fillInArgs( msg, args ) );
                      }
                      
                      if (isLoggingDebug())
                        debug("registering the property descriptor: " + 
                              excludedPropertyDescriptor.getName() + 
                              " from view: " + 
                              excludedPropertyDescriptor.getItemDescriptor().getItemDescriptorName() +
                              " in repository: " + 
                              excludedPropertyDescriptor.getItemDescriptor().getRepository().getRepositoryName() + " as explicitly excluded.", 20);
                        
                      // Stored in the same set as the primary excludes, so one set covers all
                      // wrapped descriptors of this composite.
                      excludedPropertyDescriptors.add( excludedPropertyDescriptor );
                    }
                  }
                }
              }


              
              //---------------------------------------------------------------------------
              // then create the explicitly mapped properties
              if( contributingProperties != null && contributingProperties.length > 0 )
              {
                for( int t = 0; t < contributingProperties.length; t++ )
                {
                  PropertyDeclaration propDecl = contributingProperties[t];
                  
                  // Mapped contributing properties follow the same path as mapped primary
                  // properties, except that they are flagged as non-primary.
                  if( !propDecl.isExclude() )
                  {
                    // a property with this name must not be defined already
                    String compositePropertyName = propDecl.getName();

                    // The duplicate check sees primary mappings already made, so a contributing
                    // property can't reuse a primary property's composite name.
                    String[] propertyNames = compDesc.getPropertyNames();

                    if( propertyNames != null && propertyNames.length > 0 )
                    {
                      for( int r = 0; r < propertyNames.length; ++r )
                      {
                        if( propertyNames[r].equals( compositePropertyName ) )
                          throw new ServiceException( MessageFormat.format( ERR_DUPLICATE_PROPERTY_DECLARATION, propertyNames[r], compView.getCompositeViewName() ) );
                      }
                    }
                    


                    // create the property
                    String contributingRepositoryPath = contViewDecl.getRepositoryNucleusName();

                    if( isEmpty( contributingRepositoryPath ) )
                      throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

                    Repository contributingRepository = (Repository)resolveName( contributingRepositoryPath );

                    if( contributingRepository == null )
                      throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

                    String contributingViewName = contViewDecl.getViewName();

                    if( isEmpty( contributingViewName ) )
                      throw new ServiceException( MessageFormat.format( ERR_BAD_CONTRIBUTING_VIEW_NAME, contributingViewName ) );

                    RepositoryView contributingView = contributingRepository.getView( contributingViewName );

                    if( contributingView == null )
                      throw new ServiceException( MessageFormat.format( ERR_BAD_CONTRIBUTING_VIEW_NAME, contributingViewName ) );


                    String wrappedPropertyName = propDecl.getMappedPropertyName();
                    
                    // The wrapped property is looked up in the contributing view's item
                    // descriptor; a missing one stops startup as on the primary side.
                    RepositoryPropertyDescriptor wrappedPropertyDescriptor = (RepositoryPropertyDescriptor)contributingView.getItemDescriptor().getPropertyDescriptor(wrappedPropertyName);
                    
                    if( wrappedPropertyDescriptor == null )
                      throw new ServiceException( MessageFormat.format( ERR_NO_MAPPED_PROPERTY, compositePropertyName, wrappedPropertyName, contributingView.getItemDescriptor().getItemDescriptorName(), contributingView.getItemDescriptor().getRepository() ) );

                    // if this composite property descriptor is explicitly mapping the same property being explicitly excluded, we will not map it...
                    if( excludedPropertyDescriptors.contains( wrappedPropertyDescriptor ) )
                    {
                      if (isLoggingDebug())
                        debug("the property descriptor: " + wrappedPropertyDescriptor.getName() + " from view: " + wrappedPropertyDescriptor.getItemDescriptor().getItemDescriptorName() + " in repository: " + wrappedPropertyDescriptor.getItemDescriptor().getRepository().getRepositoryName() + " is explicitly excluded. Not creating composite property that wraps that property", 20);
                    }
                    else
                    {
                      // The wrapper is built from the contributing property and marked explicitly
                      // mapped.
                      CompositePropertyDescriptor compProp = new CompositePropertyDescriptor(wrappedPropertyDescriptor);
                      compProp.setExplicitlyMapped(true);
                      // Marked as non-primary, telling item code that the value lives in a
                      // contributing item.
                      compProp.setPrimaryProperty(false);

                      compProp.setName(compositePropertyName);
                      
                      // the composite property may not be less restrictive than
                      // the property it wraps
                      boolean wrappedQueryable = wrappedPropertyDescriptor.isQueryable();
                      // The same narrowing rules as for primary properties apply, property by
                      // property, with the same error message.
                      if( wrappedQueryable == false && propDecl.isQueryable() )
                        throw new ServiceException( MessageFormat.format( 
                                        ERR_PROPERTY_LESS_RESTRICTIVE, 
                                        compProp.getName(), 
                                        "queryable", 
                                        propDecl.isQueryable() ? "true" : "false",
                                        wrappedPropertyDescriptor.getName(),
                                        wrappedQueryable ? "true" : "false"));
                      compProp.setQueryable(propDecl.isQueryable());
                      
                      boolean wrappedRequired = wrappedPropertyDescriptor.isRequired();
                      // A required contributing property must stay required in the composite.
                      if( wrappedRequired == true && propDecl.isRequired() == false )
                        throw new ServiceException( MessageFormat.format( 
                                        ERR_PROPERTY_LESS_RESTRICTIVE, 
                                        compProp.getName(), 
                                        "required", 
                                        propDecl.isRequired() ? "true" : "false",
                                        wrappedPropertyDescriptor.getName(),
                                        wrappedRequired ? "true" : "false"));
                      compProp.setRequired(propDecl.isRequired());
                      
                      boolean wrappedExpert = wrappedPropertyDescriptor.isExpert();
                      if( wrappedExpert == true && propDecl.isExpert() == false )
                        throw new ServiceException( MessageFormat.format( 
                                        ERR_PROPERTY_LESS_RESTRICTIVE, 
                                        compProp.getName(), 
                                        "expert", 
                                        propDecl.isExpert() ? "true" : "false",
                                        wrappedPropertyDescriptor.getName(),
                                        wrappedExpert ? "true" : "false"));
                      compProp.setExpert(propDecl.isExpert());
                      
                      boolean wrappedHidden = wrappedPropertyDescriptor.isHidden();
                      if( wrappedHidden == true && propDecl.isHidden() == false )
                        throw new ServiceException( MessageFormat.format( 
                                        ERR_PROPERTY_LESS_RESTRICTIVE, 
                                        compProp.getName(), 
                                        "hidden", 
                                        propDecl.isHidden() ? "true" : "false",
                                        wrappedPropertyDescriptor.getName(),
                                        wrappedHidden ? "true" : "false"));
                      compProp.setHidden(propDecl.isHidden());
                      
                      boolean wrappedReadable = wrappedPropertyDescriptor.isReadable();
                      if( wrappedReadable == false && propDecl.isReadable() )
                        throw new ServiceException( MessageFormat.format( 
                                        ERR_PROPERTY_LESS_RESTRICTIVE, 
                                        compProp.getName(), 
                                        "readable", 
                                        propDecl.isReadable() ? "true" : "false",
                                        wrappedPropertyDescriptor.getName(),
                                        wrappedReadable ? "true" : "false"));
                      compProp.setReadable(propDecl.isReadable());
                      
                      boolean wrappedWritable = wrappedPropertyDescriptor.isWritable();
                      if( wrappedWritable == false && propDecl.isWritable() )
                        throw new ServiceException( MessageFormat.format( 
                                        ERR_PROPERTY_LESS_RESTRICTIVE, 
                                        compProp.getName(), 
                                        "writable", 
                                        propDecl.isWritable() ? "true" : "false",
                                        wrappedPropertyDescriptor.getName(),
                                        wrappedWritable ? "true" : "false"));
                      compProp.setWritable(propDecl.isWritable());
                      
                      
                      // The category resource is again stored as a named feature value, and only
                      // when non-empty.
                      String categoryResource = propDecl.getCategoryResource();
                      if( !isEmpty(categoryResource) )
                        compProp.setValue("propertyCategoryResource", categoryResource);
                      
                      String displayNameResource = propDecl.getDisplayNameResource();
                      if( !isEmpty(displayNameResource) )
                        compProp.setDisplayNameResource(displayNameResource);
                      
                      // here's where we add all the remaining attributes (ones that aren't specifically for anything)
                      AttributeDeclaration[] attributes = propDecl.getAttributes();
                      
                      // Generic attributes run last and can overwrite any value set before them on
                      // this property.
                      setAttributes(attributes, compProp);
                        
                      // From here on the name is taken, so later declarations of the same name in
                      // this composite view fail.
                      compDesc.addPropertyDescriptor( compProp );

                      // Recorded as mapped so auto-propagation of this contributing descriptor
                      // skips it.
                      mappedPropertyDescriptors.add( wrappedPropertyDescriptor );

                      compProp.setSecureLogging(wrappedPropertyDescriptor.isSecureLogging());
                      compProp.setSecureLoggingFormatter(wrappedPropertyDescriptor.getSecureLoggingFormatter());
                    }
                  }
                }
              }
            }
          }


          // done processing this descriptor
          compDesc.setExcludedPropertyDescriptors( excludedPropertyDescriptors );
          
          // Both sets are stored on the descriptor, where the propagation pass and child
          // descriptors read them.
          compDesc.setMappedPropertyDescriptors( mappedPropertyDescriptors );

        }
      }
      
      //---------------------------------------------------------------------------
      // primary views and contributing views are ALL in their composite descriptors.
      // now sort out the inheritance tree
      
      String[] compositeDescriptorNames = getItemDescriptorNames();

      // The inheritance pass covers every registered composite descriptor, including those created
      // for item types not named in the configuration.
      if( compositeDescriptorNames != null && compositeDescriptorNames.length > 0 )
      {
        for( int i = 0; i < compositeDescriptorNames.length; i++ )
        {
          // The names come from the registry, so this lookup returns registered descriptors and
          // never creates a stub.
          CompositeItemDescriptor compDesc = (CompositeItemDescriptor)getItemDescriptor( compositeDescriptorNames[i] );

          if (isLoggingDebug())
            debug("finding parent item descriptor of composite descriptor: " + compDesc.getItemDescriptorName(),20);

          
          // The composite parent is derived from the primary descriptor's parent in its own
          // repository.
          RepositoryItemDescriptor primaryDesc = compDesc.getPrimaryItemDescriptor();

          
          if (isLoggingDebug())
            debug("primary item descriptor: " + primaryDesc.getItemDescriptorName(), 20);

          
          CompositeItemDescriptor compositeParent = null;
          String primaryParentCounterpartRelationship = null;
          
          // Item descriptors that are not containers have no parent, so their composite descriptor
          // stays a root.
          if( primaryDesc instanceof RepositoryItemDescriptorContainer )
          {
            // For example, if "shirt" has parent "product" in the wrapped repository, the
            // composite for "shirt" gets the composite of "product" as its parent.
            RepositoryItemDescriptor primaryParent = ((RepositoryItemDescriptorContainer)primaryDesc).getParentItemDescriptor();

            if( primaryParent != null )
            {
              if (isLoggingDebug())
                debug("primary descriptor's parent descriptor: " + primaryParent.getItemDescriptorName(),20);

                    
              // The parent's own composite is preferred, that is the composite whose primary
              // descriptor is the parent.
              compositeParent = (CompositeItemDescriptor)primaryToCompositeMap.get(primaryParent);

              if( compositeParent != null )
              {
                if (isLoggingDebug())
                  debug("item descriptor: " + primaryParent.getItemDescriptorName() + 
                        " in repository: " + primaryParent.getRepository().getRepositoryName() +
                        " is the primary descriptor for composite counterpart: " + compositeParent.getItemDescriptorName(), 20);

                // This label only fills the error message raised when primary and contributing
                // parents disagree.
                primaryParentCounterpartRelationship = "primary";
              }
              else
              {
                // Otherwise the composite the parent contributes to is used; the result may still
                // be null, in which case there is no composite parent.
                compositeParent = (CompositeItemDescriptor)contributingToCompositeMap.get(primaryParent);
                
                if (isLoggingDebug())
                  debug("item descriptor: " + primaryParent.getItemDescriptorName() + 
                        " in repository: " + primaryParent.getRepository().getRepositoryName() +
                        " is a contributing descriptor to composite counterpart: " + compositeParent.getItemDescriptorName(), 20);

                // Labels the relationship for the error message below.
                primaryParentCounterpartRelationship = "contributing";
              }
                        
            }
            else if (isLoggingDebug())
              debug("primary descriptor: " + primaryDesc.getItemDescriptorName() + " in repository: " + primaryDesc.getRepository().getRepositoryName() + " has no parent item descriptor",20);
          }
          else if (isLoggingDebug())
            debug("item descriptor: " + primaryDesc.getItemDescriptorName() + " in repository: " + primaryDesc.getRepository().getRepositoryName() + " is not a repository item descriptor container and therefore has no parent or child item descriptors",20);
          
          // Every contributing descriptor must agree with the primary side about the composite
          // parent.
          Set contributingDescriptors = null;
          
          if( compDesc.getContributingItemDescriptorMap() != null )
          {
            // The key set is read straight from the link map and iterated without copying.
            contributingDescriptors = compDesc.getContributingItemDescriptorMap().keySet();
            
            Iterator contributingDescIterator = contributingDescriptors.iterator();
            
            while( contributingDescIterator.hasNext() )
            {
              RepositoryItemDescriptor contributingDesc = (RepositoryItemDescriptor)contributingDescIterator.next();
              
              if (isLoggingDebug())
                debug("contributing item descriptor: " + contributingDesc.getItemDescriptorName(),20);
              
              // Only container descriptors can have parents, so others are skipped with a debug
              // message.
              if( contributingDesc instanceof RepositoryItemDescriptorContainer )
              {
                RepositoryItemDescriptorContainer contributingDescContainer = (RepositoryItemDescriptorContainer)contributingDesc;
                
                // A contributing descriptor with no parent passes this check whatever the primary
                // side's parent is.
                RepositoryItemDescriptor contributingParent = contributingDescContainer.getParentItemDescriptor();
                
                if( contributingParent != null )
                {
                  if (isLoggingDebug())
                    debug("contributing descriptor: " + contributingDesc.getItemDescriptorName() + " from repository: " + contributingDesc.getRepository().getRepositoryName() + " has parent item descriptor: " + contributingParent.getItemDescriptorName(), 20);
                                
                  // The parent is resolved in the same order as on the primary side: its own
                  // composite first, then the composite it contributes to.
                  CompositeItemDescriptor contributingCompositeParent = (CompositeItemDescriptor)primaryToCompositeMap.get(contributingParent);

                  String contributingParentCounterpartRelationship = null;
                  
                  if( contributingCompositeParent != null )
                  {
                    if (isLoggingDebug())
                      debug("item descriptor: " + contributingParent.getItemDescriptorName() + 
                            " in repository: " + contributingParent.getRepository().getRepositoryName() +
                            " is the primary descriptor for composite counterpart: " + contributingCompositeParent.getItemDescriptorName(), 20);

                    contributingParentCounterpartRelationship = "primary";

                  }
                  else
                  {
                    // This may be null, which counts as having no composite parent in the
                    // comparison below.
                    contributingCompositeParent = (CompositeItemDescriptor)contributingToCompositeMap.get(contributingParent);


                    if (isLoggingDebug())
                      debug("item descriptor: " + contributingParent.getItemDescriptorName() + 
                            " in repository: " + contributingParent.getRepository().getRepositoryName() +
                            " is a contributing descriptor to composite counterpart: " + contributingCompositeParent.getItemDescriptorName(), 20);
                    
                    contributingParentCounterpartRelationship = "contributing";
                  }
                  
                  // the parents of the primary and contributing descriptors must map to the same composite parent
                  if( ((compositeParent != null) && (contributingCompositeParent == null)) ||
                      ((compositeParent == null) && (contributingCompositeParent != null)) ||
                      ((compositeParent != null) && (contributingCompositeParent != null) && !compositeParent.equals(contributingCompositeParent)))
                  {
                    // The parents must resolve to the same composite, or both to none; for example
                    // primary parent mapping to "product" and contributing parent mapping to
                    // "order" stops startup.
                    throw new ServiceException( MessageFormat.format( ERR_BAD_PARENT_ITEM_DESCRIPTORS, 
                                                                      primaryDesc.getItemDescriptorName(), 
                                                                      primaryDesc.getRepository().getRepositoryName(), 
                                                                      contributingDesc.getItemDescriptorName(), 
                                                                      contributingDesc.getRepository().getRepositoryName(), 
                                                                      primaryParentCounterpartRelationship,
                                                                      compositeParent == null ? "[none]" : compositeParent.getItemDescriptorName(),
                                                                      contributingParentCounterpartRelationship,
                                                                      contributingCompositeParent == null ? "[none]" : contributingCompositeParent.getItemDescriptorName() ));
                  }
                }
                else if (isLoggingDebug())
                  debug("contributing descriptor: " + contributingDesc.getItemDescriptorName() + 
                        " from repository: " + contributingDesc.getRepository().getRepositoryName() + 
                        " has no parent item descriptor", 20);
              }
              else if (isLoggingDebug())
                debug("contributing descriptor: " + contributingDesc.getItemDescriptorName() + 
                      " from repository: " + contributingDesc.getRepository().getRepositoryName() + 
                      " is not a repository item descriptor container, and therefore has no parent or child item descriptors", 20);
            }
          }
          else if (isLoggingDebug())
            debug("composite descriptor: " + compDesc.getItemDescriptorName() + " has no contributing descriptors",20);

          // Only a descriptor with a composite parent gets inherited links and joins the parent's
          // child list.
          if( compositeParent != null )
          {
            // Created here so inherited links can be stored even when the descriptor declared no
            // contributing views.
            if( compDesc.getContributingItemDescriptorMap() == null )
            {
              Map newMap = new Hashtable();
              compDesc.setContributingItemDescriptorMap( newMap );
            }

            // copy over parent's contributing item links
            // that don't have a corresponding entry in this descriptor already
            if( compositeParent.getContributingItemDescriptorMap() != null )
            {
              // The parent's links are copied for contributing descriptors this descriptor does
              // not link itself, so a subtype can reach contributing items through its parent's
              // links.
              Iterator parentLinkIterator = compositeParent.getContributingItemDescriptorMap().entrySet().iterator();
              while( parentLinkIterator.hasNext() )
              {
                Map.Entry entry = (Map.Entry)parentLinkIterator.next();
        
                RepositoryItemDescriptor contributingDesc = (RepositoryItemDescriptor)entry.getKey();

                ItemLink itemLink = (ItemLink)entry.getValue(); 

                // An existing link for the same contributing descriptor wins over the parent's, so
                // a child's own link overrides the inherited one.
                if( compDesc.getContributingItemDescriptorMap().get( contributingDesc ) == null )
                {
                  if (isLoggingDebug())
                    debug("child composite item descriptor: " + compDesc.getItemDescriptorName() + 
                          " inheriting parent item descriptor link: " + itemLink + 
                          " for contributing item descriptor : " + contributingDesc.getItemDescriptorName(), 20);
                
                  // The same ItemLink object is shared with the parent rather than copied.
                  compDesc.getContributingItemDescriptorMap().put( contributingDesc, itemLink );
                }
              }
            }

            if (isLoggingDebug())
              debug("setting parent descriptor of composite descriptor: " + compDesc.getItemDescriptorName() + " to: " + compositeParent.getItemDescriptorName(),20);

            // Parent and child are linked both ways: the child records its parent and the parent
            // lists the child.
            compDesc.setParentItemDescriptor( compositeParent );

            if (isLoggingDebug())
              debug("adding item descriptor: " + compDesc.getItemDescriptorName() + " to child descriptors list of descriptor: " + compositeParent.getItemDescriptorName(),20);

            // The parent's child list is what getItemDescriptorNames returns on the parent, as the
            // debug listing below shows.
            compositeParent.addItemDescriptor( compDesc );
          }
        }
      }
      
      //---------------------------------------------------------------------------
      // auto-propagate the properties of the wrapped views that aren't already
      // mapped or excluded.  later, we'll handle properties which are being inherited.
      
      String[] descNames = getItemDescriptorNames();

      // The fifth pass wraps the wrapped properties that were neither mapped nor excluded, using
      // the parent links set up by the inheritance pass.
      if( descNames != null && descNames.length > 0 )
      {
        if (isLoggingDebug())
          debug("auto propagating item descriptors' property descriptors",20);

        
        for( int i = 0; i < descNames.length; i++ )
        {
          String descName = descNames[i];

          if (isLoggingDebug())
            debug("processing descriptor: " + descName,20);


          // The name list was read once above, so descriptors created during propagation are not
          // visited by this loop.
          CompositeItemDescriptor itemDesc = (CompositeItemDescriptor)getItemDescriptor( descName );

          // get the item descriptor's composite view declaration
          CompositeViewDeclaration compDecl = itemDesc.getCompositeViewDeclaration();
          
          if (isLoggingDebug())
            debug("finding all properties that are explicitly excluded in any parent",20);
          
          //---------------------------------------------------------------------------
          // before we can propagate the properties, we need to get a list of all properties in any parent
          // that are explicitly excluded and make sure we don't propagate them...
          
          Set allParentExcludedProperties = null;
          
          // Walks from the direct parent to the root, collecting every property excluded in any
          // ancestor.
          CompositeItemDescriptor parentDesc = (CompositeItemDescriptor)itemDesc.getParentItemDescriptor();
          
          while( parentDesc != null )
          {
            if (isLoggingDebug())
              debug("finding excluded properties in item desc: " + parentDesc.getItemDescriptorName() + " which is a parent descriptor of item descriptor: " + itemDesc.getItemDescriptorName(),20);
              
            Set parentExcludedDescriptors = parentDesc.getExcludedPropertyDescriptors();
            
            // The result is the union of the ancestors' excluded sets, or null when the descriptor
            // has no parent.
            if( allParentExcludedProperties == null )
              allParentExcludedProperties = parentExcludedDescriptors;
            else
              allParentExcludedProperties.addAll( parentExcludedDescriptors );
            
            // Each step moves one level up until a descriptor without a parent ends the walk.
            parentDesc = (CompositeItemDescriptor)parentDesc.getParentItemDescriptor();
          }

          if (isLoggingDebug())
          {
            if( allParentExcludedProperties != null && allParentExcludedProperties.size() > 0 )
            {
              Iterator allParentExcludedIterator = allParentExcludedProperties.iterator();

              while( allParentExcludedIterator.hasNext() )
              {
                RepositoryPropertyDescriptor parentExcludedPropDesc = (RepositoryPropertyDescriptor)allParentExcludedIterator.next();

                debug("property: " + parentExcludedPropDesc.getName() + " from descriptor: " + parentExcludedPropDesc.getItemDescriptor().getItemDescriptorName() + " in repository: " + parentExcludedPropDesc.getItemDescriptor().getRepository().getRepositoryName() + " is excluded in a parent descriptor of descriptor: " + itemDesc.getItemDescriptorName(), 20);
              }
            }
            else
              debug("no properties from any parent are excluded",20);
          }

          if (isLoggingDebug())
            debug("finding all properties that are explicitly mapped in any parent",20);

          // The same upward walk gathers properties explicitly mapped in any ancestor; those are
          // inherited later instead of being wrapped again.
          Set allParentMappedProperties = null;
          
          parentDesc = (CompositeItemDescriptor)itemDesc.getParentItemDescriptor();
          
          while( parentDesc != null )
          {
            if (isLoggingDebug())
              debug("finding mapped properties in item desc: " + parentDesc.getItemDescriptorName() + " which is a parent descriptor of item descriptor: " + itemDesc.getItemDescriptorName(),20);
              
            Set parentMappedDescriptors = parentDesc.getMappedPropertyDescriptors();
            
            if( allParentMappedProperties == null )
              allParentMappedProperties = parentMappedDescriptors;
            else
              allParentMappedProperties.addAll( parentMappedDescriptors );
            
            parentDesc = (CompositeItemDescriptor)parentDesc.getParentItemDescriptor();
          }

          if (isLoggingDebug())
          {
            if( allParentMappedProperties != null && allParentMappedProperties.size() > 0 )
            {
              Iterator allParentMappedIterator = allParentMappedProperties.iterator();

              while( allParentMappedIterator.hasNext() )
              {
                RepositoryPropertyDescriptor parentMappedPropDesc = (RepositoryPropertyDescriptor)allParentMappedIterator.next();

                debug("property: " + parentMappedPropDesc.getName() + " from descriptor: " + parentMappedPropDesc.getItemDescriptor().getItemDescriptorName() + 
                      " in repository: " + 
                      parentMappedPropDesc.getItemDescriptor().getRepository().getRepositoryName() + 
                      " is explicitly mapped in a parent descriptor of descriptor: " + 
                      itemDesc.getItemDescriptorName(), 20);
              }
            }
            else
              debug("no properties from any parent are mapped",20);
          }

          
          //---------------------------------------------------------------------------
          // if the composite declaration is null, or if we've explicitly asked for it, 
          // then auto-propagate this view as a primary view
          if( compDecl == null || compDecl.getPrimaryView().getAllPropertiesPropagate() )
          {
            // A descriptor without a declaration, or whose primary view asks for it, gets every
            // remaining primary property wrapped.
            RepositoryItemDescriptor wrappedDescriptor = itemDesc.getPrimaryItemDescriptor();
            CompositeItemDescriptor propagateToDescriptor = itemDesc;
            // The primary map is passed so referenced item types can be translated to their
            // composite counterparts and new ones recorded.
            HashMap primaryDescToCompositeMap = primaryToCompositeMap;

            Set excludedPropertyDescriptors = itemDesc.getExcludedPropertyDescriptors();

            Set mappedPropertyDescriptors = itemDesc.getMappedPropertyDescriptors();

            Set parentExcludedPropertyDescriptors = allParentExcludedProperties;

            Set parentMappedPropertyDescriptors = allParentMappedProperties;

            // No contributing declaration is passed, so no property of the primary descriptor is
            // treated as a link property.
            propagateAllProperties( wrappedDescriptor, 
                                    propagateToDescriptor, 
                                    primaryDescToCompositeMap, 
                                    contributingToCompositeMap, 
                                    excludedPropertyDescriptors,
                                    parentExcludedPropertyDescriptors, 
                                    parentMappedPropertyDescriptors, 
                                    mappedPropertyDescriptors, 
                                    null );
          }
          
          //---------------------------------------------------------------------------
          // now for the contributing views; without a declaration there are none
          ContributingViewDeclaration[] contributingDecls = null;

          // Only descriptors with a declaration can have contributing views; auto-created
          // descriptors skip this part.
          if( compDecl != null )
            contributingDecls = compDecl.getContributingViews();
          
          if( contributingDecls != null && contributingDecls.length > 0 )
          {
            for( int x = 0; x < contributingDecls.length; x++ )
            {
              ContributingViewDeclaration contViewDecl = contributingDecls[x];
              
              // Each contributing view opts in separately; without the flag only its explicitly
              // mapped properties appear in the composite.
              if( contViewDecl.getAllPropertiesPropagate() )
              {
                String contributingRepositoryPath = contViewDecl.getRepositoryNucleusName();

                if( isEmpty( contributingRepositoryPath ) )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

                Repository contributingRepository = (Repository)resolveName( contributingRepositoryPath );

                if( contributingRepository == null )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_REPOSITORY_PATH, contributingRepositoryPath ) );

                String contributingViewName = contViewDecl.getViewName();

                if( isEmpty( contributingViewName ) )
                  throw new ServiceException( MessageFormat.format( ERR_BAD_CONTRIBUTING_VIEW_NAME, contributingViewName ) );

                // The contributing descriptor is found by asking the repository for an item
                // descriptor named like the view, not through getView as in earlier passes.
                RepositoryItemDescriptor contDesc = contributingRepository.getItemDescriptor(contributingViewName);
            
                // the contributing descriptor's properties are propagated into the composite descriptor
                RepositoryItemDescriptor wrappedDescriptor = contDesc;

                CompositeItemDescriptor propagateToDescriptor = itemDesc;

                HashMap primaryDescToCompositeMap = primaryToCompositeMap;

                Set excludedPropertyDescriptors = itemDesc.getExcludedPropertyDescriptors();

                Set mappedPropertyDescriptors = itemDesc.getMappedPropertyDescriptors();

                Set parentExcludedPropertyDescriptors = allParentExcludedProperties;

                Set parentMappedPropertyDescriptors = allParentMappedProperties;

                // Passing the declaration makes propagateAllProperties skip the contributing
                // side's link properties.
                propagateAllProperties( wrappedDescriptor, 
                                        propagateToDescriptor, 
                                        primaryDescToCompositeMap, 
                                        contributingToCompositeMap, 
                                        excludedPropertyDescriptors,
                                        parentExcludedPropertyDescriptors, 
                                        parentMappedPropertyDescriptors, 
                                        mappedPropertyDescriptors, 
                                        contViewDecl );
              }
            }
          }
        }
      }
      
      //---------------------------------------------------------------------------
      // now we can copy inherited parent property descriptors into all child descriptors below them
      // provided they aren't already overriden.  When it isn't overriden, a clone of the parent's 
      // CompositePropertyDescriptor is placed into the child descriptor, so that the property 
      // descriptors reported for an item descriptor include its inherited properties.
      
      if( descNames != null && descNames.length > 0 )
      {
        if (isLoggingDebug())
          debug("adding parent item descriptors' property descriptors to child item descriptors",20);
                
        for( int i = 0; i < descNames.length; i++ )
        {
          String descName = descNames[i];
          
          if (isLoggingDebug())
            debug("processing descriptor: " + descName,20);
                
          CompositeItemDescriptor itemDesc = (CompositeItemDescriptor)getItemDescriptor( descName );
          
          // Descriptors that are not containers take no inherited properties.
          if( itemDesc instanceof RepositoryItemDescriptorContainer )
          {
            // The walk starts at the direct parent, so a nearer ancestor's property is added first
            // and a farther ancestor's property with the same name is then found as existing.
            CompositeItemDescriptor parentDesc = (CompositeItemDescriptor)itemDesc.getParentItemDescriptor();

            if (isLoggingDebug())
            {
              if( parentDesc != null )
                debug("descriptor : " + descName + " has parent item descriptor: " + parentDesc.getItemDescriptorName(), 20);
              else
                debug("descriptor : " + descName + " has no parent item descriptor and therefore will inherit no properties", 20);
            }         

            // Continues up to the root; each level's properties are considered for this
            // descriptor.
            while( parentDesc != null )
            {
              DynamicPropertyDescriptor[] propertyDescriptors = parentDesc.getPropertyDescriptors();
             
              if( propertyDescriptors != null && propertyDescriptors.length != 0 )
              {
                for( int x = 0; x < propertyDescriptors.length; x++ )
                {
                  // group properties are not inherited
                  if( propertyDescriptors[x] instanceof GroupProperty )
                  {
                    if( isLoggingDebug() )
                      debug( "the parent property : " + propertyDescriptors[x].getName() 
                             + " in view : " + parentDesc.getItemDescriptorName() 
                             + " is a group property.  Not adding it to child descriptor : " 
                             + itemDesc.getItemDescriptorName(), 20 );
                      
                    continue;
                  }

                  // see if this guy already has a definition for this property
                  RepositoryPropertyDescriptor existingProp = (RepositoryPropertyDescriptor)itemDesc.getPropertyDescriptor( propertyDescriptors[x].getName() );

                  boolean parentExplicitlyMapped = false;

                  boolean childExplicitlyMapped = false;

                  // Only composite properties carry the explicit-mapping flag; any other parent
                  // property counts as not explicitly mapped.
                  if( propertyDescriptors[x] instanceof CompositePropertyDescriptor )
                  {
                    parentExplicitlyMapped = ((CompositePropertyDescriptor)propertyDescriptors[x]).isExplicitlyMapped();
                  }

                  if( existingProp instanceof CompositePropertyDescriptor )
                  {
                    childExplicitlyMapped = ((CompositePropertyDescriptor)existingProp).isExplicitlyMapped();
                  }

                  // an auto-propagated child property is replaced by an explicitly mapped
                  // parent property of the same name.

                  boolean replaceChildDescriptor = false;

                  // An explicitly mapped parent property replaces an auto-propagated child
                  // property of the same name; for example a parent's mapped "email" replaces the
                  // child's wrapped "email".
                  if( existingProp != null && parentExplicitlyMapped && !childExplicitlyMapped )
                  {
                    if( isLoggingDebug() )
                      debug( "child property exists and was not explicitly mapped and has a parent property of the same name explicitly mapped.  Replacing auto-propagated child property with explicitly mapped parent property.", 20 );

                    replaceChildDescriptor = true;

                    // The child's descriptor is removed by name before the parent's copy is added
                    // below.
                    itemDesc.removePropertyDescriptor( propertyDescriptors[x].getName() );
                  }

                  // A child property that is explicitly mapped, or any child property when the
                  // parent's is not explicitly mapped, overrides the parent's definition.
                  if( existingProp != null && !replaceChildDescriptor )
                  {
                    if (isLoggingDebug())
                      debug("parent property definition of property: " + propertyDescriptors[x].getName() + " being overridden by a child definition", 20);
                  }
                  else
                  {
                    if (isLoggingDebug())
                      debug("adding parent property descriptor: " + propertyDescriptors[x].getName(), 20);
                  
                    CompositePropertyDescriptor newProp = null;

                    // Each inherited property is a clone, so the child gets its own descriptor
                    // object.
                    try
                    {
                      // clone so that setting the item descriptor below
                      // doesn't change the parent's property descriptor
                      newProp = (CompositePropertyDescriptor)((CompositePropertyDescriptor)propertyDescriptors[x]).clone();
                    }
                    catch( CloneNotSupportedException e )
                    {
                      throw new ServiceException( "Failed to clone property : " + propertyDescriptors[x].getName() + " from parent item descriptor : " + parentDesc.getItemDescriptorName() + " for propagation into item descriptor : " + itemDesc.getItemDescriptorName() );
                    }

                    // A null clone is treated like a failed clone and stops startup with the
                    // property and descriptor names.
                    if( newProp == null )
                      throw new ServiceException( "Failed to clone property : " + propertyDescriptors[x].getName() + " from parent item descriptor : " + parentDesc.getItemDescriptorName() + " for propagation into item descriptor : " + itemDesc.getItemDescriptorName() );
  
                    // The clone is bound to the child descriptor; the parent's own property
                    // descriptor is unchanged.
                    newProp.setItemDescriptor(itemDesc);
                    
                    // Adding it here means farther ancestors' properties of the same name are seen
                    // as existing for this child.
                    itemDesc.addPropertyDescriptor(newProp);
                  }
                                
                }
                
                // Moves one level up after this ancestor's properties were processed.
                parentDesc = (CompositeItemDescriptor)parentDesc.getParentItemDescriptor();

                if (isLoggingDebug())
                {
                  if( parentDesc != null )
                    debug("ancestor desc has parent desc " + parentDesc.getItemDescriptorName(), 20);
                  else
                    debug("ancestor desc has no parent desc. done adding inherited properties for desc: " + descName, 20);
                }
              }
              else
              {
                if (isLoggingDebug())
                  debug("no property descriptors in ancestor descriptor: " + parentDesc.getItemDescriptorName(), 20);
                // An ancestor without properties is skipped, but the walk still continues to its
                // own parent.
                parentDesc = (CompositeItemDescriptor)parentDesc.getParentItemDescriptor();
              }
            }
          }
          else if (isLoggingDebug())
            debug("item desc: " + descName + " is not an item descriptor container. therefore, it has no parent descriptors and no inherited properties",20);
        }
      }


      //---------------------------------------------------------------------------
      // we're all done, so print out some things if the debug level is high enough
      if (isLoggingDebug())
      {
        debug("listing all item descriptors:",23);
        // The listing is written at debug level 23, so it appears only with a high debug level or
        // non-cumulative level 23.
        String[] descriptorNames = getItemDescriptorNames();
                
        if( descriptorNames != null && descriptorNames.length > 0 )
        {
          for( int i = 0; i < descriptorNames.length; i++ )
          {
            debug("item descriptor name: " + descriptorNames[i],23);
            CompositeItemDescriptor compDesc = (CompositeItemDescriptor)getItemDescriptor( descriptorNames[i] );
                        
            if( compDesc.getParentItemDescriptor() != null )
              debug("item descriptor parent descriptor: " + compDesc.getParentItemDescriptor().getItemDescriptorName(),23);
                        
            debug("item descriptor child descriptors: ",23);
                        
            if( compDesc.getItemDescriptorNames() != null )
            {
              for( int x = 0; x < compDesc.getItemDescriptorNames().length; x++ )
              {
                CompositeItemDescriptor childDesc = (CompositeItemDescriptor)compDesc.getItemDescriptor(compDesc.getItemDescriptorNames()[x]);
                debug(childDesc.getItemDescriptorName(),23);
              }
            }
                        
            debug("property descriptors for item descriptor: " + descriptorNames[i],23);
            DynamicPropertyDescriptor[] props = compDesc.getPropertyDescriptors();
            if( props != null && props.length > 0 )
            {
              for( int x = 0; x < props.length; x++ )
              {
                DynamicPropertyDescriptor prop = props[x];
                debug( prop.getName() ,23);
              }
            }
          }
        }
      }
      
      // Publishing the maps only here means getItem and findComponentItemDescriptorForItem see
      // null maps until processing has finished successfully.
      mPrimaryToCompositeDescriptors = primaryToCompositeMap;
      
      // findComponentItemDescriptorForItem reads this map to decide whether an item's descriptor
      // contributes to a composite.
      mContributingToCompositeDescriptors = contributingToCompositeMap;
      
      // From now on getItemDescriptor behaves like the superclass and no more stubs are created.
      mProcessingConfiguration = false;
      
      // any stub descriptor handed out during processing that was never
      // defined is an invalid reference

      Collection values = mStubItemDescriptors.values();

      // Every stub handed out during processing is checked, including those that were later filled
      // in and registered.
      if( values != null )
      {
        Iterator valuesIterator = values.iterator();

        while( valuesIterator.hasNext() )
        {
          CompositeItemDescriptor compDesc = (CompositeItemDescriptor)valuesIterator.next();
        
          // A stub that no declaration or repository scan initialized was referenced but never
          // defined.
          if( !compDesc.isInitialized() )
          {
            String msg = ERR_INVALID_ITEM_DESCRIPTOR_REFERENCED;
            Object[] args = { compDesc.getItemDescriptorName() };
            // The error names the undefined descriptor, for example a reference to "sku" with no
            // composite view or item type of that name.
            throw new ServiceException( Utils.fillInArgs( msg , args ) );  
          }
        }
      }
    }
    catch( RepositoryException e )
    {
      // The RepositoryException is wrapped whole, so its cause survives in the ServiceException.
      throw new ServiceException( e );
    }
  }


  //---------------------------------------------------------------------------
  /**
   *  First call our superclass doStartService() method, then check the
   *  required properties we define, and then parse and process our configuration file.
   */
  
  @Override
  public void doStartService()
    throws ServiceException 
  {
    // The superclass is started first, so its services, such as the transaction manager used
    // below, are ready.
    super.doStartService();

    //---------------------------------------------------------------------------
    // enforce requirement of properties portion

    for( int i = 0; i < sRequiredPropertyNames.length; i++ )
    {
      // Each required property name is turned into a getter name, for example "ConfigurationFile"
      // gives "getConfigurationFile".
      String methodName = "get" + sRequiredPropertyNames[i];

      Method propertyAccessor = null;
      
      Object propertyValue = null;
      
      try
      {
        // getDeclaredMethod finds only methods declared in this class itself, not inherited ones,
        // so each required property needs its getter here.
        propertyAccessor = CompositeRepository.class.getDeclaredMethod(methodName);
        
        // The getter is called without arguments on this instance; its return value decides
        // whether the property counts as set.
        propertyValue = propertyAccessor.invoke(this, new Object[]{});
      }
      catch( NoSuchMethodException e )
      {
        // A missing getter, an access problem or an exception thrown by the getter all stop
        // startup, wrapped in a ServiceException.
        throw new ServiceException( e );
      }
      catch( IllegalAccessException e )
      {
        throw new ServiceException( e );
      }
      catch( InvocationTargetException e )
      {
        throw new ServiceException( e );
      }
 
      if (isLoggingDebug())
        debug("property " + sRequiredPropertyNames[i] + " is set to: " + propertyValue,20);
        
      // Only null counts as unset; the message names the missing property.
      if(propertyValue == null)
        throw new ServiceException(
          MessageFormat.format(COMPOSITE_REPOSITORY_PROPERTY_NOT_SET, sRequiredPropertyNames[i]) );
    }    

    //---------------------------------------------------------------------------
    // process the configuration file...
    
    Transaction tr = ensureTransaction();
    
    // Parsing and processing run in one transaction; the finally block commits only if
    // ensureTransaction began it.
    try
    {
      //---------------------------------------------------------------------------
      // Parse the configuration XML file
      
      mCompositeRepositoryConfiguration = parseConfigurationFile();
      
      if (isLoggingDebug())
      {
        debug("composite repository configuration:",20);
        debug(mCompositeRepositoryConfiguration.toString(),20);
      }


      //---------------------------------------------------------------------------
      // process configuration object
      
      
      processConfiguration( mCompositeRepositoryConfiguration );
      
    }
    finally
    {
      // if we didn't have a transaction before, commit.  Otherwise, don't commit
      if( tr == null )
        commitTransaction();
    }
    
    // The startup message is logged only after the configuration was processed without an
    // exception.
    if( isLoggingInfo() )
      logInfo( REP_STARTUP );
  }


  //---------------------------------------------------------------------------
  /**
   *  Convenience method used by our code as a shortcut to retrieve an item
   *  descriptor from this repository and make sure it isn't null.<BR>
   *  This method will throw an exception if the given descriptor doesn't exist.
   *  @param pName the name of the item descriptor
   *  @return the composite item descriptor with the given name
   *  @exception RepositoryException if the given descriptor doesn't exist
   */
  
  CompositeItemDescriptor getValidItemDescriptor( String pName )
    throws RepositoryException
  {
    // sanity check to make sure this is a good descriptor
    CompositeItemDescriptor descriptor = (CompositeItemDescriptor)getItemDescriptor( pName );
    // Turns a null lookup into an exception naming the descriptor, so callers never handle null
    // themselves.
    if( descriptor == null )
      throw new RepositoryException( MessageFormat.format( ERR_INVALID_ITEM_DESCRIPTOR_NAME, pName ) );
    
    return descriptor;
  }


  //---------------------------------------------------------------------------
  /**
   *  Determines if a string is empty.
   *  @param pValue the string to check
   *  @return <code>true</code> if the string is <code>null</code> or empty,
   *  <code>false</code> otherwise
   */
   
  static boolean isEmpty( String pValue )
  {
    // Only null and the zero-length string count as empty; a string of spaces is not empty.
    return (pValue == null) || (pValue.length() == 0);
  }


  //---------------------------------------------------------------------------
  /**
    Wraps every property descriptor of the given wrapped descriptor in a new
    CompositePropertyDescriptor and adds it to the given composite descriptor, unless
    the property is excluded, already mapped, a contributing id or link property,
    a group property, or excluded or mapped in a parent descriptor.
    <p>
    Property and component item descriptors of the wrapped properties are replaced
    by their composite counterparts, which are looked up in the given primary and
    contributing maps.  Composite descriptors are created on demand for the repositories
    those item descriptors belong to.
    **/

  void propagateAllProperties( RepositoryItemDescriptor pWrappedDescriptor, 
                               CompositeItemDescriptor pCompositeDescriptor,
                               HashMap pPrimaryDescToCompositeDescMap, 
                               HashMap pContributingToCompositeMap, 
                               Set pExcludedPropertyDescriptors, 
                               Set pParentExcludedPropertyDescriptors, 
                               Set pParentMappedPropertyDescriptors, 
                               Set pMappedPropertyDescriptors, 
                               ContributingViewDeclaration pContributingDecl) throws ServiceException
  {
    // RepositoryExceptions from lookups and counterpart creation are wrapped as ServiceExceptions
    // for the caller.
    try
    {
      if (isLoggingDebug())
        debug("propagating all properties from descriptor: " + 
              pWrappedDescriptor.getItemDescriptorName() + 
              " to composite descriptor: " + 
              pCompositeDescriptor.getItemDescriptorName(), 20);


      // for each property in the descriptor
      DynamicPropertyDescriptor[] propertyDescriptors = pWrappedDescriptor.getPropertyDescriptors();

      // A wrapped descriptor without property descriptors adds nothing.
      if( propertyDescriptors != null )
      {
        for( int x = 0; x < propertyDescriptors.length; x++ )
        {
          // Each wrapped property is checked against the rules in order: excluded, already mapped,
          // foreign id, group, link, excluded in a parent, mapped in a parent; only a property
          // passing all of them is wrapped.
          RepositoryPropertyDescriptor existingProperty = (RepositoryPropertyDescriptor)propertyDescriptors[x];

          // check to see if this is explicitly excluded
          if( pExcludedPropertyDescriptors != null && pExcludedPropertyDescriptors.contains( existingProperty ) )
          {
            if (isLoggingDebug())
              debug("the property descriptor: " + 
                    existingProperty.getName() + 
                    " from view: " + 
                    existingProperty.getItemDescriptor().getItemDescriptorName() + 
                    " in repository: " + existingProperty.getItemDescriptor().getRepository().getRepositoryName() +
                    " is explicitly excluded. Not creating composite property that wraps that property", 21);
          }
          // check to see if this is already explicitly mapped
          else if( pMappedPropertyDescriptors != null && pMappedPropertyDescriptors.contains( existingProperty ) )
          {
            if (isLoggingDebug())
              debug("the property descriptor: " + 
                    existingProperty.getName() + 
                    " from view: " + 
                    existingProperty.getItemDescriptor().getItemDescriptorName() + 
                    " in repository: " + existingProperty.getItemDescriptor().getRepository().getRepositoryName() +
                    " is already explicitly mapped. Not creating another composite property that wraps that property", 21);
          }

          // only the primary item descriptor's id property is propagated
          else if( existingProperty.isIdProperty() && !(existingProperty.getItemDescriptor().equals(pCompositeDescriptor.getPrimaryItemDescriptor())) )
          {
            // Only the primary descriptor's id property is propagated; id properties of other
            // descriptors are skipped.
            if (isLoggingDebug())
              debug("not propagating contributing id property: " + existingProperty.getName(),20);
          }
          else if( existingProperty instanceof GroupProperty )
          {
            // Group properties are never wrapped, which matches the inheritance pass that does not
            // copy them either.
            if (isLoggingDebug())
              debug("not propagating group property: " + existingProperty.getName(),20);
          }
          else
          {
            // Link properties are only skipped when a contributing declaration is given and the
            // property does not belong to the primary descriptor.
            boolean thisIsAContributingLinkProperty = false;

            if( pContributingDecl != null )
            {
              // For an id link this array can be null, and then no property is treated as a link.
              if( pContributingDecl.getPrimaryItemDescriptorLink().getPropertyLinks() != null )
              {
                // link properties of a contributing descriptor are matched by name, ignoring case
                if( !(existingProperty.getItemDescriptor().equals(pCompositeDescriptor.getPrimaryItemDescriptor())) )
                {
                  PropertyLinkDeclaration[] links = pContributingDecl.getPrimaryItemDescriptorLink().getPropertyLinks();

                  for( int i = 0; i < links.length; ++i )
                  {
                    // The names are compared after lowering case, so a link naming "UserId"
                    // matches a property named "userid".
                    if( StringUtils.toLowerCase( links[i].getContributing()).equals( StringUtils.toLowerCase( existingProperty.getName())) )
                    {
                      thisIsAContributingLinkProperty = true;
                      break;
                    }
                  }
                }
              }
            }

            // don't propagate links
            if( thisIsAContributingLinkProperty )
            {
              // A contributing link property is left out because the link already ties its value
              // to the primary item.
              if (isLoggingDebug())
                  debug("not propagating contributing link property: " + existingProperty.getName(),20);
          
            }
            else if( pParentExcludedPropertyDescriptors != null && 
                pParentExcludedPropertyDescriptors.contains( existingProperty ) && 
                (pMappedPropertyDescriptors == null || !pMappedPropertyDescriptors.contains( existingProperty ) ) )
            {
              // A property excluded by an ancestor stays out of this descriptor too, unless this
              // descriptor maps it explicitly.
              if (isLoggingDebug())
                debug("the property: " + existingProperty + " is explicitly excluded in a parent descriptor and not explicitly defined in this descriptor.  Not propagating it", 21);
            }

            // properties mapped in a parent are inherited rather than propagated
            else if( pParentMappedPropertyDescriptors != null && pParentMappedPropertyDescriptors.contains( existingProperty ) )
            {
              // Mapped properties of an ancestor are not wrapped again here; the inheritance pass
              // copies the ancestor's property into this descriptor instead.
              if (isLoggingDebug())
                debug("the property: " + existingProperty + " is explicitly mapped in a parent descriptor.  The mapped property will be inherited.", 21);
            }
            else
            {
              // make sure this descriptor doesn't already have a property with the wrapped property's name
              if( pCompositeDescriptor.getPropertyDescriptor( existingProperty.getName() ) != null )
                throw new ServiceException( MessageFormat.format( ERR_DUPLICATE_PROPERTY_DECLARATION, existingProperty.getName(), pCompositeDescriptor.getItemDescriptorName()));

              // The duplicate check above makes a clash between a wrapped name and an existing
              // composite name stop startup.
              if (isLoggingDebug())
                debug("wrapping existing property: " + existingProperty.getName() + " from item descriptor: " + pWrappedDescriptor.getItemDescriptorName(), 21);
            
              // create a newly constructed wrapper and add it to this descriptor...
              CompositePropertyDescriptor newProp = new CompositePropertyDescriptor(existingProperty);
              
              // The new wrapper is bound to the composite descriptor it is added to.
              newProp.setItemDescriptor(pCompositeDescriptor);

              // set the primary property flag

              boolean primaryProp = false;

              if (isLoggingDebug())
                debug("checking to see if existing property : " + existingProperty.getName() + 
                      " in view: " + existingProperty.getItemDescriptor().getItemDescriptorName() + 
                      " in repository: " + existingProperty.getItemDescriptor().getRepository().getRepositoryName() + 
                      " is a property in the primary view : " + 
                      pCompositeDescriptor.getPrimaryItemDescriptor().getItemDescriptorName() + " of composite descriptor: " + 
                      pCompositeDescriptor.getItemDescriptorName(), 21);
              
              // Whether the property is primary is decided by equality with the primary
              // descriptor's own property descriptors, not by name.
              DynamicPropertyDescriptor[] primaryPropDescs = pCompositeDescriptor.getPrimaryItemDescriptor().getPropertyDescriptors();

              // A null property array counts as zero properties, so the loop below runs no times
              // and the property is treated as non-primary.
              int numPrimaryPropDescs = primaryPropDescs == null ? 0 : primaryPropDescs.length;

              for( int i = 0; i < numPrimaryPropDescs; ++i )
              {
                // For example a property of a contributing descriptor never equals a primary
                // property descriptor, so it is flagged non-primary.
                if( existingProperty.equals( primaryPropDescs[i] ) )
                {
                  primaryProp = true;
                  break;
                }
              }

              if (isLoggingDebug())
                debug("property is primary property = " + primaryProp, 21);

              // Item code uses this flag to choose between the primary item and a contributing
              // item when reading the value.
              newProp.setPrimaryProperty(primaryProp);

              if (isLoggingDebug())
                debug("property: " + existingProperty.getName() + " is in primary descriptor = " + primaryProp, 21);

              
              // replace property item descriptor with composite counterpart 
              RepositoryItemDescriptor existingPropDesc = existingProperty.getPropertyItemDescriptor();
              
              // A property that refers to items of another type must refer to that type's
              // composite counterpart, so the reference is translated.
              if( existingPropDesc != null )
              {
                if (isLoggingDebug())
                  debug("wrapped property has property item descriptor: " + existingPropDesc.getItemDescriptorName(), 21);
                            
                // The referenced type's repository decides whether translation is needed.
                Repository propDescRepsository = existingPropDesc.getRepository();

                // a property item descriptor from this composite repository skips the property
                if( propDescRepsository.equals( this ) )
                {
                  if (isLoggingDebug())
                    debug("property item descriptor: " + existingPropDesc.getItemDescriptorName() + 
                          " in repository: " + existingPropDesc.getRepository().getRepositoryName() +
                          " has a property item descriptor that is in this composite repository.  Skipping property item descriptor translation.", 20);
                  // A reference already pointing into this composite repository ends the handling
                  // of this property, so it is not added to the descriptor at all.
                  continue;
                }
                else
                {
                  // make sure the referenced repository's descriptors have composite counterparts
                  createCompositeDescriptorsForRepository( propDescRepsository, pPrimaryDescToCompositeDescMap );
                  
                  // The primary map is tried first; the contributing map is the fallback when the
                  // referenced type contributes to a composite.
                  CompositeItemDescriptor compositeCounterpart = (CompositeItemDescriptor)pPrimaryDescToCompositeDescMap.get( existingPropDesc );
                  
                  if( compositeCounterpart == null )
                    compositeCounterpart = (CompositeItemDescriptor)pContributingToCompositeMap.get( existingPropDesc );
                  
                  // With no counterpart in either map the reference can't be translated and the
                  // whole propagation fails.
                  if( compositeCounterpart == null )
                    throw new RepositoryException( "failed to find all referenced item types from all repositories. By this point, all item types from all repositories should be either the primary or a contributing descriptor for some composite descriptor." );
                  
                  if (isLoggingDebug())
                    debug("changing property item desc: " + existingPropDesc.getItemDescriptorName() + " to composite desc: " + compositeCounterpart.getItemDescriptorName(), 21);
                    
                  
                  // The composite property now refers to the composite descriptor, so values read
                  // through it are composite items.
                  newProp.setPropertyItemDescriptor(compositeCounterpart);
                }
              }

              // replace component item descriptor with composite counterpart 
              RepositoryItemDescriptor existingComponentItemDesc = existingProperty.getComponentItemDescriptor();
              
              // Component item descriptors, the element type of collection properties, are
              // translated the same way.
              if( existingComponentItemDesc != null )
              {
                Repository compDescRepsository = existingComponentItemDesc.getRepository();
              
                // a component item descriptor from this composite repository skips the property
                if( compDescRepsository.equals( this ) )
                {
                  if (isLoggingDebug())
                    debug("component item descriptor: " + existingComponentItemDesc.getItemDescriptorName() + 
                          " in repository: " + existingComponentItemDesc.getRepository().getRepositoryName() +
                          " has a property item descriptor that is in this composite repository.  Skipping property item descriptor translation.", 20);
                  
                  // As above, this ends the handling of this property without adding it.
                  continue;
                }
                else
                {
                  // make sure the referenced repository's descriptors have composite counterparts
                  createCompositeDescriptorsForRepository( compDescRepsository, pPrimaryDescToCompositeDescMap );
                  
                  // The same lookup order applies: primary map first, then the contributing map.
                  CompositeItemDescriptor compositeCounterpart = (CompositeItemDescriptor)pPrimaryDescToCompositeDescMap.get( existingComponentItemDesc );
                  
                  if( compositeCounterpart == null )
                    compositeCounterpart = (CompositeItemDescriptor)pContributingToCompositeMap.get( existingComponentItemDesc );
                  
                  if( compositeCounterpart == null )
                    throw new RepositoryException( "failed to find all referenced item types from all repositories. By this point, all item types from all repositories should be either the primary or a contributing descriptor for some composite descriptor." );
                  
                  if (isLoggingDebug())
                    debug("changing property item desc: " + existingComponentItemDesc.getItemDescriptorName() + " to composite desc: " + compositeCounterpart.getItemDescriptorName(), 21);
                  
                  // The element type becomes the composite counterpart, so collection elements are
                  // composite items as well.
                  newProp.setComponentItemDescriptor(compositeCounterpart);
                }
              }
              
              if (isLoggingDebug())
              {
                debug("wrapped property descriptor = " + newProp, 21);
                debug("wrapped property default value string: " + newProp.getDefaultValueString(), 21);
                debug("wrapped property default value: " + newProp.getDefaultValue(), 21);
              }

              // Secure logging settings are copied from the wrapped property, as for explicitly
              // mapped properties.
              newProp.setSecureLogging(existingProperty.isSecureLogging());
              newProp.setSecureLoggingFormatter(existingProperty.getSecureLoggingFormatter());

              // The property is added only after all translations succeed, so a failure leaves the
              // descriptor without it.
              pCompositeDescriptor.addPropertyDescriptor( newProp );
            }
          }
        }
      }
    
    }
    catch( RepositoryException e )
    {
      // Any repository failure during propagation is reported as a startup failure.
      throw new ServiceException( e );
    }
  }


  //---------------------------------------------------------------------------
  /** This method sets all attributes in the list of attribute declarations
      as values of the FeatureDescriptor that is passed in, converting each
      value to its declared data type if one is given.  **/
  
  void setAttributes( AttributeDeclaration[] pAttributeDeclarations, FeatureDescriptor pDesc ) throws ServiceException
  {
    // A null or empty array returns without touching the descriptor.
    if( pAttributeDeclarations == null || pAttributeDeclarations.length == 0 )
    {
      if (isLoggingDebug())
        debug("no attribute declarations to set",22);

      return;
    }
    else
    {
      AttributeDeclaration[] attributes = pAttributeDeclarations;
              
      // This repeats the check above and is always true when reached.
      if( attributes != null && attributes.length > 0 )
      {
        for( int x = 0; x < attributes.length; x++ )
        {
          AttributeDeclaration att = attributes[x];

          // Each attribute has a name, a raw string value and an optional data type name.
          String attName = att.getName();
          String attValue = att.getValue();
          String typeName = att.getDataType();
          
          Object value = null;
          
          if (isLoggingDebug())
          {
            debug("att name: " + attName, 22);
            debug("raw att value: " + attValue, 22);
            debug("type name: " + typeName, 22);
          }

          // if we have a type name, then do the conversion
          if( !isEmpty( typeName ) )
          {
            // The type name is mapped to a type code by CompositePropertyDescriptor; an unknown
            // name yields -1.
            int type = CompositePropertyDescriptor.getDataTypeByName( typeName );

            // An unknown type name stops startup with the attribute and type names in the message.
            if( type == -1 )
              throw new ServiceException( MessageFormat.format( ERR_INVALID_DATA_TYPE, attName, typeName ) );

            // The type code gives the class the raw string is converted to.
            Class typeClass = CompositePropertyDescriptor.getDataTypeClass(type);
            
            if (isLoggingDebug())
              debug("attribute: " + attName + " has type: " + typeClass.getName(), 22);

            try
            {
              // The converter turns the string into an instance of that class, for example "true"
              // into a Boolean for a boolean type.
              value = DynamicPropertyConverterImpl.CONVERTER.convertValue(typeClass, attValue);
        
              if (isLoggingDebug())
                debug("converted value: " + value, 22);
            }
            catch( IllegalArgumentException exc )
            {
              // A value the converter rejects with an IllegalArgumentException is reported with
              // the raw value and the target class name.
              throw new ServiceException( MessageFormat.format( ERR_INVALID_VALUE_FOR_TYPE, attValue, typeClass == null ? "null" : typeClass.getName() ) );
            }
          }
          else
          {
            // Without a type name the raw string is stored as it is.
            value = attValue;

            if (isLoggingDebug())
              debug("attribute: " + attName + " is being treated as a string", 22);
          }

          if (isLoggingDebug())
            debug("attribute: " + attName + " has value = " + value, 22);

          // Values are set by name, so a later attribute with the same name overwrites an earlier
          // one.
          pDesc.setValue( attName, value );
        }
      }
    }
  }


  //---------------------------------------------------------------------------
  
  /**
   *  Attach to a preexisting transaction or create a new one to run in.
   *  If a new one is created the caller must make sure to
   *  call commitTransaction when null is returned.
   *  @return the preexisting transaction, or null if this method
   *  created one or an error occurred
   */
  
  Transaction ensureTransaction()
  { 
    // Callers pair this with commitTransaction: when null is returned they commit in a finally
    // block, when a transaction is returned they leave it alone.
    try
    {
      // get a transaction mgr reference
      TransactionManager tm = getTransactionManager();
      
      // get transaction state, if there was none, this one will be null
      Transaction t = tm.getTransaction();

      // With no transaction on the thread, a new one is begun on the transaction manager.
      if( t == null )
      {
        // if no transaction existed already, create one now
        tm.begin();  
        // Returning null tells the caller that it owns the new transaction and must commit it.
        return null;
      }
      else
        return t;
    }
    catch( NotSupportedException exc )
    { 
      // ignored
    }
    catch( SystemException exc )
    { 
      // A SystemException is logged and null is returned, so the caller still calls
      // commitTransaction.
      if( isLoggingError() )
        logError( exc );
    }
    
    // if you've reached this point an exception occured and the return is null
    return null;
  }


  //---------------------------------------------------------------------------
  
  /**
   *  Commit the current transaction. Rollback and heuristic failures are ignored.
   */
  
  void commitTransaction()
  {
    try
    {
      // Commits the transaction on the current thread through the same transaction manager used to
      // begin it.
      TransactionManager tm = getTransactionManager();
      // Rollback and heuristic outcomes are swallowed without logging; only a SystemException is
      // logged below.
      tm.commit();
    }
    catch( RollbackException exc ){}
    catch( HeuristicMixedException exc ){}
    catch( HeuristicRollbackException exc ){}
    catch( SystemException exc )
    {
      // A failure of the transaction service is logged at error level and not passed on to the
      // caller.
      if( isLoggingError() )
        logError( exc );
    }
  }


  //---------------------------------------------------------------------------
  
  /**
   * 
   * This static method creates a set of composite items from a set of primary items and a composite item descriptor.
   */
  
  public static RepositoryItem[] createCompositeItems( Object[] pPrimaryItems, CompositeItemDescriptor pCompositeDescriptor ) 
        throws RepositoryException
  {
    // Null or empty input returns null, not an empty array.
    if( pPrimaryItems == null || pPrimaryItems.length == 0 )
      return null;
    
    // The result has one composite item per input object, in the same order.
    RepositoryItem[] ret = new RepositoryItem[ pPrimaryItems.length ];

    for( int i = 0; i < pPrimaryItems.length; ++i )
    {
      // Each element must be a RepositoryItem; the first other object stops the whole call.
      if( !(pPrimaryItems[i] instanceof RepositoryItem ) )
        throw new RepositoryException( "can't create composite item from an object which isn't a primary repository item" );
        
      // All items are wrapped with the same composite descriptor, whatever their own subtype is.
      ret[i] = new CompositeItem( (RepositoryItem)pPrimaryItems[i], pCompositeDescriptor );
    }

    return ret;
  }


  //---------------------------------------------------------------------------
  /**
   *  Find the primary repository items associated with a set of potentially contributing items.
   *  The items can be of the primary item descriptor or a subtype of it, or of a
   *  contributing item descriptor or a subtype of one.
   *  @param pRawItems the contributing or primary items
   *  @param pCompositeDescriptor the composite descriptor
   *  @return the primary items associated with the given items, or null if none were passed in.
   *  @throws RepositoryException if no primary items could be found or a link can't be resolved
   */
   
   public RepositoryItem[] findPrimaryItems( RepositoryItem[] pRawItems, CompositeItemDescriptor pCompositeDescriptor )
     throws RepositoryException
   {
     // Null or empty input returns null without beginning a transaction.
     if( pRawItems == null || pRawItems.length == 0 )
       return null;
       
     if( isLoggingDebug() )
       debug( "finding primary items. creating a query to find all non-primary items that were passed in. Also getting primary items by ID if applicable", 10 ); 

     // The lookups and the query run inside a transaction; it is committed in the finally block
     // only if this call began it.
     Transaction tr = ensureTransaction();
     
     try
     {
       //---------------------------------------------------------------------------
       // Items linked by id are collected as primary ids.  For items linked by properties,
       // the property values are collected so that all primary items can be found
       // with one query.
       
       
       ArrayList primaryIds = new ArrayList(pRawItems.length);
       
       // Maps a primary property name to the values collected for it from single-property links,
       // so one includes query per property can cover all items.
       Map primaryPropertiesValues = new Hashtable(pRawItems.length);
       
       // Holds one AND query per item linked by several properties.
       ArrayList multiPropClauses = new ArrayList(pRawItems.length);
       
       // All queries are built on and run against the primary descriptor's view.
       RepositoryView primaryView = pCompositeDescriptor.getPrimaryItemDescriptor().getRepositoryView();
       
       QueryBuilder qb = primaryView.getQueryBuilder();
       
       // Primary items passed in need no lookup and go straight into the result.
       HashSet primaryItemsPassedIn = new HashSet();
       
       // Primary items found through the transient map are also added to the result without a
       // query.
       HashSet primaryItemsFromTransientPrimaryItemMap = new HashSet();
       
       // Each raw item is classed as primary, primary subtype, transient contributing, id-linked
       // contributing or property-linked contributing.
       for( int i = 0; i < pRawItems.length; ++i )
       {
         
         if( isLoggingDebug() )
                 debug( "processing raw item: " + pRawItems[i], 10 );
         
         // first find out what descriptor this item was for
         RepositoryItemDescriptor contDesc = pRawItems[i].getItemDescriptor();
       
         // Set once the item is found to be primary or of a primary subtype, so the contributing
         // handling below is skipped.
         boolean itemInPrimaryTypeOrSubtypeOfPrimaryType = false;
         
         // if this item is of the primary item descriptor...
         if( contDesc.equals( pCompositeDescriptor.getPrimaryItemDescriptor() ) )
         {
           if( isLoggingDebug() )
             debug( "primary item : " + pRawItems[i].getRepositoryId() + " passed in", 10 );
             
           // A primary item is returned as it is.
           primaryItemsPassedIn.add( pRawItems[i] );
           itemInPrimaryTypeOrSubtypeOfPrimaryType = true;
         }
         
         // ... or of a subtype of it
         if( !itemInPrimaryTypeOrSubtypeOfPrimaryType )
         {
           // Only container descriptors have parents, so only they can be subtypes of the primary
           // descriptor.
           if( contDesc instanceof RepositoryItemDescriptorContainer )
           {
             RepositoryItemDescriptorContainer containerDesc = (RepositoryItemDescriptorContainer)contDesc;
             
             // Walks upward from the item's descriptor until the primary descriptor or the root is
             // reached.
             while( containerDesc.getParentItemDescriptor() != null )
             {
               if( pCompositeDescriptor.getPrimaryItemDescriptor().equals( containerDesc.getParentItemDescriptor() ) )
               {
                 if( isLoggingDebug() )
                   debug( "primary subtype item: " + pRawItems[i].getRepositoryId() + " with subtype: " + contDesc.getItemDescriptorName() + " passed in.", 10 );
                 
                 itemInPrimaryTypeOrSubtypeOfPrimaryType = true;

                 primaryItemsPassedIn.add( pRawItems[i] );
                 break;
               }
               // Moves one level up; the loop ends when the root has no parent.
               containerDesc = (RepositoryItemDescriptorContainer)containerDesc.getParentItemDescriptor();
             }
           }
         }
         
         // Items that are neither primary nor of a primary subtype must be contributing items.
         if( !itemInPrimaryTypeOrSubtypeOfPrimaryType )
         {
           //---------------------------------------------------------------------------
           // a transient contributing item may already be mapped to its transient primary item

           RepositoryItem transientPrimaryItem = (RepositoryItem)getTransientContributingItemToTransientPrimaryItemMap().get( pRawItems[i] );

           // A transient contributing item may not be findable by query yet, so its recorded
           // transient primary item is used instead.
           if( transientPrimaryItem != null )
           {
             primaryItemsFromTransientPrimaryItemMap.add( transientPrimaryItem );
           }
           else 
           {
             //---------------------------------------------------------------------------
             // this must be a contributing item: its item descriptor or one of its ancestors
             // must be a contributing descriptor of the given CompositeItemDescriptor

             ItemLink itemLink = (ItemLink)pCompositeDescriptor.getContributingItemDescriptorMap().get( contDesc );

             // The link is first looked up for the item's own descriptor.
             if( itemLink != null )
             {
               if( isLoggingDebug() )
                 debug( "item descriptor: " + contDesc.getItemDescriptorName() + " is a contributing descriptor to composite descriptor: " + pCompositeDescriptor.getItemDescriptorName(), 10 );
             }

             // otherwise look for the link of a super type
             if( itemLink == null )
             {
               // Without a direct link, the item's supertypes are searched, so a subtype of a
               // contributing descriptor uses its ancestor's link.
               if( contDesc instanceof RepositoryItemDescriptorContainer )
               {
                 RepositoryItemDescriptorContainer containerDesc = (RepositoryItemDescriptorContainer)contDesc;

                 RepositoryItemDescriptorContainer parentDesc = null;

                 // Ends at the root; the nearest ancestor with a link wins.
                 while( containerDesc.getParentItemDescriptor() != null )
                 {
                   parentDesc = (RepositoryItemDescriptorContainer)containerDesc.getParentItemDescriptor();

                   // Each ancestor is looked up in the same link map as the item's own descriptor.
                   itemLink = (ItemLink)pCompositeDescriptor.getContributingItemDescriptorMap().get( parentDesc );

                   if( itemLink != null )
                   {
                     if( isLoggingDebug() )
                        debug( "item descriptor: " + ((RepositoryItemDescriptor)containerDesc).getItemDescriptorName() + " is a supertype of descriptor: " + contDesc.getItemDescriptorName() + " and is a contributing descriptor to composite descriptor: " + pCompositeDescriptor.getItemDescriptorName(), 10 );
                     break;
                   }

                   containerDesc = parentDesc;
                 }
               }
             }

             // An item whose descriptor and ancestors have no link can't be mapped to a primary
             // item, and the whole call fails.
             if( itemLink == null )
             {
               String msg = COMPOSITE_REPOSITORY_NULL_ITEM_LINK;
               Object[] args = { pRawItems[i].getRepositoryId(), contDesc.getItemDescriptorName() , pCompositeDescriptor.getItemDescriptorName() };
               throw new RepositoryException( Utils.fillInArgs( msg , args ) );
             }

             //---------------------------------------------------------------------------
             // when the link is to the primary id, simply add the id.
             // otherwise, we collect what's needed for a query to find the primary item

             if( itemLink.getLinkType() == 0 ) // link by id
             {
               // For an id link the contributing item's repository id is also the primary item's
               // id.
               primaryIds.add( pRawItems[i].getRepositoryId() );
             }
             else
             {
               if( isLoggingDebug() )
                 debug( "creating property match query to find primary item for raw item: " + pRawItems[i] + " from link properties", 10 );

               if( isLoggingDebug() )
                 debug( "item is transient: " + pRawItems[i].isTransient(), 10 );

               // The primary and contributing arrays are aligned by index, as set up in
               // processConfiguration.
               RepositoryPropertyDescriptor[] primaryProps = itemLink.getPrimaryPropertyDescriptors();

               RepositoryPropertyDescriptor[] contribProps = itemLink.getContributingPropertyDescriptors();

               // With a single link property, the value is pooled by primary property name instead
               // of getting its own query.
               if( primaryProps.length == 1 )
               {
                 String primaryPropName = primaryProps[0].getName();

                 String contribPropName = contribProps[0].getName();

                 // the values of a single link property are collected per primary property
                 // so that they can be matched with a single includes query
            
                 Vector primaryPropValues = (Vector)primaryPropertiesValues.get( primaryPropName );

                 // The contributing property's value is read as a String and becomes the value the
                 // primary property must equal.
                 String primaryPropValue = (String)pRawItems[i].getPropertyValue( contribPropName );
        
                 if( isLoggingDebug() )
                   debug( "primary property must have the same value as contributing property: " + contribPropName + " value = " + primaryPropValue, 10 );

                 // For example three items linked by "login" with values "a", "b" and "c" end up
                 // as one vector [a, b, c] under "login".
                 if( primaryPropValues == null )
                 {
                   primaryPropValues = new Vector();

                   primaryPropValues.add( primaryPropValue );

                   primaryPropertiesValues.put( primaryPropName, primaryPropValues );
                 }
                 else
                 {
                   primaryPropValues.add( primaryPropValue );
                 }
               }
               else
               {
                 // With several link properties each item gets an AND of equality tests, one per
                 // aligned property pair.
                 int numProps = contribProps.length;

                 // One equality query per property pair, combined into an AND query below.
                 Query[] queries = new Query[ numProps ];

                 for( int x = 0; x < numProps; ++x )
                 {
                   RepositoryPropertyDescriptor primaryDesc = primaryProps[x];

                   RepositoryPropertyDescriptor contribDesc = contribProps[x];

                   Object contValue = pRawItems[i].getPropertyValue( contribDesc.getName() );

                   // A null value in any link property makes the match impossible to express, and
                   // the call fails with the item and property named.
                   if( contValue == null )
                   {
                     String msg = NULL_PROPERTY_VALUE_FOR_LINK;
                     Object[] args = { pRawItems[i].toString(), contribDesc.getName() };
                     throw new RepositoryException( Utils.fillInArgs( msg , args ) );
                   }
        
                   // The contributing item's value becomes a constant compared against the primary
                   // property of the same index.
                   QueryExpression constantExpression = qb.createConstantQueryExpression(contValue);

                   QueryExpression propertyExpression = qb.createPropertyQueryExpression(primaryDesc.getName());

                   // 4 is the equals comparison
                   queries[x] = qb.createComparisonQuery(propertyExpression, constantExpression, QueryBuilder.EQUALS);
                 }

                 // For example a link on firstName and lastName with values "Ann" and "Lee" gives
                 // firstName = "Ann" AND lastName = "Lee".
                 Query multiPropClause = qb.createAndQuery( queries );

                 multiPropClauses.add( multiPropClause );
               }
             }
           }
         }
       }
     
       Query theOneQuery = null;

       Query allPrimaryPropQueries = null;

       Query multiPropClausesQueries = null;

       // Pooled single-property values are turned into includes queries only when at least one
       // such item was seen.
       if( primaryPropertiesValues.size() > 0 )
       {
         if( isLoggingDebug() )
           debug( "all primary property values for all primary items: " + primaryPropertiesValues, 10 );
     
         // form the queries
         Set primaryPropNameKeys = primaryPropertiesValues.keySet();
         
         // One query per primary property name, which is usually one query in total.
         Query[] primaryPropQueries = new Query[ primaryPropNameKeys.size() ];

         Iterator it = primaryPropNameKeys.iterator();

         int queryIndex = 0;

         while( it.hasNext() )
         {
           String primaryPropName = (String)it.next();

           Vector propValuesVector = (Vector)primaryPropertiesValues.get( primaryPropName );

           // The whole vector of collected values is one constant for the includes query.
           QueryExpression valueSetExp = qb.createConstantQueryExpression( propValuesVector );

           QueryExpression propExp = qb.createPropertyQueryExpression( primaryPropName );

           // Matches primary items whose property value is one of the collected values.
           primaryPropQueries[queryIndex] = qb.createIncludesQuery( valueSetExp, propExp );

           ++queryIndex;
         }

         // The includes queries for different property names are ORed, so an item matching any of
         // them is found.
         allPrimaryPropQueries = qb.createOrQuery( primaryPropQueries );
       }

       // Per-item AND queries are ORed together so one query finds the primary items of all
       // multi-property linked items.
       if( multiPropClauses.size() > 0 )
       {
         Object[] multiPropClausesObj = multiPropClauses.toArray();

         // The list's Object array is copied into a Query array because the builder takes Query[].
         Query[] multiPropQueries = new Query[ multiPropClausesObj.length ];

         System.arraycopy( multiPropClausesObj, 0, multiPropQueries, 0, multiPropClausesObj.length );
     
         multiPropClausesQueries = qb.createOrQuery( multiPropQueries );
       }


       // At most two groups exist: the pooled includes queries and the multi-property clauses.
       ArrayList finalQueries = new ArrayList(2);

       if( allPrimaryPropQueries != null )
         finalQueries.add( allPrimaryPropQueries );

       if( multiPropClausesQueries != null )
         finalQueries.add( multiPropClausesQueries );
         

       // Without property-linked items no query is built and only ids, passed-in items and
       // transient items are used.
       if( finalQueries.size() > 0 )
       {
         Object[] finalArray = finalQueries.toArray();
         
         Query[] finalQueryArray = new Query[ finalArray.length ];
         System.arraycopy( finalArray, 0, finalQueryArray, 0, finalArray.length ); 

         // The two groups are ORed into one query, so the primary view is queried once per call.
         theOneQuery = qb.createOrQuery( finalQueryArray );
       }


        //---------------------------------------------------------------------------
        // run the query to find the property-linked primary items
        List primaryItemsViaQuery = null;
        
        // The single query, if any, runs against the primary view.
        if( theOneQuery != null )
        {
          if( isLoggingDebug() )
            debug( "the query to find all primary items is: " + theOneQuery, 10 );
                
          // A null result is treated as finding nothing.
          RepositoryItem[] primaryItemsViaQueryArray = primaryView.executeQuery( theOneQuery );
          
          if( primaryItemsViaQueryArray != null )
            primaryItemsViaQuery = Arrays.asList( primaryItemsViaQueryArray );
        }
        else if( isLoggingDebug() )
          debug( "no single query to find primary items.", 10 );

        // get each item via its repository id
        List primaryItemsWithIdMatch = null;

        // All id-linked items are fetched in one call using the primary descriptor's name.
        if( primaryIds.size() > 0 )
        {
          Object[] idArray = primaryIds.toArray();
          String[] stringIdArray = new String[ idArray.length ];
          System.arraycopy( idArray, 0, stringIdArray, 0, idArray.length );
          
          if( isLoggingDebug() )
          {
            debug( "getting primary items with ids: ", 10 );
            for( int i = 0; i < stringIdArray.length; ++i )
              debug( stringIdArray[i], 10 );
          }
          // Fetched through the primary descriptor's repository, not through a query.
          RepositoryItem[] primaryItemsWithIdMatchArray = primaryView.getItemDescriptor().getRepository().getItems( stringIdArray, primaryView.getItemDescriptor().getItemDescriptorName() );
          if( primaryItemsWithIdMatchArray != null )
            primaryItemsWithIdMatch = Arrays.asList( primaryItemsWithIdMatchArray );
        }
        else if( isLoggingDebug() )
          debug( "not getting any primary items via id.", 10 );
        
        //---------------------------------------------------------------------------
        // combine the items found by query, by id, passed in, and from the transient map

        HashSet noDupes = new HashSet();

        // All four sources are merged in a set, so a primary item reached in several ways appears
        // once.
        if( primaryItemsViaQuery != null )
          noDupes.addAll( primaryItemsViaQuery );

        if( primaryItemsWithIdMatch != null )
          noDupes.addAll( primaryItemsWithIdMatch );

        if( primaryItemsPassedIn != null )
          noDupes.addAll( primaryItemsPassedIn );

        if( primaryItemsFromTransientPrimaryItemMap != null )
          noDupes.addAll( primaryItemsFromTransientPrimaryItemMap );

        // The result order follows the set's iteration order, not the order of the raw items.
        RepositoryItem[] finalArray = (RepositoryItem[])noDupes.toArray( new RepositoryItem[] {} );

        // An empty result is treated as an error, so this method never returns an empty array.
        if( finalArray == null || finalArray.length == 0 )
                throw new RepositoryException( "Could not find any primary items for the raw items passed in.  It's likely there's something wrong with one or more item-link methods.  Turn on loggingDebug for more information." );

      // Only the primary items are returned; callers wrap them into composite items themselves.
      return finalArray;
    }
    finally
    {
      // if we didn't have a transaction before, commit.  Otherwise, don't commit
      if( tr == null )
        commitTransaction();
    }
   }

  //---------------------------------------------------------------------------
  // Returns a single item which would be joined from the primary view defined
  // in the given item link.

  RepositoryItem getPropertyLinkedPrimaryItem( Query pQuery, ItemLink pLink )
    throws RepositoryException
  {
    // an empty result is an error; otherwise the first item found is returned

    RepositoryView view = pLink.getPrimaryItemDescriptor().getRepositoryView();

    // Declared before the query runs; a null result is handled like an empty one below.
    RepositoryItem[] items = null;

    // The query runs against the primary descriptor's view from the link.
    items = view.executeQuery( pQuery ) ;

    // No match is an error naming the primary descriptor, its repository and the query text.
    if( items == null || items.length == 0  )
    {
      String msg = NO_PRIMARY_ITEM_FOUND_BY_PROPERTY;
      Object[] args = { pLink.getPrimaryItemDescriptor().getItemDescriptorName(), pLink.getPrimaryItemDescriptor().getRepository().getRepositoryName(), pQuery.getQueryRepresentation() };

      throw new RepositoryException( Utils.fillInArgs( msg , args ) );
    }

    // When several items match only the first is returned, so the result depends on the order the
    // query returns.
    return items[0];
  }
  
  //---------------------------------------------------------------------------
  /* A debugging method which allows for cumulative debugging to be turned on or off
     via the cumulativeDebug property. */

  @Override
  public void debug( String pMsg, int pLevel )
  {
    // Cumulative debug logs every message whose level is at or below the debug level; with debug
    // level 20, levels 1 to 20 are logged and 21 is not.
    if( isCumulativeDebug() )
    {
      // The message is written only when the configured level reaches this message's level.
      if( getDebugLevel() >= pLevel )
        logDebug( pMsg );
    }
    else if( getDebugLevel() == pLevel )
    {
        // Non-cumulative debug logs only messages of exactly the configured level; with level 20
        // only level 20 messages appear.
        logDebug( pMsg );
    }
  }

  //---------------------------------------------------------------------------
  /**
   *  Creates a servlet for this Repository which performs
   *  "repository administration" functions.
   *  In this case it is a special CompositeRepositoryAdminServlet object.
   */
  @Override
  protected Servlet createAdminServlet()
  {
    // The repository is passed twice, together with the Nucleus and transaction manager used by
    // the admin servlet.
    return new CompositeRepositoryAdminServlet( this, this, getNucleus(), getTransactionManager() );
  }


  //---------------------------------------------------------------------------
  /** Convenience method, returns the set of all repositories this composite repository wraps. **/

  public Set getWrappedRepositories()
  {
    // The set is created on first use, so callers never get null; repositories are added while the
    // configuration is processed.
    if( mWrappedRepositories == null )
      mWrappedRepositories = new HashSet(3);

    return mWrappedRepositories;
  }
  
  //---------------------------------------------------------------------------
  /** This method adds composite item descriptors for all item descriptors in a repository
      which aren't already the primary or a contributing descriptor of some composite descriptor.
      A list of repositories that are currently being processed can also be passed in.
      This list will be updated if it is passed in or created if not passed in. 
      If the repository is already on this list, simply return as the repository is 
      already being processed.  
      
      **/    
   
  void createCompositeDescriptorsForRepository( Repository pRepository, Map pPrimaryToCompositeMap ) throws RepositoryException
  {
    // Starts a fresh traversal with no in-progress list; the overload below creates one.
    createCompositeDescriptorsForRepository( pRepository, pPrimaryToCompositeMap, null );
  }
   
  /**
   * The in-progress list is shared through the recursion, so each repository is handled at most
   * once per top-level call.
   */
  void createCompositeDescriptorsForRepository( Repository pRepository, Map pPrimaryToCompositeMap, List pInProgressList ) throws RepositoryException
  {
    if (isLoggingDebug())
      debug("finding all item descriptors in the repository: " + pRepository.getRepositoryName(),20);

    // A top-level call starts with a new list.
    if( pInProgressList == null )
    {
      // Seeding the list with this repository means references back into the composite repository
      // are never scanned.
      pInProgressList = new ArrayList();
      // add self, so this composite repository is never processed
      pInProgressList.add(this);
    }

    // A repository already on the list is skipped, which also stops cycles such as A referring to
    // B and B back to A.
    if( pInProgressList.contains(pRepository) )
    {
      if( isLoggingDebug() )
        debug( "repository: " + pRepository.getRepositoryName() + " is already being processed. Skipping.", 20 );

      return;
    }

    // add this repository to the list
    pInProgressList.add(pRepository);
    
    // Every item descriptor of the repository is considered, not only those named in the
    // configuration.
    String[] itemDescriptorNames = pRepository.getItemDescriptorNames();

    if( itemDescriptorNames != null && itemDescriptorNames.length > 0 )
    {
      for( int t = 0; t < itemDescriptorNames.length; t++ )
      {
        RepositoryItemDescriptor currentItemDesc = null;

        // Null names are skipped, leaving the descriptor null.
        if( itemDescriptorNames[t] != null )
          currentItemDesc = pRepository.getItemDescriptor( itemDescriptorNames[t] );

        if( currentItemDesc != null )
        {
          if (isLoggingDebug())
            debug("current item descriptor: " + currentItemDesc.getItemDescriptorName(),20);
          
          // check if we're already the primary view for some composite descriptor or 
          // if we're already a contributing view...
          
          boolean foundAnywhere = false;
          // Each composite descriptor registered so far is checked to see whether this item
          // descriptor already belongs to one.
          String[] compositeDescriptorNames = getItemDescriptorNames();

          if( compositeDescriptorNames != null && compositeDescriptorNames.length > 0 )
          {
            for( int y = 0; y < compositeDescriptorNames.length; y++ )
            {
              CompositeItemDescriptor existingCompDesc = null;

              // Registered names resolve to registered descriptors, so no stub is created by this
              // lookup.
              if( compositeDescriptorNames[y] != null )
                existingCompDesc = (CompositeItemDescriptor)getItemDescriptor( compositeDescriptorNames[y] );

              if( existingCompDesc != null )
              {
                // Matching the primary descriptor means this item type already has a composite
                // counterpart.
                RepositoryItemDescriptor primaryItemDescriptor = 
                  existingCompDesc.getPrimaryItemDescriptor();

                if (isLoggingDebug())
                  debug("checking to see if item descriptor: " + 
                        currentItemDesc.getItemDescriptorName() + 
                        " is the primary item descriptor for composite descriptor: " + 
                        existingCompDesc.getItemDescriptorName(), 20);

                
                // if we're the primary guy already
                if( currentItemDesc.equals( primaryItemDescriptor ) )
                {
                  if (isLoggingDebug())
                    debug("item descriptor: " + currentItemDesc.getItemDescriptorName() + " from repository: " + currentItemDesc.getRepository().getRepositoryName() + " found as primary view for composite item descriptor: " + existingCompDesc.getItemDescriptorName(), 20);
                    

                  foundAnywhere = true;
                  break;
                }
                else
                {
                  // if we're in one of the contributing maps, don't do anything...
                  Map contributingDescriptorMap = existingCompDesc.getContributingItemDescriptorMap();


                  if (isLoggingDebug())
                    debug("checking to see if item descriptor: " + currentItemDesc.getItemDescriptorName() + " is a contributing item descriptor for composite descriptor: " + existingCompDesc.getItemDescriptorName(), 20);


                  boolean foundInContributingDescs = false;

                  // Descriptors without contributing views have a null map and are skipped.
                  if( contributingDescriptorMap != null )
                  {
                    Set contributingDescriptorSet = contributingDescriptorMap.keySet();

                    Iterator contDescIterator = contributingDescriptorSet.iterator();

                    while( contDescIterator.hasNext() )
                    {
                      RepositoryItemDescriptor contributingDescriptor = (RepositoryItemDescriptor)contDescIterator.next();

                      // Matching any contributing key means this item type is already part of a
                      // composite and needs no descriptor of its own.
                      if( contributingDescriptor.equals( currentItemDesc ) )
                      {
                        foundInContributingDescs = true;
                        break;
                      }
                    }
                  }

                  if( foundInContributingDescs )
                  {
                    if (isLoggingDebug())
                      debug("item descriptor: " + currentItemDesc.getItemDescriptorName() + " from repository: " + currentItemDesc.getRepository().getRepositoryName() + " found as contributing view for composite item descriptor: " + existingCompDesc.getItemDescriptorName(), 20);
                    
                    foundAnywhere = true;
                    break;
                  } 
                }
              }
            }
          }

          // if we aren't involved in any of the existing composite views yet, 
          // then we'll make our own view and add it to the map and the repository
          if( !foundAnywhere )
          {
            if (isLoggingDebug())
              debug("item descriptor: " + currentItemDesc.getItemDescriptorName() + " from primary repository: " + currentItemDesc.getRepository().getRepositoryName() + " not found as primary or contributing view for any composite item descriptor. Creating new composite item descriptor.", 1);

            // An initialized composite with the same name already exists; for example repository
            // A's "user" is mapped, so repository B's unmapped "user" can't get a composite named
            // "user".
            if( getItemDescriptor( currentItemDesc.getItemDescriptorName() ) != null 
                && ((CompositeItemDescriptor)getItemDescriptor( currentItemDesc.getItemDescriptorName() )).isInitialized() )
            {
              String msg = ERR_DUPLICATE_ITEM_DESCRIPTOR;
              String[] args = { currentItemDesc.getItemDescriptorName(), currentItemDesc.getItemDescriptorName(), currentItemDesc.getRepository().getRepositoryName() };
              throw new RepositoryException( Utils.fillInArgs( msg , args ) );
            }

            // here we are adding a brand new composite descriptor with this descriptor as its primary
            CompositeItemDescriptor newCompDesc = (CompositeItemDescriptor)getItemDescriptor( currentItemDesc.getItemDescriptorName() );

            if (isLoggingDebug())
              debug("initializing stubbed item descriptor with name: " + currentItemDesc.getItemDescriptorName(), 17);


            // The wrapped item descriptor becomes the primary descriptor of the new composite.
            newCompDesc.initializePrimaryItemDescriptor( currentItemDesc );

            // register a view for the composite descriptor
            CompositeView compositeView = new CompositeView( newCompDesc.getItemDescriptorName(), this, newCompDesc );
            // As for declared views, the new composite gets its own view named after it.
            addView( compositeView );
            newCompDesc.setRepositoryView( compositeView );

            // The mapping goes into the map passed in, which during processing is the map
            // published at the end.
            pPrimaryToCompositeMap.put( currentItemDesc, newCompDesc );

            // Registration makes later scans find this descriptor and treat the item type as
            // mapped.
            addItemDescriptor( newCompDesc );
            
            // Marked initialized so the stub check at the end of processConfiguration does not
            // reject this name.
            newCompDesc.setInitialized(true);
          }
          
          // grab the property descriptors
          if (isLoggingDebug())
            debug("going through each property descriptor of item descriptor: " + currentItemDesc.getItemDescriptorName() + " from repository: " + pRepository.getRepositoryName(), 20);

          
          // Properties of every item descriptor, mapped or not, are checked for references to
          // other repositories.
          DynamicPropertyDescriptor[] properties = currentItemDesc.getPropertyDescriptors();

          if( properties != null && properties.length > 0 )
          {
            for( int f = 0; f < properties.length; f++ )
            {
              // Only repository property descriptors can carry item descriptor references.
              if( properties[f] instanceof RepositoryPropertyDescriptor )
              {
                RepositoryPropertyDescriptor propDesc = (RepositoryPropertyDescriptor)properties[f];

                if (isLoggingDebug())
                  debug("checking property: " + propDesc.getName(), 23);
                 

                // if our property item descriptor is not from this composite repository or the repository being processed, 
                // then make sure the other repository's item descriptors have composite descriptors created for them.
                if( propDesc.getPropertyItemDescriptor() != null && 
                    !propDesc.getPropertyItemDescriptor().getRepository().equals( this ) && 
                    !propDesc.getPropertyItemDescriptor().getRepository().equals( pRepository ) )
                {
                  if (isLoggingDebug())
                    debug("making sure that all item descriptors from the repository referenced in property item descriptor: " + propDesc.getPropertyItemDescriptor().getItemDescriptorName() + " have composite counterparts", 20);

                  // A reference to a third repository gets its composite counterparts created
                  // first, so propagateAllProperties can translate the reference later.
                  createCompositeDescriptorsForRepository( propDesc.getPropertyItemDescriptor().getRepository(), pPrimaryToCompositeMap, pInProgressList );
                }

                // the same for the component item descriptor
                if( propDesc.getComponentItemDescriptor() != null && 
                    !propDesc.getComponentItemDescriptor().getRepository().equals( this ) && 
                    !propDesc.getComponentItemDescriptor().getRepository().equals( pRepository ) )
                {
                  if (isLoggingDebug())
                    debug("making sure that all item descriptors from the repository referenced in component item descriptor: " + propDesc.getComponentItemDescriptor().getItemDescriptorName() + " have composite counterparts", 20);

                  // Component item descriptors are followed the same way, sharing the same
                  // in-progress list.
                  createCompositeDescriptorsForRepository( propDesc.getComponentItemDescriptor().getRepository(), pPrimaryToCompositeMap, pInProgressList );
                }
              }
            }
          }
        }
      }
    }
  }
  
  
  //---------------------------------------------------------------------------
  /** Finds the item descriptor (primary or contributing) of the given composite descriptor
      to which the item's own item descriptor corresponds, either directly or as a sub or super type.
      Returns null if there is none.
      **/

  public RepositoryItemDescriptor findComponentItemDescriptorForItem( CompositeItemDescriptor pCompositeDescriptor, RepositoryItem pItem ) throws RepositoryException
  {
    // The item's actual descriptor, which may be a subtype, is compared with the composite's
    // descriptors.
    RepositoryItemDescriptor itemDesc = pItem.getItemDescriptor(); 

    if (isLoggingDebug())
      debug("finding component item descriptor for item : " + pItem + " in composite descriptor: " + pCompositeDescriptor, 8);

    
    // if this is the primary descriptor...
    if( itemDesc.equals( pCompositeDescriptor.getPrimaryItemDescriptor() ) )
    {
      if (isLoggingDebug())
        debug("item's descriptor : " + itemDesc.getItemDescriptorName() + " is composite descriptor's primary descriptor",8);

      // A direct match with the primary descriptor is returned as it is.
      return itemDesc;
    }
    
    // Reads the map published at the end of processConfiguration.
    CompositeItemDescriptor compDesc = (CompositeItemDescriptor)mContributingToCompositeDescriptors.get( itemDesc );
    // Calling equals on the argument also handles a null lookup result, which gives false.
    if( pCompositeDescriptor.equals( compDesc ) )
    {
      if (isLoggingDebug())
        debug("item's descriptor: " + itemDesc + " is a contributing descriptor to the composite descriptor",8);

      return itemDesc;
    }

    // For a sub or super type of the primary descriptor the primary descriptor is returned, not
    // the item's own.
    if( checkIsSubtype( itemDesc, pCompositeDescriptor.getPrimaryItemDescriptor() ) || checkIsSubtype( pCompositeDescriptor.getPrimaryItemDescriptor(), itemDesc ) )
    {
      if (isLoggingDebug())
        debug("item's desc is a sub or super type of the composite descriptor's primary descriptor: " + pCompositeDescriptor.getPrimaryItemDescriptor(), 8);
      
      // The returned descriptor is the one the composite knows, so callers can use it as a key.
      return 
        pCompositeDescriptor.getPrimaryItemDescriptor();
    }

    // Contributing descriptors are checked last and in array order; the first related one wins.
    RepositoryItemDescriptor[] contributingDescs = pCompositeDescriptor.getContributingItemDescriptors();

    if( contributingDescs != null && contributingDescs.length != 0 )
    {
      for( int i = 0; i < contributingDescs.length; ++i )
      {
        RepositoryItemDescriptor contributingDesc = contributingDescs[i];

        // The same sub or super type test is applied to each contributing descriptor.
        if( checkIsSubtype( itemDesc, contributingDesc ) || checkIsSubtype( contributingDesc, itemDesc ) )
        {
          if (isLoggingDebug())
            debug("item's descriptor is a sub or super type of the contributing desc: " + contributingDesc, 8);
          
          return
            contributingDesc;
        }
      }
    }    

    // Null means the item's type has no place in this composite descriptor.
    return null;
  }

  //---------------------------------------------------------------------------
  // Returns true if pDescriptor2 is an ancestor of pDescriptor1.

  boolean checkIsSubtype( RepositoryItemDescriptor pDescriptor1, RepositoryItemDescriptor pDescriptor2 )
  {
    // Both descriptors must be containers; otherwise neither has a parent chain and the answer is
    // false.
    if(pDescriptor1 instanceof RepositoryItemDescriptorContainer && pDescriptor2 instanceof RepositoryItemDescriptorContainer)
    {
      RepositoryItemDescriptorContainer container1 = (RepositoryItemDescriptorContainer)pDescriptor1;

      // Only strict ancestors count: the walk starts at the parent, so a descriptor is not a
      // subtype of itself.
      while(container1.getParentItemDescriptor() != null)
      {
        // The parent is compared with equals, so a matching ancestor at any level gives true.
        if( container1.getParentItemDescriptor().equals(pDescriptor2) )
          return true;

        // Moves one level up; the loop ends at the root.
        container1 = (RepositoryItemDescriptorContainer)container1.getParentItemDescriptor();
      }

      // The root was reached without meeting the second descriptor.
      return false;
    }

    // A non-container on either side can't be part of an inheritance chain.
    return false;
  }

}
