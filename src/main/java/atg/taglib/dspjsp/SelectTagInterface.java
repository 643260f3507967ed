package atg.taglib.dspjsp;

/**
 * A select tag, as its option tags see it: the present value of the
 * property it is bound to, and whether options are preselected from it.
 */
public interface SelectTagInterface
{
  /** The present value of the select's property (a value, array or collection), or null. */
  public Object getPropertyValue();

  /** Non-null when options are not preselected from the property's value. */
  public String getNodefault();
}
