package atg.server.soap;

import org.apache.soap.SOAPException;
import org.apache.soap.server.DefaultConfigManager;

/**
 * extends DefaultConfigManager so that the registry is neither loaded
 * from nor saved to a static file of deployed services.
 */
public class NucleusConfigManager extends DefaultConfigManager
{
  /**
   * Registry loading and saving do nothing, so deployed services exist only in memory and are lost
   * on restart.
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/server/soap/NucleusConfigManager.java#2 $$Change: 878943 $";


  //-------------------------------------
  public NucleusConfigManager() {
    super();
  }

  //---------------------------------------
  public void loadRegistry() 
    throws SOAPException
  {
  }

  //---------------------------------------
  public void saveRegistry() 
    throws SOAPException
  {
  }


  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName());
    return buf.toString();
  }


}  // end of class
