package atg.adapter.version;

import java.util.EventListener;

/**
 * Version batch event listener interface.  Classes which implement this
 * interface can be notified of operations performed on a batch of items.
 */

public interface VersionBatchEventListener 
extends EventListener
{

  /** Class version string */
  public final static String CLASS_VERSION = 
    "$Id $$Change: 878943 $";

  /**
   * Invoked whenever a batch of operation on a batch of items is
   * performed that may affect other batch of items. 
   */
  public void actionPerformed(VersionBatchEvent e);
}
