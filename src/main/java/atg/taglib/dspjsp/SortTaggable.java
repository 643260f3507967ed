package atg.taglib.dspjsp;

/**
 * A tag that sorts values; its ordering tags give it the properties to
 * sort by through its SortTagResult.
 */
public interface SortTaggable
{
  /** The result the enclosing sort tag builds, or null outside its body. */
  public SortTagResult getSortTagResult();
}
