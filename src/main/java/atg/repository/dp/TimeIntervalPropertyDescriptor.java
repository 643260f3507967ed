package atg.repository.dp;

/**
 * The <code>TimeIntervalPropertyDescriptor</code> is a specialized 
 * type of DerivedPropertyDescriptor, used to represent "timeInterval" 
 * derived properties.
 *
 */

public class TimeIntervalPropertyDescriptor 
 extends DerivedPropertyDescriptor
 implements TimeIntervalConstants
{

  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/TimeIntervalPropertyDescriptor.java#2 $$Change: 878943 $";


  //-------------------------------------
  /**
   * Default Constructor.
   */
  public TimeIntervalPropertyDescriptor() {
    // derivePropertyValue returns Integer or null, so Integer is the declared type here.
    setPropertyType(Integer.class);
    setShortDescription(SHORT_DESCRIPTION);
    setDerived(true);

    // Ties the descriptor to the TimeInterval method by name and class, so derivation does not
    // rely on the registry lookup alone.
    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName(DERIVATION_NAME);
    d.setDerivationMethodClassName(TimeInterval.class.getName());
    setDerivation(d);
  }


  //-------------------------------------
  /**
   * Construct a PropertyDescriptor with a name.
   */
  public TimeIntervalPropertyDescriptor(String pPropertyName) {
    setName(pPropertyName);
    setPropertyType(Integer.class);
    setShortDescription(SHORT_DESCRIPTION);
    setDerived(true);

    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName(DERIVATION_NAME);
    d.setDerivationMethodClassName(TimeInterval.class.getName());
    setDerivation(d);
  }


  //-------------------------------------
  /**
   * Construct a PropertyDescriptor with a name, a property type,
   * and a short description.
   *
   * @param pPropertyName the name of the new property descriptor.
   * @param pPropertyType the Class type for instances of this property
   * @param pShortDescription the short description
   */
  public TimeIntervalPropertyDescriptor(String pPropertyName, 
					   Class pPropertyType, 
					   String pShortDescription) {
    setName(pPropertyName);
    // The caller's type replaces Integer; it should still accept Integer values, since that is
    // what derivation returns.
    setPropertyType(pPropertyType);
    setShortDescription(pShortDescription);
    setDerived(true);

    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName(DERIVATION_NAME);
    d.setDerivationMethodClassName(TimeInterval.class.getName());
    setDerivation(d);
  }

} // TimeIntervalPropertyDescriptor
