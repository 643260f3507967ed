package atg.service.configurationreporter;

/**
 * Writes the result of a PropertyRepresentationComparator as XML.
 */
public class PropertyRepresentationComparatorOutput extends BeanRepresentationComparatorOutput {

  /** @param pComparator a comparator on which compare() has run */
  public PropertyRepresentationComparatorOutput(PropertyRepresentationComparator pComparator) {
    super(pComparator);
  }

  /**
   * Names the root element of the written document; everything else is written by the superclass.
   */
  @Override
  protected String getRootElement() {
    return "property-representation-comparison";
  }
}
