/*
 * Contract for tags, building on TagRender, that render additional attributes:
 * getMapForAttributeRendering supplies a map, doAdditionalAttributes receives one and may throw
 * IOException, and resetAdditionalAttributes resets.
 */
package atg.taglib.dspjsp;

import java.io.IOException;
import java.util.Map;

/**
 *
 * $Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/Attributable.java#2 $
 */
interface Attributable extends TagRender
{
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/Attributable.java#2 $$Change: 878943 $";

  public Map getMapForAttributeRendering();

  public void doAdditionalAttributes (Map pAttributes)
    throws IOException;

  public void resetAdditionalAttributes ();

}
