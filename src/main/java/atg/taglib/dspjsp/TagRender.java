package atg.taglib.dspjsp;

import java.io.IOException;
import java.util.Map;

/**
 * A tag that writes an HTML (or WML) element: its start tag with
 * attributes, its end tag, or both. Form tags hand a TagRender to the
 * form so the elements a form adds (hidden inputs, postfields) are written
 * the same way as the tag's own.
 */
public interface TagRender
{
  /** Writes an element without content: start tag and end tag. */
  public void renderTag(String pTagName, Map pAttributes)
    throws IOException;

  /**
   * Writes the start tag with the attributes.
   * @return the Tag constant that says how to go on with the body
   */
  public int renderTagStart(String pTagName, Map pAttributes)
    throws IOException;

  /** Writes the attributes, each as name="value". */
  public void renderTagAttributes(Map pAttributes)
    throws IOException;

  /**
   * Writes the end tag.
   * @return the Tag constant that says how to go on with the page
   */
  public int renderTagEnd(String pTagName)
    throws IOException;
}
