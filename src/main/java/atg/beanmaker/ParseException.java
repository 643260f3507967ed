package atg.beanmaker;

/**
 * Thrown when a bean definition file does not follow the definition
 * format (see BeanMakerParser), or names something the generator cannot
 * find.
 */
public class ParseException
  extends Exception
{
  /**
   * Fixed so that serialized instances stay readable as the class changes.
   */
  static final long serialVersionUID = -7214337712903498122L;

  public ParseException()
  {
    super();
  }

  public ParseException(String pMessage)
  {
    super(pMessage);
  }
}
