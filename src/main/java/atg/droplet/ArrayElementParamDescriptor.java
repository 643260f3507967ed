package atg.droplet;

/**
 * Describes a droplet parameter that is an array, and names the parameter
 * its elements are set in while the droplet renders.
 */
public class ArrayElementParamDescriptor extends ParamDescriptor
{
  private final String mElementParamName;

  public ArrayElementParamDescriptor(String pName, String pDescription, Class pType,
                                     boolean pOptional, boolean pLocal, String pElementParamName) {
    super(pName, pDescription, pType, pOptional, pLocal);
    // The element parameter name is fixed at construction and may be null; the other arguments go
    // to ParamDescriptor unchanged.
    mElementParamName = pElementParamName;
  }

  /** The name of the parameter each element is set in */
  public String getElementParamName() { return mElementParamName; }
}
