/*
 * Wraps a property descriptor of an underlying repository so it belongs to an item descriptor of a
 * GenericSecuredRepository. The constructor passes name, type and short description to the
 * superclass and records the owning item descriptor. initialize then copies the remaining settings
 * and replaces referenced item descriptors with the secured repository's descriptors of the same
 * name, falling back to the raw ones when none is found. getValue and the editor, multi-valued and
 * type-name methods delegate to the raw descriptor. initialize depends on getItemDescriptor()
 * already returning a descriptor of the secured repository.
 */
package atg.adapter.secure;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.PropertyEditor;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This property descriptor delegates most methods
 * to the unwrapped descriptor.
 * getRepositoryPropertyDescriptor returns the
 * wrapped RepositoryPropertyDescriptor.
 **/
public class WrappedRepositoryPropertyDescriptor extends RepositoryPropertyDescriptor 
{

   //-------------------------------------
  /**
   * Class version string
   **/

  public static String 
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/WrappedRepositoryPropertyDescriptor.java#2 $$Change: 878943 $";
  
  /**
   * Supplies the warning text logged when a referenced item descriptor has no secured counterpart.
   */
  private static final ResourceBundle sResources = 
                    ResourceBundle.getBundle("atg.adapter.secure.Resources");
  
  /**
   * Formatted with the missing descriptor name as its only argument.
   */
  private static final String BAD_ITEM_DESCRIPTOR = 
                    sResources.getString("badItemDescriptor");
  
  //-------------------------------------
  // members
  //-------------------------------------
  private RepositoryPropertyDescriptor mRawDescriptor;
  
 
  //-------------------------------------  
  // constructors
  //-------------------------------------

  /**
   * Wraps the given property descriptor for the given item descriptor.
   */
  WrappedRepositoryPropertyDescriptor(RepositoryItemDescriptor pItemDescriptor, 
                               RepositoryPropertyDescriptor pDescriptor) {
    // The superclass needs name, type and description at construction; every other setting is
    // copied in initialize.
    super(pDescriptor.getName(), pDescriptor.getPropertyType(), 
          pDescriptor.getShortDescription());
    
    mRawDescriptor = pDescriptor;
    
    // This must be set before initialize, which finds the secured repository through this item
    // descriptor.
    setItemDescriptor(pItemDescriptor);
  }

  
  RepositoryItemDescriptor getWrappedItemDescriptor(RepositoryItemDescriptor pDescriptor)
  {
    // The owning item descriptor's repository must be a GenericSecuredRepository, or this cast
    // throws ClassCastException.
    GenericSecuredRepository repository = 
    (GenericSecuredRepository) getItemDescriptor().getRepository();
    // Compares by reference: only descriptors from the exact repository that the secured
    // repository wraps get swapped.
    if(repository.getRepository() != pDescriptor.getRepository()){
      // items from another repository are not wrapped
      return pDescriptor;
    } 
    String name = pDescriptor.getItemDescriptorName();
    try 
    {
      RepositoryItemDescriptor wrappedItemDescriptor = 
        repository.getItemDescriptor(name);
      // A descriptor found by the same name in the secured repository replaces the raw one. A
      // missing one logs a warning and falls through.
      if(wrappedItemDescriptor != null) {
        return wrappedItemDescriptor;
      } 
      
      if (repository.isLoggingWarning())
        repository.logWarning(MessageFormat.format(BAD_ITEM_DESCRIPTOR, name));        
    } 
    catch (RepositoryException e) {
      if (repository.isLoggingError())
        repository.logError(e);
    }
    
    // Covers both a missing name and a RepositoryException, leaving the raw descriptor in place.
    return pDescriptor;
  }

  /** 
   * Copies the settings of the unwrapped descriptor, replacing referenced
   * item descriptors from the wrapped repository with their wrapped versions.
   ***/
  void initialize()
  {
    // Settings are copied one by one; anything not copied here reaches callers only through the
    // delegating methods or the getValue fallback.
    setName(mRawDescriptor.getName());
    setShortDescription(mRawDescriptor.getShortDescription());
    setExpert(mRawDescriptor.isExpert());
    setHidden(mRawDescriptor.isHidden());
    setPreferred(mRawDescriptor.isPreferred());     
    setDisplayName(mRawDescriptor.getDisplayName());
    setDisplayNameResource(mRawDescriptor.getDisplayNameResource());
    setShortDescriptionResource(mRawDescriptor.getShortDescriptionResource());      
    setReadable(mRawDescriptor.isReadable());
    setWritable(mRawDescriptor.isWritable());   
    setRequired(mRawDescriptor.isRequired()); 
    setPropertyEditorClass(mRawDescriptor.getPropertyEditorClass());
    setComponentPropertyType(mRawDescriptor.getComponentPropertyType());
    setQueryable(mRawDescriptor.isQueryable());
    setCacheable(mRawDescriptor.isCacheable());
    setDefaultValue(mRawDescriptor.getDefaultValue());
    setIdProperty(mRawDescriptor.isIdProperty());
    setDerived(mRawDescriptor.isDerived());
    setCascadeInsert(mRawDescriptor.getCascadeInsert());
    setCascadeUpdate(mRawDescriptor.getCascadeUpdate());
    setCascadeDelete(mRawDescriptor.getCascadeDelete());
 
    String resourceBundleName = mRawDescriptor.getResourceBundleName();
    
    // Only copied when present, so a null bundle name leaves this descriptor's own setting
    // unchanged.
    if (resourceBundleName != null)
    {
      setResourceBundleName(resourceBundleName);
    }

    RepositoryItemDescriptor rawItemDescriptor = 
      mRawDescriptor.getPropertyItemDescriptor();
    
    if (rawItemDescriptor != null) {
        // Swapping in the wrapped descriptor keeps items reached through this property inside the
        // secured repository.
        setPropertyItemDescriptor (getWrappedItemDescriptor(rawItemDescriptor));
    }
    
    rawItemDescriptor =  mRawDescriptor.getComponentItemDescriptor();
    if(rawItemDescriptor!= null){
        // The same swap for the element type of a collection-valued property.
        setComponentItemDescriptor(getWrappedItemDescriptor(rawItemDescriptor));
    }
               
    // for secure repository
    setSecureLogging(mRawDescriptor.getSecureLogging());
    setSecureLoggingFormatter(mRawDescriptor.getSecureLoggingFormatter());
  }
     
  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Falls back to the unwrapped descriptor when no value is set here.
   */
  public Object getValue (String pAttribute)
  {
    // An attribute set on this descriptor wins; the raw descriptor is consulted only when the
    // value here is null.
    Object value = super.getValue (pAttribute);
    
    if (value == null)
      value = mRawDescriptor.getValue (pAttribute);

    return value;
  }

  /**
   * creates the property editor
   */
  public PropertyEditor createPropertyEditor () {
    return mRawDescriptor.createPropertyEditor();
  }

  /**
   * creates a locale property editor
   */
  public PropertyEditor createLocalePropertyEditor (Locale pLocale) {
    return mRawDescriptor.createLocalePropertyEditor(pLocale);
  }

  /**
   * returns true if this property descriptor describes a multivalued property.
   */
  public boolean isMultiValued() {
    // Delegated rather than copied, so it always reflects the raw descriptor.
    return mRawDescriptor.isMultiValued();
  }

  /**
   * returns the unwrapped RepositoryPropertyDescriptor
   */
  public RepositoryPropertyDescriptor getRepositoryPropertyDescriptor() {
    return mRawDescriptor;
  }
  
  
  /**
  * Delegates to the unwrapped descriptor.
  */
  public String getTypeName()
  {
    return mRawDescriptor.getTypeName();
  }
  
} // end of WrappedRepositoryPropertyDescriptor class
