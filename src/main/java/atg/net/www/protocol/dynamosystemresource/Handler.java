package atg.net.www.protocol.dynamosystemresource;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

/**
 * The URLs "dynamosystemresource:/path" of the resources on the class path
 * (DTDs, default documents). The JDK finds the handler through the package
 * list java.protocol.handler.pkgs (atg.net.www.protocol), or through
 * Provider, which META-INF/services names.
 */
public class Handler extends URLStreamHandler
{
  public static String CLASS_VERSION = "$Id$";

  public static final String PROTOCOL = "dynamosystemresource";

  protected URLConnection openConnection(URL pURL) throws IOException
  {
    String path = pURL.getPath();
    // Class loader resource names take no leading slash, so "dynamosystemresource:/a/b.dtd" looks
    // up "a/b.dtd".
    URL resource = Handler.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
    if (resource == null)
      throw new IOException("no resource " + path);
    return resource.openConnection();
  }

  /** Hands out the handler of dynamosystemresource: URLs */
  public static class Provider extends URLStreamHandlerProvider
  {
    public URLStreamHandler createURLStreamHandler(String pProtocol)
    {
      // Returning null for other protocols lets the JDK go on to other providers and handlers.
      return PROTOCOL.equals(pProtocol) ? new Handler() : null;
    }
  }
}
