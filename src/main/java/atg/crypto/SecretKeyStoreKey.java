/*
 * Serializable holder that pairs a key with its creation date. The date defaults to the moment of
 * construction unless the two-argument constructor supplies one.
 */
package atg.crypto;

import java.io.Serializable;
import java.security.Key;
import java.util.Date;

/**
 *  This bean holds the SecretKeyStore keys.
 */
class SecretKeyStoreKey implements Serializable
{
  /**
   * A fixed serialVersionUID lets stores written earlier still deserialize after compatible
   * changes to this class.
   */
  private static final long serialVersionUID = 2705503301110958086L;
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/crypto/SecretKeyStoreEngine.java#2 $$Change: 878943 $";

  Key mKey;
  public void setKey(Key pKey){ mKey=pKey;}
  public Key getKey(){ return mKey; }

  Date mCreationDate = new Date();
  void setCreationDate(Date pCreationDate){ mCreationDate = pCreationDate; }
  public Date getCreationDate(){ return mCreationDate; }

  public SecretKeyStoreKey(Key pKey){
    setKey(pKey);
  }
  
  public SecretKeyStoreKey(Key pKey,Date pCreationDate){
    setKey(pKey);
    setCreationDate(pCreationDate);
  }
}
