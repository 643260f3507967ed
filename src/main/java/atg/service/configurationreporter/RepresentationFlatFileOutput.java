package atg.service.configurationreporter;

import atg.nucleus.logging.ApplicationLogging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Writes the property values of a Representation to a flat file, one
 * <code>componentName.propertyName=value</code> a line, sorted.
 */
public class RepresentationFlatFileOutput {

  Representation mRepresentation;
  String mFileName;
  ApplicationLogging mLogging;

  /**
   * @param pRepresentation what to write
   * @param pFileName the output file
   * @param pLogging where to log, or null
   */
  public RepresentationFlatFileOutput(Representation pRepresentation, String pFileName, ApplicationLogging pLogging) {
    mRepresentation = pRepresentation;
    mFileName = pFileName;
    mLogging = pLogging;
  }

  /** Writes the file; logs an error if it cannot. */
  public void output() {
    // FileWriter replaces an existing file, and the writer is closed even when writing fails.
    try (PrintWriter out = new PrintWriter(new FileWriter(mFileName))) {
      Hashtable table = mRepresentation.getComponentPropertyTable();
      List names = new ArrayList(table.keySet());
      Collections.sort(names);
      for (Object name : names) {
        Object c = table.get(name);
        // Containers without property values add nothing to the file.
        if (!(c instanceof BeanPropertiesContainer)) {
          continue;
        }
        BeanPropertiesContainer b = (BeanPropertiesContainer)c;
        if (b.getClassName() != null) {
          // The class is written as a pseudo-property named "$class" so it sorts and reads like
          // the other lines.
          out.println(name + ConfigurationReader.COMPONENT_NAME_SEPARATOR + "$class=" + b.getClassName());
        }
        for (Object property : b.getSortedPropertyNames()) {
          // Values are written unescaped with toString; the order follows getSortedPropertyNames.
          out.println(name + ConfigurationReader.COMPONENT_NAME_SEPARATOR + property + "="
                      + b.getPropertyValues().get(property));
        }
      }
    }
    catch (IOException e) {
      if (mLogging != null && mLogging.isLoggingError()) {
        mLogging.logError("Cannot write " + mFileName + ": " + e);
      }
    }
  }
}
