package atg.service.configurationreporter;

/**
 * Compares two PropertyRepresentations: the configured property values of
 * the components of two configuration paths.
 */
public class PropertyRepresentationComparator extends RepresentationComparator {

  /**
   * @param pSource the first representation, or null if it could not be read
   * @param pTarget the second representation, or null if it could not be read
   */
  public PropertyRepresentationComparator(PropertyRepresentation pSource, PropertyRepresentation pTarget) {
    // The parameter types admit only representations read from files. Either one may be null.
    super(pSource, pTarget);
  }
}
