/*
 * Captures a repository item's deployable property values in stub form, where references to other
 * items become bare repository id strings and required references are collected as FullItemId
 * entries in mReferences, so the state can be kept in a manifest and applied to another repository
 * later. Applying it takes ordered steps: setItemDescriptor binds the target descriptor and
 * repository, then resolve turns stubbed ids back into live items and parks references whose
 * target does not exist yet in mDeferredValues. Next, addItem creates the item, and updateItem
 * writes either just the deferred values (after an add) or all values. Equality and hashing use
 * mId only, and the dump methods render the value maps with their element types for debugging.
 */
package atg.deployment.manifest;

import atg.adapter.gsa.GSAItem;
import atg.adapter.version.CurrentVersionItem;
import atg.adapter.version.VersionUtils;
import atg.beans.DynamicPropertyDescriptor;
import atg.deployment.DeploymentConstants;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class represents a stream item.
 */

public class ItemState implements java.io.Serializable,
                                  DeploymentConstants,
                                  ResourceConstants
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ItemState.java#3 $$Change: 882941 $";

  //-------------------------------------
  // Constants
  //-------------------------------------

  static final long serialVersionUID = -734320076114972900L;

  //-------------------------------------
  /**
   * This object is stored to prevent a 'set' operation on an item
   * property, which value references other repository item (item
   * specified on mDeferredValues)
   **/

  static final Serializable DO_NOT_SET_SENTINEL = 
    new Serializable () {
        
        public static final String CLASS_VERSION =
          "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ItemState.java#3 $$Change: 882941 $";

        // Readable text shown when the sentinel turns up in dump output; the code tests for the
        // sentinel by identity (==), never with equals.
        public String toString () {
          return "(deferred item reference)";
        }
    };

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   *  Map<String attributeName, Object value>. These are immediately
   *  resolvable (un-stubbed) attribute values. Uncached values are
   *  cached at this point.  Note that nulls are stored as-is, without
   *  any stubbing/caching.
   **/

  Map mValues = null;

  //....................................

  /**
   *  Map<String attributeName, Object value>. These are not
   *  immediately resolvable attribute values (values which reference
   *  not yet existing item). The stubbed values are stored as-is.
   **/

  Map mDeferredValues = null;

  // state hashcode, cached for speed, calculated and stored when necessary
  private transient int mHashCode	= 0;

  // string with item data, cached for speed, calculated and stored when necessary	
  private transient String mString      = null;

  /**
   * Transient, so a deserialized state has no manifest until one is assigned again; while it is
   * null, resolveNames leaves the names unset and isLoggingDebug returns false.
   */
  transient Manifest mManifest          = null;   // parent manifest

  /**
   * Set by addItem; updateItem reads it to decide between writing only the deferred values and
   * writing every value.
   */
  transient boolean mAdded              = false;

  /**
   * When true, addStubReference takes a non-item value's toString as the id; RepositoryItem values
   * are still accepted in this mode and only produce a debug message.
   */
  transient boolean mStringItemValues   = false;

  /**
   * Pushed onto GSAItem or CurrentVersionItem instances for the length of updateItem, after which
   * the item's own previous flag is put back.
   */
  transient boolean mUpdateReferencesFlag = true;

  /**
   * Unlike the transient fields, this survives serialization; when true, resolve reports success
   * at once, and addItem and the three-argument updateItem throw IllegalStateException.
   */
  boolean mRemoveOnly           = false;
  /**
   * Only the five-argument constructor sets this; createItemState then also drops properties that
   * fail isExportable.
   */
  boolean mExcludeNonExportable = false;

  /** fully qualified item id */
  FullItemId mId = null;

  /** stubs of the 'cascade insert' references Set<FullItemId> */
  Set mReferences = null;

  /**
   * Target-side descriptor bound by setItemDescriptor; resolve and the three-argument updateItem
   * refuse to run while it is null.
   */
  transient RepositoryItemDescriptor mItemDescriptor;


  //-------------------------------------
  /**
   *  Looks up the repository item this state describes; returns null
   *  if the lookup fails.
   **/

  public RepositoryItem getItem()
  {
    try
    {
      // Depends on setItemDescriptor having run, because both mRepository and mItemDescriptor are
      // dereferenced here; only RepositoryException is turned into null.
      return getRepository().getItem(getRepositoryId (), getItemDescriptor().getItemDescriptorName());
    }
    catch (RepositoryException exc)
    {
      return null;
    }
  }

  //-------------------------------------
  ItemState(Manifest pManifest, FullItemId pId, 
            RepositoryItem pItem)
    throws RepositoryException
  {
    // Delegates with pStringItemValues false, so reference values are expected to be
    // RepositoryItem objects.
    this(pManifest, pId, pItem, false);
  }

  //-------------------------------------
  ItemState (Manifest        pManifest, 
             FullItemId      pId,
             RepositoryItem  pItem,
             boolean         pStringItemValues,
             boolean         pExcludeNonExportable)
    throws RepositoryException
  {
    mManifest = pManifest;
    mId = pId;
    mStringItemValues = pStringItemValues;
    mExcludeNonExportable = pExcludeNonExportable;
    createItemState(pItem);
  }

  //-------------------------------------
  ItemState (Manifest        pManifest, 
             FullItemId      pId,
             RepositoryItem  pItem,
             boolean         pStringItemValues)
    throws RepositoryException
  {
    // Same as the five-argument form but leaves mExcludeNonExportable false, so non-exportable
    // deployable properties are kept.
    mManifest = pManifest;
    mId = pId;
    mStringItemValues = pStringItemValues;
    createItemState(pItem);
  }

  //-------------------------------------
  ItemState(Manifest pManifest,
            FullItemId pId,
            Map pValues)
  {
    mManifest = pManifest;
    mId = pId;
    // Stores the caller's map itself, not a copy, and runs no stubbing, so mReferences stays null
    // for states built this way.
    mValues = pValues;
  }

  //-------------------------------------
  /**
   * Construct a stubbed ItemState from the values of another state.
   **/

  ItemState(Manifest pManifest,
            FullItemId  pId,
            ItemState pState)
    throws RepositoryException
  {
    mManifest = pManifest;
    mId = pId;

    // Property names come from the source state's bound descriptor, so pState must have had
    // setItemDescriptor called first.
    RepositoryItemDescriptor itemDescriptor = pState.getItemDescriptor ();

    mValues = new HashMap( 29 );

    DynamicPropertyDescriptor[] pds = itemDescriptor.getPropertyDescriptors ();

    // A descriptor without a property array cannot be captured; it is treated as an illegal state,
    // not as an item with no properties.
    if (pds == null)
    {
      throw new IllegalStateException();
    }

    for (int i = 0; i < pds.length; ++i)
    {
      DynamicPropertyDescriptor dpd = pds[ i ];
      if (dpd instanceof RepositoryPropertyDescriptor)
      {
        RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) dpd;
        // Only deployable properties are copied; a name missing from the source's mValues yields
        // null, which stubValue passes through as null.
        if (deployable (rpd, itemDescriptor))
        {
          String name = dpd.getName ();
          Object value = pState.mValues.get (name);
          // Stubbing again records the required references in this state's mReferences, with their
          // FullItemIds created by this state's manifest.
          value = stubValue (rpd, value);
          mValues.put (name, value);
        }
      }
    }
  }

  //-------------------------------------
  // Create stubbed ItemState
  //-------------------------------------

  private void createItemState (RepositoryItem pItem)
    throws RepositoryException
  {
    // The live item's own descriptor drives the walk; for example, an item whose required "parent"
    // property holds item X ends up with X's id string under "parent" and X's FullItemId in
    // mReferences.
    RepositoryItemDescriptor itemDescriptor = pItem.getItemDescriptor ();
    mValues = new HashMap( 29 );

    DynamicPropertyDescriptor[] pds = itemDescriptor.getPropertyDescriptors ();

    if (pds == null) {
      throw new IllegalStateException();
    }
    
    for (int i = 0; i < pds.length; ++i) {
      DynamicPropertyDescriptor dpd = pds[ i ];
      if (dpd instanceof RepositoryPropertyDescriptor) {
        RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) dpd;
        // The conditional makes the exportability test apply only when mExcludeNonExportable is
        // set; otherwise every deployable property qualifies.
        if (deployable (rpd, itemDescriptor) &&
            (mExcludeNonExportable ? isExportable (rpd) : true)) {
          String name = dpd.getName ();
          Object value = pItem.getPropertyValue (name);
          value = stubValue (rpd, value);
          mValues.put (name, value);
        }
      }
    }
  }

  //-------------------------------------
  // Deployment permissions (imported, exported X updated)
  //-------------------------------------

  public static boolean isExportable (RepositoryPropertyDescriptor pProperty)
  {
    // Thin wrappers over VersionUtils so every permission test in this class goes through one
    // place.
    return VersionUtils.isExportable (pProperty);
  }

  //-------------------------------------
  public static boolean isImportable(RepositoryPropertyDescriptor pProperty)
  {
    // Beyond the versioning rule, the property must also be writable; addItem and updateItem skip
    // any property that fails this test.
    return VersionUtils.isImportable (pProperty) && pProperty.isWritable ();
  }

  //-------------------------------------
  public static boolean deployable(RepositoryPropertyDescriptor pProperty,
                                   RepositoryItemDescriptor pItemDescriptor)
  {
    return VersionUtils.deployable(pProperty, pItemDescriptor);
  }

  //-------------------------------------
  // $resolve "implementation"
  //-------------------------------------
  /**
   * Switch from stub space to domain space.  Replaces the stubbed values
   * in mValues with the referenced items; references that cannot be
   * resolved yet are put into mDeferredValues.
   *
   * @return
   *   <code>true</code> if there is no mDeferredValues thereafter
   *   (everything referenced items exist, etc)
   *
   * @see #unstubValue
   **/

  boolean resolve (boolean pDoDeferredUpdates)
    throws RepositoryException
  {
    // Remove-only states skip resolution entirely and count as fully resolved.
    if (mRemoveOnly) {
      return true;
    }
    // Property descriptors are looked up on the target descriptor, so setItemDescriptor must come
    // before resolve.
    if (mItemDescriptor == null) {
      throw new IllegalStateException ();
    }
    for (Iterator i = mValues.entrySet ().iterator (); i.hasNext();) {
      Map.Entry e = (Map.Entry)i.next ();
      String name = (String)e.getKey ();
      Object stub = e.getValue ();
      RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor)
        mItemDescriptor.getPropertyDescriptor (name);
      // A stored property name that the target descriptor lacks aborts resolution with
      // EMAN_NON_EXISTENT_PROPERTY naming the descriptor and the property.
      if (rpd == null) {
        throw new RepositoryException
          (Util.format (EMAN_NON_EXISTENT_PROPERTY, mItemDescriptorName, name));

      }
      // The result is one of three things: the stub object itself for non-reference values, a
      // fresh item or collection of items, or DO_NOT_SET_SENTINEL after the stub was deferred;
      // when pDoDeferredUpdates is false, unstubValue throws instead of deferring.
      Object value = unstubValue (rpd, stub, pDoDeferredUpdates);

      // if the referenced item does not (yet) exist a DO_NOT_SET_SENTINEL
      // value may be returned, use and delete the entry if the attributes
      // default value is NOT NULL

      if (value == DO_NOT_SET_SENTINEL && !rpd.isRequired () && rpd.getDefaultValueString () != null)
      {
        e.setValue (null);  // keep key name in place for removal by deployer
        continue;
      }

      // The identity test leaves plain values untouched; Entry.setValue is allowed while iterating
      // because it changes no map structure.
      if (value != stub) {
        e.setValue (value);
      }
    }

    // Nothing in this class resets mDeferredValues, so a deferral made by an earlier call also
    // makes this false.
    return (mDeferredValues == null);
  }


  //-------------------------------------
  // $Accessors
  //-------------------------------------

  //---------------------------------------------
  public FullItemId getId ()
  {
    return mId;
  }

  //---------------------------------------------
  public Set getReferences ()
  {
    return mReferences;
  }

  //---------------------------------------------
  public String getRepositoryId ()
  {
    // The repository id comes straight from mId; the descriptor part of mId is decoded separately
    // by resolveNames.
    return mId.getItemId ();
  }

  //---------------------------------------------
  public RepositoryItemDescriptor getItemDescriptor ()
  {
    return mItemDescriptor;
  }

  //---------------------------------------------
  void setItemDescriptor (RepositoryItemDescriptor pItemDescriptor)
  {
    // All three target fields are set together; the cast requires the descriptor's repository to
    // be a MutableRepository, and the descriptor name set here takes precedence over the
    // symbol-table lookup in getItemDescriptorName.
    mItemDescriptor     = pItemDescriptor;
    mItemDescriptorName = mItemDescriptor.getItemDescriptorName ();
    mRepository         = (MutableRepository) mItemDescriptor.getRepository ();
  }

  //-------------------------------------
  transient String mItemDescriptorName = null;

  //-------------------------------------
  public String getItemDescriptorName ()
  {
    // Lazily filled from the manifest's symbol table when setItemDescriptor has not run; stays
    // null if there is no manifest.
    if (mItemDescriptorName == null)
      resolveNames ();

    return mItemDescriptorName;
  }

  //-------------------------------------
  private transient String mRepositoryName = null;
  /**
   * Set only by setItemDescriptor; the no-argument addItem, updateItem and removeItem all act on
   * it.
   */
  transient MutableRepository mRepository;

  //-------------------------------------
  public String getRepositoryName ()
  {
    // Unlike the descriptor name, this is filled only by resolveNames, never by setItemDescriptor.
    if (mRepositoryName == null)
      resolveNames ();

    return mRepositoryName;
  }

  //-------------------------------------
  public MutableRepository getRepository ()
  {
    return mRepository;
  }

  //-------------------------------------
  // $add/$update/$remove "implementation"
  //-------------------------------------

  public boolean addItem ()
    throws RepositoryException
  {
    // Uses the repository bound by setItemDescriptor.
    return addItem (mRepository);
  }

  //-------------------------------------
  public boolean addItem (MutableRepository pRepository)
    throws RepositoryException
  {
    // A remove-only state has nothing to insert, so adding it is an illegal state.
    if (mRemoveOnly) {
      throw new IllegalStateException ();
    }

    // Creating the item with the state's id first means the id property is already set, which is
    // why the loop below skips it.
    MutableRepositoryItem item =
      pRepository.createItem (getRepositoryId (), getItemDescriptorName ());

    for (Iterator i = mValues.entrySet ().iterator (); i.hasNext();) {
      Map.Entry e = (Map.Entry)i.next ();
      String name = (String)e.getKey ();
      Object value = e.getValue ();
      RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor)
        mItemDescriptor.getPropertyDescriptor (name);

      // Read-only or non-importable properties are never written, even when they have a captured
      // value.
      if (!isImportable (pd)) {
        continue;
      }

      if (pd == null) {
        throw new RepositoryException
          (Util.format (EMAN_NON_EXISTENT_PROPERTY, mItemDescriptorName, name));
      }

      // A null value for a required property is left to the repository, and a sentinel marks a
      // reference deferred until updateItem runs; an optional property holding null is written as
      // null.
      if ((value == null && pd.isRequired()) || (value == DO_NOT_SET_SENTINEL) || pd.isIdProperty()) {
        continue;
      }

      item.setPropertyValue (name, value);
    }

    // Once the item is stored, mAdded switches the next updateItem call to write only the deferred
    // references.
    pRepository.addItem (item);
    mAdded = true;
    // False tells the caller that references were deferred and still need a later updateItem to be
    // written.
    return (mDeferredValues == null);
  }

  //-------------------------------------
  public void updateItem ()
    throws RepositoryException
  {
    updateItem (mRepository);
  }

  //-------------------------------------
  public void updateItem (MutableRepository pRepository)
    throws RepositoryException
  {
    // For example, an added state whose "parent" was deferred writes only "parent" on this call,
    // while a state that was never added rewrites every captured value.
    if (mAdded) {
      if (mDeferredValues != null) {
        // Deferred values are still in stubbed id form, so they are unstubbed on the way in.
        updateItem (pRepository, mDeferredValues, true);
      }
    } else {
      // mValues is passed as not stubbed, because resolve has already swapped its ids for live
      // items.
      updateItem (pRepository, mValues, false);
    }
  }

  //-------------------------------------
  public void updateItem (MutableRepository pRepository,
                          Map pValues,
                          boolean pStubbed)
    throws RepositoryException
  {
    // Both preconditions mirror those of resolve and addItem: a bound target descriptor and a
    // state that is not remove-only.
    if (mItemDescriptor == null) {
      throw new IllegalStateException ();
    }

    if (mRemoveOnly) {
      throw new IllegalStateException ();
    }

    MutableRepositoryItem item =
      pRepository.getItemForUpdate (
        getRepositoryId (),
        getItemDescriptorName ());

    // Updating requires the item to exist already in the target repository; a missing item raises
    // EIS_UPDATE_ITEM_MISSING rather than being created.
    if (item == null) {
      String msg = Util.format(
          EIS_UPDATE_ITEM_MISSING,
          mItemDescriptorName,
          getRepositoryId ());
      throw new RepositoryException(msg);
    }

    // The default applies only when the item is neither a GSAItem nor a CurrentVersionItem, and in
    // that case nothing is restored afterwards.
    boolean oldUpdateReferencesFlag = true;

    // The item's current flag is saved before this state's mUpdateReferencesFlag is applied, so
    // the reference handling in this update follows the state while the item's own setting is
    // restored after the commit.
    if (item instanceof GSAItem) {
      oldUpdateReferencesFlag=((GSAItem)item).getUpdateReferencesFlag();
      ((GSAItem)item).setUpdateReferencesFlag(mUpdateReferencesFlag);
    } else if (item instanceof CurrentVersionItem) {
      oldUpdateReferencesFlag=((CurrentVersionItem)item).getUpdateReferencesFlag();
      ((CurrentVersionItem)item).setUpdateReferencesFlag(mUpdateReferencesFlag);
    }


    for (Iterator i = pValues.entrySet ().iterator (); i.hasNext();)
    {
      Map.Entry e = (Map.Entry)i.next ();
      String name = (String)e.getKey ();
      Object value = e.getValue ();

      RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor)
        mItemDescriptor.getPropertyDescriptor (name);

      // Non-importable properties are skipped before any null or stub handling.
      if (!isImportable (rpd))
      {
        continue;
      }

      if (pStubbed)
      {
        // Deferral is switched off here, so a reference whose target is still missing throws
        // EMAN_UNRESOLVABLE_REF instead of being deferred a second time.
        value = unstubValue (rpd, value, false);
      }

      // we allow to explicitly set NOT REQUIRED property value to null

      if (value == null)
      {
        if (rpd == null)
        {
          throw new RepositoryException
            (Util.format (EMAN_NON_EXISTENT_PROPERTY,
                          mItemDescriptorName,
                          name));
        }
        else if (rpd.isRequired ())
        {
          continue;
        }
      }

      // A sentinel left in the values by resolve is never written to the item.
      if (value != DO_NOT_SET_SENTINEL)
      {
        item.setPropertyValue (name, value);
      }
    }

    // The item is committed before its previous update-references flag is put back.
    pRepository.updateItem (item);

    // Puts back the item's own flag that was saved before the update.
    if (item instanceof GSAItem)
    {
      ((GSAItem)item).setUpdateReferencesFlag(oldUpdateReferencesFlag);
    }

    if (item instanceof CurrentVersionItem)
    {
      ((CurrentVersionItem)item).setUpdateReferencesFlag(oldUpdateReferencesFlag);
    }

  }

  //-------------------------------------
  public void removeItem ()
    throws RepositoryException
  {
    removeItem (mRepository);
  }

  //-------------------------------------
  public void removeItem (MutableRepository pRepository)
    throws RepositoryException
  {
    // Needs only the id and the descriptor name, which can come from the manifest symbol table, so
    // removal works without resolve and in remove-only mode.
    pRepository.removeItem (getRepositoryId (), getItemDescriptorName ());
  }

  //-------------------------------------
  // $get "implementation"
  //-------------------------------------

  public Object getPropertyValue (String pName)
  {
    // Returns the stubbed or the resolved form, depending on whether resolve has run; null covers
    // both a missing name and a stored null.
    if (mValues == null)
      return null;

    return mValues.get (pName);
  }

  //-------------------------------------
  // $dump "implementation"
  //-------------------------------------

  private final void dump (Collection pCollection, StringBuffer pBuffer)
  {
    // A null collection prints as "null"; otherwise each element is followed by its class, so a
    // list holding "a" prints as [a (java.lang.String)].
    if (pCollection == null) {
      pBuffer.append (pCollection);
      return;
    }

    pBuffer.append ('[');
    for (Iterator i = pCollection.iterator ();  i.hasNext ();) {
      Object value = i.next ();
      Class type = (value == null) ? null : value.getClass ();
      dumpValue (value, pBuffer);
      if (type != null) {
        pBuffer.append (" (").append (type.getName ()).append (')');
      }
      if (i.hasNext ())
        pBuffer.append (", ");
    }
    pBuffer.append (']');
  }

  //-------------------------------------
  private final void dump (Map pMap, StringBuffer pBuffer)
  {
    // Entries print as key=value followed by the value's class, so a map from k to 1 prints as
    // {k=1 (java.lang.Integer)}; keys carry no type suffix.
    if (pMap == null) {
      pBuffer.append (pMap);
      return;
    }

    pBuffer.append ('{');
    for (Iterator i = pMap.entrySet ().iterator ();  i.hasNext ();) {
      Map.Entry e = (Map.Entry)i.next ();
      Object key = e.getKey ();
      Object value = e.getValue ();
      Class type = (value == null) ? null : value.getClass ();
      pBuffer.append (key).append ('=');
      dumpValue (value, pBuffer);
      if (type != null) {
        pBuffer.append (" (").append (type.getName ()).append (')');
      }
      if (i.hasNext ())
        pBuffer.append (", ");
    }
    pBuffer.append ('}');
  }

  //-------------------------------------
  private final void dump (Object [] pArray, StringBuffer pBuffer)
  {
    // Object arrays print in parentheses so they stand apart from collections in square brackets.
    if (pArray == null) {
      pBuffer.append (pArray);
      return;
    }

    pBuffer.append ('(');
    for (int i = 0, len = pArray.length; i < len; ++i) {
      Object value = pArray[ i ];
      Class type = (value == null) ? null : value.getClass ();
      dumpValue (value, pBuffer);
      if (type != null) {
        pBuffer.append (" (").append (type.getName ()).append (')');
      }
      if (i != len - 1) {
        pBuffer.append (", ");
      }
    }
    pBuffer.append (')');
  }

  //-------------------------------------
  private final void dumpValue (Object pValue, StringBuffer pBuffer)
  {
    if (pValue == null) {
      pBuffer.append (pValue);
      return;
    }

    Class type = pValue.getClass ();

    // Maps are tested before collections; arrays of objects recurse, while primitive arrays fall
    // through to their plain toString.
    if (Map.class.isAssignableFrom (type)) {
      dump ((Map)pValue, pBuffer);
    } else if (Collection.class.isAssignableFrom (type)) {
      dump ((Collection)pValue, pBuffer);
    } else if (type.isArray () && !type.getComponentType ().isPrimitive ()) {
      dump ((Object[])pValue, pBuffer);
    } else {
      pBuffer.append (pValue);
    }
  }

  //-------------------------------------
  public void dump (StringBuffer pBuffer)
  {
    dump (pBuffer, false);
  }

  //-------------------------------------
  public void dump (PrintWriter pWriter)
  {
    dump (pWriter, false);
  }

  //-------------------------------------
  public void dump (StringBuffer pBuffer, boolean pPrintTypeInfo)
  {
    // The header gives the id and the added marker; passing true gives the recursive typed
    // rendering, while false relies on the maps' and set's own toString.
    pBuffer.append (mId);
    if (mAdded)
      pBuffer.append (" (added)");
    pBuffer.append ('\n');

    if (pPrintTypeInfo) {
      pBuffer.append ("Values: ");
      dump (mValues, pBuffer);
      pBuffer.append ('\n');

      pBuffer.append ("DeferredValues: ");
      dump (mDeferredValues, pBuffer);
      pBuffer.append ('\n');

      pBuffer.append ("References: ");
      dump (mReferences, pBuffer);
      pBuffer.append ('\n');
    } else {
      pBuffer.append ("Values: " + mValues + '\n');
      pBuffer.append ("DeferredValues: " + mDeferredValues + '\n');
      pBuffer.append ("References: " + mReferences + '\n');
    }
  }

  //-------------------------------------
  public void dump (PrintWriter pWriter, boolean pPrintTypeInfo)
  {
    // Typed output is built in a buffer first and then printed in one call; in the plain branch
    // the references line ends with an extra blank line.
    pWriter.print (mId);
    if (mAdded)
      pWriter.print (" (added)");
    pWriter.println ();

    if (pPrintTypeInfo) {
      StringBuffer b = new StringBuffer ();
      b.append ("Values: ");
      dump (mValues, b);
      b.append ('\n');

      b.append ("DeferredValues: ");
      dump (mDeferredValues, b);
      b.append ('\n');

      b.append ("References: ");
      dump (mReferences, b);
      b.append ('\n');

      pWriter.print (b);
    } else {
      pWriter.println ("Values: " + mValues);
      pWriter.println ("DeferredValues: " + mDeferredValues);
      pWriter.println ("References: " + mReferences + '\n');
    }
  }


  //-------------------------------------
  //
  // helper methods
  //
  //-------------------------------------

  //-------------------------------------
  // Convert item value to a suitable 'cached' representation
  //
  // 'cascadeInsert' and the 'references' attribute mark the
  // reference as required
  //-------------------------------------

  Object stubValue (RepositoryPropertyDescriptor pDescriptor, Object pValue)
    throws RepositoryException
  {
    // Null stays null without recording any reference.
    if (pValue == null) {
      return null;
    }

    // if this is a deployable item, keep IDs only
    boolean references = false;
    // A reference counts as required if the property is required, cascades on insert, or carries a
    // "references" attribute that evaluates to true.
    boolean requiredReference = pDescriptor.isRequired ();

    if (pDescriptor.getCascadeInsert ())
    {
      requiredReference = true;
    }

    Object objectValue = pDescriptor.getValue("references");

    if(objectValue != null)
    {
      Boolean value = null;

      if( objectValue instanceof String)
      {
        // A string attribute goes through Boolean.valueOf, so "true" in any letter case marks it
        // and "yes" does not; attribute values of other types are ignored.
        value = Boolean.valueOf((String)objectValue);
      }
      else
      if(objectValue.getClass() == Boolean.class)
      {
        value = (Boolean)objectValue;
      }

      if(value != null)
      {
        references = value.booleanValue();
      }
    }

    if(references)
    {
      requiredReference = true;
    }

    // explicit reference
    RepositoryItemDescriptor rid =
      pDescriptor.getPropertyItemDescriptor ();

    // A property that holds a single item is stored as that item's id string alone.
    if (rid != null) {
      String stub = addStubReference (rid, pValue, requiredReference);
      return stub;
    }

    // item collections
    Class type = pDescriptor.getPropertyType ();
    // For collection properties, the component descriptor decides whether elements are turned into
    // ids; without one, the collection is still copied without nulls but its elements are kept as
    // they are.
    rid = pDescriptor.getComponentItemDescriptor ();

    // List/Map/Set/array of references
    if (List.class.isAssignableFrom (type)) {
      // Null elements are dropped, so [A, null, B] becomes [idA, idB] and the list can shrink.
      List oldValue = (List) pValue;
      int size = oldValue.size ();
      List newValue = new ArrayList (size);

      for (int i = 0; i < size; ++i) {
        Object object = oldValue.get (i);

        if (object != null) {
          if (rid != null) {
            object = addStubReference (rid, object, requiredReference);
          }
          newValue.add (object);
        }
      }
      return newValue;
    } else
    if (Map.class.isAssignableFrom (type))
    {
      // Entries with null values are dropped; keys are kept unchanged and only the values are
      // turned into ids.
      Map oldValue = (Map) pValue;
      Map newValue = new HashMap (29);
      Iterator i = oldValue.entrySet ().iterator ();
      while (i.hasNext ())
      {
        Map.Entry entry = (Map.Entry) i.next ();
        Object key = entry.getKey ();
        Object object = entry.getValue ();

        if (object == null) {
          continue;
        }

        if (rid != null) {
          object = addStubReference (rid, object, requiredReference);
        }

        newValue.put (key, object);

      }
      return newValue;
    }
    else
    if (Set.class.isAssignableFrom (type))
    {
      // Null members are skipped; members that map to the same id collapse into one entry.
      Set oldValue = (Set) pValue;
      Set newValue = new HashSet (29);
      Iterator i = oldValue.iterator ();
      while (i.hasNext ()) {
        Object object = i.next ();
        if (object == null) {
          continue;
        }

        if (rid != null) {
          object = addStubReference (rid, object, requiredReference);
        }

        newValue.add (object);
      }
      return newValue;
    } else
    if (type.isArray () && (rid != null)) {
      Object [] oldValue = (Object [])pValue;
      int size = oldValue.length;
      String [] newValue = new String [size];

      for (int i = 0; i < size; ++i)
      {
        Object object = oldValue[ i ];
        if (object != null) {
          String stub = addStubReference (rid, object, requiredReference);
          newValue[ i ] = stub;
        }
      }

      return newValue;
    }

    // Any other value is returned as the same object.
    return pValue;
  }

  //-------------------------------------
  //
  // Look up the referenced item.
  // Returns NULL if the id is null or the item does not exist.
  //-------------------------------------

  RepositoryItem getItem (String              pId,
                          RepositoryItemDescriptor  pItemDescriptor,
                          RepositoryPropertyDescriptor pPropertyDescriptor)
    throws RepositoryException
  {
    // A null id counts as no item; the lookup goes through the repository of the referenced
    // descriptor, not this state's target repository.
    if (pId == null)
      return null;

    String descName = pItemDescriptor.getItemDescriptorName ();
    Repository repo = pItemDescriptor.getRepository ();
    return repo.getItem (pId, descName);
  }

  /**
   * Switch from stub space to domain space.  Switch all attributes values
   * referencing items from their encoded string format to the actual items. If
   * a referenced item does not exist, the value is deferred (or an exception
   * is thrown when deferred updates are not allowed) and DO_NOT_SET_SENTINEL
   * is returned.
   *
   * @see #resolve
   **/

  Object unstubValue (RepositoryPropertyDescriptor pPropertyDescriptor,
                      Object pValue,
                      boolean pDoDeferredUpdates)
    throws RepositoryException
  {
    // Null needs no resolution and is never deferred.
    if (pValue == null)
      return null;

    // explicit reference
    RepositoryItemDescriptor pid =
      pPropertyDescriptor.getPropertyItemDescriptor ();

    if (pid != null)
    {
      // A single reference is stored as its id string; if the target is missing, the whole
      // property is deferred and the sentinel tells the caller not to set it now.
      RepositoryItem item = getItem ((String) pValue, pid, pPropertyDescriptor);
      if (item == null)
      {
        deferPropertyValue (pPropertyDescriptor, pValue, pDoDeferredUpdates);
        return DO_NOT_SET_SENTINEL;
      }

      return item;
    }

    // item collections
    RepositoryItemDescriptor cid =
      pPropertyDescriptor.getComponentItemDescriptor ();

    // List/Map/Set/array of item ids
    if (cid != null) {

      Class type = pPropertyDescriptor.getPropertyType ();
      if (List.class.isAssignableFrom (type)) {
        List oldValue = (List) pValue;
        int size = oldValue.size ();
        List newValue = new ArrayList (size);
        for (int i = 0; i < size; ++i) {
          // A null id here yields no item and so is treated as a missing reference, which defers
          // the list.
          String id = (String) oldValue.get (i);
          RepositoryItem item = getItem (id, cid, pPropertyDescriptor);
          if (item == null) {
            deferPropertyValue (pPropertyDescriptor, pValue, pDoDeferredUpdates);
            return DO_NOT_SET_SENTINEL;
          }
          newValue.add (item);
        }
        return newValue;
      } else
      if (Map.class.isAssignableFrom (type)) {
        Map oldValue = (Map) pValue;
        Map newValue = new HashMap (29);
        for (Iterator i = oldValue.entrySet ().iterator (); i.hasNext ();) {
          Map.Entry entry = (Map.Entry) i.next ();
          Object key = entry.getKey ();
          String id = (String) entry.getValue ();
          RepositoryItem item = getItem (id, cid, pPropertyDescriptor);
          if (item == null) {
            deferPropertyValue (pPropertyDescriptor, pValue, pDoDeferredUpdates);
            return DO_NOT_SET_SENTINEL;
          }
          newValue.put (key, item);
        }
        return newValue;
      } else
      if (Set.class.isAssignableFrom (type)) {
        Set oldValue = (Set) pValue;
        Set newValue = new HashSet (29);
        for (Iterator i = oldValue.iterator (); i.hasNext ();) {
          String id = (String)i.next ();
          RepositoryItem item = getItem (id, cid, pPropertyDescriptor);
          if (item == null) {
            deferPropertyValue (pPropertyDescriptor, pValue, pDoDeferredUpdates);
            return DO_NOT_SET_SENTINEL;
          }
          newValue.add (item);
        }
        return newValue;
      } else
      if (type.isArray ()) {
        // Unlike lists, arrays keep null ids as null slots, so their positions survive the round
        // trip.
        String [] oldValue = (String [])pValue;
        int size = oldValue.length;
        List newValue = new ArrayList (size);
        for (int i = 0; i < size; ++i) {
          String id = oldValue[ i ];
          if (id == null) {
            newValue.add (null);
            continue;
          }
          RepositoryItem item = getItem (id, cid, pPropertyDescriptor);
          if (item == null) {
            deferPropertyValue (pPropertyDescriptor, pValue, pDoDeferredUpdates);
            return DO_NOT_SET_SENTINEL;
          }
          newValue.add (item);
        }
        RepositoryItem [] array = new RepositoryItem [newValue.size ()];
        // The result is a RepositoryItem array in the same order as the stored ids.
        return newValue.toArray (array);
      }
    }

    // Non-reference values come back as the same object, which lets resolve's identity check leave
    // them in place.
    return pValue;
  }

  //-------------------------------------
  void deferPropertyValue (RepositoryPropertyDescriptor pDesc,
                           Object pValue,
                           boolean pDoDeferredUpdates)
    throws RepositoryException
  {
    // A null value never needs deferring, so receiving one means the caller broke the contract.
    if (pValue == null) {
      throw new IllegalArgumentException ();
    }

    // Deferred values sit in a TreeMap keyed by property name; deferring the same property again
    // replaces the earlier value.
    if (pDoDeferredUpdates)
    {
      if (mDeferredValues == null) {
        mDeferredValues = new TreeMap ();
      }

      mDeferredValues.put (pDesc.getName (), pValue);
    } else {
      // With deferral disallowed, the error names the unresolved value, the descriptor, this
      // state's id and the property.
      throw new RepositoryException
        (Util.format (EMAN_UNRESOLVABLE_REF,
                      pValue,
                      mItemDescriptorName,
                      mId,
                      pDesc.getName ()));
    }
  }

  //-------------------------------------
  String addStubReference (RepositoryItemDescriptor pItemDescriptor,
                           Object pValue,
                           boolean pRequired)
    throws RepositoryException
  {
    String id;
    // The value is read as an item unless string mode is on and the value is not an item; in
    // string mode, toString supplies the id.
    boolean haveItem = (!mStringItemValues || (pValue instanceof RepositoryItem));

    if (haveItem) {
      RepositoryItem item = (RepositoryItem) pValue;
      id = item.getRepositoryId ();
      if (mStringItemValues && isLoggingDebug ())
        dbg ("expected string, got item: " + pValue + " in state " + this);
    } else {
      id = pValue.toString ();
    }

    // The manifest builds the qualified id of the referenced item even when the reference is not
    // required and therefore not recorded.
    FullItemId fid = mManifest.createReferencedItemId (pItemDescriptor, id);
    // Only required references are collected, and the set keeps one entry for each referenced
    // item.
    if (pRequired) {
      if (mReferences == null)
        mReferences = new HashSet (7);
      mReferences.add (fid);
    }

    // Only the bare id is stored in the value; the referenced descriptor is known again at resolve
    // time from the property descriptor.
    return id;
  }

  //-------------------------------------
  private void resolveNames ()
  {
    // The descriptor code in mId is decoded through the manifest's symbol table into both names;
    // without a manifest, both stay null.
    if (mManifest != null) {
      SymbolTable table = mManifest.getDescriptorIdTable ();
      int code = mId.getDescriptorCode ();
      ItemDescriptorId idi = (ItemDescriptorId) table.getObject (code);
      mRepositoryName = idi.getRepositoryName ();
      mItemDescriptorName = idi.getDescriptorName ();
    }
  }

  //-------------------------------------
  // $miscellaneous
  //-------------------------------------

  public int hashCode ()
  {
    // Zero doubles as "not computed", so an id whose hash is 0 is simply rehashed on each call;
    // the result always equals mId's hash.
    if (mHashCode == 0) {
      mHashCode = mId.hashCode ();
    }
    return mHashCode;
  }

  //-------------------------------------
  public boolean equals (Object pOther)
  {
    // Identity follows mId alone, matching hashCode, so two states of the same item with different
    // values are equal.
    if (pOther == this)
      return true;

    if (pOther instanceof ItemState) {
      ItemState other = (ItemState) pOther;
      return mId.equals (other.mId);
    }

    return false;
  }

  //-------------------------------------
  public void setUpdateReferencesFlag(boolean pUpdateReferencesFlag)
  {
    // The flag takes effect on the next updateItem call.
    mUpdateReferencesFlag = pUpdateReferencesFlag;
  }

  //-------------------------------------
  /**
   * Returns a short textual description containing the item id
   **/

  public String toString ()
  {
    // Built once and cached; being transient, it is rebuilt after deserialization.
    if (mString == null) {
      mString = "st: " +  mId;
    }

    return mString;
  }

  //-------------------------------------
  // debugging
  //-------------------------------------

  final boolean isLoggingDebug ()
  {
    // Debug output needs a manifest with debug logging enabled; without a manifest, logging is
    // off.
    return mManifest != null && mManifest.isLoggingDebug ();
  }

  //-------------------------------------
  final void dbg (Object pMsg)
  {
    // Messages are forwarded to the manifest's logger and dropped when debug logging is off.
    if (isLoggingDebug ())
      mManifest.dbg (pMsg);
  }
}
