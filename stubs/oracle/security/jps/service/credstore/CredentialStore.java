/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps.service.credstore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.security.jps.JpsException;

/** Credentials in maps, each under a key. */
public class CredentialStore {
  private final Map<String, Map<String, Credential>> mMaps = new TreeMap<String, Map<String, Credential>>();
  private final File mFile;

  private CredentialStore(File pFile) { mFile = pFile; }

  /** A store kept in memory, and in the file if one is named (read now, written on change). */
  public static CredentialStore open(String pFile) throws JpsException {
    CredentialStore store = new CredentialStore(pFile == null ? null : new File(pFile));
    if (store.mFile != null && store.mFile.exists()) {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(store.mFile))) {
        store.mMaps.putAll((Map<String, Map<String, Credential>>)in.readObject());
      } catch (IOException | ClassNotFoundException ex) {
        throw new JpsException("cannot read " + pFile, ex);
      }
    }
    return store;
  }

  private void save() throws CredStoreException {
    if (mFile == null)
      return;
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile))) {
      out.writeObject(new TreeMap<String, Map<String, Credential>>(mMaps));
    } catch (IOException ex) {
      throw new CredStoreException("cannot write " + mFile + ": " + ex);
    }
  }

  /** Stores a credential; one that is already there is not replaced. */
  public synchronized void setCredential(String pMap, String pKey, Credential pCredential) throws CredStoreException {
    if (pCredential == null)
      throw new CredentialInvalidException("null credential");
    Map<String, Credential> map = mMaps.get(pMap);
    if (map == null)
      mMaps.put(pMap, map = new HashMap<String, Credential>());
    if (map.containsKey(pKey))
      throw new CredentialAlreadyExistsException(pMap + "/" + pKey);
    map.put(pKey, pCredential);
    save();
  }

  /** The credential, or null if there is none. */
  public synchronized Credential getCredential(String pMap, String pKey) throws CredStoreException {
    Map<String, Credential> map = mMaps.get(pMap);
    Credential c = (map == null) ? null : map.get(pKey);
    if (c != null && c.isExpired())
      throw new CredentialExpiredException(pMap + "/" + pKey);
    return c;
  }

  public synchronized void deleteCredential(String pMap, String pKey) throws CredStoreException {
    Map<String, Credential> map = mMaps.get(pMap);
    if (map == null || map.remove(pKey) == null)
      throw new CredentialNotFoundException(pMap + "/" + pKey);
    if (map.isEmpty())
      mMaps.remove(pMap);
    save();
  }

  public synchronized void deleteCredentialMap(String pMap) throws CredStoreException {
    if (mMaps.remove(pMap) == null)
      throw new CredentialNotFoundException(pMap);
    save();
  }

  /** A snapshot of a map, or null if there is none. */
  public synchronized CredentialMap getCredentialMap(String pMap) throws CredStoreException {
    Map<String, Credential> map = mMaps.get(pMap);
    if (map == null)
      return null;
    final Map<String, Credential> copy = new HashMap<String, Credential>(map);
    return new CredentialMap() {
      public Set<String> keySet() { return Collections.unmodifiableSet(copy.keySet()); }
      public Credential getCredential(String pKey) { return copy.get(pKey); }
    };
  }

  public synchronized boolean containsMap(String pMap) throws CredStoreException {
    return mMaps.containsKey(pMap);
  }

  public synchronized boolean containsCredential(String pMap, String pKey) throws CredStoreException {
    Map<String, Credential> map = mMaps.get(pMap);
    return map != null && map.containsKey(pKey);
  }

  public synchronized Set<String> getMapNames() throws CredStoreException {
    return new TreeSet<String>(mMaps.keySet());
  }
}
