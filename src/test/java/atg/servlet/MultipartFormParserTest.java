package atg.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Dictionary;
import java.util.Hashtable;

import org.junit.Test;

/**
 * A multipart/form-data body (as a browser posts a form with a
 * file field) becomes parameters and uploaded files.
 */
public class MultipartFormParserTest
{
  /**
   * Each delimiter line is "--" plus the boundary, giving "------xyz", and the last one ends with
   * a further "--".
   */
  static final String TYPE = "multipart/form-data; boundary=----xyz";

  static byte[] body() throws Exception {
    // The backslashes in the filename are doubled inside its quotes; only the last path part,
    // notes.txt, is kept.
    String s =
      "------xyz\r\n" +
      "Content-Disposition: form-data; name=\"title\"\r\n\r\n" +
      "caf\u00e9\r\n" +
      "------xyz\r\n" +
      "Content-Disposition: form-data; name=\"tags\"\r\n\r\n" +
      "a\r\n" +
      "------xyz\r\n" +
      "Content-Disposition: form-data; name=\"tags\"\r\n\r\n" +
      "b\r\n" +
      "------xyz\r\n" +
      "Content-Disposition: form-data; name=\"upload\"; filename=\"C:\\\\docs\\\\notes.txt\"\r\n" +
      "Content-Type: text/plain\r\n\r\n" +
      "line one\r\nline two\r\n" +
      "------xyz\r\n" +
      "Content-Disposition: form-data; name=\"empty\"; filename=\"\"\r\n" +
      "Content-Type: application/octet-stream\r\n\r\n" +
      "\r\n" +
      "------xyz--\r\n";
    return s.getBytes("UTF-8");
  }

  @Test
  public void fieldsAndFilesAreParsed() throws Exception {
    File dir = Files.createTempDirectory("uploads").toFile();
    MultipartFormParser parser = new MultipartFormParser(dir, null);
    // Set to UTF-8 so the é in the title field decodes correctly.
    parser.setCharset("UTF-8");
    byte[] body = body();
    Dictionary files = new Hashtable();
    // The content length is given here; the second test passes -1 for an unknown length.
    Dictionary params = parser.parseForm(TYPE, body.length, new ByteArrayInputStream(body), files);
    assertArrayEquals(new String[] { "caf\u00e9" }, (String[])params.get("title"));
    assertArrayEquals(new String[] { "a", "b" }, (String[])params.get("tags"));
    // A file field also yields a parameter holding the file name.
    assertArrayEquals(new String[] { "notes.txt" }, (String[])params.get("upload"));

    UploadedFile file = (UploadedFile)files.get("upload");
    assertNotNull(file);
    assertEquals("notes.txt", file.getFilename());
    assertEquals("text/plain", file.getContentType());
    // The CRLF before the next delimiter belongs to the delimiter, so the content is 8 + 2 + 8 =
    // 18 bytes.
    assertEquals("line one\r\nline two", new String(file.toByteArray(), "UTF-8"));
    assertEquals(18, file.getFileSize());
    // A file field with an empty filename produces no UploadedFile.
    assertNull(files.get("empty"));
  }

  @Test
  public void filesCanGoToTheUploadDirectory() throws Exception {
    File dir = Files.createTempDirectory("uploads").toFile();
    MultipartFormParser parser = new MultipartFormParser(dir, null);
    // Forces every upload into a file in the given directory, whatever its size.
    parser.setAlwaysUploadToFile(true);
    byte[] body = body();
    Dictionary files = new Hashtable();
    parser.parseForm(TYPE, -1, new ByteArrayInputStream(body), files);
    UploadedFile file = (UploadedFile)files.get("upload");
    File saved = file.getInputFile();
    assertNotNull(saved);
    assertEquals(dir, saved.getParentFile());
    assertEquals("line one\r\nline two", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    file.deleteTemporaryFile();
    assertTrue(!saved.exists());
  }

  /**
   * The timeout catches a read that never ends when the file is shorter than its recorded size.
   */
  @Test(timeout = 10000)
  public void shortTemporaryFileIsReadToItsEnd() throws Exception {
    File tmp = File.createTempFile("upload", ".txt");
    try {
      Files.write(tmp.toPath(), "abc".getBytes("UTF-8"));
      // the recorded size is larger than what the file holds
      UploadedFile file = new UploadedFile("notes.txt", "text/plain", 5, tmp);
      byte[] bytes = file.toByteArray();
      // The array length follows the recorded size of 5, and only the first 3 bytes come from the
      // file.
      assertEquals(5, bytes.length);
      assertEquals("abc", new String(bytes, 0, 3, "UTF-8"));
    }
    finally {
      tmp.delete();
    }
  }
}
