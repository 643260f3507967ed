/*
 * Holds the description of one argument to a query on an item descriptor, as plain properties with
 * no logic. The public properties carry configured text such as the argument's name, description,
 * resource bundle, argument class, and the repository and item descriptor names. The
 * package-private accessors keep values that only code in this package can set: the owning query,
 * an RJItemDescriptor, an argument type string and an enumeration flag. The repository and item
 * descriptor names are the kind of pair that RJRepositoryToJava.getItemDescriptor(String,
 * RJRepository, String) turns into an RJItemDescriptor.
 */
package atg.repository.tojava;

/**
 *  This is a class that holds information for an argument on a query on an item descriptor.
 **/

public class RJQueryArg 
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJQueryArg.java#2 $$Change: 878943 $";

  String mName;
  String mDescription;
  String mDescriptionResource;
  String mResourceBundle;
  String mArgClass;
  String mRepositoryName;
  String mItemDescriptorName;

  /**
   * Link to the query this argument belongs to; package-private, so it is set from within this
   * package rather than by configuration.
   */
  RJQuery mQuery;

  RJItemDescriptor mArgItemDescriptor;
  String mArgType;
  /**
   * Starts false until setEnumeration is called.
   */
  boolean mEnumeration;

  public String getName() { return mName; }
  public void setName(String pName) { mName=pName; }

  public String getDescription() { return mDescription; }
  public void setDescription(String pDescription) { mDescription = pDescription; }

  public String getDescriptionResource() { return mDescriptionResource; }
  public void setDescriptionResource(String pDescriptionResource) { mDescriptionResource = pDescriptionResource; }

  public String getResourceBundle() { return mResourceBundle; }
  public void setResourceBundle(String pResourceBundle) { mResourceBundle = pResourceBundle; }

  public String getArgClass() { return mArgClass; }
  public void setArgClass(String pArgClass) { mArgClass = pArgClass; }

  public String getRepositoryName() { return mRepositoryName; }
  public void setRepositoryName(String pRepositoryName) { mRepositoryName = pRepositoryName; }

  public String getItemDescriptorName() { return mItemDescriptorName; }
  public void setItemDescriptorName(String pItemDescriptorName) { mItemDescriptorName = pItemDescriptorName; }

  RJQuery getQuery() { return mQuery; }
  void setQuery(RJQuery pQuery) { mQuery = pQuery; }

  RJItemDescriptor getArgItemDescriptor() { return mArgItemDescriptor; }
  void setArgItemDescriptor(RJItemDescriptor pArgItemDescriptor) { mArgItemDescriptor = pArgItemDescriptor; }

  String getArgType() { return mArgType; }
  void setArgType(String pArgType) { mArgType = pArgType; }

  boolean isEnumeration() { return mEnumeration; }
  void setEnumeration(boolean pEnumeration) { mEnumeration = pEnumeration; }
}  // end of class
