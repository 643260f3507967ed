/*
 * Checks the command-line entry points of the page tree builder and the JSP page processor, and
 * how attribute values and processor settings turn into generated Java. Tests that need files
 * write them through write. It makes one temporary directory on first use and keeps it in mDir,
 * and the @After method deletes it. The tree builder test swaps System.in and System.out and
 * restores them in finally, because that main reads and prints through them.
 */
package atg.servlet.pagecompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.servlet.pagecompile.jsp11.JSPPageProcessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.AllPermission;
import java.security.Permissions;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

/**
 * The mains of the page tree compiler, and the processor's settings
 * for pages parsed into page trees.
 */
public class PageTreeTest
{
  /**
   * Null until the first write in a test; JUnit 4 makes a new instance for each test, so each test
   * gets its own directory.
   */
  File mDir;

  /**
   * Writes pText as UTF-8 to pPath under mDir, creating any missing parent folders, and returns
   * the file.
   */
  File write(String pPath, String pText) throws Exception {
    if (mDir == null)
      mDir = Files.createTempDirectory("tree").toFile();
    File f = new File(mDir, pPath);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), pText.getBytes("UTF-8"));
    return f;
  }

  @After
  public void clean() {
    if (mDir != null)
      PageCompileWebTest.delete(mDir);
  }

  @Test
  public void pageTreeBuilderPrintsTheTreeOfAPage() throws Exception {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    try {
      // The builder reads its page from standard input, so a droplet holding one oparam is fed in
      // as bytes.
      System.setIn(new ByteArrayInputStream("<droplet bean=\"/a/B\"><oparam name=\"output\">hi</oparam></droplet>".getBytes("UTF-8")));
      // Autoflush and UTF-8 make every printed byte land in the buffer and decode the same way
      // below.
      System.setOut(new PrintStream(printed, true, "UTF-8"));
      PageTreeBuilder.main(new String[0]);
    }
    finally {
      System.setIn(in);
      System.setOut(out);
    }
    String tree = printed.toString("UTF-8");
    // (?s) lets .* cross line breaks, so only the order of the tag, its oparam and the text is
    // checked, not the layout.
    assertTrue(tree, tree.matches("(?s).*droplet bean=\"/a/B\".*oparam name=\"output\".*hi.*"));
  }

  @Test
  public void eachBuilderClassKeepsTheTagsOfItsOwn() {
    // The plain builder is asked again after the JSP builder, so a mapping registered by the JSP
    // subclass would show up as a changed answer.
    assertEquals(OParamSGMLTree.class, new PageTreeBuilder().getTagClass("oparam", null));
    assertEquals(atg.servlet.pagecompile.jsp11.JSPOParamSGMLTree.class,
                 new atg.servlet.pagecompile.jsp11.JSPPageTreeBuilder().getTagClass("oparam", null));
    assertEquals(OParamSGMLTree.class, new PageTreeBuilder().getTagClass("oparam", null));
  }

  @Test
  public void jspPageProcessorWritesAServletSourceThatCompiles() throws Exception {
    write("inc.jsp", "in <%= 1 + 1 %>");
    // The page mixes a declaration, a loop split across scriptlets, an expression, a useBean
    // action and an include, so the generated source covers each construct.
    File page = write("a.jsp", "<%! int twice(int x) { return 2 * x; } %><% for (int i = 0; i < 2; i++) { %>" +
                      "[<%= twice(i) %>]<% } %><jsp:useBean id=\"d\" class=\"java.util.Date\"/><%@ include file=\"inc.jsp\" %>");
    File source = new File(mDir, "src/atg/SamplePackage/SampleClass.java");
    source.getParentFile().mkdirs();
    // The first argument is the page, the second the Java source file to write.
    JSPPageProcessor.main(new String[] { page.getPath(), source.getPath() });
    String text = new String(Files.readAllBytes(source.toPath()), "UTF-8");
    // Static text must come out as a byte-range write from a sub-file data object; the call is
    // matched as plain text.
    assertTrue(text, text.contains("_jspSubFileData0.writeBytes(0, 3, out);"));
    // javac returns 0 only on success; the test's own class path is passed so the generated
    // servlet's references resolve.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", mDir.getPath(),
                                                              "-cp", System.getProperty("java.class.path"), source.getPath()));
  }

  /** Returns the code printed for an attribute value written as pValue (with its quotes) */
  static String code(RenderContext pCtx, String pValue, boolean pAsString) {
    // The code is printed into a StringWriter so it can be returned as a string.
    java.io.StringWriter code = new java.io.StringWriter();
    // The AttributeValue spans the whole of pValue, quotes included, from index 0 to length - 1.
    pCtx.printCodeAttributeValue(new java.io.PrintWriter(code, true),
                                 new atg.sgmlparser.AttributeValue(pValue, 0, pValue.length() - 1, 1, "", true), pAsString);
    return code.toString();
  }

  @Test
  public void attributeValuesBecomeCode() {
    // Only the processor, the writer and the page names matter here; the remaining arguments are
    // null or zero.
    RenderContext ctx = new RenderContext(new PageProcessor(), null, new java.io.PrintWriter(new java.io.StringWriter()),
                                          "/p.jhtml", "p.jhtml", null, null, null, 0, "service");
    ctx.setSupportJSP(true);
    // Importing /atg/Foo lets bean:Foo.bar resolve to a full path in the code, while the
    // unimported Bar falls back to a lookup through _imports.
    ctx.getImports().addImport("/atg/Foo");
    // Plain text printed as a string keeps its quotes and escapes unchanged.
    assertEquals("\"a\\\"b\"", code(ctx, "\"a\\\"b\"", true));
    // Backquoted text inside a string becomes a ServletUtil.toString call appended to the literal
    // part, with its escaped quotes unescaped.
    assertEquals("\"n=\" + ServletUtil.toString(x(\"q\"))", code(ctx, "\"n=`x(\\\"q\\\")`\"", true));
    // With pAsString false, a JSP expression becomes that expression in parentheses.
    assertEquals("(list)", code(ctx, "\"<%= list %>\"", false));
    // A param: value becomes an object lookup of the request parameter.
    assertEquals("request.getObjectParameter(\"who\")", code(ctx, "\"param:who\"", false));
    assertEquals("DropletDescriptor.getPropertyValue(request, \"/atg/Foo.bar\")", code(ctx, "\"bean:Foo.bar\"", false));
    assertEquals("DropletDescriptor.getPropertyValue(request, _imports.getCompletePath(\"Bar.x\"))",
                 code(ctx, "\"bean:Bar.x\"", false));
  }

  @Test
  public void settingsOfTheProcessorShapeTheCompiledPage() throws Exception {
    File page = write("docs/admin/p.jhtml", "<p><valueof param=\"a\"></valueof>\n\n<valueof param=\"b\"></valueof><script>`x`</script>");
    PageProcessor processor = new PageProcessor();
    processor.setWorkingDir(new File(mDir, "build"));
    // Whitespace stripping and the ignored script contents are what the source assertions at the
    // end check.
    processor.setStripWhitespace(true);
    processor.setIgnoreTagContents(new String[] { "script" });
    java.util.Properties prefixes = new java.util.Properties();
    // Pages under /admin/ are generated in package adminpages, as the class name assertion shows.
    prefixes.setProperty("/admin/", "adminpages");
    processor.setPathPrefixMap(prefixes);
    processor.setUsingProtectionDomain(true);
    // With protection domains on, the granter's permissions go to the page class; granting
    // AllPermission makes that visible through implies.
    processor.setPermissionGranter(pSource -> {
        Permissions all = new Permissions();
        all.add(new AllPermission());
        return all;
      });
    PageInfo info = processor.getPageInfo(page.getPath(), "/admin/p.jhtml", null, null, false, false);
    assertEquals("adminpages._2fadmin_2fp_2ejhtml", info.pageClass.getName());
    assertTrue(info.pageClass.getProtectionDomain().getPermissions().implies(new AllPermission()));
    // Generated sources go under build/v1 in a versioned subfolder, and the first one listed is
    // read.
    File[] versions = new File(mDir, "build/v1").listFiles();
    String source = new String(Files.readAllBytes(new File(versions[0], "adminpages/_2fadmin_2fp_2ejhtml.java").toPath()), "UTF-8");
    // The backquote inside script stays text, since the contents of ignored tags are not turned
    // into code.
    assertFalse(source, source.contains("ServletUtil.toString(x)"));
    // Checks the byte-range writes of static text that whitespace stripping leaves in the source.
    assertTrue(source, source.contains("__fileData.writeBytes(0, 3, out);") && !source.contains("writeBytes(32, 2, out)"));
  }
}
