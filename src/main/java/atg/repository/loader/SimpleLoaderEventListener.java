package atg.repository.loader;

/**
 * A simple implementation of the LoaderEventListener interface. This class
 * simply outputs the loader event to the System.out.
 */
public class SimpleLoaderEventListener
  implements LoaderEventListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/SimpleLoaderEventListener.java#2 $$Change: 878943 $";


  /**
   * Prints the given event to the System.out.
   *
   * @param pEvent The event this method will output.
   */
  public void itemAdded(LoaderEvent pEvent)
  {
    // Writes straight to standard output, so this listener is best suited to debugging.
    System.out.println("received an itemAdded LoaderEvent: "+pEvent);
  }


  /**
   * Prints the given event to the System.out.
   *
   * @param pEvent The event this method will output.
   */
  public void itemUpdated(LoaderEvent pEvent)
  {
    System.out.println("received an itemUpdated LoaderEvent: "+pEvent);
  }


  /**
   * Prints the given event to the System.out.
   *
   * @param pEvent The event this method will output.
   */
  public void itemRemoved(LoaderEvent pEvent)
  {
    // Removals are printed like additions and updates, differing only by the event name in the
    // text.
    System.out.println("received an itemRemoved LoaderEvent: "+pEvent);
  }


  /**
   * Returns a string representation of this implementation.
   *
   * @return String representation of this object.
   */
  public String toString()
  {
    // Only the class name is reported, because this listener holds no state.
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    return buf.toString();
  }
}
