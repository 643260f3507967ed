/*
 * Gives RepositoryItemCollection the java.util.Set type without adding members or changing
 * behaviour. Each constructor forwards its arguments to the matching superclass constructor, so
 * filtering, the comparison operator and the default "id" key property all work exactly as in the
 * superclass.
 */
package atg.versionmanager.util;

import atg.repository.MutableRepository;

import java.util.Set;

public class RepositoryItemSet extends RepositoryItemCollection 
  implements Set {
  
  /** Version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/util/RepositoryItemSet.java#2 $$Change: 878943 $";

  public RepositoryItemSet(MutableRepository repository, 
                           String itemDescriptor)
  {
    // Unfiltered and keyed on "id", so the set spans every item of the descriptor.
    super(repository, itemDescriptor);
  }

  public RepositoryItemSet(MutableRepository repository, 
                           String itemDescriptor,
                           String keyProperty)
  {
    super(repository, itemDescriptor, keyProperty);
  }

  public RepositoryItemSet(MutableRepository repository, 
                                 String itemDescriptor,
                                 String keyProperty,
                                 Object filter)
  {
    // The filter is compared using EQUALS, the operator the superclass supplies for this form.
    super(repository, itemDescriptor, keyProperty, filter);
  }

  public RepositoryItemSet(MutableRepository repository, 
                                 String itemDescriptor,
                                 String keyProperty,
                                 Object filter,
                                 ComparisonOperator pComparisonOperaor)
  {
    // Use this form for any comparison other than equality between the key property and the
    // filter.
    super(repository, itemDescriptor, keyProperty, filter,pComparisonOperaor);
  }
}
