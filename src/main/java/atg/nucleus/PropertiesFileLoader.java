package atg.nucleus;

import atg.vfs.VirtualFile;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Reads and writes .properties files (ISO 8859-1, the java.util.Properties
 * syntax). Besides the values it can give the order of the keys and the
 * comment and blank lines between them, so that a file can be written back
 * in its own layout. A loader keeps a read buffer between loads; release
 * frees it.
 */
public class PropertiesFileLoader {
  /** The reusable read buffer */
  ByteArrayOutputStream mBuffer;

  public PropertiesFileLoader() {
  }

  /** Loads the values of the stream into the properties. */
  public void load(Properties pProperties, InputStream pIn) throws IOException {
    load(pProperties, pIn, null);
  }

  /**
   * Loads the values of the stream into the dictionary.
   * @param pOrderAndComments if not null, gets in file order each key, and
   * each comment or blank line as written
   */
  public void load(Dictionary pProperties, InputStream pIn, List pOrderAndComments) throws IOException {
    parse(pProperties, readContents(pIn), pOrderAndComments);
  }

  /**
   * Loads the values of the file into the properties.
   * @return the text of the file
   */
  public String loadAndRead(Properties pProperties, VirtualFile pFile) throws IOException {
    InputStream in = pFile.getInputStream();
    try {
      String contents = readContents(in);
      parse(pProperties, contents, null);
      return contents;
    }
    finally {
      in.close();
    }
  }

  /** Frees the read buffer. */
  public synchronized void release() {
    mBuffer = null;
  }

  /**
   * Synchronized because every call shares mBuffer, which is reset first; bytes map one-to-one to
   * ISO 8859-1 characters.
   */
  synchronized String readContents(InputStream pIn) throws IOException {
    if (mBuffer == null)
      mBuffer = new ByteArrayOutputStream(4096);
    mBuffer.reset();
    byte[] buf = new byte[4096];
    int n;
    while ((n = pIn.read(buf)) > 0)
      mBuffer.write(buf, 0, n);
    return mBuffer.toString("ISO-8859-1");
  }

  /** Parses the text logical line by logical line. */
  void parse(Dictionary pProperties, String pContents, List pOrderAndComments) throws IOException {
    // The -1 limit keeps trailing empty strings, so blank lines at the end survive as layout
    // lines.
    String[] lines = pContents.split("\r\n|\r|\n", -1);
    int count = lines.length;
    // Drops only the one empty piece after a final line break: "a=1\n" splits into ["a=1", ""] and
    // gives one line.
    if (count > 0 && lines[count - 1].length() == 0)
      count--;
    for (int i = 0; i < count; i++) {
      String line = lines[i];
      String trimmed = line.trim();
      if (trimmed.length() == 0 || trimmed.startsWith("#") || trimmed.startsWith("!")) {
        if (pOrderAndComments != null)
          pOrderAndComments.add(line);
        continue;
      }
      StringBuilder logical = new StringBuilder(line);
      // Continuation lines are joined with their line breaks, so Properties.load still sees one
      // logical line. A trailing backslash on the last line has nothing to join.
      while (endsWithContinuation(lines[i]) && i + 1 < count)
        logical.append('\n').append(lines[++i]);
      Properties one = new Properties();
      // Each logical line is parsed by java.util.Properties itself, so escapes, separators and
      // continuations follow its rules.
      one.load(new StringReader(logical.toString()));
      for (String key : one.stringPropertyNames()) {
        pProperties.put(key, one.getProperty(key));
        // A repeated key keeps its first place in the order list, while the later value wins in
        // the dictionary.
        if (pOrderAndComments != null && !pOrderAndComments.contains(key))
          pOrderAndComments.add(key);
      }
    }
  }

  /**
   * An odd run of trailing backslashes continues the line: "a=x\" continues, but "a=x\\" ends with
   * an escaped backslash and does not.
   */
  static boolean endsWithContinuation(String pLine) {
    int slashes = 0;
    for (int i = pLine.length() - 1; i >= 0 && pLine.charAt(i) == '\\'; i--)
      slashes++;
    return (slashes % 2) == 1;
  }

  /**
   * Writes the values in the order of the list (comment and blank lines as
   * they are), then the keys the list does not name.
   */
  public void store(OutputStream pOut, Dictionary pProperties, List pOrderAndComments) throws IOException {
    Writer w = new OutputStreamWriter(pOut, "ISO-8859-1");
    Set<Object> written = new HashSet<Object>();
    if (pOrderAndComments != null) {
      for (Object item : pOrderAndComments) {
        String s = String.valueOf(item);
        // Each key is written once, at its first place in the list. A listed key that no longer
        // has a value is dropped.
        if (pProperties.get(s) != null && !written.contains(s)) {
          writeEntry(w, s, pProperties.get(s));
          written.add(s);
        }
        else if (s.trim().length() == 0 || s.trim().startsWith("#") || s.trim().startsWith("!"))
          w.write(s + "\n");
      }
    }
    // Keys the list does not name follow in the dictionary's enumeration order.
    for (Enumeration e = pProperties.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      if (!written.contains(key))
        writeEntry(w, String.valueOf(key), pProperties.get(key));
    }
    // Flushes but does not close; the caller owns and closes the stream.
    w.flush();
  }

  /** Writes one key=value line, escaped as java.util.Properties does. */
  void writeEntry(Writer pWriter, String pKey, Object pValue) throws IOException {
    Properties one = new Properties();
    one.setProperty(pKey, String.valueOf(pValue));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Properties.store begins with a date comment line; lines starting with "#" are skipped, which
    // drops it, while escaped keys keep their escaping.
    one.store(bytes, null);
    for (String line : bytes.toString("ISO-8859-1").split("\r\n|\r|\n"))
      if (!line.startsWith("#") && line.length() > 0)
        pWriter.write(line + "\n");
  }
}
