package atg.service.validation;

import static org.junit.Assert.*;

import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.service.ServiceTestSupport;
import atg.service.validation.constraints.NotBlank;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** With the shipped validator, components are validated against their Bean Validation constraints when they start. */
public class JavaxComponentValidatorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** A component whose name must not be blank. */
  public static class Named extends GenericService {
    String mName;
    @NotBlank public String getName() { return mName; }
    public void setName(String pName) { mName = pName; }
  }

  @Test
  public void blankPropertyIsReported() throws Exception {
    java.io.File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "Nucleus.properties", "beforeStartupComponentProcessors=/atg/dynamo/service/validation/JavaxComponentValidator\n",
      "test/Good.properties", "$class=atg.service.validation.JavaxComponentValidatorTest$Named\nname=x\n",
      "test/Bad.properties", "$class=atg.service.validation.JavaxComponentValidatorTest$Named\nname=  \n");
    Nucleus n = ServiceTestSupport.start(tmp.newFolder("home"),
      new java.io.File(new java.io.File("config").getAbsolutePath() + java.io.File.pathSeparator + layer.getPath()));
    try {
      final List<String> errors = new ArrayList<String>();
      ((GenericService) n.resolveName("/atg/dynamo/service/validation/JavaxComponentValidator")).addLogListener(new LogListener() {
        public void logEvent(LogEvent pEvent) { errors.add(pEvent.getOriginator() + " " + pEvent.getMessage()); }
      });
      n.resolveName("/test/Good");
      // A valid component produces no log entry.
      assertTrue(errors.isEmpty());
      n.resolveName("/test/Bad");
      assertEquals(1, errors.size());
      // The message must name both the component and the failed constraint.
      assertTrue(errors.get(0), errors.get(0).contains("/test/Bad") && errors.get(0).contains("name may not be blank"));
    }
    finally {
      n.stopService();
    }
  }
}
