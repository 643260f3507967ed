/*
 * Lightweight AWT container that only stores a transparency flag and returns it from
 * isTransparent; it overrides no painting itself.
 */
package atg.dynamometer;

import java.awt.Container;

/**
 * A lightweight container that can be marked as transparent.
 *
 */
public class TransparentPanel extends Container
{
  public TransparentPanel()
  {
  }

  public void setTransparent(boolean transparent)
  {
    mTransparent = transparent;
  }

  public boolean isTransparent()
  {
    return mTransparent;
  }

  /**
   * Defaults to true, so a new panel counts as transparent until setTransparent(false) is called.
   */
  private boolean mTransparent    = true;

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/TransparentPanel.java#2 $$Change: 878943 $";
}
