package atg.service.configuration.group;

import atg.nucleus.DynamoEnv;

import java.io.File;

/**
 * Where this server's home is: the directory of the system property
 * atg.dynamo.server.home, else atg.dynamo.home, else the working directory.
 */
public class Configuration
{
  public static File getServerDirectoryStatically()
  {
    File file = DynamoEnv.getDataDirServerHomeResourceFile(".");
    // The absolute form of "." ends in "/.", so its parent is the working directory itself, e.g.
    // /opt/app/. gives /opt/app.
    return (file != null) ? file.getParentFile() : new File(".").getAbsoluteFile().getParentFile();
  }
}
