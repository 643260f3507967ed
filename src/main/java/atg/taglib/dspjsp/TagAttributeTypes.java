package atg.taglib.dspjsp;

/**
 * The kinds of values the attributes of the expression-evaluating tags take,
 * for tags that tell them apart.
 */
public interface TagAttributeTypes
{
  /** An attribute whose value is used as it is. */
  public static final int LITERAL = 0;
  /** An attribute whose value is an expression, evaluated when the tag starts. */
  public static final int EXPRESSION = 1;
}
