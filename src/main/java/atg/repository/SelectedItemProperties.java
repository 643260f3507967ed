package atg.repository;

import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A selection of repository item properties, configured per repository as
 * a map from the repository's Nucleus path to a comma separated list of
 * item types; an entry "type" selects every property of the type, an entry
 * "type.property" one property. With sub-types included, each selected type
 * also selects the properties of its sub-types, unless a sub-type is listed
 * itself (the listed entry then trumps). The selection is expanded and
 * checked against the repositories by {@link #verifyAndExpandSelectedItemTypes}.
 */
public class SelectedItemProperties
{
  /** The selected properties of one item type: all of them if the set is null. */
  public static class SelectedItemType
  {
    String mItemType;
    Set<String> mPropertyNames;

    public SelectedItemType(String pItemType) { mItemType = pItemType; }
    public String getItemType() { return mItemType; }
    /** The selected property names, null for all. */
    public Set<String> getPropertyNames() { return mPropertyNames; }

    public boolean isPropertySelected(String pPropertyName)
    {
      return mPropertyNames == null || mPropertyNames.contains(pPropertyName);
    }

    public String toString() { return mItemType + (mPropertyNames == null ? "" : mPropertyNames.toString()); }
  }

  GenericService mOwner;
  boolean mIncludeSubTypes;
  Map<String, String> mRepositoryPathToSelectedItemTypes = Collections.emptyMap();
  /**
   * Volatile and only ever replaced whole, never changed after it is set, so readers see a fully
   * built map.
   */
  volatile Map<String, Map<String, SelectedItemType>> mRealRepositoryPathToSelectedItemTypes;

  /**
   * @param pOwner the component whose Nucleus and log are used
   * @param pIncludeSubTypes TRUE if selecting a type selects its sub-types
   */
  public SelectedItemProperties(GenericService pOwner, Boolean pIncludeSubTypes)
  {
    mOwner = pOwner;
    // A null or FALSE argument leaves sub-types out.
    mIncludeSubTypes = Boolean.TRUE.equals(pIncludeSubTypes);
  }

  /** Repository Nucleus path to "type,type.property,...". */
  public void setRepositoryPathToSelectedItemTypes(Map<String, String> pMap)
  {
    mRepositoryPathToSelectedItemTypes = (pMap == null) ? Collections.<String, String>emptyMap() : pMap;
    // Parsed only, not checked: until verifyAndExpandSelectedItemTypes runs, only the trimmed
    // configured paths are keys and no sub-types are added.
    mRealRepositoryPathToSelectedItemTypes = parse(mRepositoryPathToSelectedItemTypes);
  }

  public Map<String, String> getRepositoryPathToSelectedItemTypes()
  {
    return mRepositoryPathToSelectedItemTypes;
  }

  /** Repository path to item type to its selected properties, as expanded. */
  public Map<String, Map<String, SelectedItemType>> getRealRepositoryPathToSelectedItemTypes()
  {
    return mRealRepositoryPathToSelectedItemTypes;
  }

  static Map<String, Map<String, SelectedItemType>> parse(Map<String, String> pMap)
  {
    Map<String, Map<String, SelectedItemType>> result = new LinkedHashMap<String, Map<String, SelectedItemType>>();
    for (Map.Entry<String, String> entry : pMap.entrySet()) {
      Map<String, SelectedItemType> types = new LinkedHashMap<String, SelectedItemType>();
      String[] names = StringUtils.splitStringAtCharacter(entry.getValue(), ',');
      // The null check lets a value that splits to nothing select no types.
      for (int i = 0; names != null && i < names.length; i++) {
        String name = names[i].trim();
        if (name.length() == 0) continue;
        int dot = name.indexOf('.');
        String type = (dot < 0) ? name : name.substring(0, dot);
        SelectedItemType selected = types.get(type);
        boolean isNew = (selected == null);
        if (isNew) {
          selected = new SelectedItemType(type);
          types.put(type, selected);
        }
        // A bare "type" entry selects all properties, and later "type.property" entries do not
        // narrow it. "a.x,a.y" gives a[x, y]; "a,a.x" and "a.x,a" both give all of a.
        if (dot >= 0 && (isNew || selected.mPropertyNames != null)) {
          if (selected.mPropertyNames == null) selected.mPropertyNames = new HashSet<String>();
          selected.mPropertyNames.add(name.substring(dot + 1));
        }
        else if (dot < 0) selected.mPropertyNames = null;
      }
      // Repository paths are trimmed; item type names were trimmed above.
      result.put(entry.getKey().trim(), types);
    }
    return result;
  }

  /**
   * Checks the configured item types against the repositories of pNucleus
   * (unknown repositories and types are logged and dropped) and adds the
   * sub-types of the selected types if they are included.
   */
  public void verifyAndExpandSelectedItemTypes(Nucleus pNucleus)
  {
    Map<String, Map<String, SelectedItemType>> result = new LinkedHashMap<String, Map<String, SelectedItemType>>();
    // Parses the configured map again rather than reusing the expanded one, so repeated calls do
    // not build on an earlier expansion.
    for (Map.Entry<String, Map<String, SelectedItemType>> entry : parse(mRepositoryPathToSelectedItemTypes).entrySet()) {
      Object component = (pNucleus == null) ? null : pNucleus.resolveName(entry.getKey());
      if (!(component instanceof Repository)) {
        if (mOwner != null && mOwner.isLoggingWarning())
          mOwner.logWarning("No repository " + entry.getKey() + " for the selected item types " + entry.getValue().keySet());
        continue;
      }
      Repository repository = (Repository) component;
      String path = pNucleus.getAbsoluteNameOf(repository);
      Map<String, SelectedItemType> types = new LinkedHashMap<String, SelectedItemType>();
      for (SelectedItemType type : entry.getValue().values()) {
        // A type whose lookup throws is treated like an unknown type: warned about and dropped.
        try {
          if (repository.getItemDescriptor(type.getItemType()) != null) {
            types.put(type.getItemType(), type);
            continue;
          }
        }
        catch (RepositoryException exc) {
        }
        if (mOwner != null && mOwner.isLoggingWarning())
          mOwner.logWarning("Repository " + entry.getKey() + " has no item type " + type.getItemType());
      }
      if (mIncludeSubTypes) {
        String[] names = repository.getItemDescriptorNames();
        for (int i = 0; names != null && i < names.length; i++) {
          // A type listed itself keeps its own selection, even if an ancestor is selected too.
          if (types.containsKey(names[i])) continue;
          try {
            RepositoryItemDescriptor desc = RepositoryUtils.getParentItemDescriptor(repository.getItemDescriptor(names[i]));
            // Walks the ancestors nearest first, so the nearest selected ancestor supplies the
            // properties. If c extends b extends a and both a and b are selected, c gets b's
            // properties.
            for (; desc != null; desc = RepositoryUtils.getParentItemDescriptor(desc)) {
              SelectedItemType parent = entry.getValue().get(desc.getItemDescriptorName());
              // The ancestor must have passed the check above; a dropped type adds no sub-types.
              if (parent != null && types.containsKey(parent.getItemType())) {
                SelectedItemType sub = new SelectedItemType(names[i]);
                // The sub-type shares the ancestor's set; it is not copied.
                sub.mPropertyNames = parent.mPropertyNames;
                types.put(names[i], sub);
                break;
              }
            }
          }
          catch (RepositoryException exc) {
          }
        }
      }
      result.put(entry.getKey(), types);
      // Stored under both the configured key and the absolute name, so lookups by either path
      // match.
      if (path != null) result.put(path, types);
    }
    // Published only once fully built, so readers never see a half-expanded map.
    mRealRepositoryPathToSelectedItemTypes = result;
  }

  /** True if property pPropertyName of items of type pItemType of the repository at pRepositoryPath is selected. */
  public boolean isPropertySelected(String pRepositoryPath, String pItemType, String pPropertyName)
  {
    // Read once, so both lookups use the same map even if it is replaced meanwhile.
    Map<String, Map<String, SelectedItemType>> real = mRealRepositoryPathToSelectedItemTypes;
    Map<String, SelectedItemType> types = (real == null || pRepositoryPath == null) ? null : real.get(pRepositoryPath);
    SelectedItemType type = (types == null || pItemType == null) ? null : types.get(pItemType);
    return type != null && type.isPropertySelected(pPropertyName);
  }

  /** True if property pPropertyName of pItem is selected. */
  public boolean isPropertySelected(RepositoryItem pItem, String pPropertyName)
  {
    // Falls back to the global Nucleus when the owner has none.
    Nucleus nucleus = (mOwner != null && mOwner.getNucleus() != null) ? mOwner.getNucleus() : Nucleus.getGlobalNucleus();
    if (pItem == null || nucleus == null)
      return false;
    Repository repository = pItem.getRepository();
    // The path is worked out the same way as the keys stored by verifyAndExpandSelectedItemTypes.
    String path = (repository instanceof GenericService) ? ((GenericService) repository).getAbsoluteName()
      : nucleus.getAbsoluteNameOf(repository);
    try {
      return isPropertySelected(path, pItem.getItemDescriptor().getItemDescriptorName(), pPropertyName);
    }
    catch (RepositoryException exc) {
      // An item whose descriptor cannot be found counts as not selected.
      return false;
    }
  }
}
