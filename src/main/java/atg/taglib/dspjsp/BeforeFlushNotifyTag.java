package atg.taglib.dspjsp;

import java.io.IOException;

/**
 * This class is implemented by those tags that need to make sure output is rendered to the writer before the writer is flushed.
 *
 * $Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/BeforeFlushNotifyTag.java#2 $
 **/

public interface BeforeFlushNotifyTag
{
  public static final String CLASS_VERSION = 
      "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/BeforeFlushNotifyTag.java#2 $$Change: 878943 $";

  /**
   * Called before the writer is flushed so pending output is written first.
   */
  public void flushNotify () throws IOException;
}
