/*
 * Property descriptor for a derived Date property whose value comes from the YearMonthDay
 * derivation method. Each constructor marks the descriptor as derived and attaches a Derivation
 * naming that method and class. The constructors differ only in whether the name, type and
 * description come from arguments or from defaults.
 */
package atg.repository.dp;

import java.util.Date;

public class YearMonthDayPropertyDescriptor
  extends DerivedPropertyDescriptor
  implements YearMonthDayConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/YearMonthDayPropertyDescriptor.java#2 $$Change: 878943 $";

  public YearMonthDayPropertyDescriptor()
  {
    super();
    setPropertyType(Date.class);
    setShortDescription(SHORT_DESCRIPTION);
    setDerived(true);
       
    // The Derivation points back at this descriptor, which holds the attributes naming the year,
    // month and day properties that YearMonthDay reads.
    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName(DERIVATION_NAME);
    d.setDerivationMethodClassName(YearMonthDay.class.getName());
    setDerivation(d);
  }
        
  public YearMonthDayPropertyDescriptor(String pPropertyName)
  {
    super();
    setName(pPropertyName);
    setPropertyType(Date.class);
    setShortDescription(SHORT_DESCRIPTION);
    setDerived(true);
       
    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName(DERIVATION_NAME);
    d.setDerivationMethodClassName(YearMonthDay.class.getName());
    setDerivation(d);
  }
        
  /**
   * Lets the caller choose the declared property type, although YearMonthDay always derives a
   * java.util.Date or null.
   */
  public YearMonthDayPropertyDescriptor(String pPropertyName, Class pPropertyType, String pShortDescription)
  {
    super();
    setName(pPropertyName);
    setPropertyType(pPropertyType);
    setShortDescription(pShortDescription);
    setDerived(true);
       
    Derivation d = new Derivation();
    d.setPropertyDescriptor(this);
    d.setDerivationMethodName(DERIVATION_NAME);
    d.setDerivationMethodClassName(YearMonthDay.class.getName());
    setDerivation(d);
  }

}
