package atg.servlet;

import atg.nucleus.logging.ApplicationLogging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Parses a multipart/form-data request body (form posts with file
 * uploads). Plain fields become parameters (String[] values, as the
 * container gives them); each file becomes an UploadedFile, kept in
 * memory or, if it is large or alwaysUploadToFile is set, in a temporary
 * file of the upload directory. The file field's parameter holds the
 * file name.
 */
public class MultipartFormParser
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Files larger than this go to a temporary file */
  public static final int MAX_IN_MEMORY_SIZE = 64 * 1024;

  File mUploadDirectory;
  ApplicationLogging mLog;
  boolean mAlwaysUploadToFile;
  String mCharset = "ISO-8859-1";

  public MultipartFormParser(File pUploadDirectory, ApplicationLogging pLog) {
    mUploadDirectory = pUploadDirectory;
    mLog = pLog;
  }

  /** If true, every uploaded file goes to a temporary file */
  public void setAlwaysUploadToFile(boolean pAlways) { mAlwaysUploadToFile = pAlways; }
  public boolean getAlwaysUploadToFile() { return mAlwaysUploadToFile; }

  /** The charset of the field values (ISO-8859-1 by default) */
  public void setCharset(String pCharset) { mCharset = pCharset; }
  public String getCharset() { return mCharset; }

  /**
   * Parses the body.
   * @param pContentType the content type, with its boundary
   * @param pContentLength the length of the body, or -1 to read to the end
   * @param pIn the body
   * @param pUploadedFiles gets the UploadedFile (or UploadedFile[]) of each file field
   * @return the parameters, as String[] values
   */
  public Dictionary parseForm(String pContentType, int pContentLength, InputStream pIn,
                              Dictionary pUploadedFiles)
    throws IOException
  {
    // A quoted boundary comes back without its quotes.
    String boundary = boundaryOf(pContentType);
    if (boundary == null)
      throw new IOException("no boundary in content type " + pContentType);
    // The whole body is read into memory before parsing, including files that later go to
    // temporary files.
    byte[] body = readBody(pContentLength, pIn);
    // Parts are split on "--" plus the boundary. ISO-8859-1 turns each character into exactly one
    // byte.
    byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
    Hashtable<String, List<String>> values = new Hashtable<String, List<String>>();
    Hashtable<String, List<UploadedFile>> files = new Hashtable<String, List<UploadedFile>>();

    int pos = indexOf(body, delimiter, 0);
    while (pos >= 0) {
      int start = pos + delimiter.length;
      // "--" right after a delimiter marks the closing one, as in "--abc--".
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
        break; // the closing delimiter
      // The part's headers start after the line break that ends the delimiter line.
      start = skipLineEnd(body, start);
      int next = indexOf(body, delimiter, start);
      // With no further delimiter, the rest is not a whole part and is ignored.
      if (next < 0)
        break;
      int end = next;
      // The line break before a delimiter belongs to the delimiter, not to the content. Both CRLF
      // and a bare LF are cut.
      if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n')
        end -= 2;
      else if (end >= 1 && body[end - 1] == '\n')
        end -= 1;
      parsePart(body, start, end, values, files);
      pos = next;
    }

    // A field's values come out in the order their parts came.
    Hashtable<String, String[]> result = new Hashtable<String, String[]>();
    for (String name : values.keySet()) {
      List<String> v = values.get(name);
      result.put(name, v.toArray(new String[v.size()]));
    }
    for (String name : files.keySet()) {
      List<UploadedFile> f = files.get(name);
      // A field with one file gets a single UploadedFile; a field with several gets an
      // UploadedFile[].
      pUploadedFiles.put(name, f.size() == 1 ? (Object)f.get(0) : f.toArray(new UploadedFile[f.size()]));
    }
    return result;
  }

  /**
   * Parses one part: its headers, then its content.
   */
  void parsePart(byte[] pBody, int pStart, int pEnd, Hashtable<String, List<String>> pValues,
                 Hashtable<String, List<UploadedFile>> pFiles)
    throws IOException
  {
    String name = null, filename = null, type = null;
    int pos = pStart;
    // Header lines run to the first empty line; the content follows it. The headers are decoded as
    // ISO-8859-1, one character per byte.
    while (pos < pEnd) {
      int lineEnd = pos;
      while (lineEnd < pEnd && pBody[lineEnd] != '\n')
        lineEnd++;
      String line = new String(pBody, pos, lineEnd - pos, "ISO-8859-1");
      if (line.endsWith("\r"))
        line = line.substring(0, line.length() - 1);
      // Taking the minimum keeps pos from passing pEnd when the last line has no newline.
      pos = Math.min(lineEnd + 1, pEnd);
      if (line.length() == 0)
        break;
      String lower = line.toLowerCase(Locale.ENGLISH);
      if (lower.startsWith("content-disposition:")) {
        name = headerParam(line, "name");
        filename = headerParam(line, "filename");
      }
      else if (lower.startsWith("content-type:")) {
        type = line.substring("content-type:".length()).trim();
      }
    }
    // A part with no name in its Content-Disposition is skipped.
    if (name == null)
      return;
    int length = pEnd - pos;
    if (filename == null) {
      // A plain field's value is decoded in mCharset, so multibyte text needs the charset set to
      // match.
      add(pValues, name, new String(pBody, pos, length, mCharset));
      return;
    }
    // browsers may send the whole client path
    String shortName = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
    // The field's parameter holds the short name even when no file is kept.
    add(pValues, name, shortName);
    // A file input left empty (no name, no bytes) gives only the empty parameter, and no
    // UploadedFile.
    if (shortName.length() == 0 && length == 0)
      return;
    UploadedFile file;
    // Only more than 65536 bytes goes to a file; exactly 65536 stays in memory.
    if (mAlwaysUploadToFile || length > MAX_IN_MEMORY_SIZE) {
      // A null upload directory means the system temporary directory. The file is not deleted
      // here.
      File tmp = File.createTempFile("upload", ".tmp", mUploadDirectory);
      try (OutputStream out = new FileOutputStream(tmp)) {
        out.write(pBody, pos, length);
      }
      file = new UploadedFile(shortName, type, length, tmp);
    }
    else {
      byte[] content = new byte[length];
      System.arraycopy(pBody, pos, content, 0, length);
      file = new UploadedFile(shortName, type, length, content);
    }
    List<UploadedFile> list = pFiles.get(name);
    if (list == null)
      pFiles.put(name, list = new ArrayList<UploadedFile>());
    list.add(file);
    if (mLog != null && mLog.isLoggingDebug())
      mLog.logDebug("uploaded file " + shortName + " (" + length + " bytes) for " + name);
  }

  static void add(Hashtable<String, List<String>> pValues, String pName, String pValue) {
    List<String> list = pValues.get(pName);
    if (list == null)
      pValues.put(pName, list = new ArrayList<String>());
    list.add(pValue);
  }

  /**
   * Returns the value of a parameter of a header line, e.g. name="x".
   */
  static String headerParam(String pLine, String pName) {
    String lower = pLine.toLowerCase(Locale.ENGLISH);
    int i = 0;
    while ((i = lower.indexOf(pName + "=", i)) >= 0) {
      // The name must start the line or follow ';', a space or a tab, so "name=" does not match
      // inside "filename=".
      char before = i == 0 ? ';' : lower.charAt(i - 1);
      if (before == ';' || before == ' ' || before == '\t') {
        int start = i + pName.length() + 1;
        if (start < pLine.length() && pLine.charAt(start) == '"') {
          int end = pLine.indexOf('"', start + 1);
          // A quoted value is taken as is, neither trimmed nor unescaped. An unclosed quote runs
          // to the end of the line.
          return pLine.substring(start + 1, end < 0 ? pLine.length() : end);
        }
        int end = pLine.indexOf(';', start);
        // An unquoted value ends at the next ';' and is trimmed.
        return pLine.substring(start, end < 0 ? pLine.length() : end).trim();
      }
      // This skips past a match that was part of a longer name.
      i += pName.length();
    }
    return null;
  }

  static String boundaryOf(String pContentType) {
    if (pContentType == null)
      return null;
    return headerParam(pContentType, "boundary");
  }

  static byte[] readBody(int pLength, InputStream pIn) throws IOException {
    // The capacity is presized when the length is known.
    ByteArrayOutputStream buf = new ByteArrayOutputStream(pLength > 0 ? pLength : 4096);
    byte[] chunk = new byte[8192];
    int remaining = pLength;
    int n;
    // With a length, at most that many bytes are read, fewer if the stream ends. With -1, the
    // stream is read to its end.
    while ((pLength < 0 || remaining > 0) &&
           (n = pIn.read(chunk, 0, pLength < 0 ? chunk.length : Math.min(chunk.length, remaining))) > 0) {
      buf.write(chunk, 0, n);
      remaining -= n;
    }
    return buf.toByteArray();
  }

  static int skipLineEnd(byte[] pBody, int pPos) {
    // This accepts CRLF, a bare LF, or a bare CR.
    if (pPos < pBody.length && pBody[pPos] == '\r')
      pPos++;
    if (pPos < pBody.length && pBody[pPos] == '\n')
      pPos++;
    return pPos;
  }

  static int indexOf(byte[] pData, byte[] pPattern, int pFrom) {
    outer:
    for (int i = pFrom; i <= pData.length - pPattern.length; i++) {
      for (int j = 0; j < pPattern.length; j++)
        if (pData[i + j] != pPattern[j])
          continue outer;
      return i;
    }
    return -1;
  }
}
