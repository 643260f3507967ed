/*
 * Starts one Nucleus for the whole class over a temporary configuration tree that holds an actor
 * template and the components its chains name, then runs those chains through the shared
 * ActorChainService. Before each test, a fresh request with a stub container response is made the
 * current request through ServletUtil. The tests cover four cases: the default chain building a
 * model that is rendered as JSON and XML, the save chain submitting a form handler and reporting a
 * conversion error, the request wrapper answering handler-path parameter names, and the refusal of
 * a broken or unknown chain. The Nucleus, service and form handler state persist from one test to
 * the next.
 */
package atg.service.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.droplet.DropletFormException;
import atg.droplet.TestFormHandler;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import atg.service.response.output.JSONOutputCustomizer;
import atg.service.response.output.XMLOutputCustomizer;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SVC2-1: an actor chain service of Nucleus runs the chains of its XML
 * template in a request: a component actor calls a method, a droplet
 * actor renders ForEach's oparam per element, a form actor submits a form
 * handler; the model comes out as JSON and XML. Dependencies order the
 * actors; bad dependencies and conversion errors are reported.
 */
public class ActorChainTest
{
  /**
   * In the list chain, count and each come before people in the document but both depend on it, so
   * the dependency order has to run the component actor first. The component's names result is
   * bound as names. ForEach sorts it with '+' and, for each element, writes names[index]. The save
   * chain converts birth with the dd.MM.yyyy date pattern, and the broken chain depends on an id
   * that no actor declares.
   */
  static final String CHAINS =
    "<actor-template default-chain-id='list'>\n" +
    " <actor-chain id='list'>\n" +
    "  <output id='count' name='count' value='${people.count}'><depends id='people'/></output>\n" +
    "  <droplet id='each' name='/atg/dynamo/droplet/ForEach'>\n" +
    "   <depends id='people'/>\n" +
    "   <input name='array' value='${names}'/>\n" +
    "   <input name='sortProperties' value='+'/>\n" +
    "   <oparam name='output'><output id='n' name='names[${param.index}]' value='${param.element}'/></oparam>\n" +
    "  </droplet>\n" +
    "  <component id='people' name='/atg/test/People' component-var='people' method='names' method-return-var='names'>\n" +
    "   <input name='skip' value='${skip}'/>\n" +
    "  </component>\n" +
    " </actor-chain>\n" +
    " <actor-chain id='save'>\n" +
    "  <form id='f' name='/atg/test/Person' handle='save' var='fh' requires-session-confirmation='false'>\n" +
    "   <input name='age' value='${age}'/>\n" +
    "   <input name='birth' value='${birth}'><tag-converter class-name='atg.droplet.TagConverterManager$DateTagConverter'>" +
    "<attribute name='date' value='dd.MM.yyyy'/></tag-converter></input>\n" +
    "   <output id='errors' name='errors' value='${fh.formError}'/>\n" +
    "  </form>\n" +
    " </actor-chain>\n" +
    " <actor-chain id='broken'><output id='a' name='a' value='1'><depends id='nothere'/></output></actor-chain>\n" +
    "</actor-template>\n";

  /**
   * Set once in start and shared by every test, so anything a chain changes on a component stays
   * there for later tests.
   */
  static Nucleus sNucleus;
  static File sTmp;
  static ActorChainService sService;

  @BeforeClass
  public static void start() throws Exception {
    // One temporary directory holds both config and home, so stop can delete everything with a
    // single call.
    File tmp = sTmp = Files.createTempDirectory("actors").toFile();
    // Adds the test components to the base layer: the people component, the form handler, ForEach,
    // the EL evaluator, and the form submission handler wired to the DropletEventServlet.
    File config = ServiceTestSupport.dir(new File(tmp, "config"), ServiceTestSupport.base(
      "atg/test/Chains.xml", CHAINS,
      "atg/test/Chains.properties", "$class=atg.service.actor.ActorChainService\ndefinitionFile=/atg/test/Chains.xml\n",
      "atg/test/People.properties", "$class=atg.service.actor.TestPeople\n",
      "atg/test/Person.properties", "$class=atg.droplet.TestFormHandler\n",
      "atg/dynamo/droplet/ForEach.properties", "$class=atg.droplet.ForEach\n",
      "atg/dynamo/service/actor/ActorELEvaluatorService.properties", "$class=atg.service.actor.ActorELEvaluatorService\n",
      "atg/dynamo/service/actor/ActorFormSubmissionHandler.properties",
        "$class=atg.droplet.ActorFormSubmissionHandler\ndropletEventServlet=/atg/dynamo/servlet/pagecompile/DropletEventServlet\n",
      "atg/dynamo/servlet/pagecompile/DropletEventServlet.properties", "$class=atg.droplet.DropletEventServlet\n"));
    File home = new File(tmp, "home");
    home.mkdirs();
    sNucleus = ServiceTestSupport.start(home, config);
    sService = (ActorChainService)sNucleus.resolveName("/atg/test/Chains");
  }

  @AfterClass
  public static void stop() throws Exception {
    // Detaches the last test's request from the thread before Nucleus stops.
    ServletUtil.setCurrentRequest(null);
    if (sNucleus != null)
      sNucleus.stopService();
    atg.core.io.FileUtils.deleteDir(sTmp.getPath());
  }

  @Before
  public void request() {
    // the request the chains run in, with a container response that is never committed
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    req.setNucleus(sNucleus);
    // Every method returning boolean answers false, so a check such as isCommitted reports an
    // uncommitted response; every other method returns null.
    HttpServletResponse container = (HttpServletResponse)java.lang.reflect.Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { HttpServletResponse.class },
      (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null);
    DynamoHttpServletResponse res = new DynamoHttpServletResponse(container);
    req.setResponse(res);
    ServletUtil.setCurrentRequest(req);
  }

  @Test
  public void chainBuildsAModelOutputAsJsonAndXml() throws Exception {
    // A null chain id selects the template's default-chain-id, list. The model's names hold three
    // sorted entries while count reads 4 from the people component, so the two values come from
    // different sources.
    ModelMap model = sService.execute(null, Collections.singletonMap("skip", "d"));
    assertEquals(4, model.get("count"));
    String json = new JSONOutputCustomizer().generateResponse(model, new HashMap());
    // Each ForEach index becomes one slot of the names array, giving al, bo, cy in index order.
    assertEquals(json, "[\"al\",\"bo\",\"cy\"]", new org.json.JSONObject(json).getJSONArray("names").toString());
    String xml = new XMLOutputCustomizer().generateResponse(model, new HashMap());
    assertTrue(xml, xml.contains("<count>4</count>"));
  }

  @Test
  public void formActorSubmitsTheFormHandler() throws Exception {
    Map<String, Object> in = new HashMap<String, Object>();
    in.put("age", "33");
    in.put("birth", "05.06.2001");
    // age arrives as the string "33" and is set on the handler as the int 33; birth goes through
    // the date converter with its dd.MM.yyyy pattern.
    ModelMap model = sService.execute("save", in);
    TestFormHandler fh = (TestFormHandler)sNucleus.resolveName("/atg/test/Person");
    assertEquals(33, fh.getAge());
    assertEquals(Boolean.FALSE, model.get("errors"));
    // "old" cannot become an int, so the handler records a form exception, and the errors output
    // flips to true.
    in.put("age", "old");
    model = sService.execute("save", in);
    assertEquals(Boolean.TRUE, model.get("errors"));
    // The exception's path is the handler path joined to the property name with a dot.
    assertEquals("/atg/test/Person.age", ((DropletFormException)fh.getFormExceptions().get(0)).getPropertyPath());
  }

  @Test
  public void formActorRequestFindsInputsUnderTheHandlerPath() throws Exception {
    DynamoHttpServletRequest req = ServletUtil.getCurrentRequest();
    req.setParameter("age", "33");
    FormActor actor = new FormActor();
    actor.setName("/atg/test/Person");
    actor.setHandle("save");
    // The parameter was set under the plain name age, yet the wrapper answers for the full name
    // /atg/test/Person.age, through both the object and the string getter.
    FormActorDynamoHttpServletRequestWrapper wrapped = new FormActorDynamoHttpServletRequestWrapper(req, actor);
    assertEquals("33", wrapped.getObjectParameter("/atg/test/Person.age"));
    assertEquals("33", wrapped.getParameter("/atg/test/Person.age"));
  }

  @Test
  public void badChainsAreRefused() throws Exception {
    try {
      // The broken chain fails when run, and the message names the missing dependency id.
      sService.execute("broken", null);
      fail();
    }
    catch (ActorException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("nothere"));
    }
    try {
      // An unknown chain id is refused with the id in the message.
      sService.execute("nosuch", null);
      fail();
    }
    catch (ActorException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("nosuch"));
    }
    // The validation service finds the same bad dependency by inspecting the chains, without
    // executing them.
    ActorChainValidationService v = new ActorChainValidationService();
    v.setActorChainServices(new ActorChainService[] { sService });
    assertTrue(v.validate().toString().contains("depends on nothere"));
  }
}
