package atg.repository.servlet;

import atg.adapter.xml.XMLRepositoryItem;
import atg.core.util.StringUtils;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;

/**
 * A repository form handler for the items of an XML file repository. A new
 * item's id, its file's path, is made of itemFolder, itemName (its white
 * space turned into itemPathWordSeparator) and itemExtension, unless the
 * form gives a repositoryId. The plain text of content becomes the value of
 * contentPropertyName: a paragraph element (contentParagraphTagName) for
 * each block of lines, each word of linksDictionary a link to its URL.
 * xmlEncoding is the encoding the item's file is written in, and
 * claimUpdate updates the item with claimPropertyName set to the user.
 */
public class XMLRepositoryFormHandler extends RepositoryFormHandler
{
  public static String CLASS_VERSION = "$Id$";

  String mItemName;
  public void setItemName(String pItemName) { mItemName = pItemName; }
  public String getItemName() { return mItemName; }

  String mItemFolder = "/";
  public void setItemFolder(String pItemFolder) { mItemFolder = pItemFolder; }
  public String getItemFolder() { return mItemFolder; }

  String mItemExtension = ".xml";
  public void setItemExtension(String pItemExtension) { mItemExtension = pItemExtension; }
  public String getItemExtension() { return mItemExtension; }

  String mItemPathWordSeparator = "_";
  public void setItemPathWordSeparator(String pSeparator) { mItemPathWordSeparator = pSeparator; }
  public String getItemPathWordSeparator() { return mItemPathWordSeparator; }

  String mContent;
  public void setContent(String pContent) { mContent = pContent; }
  public String getContent() { return mContent; }

  String mContentPropertyName;
  public void setContentPropertyName(String pName) { mContentPropertyName = pName; }
  public String getContentPropertyName() { return mContentPropertyName; }

  String mContentParagraphTagName = "p";
  public void setContentParagraphTagName(String pName) { mContentParagraphTagName = pName; }
  public String getContentParagraphTagName() { return mContentParagraphTagName; }

  String mXmlEncoding;
  public void setXmlEncoding(String pXmlEncoding) { mXmlEncoding = pXmlEncoding; }
  public String getXmlEncoding() { return mXmlEncoding; }

  Properties mLinksDictionary;
  /** Word to the URL it links to in the content */
  public void setLinksDictionary(Properties pLinks) { mLinksDictionary = pLinks; }
  public Properties getLinksDictionary() { return mLinksDictionary; }

  String mClaimPropertyName;
  public void setClaimPropertyName(String pName) { mClaimPropertyName = pName; }
  public String getClaimPropertyName() { return mClaimPropertyName; }

  /** The path of a new item: itemFolder/itemName(words joined by the separator)itemExtension */
  String itemPath() {
    // A null folder means the root; a missing trailing slash is added and a null extension is left
    // out.
    String folder = (mItemFolder == null) ? "/" : mItemFolder;
    // " My  first item " in folder "/docs" gives "/docs/My_first_item.xml". The separator is a
    // regex replacement string, so a "$" or "\" in it has a special meaning.
    String name = mItemName.trim().replaceAll("\\s+", mItemPathWordSeparator);
    return (folder.endsWith("/") ? folder : folder + "/") + name + ((mItemExtension == null) ? "" : mItemExtension);
  }

  /** The content as paragraph elements, with the words of the links dictionary as links */
  String formatContent(String pContent) {
    StringBuilder out = new StringBuilder();
    // Paragraphs split at a blank line, which may hold white space; "a\nb\n\nc" gives "a\nb" and
    // "c".
    String[] paragraphs = pContent.trim().split("\\r?\\n\\s*\\r?\\n");
    // The words of the links dictionary, longest first, as one pattern of whole words; null when
    // there are none. It depends on the dictionary alone, so it is built once for all paragraphs.
    Pattern links = null;
    List<String> dictionaryWords = new ArrayList<String>();
    for (Iterator w = (mLinksDictionary == null) ? null : mLinksDictionary.stringPropertyNames().iterator();
         w != null && w.hasNext(); ) {
      String word = (String) w.next();
      // An empty word would match at every position between words.
      if (word.length() > 0)
        dictionaryWords.add(word);
    }
    if (!dictionaryWords.isEmpty()) {
      // Longest first because alternation takes the first word that matches, so "New York" wins
      // over "New".
      Collections.sort(dictionaryWords, new Comparator<String>() {
        public int compare(String a, String b) { return b.length() - a.length(); }
      });
      StringBuilder alternatives = new StringBuilder();
      for (String word : dictionaryWords)
        alternatives.append(alternatives.length() == 0 ? "" : "|").append(Pattern.quote(word));
      // Words are quoted, so they match literally; the lookarounds keep them whole, so "cat" does
      // not match inside "category".
      links = Pattern.compile("(?<!\\w)(?:" + alternatives + ")(?!\\w)");
    }
    for (int i = 0; i < paragraphs.length; i++) {
      String paragraph = paragraphs[i].trim();
      String text = escape(paragraph);
      if (links != null) {
        // Matched on the unescaped paragraph so offsets stay right and a word holding "&" still
        // matches; each piece is escaped on output.
        Matcher m = links.matcher(paragraph);
        StringBuilder linked = new StringBuilder();
        int last = 0;
        while (m.find()) {
          linked.append(escape(paragraph.substring(last, m.start())))
            .append("<a href=\"").append(escape(mLinksDictionary.getProperty(m.group()))).append("\">")
            .append(escape(m.group())).append("</a>");
          last = m.end();
        }
        text = linked.append(escape(paragraph.substring(last))).toString();
      }
      out.append('<').append(mContentParagraphTagName).append('>').append(text)
        .append("</").append(mContentParagraphTagName).append('>');
    }
    return out.toString();
  }

  static String escape(String pText) {
    // "&" goes first so that the entities added after it are not escaped again.
    return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  /** Puts the formatted content into the form values */
  void putContent() {
    // Done only when both are set, and it replaces any value the form posted for that property.
    if (mContent != null && mContentPropertyName != null)
      getValue().put(StringUtils.toUpperCase(mContentPropertyName), formatContent(mContent));
  }

  /** The item's file is written in xmlEncoding */
  @Override
  protected void beforeWrite(MutableRepositoryItem pItem) throws RepositoryException {
    // Set before the item's file is written.
    if (mXmlEncoding != null && pItem instanceof XMLRepositoryItem)
      ((XMLRepositoryItem) pItem).setXMLEncoding(mXmlEncoding);
  }

  @Override
  public boolean handleCreate(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {
    // A path id is made only when no repositoryId was given and the name is not blank.
    if (getRepositoryId() == null && mItemName != null && mItemName.trim().length() > 0)
      mRepositoryId = itemPath();
    // Put before the create so that the formatted content is among the values written.
    putContent();
    return super.handleCreate(pRequest, pResponse);
  }

  @Override
  public boolean handleUpdate(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {
    putContent();
    return super.handleUpdate(pRequest, pResponse);
  }

  /** Updates the item with the claim property set to the user (or the session) of the request */
  public boolean handleClaimUpdate(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {
    if (mClaimPropertyName != null) {
      String user = pRequest.getRemoteUser();
      // Without a remote user the session id is stored; getSession() creates a session when there
      // is none.
      getValue().put(StringUtils.toUpperCase(mClaimPropertyName), (user != null) ? user : pRequest.getSession().getId());
    }
    // Goes through handleUpdate so the content is formatted as well.
    return handleUpdate(pRequest, pResponse);
  }
}
