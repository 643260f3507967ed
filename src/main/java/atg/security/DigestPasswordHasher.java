package atg.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stores passwords as a salted message digest: <code>salt$digest</code>, both in Base64, where
 * the digest is taken over the salt followed by the password in UTF-8. Each password gets a
 * fresh random salt.
 */
public class DigestPasswordHasher implements PasswordHasher {
  /**
   * Only checked when a password is hashed. An unknown name then fails with IllegalStateException.
   */
  private String mAlgorithm = "SHA-256";
  private int mSaltLength = 16;
  private final SecureRandom mRandom = new SecureRandom();

  /** The message digest algorithm, SHA-256 by default. */
  public void setAlgorithm(String pAlgorithm) { mAlgorithm = pAlgorithm; }
  public String getAlgorithm() { return mAlgorithm; }

  /** Bytes of salt per password. */
  public void setSaltLength(int pLength) { mSaltLength = pLength; }
  public int getSaltLength() { return mSaltLength; }

  @Override
  public String encryptPassword(String pPassword) {
    // With the default 16 bytes of salt and SHA-256, the stored form is 24 Base64 chars, '$', then
    // 44 Base64 chars.
    byte[] salt = new byte[mSaltLength];
    mRandom.nextBytes(salt);
    return Base64.getEncoder().encodeToString(salt) + "$"
      + Base64.getEncoder().encodeToString(digest(salt, pPassword));
  }

  @Override
  public boolean checkPassword(String pPassword, String pEncrypted, Object pKey) {
    if (pPassword == null || pEncrypted == null)
      return false;
    // Base64 never produces '$', so the first '$' separates salt from digest.
    int sep = pEncrypted.indexOf('$');
    if (sep < 0)
      return false;
    try {
      byte[] salt = Base64.getDecoder().decode(pEncrypted.substring(0, sep));
      byte[] expected = Base64.getDecoder().decode(pEncrypted.substring(sep + 1));
      // The salt is read from the stored value, not taken from mSaltLength, so values stored
      // before a change of salt length still check. MessageDigest.isEqual takes time that does not
      // depend on where the arrays first differ.
      return MessageDigest.isEqual(expected, digest(salt, pPassword));
    } catch (IllegalArgumentException ex) {
      // Malformed Base64 counts as a wrong password rather than an error.
      return false;
    }
  }

  /** No key: passwords are sent as they are and hashed here. */
  @Override
  public Object getPasswordHashKey() {
    return null;
  }

  @Override
  public PasswordHasher getLoginPasswordHasher() {
    return this;
  }

  private byte[] digest(byte[] pSalt, String pPassword) {
    try {
      MessageDigest md = MessageDigest.getInstance(mAlgorithm);
      // The salt goes first, then the UTF-8 password. encryptPassword and checkPassword must keep
      // this order alike.
      md.update(pSalt);
      return md.digest(pPassword.getBytes(StandardCharsets.UTF_8));
    } catch (NoSuchAlgorithmException ex) {
      throw new IllegalStateException(mAlgorithm, ex);
    }
  }
}
