/*
 * Carries the source of a model change and a boolean flag that can be read or reset; the flag is
 * stored as given and is not interpreted here.
 */
package atg.dms.patchbay.editor;

import java.util.EventObject;

public class ModelChangedEvent extends EventObject
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/ModelChangedEvent.java#2 $$Change: 878943 $";


  //-----------------------------------
  boolean mModelChanged;
  public boolean getModelChanged() { return mModelChanged; }
  public void setModelChanged(boolean pModelChanged)
  { mModelChanged = pModelChanged; }


  //-----------------------------------
  public ModelChangedEvent(Object pSource, boolean pModelChanged)
  {
    super(pSource);
    mModelChanged = pModelChanged;
  }
}
