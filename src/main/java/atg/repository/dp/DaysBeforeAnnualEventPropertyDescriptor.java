package atg.repository.dp;

/**
 * This class represents a derived property for deriving the number of days
 * before the next occurrence of an annual event.
 **/
public class DaysBeforeAnnualEventPropertyDescriptor 
  extends DerivedPropertyDescriptor
  implements DaysBeforeAnnualEventConstants
{

  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/DaysBeforeAnnualEventPropertyDescriptor.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Constructor for the DaysBeforeAnnualEventPropertyDescriptor class.  Sets
   * the property type to Integer and the default short description to "This
   * property derives the number of days before an annual event.".
   **/
  public DaysBeforeAnnualEventPropertyDescriptor()
  {
    setPropertyType(Integer.class);
    setShortDescription("This property derives the number of days before an annual event.");
    setDerived(true);

    Derivation d = new Derivation();
    // Points the Derivation back at this descriptor so the derivation method can reach the
    // property's settings.
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName("daysBeforeAnnualEvent");
    d.setDerivationMethodClassName(DaysBeforeAnnualEvent.class.getName());
    // Every constructor links the same derivation method by name and class; getting either one
    // wrong only surfaces when the property is derived.
    setDerivation(d);
  }

  //-------------------------------------
  /**
   * Constructor for the DaysBeforeAnnualEventPropertyDescriptor class that
   * sets the property name.  Sets the property type to Integer and the
   * default short description to "This property derives the number of days
   * before an annual event.".
   * @param pPropertyName the name of this property
   **/
  public DaysBeforeAnnualEventPropertyDescriptor( String pPropertyName )
  {
    setName( pPropertyName );
    setPropertyType(Integer.class);
    setShortDescription("This property derives the number of days before an annual event.");
    setDerived(true);

    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName("daysBeforeAnnualEvent");
    d.setDerivationMethodClassName(DaysBeforeAnnualEvent.class.getName());
    setDerivation(d);
  }

  //-------------------------------------
  /**
   * Constructor for the DaysBeforeAnnualEventPropertyDescriptor class that
   * sets the name, property type and short description fields.
   * @param pPropertyName the name of this property
   * @param pPropertyType the Java class of this property
   * @param pShortDescription a description of this property
   **/
  public DaysBeforeAnnualEventPropertyDescriptor
    ( String pPropertyName, Class pPropertyType, String pShortDescription )
  {
    setName( pPropertyName );
    // The caller's type replaces Integer here, so it has to match the Integer value the derivation
    // produces.
    setPropertyType( pPropertyType );
    setShortDescription( pShortDescription );
    setDerived(true);

    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName("daysBeforeAnnualEvent");
    d.setDerivationMethodClassName(DaysBeforeAnnualEvent.class.getName());
    setDerivation(d);
  }
}
