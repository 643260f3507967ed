/*
 * Emits Java source for the value-of tag in a compiled page. `renderClass` writes the
 * tag-converter members before the inherited class content. `renderService` writes code that
 * either services a named parameter or fetches a property or bean value and prints it. In both
 * cases the tag's body is emitted as fallback code that runs when no value is produced; a tag with
 * neither kind of attribute produces a page error instead.
 */
package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * The value-of DBL tag.
 **/
public class ValueOfSGMLTree extends EnclosingPageSGMLTree
{
public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/ValueOfSGMLTree.java#2 $$Change: 878943 $";


  /**
   * Renders the tag converter class members before the enclosing class content.
   **/

  public void renderClass( PrintWriter pOut, RenderContext pCtx )
  {
    // The converter members go out first, so that the `_cvt`/`_cvtProps` names used by the service
    // code are declared in the generated class.
    renderTagConverterClass (pCtx);
    super.renderClass(pOut, pCtx);
  }

  //---------------------------------------------------------------------------
  // method: renderService
  //---------------------------------------------------------------------------
  /**
   * In the service method we lookup the propert value and simply use out.print to
   * output it.
   **/

  public void renderService( PrintWriter pOut,  RenderContext pCtx )
  {
    AttributeValue name ;

    // serviceParameter
    if (( name = getAttributes().getAttributeValue( "param" ) ) != null )
    {
      pCtx.renderPreceedingContent(this);
      // An id of -1 means no converter is configured, so the HTML-escaping converter is used with
      // null properties.
      if (getTagConverterId() == -1)
      {
        pCtx.print( "if (!request.serviceParameter(" );
        pCtx.printCodeAttributeValue( name );
        pCtx.out.println ( ", request, response, PageCompileServlet.getEscapeHTMLTagConverter(), null)) {" );
        // Copies the tag body up to the close tag into the generated if block, then skips past the
        // close tag, so the body runs only when `serviceParameter` returns false.
        pCtx.renderToOffset(getCloseStartOffset(), getCloseStartLine());
        pCtx.skipTo(getCloseEndOffset(), getCloseEndLine());
        pCtx.println ( "}" );
      }
      else
      {
      	pCtx.print( "if (!request.serviceParameter(" );
      	pCtx.printCodeAttributeValue( name );
        pCtx.out.print ( ", request, response, " );
        pCtx.out.print ( "_cvt") ;
        // The numeric suffix joins "_cvt" and "_cvtProps" into the member names declared for this
        // tag's converter; for example, id 3 gives `_cvt3` and `_cvtProps3`.
        pCtx.out.print ( mTagConverterId ) ;
        pCtx.out.print ( ", " );
        pCtx.out.print ( "_cvtProps" );
        pCtx.out.print ( mTagConverterId );
        pCtx.out.println ( ")) {" );

        pCtx.renderToOffset(getCloseStartOffset(), getCloseStartLine());
        pCtx.skipTo(getCloseEndOffset(), getCloseEndLine());
        
        pCtx.println ( "}" );
      }
    }

    // property or bean
    else if (((name = getAttributes().getAttributeValue ("property") ) != null ) ||
             ((name = getAttributes().getAttributeValue ("bean") ) != null ) )
    {
      // `param` takes priority; among the rest, `property` is tried first and `bean` only when
      // `property` is absent, because the or-expression short-circuits.
      String nameValue = name.getValue();
      pCtx.renderPreceedingContent(this);
			// The brace block scopes the local `_t`, so several value-of tags rendered into the
			// same method do not redeclare it.
			pCtx.println ("{");
			pCtx.pushIndent();
			
      pCtx.print( "Object _t = DropletDescriptor.getPropertyValue(request, response, " );
      // A static name is resolved to its complete path at page-compile time and embedded as a
      // string literal; otherwise, the generated code resolves it at run time through `_imports`.
      boolean isStatic = DropletContext.isStaticValue(name, pCtx.getSupportJSP());
      if (isStatic)
      {
        // Find the complete name of the component.
        nameValue = pCtx.getImports().getCompletePath(nameValue);
        if (nameValue == null) {
          pCtx.printError (getStartLine(), "patternValueOfSGMLComponentProperty");
          // After reporting the error, an empty name is substituted so that code generation can
          // continue.
          nameValue = "";
        }
        
        pCtx.out.print("\"");
        pCtx.out.print (nameValue);
        pCtx.out.print("\"");
      }
      else {
        // Invoke the runtype resolve of a path.
        pCtx.out.print("_imports.getCompletePath(");
        pCtx.printCodeAttributeValue( name );
        pCtx.out.print(")");
      }
      pCtx.out.print(", true, ");
      if (getTagConverterId() == -1)
      {
        pOut.print ("PageCompileServlet.getEscapeHTMLTagConverter(), null");
      }
      else
	  {
		printTagConverterArgs (pCtx); 
	  }
      pCtx.out.println(");");
      pCtx.println ("if (_t == null) {");
      pCtx.pushIndent ();
      // The body becomes the code run when the looked-up value is null.
      pCtx.renderToOffset (getCloseStartOffset(), getCloseStartLine());
      pCtx.skipTo (getCloseEndOffset(), getCloseEndLine());
      pCtx.popIndent ();
      
      pCtx.println ("}");
      pCtx.println ("  out.print(ServletUtil.toString(_t));");
      pCtx.popIndent();
      pCtx.println("}");
    }

    // error
    else {
      // Reached when the tag has none of `param`, `property` or `bean`.
      pCtx.printError (getStartLine(), "patternValueOfSGMLNeedPropParam");
    }
  }


 }  // end of ValueOfSGML class
