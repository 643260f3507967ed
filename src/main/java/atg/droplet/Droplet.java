package atg.droplet;

import atg.servlet.DynamoServlet;

/**
 * A droplet: a servlet component that a page calls by name (a DROPLET tag,
 * or dsp:droplet) with parameters, and that writes its part of the page by
 * servicing the page's open parameters. Its BeanInfo, DropletBeanInfo, is
 * the base of the BeanInfos of droplets.
 */
public abstract class Droplet
  extends DynamoServlet
{
}
