/*
 * Builds a folder of three HTML pages and an empty subfolder, then starts a Nucleus with an
 * HTMLMetaDataStore watching that folder through a .html filter. It also starts a page item
 * descriptor with title, keywords, author and rank properties, and a SimpleRepository over it. The
 * tests look items up by path, list folders and run RQL queries through ids. They also write
 * changes back into the files, and read a page through an encoding typer. Each test gets fresh
 * pages and a fresh Nucleus, because @Before rebuilds them and @After stops the Nucleus.
 */
package atg.adapter.html;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.rql.RqlStatement;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The HTML meta-data store and simple repository over a folder of HTML files. */
public class HTMLRepositoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  Nucleus mNucleus;
  File mPages;
  SimpleRepository mRepository;

  /**
   * The keywords tag is written in lower case and the Author tag in upper case; the tests still
   * expect both back as the keywords and author properties.
   */
  static String page(String pTitle, String pKeywords) {
    return "<html><head><title>" + pTitle + "</title>\n<meta name=\"keywords\" content=\"" + pKeywords +
      "\">\n<META NAME=\"Author\" CONTENT=\"ann\"></head><body>text</body></html>\n";
  }

  @Before
  public void start() throws Exception {
    mPages = tmp.newFolder("pages");
    // Arguments alternate path and content. empty/.keep makes a folder that exists on disk but
    // holds no .html file.
    ServiceTestSupport.dir(mPages, "index.html", page("Home", "start"), "docs/guide.html", page("Guide", "help"),
                           "docs/faq.html", page("Questions", "help"), "empty/.keep", "");
    // The prefix ends in "name=", so each appended name completes one property file. For rank, the
    // replace turns java.lang.String into java.lang.Double.
    String property = "$class=atg.repository.RepositoryPropertyDescriptor\npropertyType=java.lang.String\n" +
      "readable=true\nwritable=true\nname=";
    // relativePathParent is the pages folder with forward slashes, and monitoredFiles "." watches
    // all of it. The filter and the content index are named as components relative to /test.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/Store.properties", "$class=atg.repository.html.HTMLMetaDataStore\nmonitoredFiles=.\n" +
        "relativePathParent=" + mPages.getPath().replace('\\', '/') + "\nfilenameFilter=HtmlFiles\n",
      "test/HtmlFiles.properties", "$class=" + HtmlFiles.class.getName() + "\n",
      "test/Page.properties", "$class=atg.repository.html.SimpleRepositoryItemDescriptor\nitemDescriptorName=page\n" +
        "contentIndex=Store\npropertyDescriptors=Title,Keywords,Author,Rank\n",
      "test/Title.properties", property + "title\n",
      "test/Keywords.properties", property + "keywords\n",
      "test/Author.properties", property + "author\n",
      "test/Rank.properties", property.replace("String", "Double") + "rank\n",
      "test/Pages.properties", "$class=atg.repository.html.SimpleRepository\nrepositoryName=Pages\nitemDescriptor=Page\n")));
    mRepository = (SimpleRepository) mNucleus.resolveName("/test/Pages");
  }

  /** Takes the HTML files */
  public static class HtmlFiles implements java.io.FilenameFilter {
    public boolean accept(File pDir, String pName) { return pName.endsWith(".html"); }
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
  }

  /**
   * Runs pRql on the page view, treats a null result as no items, and sorts the ids so the checks
   * do not depend on result order.
   */
  List<String> ids(String pRql) throws RepositoryException {
    RepositoryView view = mRepository.getView("page");
    RepositoryItem[] items = RqlStatement.parseRqlStatement(pRql).executeQuery(view, null);
    List<String> ids = new ArrayList<>();
    for (int i = 0; items != null && i < items.length; i++) ids.add(items[i].getRepositoryId());
    java.util.Collections.sort(ids);
    return ids;
  }

  @Test
  public void filesAreItemsFoundByPathFolderAndMetaData() throws Exception {
    // Item ids are paths from the pages folder, starting with a slash.
    RepositoryItem guide = mRepository.getItem("/docs/guide.html", "page");
    assertEquals("Guide", guide.getPropertyValue("title"));
    assertEquals("ann", guide.getPropertyValue("author"));
    assertEquals("guide.html", guide.getPropertyValue("name"));
    assertEquals("Guide", guide.getItemDisplayName());
    // Looking the page up by path gives back the very instance that getItem returned.
    assertSame(guide, mRepository.getItemByPath("/docs/guide.html"));

    ContentRepositoryFolder docs = mRepository.getFolderByPath("/docs/");
    assertEquals(Arrays.asList("/docs/faq.html", "/docs/guide.html"), Arrays.asList(docs.getChildContentPaths()));
    // empty/ is listed as a folder even though it holds no items.
    assertEquals(Arrays.asList("/docs/", "/empty/"), Arrays.asList(mRepository.getRootFolder().getChildFolderPaths()));

    assertEquals(Arrays.asList("/docs/faq.html", "/docs/guide.html"), ids("keywords = \"help\""));
    assertEquals(Arrays.asList("/index.html"), ids("NOT keywords = \"help\""));
    assertEquals(Arrays.asList("/docs/faq.html"), ids("title STARTS WITH \"Q\""));
    // ALL finds three items, so .keep is not one of them.
    assertEquals(3, ids("ALL").size());
  }

  @Test
  public void queriesCompareValuesAndTakeRangesAndFolders() throws Exception {
    // Keywords compare as strings: "help" sorts before "i" and "start" after it.
    assertEquals(Arrays.asList("/docs/faq.html", "/docs/guide.html"), ids("keywords < \"i\""));
    assertEquals(Arrays.asList("/index.html"), ids("keywords >= \"i\""));
    // "Home" and "Questions" sort after "Guide"; the checks after this one take in the boundary
    // value itself.
    assertEquals(Arrays.asList("/docs/faq.html", "/index.html"), ids("title > \"Guide\""));
    assertEquals(Arrays.asList("/docs/guide.html", "/index.html"), ids("title <= \"Home\""));
    assertEquals(Arrays.asList("/docs/faq.html", "/index.html"), ids("title != \"Guide\""));
    RepositoryView view = mRepository.getView("page");
    atg.repository.Query all = view.getQueryBuilder().createUnconstrainedQuery();
    // Start 1 and end 2 return a single item, so the end index is exclusive.
    assertEquals(1, view.executeQuery(all, 1, 2).length);
    try {
      view.executeQuery(all, 2, 1);
      fail("start after end");
    } catch (RepositoryException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("greater than the ending index"));
    }
    // index.html gets rank -2.0 and guide.html -1.0; faq.html has no rank.
    for (String page : new String[] { "/index.html", "/docs/guide.html" }) {
      MutableRepositoryItem item = mRepository.getItemForUpdate(page, "page");
      item.setPropertyValue("rank", page.equals("/index.html") ? -2.0 : -1.0);
      mRepository.updateItem(item);
    }
    assertEquals(Arrays.asList("/index.html"), ids("rank < -1.0"));   // numbers in their order, not by hash code
    // No page ranks below -3.0, so the query finds nothing.
    assertEquals(Arrays.asList(), ids("rank < -3.0"));
    // Limits an unconstrained query to the /docs/ folder, which holds the two docs pages.
    atg.repository.Query inDocs = ((atg.repository.content.ContentQueryBuilder) view.getQueryBuilder())
      .createInFoldersQuery(new String[] { "/docs/" });
    assertEquals(2, view.executeQuery(inDocs).length);
  }

  @Test
  public void itemsAreWrittenBackToTheirFiles() throws Exception {
    MutableRepositoryItem index = mRepository.getItemForUpdate("/index.html", "page");
    index.setPropertyValue("keywords", "start,home");
    assertEquals("start", mRepository.getItem("/index.html").getPropertyValue("keywords"));   // a copy until written
    mRepository.updateItem(index);
    // The new keywords are read from the file on disk, not from the repository.
    String html = new String(Files.readAllBytes(new File(mPages, "index.html").toPath()));
    assertTrue(html, html.contains("start,home"));
    assertEquals("start,home", mRepository.getItem("/index.html").getPropertyValue("keywords"));
    // A value holding double quotes must come back unchanged after it is written.
    index.setPropertyValue("keywords", "say \"hi\"");
    mRepository.updateItem(index);
    assertEquals("say \"hi\"", mRepository.getItem("/index.html").getPropertyValue("keywords"));

    // addItem makes the file and returns the added item.
    MutableRepositoryItem news = mRepository.createItem("/docs/news.html", "page");
    news.setPropertyValue("title", "News");
    RepositoryItem added = mRepository.addItem(news);
    assertTrue(new File(mPages, "docs/news.html").isFile());
    assertEquals("News", added.getPropertyValue("title"));
    // Two help pages plus the new News page: the added item is found by queries.
    assertEquals(3, ids("keywords = \"help\"").size() + ids("title = \"News\"").size());

    try {
      // A path whose file already exists cannot be created again.
      mRepository.createItem("/docs/guide.html", "page");
      fail("the file is there");
    } catch (RepositoryException e) {
    }
    try {
      // The path climbs out of the pages folder, so the repository refuses it.
      mRepository.createItem("/../outside.html", "page");
      fail("not monitored");
    } catch (RepositoryException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("not among the monitored files"));
    }
    // Removing the item deletes its file and takes it out of its folder's listing.
    mRepository.removeItem("/docs/guide.html", "page");
    assertFalse(new File(mPages, "docs/guide.html").exists());
    assertNull(mRepository.getItem("/docs/guide.html"));
    assertEquals(Arrays.asList("/docs/faq.html", "/docs/news.html"),
                 Arrays.asList(mRepository.getFolderByPath("/docs/").getChildContentPaths()));
  }

  @Test
  public void aPageIsReadInTheEncodingItsTyperNames() throws Exception {
    File page = new File(mPages, "index.html");
    // The title contains a non-ASCII character, stored as UTF-8 bytes.
    Files.write(page.toPath(), page("Caf\u00e9", "start").getBytes("UTF-8"));
    // The typer's default encoding is UTF-8, and the store's parser reads the page through it
    // straight into the item, so the title decodes to the same text that was written.
    atg.servlet.pagecompile.PageEncodingTyper typer = new atg.servlet.pagecompile.PageEncodingTyper();
    typer.setDefaultEncoding("UTF-8");
    HTMLMetaTagParser parser = ((HTMLMetaDataStore) mNucleus.resolveName("/test/Store")).getHTMLMetaTagParser();
    parser.setEncodingTyper(typer);
    MutableRepositoryItem index = mRepository.getItemForUpdate("/index.html", "page");
    parser.readMetaData(page, index, index.getItemDescriptor());
    assertEquals("Caf\u00e9", index.getPropertyValue("title"));
  }
}
