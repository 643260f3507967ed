package atg.nucleus;

/**
 * A "marker" interface that marks a component as belonging to the special
 * "global" scope.
 */
public interface GlobalScope {
  
  /** Version Id */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/GlobalScope.java#2 $$Change: 878943 $"; //$NON-NLS-1$

}
