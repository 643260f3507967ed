package atg.servlet.pagecompile;

import atg.core.net.URLUtils;
import atg.droplet.DropletNames;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;

import java.io.PrintWriter;
import java.util.Dictionary;

/**
 * Tree for a form tag that generates page code to register the form with the DropletEventServlet
 * and pass its name and session confirmation number with each submission.
 */
public class FormSGMLTree extends RewriteURLSGMLTree
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/FormSGMLTree.java#2 $$Change: 878943 $";

  /**
   * Per-page sequence number from the "eventId" tag data: the first form gets 0 and later forms
   * get 1, 2 and so on. A nonzero value is appended to the form name.
   */
  int mId;
  boolean mNeedsToProcessEvents = false;

  //---------------------------------------------------------------------
  // OVERRIDEN METHODS
  //---------------------------------------------------------------------

  /**
   * During renderInit() this form takes the next value of the "eventId"
   * tag data as its id, and is made available as the "form" tag data
   * while its children are initialized.
   **/

  public void renderInit(PrintWriter out, RenderContext ctx)
  {
    Dictionary tagData = ctx.getTagData();
    Integer id;

    // The first form finds no counter, takes id 0 and stores 1 for the next form. Three forms on
    // one page get ids 0, 1 and 2.
    if ( (id = (Integer) tagData.get ("eventId")) == null ) {
      mId = 0;
      tagData.put ("eventId", new Integer(1));
    } // if
    else {
      mId = id.intValue();
      tagData.put ("eventId", new Integer(mId + 1));
    } // else

    // Children see this form as "form" only while they are initialized. It is removed afterwards
    // so tags after the form do not see it.
    tagData.put ("form", this);
    super.renderInit (out, ctx);
    tagData.remove ("form");
  }

  /**
   * Render the start of a formHandler object.  Within the output JSP code, a
   * form is also created and registered with the DropletEventServlet.
   **/

  public void renderService(PrintWriter out, RenderContext ctx)
  {
    // if we're not using droplets, we can just continue
    if ( !ctx.dropletEnabled ) {
      super.renderService (out, ctx);
      return;
    } // if

    Attributes atts = getAttributes();
    AttributeValue sync;
    String path;

    // register a new form with the DropletEventServlet
    ctx.print("_form = ((DropletEventServlet)request.getAttribute(DropletConstants.DROPLET_EVENT_ATTRIBUTE)).addForm(\"");
    ctx.out.print(getFormName(ctx));

    // A synchronized path must be static. A relative path is resolved against the page's directory
    // and given the doc-root service prefix at runtime. An absolute path is passed as written.
    if ( (sync = atts.getAttributeValue("synchronized")) != null ) {
      if ( !DropletContext.isStaticValue (sync, ctx.getSupportJSP()) ) {
        ctx.printError(getStartLine(), "patternFormSGMLSynch");
      } // if
      else {
        path = ctx.getImports().getCompletePath(sync.getValue());
        if ( !DropletNames.isAbsolutePath (path) ) {
          path = URLUtils.URIDirectory(ctx.getInputName()) + path;
          ctx.out.print("\", request.getDocRootServicePrefix() + \"");
        } // if
        else {
          ctx.out.print("\", \"");
        } // else

        ctx.out.print(path);
      } // else
    } // if

    // This closes the addForm call whether or not the synchronized argument was written.
    ctx.out.println("\");");

    AttributeValue actionValue = atts.getAttributeValue (getActionParamName());

    // With no action attribute, the page's own request URI is registered as the action URL.
    if( actionValue == null ) {
	    ctx.println("if (_form != null) {");
	    String name = ctx.getInputName();
	    ctx.print(" String actionURI = ServletUtil.getRequestURI(request, \"");
	    ctx.out.print(name);
	    ctx.println("\");");
	    ctx.println("_form.addActionURL(actionURI);");
	    ctx.println("}");
    }
    else {
	    ctx.println("if (_form != null) {");
	    String actionURL = actionValue.getValue().trim();
	    if ( DropletContext.isStaticValue (actionValue, ctx.getSupportJSP()) ) {
	      ctx.print(" String actionURI = ServletUtil.getRequestURI(request, \"");
        ctx.out.print(actionURL);
        ctx.println("\");");
	    }
	    else {
	      ctx.print(" String actionURI= ServletUtil.getRequestURI(request, ");
        ctx.printCodeAttributeValue (ctx.out, actionValue, true);
        ctx.out.println(");");
	    }
	    ctx.println("_form.addActionURL(actionURI);");
      ctx.println("}");
    }

    ctx.println("request.setParameter(\"_form\", _form);");

    String requireSessionConfirm =
      getAttributes().getAttributeStringValue (getRequireSessionConfirmationParamName());

    if ( "false".equalsIgnoreCase (requireSessionConfirm) ) {
      ctx.println("if (_form != null) {");
      ctx.println("_form.setRequiresSessionConfirmation(false);");
      ctx.println("}");
    } // if

    // add the form arguments as query parameters
    String method;
    // Forms whose method is given and is not "get" carry _DARGS and _dynSessConf as query
    // parameters. A GET form, or one with no method, gets them as hidden fields instead.
    if ((method = getAttributes().getAttributeStringValue("method")) != null
      && !method.equalsIgnoreCase("get")) {

      // Unless setNeedsToProcessEvents(true) was called, the query parameters are added only when
      // the form needs events at runtime.
      if (!mNeedsToProcessEvents) {
        ctx.println("if (_form != null && _form.needsEvents()) {");
        ctx.pushIndent();
      } // if

      ctx.print("request.addQueryParameter(\"");
      out.print("_DARGS");
      out.print("\", \"");
      out.print(getFormName(ctx));
      out.println("\");");

      ctx.print("request.addQueryParameter(\"");
      out.print("_dynSessConf");
      out.print("\", Long.toString(request.getSessionConfirmationNumber()));");

      if (!mNeedsToProcessEvents) {
        ctx.popIndent();
        ctx.println("}");
      } // if

      // With no action attribute, an action naming the page itself is written into the start tag.
      if (getAttributes().getAttributeValue(getActionParamName()) == null) {
        int lastOffset = renderStartTag(ctx);
        if (lastOffset != -1) {
          ctx.renderToOffset(lastOffset + 1);
          ctx.skipToOffset(lastOffset);
        }
        ctx.println ("out.print(\" action=\\\"\");");
        ctx.print   ("out.print(request.encodeURL(\"");
        String name = ctx.getInputName();

        // A page name ending in "/" gives the action "."; otherwise only the file name is kept.
        // For example, "/a/b.jhtml" gives "b.jhtml".
        if (name.endsWith ("/"))
          name = ".";
        else
          name = URLUtils.URIFilename(name);

        out.print(name);
        out.print("\"));");
        ctx.println ("out.print(\"\\\"\");");
        renderChildren(out, ctx);
      } // if
      else
        super.renderService(out, ctx);

    } // if
    // print out hidden form fields
    else {
      renderStartTag(ctx);
      renderChildren(out, ctx); // we have to print these above the </form> tag

      // Output is rendered up to the close tag, so the fields below are written before </form>.
      ctx.renderToOffset(getCloseStartOffset(), getCloseStartLine());
      ctx.skipTo(getCloseStartOffset()-1, getCloseStartLine());
      ctx.println("if (_form != null && _form.needsEvents()){");

      if ( usePostField() ) {
        ctx.print("out.print(\"<postfield name=\\\"");
      }
      else {
        ctx.print("out.print(\"<input type=\\\"hidden\\\" name=\\\"");
      }
      out.print("_DARGS");

      out.print("\\\" value=\\\"");
      out.print(getFormName(ctx));

      out.println("\\\"\");");

      if ( usePostField() ) {
        ctx.println("out.print(\" />\");");
      }
      else {
        ctx.println("if (_form != null && _form.isXMLMimeType(request))");
        ctx.println("out.print(\"/>\");");
        ctx.println("else");
        ctx.println("out.print(\">\");");
      }
      renderConfirmation(out, ctx);
      ctx.println("}");

      // add exit tracking for dynamic or absolute action URLs
      if ((actionValue != null)
        && ((DropletContext.isStaticValue (actionValue, ctx.getSupportJSP())==false)
          || (URLUtils.isRelative(actionValue.getValue())==false))) {

        ctx.print("if (request.shouldExitTrack(");
        ctx.printCodeAttributeValue (ctx.out, actionValue, true);
        out.println(")) {");
        ctx.pushIndent();

      	ctx.println("out.print(\"<input type=\\\"hidden\\\" name=\\\"\");");
      	ctx.println("out.print(request.getExitTrackingParameterName());");
      	ctx.println("out.print(\"\\\" value=\\\"\");");
        ctx.print("out.print(");
        ctx.printCodeAttributeValue (ctx.out, actionValue, true);
        out.println(");");
        ctx.println("if (_form != null && _form.isXMLMimeType(request))");
        ctx.println("out.print(\"\\\"/>\");");
        ctx.println("else");
        ctx.println("out.print(\"\\\">\");");
        ctx.popIndent();
        ctx.println("}");
      } // if

      // _form is cleared only on this branch. The non-GET branch leaves it set.
      ctx.println("_form = null;");
    } // else
  }

  /**
   * Writes a hidden _dynSessConf field unless requireSessionConfirmation is "false", trimmed and
   * compared case-insensitively.
   */
  public void renderConfirmation(PrintWriter out, RenderContext ctx) {
    Attributes atts = getAttributes();
    AttributeValue requiresSessionConfValue;

    // don't print confirmation if attribute given & false
    requiresSessionConfValue =
      atts.getAttributeValue (getRequireSessionConfirmationParamName());

    if (requiresSessionConfValue != null ) {
      String strRequires = requiresSessionConfValue.getValue().trim();
      if ( "false".equalsIgnoreCase (strRequires) ) {
        return;
      }
    }

    if ( usePostField() ) {
      ctx.print("out.print(\"<postfield name=\\\"");
    }
    else {
      ctx.print("out.print(\"<input type=\\\"hidden\\\" name=\\\"");
    }

    out.print("_dynSessConf");

    out.print("\\\" value=\\\"\"");
    // The number is concatenated into the generated code, so it is read from the request at
    // runtime, not at page compile time.
    out.print(" + request.getSessionConfirmationNumber() + ");

    out.print("\"\\\"\");");

    if ( usePostField() ) {
      ctx.println("out.print(\" />\");");
    }
    else {
      ctx.println("if (_form != null && _form.isXMLMimeType(request))");
      ctx.println("out.print(\"/>\");");
      ctx.println("else");
      ctx.println("out.print(\">\");");
    }
  }

  /**
   * Drops requireSessionConfirmation from the output. The action is rewritten through encodeURL
   * only when the method is "post"; all other attributes go to the superclass.
   */
  void renderValue(RenderContext ctx, AttributeName name, AttributeValue value)
  {
    String method;

    // if the attribute is require-session-confirmation, don't print it
    if ( name.getName().equalsIgnoreCase(getRequireSessionConfirmationParamName()) ) {
      ctx.skipToOffset( value.getRealEndOffset() );
    }
    // if the attribute is not a valid webform action field, print it as is
    else if ( !name.getName().equalsIgnoreCase(getActionParamName()) ||
              (method = getAttributes().getAttributeStringValue ("method")) == null ||
              !method.equalsIgnoreCase("post")) {
      super.renderValue(ctx, name, value);
    }
    // if the attribute is a valid webform action field, rewrite URL and replace
    else {
      ctx.renderToOffset( value.getStartOffset() );
      ctx.print( "out.print(request.encodeURL (" );
      ctx.printCodeAttributeValue (ctx.out, value, true);
      ctx.out.print( ", true, true, false, " );
      // The fifth encodeURL argument follows ctx.getInterpretAbsURIs().
      if ( ctx.getInterpretAbsURIs() )
        ctx.out.print( "true" );
      else
        ctx.out.print( "false" );
      ctx.out.println( ", false));" );
      ctx.skipToOffset( value.getEndOffset() );
    }
  }

  /**
   * Always true, because renderService relies on the close tag offsets.
   */
  public boolean expectsEndTag()
  {
    return true;
  }

  //---------------------------------------------------------------------
  // METHODS
  //---------------------------------------------------------------------

  String getActionParamName () { return "action"; }
  String getRequireSessionConfirmationParamName () { return "requireSessionConfirmation"; }
  void   setNeedsToProcessEvents (boolean flag) { mNeedsToProcessEvents = flag; }

  //---------------------------------------------------------------------
  // INTERNAL METHODS
  //---------------------------------------------------------------------

  /**
   * Returns the form name for this FormHandler object.  If this form is just
   * form.pre.jhtml, this just returns "form.pre.jhtml".  Otherwise, it will
   * append an integer number that makes it unique, such as
   * "form.pre.jhtml.XX", where "XX" is the integer id of the form
   * (starting at "1").
   **/

   String getFormName(RenderContext ctx) {
    String name = ctx.getInputName();

    if (mId != 0)
      name += "." + mId;

    return PageProcessor.toJavaString(name);
   }

  //------------------------------------

  boolean usePostField() { return false; }
}
