package atg.repository.loader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the meta data of an HTML file: each
 * <code>&lt;meta name="N" content="V"&gt;</code> of the head gives entry N=V,
 * and the title gives an entry under the title property name. Reading stops
 * at the end of the head.
 */
public class HtmlMetaParser
{
  /**
   * group(1) is the tag name, group(2) its raw attribute text; /head or body ends reading.
   */
  static final Pattern TAG = Pattern.compile("<(meta|title|/head|body)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
  /**
   * A value is double-quoted (group 3), single-quoted (group 4) or bare (group 5).
   */
  static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

  Charset mEncoding;
  String mTitlePropertyName;
  long mMaxBytes;

  /**
   * @param pEncoding encoding of the files; null for ISO-8859-1
   * @param pTitlePropertyName entry name for the title; null for "title"
   * @param pMaxBytes bytes read at most from each file; 0 for all
   */
  public HtmlMetaParser(String pEncoding, String pTitlePropertyName, long pMaxBytes) {
    mEncoding = (pEncoding == null) ? StandardCharsets.ISO_8859_1 : Charset.forName(pEncoding);
    mTitlePropertyName = (pTitlePropertyName == null) ? "title" : pTitlePropertyName;
    mMaxBytes = pMaxBytes;
  }

  /**
   * @return meta name to content, in document order, plus the title
   */
  public Map parse(File pFile) throws HtmlMetaParserException {
    byte[] bytes;
    try {
      bytes = Files.readAllBytes(pFile.toPath());
    }
    catch (IOException ioe) {
      throw new HtmlMetaParserException(pFile.getPath(), ioe);
    }
    // The whole file is still read; e.g. a limit of 4096 on a 10000-byte file decodes only the
    // first 4096 bytes.
    int len = (mMaxBytes > 0 && mMaxBytes < bytes.length) ? (int) mMaxBytes : bytes.length;
    String html = new String(bytes, 0, len, mEncoding);
    Map values = new LinkedHashMap();
    Matcher m = TAG.matcher(html);
    while (m.find()) {
      String tag = m.group(1).toLowerCase(Locale.ROOT);
      if (tag.equals("/head") || tag.equals("body"))
        break;
      if (tag.equals("title")) {
        // Title text runs to the next "</title" in any case; without one no title entry is made.
        int end = html.toLowerCase(Locale.ROOT).indexOf("</title", m.end());
        if (end >= 0)
          values.put(mTitlePropertyName, html.substring(m.end(), end).trim());
        continue;
      }
      Map attrs = new LinkedHashMap();
      Matcher a = ATTR.matcher(m.group(2));
      while (a.find()) {
        String v = (a.group(3) != null) ? a.group(3) : (a.group(4) != null) ? a.group(4) : a.group(5);
        // Names are lowercased so NAME and Content match; values keep their case.
        attrs.put(a.group(1).toLowerCase(Locale.ROOT), v);
      }
      // name wins over http-equiv; a repeated name overwrites the earlier value but keeps its
      // first position.
      Object name = attrs.containsKey("name") ? attrs.get("name") : attrs.get("http-equiv");
      if (name != null && attrs.containsKey("content"))
        values.put(name, attrs.get("content"));
    }
    return values;
  }
}
