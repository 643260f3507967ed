package atg.webservice;

/**
 * What the {@link EWSEnabler} needs to enable one EAR file: the EAR as
 * the generator wrote it, where the enabled EAR goes, a work directory,
 * the host and port the endpoints will be served from, and the
 * webservices.xml that describes them.
 */
public class EWSGeneratorContext
{
  /**
   * Values are stored as given, with no checks; the enabler puts each one into its command line by
   * position.
   */
  String mSourceFile;
  String mDestFile;
  String mTempDirectory;
  String mHost;
  /**
   * The port is a String, so MessageFormat inserts it as written, e.g. "8080" rather than a
   * formatted number like "8,080".
   */
  String mPort;
  String mWebservices;

  /**
   * @param pSourceFile the EAR to enable
   * @param pDestFile the enabled EAR written
   * @param pTempDirectory a work directory
   * @param pHost the host of the endpoints
   * @param pPort the port of the endpoints
   * @param pWebservices the path of the webservices.xml of the web module
   */
  public EWSGeneratorContext(String pSourceFile, String pDestFile, String pTempDirectory,
                             String pHost, String pPort, String pWebservices)
  {
    mSourceFile = pSourceFile;
    mDestFile = pDestFile;
    mTempDirectory = pTempDirectory;
    mHost = pHost;
    mPort = pPort;
    mWebservices = pWebservices;
  }

  public String getSourceFile() { return mSourceFile; }
  public String getDestFile() { return mDestFile; }
  public String getTempDirectory() { return mTempDirectory; }
  public String getHost() { return mHost; }
  public String getPort() { return mPort; }
  public String getWebservices() { return mWebservices; }
}
