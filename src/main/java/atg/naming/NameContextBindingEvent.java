package atg.naming;

import java.util.EventObject;

/**
 * The event sent when an element is bound into or unbound from a
 * NameContext. The source is the NameContext.
 */
public class NameContextBindingEvent extends EventObject {
  static final long serialVersionUID = 1L;

  /** The name of the binding */
  String mName;

  /** The element bound or unbound */
  transient Object mElement;

  /**
   * Constructs a new event.
   * @param pName the name of the binding
   * @param pElement the element
   * @param pNameContext the context the binding changed in
   */
  public NameContextBindingEvent(String pName, Object pElement, NameContext pNameContext) {
    super(pNameContext);
    mName = pName;
    // mElement is transient, and so is EventObject's source, so a deserialized event keeps only
    // its name.
    mElement = pElement;
  }

  /** Returns the name of the binding. */
  public String getName() {
    return mName;
  }

  /** Returns the element bound or unbound. */
  public Object getElement() {
    return mElement;
  }

  /** Returns the NameContext the binding changed in. */
  public NameContext getNameContext() {
    // The cast holds because the only constructor takes a NameContext as the source.
    return (NameContext) getSource();
  }
}
