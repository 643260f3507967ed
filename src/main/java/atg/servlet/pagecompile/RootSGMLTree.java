package atg.servlet.pagecompile;

/**
 * The root of a page tree: it encloses the whole page.
 */
public class RootSGMLTree
  extends EnclosingPageSGMLTree
{
}
