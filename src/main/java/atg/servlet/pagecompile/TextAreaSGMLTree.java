package atg.servlet.pagecompile;

import atg.droplet.DropletConstants;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;

import java.io.PrintWriter;

/**
 * TEXTAREA variant that turns a property or bean attribute into generated code that prints the
 * property value as the body.
 */
public class TextAreaSGMLTree extends InputSGMLTree
             implements DropletConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/TextAreaSGMLTree.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // method: renderService
  //---------------------------------------------------------------------------
  /**
   * Renders a TEXTAREA tag. If droplets are enabled and the tag has a property
   * or bean attribute, those attributes are removed from the output, a name
   * attribute is added if missing, and, when the tag has no default text of
   * its own, code is emitted that prints the property value as the body.
   * The tag is then added to the enclosing form.
   */
  public void renderService( PrintWriter pOut, RenderContext pCtx )
  {
    // If droplets are not enabled ... simple recursive render
    if (!pCtx.dropletEnabled) {
      super.renderService (pOut, pCtx);
      return;
    }
    
    //----- NOW WE DEFINITELLY KNOW THAT DROPLETS ARE ENABLED
    
    Attributes atts = getAttributes();
  
    // if this TextArea has neither a property nor a bean attribute ...
    // SHOW MUST GO ON
    if ( (atts.getAttributeValue ("property") == null) &&
          (atts.getAttributeValue ("bean") == null) )
    {
      super.renderService (pOut, pCtx);
      return;
    }

    //----- THE TAG HERE has a property OR bean attribute so WE INTERCEPT

    // The tag has default text when there is content before the end tag.
    int endOffset = getEndOffset();
    // A gap of more than one offset between the end of the open tag and the start of the close tag
    // means there is body text; an adjacent close tag is treated as empty.
    boolean hasDefault = ( getCloseStartOffset() - endOffset ) > 1;
     
    // render attributes (but property or bean)
    int numAtts = atts.numAttributes();
    Attribute att;
    AttributeName attName;
    AttributeValue attValue;
    String name;
    int lastOffset = -1;
    
    for (int i = 0; i < numAtts; ++i) {
      att = atts.getAttribute (i);
      attName = att.getName ();
      attValue = att.getValue ();
      name = attName.getName ();
      
      // we take care of property and bean attributes
      if ( name.equalsIgnoreCase("property") ||
           name.equalsIgnoreCase("bean"))
      {
        // skip up to and include the attribute
        pCtx.renderToOffset (attName.getStartOffset());
        // The attribute is cut from the output by rendering up to its name and skipping past the
        // end of its value.
        pCtx.skipToOffset (attValue.getRealEndOffset());
      }
      // we let standard attributes through
      else
      {
        // Render the layout up to the name.
        renderName (pCtx, attName);
        renderValue (pCtx, attName, attValue);
      }
      // Records the end of the last attribute so an injected name attribute can be placed right
      // after it.
      lastOffset = attValue.getRealEndOffset();
    }

    // Now we must wrap up the component in a curly block so that we can
    // declare local variabls with it.
    
    pCtx.println ("{");
    // The generated block gives _pn its own scope, so several textareas on one page do not
    // redeclare it.
    pCtx.pushIndent ();

    // Now grab the name of the component by property name ...
    pCtx.print ("String _pn = ");
    printPropertyName (pCtx);
    pCtx.out.println (";");

    // If we don't have a name ...
    // we ingect one .. and hope it does not clash 
    if (atts.getAttributeValue("name") == null) {
      // The output is moved to just after the last attribute before the name is written; with no
      // attributes it is written at the current position.
      if (lastOffset != -1) {
        pCtx.renderToOffset(lastOffset+1);
        pCtx.skipToOffset(lastOffset);
      }

      outputNameAttribute(pCtx);
    }
    
    // Emit output code for the property value unless the tag has its own
    // default text.
    if (!hasDefault)
    {
      // Renders through the '>' of the open tag so the printed value lands in the body, and not
      // inside the tag.
      pCtx.renderToOffset ( getEndOffset() + 1);
      pCtx.skipToOffset(getEndOffset());

      pCtx.print ("out.print(DropletDescriptor.getPropertyHtmlStringValue(request, response, _pn");
      pCtx.out.print (", true, ");
      printTagConverterArgs (pCtx);
      pCtx.out.println ("));");
    }

    // Render the contained Textarea
    renderChildren (pOut, pCtx);

    // Continute until the end tag.
    pCtx.renderToOffset ( getCloseEndOffset() + 1);
    // Passing the close tag is done before addTagToForm so the registration code follows the
    // rendered tag.
    pCtx.skipToOffset( getCloseEndOffset() );

    // Add the tag to the form's list of parameters ...
    addTagToForm(pCtx, null);

    pCtx.popIndent ();
    pCtx.println ("}");
  }
  
  /**
   * Always true, so the parser keeps the body and the close tag for this element.
   */
  public boolean expectsEndTag ()
  {
    return true;
  }
  
}
