package atg.taglib.dspjsp;

import atg.servlet.jsp.DspOptions;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * dsp:renderContentItem: renders a content item through the implementation
 * class DspOptions names (a module installs it); this tag hands every call
 * to an instance of that class.
 * Without an installed implementation class the tag fails when the page
 * gives it its page.
 */
public class RenderContentItemProxy extends DelegatingTag implements ContentItemRenderable
{
  /**
   * DspOptions.getInstance() can answer null. A fresh DspOptions then chooses the class.
   */
  protected Tag createImplementationInstance() throws JspException
  {
    DspOptions options = DspOptions.getInstance();
    if (options == null)
      options = new DspOptions();
    Class impl = options.loadRenderContentItemClass();
    try {
      // The class needs an accessible no-argument constructor. Any failure here surfaces as a
      // JspException.
      Object tag = impl.getDeclaredConstructor().newInstance();
      // The instance must implement ContentItemRenderable, or every setter below would fail on the
      // cast.
      if (!(tag instanceof ContentItemRenderable))
        throw new JspException(impl.getName() + " renders no content items");
      return (Tag)tag;
    }
    catch (ReflectiveOperationException exc) {
      throw new JspException("Cannot make " + impl.getName() + ": " + exc, exc);
    }
  }

  ContentItemRenderable getRenderer()
  {
    // Setting or reading an attribute before the delegate exists throws IllegalStateException
    // rather than being kept for later.
    if (getDelegate() == null)
      throw new IllegalStateException("renderContentItem: the tag has no page yet");
    return (ContentItemRenderable)getDelegate();
  }

  public void setWebapp(String pWebapp) { getRenderer().setWebapp(pWebapp); }
  public String getWebapp() { return getRenderer().getWebapp(); }
  public void setContentItem(Object pContentItem) { getRenderer().setContentItem(pContentItem); }
  public Object getContentItem() { return getRenderer().getContentItem(); }
  public void setVar(String pVar) { getRenderer().setVar(pVar); }
  public String getVar() { return getRenderer().getVar(); }
  public void setFormat(String pFormat) { getRenderer().setFormat(pFormat); }
  public String getFormat() { return getRenderer().getFormat(); }

  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue) throws JspException
  {
    getRenderer().setDynamicAttribute(pUri, pLocalName, pValue);
  }
}
