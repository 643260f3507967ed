package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;

/**
 * An element that the version manager keeps: an asset, one of its versions, or a development line
 * (branch, snapshot, workspace). Each is named by a {@link VersionManagerURI}.
 */
public interface ManagedElement {

  /** Returns the URI that names this element. */
  VersionManagerURI getURI();

  /** Returns the URI that names this element, as a string. */
  String getURIAsString() throws VersionException;

  /** Returns the version manager that keeps this element. */
  VersionManager getVersionManager();

  /** Returns the abstract name of this element (the name part of its URI). */
  String getName();

  /** Returns the name of this element for display. */
  String getDisplayName();
}
