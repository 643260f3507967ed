package atg.adapter.xml;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.repository.servlet.XMLRepositoryFormHandler;
import atg.service.ServiceTestSupport;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The XML file repository over a folder of XML files. */
public class XMLRepositoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  Nucleus mNucleus;
  File mFiles;
  XMLRepositoryService mRepository;

  @Before
  public void start() throws Exception {
    // Item ids are paths relative to this folder and begin with "/", so dune.xml is "/dune.xml".
    mFiles = ServiceTestSupport.dir(tmp.newFolder("books"),
      "dune.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<book><title>Dune</title><author>Herbert</author></book>\n");
    // dir returns the folder, so the file is named again. New items are created from this template
    // through newDocumentURL.
    File template = new File(ServiceTestSupport.dir(tmp.getRoot(), "new-book.xml",
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<book><title/><author/></book>\n"), "new-book.xml");
    // Shared prefix for both property components; the property name is appended. Only title has an
    // xslExpression.
    String property = "$class=atg.adapter.xml.XMLRepositoryPropertyDescriptor\npropertyType=java.lang.String\n" +
      "readable=true\nwritable=true\nname=";
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/Store.properties", "$class=atg.adapter.xml.XMLDataStore\nmonitoredFiles=.\n" +
        "relativePathParent=" + mFiles.getPath().replace('\\', '/') + "\ndocumentCache=Documents\n" +
        "xmlToolsFactory=Tools\nxmlDeclarationParser=Declarations\nnewDocumentURL=" + template.toURI() + "\n",
      "test/Documents.properties", "$class=atg.xml.service.DocumentCache\n",
      "test/Tools.properties", "$class=atg.xml.tools.XMLToolsFactoryImpl\n",
      "test/Declarations.properties", "$class=atg.xml.service.XMLDeclarationParser\n",
      "test/Book.properties", "$class=atg.adapter.xml.XMLItemDescriptor\nitemDescriptorName=book\n" +
        "contentIndex=Store\npropertyDescriptors=Title,Author\n",
      "test/Title.properties", property + "title\nxslExpression=/book/title\n",
      "test/Author.properties", property + "author\n",
      "test/Books.properties", "$class=atg.adapter.xml.XMLRepositoryService\nrepositoryName=Books\nitemDescriptor=Book\n")));
    mRepository = (XMLRepositoryService) mNucleus.resolveName("/test/Books");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
  }

  String file(String pName) throws Exception {
    // Files are read as UTF-8, which matches the declaration in the seed file.
    return new String(Files.readAllBytes(new File(mFiles, pName).toPath()), "UTF-8");
  }

  @Test
  public void xmlFilesAreItemsReadAndWrittenThroughTheirNodes() throws Exception {
    RepositoryItem dune = mRepository.getItem("/dune.xml", "book");
    assertEquals("Dune", dune.getPropertyValue("title"));
    assertEquals("Herbert", dune.getPropertyValue("author"));
    assertEquals("UTF-8", ((XMLRepositoryItem) dune).getXMLEncoding());

    MutableRepositoryItem update = mRepository.getItemForUpdate("/dune.xml", "book");
    update.setPropertyValue("title", "Dune Messiah");
    // updateItem writes the changed node back into the file on disk.
    mRepository.updateItem(update);
    assertTrue(file("dune.xml"), file("dune.xml").contains("<title>Dune Messiah</title>"));
    assertEquals("Dune Messiah", mRepository.getItem("/dune.xml").getPropertyValue("title"));

    // The austen subfolder does not exist yet; adding the item must create it.
    MutableRepositoryItem emma = mRepository.createItem("/austen/emma.xml", "book");
    emma.setPropertyValue("title", "Emma");
    RepositoryItem added = mRepository.addItem(emma);
    assertEquals("Emma", added.getPropertyValue("title"));
    assertTrue(file("austen/emma.xml"), file("austen/emma.xml").contains("Emma"));
    mRepository.removeItem("/austen/emma.xml", "book");
    assertFalse(new File(mFiles, "austen/emma.xml").exists());
  }

  /**
   * New items go under "/new", and the form's content text is stored in the author property.
   */
  XMLRepositoryFormHandler form() {
    XMLRepositoryFormHandler form = new XMLRepositoryFormHandler();
    form.setRepository(mRepository);
    form.setItemDescriptorName("book");
    form.setItemFolder("/new");
    form.setContentPropertyName("author");
    return form;
  }

  DynamoHttpServletRequest request() {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    // A response is attached because the handlers are passed request.getResponse().
    request.setResponse(new DynamoHttpServletResponse());
    return request;
  }

  @Test
  public void formHandlerNamesTheNewFileAndFormatsItsContent() throws Exception {
    XMLRepositoryFormHandler form = form();
    Properties links = new Properties();
    links.setProperty("Arrakis", "http://example.com/arrakis");
    form.setLinksDictionary(links);
    // The chosen encoding must be reported by the item and also written into the file's
    // declaration.
    form.setXmlEncoding("ISO-8859-1");
    // Runs of spaces collapse into one underscore: "Children of  Dune" becomes
    // "/new/Children_of_Dune.xml".
    form.setItemName("Children of  Dune");
    // The key is upper case, yet the assertion below expects it to set title.
    form.getValue().put("TITLE", "Children of Dune");
    // A blank line splits paragraphs into <p> elements, and words found in the links dictionary
    // become anchors. "&" is escaped, giving "<p>Leto on <a ...>Arrakis</a>.</p><p>Ghanima &amp;
    // Leto.</p>".
    form.setContent("Leto on Arrakis.\n\nGhanima & Leto.");
    DynamoHttpServletRequest request = request();
    form.handleCreate(request, request.getResponse());
    assertFalse(String.valueOf(form.getFormExceptions()), form.getFormError());
    assertEquals("/new/Children_of_Dune.xml", form.getRepositoryId());
    RepositoryItem item = mRepository.getItem("/new/Children_of_Dune.xml", "book");
    assertEquals("Children of Dune", item.getPropertyValue("title"));
    assertEquals("<p>Leto on <a href=\"http://example.com/arrakis\">Arrakis</a>.</p><p>Ghanima &amp; Leto.</p>",
                 item.getPropertyValue("author"));
    assertEquals("ISO-8859-1", ((XMLRepositoryItem) item).getXMLEncoding());
    assertTrue(file("new/Children_of_Dune.xml"), file("new/Children_of_Dune.xml").contains("ISO-8859-1"));

    form.setContent(null);
    form.getValue().put("TITLE", "God Emperor");
    form.handleUpdate(request, request.getResponse());
    assertFalse(String.valueOf(form.getFormExceptions()), form.getFormError());
    assertEquals("God Emperor", mRepository.getItem("/new/Children_of_Dune.xml", "book").getPropertyValue("title"));
  }

  @Test
  public void formHandlerUpdateOfAMissingFileIsAFormError() throws Exception {
    XMLRepositoryFormHandler form = form();
    // The id names a file that was never created.
    form.setRepositoryId("/new/none.xml");
    form.getValue().put("TITLE", "Nothing");
    DynamoHttpServletRequest request = request();
    form.handleUpdate(request, request.getResponse());
    assertTrue(form.getFormError());
    // A failed update must not leave a new file behind.
    assertFalse(new File(mFiles, "new/none.xml").exists());
  }
}
