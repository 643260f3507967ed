package atg.ui.component.model;

/**
 * Chooses the components a component selector offers.
 */
public interface ComponentFilter {
  /** True if the component is offered. */
  public boolean accept(ComponentTreeObject pComponent);
}
