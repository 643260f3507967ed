package atg.service.actor;

/**
 * Makes ModelMapImpls; used where no factory is configured.
 */
public class DefaultModelMapFactory implements ModelMapFactory
{
  static final DefaultModelMapFactory sInstance = new DefaultModelMapFactory();

  /** Returns the shared factory */
  public static DefaultModelMapFactory getInstance() { return sInstance; }

  /**
   * Each call makes a new map, so runs never share output.
   */
  public ModelMap createModelMap() { return new ModelMapImpl(); }
}
