package atg.servlet;

import java.io.Writer;

/**
 * A WriterServletOutputStream that keeps its writer in a field.
 */
public class WriterServletOutputStreamImpl extends WriterServletOutputStream
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * There is no initializer because the superclass constructor sets this through setWriter before
   * this class's initializers run; an initializer would undo it.
   */
  Writer mWriter;

  public WriterServletOutputStreamImpl(Writer pWriter) {
    super(pWriter);
  }

  public WriterServletOutputStreamImpl(Writer pWriter, String pCharset) {
    super(pWriter, pCharset);
  }

  protected Writer getWriter() {
    return mWriter;
  }

  protected void setWriter(Writer pWriter) {
    mWriter = pWriter;
  }
}
