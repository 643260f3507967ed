package atg.servlet.pagecompile;

import atg.droplet.DropletConstants;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.SGMLTree;

import java.io.PrintWriter;
import java.util.Dictionary;

/**
 * This tree corresponds to an anchor tag.
 *
 * <P>It generates code that registers the anchor with the
 * DropletEventServlet.
 */
public class AnchorSGMLTree
  extends InputSGMLTree
  implements DropletConstants
{
  /**
   * Source-control identifier string; it is public and not final, so it can be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/AnchorSGMLTree.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  /**
   * Sequence number taken from the per-page "eventId" counter; 0 for the first anchor on a page.
   */
  int mId;    // Used for unique naming

  /**
   * Set once any "encode" attribute is present, whatever its value; it selects addURLParameter
   * over addQueryParameter for nested params.
   */
  boolean mEncode;


  /**
   * Prepare the node for rendering out the service code.
   */
  public void renderInit (PrintWriter pOut,
                          RenderContext pCtx)
  {
    // Runs at init so every anchor has its id before any service code is rendered.
    Attributes atts = getAttributes();

    if (atts.getAttributeValue ("encode") != null)
      mEncode = true;

    // Determine unique context id
    Dictionary tagData = pCtx.getTagData ();
    Integer id;

    // The counter lives in the shared tag data, so anchors are numbered 0, 1, 2 ... in rendering
    // order across the page.
    if ( (id = (Integer)tagData.get ("eventId")) == null)
    {
      mId = 0;
      // The next anchor will get 1.
      tagData.put ("eventId", new Integer(1));
    }
    else
    {
      mId = id.intValue();
      // Store the following number; for example an anchor with mId 2 leaves 3 in the counter.
      tagData.put ("eventId", new Integer(mId+1));
    }

    super.renderInit (pOut, pCtx);
  }

  /**
   * Render the Content of the tag, including all tags that it contains
   */
  public void renderService(PrintWriter pOut,
                          RenderContext pCtx)
  {
    // If output is not droplet enabled, just treat the droplet
    // tags like input tags.
    if (!pCtx.dropletEnabled)
    {
      // Without droplet support the anchor is rendered as a plain input tag, and no delimiter
      // reset follows.
      super.renderService (pOut, pCtx);
      return;
    }

    // The delimiter set here is put back to the default at the end of the method, so every query
    // parameter added in between uses it.
    pCtx.println ("request.setParameterDelimiter(ServletUtil.getParamDelimiter(request));"); //$NON-NLS-1$

    // Process <PARAM VALUE=value NAME=name> tags.

    for (int i=0; i < numNodes(); i++)
    {
      SGMLTree t = getNode(i);
      if (t instanceof ParamSGMLTree)
      {
        ParamSGMLTree pt = (ParamSGMLTree)t;

        // A PARAM missing its name or value adds an error and is otherwise skipped.
        if (!pt.isValid())
        {
          pCtx.printError (t.getStartLine(), "patternDropletNoNameValue"); //$NON-NLS-1$
        }
        else
        {
          // Only direct PARAM children are examined; deeper ones are not.
          if (mEncode)
            pCtx.print ("request.addURLParameter("); //$NON-NLS-1$
          else
            pCtx.print ("request.addQueryParameter("); //$NON-NLS-1$

          // Print the name and value
          pCtx.printCodeAttributeValue (pt.getAttributes().getAttributeValue ("name")); //$NON-NLS-1$
          pCtx.out.print (", "); //$NON-NLS-1$
          pCtx.printCodeAttributeValue (pt.getAttributes().getAttributeValue ("value")); //$NON-NLS-1$
          pCtx.out.println (");"); //$NON-NLS-1$
        }
      }
    }

    Attributes atts = getAttributes();
    // Only anchors carrying a property or bean attribute are registered with the event servlet.
    if (atts.getAttributeValue ("property") != null || //$NON-NLS-1$
        atts.getAttributeValue ("bean") != null) //$NON-NLS-1$
    {
      // An HREF is required
      if (getAttributes().getAttribute("href") == null) //$NON-NLS-1$
      {
        // The error is recorded but rendering goes on, so the generated code is still produced
        // without an href.
        pCtx.printError (this, "noHREFInTag"); //$NON-NLS-1$
      }

      // Register the anchor
      pCtx.println ("{"); //$NON-NLS-1$
      pCtx.pushIndent ();

      // The generated code expects the event servlet to be stored under DROPLET_EVENT_ATTRIBUTE on
      // the request.
      pCtx.print ("AnchorTag _anchor = ((DropletEventServlet)request.getAttribute(" + //$NON-NLS-1$
        "DropletConstants.DROPLET_EVENT_ATTRIBUTE)).addAnchor(request, " + //$NON-NLS-1$
        "response, \""); //$NON-NLS-1$

      // Determine the unique offset from the parse document
      pCtx.out.print (getAnchorName (pCtx));

      pCtx.out.print ("\", "); //$NON-NLS-1$
      printPropertyName (pCtx);
      pCtx.out.print (", "); //$NON-NLS-1$
      printTagConverterArgs (pCtx);
      pCtx.out.println (");"); //$NON-NLS-1$

      // If the tag has a requiresSessionConfirmation parameter set to false,
      // turn off session confirmation for the anchor.
      boolean bSessionConf = true;
      // Only the literal "false", case ignored, turns confirmation off; any other value leaves it
      // on.
      if ("false".equalsIgnoreCase (atts.getAttributeStringValue(getRequireSessionConfirmationParamName()))) //$NON-NLS-1$
      {
        bSessionConf = false;
        pCtx.println("if (_anchor != null) {"); //$NON-NLS-1$
        pCtx.println("_anchor.setRequiresSessionConfirmation(false);"); //$NON-NLS-1$
        pCtx.println("}"); //$NON-NLS-1$
      }

      // If we have a link, add it.
      AttributeValue hrefAtt = atts.getAttributeValue("href"); //$NON-NLS-1$
      if (hrefAtt != null)
      {
        pCtx.println("if (_anchor != null) {"); //$NON-NLS-1$
        pCtx.pushIndent ();

        String hrefvalue = hrefAtt.getValue().trim();
        // A static href is written inside quotes as-is; a dynamic one is rendered as code.
        if (DropletContext.isStaticValue(hrefAtt,pCtx.getSupportJSP()))
        {
          pCtx.print (" String href = ServletUtil.getRequestURI(request, \""); //$NON-NLS-1$
          pCtx.out.print (hrefvalue);
          pCtx.out.println ("\");"); //$NON-NLS-1$
        }
        else
        {
          pCtx.print (" String href= ServletUtil.getRequestURI(request, "); //$NON-NLS-1$
          pCtx.printCodeAttributeValue (pCtx.out, hrefAtt, true);
          pCtx.out.println (");"); //$NON-NLS-1$
        }
        pCtx.println ("_anchor.addHref(href);"); //$NON-NLS-1$

        pCtx.popIndent ();
        pCtx.println ("}"); //$NON-NLS-1$
      }

      pCtx.popIndent ();
      pCtx.println ("}"); //$NON-NLS-1$

      // Add the _DAV parameter, empty if no value is specified.

      AttributeValue avalue = atts.getAttributeValue ("value"); //$NON-NLS-1$

      // _DAV is always added when the anchor is registered, with an empty string when there is no
      // value attribute.
      pCtx.print ("request.addQueryParameter(\""); //$NON-NLS-1$
      pCtx.out.print ("_DAV"); //$NON-NLS-1$
      pOut.print ("\", "); //$NON-NLS-1$

      if (avalue == null)
        pCtx.out.println ("\"\""); //$NON-NLS-1$
      else
        pCtx.printCodeAttributeValue (avalue);
      pOut.println(");"); //$NON-NLS-1$

      // Add the session confirmation number unless it was turned off
      if (bSessionConf) {
        // The confirmation number goes into the query string so that the anchor's request carries
        // it.
        pCtx.print ("request.addQueryParameter(\""); //$NON-NLS-1$
        pCtx.out.print ("_dynSessConf"); //$NON-NLS-1$
        pOut.print ("\", Long.toString(request.getSessionConfirmationNumber()));"); //$NON-NLS-1$
      }

      int numAtts = atts.numAttributes();
      for (int i = 0; i < numAtts; i++)
      {
        Attribute att = atts.getAttribute (i);
        AttributeName attName = att.getName();
        AttributeValue attValue = att.getValue();

        // Don't render these attributes:
        // property, value, bean
        String name = attName.getName();

        // These attributes have already been consumed above, so their source text is skipped
        // rather than copied.
        if (name.equalsIgnoreCase ("property") || //$NON-NLS-1$
            name.equalsIgnoreCase ("value") || //$NON-NLS-1$
            name.equalsIgnoreCase ("bean")) //$NON-NLS-1$
        {
          // Skip all attributes that must be absorbed
          pCtx.renderToOffset (attName.getStartOffset());
          pCtx.skipToOffset (attValue.getRealEndOffset());
        }
        else
        {
          renderName (pCtx, attName);
          renderValue (pCtx, attName, attValue);
        }
      }

      // Logic code for children goes here

      renderChildren(pOut, pCtx);
    } else {
      super.renderService(pOut, pCtx);
    }

    // Restores the delimiter set at the start of the droplet path.
    pCtx.println ("request.setParameterDelimiter(DynamoHttpServletRequest.DEFAULT_PARAMETER_DELIMITER);"); //$NON-NLS-1$
  }

  /**
   * The anchor name that is a unique key for this form.
   */
  String getAnchorName (RenderContext pCtx)
  {
    // The suffix keeps names unique: input name "x" gives "x_A" for id 0 and "x.2_A" for id 2.
    String name = pCtx.getInputName();

    // The idea here is to generate a unique input name for data that has to be
    // retrieved
    //
    if (mId != 0)
      name += "."+mId+"_A"; //$NON-NLS-1$ //$NON-NLS-2$
    else
      name += "_A"; //$NON-NLS-1$

    // The result is made into a Java string literal before it is printed into the generated code.
    return PageProcessor.toJavaString (name);
  }

  /**
   * Creating the end tag is part of what the anchor tree node does
   */
  public boolean expectsEndTag()
  {
    return true;
  }

  /**
  * Returns the name of the parameter which controls the render mechanism
  * for the session confirmation param.
  */
  String getRequireSessionConfirmationParamName() { return "requiresSessionConfirmation"; } //$NON-NLS-1$

  /**
   * The session-confirmation attribute is dropped from the output; all other attributes are
   * rendered by the superclass.
   */
  void renderValue (RenderContext pCtx,
                       AttributeName pName,
                       AttributeValue pValue)
  {
    if (pName.getName().equalsIgnoreCase(getRequireSessionConfirmationParamName()))
    {
      // This attribute is handled at compile time and not rendered
      pCtx.skipToOffset (pValue.getRealEndOffset());
      return;
    }
    super.renderValue(pCtx, pName, pValue);
  }

}
