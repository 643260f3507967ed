package atg.adapter.gsa.externalcache;

import atg.adapter.gsa.GSAItemData;

import com.tangosol.io.pof.PofReader;
import com.tangosol.io.pof.PofSerializer;
import com.tangosol.io.pof.PofWriter;

import java.io.IOException;
import java.util.HashMap;

/*
 * This class is the PofSerializer for GSAItemData.
 */
public class CoherenceItemDataSerializer
  implements PofSerializer
{
  // Class version information.
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/externalcache/CoherenceItemDataSerializer.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * Deserialize a GSAItemData instance from the given PofReader.
   * 
   * @param pIn  the PofReader containing the serialized form of the itemData
   * 
   * @return the deserialized GSAItemData
   * 
   * @throws IOException
   */
  public Object deserialize (PofReader pIn)
    throws IOException
  {
    // Indexes 0, 1 and 2 must match the order and types in serialize; changing one side alone
    // breaks every cached entry.
    String repositoryId = pIn.readString(0);
    boolean removed = pIn.readBoolean(1);
    // The empty HashMap is the target the reader fills, so the result is always a HashMap even if
    // a different map type was written.
    HashMap<String, Object> currentProperties = 
      (HashMap<String, Object>)pIn.readMap(2, new HashMap<String, Object>());
    // Reads past any trailing properties so data written with extra indexes still deserializes.
    pIn.readRemainder();

    return new GSAItemData(repositoryId, removed, currentProperties);
  }

  //---------------------------------------------------------------------------
  /**
   * Serialize the given GSAItemData.
   * 
   * @param pOut  the PofWriter that writes data to the underlying output stream
   * @param pObj  the GSAItemData to serialize
   * 
   * @throws IOException
   */
  public void serialize(PofWriter pOut, Object pObj)
    throws IOException
  {
    GSAItemData itemData = (GSAItemData)pObj;

    pOut.writeString(0, itemData.getRepositoryId());
    pOut.writeBoolean(1, itemData.isRemoved());
    // Property names are written as String keys; values go through the POF context, so each value
    // type must be serializable by it.
    pOut.writeMap(2, 
      itemData.getCurrentProperties(), String.class);
    pOut.writeRemainder(null);
  }
}
