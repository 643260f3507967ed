package atg.repository.loader;

import java.beans.PropertyEditorManager;
import java.io.ObjectStreamException;
import java.util.Iterator;

/**
 * The operation a loader job performs on a file: add, update or remove the
 * repository item made from it.
 */
public class OperationType extends atg.core.util.Enum
{
  /**
   * Ordinals 0, 1, 2; configured text must match these names.
   */
  public static final OperationType ADD = new OperationType("ADD", 0);
  public static final OperationType UPDATE = new OperationType("UPDATE", 1);
  public static final OperationType REMOVE = new OperationType("REMOVE", 2);

  public OperationType(String pName, int pOrdinal) {
    super(pName, pOrdinal);
  }

  public static Iterator getIterator() {
    return iterator(OperationType.class);
  }

  /** Keeps the constants singletons across serialization. */
  protected Object readResolve() throws ObjectStreamException {
    return super.readResolve();
  }

  /** Property editor, so jobs and components can be configured with ADD/UPDATE/REMOVE. */
  public static class OperationTypeEditor extends atg.core.util.Enum.EnumEditor {
    public Class getEnumClass() {
      return OperationType.class;
    }
  }

  static {
    // Runs when the class loads, so properties of type OperationType accept the text ADD, UPDATE
    // or REMOVE.
    PropertyEditorManager.registerEditor(OperationType.class, OperationTypeEditor.class);
  }
}
