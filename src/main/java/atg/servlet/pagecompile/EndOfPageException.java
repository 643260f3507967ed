package atg.servlet.pagecompile;

/**
 * Thrown by a compiled page to end its output early. The page's service
 * method catches it and ends quietly, without treating it as an error.
 */
public class EndOfPageException extends RuntimeException
{
  public EndOfPageException()
  {
    // The message is the same for every instance; an early end of page carries nothing else.
    super("end of page");
  }
}
