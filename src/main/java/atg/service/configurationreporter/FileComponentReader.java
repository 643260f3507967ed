package atg.service.configurationreporter;

import atg.nucleus.logging.ApplicationLogging;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads the component tokens from a file, one a line, as written by
 * ConfigurationReader.outputDynamoComponentHierarchy.
 */
public class FileComponentReader extends VectorComponentReader {

  String mFileName;

  /**
   * @param pFileName the component list file
   * @param pContainerFactory makes the containers
   * @param pBuilder collects them
   * @param pLogging where to log, or null
   */
  public FileComponentReader(String pFileName, ContainerFactory pContainerFactory,
                             Builder pBuilder, ApplicationLogging pLogging) {
    // No names are given yet; construct() reads them from the file.
    super(null, pContainerFactory, pBuilder, pLogging);
    mFileName = pFileName;
  }

  /**
   * Reads the file and builds a container for every token in it.
   * @throws BadEnvironmentException if the file is not set or cannot be read
   */
  @Override
  public void construct() throws BadEnvironmentException {
    if (mFileName == null) {
      throw new BadEnvironmentException("No component file name is set");
    }
    Vector tokens = new Vector();
    try (BufferedReader in = new BufferedReader(new FileReader(mFileName))) {
      String line;
      while ((line = in.readLine()) != null) {
        // Every line is kept as read, blank ones included. The factory returns null for a token
        // that names nothing.
        tokens.add(line);
      }
    }
    catch (IOException e) {
      // A read failure keeps none of the lines already read and leaves mComponentNames as it was.
      throw new BadEnvironmentException("Cannot read component file " + mFileName + ": " + e);
    }
    // The lines are set before the superclass constructs, replacing the null list passed to it.
    mComponentNames = tokens;
    super.construct();
  }
}
