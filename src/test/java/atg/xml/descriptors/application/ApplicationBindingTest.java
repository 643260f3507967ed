package atg.xml.descriptors.application;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/** An application.xml built through the ObjectFactory, as the EAR assembler does, is written and read back. */
public class ApplicationBindingTest {
  @Test
  public void writesAndReadsApplicationXml() throws Exception {
    ObjectFactory fact = new ObjectFactory();
    Application app = fact.createApplication();
    DisplayNameType name = fact.createDisplayNameType();
    name.setValue("Shop");
    app.setDisplayName(name);
    // Every text element is its own type object made by the factory. Its value is set through the
    // getter after it is attached.
    WebType web = fact.createWebType();
    web.setWebUri(fact.createWebUriType());
    web.getWebUri().setValue("shop.war");
    web.setContextRoot(fact.createContextRootType());
    web.getContextRoot().setValue("/shop");
    ModuleType module = fact.createModuleType();
    module.setWeb(web);
    app.getModule().add(module);
    // Each module holds one kind, web or java. The list keeps the modules in insertion order.
    ModuleType java = fact.createModuleType();
    java.setJava(fact.createJavaType());
    java.getJava().setValue("client.jar");
    app.getModule().add(java);

    StringWriter out = new StringWriter();
    fact.createMarshaller().marshal(app, out);

    // The text is read back through a context built from the package name, so the round trip goes
    // through the package's bindings.
    JAXBContext jc = JAXBContext.newInstance("atg.xml.descriptors.application");
    Application read = (Application) jc.createUnmarshaller().unmarshal(new StringReader(out.toString()));
    assertEquals("Shop", read.getDisplayName().getValue());
    assertEquals(2, read.getModule().size());
    // getModule returns an untyped list, so each entry is cast.
    assertEquals("/shop", ((ModuleType) read.getModule().get(0)).getWeb().getContextRoot().getValue());
    assertEquals("client.jar", ((ModuleType) read.getModule().get(1)).getJava().getValue());
  }
}
