/*
 * Listener contract with one method, modelChanged, through which ModelChangedEvent objects are
 * delivered.
 */
package atg.dms.patchbay.editor;

import java.util.EventListener;

public interface ModelChangedListener extends EventListener
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/ModelChangedListener.java#2 $$Change: 878943 $";


  //-----------------------------------
  public void modelChanged(ModelChangedEvent pEvent);
}
