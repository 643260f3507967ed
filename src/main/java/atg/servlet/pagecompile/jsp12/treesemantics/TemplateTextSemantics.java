package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.jspparser.Location;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.TemplateTextNode;

/**
 * A node which represents text which is to be output 'as is'.
 */

class TemplateTextSemantics extends DefaultSemanticHandler {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/TemplateTextSemantics.java#2 $$Change: 878943 $";

  // just print the template text out, unless we are using a file cache
  // with exact locations, in which case, emit a call that writes the
  // text range from the cached file

  public void servicePassVisitBeforeBody (AbstractNode pNode,
                                          EnclosingNode pParentNode,
                                          Jsp12RenderContext pCtx) 
    throws Jsp12PageCompileException 
  {
    TemplateTextNode tnode = (TemplateTextNode)pNode;

    // When the file cache is on, the output is a call that copies the text from the cached file by
    // offset, not a literal string.
    if (pCtx.getUseFileCache ()) {

      // attempt to use file source..
      Location start = tnode.getParsedTemplateText().getRange().getStart();
      Location end = tnode.getParsedTemplateText().getRange().getEnd();
      
      // Latin-1 equivalent encodings let the cache copy raw bytes; any other encoding needs the
      // char path and a cast of out to CharFileDataSink.
      String writeFxnName = pCtx.isEncodingLatin1Equivalent() ?
        "writeBytes" : "writeChars";
      String writeOutCast = pCtx.isEncodingLatin1Equivalent() ?
        "" : "(CharFileDataSink)";
      // An approximate start or end cannot locate the text in the cached file, so this falls back
      // to printing the literal text.
      if (start.isApproximate() || end.isApproximate()) {
        pCtx.metaPrintString(tnode.getParsedTemplateText().getValue(), pNode);
      } else {
        // The end position is inclusive, so the length is end minus start plus one; for example,
        // start 10 and end 14 give a length of 5.
        pCtx.indentPrintln (pCtx.getFileCacheVarName(tnode.getSubFileIndex()) + "." + writeFxnName + "(" + start.getPos() + ", " + (end.getPos() - start.getPos() + 1) + ", " + writeOutCast + "out);", pNode);
      }
    } else {
      pCtx.metaPrintString(tnode.getParsedTemplateText().getValue(), pNode);
    }
  }

}
