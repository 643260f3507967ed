package atg.taglib.dspjsp;

import atg.dtm.TransactionDroplet;

import javax.servlet.jsp.tagext.BodyTag;

/**
 * This is the interface that other taglibs use to communicate
 * with the DropletTag.
 *
 * @version $Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/DropletTagInterface.java#2 $
 **/

public interface DropletTagInterface
  extends BodyTag, ParamCollector
{
    /**
     * Implemented by DropletTag, through which nested param, oparam and transaction tags talk to
     * their enclosing droplet.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/DropletTagInterface.java#2 $$Change: 878943 $";

  /**
   * Interface for other tags to inform us of o-param names for this droplet.
   **/

  public void addOparamName (String pOparamName);

  /**
   * Add an action for this droplet (either in response to an o-param
   * or to set/remove a request parameter).
   **/

  public void addDropletAction (DropletAction pDropletAction);

  /**
   * Returns true if the specified o-param is currently being rendered.
   **/

  public boolean isRenderingOparam (String pOparamName);

  /**
   * Returns true iff this droplet is a transaction droplet.
   **/

  public boolean isTransactionDroplet ();

  /**
   * Returns the TransactionDroplet in effect, or
   * null if this isn't a TransactionDroplet.
   **/

  public TransactionDroplet getTransactionDroplet ();

  /**
   * Returns the transaction attribute for the
   * droplet tag's body.
   **/

  public int getTransactionAttribute ();

}
