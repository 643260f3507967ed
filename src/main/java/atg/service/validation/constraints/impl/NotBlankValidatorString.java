package atg.service.validation.constraints.impl;

import atg.core.util.StringUtils;
import atg.service.validation.constraints.NotBlank;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator to check if the field is not blank for String fields.
 */
public class NotBlankValidatorString implements ConstraintValidator<NotBlank, String> 
{


  //--------------------------------------------------
  // constants
  //--------------------------------------------------
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/validation/constraints/impl/NotBlankValidatorString.java#2 $$Change: 878943 $";

  
  //--------------------------------------------------
  // constructors
  //--------------------------------------------------

  /** Default constructor**/
  public NotBlankValidatorString ()
    {
    }
  
  
  //--------------------------------------------------
  // ConstraintValidator interface : init method
  //--------------------------------------------------
  /**
   * Initializes the constraint validator for a specific annotation. Nothing
   * needs to be set up for this validator.
   * 
   * @param pConstraintAnnotation
   *          annotation instance for a given constraint declaration
   */
  @Override
  public void initialize (NotBlank pConstraintAnnotation)
    {
    }//-- initialize()
  
  
  //--------------------------------------------------
  // ConstraintValidator interface : isValid method
  //--------------------------------------------------
  /**
   * Implements the validation logic. The state of <code>pValue</code> must be
   * unaltered.
   * 
   * @param pValue
   *          string to validate
   * @param pContext
   *          context in which the constraint is evaluated
   * 
   * @return returns <code>true</code> if the specified string is not blank,
   *         otherwise <code>false</code>.
   */
  @Override
  public boolean isValid (String pValue, ConstraintValidatorContext pContext)
    {    
	  // Whether a null or whitespace-only value counts as blank depends on StringUtils.isBlank; a
	  // blank value fails, and anything else passes. The context is never used, so no custom
	  // violation message is built and the annotation's default message applies. The value is only
	  // read and never changed, as the contract above requires.
	  return StringUtils.isBlank(pValue) ? false : true;
    }//-- isValid()
  
}
