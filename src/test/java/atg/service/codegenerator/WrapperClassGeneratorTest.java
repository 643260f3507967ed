package atg.service.codegenerator;

import static org.junit.Assert.*;

import atg.core.util.JavaCompiler;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.io.IOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;

/** The Nucleus-configured generator makes wrapper sources from a template; they compile and call the component. */
public class WrapperClassGeneratorTest {
  /**
   * One Nucleus serves every test of the class; start makes it and stop ends it.
   */
  static Nucleus sNucleus;
  static File sDir;

  /** The wrapped component. */
  public static class Greeter {
    public String greet(String pWho, Date pWhen) throws IOException { return "hello " + pWho + " " + pWhen.getTime(); }
    public void touch() { }
    public int add(int a) { return a; }
    public int add(int a, int b) { return a + b; }
  }

  /**
   * Each ${...} is filled in by the generator. When the method declares no exceptions the whole
   * throws clause must go, as the touch test checks. unknownVariable sits in a line comment so
   * whatever is left for it cannot break the compile.
   */
  static final String TEMPLATE =
    "package gen;\n\n" +
    "/* wraps ${nucleusPath} */\n" +
    "public class ${methodName}Wrapper {\n" +
    "  public ${methodReturnType} call(${methodParams}) throws ${methodExceptionTypes} {\n" +
    "    ${methodReturn}((${componentClassName})atg.nucleus.Nucleus.getGlobalNucleus()\n" +
    "      .resolveName(\"${nucleusPath}\")).${methodName}(${methodParameterNames});\n" +
    "  }\n" +
    "  public String names() { return \"${quotedNames}\"; }\n" +
    "  // ${unknownVariable}\n" +
    "}\n";

  @BeforeClass public static void start() throws Exception {
    sDir = Files.createTempDirectory("codegen").toFile();
    String cg = "atg/dynamo/service/codegen/";
    ServiceTestSupport.dir(new File(sDir, "config"), ServiceTestSupport.base(
      cg + "Wrapper.java.tmpl", TEMPLATE,
      cg + "TemplateSelector.properties",
        "$class=atg.service.codegenerator.TemplateSelector\ndefaultTemplate=/" + cg + "Wrapper.java.tmpl\n",
      cg + "Utils.properties", "$class=atg.service.codegenerator.WrapperClassGeneratorUtils\n",
      cg + "Generator.properties", "$class=atg.service.codegenerator.WrapperClassGeneratorImpl\n" +
        "templateSelector=TemplateSelector\nwrapperClassGeneratorUtils=Utils\n",
      "test/Greeter.properties", "$class=" + Greeter.class.getName() + "\n"));
    sNucleus = ServiceTestSupport.start(sDir, new File(sDir, "config"));
  }

  @AfterClass public static void stop() throws Exception {
    if (sNucleus != null) sNucleus.stopService();
    // Removes the sources and classes written by every test.
    atg.core.io.FileUtils.deleteDir(sDir.getPath());
  }

  WrapperClassGenerator generator() {
    return (WrapperClassGenerator)sNucleus.resolveName("/atg/dynamo/service/codegen/Generator");
  }

  /** Generates, compiles and loads the wrapper of a method. */
  Class compile(String pMethod, String[] pNames) throws Exception {
    Map extra = new HashMap();
    // Extra variables are computed from the context; "who,when" becomes "WHO,WHEN".
    extra.put("quotedNames", (ContextualParamCalculator)c -> c.getMethodParameterNames().toUpperCase());
    String source = generator().generateWrapperClass("/test/Greeter", pMethod, pNames, extra).toString();
    File src = new File(sDir, "src/" + Character.toUpperCase(pMethod.charAt(0)) + pMethod.substring(1) + "Wrapper.java");
    src.getParentFile().mkdirs();
    Files.write(src.toPath(), source.getBytes());
    File classes = new File(sDir, "classes");
    classes.mkdirs();
    // Compiler output is empty on success; the generated source is the assert message so a failure
    // shows it.
    String errors = JavaCompiler.doCompile(System.getProperty("java.class.path"), classes.getPath(), src.getPath());
    assertEquals(source, "", errors.trim());
    // A fresh loader per compile, with the test's loader as parent so the wrapper can reach
    // Nucleus and Greeter.
    return new URLClassLoader(new java.net.URL[] { classes.toURI().toURL() }, getClass().getClassLoader())
      .loadClass("gen." + src.getName().replace(".java", ""));
  }

  @Test public void wrapperIsGeneratedCompiledAndCallsTheComponent() throws Exception {
    Class c = compile("greet", new String[] { "who", "when" });
    Object wrapper = c.getDeclaredConstructor().newInstance();
    // new Date(5) has getTime() 5, so the expected text is "hello ann 5".
    assertEquals("hello ann 5", c.getMethod("call", String.class, Date.class).invoke(wrapper, "ann", new Date(5)));
    assertEquals("WHO,WHEN", c.getMethod("names").invoke(wrapper));
    // The wrapper declares exactly the component method's checked exceptions.
    assertArrayEquals(new Class[] { IOException.class }, c.getMethod("call", String.class, Date.class).getExceptionTypes());
  }

  @Test public void voidMethodWithoutExceptionsDropsThrowsClause() throws Exception {
    // Null parameter names are accepted when the method name alone picks one method.
    Class c = compile("touch", null);
    assertEquals(0, c.getMethod("call").getExceptionTypes().length);
    assertEquals(void.class, c.getMethod("call").getReturnType());
  }

  /**
   * The timeout fails the test instead of letting a substitution that never finishes hang it.
   */
  @Test(timeout = 20000) public void emptyExceptionsOutsideAThrowsClauseAreSubstituted() throws Exception {
    WrapperClassGeneratorContext context = new WrapperClassGeneratorContext("/test/Greeter",
      sNucleus.resolveName("/test/Greeter"), Greeter.class.getMethod("touch"), null, null);
    StringBuffer source = ((WrapperClassGeneratorImpl)generator()).performVariableSubstitution(
      new StringBuffer("/* declares: ${methodExceptionTypes} */\n"), context);
    // Outside a throws clause the empty exception list becomes nothing, leaving the two spaces
    // around it.
    assertEquals("/* declares:  */\n", source.toString());
  }

  @Test public void overloadIsPickedByParameterNamesElseRejected() throws Exception {
    // Two names pick the two-argument add.
    Class c = compile("add", new String[] { "x", "y" });
    assertEquals(5, c.getMethod("call", int.class, int.class).invoke(c.getDeclaredConstructor().newInstance(), 2, 3));
    try {
      // Without names the two add methods cannot be told apart.
      generator().generateWrapperClass("/test/Greeter", "add", null, null);
      fail("ambiguous overload");
    } catch (WrapperClassGeneratorException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("overloaded"));
    }
    try {
      generator().generateWrapperClass("/test/Nothing", "add", null, null);
      fail("no component");
    } catch (WrapperClassGeneratorException e) {
      // The message must name the missing component path.
      assertTrue(e.getMessage(), e.getMessage().contains("/test/Nothing"));
    }
  }

  @Test public void classesOfTheOutputDirectoryAreOnTheClassPath() throws Exception {
    File out = new File(sDir, "out"), a = new File(sDir, "A.java"), b = new File(sDir, "B.java");
    out.mkdirs();
    Files.write(a.toPath(), "package g; public interface A { }".getBytes());
    Files.write(b.toPath(), "package g; public class B implements A { }".getBytes());
    assertEquals("", JavaCompiler.doCompile(System.getProperty("java.class.path"), out.getPath(), a.getPath()).trim());
    // B is compiled alone, so A must be found as a class in the output directory, which therefore
    // has to be on the compiler's class path.
    assertEquals("", JavaCompiler.doCompile(System.getProperty("java.class.path"), out.getPath(), b.getPath()).trim());
  }
}
