package atg.adapter.integrations;

import java.io.Serializable;

/**
 * A JMS message about the items of an integration repository, of the JMS
 * type its class names.
 */
public interface IntegrationRepositoryMessage extends Serializable
{
  /**
   * The JMS type this message is sent with.
   */
  public String getJMSType();
}
