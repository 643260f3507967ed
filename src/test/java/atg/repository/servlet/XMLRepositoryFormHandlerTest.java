package atg.repository.servlet;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/** The content of an XML repository form as paragraphs with the words of the links dictionary linked. */
public class XMLRepositoryFormHandlerTest
{
  @Test
  public void dictionaryWordsAreLinkedOnlyAsWholeWords() throws Exception {
    XMLRepositoryFormHandler form = new XMLRepositoryFormHandler();
    Properties links = new Properties();
    links.setProperty("Dune", "http://example.com/dune");
    // "example" occurs inside the URL of the "Dune" link, so the result shows whether text already
    // linked is scanned again.
    links.setProperty("example", "http://example.com/");
    form.setLinksDictionary(links);
    // "Dune" inside "Dunes" and "example" inside the URL of the first link stay as they are
    assertEquals("<p><a href=\"http://example.com/dune\">Dune</a> and the Dunes, for <a href=\"http://example.com/\">example</a>.</p>",
                 form.formatContent("Dune and the Dunes, for example."));
  }
}
