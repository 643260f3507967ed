/*
 * Checks page compilation with no web host. One test drives a PageProcessor through an external
 * javac command and checks that a Java error is reported at the page line it came from. It then
 * checks that the fixed page compiles once and is reused until a recompile is forced. The other
 * test builds four versions of one class and checks that a CachingReusableClassLoader returns the
 * newest one each time its file list is replaced. Both tests make a temporary directory and remove
 * it in a finally block.
 */
package atg.servlet.pagecompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.Servlet;
import javax.tools.ToolProvider;

import atg.vfs.VirtualFile;
import atg.vfs.file.LocalFileSystem;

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
    // The working directory sits inside the temporary root, so the finally block also removes the
    // generated sources and classes.
    processor.setWorkingDir(new File(root, "build"));
    processor.setJavaCompilerClassName("atg.servlet.pagecompile.SystemJavaSourceCompiler");
    // Going by where each appears in the javac arguments, {0} is the source, {1} the class path
    // and {2} the output directory.
    processor.setCompileCommand("javac -nowarn -proc:none -encoding UTF-8 -classpath {1} -d {2} {0}");
    try {
      compileAndRecompile(processor, new File(root, "p.jsp"));
    }
    finally {
      PageCompileWebTest.delete(root);
    }
  }

  @Test
  public void pageClassLoaderDefinesTheRecompiledClassOfNewFiles() throws Exception {
    File root = Files.createTempDirectory("rcl").toFile();
    CachingReusableClassLoader loader = new CachingReusableClassLoader(getClass().getClassLoader(), null);
    try {
      // versions 1 and 2 as class files, 3 and 4 in jar files
      for (int v = 1; v <= 4; v++) {
        File src = new File(root, v + "/q/C.java");
        src.getParentFile().mkdirs();
        // Each version's toString returns its own number, so the assertion below shows which
        // definition the loader used.
        Files.write(src.toPath(), ("package q; public class C { public String toString() { return \"" + v + "\"; } }").getBytes("UTF-8"));
        // With no -d option, javac writes C.class next to its source under root/v/q, where both
        // the class-file case and the jar step read it.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath());
        // Every version is jarred, but only versions 3 and 4 hand their jar to the loader.
        java.util.spi.ToolProvider.findFirst("jar").get().run(System.out, System.err, "cf", root + "/" + v + "/c.jar", "-C", root + "/" + v, "q/C.class");
        // The same loader gets a new file list before each load, so the assertion fails if a class
        // from an earlier pass is kept.
        loader.setFiles(new VirtualFile[] { new LocalFileSystem(new File(root, "" + v)).getFile(v <= 2 ? "q/C.class" : "c.jar") });
        assertEquals("" + v, loader.loadClass("q.C").getDeclaredConstructor().newInstance().toString());
      }
    }
    finally {
      PageCompileWebTest.delete(root);
    }
  }

  /**
   * Shared body that first expects a compile failure mapped to the page and then checks that the
   * fixed page's class is cached.
   */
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
    // The timestamp is pushed two seconds ahead so the edit counts as a change even where file
    // times are coarse.
    page.setLastModified(page.lastModified() + 2000);
    PageInfo first = processor.getPageInfo(page.getPath(), "/p.jsp", null, null, false, false);
    assertTrue(Servlet.class.isAssignableFrom(first.pageClass));
    // With the fifth argument false, an unchanged page yields the very same class object.
    assertSame(first.pageClass, processor.getPageInfo(page.getPath(), "/p.jsp", null, null, false, false).pageClass);
    // With the fifth argument true, the same unchanged page yields a different class.
    assertNotSame(first.pageClass, processor.getPageInfo(page.getPath(), "/p.jsp", null, null, true, false).pageClass);
  }
}
