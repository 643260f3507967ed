package atg.servlet.pagecompile;

import atg.servlet.DynamoServlet;

/**
 * The base of the classes compiled pages make of their open parameters
 * (OPARAM tags): a servlet that a droplet renders by servicing the
 * parameter, writing the part of the page the parameter encloses.
 */
public abstract class PageSubServlet
  extends DynamoServlet
{
}
