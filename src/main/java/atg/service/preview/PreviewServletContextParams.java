package atg.service.preview;

import atg.nucleus.GenericService;

/**
 * Names the servlet context parameters that configure preview of web
 * applications (e.g. the parameter that turns preview on for an application).
 */
public class PreviewServletContextParams
  extends GenericService
{
  /**
   * Default name. Only the parameter's name is held here, not whether preview is on.
   */
  String mPreviewEnabledContextParameterName = "atg.preview";
  /** Sets the name of the context parameter that turns preview on */
  public void setPreviewEnabledContextParameterName(String pName) { mPreviewEnabledContextParameterName = pName; }
  public String getPreviewEnabledContextParameterName() { return mPreviewEnabledContextParameterName; }
}
