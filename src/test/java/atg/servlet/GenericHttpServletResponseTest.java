package atg.servlet;

import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;

import org.junit.Test;

/**
 * The in-memory response: what a caller writes is kept in the character
 * encoding its content type names.
 */
public class GenericHttpServletResponseTest
{
  @Test
  public void writerUsesTheCharsetOfTheContentType() throws Exception {
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    // The charset in the content type sets the writer's encoding; these characters are lost in a
    // single-byte encoding.
    res.setContentType("text/html; charset=UTF-8");
    PrintWriter out = res.getWriter();
    out.print("caf\u00e9 \u20ac \u4e2d");
    assertEquals("UTF-8", res.getCharacterEncoding());
    assertEquals("caf\u00e9 \u20ac \u4e2d", res.getContentAsString());
  }
}
