package atg.droplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;

import org.junit.Test;

/** ForEach renders its open parameters per element, sorted as asked. */
public class ForEachTest
{
  /** An open parameter that prints the parameters set for it */
  static class Show extends DynamoServlet {
    /**
     * Shows text with {count}, {key}, {element} and {size} filled in; an unset parameter prints as
     * "null".
     */
    final String mText;
    Show(String pText) { mText = pText; }
    public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
      throws java.io.IOException {
      String s = mText;
      for (String p : new String[] { "count", "key", "element", "size" })
        s = s.replace("{" + p + "}", String.valueOf(pRequest.getParameter(p)));
      pResponse.getWriter().print(s);
    }
  }

  static String render(Object pArray, String... pParams) throws Exception {
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    DynamoHttpServletResponse res = new DynamoHttpServletResponse();
    StringWriter out = new StringWriter();
    res.setWriter(new PrintWriter(out));
    req.setResponse(res);
    // The frame must exist before parameters are set on the request.
    req.pushFrame();
    req.setParameter("array", pArray);
    req.setParameter("outputStart", new Show("[{size}]"));
    req.setParameter("output", new Show(" {count}:{element}"));
    req.setParameter("empty", new Show("empty"));
    // pParams are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < pParams.length; i += 2)
      req.setParameter(pParams[i], pParams[i + 1]);
    new ForEach().service(req, res);
    // Flushes so all output is in out before it is read.
    res.getWriter().flush();
    return out.toString();
  }

  public static class Person {
    String mName; int mAge;
    Person(String pName, int pAge) { mName = pName; mAge = pAge; }
    public String getName() { return mName; }
    public int getAge() { return mAge; }
    /**
     * The name is what {element} prints.
     */
    public String toString() { return mName; }
  }

  @Test
  public void rendersSortedElementsAndEmpty() throws Exception {
    Object people = Arrays.asList(new Person("bo", 30), new Person("al", 30), new Person("cy", 20));
    // Without sortProperties the list order is kept; count starts at 1.
    assertEquals("[3] 1:bo 2:al 3:cy", render(people));
    // Age descending first, then name ascending to break the tie at 30: al, bo, then cy at 20.
    assertEquals("[3] 1:al 2:bo 3:cy", render(people, "sortProperties", "-age,+name"));
    // reverseOrder flips the +name order al, bo, cy.
    assertEquals("[3] 1:cy 2:bo 3:al", render(people, "sortProperties", "+name", "reverseOrder", "true"));
    assertEquals("[2] 1:3 2:1", render(new int[] { 3, 1 }));
    // An empty array renders only the empty parameter, without outputStart.
    assertEquals("empty", render(new String[0]));
  }

  @Test
  public void mapsGiveKeysAndBadSortsFail() throws Exception {
    Map<String, Integer> m = new LinkedHashMap<String, Integer>();
    m.put("b", 1);
    m.put("a", 2);
    // _key sorts map entries by key (a then b), while element prints the values 2 and 1.
    assertEquals("[2] 1:2 2:1", render(m, "sortProperties", "+_key"));
    try {
      // Sorting on a property Person lacks fails with error code "sortError".
      render(Arrays.asList(new Person("x", 1), new Person("y", 2)), "sortProperties", "+height");
      fail();
    }
    catch (DropletException exc) {
      assertEquals("sortError", exc.getErrorCode());
    }
  }
}
