package atg.nucleus;

/**
 * This is a *marker* interface for a component that is registered somewhere
 * but is meant to appear as though it's not there for most purposes.
 */
public interface HiddenComponent {
 
  /** Version string */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/HiddenComponent.java#2 $$Change: 878943 $"; //$NON-NLS-1$

}
