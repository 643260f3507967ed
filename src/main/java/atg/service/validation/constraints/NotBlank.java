package atg.service.validation.constraints;

import atg.service.validation.constraints.impl.NotBlankValidatorString;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated String must not be null, empty or only white space.
 */
@Documented
@Constraint(validatedBy = NotBlankValidatorString.class)
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE,
          ElementType.CONSTRUCTOR, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface NotBlank
{
  // The braces mark a message key, which the Bean Validation provider resolves through its message
  // interpolation.
  String message() default "{atg.service.validation.constraints.NotBlank.message}";

  // Bean Validation requires every constraint annotation to declare groups and payload, empty by
  // default.
  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};
}
