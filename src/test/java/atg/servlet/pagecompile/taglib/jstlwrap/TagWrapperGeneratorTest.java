package atg.servlet.pagecompile.taglib.jstlwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.javadoc.DocletRunner;

import java.beans.IntrospectionException;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

/**
 * The tag wrapper generators run on the tree's tag classes, from
 * their main and as doclets over sources, and write sources that compile.
 */
public class TagWrapperGeneratorTest
{
  File mDir;

  File write(String pPath, String pText) throws Exception {
    if (mDir == null)
      mDir = Files.createTempDirectory("wrap").toFile();
    File f = new File(mDir, pPath);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), pText.getBytes("UTF-8"));
    return f;
  }

  @After
  public void clean() throws Exception {
    if (mDir != null)
      Files.walk(mDir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
  }

  /**
   * The tag classes are looked up on the test class path. "long" has no rtexprvalue, unlike the
   * other attributes.
   */
  static final String TLD =
    "<taglib><tlib-version>1.0</tlib-version><jsp-version>1.2</jsp-version><short-name>t</short-name><uri>/t</uri>" +
    "<tag><name>attrTypes</name><tag-class>atg.servlet.pagecompile.taglib.test.AttrTypesTag</tag-class>" +
    "<attribute><name>int</name><rtexprvalue>true</rtexprvalue></attribute>" +
    "<attribute><name>double</name><rtexprvalue>true</rtexprvalue></attribute>" +
    "<attribute><name>string</name><rtexprvalue>true</rtexprvalue></attribute>" +
    "<attribute><name>long</name></attribute></tag>" +
    "<tag><name>droplet</name><tag-class>atg.taglib.dspjsp.DropletTag</tag-class>" +
    "<attribute><name>name</name><rtexprvalue>true</rtexprvalue></attribute></tag></taglib>";

  /** Compiles the Java sources under pDir */
  void compile(File... pSources) {
    List<String> args = new ArrayList<String>(Arrays.asList("-nowarn", "-proc:none", "-d", new File(mDir, "classes").getPath(),
                                                            "-cp", System.getProperty("java.class.path")));
    for (File f : pSources)
      args.add(f.getPath());
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
  }

  boolean javadoc(String... pArgs) {
    // Returns whether the documentation tool run succeeded.
    return ToolProvider.getSystemDocumentationTool().getTask(null, null, null, DocletRunner.class, Arrays.asList(pArgs), null).call();
  }

  @Test
  public void wrappersOfTheTreeTagsCompile() throws Exception {
    File tld = write("t.tld", TLD);
    TagWrapperGenerator.main(new String[] { "-outdir", mDir.getPath(), "-package", "w", tld.getPath() });
    File w = new File(mDir, "w");
    // Each tag gets one wrapper named after its tag class. The list is sorted because File.list
    // gives no fixed order.
    assertEquals(Arrays.asList("AttrTypesTagWrapper.java", "DropletTagWrapper.java"), Arrays.asList(w.list()).stream().sorted().toList());
    compile(new File(w, "AttrTypesTagWrapper.java"), new File(w, "DropletTagWrapper.java"));
  }

  @Test
  public void tldWithDoctypeIsReadWithoutItsDtd() throws Exception {
    // The DTD named in the DOCTYPE does not exist, so the generator must read the file without
    // fetching it.
    File tld = write("d.tld", "<!DOCTYPE taglib PUBLIC \"-//Sun Microsystems, Inc.//DTD JSP Tag Library 1.2//EN\" \"nosuch.dtd\">" + TLD);
    TagWrapperGenerator.main(new String[] { "-outdir", mDir.getPath(), "-package", "w", tld.getPath() });
    assertTrue(new File(mDir, "w/AttrTypesTagWrapper.java").exists());
  }

  @Test
  public void docletsWriteWrappersAndSubclasses() throws Exception {
    write("root/t.tld", TLD);
    write("src/p/package-info.java", "/**\n * @jstlwrap inputtld: t.tld outputtlduri: /w outputtldpath: META-INF/w.tld\n" +
          " *   outputtldshortname: w outputpackage: w\n */\npackage p;\n");
    File img = write("src/p/Img.java", "package p;\n/**\n * @tagattrs attribute: onclick emitisspecified: true\n */\n" +
                     "public class Img extends atg.taglib.dspjsp.ImgTag {}\n");
    String src = new File(mDir, "src").getPath(), root = new File(mDir, "root").getPath();
    // The first doclet writes the wrapped TLD and the wrappers under root. The second adds the
    // ImgWithAttrs subclass from the @tagattrs comment. Both outputs are then compiled together.
    assertTrue(javadoc("-legacydoclet", "atg.servlet.pagecompile.taglib.jstlwrap.doclet.JstlWrapDoclet", "-d", root, "-sourcepath", src, "p"));
    String wrapped = new String(Files.readAllBytes(new File(root, "META-INF/w.tld").toPath()), "UTF-8");
    assertTrue(wrapped, wrapped.contains("<tag-class>w.DropletTagWrapper</tag-class>") && wrapped.contains("<uri>/w</uri>"));
    assertTrue(javadoc("-legacydoclet", "atg.servlet.pagecompile.taglib.attrwrap.AddAttrsTagWrapperGenerator", "-d", root, "-sourcepath", src, "p"));
    compile(img, new File(root, "p/ImgWithAttrs.java"), new File(root, "w/DropletTagWrapper.java"));
  }

  @Test
  public void attributeWithoutSetterIsRefused() throws Exception {
    // AttrTypesTag has no setter for noSuch, so generation must fail with an error that names the
    // attribute.
    File tld = write("bad.tld", TLD.replace("<name>long</name>", "<name>noSuch</name>"));
    try {
      new TagWrapperGenerator().createTagWrappers(tld, getClass().getClassLoader(), "w", mDir);
      fail("wrapped an attribute the tag cannot take");
    }
    catch (IntrospectionException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("noSuch"));
    }
  }

  @Test
  public void setterThatDeclaresExceptionsWrapsIntoCompilingSource() throws Exception {
    File tag = write("q/CountTag.java", "package q;\npublic class CountTag extends javax.servlet.jsp.tagext.TagSupport {\n" +
                     "  public void setCount(int pCount) throws IllegalArgumentException {}\n}\n");
    compile(tag);
    File tld = write("c.tld", "<taglib><tlib-version>1.0</tlib-version><jsp-version>1.2</jsp-version><short-name>c</short-name>" +
                     "<uri>/c</uri><tag><name>count</name><tag-class>q.CountTag</tag-class>" +
                     "<attribute><name>count</name><rtexprvalue>true</rtexprvalue></attribute></tag></taglib>");
    // CountTag is compiled only into mDir/classes, so it is loaded through a loader over that
    // directory, with the test loader as its parent for the tag API.
    ClassLoader loader = new URLClassLoader(new URL[] { new File(mDir, "classes").toURI().toURL() }, getClass().getClassLoader());
    new TagWrapperGenerator().createTagWrappers(tld, loader, "w", mDir);
    compile(tag, new File(mDir, "w/CountTagWrapper.java"));
  }
}
