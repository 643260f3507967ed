package atg.install;

/**
 * This interface is used for accepting or rejecting lines for
 * input from a file based on user-defined criteria.
 *
 * @see FileEditor
 *
 */
public interface
FileReadFilter
{
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/install/FileReadFilter.java#2 $$Change: 878943 $";

  /**
   * Called to notify that a series of reads is starting.
   */
  public abstract void init ();

  /**
   *@return A boolean indicating whether to accept a line as input.
   *@param  pLine A string that is about to be appended to the text list.
   */
  public abstract boolean accept (String pLine);

  /**
   *@return True when it is too late to use the read filter, for example
   * if all the lines you need have already been read.
   */
  public abstract boolean isDone ();
}
