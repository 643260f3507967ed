package atg.repository.loader;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Meta data of HTML content files, read only from the head. */
public class HtmlMetaParserTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void headMetaAndTitleAreReadButNotTheBody() throws Exception {
    File f = tmp.newFile("p.html");
    // Tag and attribute names vary in case, attribute order varies and values may be single quoted
    // or bare. The charset meta has no name and the body meta comes too late, so neither is read.
    Files.write(f.toPath(), ("<html><head><TITLE> Home </TITLE><meta name=\"author\" content=\"Ann\">" +
      "<META content='a, b' NAME=keywords><meta charset=\"utf-8\"></head>" +
      "<body><meta name=\"late\" content=\"no\"></body></html>").getBytes());
    Map m = new HtmlMetaParser(null, null, 0L).parse(f);
    // Entries keep document order and the title is trimmed.
    assertEquals("{title=Home, author=Ann, keywords=a, b}", m.toString());
  }
}
