package atg.versionmanager.event;

import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

import java.util.EventObject;

/**
 * An asset was checked in (type 1), checked out (2), added (3), deleted (4) or reverted (5) on a
 * development line. The source is the version manager; the line and the asset are named by URI
 * and looked up when asked for.
 */
public class VersionEvent extends EventObject {

  /**
   * Type codes carried by mType. The constructors accept any int, and nothing checks it against
   * these.
   */
  public static final int CHECKIN = 1;
  public static final int CHECKOUT = 2;
  public static final int ADD = 3;
  public static final int DELETE = 4;
  public static final int REVERT = 5;

  /**
   * One of the type codes above. The was… tests compare against it.
   */
  int mType;
  VersionManagerURI mLineURI;
  VersionManagerURI mAssetURI;
  /**
   * Transient, so after deserialization mLine is null and is looked up again by mLineURI, while
   * mWorkspace stays null.
   */
  transient DevelopmentLine mLine;
  transient Workspace mWorkspace;
  /**
   * Set only through the setters. Null until then.
   */
  String mAssetType;
  String mAssetRepository;

  public VersionEvent(int pType, VersionManager pSource, VersionManagerURI pLineURI,
                      VersionManagerURI pAssetURI) {
    super(pSource);
    mType = pType;
    mLineURI = pLineURI;
    mAssetURI = pAssetURI;
  }

  public VersionEvent(int pType, VersionManager pSource, DevelopmentLine pLine,
                      VersionManagerURI pAssetURI) {
    // pLine must not be null. Its URI is kept so the line can be found again once mLine is lost.
    this(pType, pSource, pLine.getURI(), pAssetURI);
    mLine = pLine;
  }

  /** A check-in event on the branch, from the given workspace. */
  public VersionEvent(int pType, VersionManager pSource, DevelopmentLine pLine,
                      VersionManagerURI pAssetURI, Workspace pWorkspace) {
    this(pType, pSource, pLine, pAssetURI);
    mWorkspace = pWorkspace;
  }

  public VersionEvent(int pType, VersionManager pSource, DevelopmentLine pLine,
                      AssetVersion pAssetVersion) {
    // The version's URI, version included, becomes the asset URI. getAsset drops the version
    // again.
    this(pType, pSource, pLine, pAssetVersion.getURI());
  }

  public int getType() {
    return mType;
  }

  public boolean wasCheckin() {
    return mType == CHECKIN;
  }

  public boolean wasCheckout() {
    return mType == CHECKOUT;
  }

  public boolean wasAdd() {
    return mType == ADD;
  }

  public boolean wasRevert() {
    return mType == REVERT;
  }

  public VersionManager getVersionManager() {
    // Every constructor takes a VersionManager as the source, so this cast holds.
    return (VersionManager)getSource();
  }

  /** The URI of the asset version the event is about. */
  public VersionManagerURI getAssetURI() {
    return mAssetURI;
  }

  public VersionManagerURI getDevelopmentLineURI() {
    return mLineURI;
  }

  public Asset getAsset() throws VersionException {
    // Uses the versionless URI, so every version of one asset resolves to the same asset.
    return getVersionManager().getAsset(mAssetURI.getVersionlessURI());
  }

  public DevelopmentLine getDevelopmentLine() throws VersionException {
    // Looked up once and then cached. It is null again after deserialization.
    if (mLine == null)
      mLine = getVersionManager().getLine(mLineURI);
    return mLine;
  }

  /** The workspace that checked in, for a check-in event; null otherwise. */
  public Workspace getWorkspace() {
    return mWorkspace;
  }

  public String getAssetType() {
    return mAssetType;
  }

  public void setAssetType(String pAssetType) {
    mAssetType = pAssetType;
  }

  public String getAssetRepository() {
    return mAssetRepository;
  }

  public void setAssetRepository(String pAssetRepository) {
    mAssetRepository = pAssetRepository;
  }

  public String toString() {
    return "VersionEvent[type=" + mType + ", line=" + mLineURI + ", asset=" + mAssetURI + "]";
  }
}
