package atg.repository.loader;

import java.beans.PropertyEditorManager;
import java.io.ObjectStreamException;
import java.util.Iterator;

/**
 * Constants describing whether a given atomic transaction commits or
 * rolls back. Atomic transactions are those performed by a RepositoryLoader
 * with atomic transactions turned on and the <code>JobInfo</code> 
 * <code>dynamicContentRevisionPrecondition</code> set to null. See
 * <code>RepositoryLoader</code> and <code>JobInfo</code> for further
 * details.
 *
 * @see RepositoryLoader
 * @see LoaderEvent
 * @see JobInfo
 */
public class TransactionalStatus extends atg.core.util.Enum 
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/TransactionalStatus.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Enum constant definitions
  //-------------------------------------
  
  /**
   * Constant used to indicate to clients that an atomic transaction
   * committed.
   * 
   * @see LoaderEvent
   */
  public static final TransactionalStatus COMMITTED = 
     new TransactionalStatus("COMMITTED", 0);

  /**
   * Constant used to indicate to clients that an atomic transaction
   * rolled back.
   * 
   * @see LoaderEvent
   */
  public static final TransactionalStatus ROLLED_BACK = 
     new TransactionalStatus("ROLLED_BACK", 1);

  //-------------------------------------
  // constructors
  //-------------------------------------
  private TransactionalStatus(String pName, int pOrdinal){
    super(pName, pOrdinal);
  }

  //-------------------------------------
  // static utility methods
  //-------------------------------------
  
  
  public static Iterator getIterator() {
    // Iterates over the instances registered for this class, which are the two constants declared
    // above.
    return iterator(TransactionalStatus.class);
  }
  
  /**
   * <p>TransactionalStatus is a typesafe enum pattern implementation
   * Because the Enum constants will not translate between VMs, we
   * want to ensure that deserialize yields the singleton instance</p>
   */
  protected Object readResolve() throws ObjectStreamException {
    // Deserialization must resolve to the existing constant, so that identity comparisons with ==
    // keep working across serialization.
    return super.readResolve();
  }

  //-------------------------------------------------------------------------

  /** Property editor for TransactionalStatus values.
   */
  public static class TransactionalStatusEditor
    extends atg.core.util.Enum.EnumEditor 
  {
    /**
     * Tells the shared enum editor which class's constants to parse and format.
     */
    public Class getEnumClass() {
      return TransactionalStatus.class;
    }
  }

   /**
    * Static init.
    */
   static {
      // Registering in a static block ties the editor to this class as soon as the class is
      // loaded, before any property is edited.
      PropertyEditorManager.registerEditor(TransactionalStatus.class, TransactionalStatusEditor.class);
   }
} 
// end of class
