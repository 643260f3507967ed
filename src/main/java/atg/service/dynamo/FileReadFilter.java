package atg.service.dynamo;

/**
 * Users of FileEditor may optionally specify an implentation of
 * this interface which the FileEditor can use to screen lines
 * as they are read from the on disk file.
 **/
public interface FileReadFilter
{
  // -----------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/FileReadFilter.java#2 $$Change: 878943 $";

  // -------------------------------------------
  // Interface Methods
  // -------------------------------------------

  
  // -----------------------------------
  /**
   * Initialize the filter.  The FileEditor
   * calls this before reading any lines.
   **/
  public void init();

  // -----------------------------------
  /**
   * Method called by FileEditor when a line is
   * read from the on disk file.
   *
   * @return true if the line should be accepted,
   *         false if not
   **/
  public boolean accept(String pLine);

  // -----------------------------------
  /**
   * Method called by FileEditor to determine if
   * further lines should be accepted.
   *
   * @return true if no more lines read from the
   *         file should be accepted
   **/
  public boolean isDone();

} // end of interface FileReadFilter
