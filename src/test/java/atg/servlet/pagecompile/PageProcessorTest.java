package atg.servlet.pagecompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.Servlet;

import org.junit.Test;

/**
 * The page processor without a web host, compiling through an
 * external compiler command (SystemJavaSourceCompiler) as configured by
 * javaCompilerClassName and compileCommand.
 */
public class PageProcessorTest
{
  @Test
  public void externalCompilerErrorsAreMappedToPageLines() throws Exception {
    File root = Files.createTempDirectory("pp").toFile();
    PageProcessor processor = new PageProcessor();
    processor.setWorkingDir(new File(root, "build"));
    processor.setJavaCompilerClassName("atg.servlet.pagecompile.SystemJavaSourceCompiler");
    // By the javac options used, {0} is the source, {1} the class path and {2} the output
    // directory.
    processor.setCompileCommand("javac -nowarn -proc:none -encoding UTF-8 -classpath {1} -d {2} {0}");
    try {
      compileAndRecompile(processor, new File(root, "p.jsp"));
    }
    finally {
      PageCompileWebTest.delete(root);
    }
  }

  void compileAndRecompile(PageProcessor processor, File page) throws Exception {
    Files.write(page.toPath(), "a\nb\n<%= 1 + %>\n".getBytes("UTF-8"));
    try {
      processor.getPageInfo(page.getPath(), "/p.jsp", null, null, false, false);
      fail("compiled a page with a Java error");
    }
    catch (PageCompileException exc) {
      assertEquals(exc.getMessage(), 3, exc.getLine());
      assertTrue(exc.getMessage(), exc.getMessage().contains("/p.jsp:3: illegal start of expression"));
    }
    Files.write(page.toPath(), "a\nb\n<%= 1 + 2 %>\n".getBytes("UTF-8"));
    // Without the bump, a rewrite within the file system's time resolution could look unchanged,
    // and the failed version would be kept.
    page.setLastModified(page.lastModified() + 2000);
    PageInfo first = processor.getPageInfo(page.getPath(), "/p.jsp", null, null, false, false);
    assertTrue(Servlet.class.isAssignableFrom(first.pageClass));
    // An unchanged page must reuse the loaded class.
    assertSame(first.pageClass, processor.getPageInfo(page.getPath(), "/p.jsp", null, null, false, false).pageClass);
    // With true as the fifth argument, a new class is produced even though the page did not
    // change.
    assertNotSame(first.pageClass, processor.getPageInfo(page.getPath(), "/p.jsp", null, null, true, false).pageClass);
  }
}
