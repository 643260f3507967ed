package atg.adapter.gsa.externalcache;

import com.tangosol.io.pof.PofReader;
import com.tangosol.io.pof.PofSerializer;
import com.tangosol.io.pof.PofWriter;

import java.io.IOException;

/*
 * This class is the PofSerializer for CoherenceDeletedFilter.
 */
public class CoherenceDeletedFilterSerializer
  implements PofSerializer
{
  // Class version information.
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/externalcache/CoherenceDeletedFilterSerializer.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * Deserialize the filter.
   * 
   * @param pIn  the PofReader containing the serialized form of the filter
   * 
   * @return the deserialized CoherenceDeletedFilter
   * 
   * @throws IOException
   */
  public Object deserialize (PofReader pIn)
    throws IOException
  {
    // The filter has no state, so any fields a peer wrote are skipped in one call and a fresh
    // instance is returned.
    pIn.readRemainder();

    return new CoherenceDeletedFilter();
  }

  //---------------------------------------------------------------------------
  /**
   * Serialize the given filter.
   * 
   * @param pOut  the PofWriter that writes data to the underlying output stream
   * @param pCoherenceDeletedFilter  the CoherenceDeletedFilter to serialize
   * 
   * @throws IOException
   */
  public void serialize (PofWriter pOut, Object pCoherenceDeletedFilter)
    throws IOException
  {
    // Nothing is written but the remainder, which keeps the stream readable by deserialize's
    // single readRemainder call.
    pOut.writeRemainder(null);
  }
}
