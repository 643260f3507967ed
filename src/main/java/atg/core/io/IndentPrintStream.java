package atg.core.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A PrintStream that lays out nested bracketed text, such as the
 * toString() of a parse tree, one element per line: each '[' or '{'
 * opens a level indented by two more spaces, each ']' or '}' closes it
 * on its own line, and each ',' ends a line. Spaces at the start of a
 * line are replaced by the indentation.
 */
public class IndentPrintStream extends PrintStream
{
  public static String CLASS_VERSION = "$Id$";

  public IndentPrintStream(OutputStream pOut)
  {
    super(new Indenter(pOut));
  }

  /** The byte filter that does the layout */
  static class Indenter extends FilterOutputStream
  {
    int mDepth;
    boolean mAtLineStart = true;

    Indenter(OutputStream pOut)
    {
      super(pOut);
    }

    void newLine() throws IOException
    {
      out.write('\n');
      mAtLineStart = true;
    }

    void text(int pByte) throws IOException
    {
      if (mAtLineStart) {
        for (int i = 0; i < mDepth; i++) {
          out.write(' ');
          out.write(' ');
        }
        mAtLineStart = false;
      }
      out.write(pByte);
    }

    public void write(int pByte) throws IOException
    {
      switch (pByte) {
        case '[': case '{':
          text(pByte);
          // The depth rises after the opener is written, so the opener stays at the outer indent
          // and its contents go one level in.
          mDepth++;
          newLine();
          break;
        case ']': case '}':
          // A closer always starts its own line. Example: "a[b,c]" prints "a[", "  b,", "  c",
          // "]".
          if (!mAtLineStart)
            newLine();
          // An unmatched closer keeps the depth at zero.
          if (mDepth > 0)
            mDepth--;
          text(pByte);
          break;
        case ',':
          text(pByte);
          newLine();
          break;
        case '\n':
          newLine();
          break;
        case ' ': case '\t':
          // Spaces and tabs at a line start are dropped, so only the depth sets the margin.
          if (!mAtLineStart)
            out.write(pByte);
          break;
        default:
          text(pByte);
      }
    }

    public void write(byte[] pBytes, int pOffset, int pLength) throws IOException
    {
      // Each byte goes through write(int) so that it gets the same layout.
      for (int i = 0; i < pLength; i++)
        write(pBytes[pOffset + i]);
    }
  }
}
