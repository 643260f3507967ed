package atg.adapter.gsa.override;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.dp.Derivation;
import atg.repository.dp.DerivationMethodImpl;
import atg.repository.dp.PropertyExpression;
import atg.repository.dp.RepositoryKeyService;
import atg.repository.query.PropertyQueryExpression;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

//------------------------------------------------------------------------------

/**
 * A derivation method that allows the value of a property of a
 * repository item to be overridden in particular contexts.  The value is
 * taken from the override item that matches the running context key, if
 * there is one; otherwise it is derived from the property's expressions.
 *
 *
 * <p>The attributes defined for this derivation method are as follows:
 *
 * <ul>
 *
 * <li> overrideProperty:  The name of the property on the override item that
 * holds the override value.</li>
 *
 * <li> overridesProperty:  The name of the property that stores the
 * collection of overrides for the item.</li>
 *
 * <li> overriddenPropertiesSubProperty:  the name of the sub property on the
 * override object that lists the overridden properties</li>
 *
 * <li> keyService:  the name of a nucleus component that implements
 * atg.repository.dp.RepositoryKeyService</li>
 *
 * <li> keySubProperty:  the name of the sub property on the override object
 * that should be compared with the running context key</li>
 *
 * </ul>
 */
public class ContextOverride extends DerivationMethodImpl 
{
    /** Class Version String */
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/override/ContextOverride.java#2 $$Change: 878943 $";

  //-------------------------------------
  //----------Static Attributes----------
  //-------------------------------------

    protected static final String DERIVATION_NAME = "contextOverride";
    protected static final String DISPLAY_NAME = "Context Override";
    protected static final String SHORT_DESCRIPTION = 
        "Returns the override value or a default if the override does not exist";

    // attribute name used to hold the name of the property of the
    // override item that holds the override value.
    protected static final String OVERRIDE_SUB_PROPERTY_ATTRIBUTE_NAME = "overrideProperty";
    
    // attribute name used to hold the name of the property
    // that stores the collection of overrides
    protected static final String OVERRIDES_COLLECTION_PROPERTY_ATTRIBUTE_NAME = "overridesProperty";
    
    // attribute name used to hold the name of the nucleus component
    // that acts as a repository key service.
    protected static final String KEY_SERVICE_ATTRIBUTE_NAME = "keyService";
    
    // attribute name used to hold the name of a sub property
    // within the items that store overrides which should be
    // compared to the value retured by the repository key service.
    protected static final String KEY_SUB_PROPERTY_ATTRIBUTE_NAME = "keySubProperty";
    
    // attribute name used to hold the name of the sub property of override
    // objects that lists all of the item's original properties that
    // are overridden within that item.
    protected static final String OVERRIDDEN_PROPS_SUB_PROPERTY_ATTRIBUTE_NAME
        = "overriddenPropertiesSubProperty";

    private static final boolean debug = false;

    /**
     * Default Constructor for ContextOverride object.
     * 
     */
    public ContextOverride() {
        setName( DERIVATION_NAME );
        setDisplayName( DISPLAY_NAME );
        setShortDescription( SHORT_DESCRIPTION );
    }

    /**
     * The owning item descriptor is taken from the property descriptor this derivation is attached
     * to, so it is only available once the derivation is bound to a property.
     */
    protected RepositoryItemDescriptor getItemDescriptor() {
        return getPropertyDescriptor().getItemDescriptor();
    }

    /**
     * Finds the item type used for override items. The overrides collection property on the main
     * item names it through its component item descriptor. Throws a NullPointerException if that
     * property is missing, which validate() reports as a configuration error.
     */
    protected RepositoryItemDescriptor getOverrideItemDescriptor() {
        RepositoryItemDescriptor mainItemDesc = getItemDescriptor();
        String overridesPropName = getOverridesCollectionPropertyAttribute();
        RepositoryPropertyDescriptor overridesProp = (RepositoryPropertyDescriptor)
            mainItemDesc.getPropertyDescriptor(overridesPropName);
        return overridesProp.getComponentItemDescriptor();
    }
    
    private String mOverrideSubPropertyAttribute = null;
    
    /**
     * Reads the attribute once and caches it. A null result is not cached, so an unset attribute
     * is looked up again on every call.
     */
    protected String getOverrideSubPropertyAttribute() {
        if (mOverrideSubPropertyAttribute == null) {    
            RepositoryPropertyDescriptor pd = getDerivation().getPropertyDescriptor();    
            mOverrideSubPropertyAttribute = 
            (String) pd.getValue( OVERRIDE_SUB_PROPERTY_ATTRIBUTE_NAME );            
        }
        return mOverrideSubPropertyAttribute;
    }
    
    private String mOverridesCollectionPropertyAttribute = null;
    
    protected String getOverridesCollectionPropertyAttribute() {
        if (mOverridesCollectionPropertyAttribute == null) {    
            RepositoryPropertyDescriptor pd = getDerivation().getPropertyDescriptor();        
            mOverridesCollectionPropertyAttribute = 
            (String) pd.getValue( OVERRIDES_COLLECTION_PROPERTY_ATTRIBUTE_NAME );
        }
        return mOverridesCollectionPropertyAttribute;
    }

    private String mOverriddenPropertiesSubPropertyAttribute = null;
    
    protected String getOverriddenPropertiesSubPropertyAttribute() {
        if (mOverriddenPropertiesSubPropertyAttribute == null) {    
            RepositoryPropertyDescriptor pd = getDerivation().getPropertyDescriptor();            
            mOverriddenPropertiesSubPropertyAttribute = 
            (String) pd.getValue( OVERRIDDEN_PROPS_SUB_PROPERTY_ATTRIBUTE_NAME );
        }
        return mOverriddenPropertiesSubPropertyAttribute;
    }
    
    private String mKeySubPropertyAttribute = null;

    protected String getKeySubPropertyAttribute() {
        if (mKeySubPropertyAttribute == null) {    
            RepositoryPropertyDescriptor pd = getDerivation().getPropertyDescriptor();            
            mKeySubPropertyAttribute = 
            (String) pd.getValue( KEY_SUB_PROPERTY_ATTRIBUTE_NAME );
        }
        return mKeySubPropertyAttribute;
    }
    
    private RepositoryKeyService mRepositoryKeyService = null;
    private boolean mKeyServiceCouldNotBeFound = false;

    static {
        // register this derivation method globally
        Derivation.registerDerivationMethod( DERIVATION_NAME, ContextOverride.class );
    }

    /**
     * Resolves the key service component on first use and caches it. After one failed lookup,
     * mKeyServiceCouldNotBeFound stops further Nucleus lookups and errors being logged on every
     * call. If there is no global Nucleus, nothing is cached and the lookup is tried again next
     * time.
     */
    protected RepositoryKeyService getKeyService() {
        if (mRepositoryKeyService == null) {
            RepositoryPropertyDescriptor pd = getDerivation().getPropertyDescriptor(); 
            String attribute = (String) pd.getValue( KEY_SERVICE_ATTRIBUTE_NAME );
            if (mRepositoryKeyService == null && !mKeyServiceCouldNotBeFound) {
                Nucleus nucleus = Nucleus.getGlobalNucleus();
                if (nucleus != null) {
                    Object keyService = nucleus.resolveName( attribute );
                    // A name that does not resolve gives null, which also fails this instanceof
                    // test. The same error path is taken in both cases.
                    if ( !( keyService instanceof RepositoryKeyService ) ) {
                        if (nucleus.isLoggingError())       
                            nucleus.logError( "ContextOverride: The RepositoryKeyService (" +
                                attribute +
                                ") does not implement " + 
                                "atg.repository.dp.RepositoryKeyService" );
                        mRepositoryKeyService = null;
                    } else {
                        mRepositoryKeyService = (RepositoryKeyService) keyService;
                    }
                    
                    if (mRepositoryKeyService == null) {
                        if (nucleus.isLoggingError())        
                            nucleus.logError( "ContextOverride: The RepositoryKeyService (" +
                                attribute +
                                ") could not be found." );
                        mKeyServiceCouldNotBeFound = true;
                    }                
                }
            }
        }
        return mRepositoryKeyService;
    }

    /**
     * Replacing the service here does not clear mKeyServiceCouldNotBeFound. That flag only matters
     * while the cached service is null.
     */
    protected void setKeyService(RepositoryKeyService pKeyService) {
        mRepositoryKeyService = pKeyService;
    }


    /**
     * A missing key service is an error. A service that returns null is not: a null key means no
     * override context, and callers fall back to the default behaviour.
     */
    protected Object getKey() throws RepositoryException {
        RepositoryKeyService service = getKeyService();
        Object key = null;
        if (service != null) {
            key = service.getRepositoryKey();
            return key;
        } else {
            throw ( Util.error( "contextOverrideBadAttributeSet",
                                getName(),
                                KEY_SERVICE_ATTRIBUTE_NAME ) );
        }
    }

    /**
     * <p> Check various properties of the derivation to ensure its consistency.
     *
     * <p> First, the expressions contained in the derivation expression are
     * checked to ensure that they are resolvable and do not reference the
     * derived property. For every expression, this checking includes a
     * check that the original property descriptors readable, queryable, and
     * type attributes match that of the derived property.
     *
     * <p> Next, the derivation attributes are checked to ensure that they are
     * set, and the overrides collection property and the sub properties of its
     * items are checked.
     *
     * @return a List of Exceptions encountered during the error checking.
     **/
    @Override
    public List validate() {
        // Errors are collected rather than thrown, so one pass reports every problem. The early
        // returns happen only where later checks cannot run at all.
        LinkedList errors = new LinkedList();
        RepositoryPropertyDescriptor prop = getPropertyDescriptor();

        if (prop == null) {
            errors.add( Util.error( "contextOverrideNoDerivedProp", getClass().getName() ) );
            return errors;
        }

        // The name and description become specific to the derived property, replacing the generic
        // values set in the constructor.
        setName( "contextOverride-" + prop.getName() );
        setDisplayName( "Context Override: " + prop.getDisplayName() );
        setShortDescription( "Context override for " + prop.getShortDescription() );
        RepositoryItemDescriptor itemDesc = prop.getItemDescriptor();

        List expressions = null;
        try {
            expressions = getDerivation().getDepthFirstExpressionList();
        } catch ( RepositoryException re ) {
            errors.add( re );
            return errors;
        }

        boolean readable = prop.isReadable();
        boolean queryable = prop.isQueryable();

        Iterator i = expressions.iterator();
        while ( i.hasNext() ) {
            PropertyExpression pe = (PropertyExpression) i.next();

            try {
                // An expression that cannot be resolved has no property descriptor to check, so
                // the remaining checks are skipped for it.
                pe.resolve();
            } catch ( RepositoryException re ) {
                errors.add( re );
                continue;
            }

            RepositoryPropertyDescriptor epd = pe.getPropertyDescriptor();

            // Check that none of the expressions reference the derived property
            if ( pe.references( prop ) ) {
                errors.add( Util.error( "contextOverrideDerivedPropExpReferencesDerivedProp",
                                        pe.toString() ) );
            }

            // Check readability
            if ( readable && !epd.isReadable() ) {
                errors.add( Util.error( "contextOverrideDerPropReadableOriPropNot",
                                        pe.toString() ) );
            }

            // Check queryability
            if ( queryable && !epd.isQueryable() ) {
                errors.add( Util.error( "contextOverrideDerPropQueryableOriPropNot",
                                        pe.toString() ) );
            }

            // Check type
            Class type = epd.getPropertyType();
            if ( !prop.getPropertyType().isAssignableFrom( type ) ) {
                errors.add( Util.error( "contextOverrideDerPropWrongType",
                                        pe.toString(),
                                        prop.getPropertyType().getName(),
                                        type.getName() ) );
            }
        }

        // If any attribute or the key service is missing, the structural checks below are skipped.
        // They need every name and cannot run without them.
        boolean attributeFailure = false;

        String overridesPropName = getOverridesCollectionPropertyAttribute();
        if (  overridesPropName == null || overridesPropName.equals( "" ) ) {
            // The attribute reported is the overrides collection name, which is the same string as
            // OVERRIDE_SUB_PROPERTY_ATTRIBUTE_NAME.
            errors.add( Util.error( "contextOverrideBadAttributeSet",
                                    prop.getClass().getName(),
                                    OVERRIDE_SUB_PROPERTY_ATTRIBUTE_NAME ) );
            attributeFailure = true;
        }

        String overrideSubPropName = getOverrideSubPropertyAttribute();
        if (  overrideSubPropName == null || overrideSubPropName.equals( "" ) ) {
            errors.add( Util.error( "contextOverrideBadAttributeSet",
                                    prop.getClass().getName(),
                                    OVERRIDE_SUB_PROPERTY_ATTRIBUTE_NAME ) );
            attributeFailure = true;
        }

        
        String overriddenPropertiesSubPropName = getOverriddenPropertiesSubPropertyAttribute();
        if (  overriddenPropertiesSubPropName == null || overriddenPropertiesSubPropName.equals( "" ) ) {
            errors.add( Util.error( "contextOverrideBadAttributeSet",
                                    prop.getClass().getName(),
                                    OVERRIDDEN_PROPS_SUB_PROPERTY_ATTRIBUTE_NAME ) );
            attributeFailure = true;
        }
        
        String keySubPropName  = getKeySubPropertyAttribute();
        if ( keySubPropName == null || keySubPropName.equals( "" ) ) {
            errors.add( Util.error( "contextOverrideBadAttributeSet",
                                    prop.getClass().getName(),
                                    KEY_SUB_PROPERTY_ATTRIBUTE_NAME ) );
            attributeFailure = true;
        }

        // This also triggers the Nucleus lookup, so a bad keyService setting is logged and
        // reported here, before any value is derived.
        RepositoryKeyService keyService = getKeyService();
        if (keyService == null) {
            errors.add( Util.error( "contextOverrideBadAttributeSet",
                                    prop.getClass().getName(),
                                    KEY_SERVICE_ATTRIBUTE_NAME ) );
            attributeFailure = true;
        }

        if (attributeFailure) {
            return errors;
        } else {
            // the overrides collection property should be on every item
            // its item descriptor should be for an item with a key called 'keySubPropertyName'
            // and should have the specified properties of the appropriate type.
            RepositoryPropertyDescriptor overridesProp =
                (RepositoryPropertyDescriptor) itemDesc.getPropertyDescriptor( overridesPropName );
            // check multi-value.  must be set of items.
            if ( overridesProp == null ||
                 overridesProp.getComponentItemDescriptor() == null ||
                 !Collection.class.isAssignableFrom( overridesProp.getPropertyType() ) ) {
                // The overrides property must exist, hold repository items, and be a Collection
                // type. getOverrideObject builds a referenced-by query on it.
                errors.add( Util.error( "contextOverrideBadOverridesProperty",
                                        prop.getName(), overridesPropName ) );
            } else {
                RepositoryItemDescriptor overrideItemDesc =
                    overridesProp.getComponentItemDescriptor();
                
                // check requirements of key property
                RepositoryPropertyDescriptor keySubProp = 
                (RepositoryPropertyDescriptor) overrideItemDesc.getPropertyDescriptor(keySubPropName);
                // The key sub property must be single-valued because getOverrideObject compares it
                // directly with the running key.
                if ( keySubProp == null || keySubProp.isMultiValued() ) {
                    errors.add( Util.error( "contextOverrideBadKeySubProperty",
                                            prop.getName(), keySubPropName ) );
                }
                // check requirements of sub property
                RepositoryPropertyDescriptor overrideSubProp = 
                (RepositoryPropertyDescriptor) overrideItemDesc.getPropertyDescriptor(overrideSubPropName);
                if ( overrideSubProp == null || !prop.getPropertyType().isAssignableFrom( overrideSubProp.getPropertyType() ) ) {
                    errors.add( Util.error( "contextOverrideBadOverrideSubProperty",
                                            prop.getName(), overrideSubPropName ) );
                }
                
                // check requirements of overridden properties sub property
                RepositoryPropertyDescriptor overriddenPropertiesSubProp = 
                (RepositoryPropertyDescriptor) overrideItemDesc.getPropertyDescriptor(overriddenPropertiesSubPropName);
                if ( overriddenPropertiesSubProp == null ||
                     !overriddenPropertiesSubProp.isMultiValued() ||
                     !overriddenPropertiesSubProp.getPropertyType().isAssignableFrom( Set.class ) ||
                     !overriddenPropertiesSubProp.getComponentPropertyType().isAssignableFrom( String.class ) ) {
                    errors.add( Util.error( "contextOverrideBadOverriddenPropertiesSubProperty",
                                            prop.getName(), overriddenPropertiesSubPropName ) );
                }
            }
        }

        return errors;
    }
    
    /**
     * If the bean is an item, use the item getPropertyValue
     * to return the current value of the property.  Otherwise,
     * throw an exception
     *
     * @param pBean   a repository bean with a derived property
     *
     */
    @Override
    public Object derivePropertyValue(Object pBean)
        throws RepositoryException
    {
        // Only repository items can carry overrides. Any other bean is rejected, and a null bean
        // reaches pBean.toString() and throws a NullPointerException.
        if (pBean instanceof RepositoryItem) {
            return derivePropertyValue((RepositoryItemImpl) pBean);
        } else {
            throw Util.error( "contextOverrideBeanNotItem",
                              getName(), pBean.toString() );
        }
    }

    /**
    * Retrieve the value using the attribute override key service.
    *
    * @param pItem   an item with a derived property
    *
    */
    @Override
    public Object derivePropertyValue(RepositoryItemImpl pItem)
        throws RepositoryException
    {

        if (pItem == null)
            throw Util.error( "contextOverrideNullItemGet", getName() );

        // The key is read on every call, so the value follows the current context, such as the
        // current site, and is never cached per item.
        Object key = getKey();
        
        // first check for the existence of a valid override value in the
        // override object for the running key

        if ( key != null ) {
            RepositoryItem overrideItem = getOverrideObject( pItem, key );

            if (overrideItem != null) {
                String propertyName = getOverrideSubPropertyAttribute();
                Object overrideValue =
                    overrideItem.getPropertyValue( propertyName );
                // A non-null override value always wins. A null value counts as an explicit
                // override only if the property name is listed in the overridden-properties set.
                // In that case null is returned, even when the default expressions would give a
                // value.
                if ( overrideValue != null ) {
                    return overrideValue;
                } else {
                    // check if the property is overridden on this item
                    // explicitly.
                    String overriddenPropsName =
                        getOverriddenPropertiesSubPropertyAttribute();
                    Set overrides =
                        (Set) overrideItem.getPropertyValue( overriddenPropsName );
                    // Example: the override item has a null value and the set
                    // {"overrideProperty-name"} contains the property name, so the result is null.
                    // If the set is empty or missing, the method falls through to the default
                    // expressions.
                    if ( overrides != null && overrides.contains( propertyName ) ) {
                        return null;
                    } else {
                        // for items that have not overridden this property,
                        // drop down to the original property
                    }
                }
            }
        }

        // the property is not overridden for the running context or the object
        // is not current overridden, so retrieve the value using the normal
        // set of property expressions.

        List expressionList =
            getDerivation().getDepthFirstExpressionList();
        // The expressions are tried depth first, and the first non-null result is returned. If
        // every expression yields null, the result is null.
        Iterator expressionIter = expressionList.iterator();

        while ( expressionIter.hasNext() ) {
            PropertyExpression pe =
                (PropertyExpression) expressionIter.next();

            // Expressions are resolved lazily here because validate() may not have run before the
            // first read.
            if ( pe.getPropertyDescriptor() == null ) {
                pe.resolve();
            }

            Object value = pe.evaluate( pItem );

            if ( value != null )
                return value;
        }

        return null;
    }

    /**
     * If the bean is an item, use the item setPropertyValue
     * to persist the value. Otherwise, throw an exception.
     *
     * @param pBean        a repository bean having a derived property
     * @param pValue       an object to be stored in the derivation
     *
     */
    @Override
    public void setPropertyValue(Object pBean, Object pValue)
    {
        if (pBean instanceof RepositoryItem) {
            setPropertyValue((RepositoryItemImpl) pBean, pValue);
        } else {
            throw new IllegalArgumentException( Util.error( "contextOverrideBeanNotItem",
                                                            getName(), pBean.toString() ) );
        }
    }
    // end setPropertyValue(Object,value)


    /**
     * Set the value of the property.
     *
     * @param pItem        a repository item having a derived property
     * @param pValue       an object to be stored in the derivation
     *
     * @exception          IllegalArgumentException if a problem occurs in storing the value
     *
     */
    @Override
    public void setPropertyValue(RepositoryItemImpl pItem, Object pValue)
    {
        try {
            if (pItem == null)
                throw Util.error( "contextOverrideNullItemSet", getName() );

            Object key = getKey();

            // With a key, the value is written to the override item for that key, creating the
            // item if needed. Without a key, the base derivation stores the value as usual.
            if ( key != null ) {                
                RepositoryItem overrideItem =
                    getOverrideObject( pItem, key );
                
                // need to cast for set
                MutableRepositoryItem overrideItemMutable =
                    (MutableRepositoryItem) overrideItem;
                
                RepositoryItemDescriptor overrideItemDesc =
                    getOverrideItemDescriptor();
                MutableRepository overrideRep = (MutableRepository)
                    overrideItemDesc.getRepository();
                
                boolean created = false;
                if (overrideItemMutable == null) {
                    // A new override id is the main item id, the separator, and the key. For
                    // example, item "prod1" with key "siteA" and separator ':' gives
                    // "prod1:siteA". GSA descriptors supply their own separator instead of ':'.
                    String mainRepId = pItem.getRepositoryId();
                    char separator = ':';
                    if (overrideItemDesc instanceof GSAItemDescriptor) {
                        GSAItemDescriptor gsaDesc =
                            (GSAItemDescriptor) overrideItemDesc;
                        separator = gsaDesc.getIdSeparator();
                    }
                    // construct the id out of the main item and the running key
                    String overrideId = mainRepId + separator + key.toString();
                    overrideItemMutable =
                        overrideRep.createItem( overrideId,
                                                                        overrideItemDesc.getItemDescriptorName() );
                    created = true;
                }
                String overridePropName =
                    getOverrideSubPropertyAttribute();
                String overriddenPropsName =
                    getOverriddenPropertiesSubPropertyAttribute();
                
                // now add the property name to the list of overridden properties
                Set overriddenProps =
                    (Set) overrideItemMutable.getPropertyValue( overriddenPropsName );
                // The property name is recorded in the overridden-properties set before the value
                // is set. This lets a later read tell an explicit null override from an item that
                // does not override this property.
                if (overriddenProps == null) {
                    // no previous set.  create a modifiable one.
                    overriddenProps = new HashSet();
                    overriddenProps.add( overridePropName );
                    overrideItemMutable.setPropertyValue( overriddenPropsName,
                                                          overriddenProps );
                } else {
                    // the existing set is modified in place
                    overriddenProps.add( overridePropName );
                }

                overrideItemMutable.setPropertyValue( overridePropName,
                                                      pValue );
                // A new item must be added, and an existing one updated. Which call is made
                // depends on whether the item was created here.
                if (created) {
                    overrideRep.addItem( overrideItemMutable );
                } else {
                    overrideRep.updateItem( overrideItemMutable );
                }                
            } else {
                super.setPropertyValue( pItem, pValue );
            }
        } catch (RepositoryException exc) {
            // Callers of setPropertyValue cannot receive checked repository exceptions, so the
            // exception is wrapped and its cause kept.
            throw new IllegalArgumentException( exc.getMessage(), exc );
        }
    }

    /**
     * Finds the override item that is referenced by the given main item's overrides collection and
     * whose key sub property equals pKey. Returns null when there is none. More than one match is
     * an error, and all the matching ids are listed in the exception.
     */
    RepositoryItem getOverrideObject(RepositoryItemImpl pItem,
                                     Object pKey)
        throws RepositoryException {

        getPropertyDescriptor(); 
        RepositoryItemDescriptor mainItemDesc = getItemDescriptor();

        String overridesPropName = getOverridesCollectionPropertyAttribute();
        RepositoryPropertyDescriptor overridesProp =
            (RepositoryPropertyDescriptor) 
            mainItemDesc.getPropertyDescriptor( overridesPropName );

        RepositoryItemDescriptor overrideItemDesc =
            getOverrideItemDescriptor();
        
        String keySubPropName = getKeySubPropertyAttribute();
        
        RepositoryView mainView = mainItemDesc.getRepositoryView();
        QueryBuilder mainQueryBuilder = 
            mainView.getQueryBuilder();

        RepositoryView overrideView =
            overrideItemDesc.getRepositoryView();        
        QueryBuilder overrideQueryBuilder =
            overrideView.getQueryBuilder();

        String[] mainItemId = new String[] {pItem.getRepositoryId()};          
        Query idSubQuery =
            mainQueryBuilder.createIdMatchingQuery( mainItemId );
        // The referenced-by query limits the results to override items that sit in this particular
        // main item's overrides collection.
        Query referencedBy =
            overrideQueryBuilder.createReferencedByQuery( overridesProp,
                                                          idSubQuery );
        QueryExpression keyExp = 
            overrideQueryBuilder.createConstantQueryExpression( pKey );
        QueryExpression keyPropExp =
            overrideQueryBuilder.createPropertyQueryExpression( keySubPropName );
        // operator 4: key sub property equals the running key
        Query keyCheckQuery =
            overrideQueryBuilder.createComparisonQuery( keyPropExp,
                                                        keyExp,
                                                        QueryBuilder.EQUALS );
        Query[] elements = new Query[] {keyCheckQuery, referencedBy};

        Query fullQuery =
            overrideQueryBuilder.createAndQuery( elements );            
        RepositoryItem[] overrideItems =
            overrideView.executeQuery( fullQuery );

        if (overrideItems != null && overrideItems.length != 0) {
            if ( overrideItems.length > 1 ) {
                // The matching ids are joined with commas, for example "a:s1,b:s1", and included
                // in the exception message.
                String extraIds = "";
                for ( int i = 0; i < overrideItems.length; i++ ) {
                    if ( i > 0 ) {
                        extraIds += ",";
                    }
                    extraIds += overrideItems[i].getRepositoryId();
                }
                throw Util.error( "contextOverrideExtraOverrideObjs",
                                  pItem.getRepositoryId(),
                                  pKey.toString(),
                                  extraIds );
            } else {
                return overrideItems[0];
            }
        } else {
            return null;
        }
    }
        
    // queries on the derived property are not supported; see isQueryable()
    @Override
    protected Query createQuery(int pQueryType, 
                                boolean pDerivedPropertyOnLeft, 
                                boolean pCountDerivedProperty, 
                                QueryExpression pOther, 
                                int pOperator, 
                                boolean pIgnoreCase, 
                                QueryExpression pMinScore, 
                                QueryExpression pSearchStringFormat, 
                                Query pItemQuery, 
                                QueryBuilder pBuilder, 
                                PropertyQueryExpression pParentProperty, 
                                List pChildPropertyList)
        throws RepositoryException {
        // disable query functionality
        return null;
   }
    
    /**
     * Indicates if this derivation method is queryable.
     *
     * @return always false
     **/
    @Override
    public boolean isQueryable() {
	    return false;
    }
}
