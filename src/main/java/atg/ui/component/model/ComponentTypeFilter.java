package atg.ui.component.model;

/**
 * Offers the components whose class is of a type.
 */
public class ComponentTypeFilter implements ComponentFilter {
  Class mType;

  public ComponentTypeFilter(Class pType) {
    mType = pType;
  }

  public boolean accept(ComponentTreeObject pComponent) {
    // Folders and components whose class is null are never offered; subclasses and implementations
    // of the type are.
    return !pComponent.isFolder() && pComponent.getComponentClass() != null &&
      mType.isAssignableFrom(pComponent.getComponentClass());
  }
}
