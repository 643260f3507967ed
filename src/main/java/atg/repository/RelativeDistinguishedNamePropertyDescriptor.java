package atg.repository;

import atg.core.util.StringUtils;
import atg.repository.dp.Derivation;
import atg.repository.dp.DerivationMethod;
import atg.repository.dp.DerivedPropertyDescriptor;
import atg.repository.dp.Expression;
import atg.repository.query.ConstantQueryExpression;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryExpressionImpl;

import java.beans.FeatureDescriptor;
import java.util.LinkedList;
import java.util.List;

/**
 * "Relative distinguished name" property descriptors define special properties whose
 * values are derived from "base" properties. The value of such a property has the
 * form "type=value", where the value part is stored in an underlying property
 * of the item.
 * <p>
 * This property type supports two attributes:
 * <ol>
 * <li>"type"  Defines the "rdn attribute type".
 * <li>"valueProperty" Defines the ITEM-DESCRIPTOR property whose value will be interpreted
 * as the "rdn attribute value". If unspecified, it is assumed that the "rdn attribute value"
 * appears in a property of the same name as the "rdn attribute type".
 * </ol>
 */

public class RelativeDistinguishedNamePropertyDescriptor extends DerivedPropertyDescriptor
    implements DerivationMethod
{
  //---------------------------------------
  /**
   * Our string constants.
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/RelativeDistinguishedNamePropertyDescriptor.java#2 $$Change: 878943 $";
  /**
   * Attribute names are matched ignoring case in setValue.
   */
  static final String ATTRIBUTE_TYPE = "type";
  static final String ATTRIBUTE_VALUEPROPERTY   = "valueProperty";

  /**
   * The type name under which this descriptor class is registered for property definitions.
   */
  static final String TYPE_NAME = "relativedistinguishedname";

  //-------------------------------------------------------------------------
  // Protected member variables:
  //-------------------------------------------------------------------------

  /** Relative distinguished name attribute type. */
  protected String mType = null;

  /** Item descriptor property containing the attribute value. */
  protected String mValueProperty = null;

  //-------------------------------------------------------------------------
  // Static initialization
  //-------------------------------------------------------------------------

  static {
    registerPropertyDescriptorClass(TYPE_NAME,
                                 RelativeDistinguishedNamePropertyDescriptor.class);
  }

  /**
   * Default constructor.
   */
  public RelativeDistinguishedNamePropertyDescriptor() {
    // Every constructor installs a derivation that points back at this object, so this descriptor
    // also acts as its own derivation method.
    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethod(this);
    setDerivation(d);
  }

  /**
   * Constructs a property with the given name.
   */
  public RelativeDistinguishedNamePropertyDescriptor(String pPropertyName) {
    setName(pPropertyName);
    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethod(this);
    setDerivation(d);
  }

  /**
   * Passing any type other than String here throws, because setPropertyType rejects it.
   */
  public RelativeDistinguishedNamePropertyDescriptor(String pPropertyName,
                                 Class pPropertyType,
                                 String pShortDescription){
    setName(pPropertyName);
    setPropertyType(pPropertyType);
    setShortDescription(pShortDescription);
    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethod(this);
    setDerivation(d);
  }

  //-------------------------------------------------------------------------
  // Public constants and properties:
  //-------------------------------------------------------------------------
  /**
   * Return true; this property is queryable.
   */
  public boolean isQueryable(){
    return true;
  }

  //-------------------------------------------------------------------------
  // Public methods
  //-------------------------------------------------------------------------
  /**
   * Return true; this property is writable.
   */
  public boolean isWritable(){
    return true;
  }

  //-------------------------------------
  /**
   * Return the name of this property type - "relativedistinguishedname".
   */
  public String getTypeName(){
    return(TYPE_NAME);
  }

  //-------------------------------------
  /**
   * Return the data-type associated with this property.
   */
  public Class getPropertyType(){
    return(String.class);
  }
   //-------------------------------------
   /**
    * Set the "rdn" syntax string (type=value) into the property identified using
    * the the "valueProperty" attribute of this item-descriptor.
    */
  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue){
    String value = null;
    String propertyName = mValueProperty;
    // Without a valueProperty attribute, the RDN type doubles as the name of the stored property.
    if(propertyName == null) propertyName = mType;

    // Only the text after the first '=' is kept. For example, "cn=Smith" stores "Smith", and the
    // type part of the input is not checked against mType.
    String[] tokens = StringUtils.splitStringAtCharacter(pValue.toString(),'=');
    if((tokens != null) & (tokens.length > 1)){
      value = tokens[1];
    }
    // Input with no '=' part is rejected. A null pValue fails earlier, in toString.
    if(value == null){
      throw new IllegalArgumentException("relative distingushed name syntax error:" + pValue);
    }
    pItem.setPropertyValue(propertyName,value);
  }

  //-------------------------------------
  /**
   * Return a String of the form "type=value" where "type" is the RDN
   * attribute type defined for this property and "value" is the
   * property value obtained using the GET-PROPERTY method of this item
   * (using the name obtained using the "valueProperty" property - or if
   * undefined, the "type" property defined for this property descriptor).
   *
   * @param pItem the item containing the property currently being computed
  */
  public Object getPropertyValue(RepositoryItemImpl pItem,
                                 Object pValue) {
    String type  = mType;
    String propertyName = mValueProperty;
    if(propertyName == null) propertyName = mType;

    Object value = pItem.getPropertyValue(propertyName);
    if(value != null){
      // For example, type "cn" with a stored value "Smith" gives "cn=Smith". A null stored value
      // gives null rather than "cn=null".
      return(type + "=" + value);
    }
    return(null);
  }

  //---------------------------------------
  /**
   * We support the following attributes:
   * <dl compact>
   * <dt><b>type</b>
   * <dd>The LDAP RDN attribute type.
   * <p>
   * <dt><b>valueProperty</b>
   * <dd>The ItemDescriptor property containing the RDN attribute value. If
   * unspecified it is assumed that the RDN attribute value appears in a
   * property having the same name as the RDN attribute type.
   */
  public void setValue(String pAttributeName, Object pValue) {
    super.setValue(pAttributeName, pValue);
    // Inherited attributes are stored first. A null name or value leaves the RDN settings
    // unchanged.
    if ((pValue == null) || (pAttributeName == null))  {
      return;
    }
    if (pAttributeName.equalsIgnoreCase(ATTRIBUTE_TYPE)){
          mType = pValue.toString();
    }
    else if (pAttributeName.equalsIgnoreCase(ATTRIBUTE_VALUEPROPERTY)) {
          mValueProperty = pValue.toString();
    }
  }

  //---------------------------------------
  /**
   * Write error to repository log error stream if it's enabled.
   * @param pError Error text.
   */
  void logError(String pError) {
    RepositoryImpl ri = (RepositoryImpl) getItemDescriptor().getRepository();
    if (ri.isLoggingError()) {
      ri.logError("Improperly configured property: " + getName() +
                  " item-descriptor " +
                  getItemDescriptor().getItemDescriptorName() +
                  ": " + pError);
    }
  }
  
  /**
   * Set the java type of this property (must be String).
   */
  public void setPropertyType(Class pClass){
    // The derived value is always "type=value" text, so only String is accepted.
    if(pClass != String.class){
      throw new IllegalArgumentException("relative distinguished name properties must be java.lang.String");
    }
    super.setPropertyType(pClass);
  }

  //-------------------------------------------------------------------------
  // Implement the "DerivationMethod" Interface
  //-------------------------------------------------------------------------
  //---------------------------------------
  // - BeanInfo stuff
  //---------------------------------------
  public FeatureDescriptor getFeatureDescriptor() {
    return(this);
  }
  /**
   * Does nothing, because the derivation always refers back to this descriptor.
   */
  public void setPropertyDescriptor(DerivedPropertyDescriptor
                        pPropertyDescriptor){

  }
  public DerivedPropertyDescriptor getPropertyDescriptor(){
    return(this);
  }
  //-------------------------------------
  public List validate() {
    // Always empty, so configuration is never reported as invalid here.
    LinkedList errors = new LinkedList();

    return(errors);
  }

  //-------------------------------------
  // - Property Access
  //-------------------------------------
  public Object derivePropertyValue(RepositoryItemImpl pItem) throws
    RepositoryException{
    // The derived value is the same "type=value" string that getPropertyValue returns.
    return(getPropertyValue(pItem,null));
  }
  public Object derivePropertyValue(Object pBean) throws RepositoryException{
    // Deriving from a plain bean is not supported and gives null.
    return(null);
  }

  /** Setting the property on a bean is not supported; does nothing.
   */
  public void setPropertyValue(Object pBean, Object pValue) {
  }

  //-------------------------------------
  // - Queries
  //-------------------------------------
  public Expression getPropertyOrigin(RepositoryItemImpl pItem) throws
    RepositoryException {
      return getPropertyOrigin(pItem,true);
  }
  /**
   * Both variants return null, so no origin expression is given for this property.
   */
  public Expression getPropertyOrigin(Object pBean) throws RepositoryException{
    return getPropertyOrigin(pBean,true);
  }

  public Expression getPropertyOrigin(RepositoryItemImpl pItem,boolean pConsiderOverrideProperty) throws
    RepositoryException {
      return(null);
  }
  public Expression getPropertyOrigin(Object pBean, boolean pConsiderOverrideProperty) throws RepositoryException{
    return(null);
  }

  public Query createComparisonQuery(QueryExpressionImpl pOtherExpression,
                                     int pOperator,
                                     boolean pDerivedPropertyOnLeft,
                                     boolean pCountDerivedProperty,
                                     QueryBuilder pBuilder,
                                     PropertyQueryExpression pParentProperty,
                                     List pChildPropertyList)
      throws RepositoryException{
    String propertyName = mValueProperty;
    if(propertyName == null) propertyName = mType;
    String value = null;

    // Only constant operands are understood. Any other expression, or a constant without '=',
    // throws.
    if(pOtherExpression instanceof ConstantQueryExpression){
      String otherValue = ((ConstantQueryExpression)pOtherExpression).getValue().toString();
      String[] tokens = StringUtils.splitStringAtCharacter(otherValue,'=');
      if((tokens != null) & (tokens.length > 1)){
        value = tokens[1];
      }
    }
    if(value == null){
      throw new RepositoryException("relative distingushed name syntax error: "+pOtherExpression);
    }
    QueryExpression expressionOne;
    QueryExpression expressionTwo;
    int op = pOperator;

    // The comparison runs on the stored value property, with the "type=" prefix dropped. For
    // example, "cn=Smith" becomes a comparison of property cn against "Smith" using the caller's
    // operator.
    expressionOne = pBuilder.createPropertyQueryExpression(propertyName);
    expressionTwo = pBuilder.createConstantQueryExpression(value);
    return pBuilder.createComparisonQuery(expressionOne,expressionTwo,op);
  }
  public Query createIncludesQuery(QueryExpressionImpl pCollectionExpression,
                                   boolean pDerivedPropertyOnLeft,
                                   QueryBuilder pBuilder,
                                   PropertyQueryExpression pParentProperty,
                                   List pChildPropertyList)
      throws RepositoryException{
    // Collection-style queries are not supported and return null.
    return(null);
  }
  public Query createIncludesAnyQuery(QueryExpressionImpl pOtherExpression,
                                      boolean pDerivedPropertyOnLeft,
                                      QueryBuilder pBuilder,
                                      PropertyQueryExpression pParentProperty,
                                      List pChildPropertyList)
      throws RepositoryException{
    return(null);
  }
  public Query createIncludesAllQuery(QueryExpressionImpl pOtherExpression,
                                      boolean pDerivedPropertyOnLeft,
                                      QueryBuilder pBuilder,
                                      PropertyQueryExpression pParentProperty,
                                      List pChildPropertyList)
      throws RepositoryException{
    return(null);
  }

  public Query createIncludesItemQuery(Query pQuery,
                                       QueryBuilder pBuilder,
                                       PropertyQueryExpression pParentProperty,
                                       List pChildPropertyList)
      throws RepositoryException{
    return(null);
  }

  /**
   * Not supported by this property type.
   *
   * @return null
   */
  public Query createReferencedByQuery(Query pQuery,
                                       QueryBuilder pBuilder,
                                       RepositoryPropertyDescriptor pProperty)
      throws RepositoryException{
    return(null);
  }

  /**
   * Not supported by this property type.
   *
   * @return null
   */
  public  Query createPatternMatchQuery(QueryExpressionImpl pOtherExpression,
                                        int pMatchingOperation,
                                        boolean pIgnoreCase,
                                        boolean pDerivedPropertyOnLeft,
                                        QueryBuilder pBuilder,
                                        PropertyQueryExpression pParentProperty,
                                        List pChildPropertyList)
      throws RepositoryException{
    return(null);
  }

  public   Query createTextSearchQuery(QueryExpressionImpl pPattern, 
                                       QueryExpressionImpl pFormat, 
                                       QueryExpressionImpl pMinScore,  
                                       QueryBuilder pBuilder,
                                       PropertyQueryExpression pParentProperty,
                                       List pChildPropertyList)
      throws RepositoryException{
    // Text search is not supported and returns null.
    return(null);
  }

  /**
   * Not supported by this property type.
   *
   * @return null
   */
  public Query createIsNullQuery(QueryBuilder pBuilder,
                                 PropertyQueryExpression pParentProperty,
                                 List pChildPropertyList)
      throws RepositoryException {
    return(null);
  }

}
