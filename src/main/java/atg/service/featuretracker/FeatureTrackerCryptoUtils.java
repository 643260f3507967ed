package atg.service.featuretracker;

import atg.nucleus.GenericService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

/**
 * This class generates asymmetric and symmetric keys and provides encryption
 * and decryption functions. Does not provide signing/verification functions.
 * <p>
 * Terminology:
 *                 Cleartext data - Data as it is created and before is secured cryptographically
 *                 Ciphertext data - Data after it is cryptographically secured
 *                 Asymmetric algorithm - Asymmetric (or public/private) key algorithm - as defined below
 *                 Symmetric algorithm - Symmetric (or secret) key algorithm - as defined below
 *                 Keys - Key pairs - both public and private keys are managed
 *                 Public Key - When using asymmetric algorithms, the key used to encrypt the symmetric key
 *                 Private Key -  When using asymmetric algortithms, the different key associated with Public Key above
 *                 Key Pairs - When using asymmetric algorithms, the two keys together, both Public and Private
 *                 ( With symmetric keys, there is only a single key, often called a SECRET key)
 *                 Encrypted data - Data that is encrypted to a secondary (or symmetric) key
 * <p>
 * Typically this class will both encrypt and decrypt data streams.
 * An encrypted data stream will include:
 * <ul>
 *   <li>
 *      Object with 3 elements, (1) the generated and symmetric key, (2) an IV, 
 *      and (3) the ciphertext data. 
 *   </li>
 * </ul>
 */
public class FeatureTrackerCryptoUtils extends GenericService {
    /**
     * Class Version
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/featuretracker/FeatureTrackerCryptoUtils.java#2 $$Change: 878943 $";

    /**
     * Used by the storeEncryptedPackage() and retrieveEncryptedPackage()
     * methods.  The encryptData() method creates these "packages," and the
     * decryptData() method expects them.
     */
    public static class EncryptedPackage implements Serializable {
        /**
         * Holds the RSA-wrapped symmetric key (256 bytes with a 2048-bit key), the 16-byte IV and
         * the symmetric ciphertext. The arrays are stored and returned as given, without copying.
         */
        private byte[] mSymKey;
        private byte[] mIv;
        private byte[] mData;

        /**
         * The constructor of this class will accept 3 byte arrays of data for the
         * symmetric key, the IV key (for CBC ciphering), and the ciphertext data
         * calculated with those values.
         * @param pSymKey the key data in the form of a byte array
         * @param pIv the IV key data in the form of a byte array
         * @param pData the ciphertext data as a byte array
         */
        public EncryptedPackage(byte[] pSymKey, byte[] pIv, byte[] pData) {
            mSymKey = pSymKey;
            mIv = pIv;
            mData = pData;
        }

        /**
         * This method gets the array of encrypted data produced using the
         * symmetric key for encryption.  To recreate this data in the clear,
         * it must be decrypted using the same symmetric key.  The symmetric
         * key is encrypted using asymmetric ciphering technology and must be
         * decrypted using the matching private key.
         * 
         * @return byte[] of encrypted data that can only be decrypted
         * using the symmetric key
         */
        public byte[] getData() {
            return mData;
        }

        public byte[] getIv() {
            return mIv;
        }

        public byte[] getSymKey() {
            return mSymKey;
        }

        public void setData(byte[] pData) {
            mData = pData;
        }

        public void setIv(byte[] pIv) {
            mIv = pIv;
        }

        public void setSymKey(byte[] pSymKey) {
            mSymKey = pSymKey;
        }
    }

    /**
     * Holds the modulus and exponent of an RSA key, for storing and
     * retrieving the key in a file.
     */
    public static class KeyData implements Serializable {
        /**
         * The exponent is private or public depending on which key file this object was written
         * to. Both keys of a pair share the modulus.
         */
        private BigInteger mMod;
        private BigInteger mExp;

        public KeyData(BigInteger pMod, BigInteger pExp) {
            mMod = pMod;
            mExp = pExp;
        }

        public BigInteger getExp() {
            return mExp;
        }

        public BigInteger getMod() {
            return mMod;
        }

        public void setExp(BigInteger pExp) {
            mExp = pExp;
        }

        public void setMod(BigInteger pMod) {
            mMod = pMod;
        }
    }

    /**
     * Used only when a pair is generated. Stored keys keep whatever length they were made with.
     */
    private int mRsaKeyLength = 2048;
    private String mRsaCipherString = "RSA/ECB/PKCS1Padding";
    private String mRsaKeyString = "RSA";
    /**
     * In bits. This must also stay small enough for the wrapped key to fit under the RSA padding
     * limit.
     */
    private int mSymKeyLength = 256;
    private String mSymCipherString = "AES/CBC/PKCS5PADDING";
    private String mSymKeyString = "AES";
    /**
     * Null by default, so file names then resolve against the working directory.
     */
    private File mBaseFolder;
    private String mPublicKeyFileName = "publicKey.txt";
    /**
     * No default. This must be set before createAndStoreKeyPair(), which writes here rather than
     * to mPublicKeyFileName.
     */
    private String mNewPublicKeyFileName;
    private String mPrivateKeyFileName = "privateKey.txt";
    /**
     * No default. This must be set before createAndStoreKeyPair(), which writes the private key
     * here rather than to mPrivateKeyFileName.
     */
    private String mNewPrivateKeyFileName;
    private String mCipherTextFile = "cipherText.txt";

    /**
     * This method converts from the byte array to the textual
     * representation, using base64 encoding.
     * 
     * @param pBytes the array to convert to a String
     * @return the String that was created using the passed in pBytes
     */
    protected String bytesToString(byte[] pBytes) {
        // The output is 4 * ceil(n / 3) characters. A 256-byte wrapped key gives 344 characters,
        // and a 16-byte IV gives 24.
        String safeString = DatatypeConverter.printBase64Binary(pBytes);
        return safeString;
    }

    /**
     * This method will generate an RSA key pair using the key length
     * returned by getRsaKeyLength() (default 2048) and store the private and
     * public keys in the files named by getNewPrivateKeyFileName() and
     * getNewPublicKeyFileName() under the base folder. The directory will
     * not be created by the FeatureTrackerCryptoUtils class.
     * 
     * Existing key files are overwritten; data encrypted with the old keys
     * can then no longer be decrypted with the new keys.
     * 
     * Any failure is logged, not thrown.
     */
    public void createAndStoreKeyPair() {
        // Failures are only logged. A caller cannot tell from a normal return whether new key
        // files were written.
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance(getRsaKeyString());
            gen.initialize(getRsaKeyLength(), new SecureRandom());
            KeyPair pair = gen.generateKeyPair();
            Key keyPublic = pair.getPublic();
            Key keyPrivate = pair.getPrivate();
            // The private key is written first. If this write fails, the public key file is left
            // as it was. If the public write below fails, the private file has already been
            // replaced and no longer matches the existing public file.
            storePrivateRsaKey(keyPrivate);
            storePublicRsaKey(keyPublic);
        } catch (NoSuchAlgorithmException e) {
            logError(e);
        } catch (FeatureTrackerException e) {
            logError(e);
        }
    }

    /**
     * This method will decrypt a previously encrypted array of bytes.  The
     * parameter of the method is a <code>EncryptedPackage</code>.  See the
     * documentation for that class for specific information as to the
     * components of that data structure's fields.
     *
     * <p>Note: This method encompasses the following five steps:
     * <OL>
     * <LI>
     *   Recreate the IV from the byte[] stored in the EncryptedPackage.
     * </LI>
     * <LI>
     *   Get the private key from the known file on the file system which
     *   should be stored on the file system prior to calling this method.
     * </LI>
     * <LI>
     *   Use the private key to decrypt the symmetric key - which is a byte
     *   array stored in the EncryptedPackage (called mSymKey).  Creates
     *   the symmetric key that was originally used to encrypt the clear
     *   text data.
     * </LI>
     * <LI>
     *   Using the symmetric key and the recreated IV, decrypt the data.
     * </LI>
     * <LI>
     *   Return the decrypted data.
     * </LI>
     * </OL>
     * 
     * @param pPackage the serialized object that has the data, symKey and IV
     * @return the decrypted data as a byte array
     * @throws FeatureTrackerException if there is any problem with decrypting
     * the information
     */
    public byte[] decryptData(EncryptedPackage pPackage) throws FeatureTrackerException {
        byte[] oBytes = null; // bytes of output text
        // pPackage must not be null. retrieveEncryptedPackageFromBytes(null) returns null, and
        // that value fails here with a NullPointerException.
        byte[] symKeyEncrypted = pPackage.getSymKey();
        byte[] iv = pPackage.getIv();
        byte[] cipherData = pPackage.getData();
        // The private key file is read and parsed on every call. It must hold the pair whose
        // public key wrapped this package, or rsaDecrypt() fails with a FeatureTrackerException.
        Key keyPrivate = retrievePrivateRsaKey();
        byte[] symKeyDecrypted = rsaDecrypt(keyPrivate, symKeyEncrypted);
        // The key length comes from the decrypted bytes, not from getSymKeyLength(). Packages made
        // under an earlier key length setting therefore still decrypt.
        Key symKey = new SecretKeySpec(symKeyDecrypted, getSymKeyString());
        // The IV must come from the same package as the ciphertext and the wrapped key, since all
        // three were made together in encryptData().
        byte[] decryptData = symDecrypt(symKey, cipherData, iv);
        oBytes = decryptData;
        return oBytes;
    }

    /**
     * This method will encrypt data and then store that encrypted data to the
     * logical storage device - filesystem.
     * 
     * It may be necessary to call setBaseFolder() if the default is not
     * the correct output folder location.
     * 
     * The public key file must exist before this method is called. The
     * nature of this scheme is that when regenerating the keys, the existing
     * encrypted data will become obsolete unless it has been decrypted prior
     * to regenerating the keys.
     * 
     * The output file holds the base64 encoded Java serialization of the
     * <code>EncryptedPackage</code>.
     *
     * @param pData the byte array that represents the data to encrypt
     * @throws FeatureTrackerException if there is any problem encrypting
     * the information
     */
    public void encryptAndStoreData(byte[] pData) throws FeatureTrackerException {
        // Every call uses a new key and IV and replaces the ciphertext file. Only the most
        // recently stored package can be read back by retrieveAndDecryptData().
        EncryptedPackage ep = encryptData(pData);
        storeEncryptedPackage(ep);
    }

    /**
     * Encrypt the data passed in the byte array.  This method will return the
     * complete subset of data needed to decrypt as an <code>EncryptedPackage
     * </code>.
     * 
     * <p>Note: This method encompasses the following six steps:
     * <OL>
     * <LI>
     *   Create the symmetric key
     * </LI>
     * <LI>
     *   Create a new IV.
     * </LI>
     * <LI>
     *   Use the symmetric key and the IV to encrypt the inbound data.
     * </LI>
     * <LI>
     *   Get the public key from disk.
     * </LI>
     * <LI>
     *   Use that public key to encrypt the symmetric key
     * </LI>
     * <LI>
     *   Create an EncryptedPackage of the encrypted data, the IV and the
     *         encrypted symmetric Key and return that package as the return
     *         value.
     * </LI>
     * </OL>
     * @param pData the data to encrypt
     * @return EncryptedPackage an encapsulated <code>EncryptedPackage</code>
     * object of the encrypted information
     * @throws FeatureTrackerException if there is any problem encrypting
     * the data
     */
    public EncryptedPackage encryptData(byte[] pData) throws FeatureTrackerException {
        EncryptedPackage ep = null;
        // A fresh symmetric key is made on every call, so each package stands alone. Only its
        // RSA-wrapped copy is kept, which makes every package depend on the private key matching
        // the public key read below.
        Key symKey = generateSymKey();
        byte[] iv = genIV();
        // With PKCS5 padding the ciphertext is always a whole number of 16-byte blocks and at
        // least one block. For example, 20 bytes become 32, 16 bytes become 32, and an empty array
        // becomes 16.
        byte[] cipherData = symEncrypt(symKey, pData, iv);
        System.out.println("encrypted bytes = " + bytesToString(cipherData));
        Key keyPublic = retrievePublicRsaKey();
        byte[] symKeyBytes = symKey.getEncoded();
        // With the defaults the symmetric key is 256 bits, which is 32 bytes. RSA with PKCS#1 v1.5
        // padding on a 2048-bit key accepts at most 256 - 11 = 245 bytes, so the key fits and the
        // result is always 256 bytes. Any change to either key length must keep the wrapped key
        // under that limit, or processBytes() throws.
        byte[] symKeyEncrypted = rsaEncrypt(keyPublic, symKeyBytes);
        System.out.println("encrypted key = " + bytesToString(symKeyEncrypted));
        ep = new EncryptedPackage(symKeyEncrypted, iv, cipherData);
        return ep;
    }

    /**
     * Generate a temporary Secret (SymmetricKey).  This method always creates
     * a NEW key to use.
     * @return returns the newly generated Key that can only be used for
     * symmetric encryption and decryption
     * @throws FeatureTrackerException if there is a failure to generate the key
     */
    protected Key generateSymKey() throws FeatureTrackerException {
        SecretKey key = null;
        try {
            KeyGenerator gen = KeyGenerator.getInstance(getSymKeyString());
            // The length must be one the algorithm accepts. An unsupported value makes init()
            // throw InvalidParameterException, which is unchecked and not wrapped.
            gen.init(getSymKeyLength(), new SecureRandom());
            key = gen.generateKey();
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * Generate a new IV.  The IV will ALWAYS be a new  value so care must
     * be taken to ensure it is stored.
     *
     * @return byte[] of new IV - this value must be persisted to be used with
     * the EncryptedPackage class to decrypt data, but can still be used
     * within the encrypt/decrypt cycle without persisting in between. 
     */
    protected byte[] genIV() {
        // 16 bytes equals the AES block size, which CBC requires as the IV length. A symmetric
        // cipher with a different block size needs a matching length here, or init() throws
        // InvalidAlgorithmParameterException, which gets wrapped.
        byte[] randoms = new byte[16];
        new SecureRandom().nextBytes(randoms);
        return randoms;
    }

    /**
     * Get the folder and directory which stores data for the
     * FeatureTrackerCryptoUtils class.
     * @return the File that defines the absolute directory path used
     * by the service.
     */
    public File getBaseFolder() {
        return mBaseFolder;
    }

    /**
     * Get the name of the file where ciphertext data will be
     * stored.
     * @return the String representing the relative path for the
     * file name where ciphertext data will be stored
     */
    public String getCipherTextFile() {
        return mCipherTextFile;
    }

    /**
     * Get name of the file a newly generated private key is stored to.
     */
    public String getNewPrivateKeyFileName() {
        return mNewPrivateKeyFileName;
    }

    /**
     * Get name of the file a newly generated public key is stored to.
     */
    public String getNewPublicKeyFileName() {
        return mNewPublicKeyFileName;
    }

    /**
     * Get private key file.
     */
    public String getPrivateKeyFileName() {
        return mPrivateKeyFileName;
    }

    /**
     * Get public key file.
     */
    public String getPublicKeyFileName() {
        return mPublicKeyFileName;
    }

    /**
     * Get the cipher string
     * @return String representing the cipher pattern for RSA encryption
     */
    public String getRsaCipherString() {
        return mRsaCipherString;
    }

    /**
     * Get the key length in bits used for the rsa key
     * @return int that represents the number of bits in the key
     */
    public int getRsaKeyLength() {
        return mRsaKeyLength;
    }

    /**
     * Get the name of the asymmetric key algorithm.
     * @return String that represents the name of the asymmetric algorithm
     */
    public String getRsaKeyString() {
        return mRsaKeyString;
    }

    /**
     * Provide the cipher algorithm (string identification) to use during 
     * symmetric encryption and decryption.
     * @return String that represents the cipher algorithm
     */
    public String getSymCipherString() {
        return mSymCipherString;
    }

    /**
     * Provide the length in bits of the symmetric key used for encryption
     * and decryption
     * @return int that represents the key length
     */
    public int getSymKeyLength() {
        return mSymKeyLength;
    }

    /**
     * Provide the name of the symmetric algorithm to use
     * @return String that represents the perferred/used symmetric algorithm
     */
    public String getSymKeyString() {
        return mSymKeyString;
    }

    /**
     * helper function to process a byte[] using a Cipher
     * @param pBytes the source bytes to process using the cipher
     * @param pCipher the cipher to use to process the passed in bytes
     * @return byte[] of the processed bytes 
     */
    protected byte[] processBytes(byte[] pBytes, Cipher pCipher) throws FeatureTrackerException {
        byte[] finalData = null;
        try {
            // IllegalBlockSizeException covers RSA input over the padding limit and ciphertext
            // that is not a whole number of blocks. BadPaddingException usually means a wrong key
            // or altered data. Both are wrapped, so callers see one exception type.
            finalData = pCipher.doFinal(pBytes);
            return finalData;
        } catch (IllegalBlockSizeException e) {
            throw new FeatureTrackerException(e);
        } catch (BadPaddingException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * Reads bytes from a file that is located under the BaseFolder
     * directory.
     *
     * @param pFileName the name of the file to open
     * @return byte[] of the bytes from the file
     * @throws FeatureTrackerException if there is any problem reading the file
     */
    protected byte[] readBytesFromFile(String pFileName) throws FeatureTrackerException {
        byte[] oBytes = null;
        // If getBaseFolder() is null, File resolves the name against the working directory. The
        // folder is never created, and a missing file fails as FileNotFoundException, which gets
        // wrapped.
        File file = new File(getBaseFolder(), pFileName);
        FileInputStream in = null;
        BufferedInputStream bin = null;
        ByteArrayOutputStream baos = null;
        try {
            in = new FileInputStream(file);
            bin = new BufferedInputStream(in);
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            // read() returns -1 only at end of stream, and a read into a non-empty buffer never
            // returns 0. The loop therefore ends exactly at end of file.
            while ((len = bin.read(buf)) >= 0) {
                baos.write(buf, 0, len);
            }
            baos.flush();
            oBytes = baos.toByteArray();
        } catch (IOException e) {
            throw new FeatureTrackerException(e);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException er) {
                // ignore all failures closing
            }
            try {
                if (bin != null) {
                    bin.close();
                }
            } catch (IOException er) {
                // ignore all failures closing
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException er) {
                // ignore all failures closing
            }
        }
        // An empty file yields an empty array, not null. readObjectFromBytes() then fails on it
        // with a FeatureTrackerException.
        return oBytes;
    }

    /**
     * Read a serialized Object from a byte [] holding base64 encoded data.
     *
     * @param pBytes the bytes to be processed and read
     * @return Object that is the serialized object
     * @throws FeatureTrackerException if there is any problem processing the byte[]
     */
    protected Object readObjectFromBytes(byte[] pBytes) throws FeatureTrackerException {
        // Only a null array stops here, returning null. An empty array reaches ObjectInputStream,
        // fails on the missing stream header with EOFException, and is wrapped.
        if (pBytes == null) {
            return null;
        }
        Object obj = null;
        ByteArrayInputStream bin = null;
        ObjectInputStream in = null;
        try {
            // The bytes are decoded with the platform charset, as writeObjectToFile() encoded
            // them. Base64 characters are ASCII, so any ASCII-compatible default gives the same
            // text.
            String oString = new String(pBytes);
            byte[] realBytes = stringToBytes(oString);
            bin = new ByteArrayInputStream(realBytes);
            in = new ObjectInputStream(bin);
            obj = in.readObject();
        } catch (ClassNotFoundException e) {
            throw new FeatureTrackerException(e);
        } catch (IOException e) {
            throw new FeatureTrackerException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (bin != null) {
                    bin.close();
                }
            } catch (IOException er) {
                // ignore all failures closing
            }
        }
        return obj;
    }

    /**
     * Read a serialized Object from a file that must be unwrapped. This
     * includes base64 encoded data.
     *
     * @param pFileName the name of the file to read
     * @return Object that is the unserialized object
     * @throws FeatureTrackerException if there is any problem reading the file
     */
    protected Object readObjectFromFile(String pFileName) throws FeatureTrackerException {
        Object obj = null;
        byte[] oBytes = readBytesFromFile(pFileName);
        obj = readObjectFromBytes(oBytes);
        return obj;
    }

    /**
     * This method is the primary means to retrieve cleartext data.  It will
     * invoke several other methods to retrieve the EncryptedPackage then
     * decrypt the contents and return the cleartext data.
     *
     * <p>Note: This method encompasses the following "two" steps:
     * <OL>
     * <LI>
     *   Get the EncryptedPackage storage
     * </LI>
     * <LI>
     *   Decrypt the retrieved data to cleartext data
     * </LI>
     * </OL>
     *
     * @return byte[] of cleartextdata
     * @throws FeatureTrackerException if there is any problem retrieving the
     * data and then decrypting the data
     */
    public byte[] retrieveAndDecryptData() throws FeatureTrackerException {
        EncryptedPackage ep = retrieveEncryptedPackage();
        byte[] decryptData = decryptData(ep);
        return decryptData;
    }

    /**
     * This method should be used to retrieve cleartext data from a previously
     * encrypted set of bytes.  This data could have been placed into a database
     * or some other non-filesystem management system so redirecting the file
     * storage system is not a valid option.
     *
     * <p>Note that the data passed in this method will need to have been
     * marshalled out of some datastore and into a byte[] before this method
     * is called.
     *
     * @param pBytes the byte array to use as a source to generate the
     * EncryptedPackage
     * @return byte[] of cleartext data
     * @throws FeatureTrackerException if there is any problem retrieving the
     * data and then decrypting the data
     */
    public byte[] retrieveAndDecryptData(byte[] pBytes) throws FeatureTrackerException {
        EncryptedPackage ep = retrieveEncryptedPackageFromBytes(pBytes);
        byte[] decryptData = decryptData(ep);
        return decryptData;
    }

    /**
     * This method is intented for use by <code>retrieveAndDecryptData()
     * </code>, which knows how the data was stored originally.
     *
     * <p>Retrieve the EncryptedPackge based on the default filename from
     * the instance data.
     * @return EncryptedPackage of the retrieved data stored to the filesystem
     * @throws FeatureTrackerException if there is any problem reading and
     * deserizing the serialized <code>EncryptedPackage</code>
     */
    protected EncryptedPackage retrieveEncryptedPackage() throws FeatureTrackerException {
        // storeStringData() and storeEncryptedPackage() share getCipherTextFile(), so each
        // overwrites the other. If the file holds a String, this cast throws ClassCastException,
        // which is not wrapped in FeatureTrackerException.
        return (EncryptedPackage) readObjectFromFile(getCipherTextFile());
    }

    /**
     * this method retrieves a String that was previously stored using the
     * <code>storeStringData()</code> method.
     * @return String data that was previously stored
     * @throws FeatureTrackerException if there is any problem reading and
     * deserizing the serialized String
     */
    public String retrieveStringData() throws FeatureTrackerException {
        // Reads the same file as retrieveEncryptedPackage(). If the file holds a package, this
        // cast throws ClassCastException rather than FeatureTrackerException.
        return (String) readObjectFromFile(getCipherTextFile());
    }

    /**
     * This method is intented for use by <code>retrieveAndDecryptData(byte[] pBytes)
     * </code>, which knows how the data was stored originally.
     *
     * <p>Create a <code>EncryptedPackage</code> from a series of serialized
     * bytes passed in as a byte array.
     *
     * @param pBytes the byte array to use to regenerate the EncryptedPackage
     * @return EncryptedPackage of the data deserialized from the bytes
     * @throws FeatureTrackerException if there is any problem reading and
     * deserizing the serialized <code>EncryptedPackage</code>
     */
    protected EncryptedPackage retrieveEncryptedPackageFromBytes(byte[] pBytes) throws FeatureTrackerException {
        // A null array comes back as null rather than as an exception.
        return (EncryptedPackage) readObjectFromBytes(pBytes);
    }

    /**
     * retrieve the private key from the private key file, where it was
     * stored as <code>KeyData</code>
     *
     * @return Key that was retrieved from the filesystem 
     * @throws FeatureTrackerException if there is a failure retrieving and
     * deserizlaizing the key 
     */
    protected Key retrievePrivateRsaKey() throws FeatureTrackerException {
        PrivateKey key = null;
        try {
            // The file must hold a serialized KeyData, or this cast throws ClassCastException.
            // Only the modulus and private exponent are stored, so the key is rebuilt without CRT
            // parameters.
            KeyData data = (KeyData) readObjectFromFile(getPrivateKeyFileName());
            BigInteger mod = data.getMod();
            BigInteger exp = data.getExp();
            RSAPrivateKeySpec priv = new RSAPrivateKeySpec(mod, exp);
            KeyFactory factory = KeyFactory.getInstance(getRsaKeyString());
            key = factory.generatePrivate(priv);
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidKeySpecException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * retrieve the public key from the public key file, where it was
     * stored as <code>KeyData</code>
     *
     * @return Key that was retrieved from the filesystem 
     * @throws FeatureTrackerException if there is a failure retrieving and
     * deserizlaizing the key 
     */
    protected Key retrievePublicRsaKey() throws FeatureTrackerException {
        PublicKey key = null;
        try {
            // The file must hold a serialized KeyData written by storePublicRsaKey(). Any other
            // type makes this cast throw ClassCastException.
            KeyData data = (KeyData) readObjectFromFile(getPublicKeyFileName());
            BigInteger mod = data.getMod();
            BigInteger exp = data.getExp();
            RSAPublicKeySpec priv = new RSAPublicKeySpec(mod, exp);
            KeyFactory factory = KeyFactory.getInstance(getRsaKeyString());
            key = factory.generatePublic(priv);
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidKeySpecException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * This will decrypt the byte[] data passed using the private key passed.
     * 
     * Cipher object is being used to decrypt the data using the RSA alogrithm,
     * Private key passed.
     * RSA algorithm - Asymmetric cipher algorithm used.
     *                         Using an RSA algorithm is limited in the data length that it can handle,
     *                         specifically, it supports less bytes than
     *                         the key length.
     * 
     * @param pPrivateKey the private key for decrypting
     * @param pData the data to decrypt as a byte[]
     * @return byte[] of decrypted data
     * @throws FeatureTrackerException if the cipher cannot be created or
     * initialized, or the processBytes() method throws an exception
     */
    protected byte[] rsaDecrypt(Key pPrivateKey, byte[] pData) throws FeatureTrackerException {
        byte[] clearTextData = null;
        try {
            Cipher cipher = Cipher.getInstance(getRsaCipherString());
            cipher.init(Cipher.DECRYPT_MODE, pPrivateKey);
            clearTextData = processBytes(pData, cipher);
            return clearTextData;
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        } catch (NoSuchPaddingException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidKeyException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * This will encrypt the byte[] data passed using the public key passed.
     * Cipher object is being used to encrypt the data using the RSA alogrithm,
     * public key passed.
     * RSA algorithm - Asymmetric cipher algorithm used.
     *                         Using an RSA algorithm is limited in the data length that it can handle,
     *                         specifically, it supports less bytes than
     *                         the key length.  If the number of bytes passed to encrypt exceed that,
     *                         processBytes will throw a FeatureTrackerException.
     * @param pPubKey the public key to use for encrypting
     * @param pData the input data for encryption (cleartext)
     * @return byte[] of ciphertext data that can only be decrypted using the
     * matching private key of pubKey
     */
    protected byte[] rsaEncrypt(Key pPubKey, byte[] pData) throws FeatureTrackerException {
        byte[] cipherData = null;
        try {
            Cipher cipher = Cipher.getInstance(getRsaCipherString());
            cipher.init(Cipher.ENCRYPT_MODE, pPubKey);
            cipherData = processBytes(pData, cipher);
            return cipherData;
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        } catch (NoSuchPaddingException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidKeyException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * Set the base folder where all FeatureTrackerCryptoUtils data and files
     * will be stored.  This data includes the keyfiles, as well as files
     * for stored data for the methods that work with data files.
     * @param pBaseFolder the File that defines an absolute directory that
     * keys and generated files will be stored to and retrieved from
     */
    public void setBaseFolder(File pBaseFolder) {
        mBaseFolder = pBaseFolder;
    }

    /**
     * Set the file name for storing ciphertext data.
     * @param pCipherTextFile the name of the ciphertext file
     */
    public void setCipherTextFile(String pCipherTextFile) {
        mCipherTextFile = pCipherTextFile;
    }

    /**
     * Set new name for alternate/new private key file. But aware that old 
     * name needs to change and become the retrieve name.
     */
    public void setNewPrivateKeyFileName(String pNewPrivateKeyFileName) {
        mNewPrivateKeyFileName = pNewPrivateKeyFileName;
    }

    /**
     * Set new name for alternate/new public key file. But aware that old 
     * name needs to change and become the retrieve name.
     */
    public void setNewPublicKeyFileName(String pNewPublicKeyFileName) {
        mNewPublicKeyFileName = pNewPublicKeyFileName;
    }

    /**
     * Set private key file.
     */
    public void setPrivateKeyFileName(String pPrivateKeyFileName) {
        mPrivateKeyFileName = pPrivateKeyFileName;
    }

    /**
     * Set public key file.
     */
    public void setPublicKeyFileName(String pPublicKeyFileName) {
        mPublicKeyFileName = pPublicKeyFileName;
    }

    /**
     * Set the cipher string for RSA
     * @param pRsaCipherString String representing the cipher pattern for
     * RSA algorithm encryption
     */
    public void setRsaCipherString(String pRsaCipherString) {
        mRsaCipherString = pRsaCipherString;
    }

    /**
     * Set the length of the RSA key to use during key generation.
     * @param pRsaKeyLength int number of bits of the generated RSA key
     */
    public void setRsaKeyLength(int pRsaKeyLength) {
        mRsaKeyLength = pRsaKeyLength;
    }

    /**
     * Set the key string for RSA
     * @param pRsaKeyString String representing the name of the RSA key name
     */
    public void setRsaKeyString(String pRsaKeyString) {
        mRsaKeyString = pRsaKeyString;
    }

    /**
     * Set the cipher algorithm to use during symmetric encryption and 
     * decryption.
     * @param pSymCipherString String that represents the cipher algorithm
     */
    public void setSymCipherString(String pSymCipherString) {
        mSymCipherString = pSymCipherString;
    }

    /**
     * Set the length in bits to use when generating the symmetric key
     * @param pSymKeyLength int that represents the key length in bits
     */
    public void setSymKeyLength(int pSymKeyLength) {
        mSymKeyLength = pSymKeyLength;
    }

    /**
     * Set the name of the symmetric algorithm to use
     * @param pSymKeyString String that represents the perferred/used
     * symmetric algorithm
     */
    public void setSymKeyString(String pSymKeyString) {
        mSymKeyString = pSymKeyString;
    }

    /**
     * This method is used to store a String of data to the filesystem.  The
     * String will NOT be encrypted or otherwise modified.
     *
     * @param pText the String to store
     */
    public void storeStringData(String pText) throws FeatureTrackerException {
        writeObjectToFile(getCipherTextFile(), pText);
    }

    /**
     * stores the encrypted package using the default filename from the
     * instance data.
     *
     * @param pPackage the package to store
     */
    protected void storeEncryptedPackage(EncryptedPackage pPackage) throws FeatureTrackerException {
        writeObjectToFile(getCipherTextFile(), pPackage);
    }

    /**
     * store the private key to the filesystem using the new private key
     * filename from the instance data.
     *
     * @param pPrivateKey the private key to store
     * @throws FeatureTrackerException if the key cannot be written to the file
     * or converted to its key specification.
     */
    protected void storePrivateRsaKey(Key pPrivateKey) throws FeatureTrackerException {
        try {
            KeyFactory factory = KeyFactory.getInstance(getRsaKeyString());
            // The factory may return a CRT subclass of this spec. Only the modulus and private
            // exponent are kept, matching what retrievePrivateRsaKey() rebuilds.
            RSAPrivateKeySpec priv = factory.getKeySpec(pPrivateKey, RSAPrivateKeySpec.class);
            BigInteger mod = priv.getModulus();
            BigInteger exp = priv.getPrivateExponent();
            KeyData data = new KeyData(mod, exp);
            // Written under the new private key name, while retrievePrivateRsaKey() reads
            // getPrivateKeyFileName(). A freshly created pair is used for decryption only once the
            // retrieve name points at this file. The new name has no default. File rejects a null
            // child name with a NullPointerException that createAndStoreKeyPair() does not catch,
            // so the name must be set before keys are stored.
            writeObjectToFile(getNewPrivateKeyFileName(), data);
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidKeySpecException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * store the public key to the filesystem using the new public key
     * filename from the instance data.
     *
     * @param pPublicKey the public key to store
     * @throws FeatureTrackerException if the key cannot be written to the file
     * or converted to its key specification.
     */
    protected void storePublicRsaKey(Key pPublicKey) throws FeatureTrackerException {
        try {
            KeyFactory factory = KeyFactory.getInstance(getRsaKeyString());
            RSAPublicKeySpec priv = factory.getKeySpec(pPublicKey, RSAPublicKeySpec.class);
            BigInteger mod = priv.getModulus();
            BigInteger exp = priv.getPublicExponent();
            KeyData data = new KeyData(mod, exp);
            // As with the private key, this is written under getNewPublicKeyFileName() but read by
            // retrievePublicRsaKey() from getPublicKeyFileName(). encryptData() keeps wrapping
            // with the old public key until that name is changed.
            writeObjectToFile(getNewPublicKeyFileName(), data);
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidKeySpecException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * This method converts from the base64 textual representation to its
     * byte array form.
     * 
     * @param pString the String to convert to a byte array
     * @return the byte array that has been converted from the String data
     */
    protected byte[] stringToBytes(String pString) {
        byte[] decodedBytes = DatatypeConverter.parseBase64Binary(pString);
        return decodedBytes;
    }

    /**
     * This will decrypt the byte[] data passed by using the key and IV passed.
     * Cipher object is being used to decrypt the data using the symmetric
     * cipher algorithm (by default AES), key and IV passed.
     * @param pKey the symmetric key
     * @param pData the ciphertext data
     * @param pIV the IV used for encryption
     * @return byte[] of cleartext data
     * @throws FeatureTrackerException if there is any problem decrypting the data
     */
    protected byte[] symDecrypt(Key pKey, byte[] pData, byte[] pIV) throws FeatureTrackerException {
        byte[] clearTextData = null;
        try {
            // The IV must be the one stored with this ciphertext. In CBC a wrong IV with the right
            // key alters only the first block, so decryption can succeed and still return changed
            // data.
            IvParameterSpec iv = new IvParameterSpec(pIV);
            Cipher cipher = Cipher.getInstance(getSymCipherString());
            cipher.init(Cipher.DECRYPT_MODE, pKey, iv);
            clearTextData = processBytes(pData, cipher);
            return clearTextData;
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        } catch (NoSuchPaddingException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidKeyException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * Symmetrically encrypts the passed in data using the passed in key and
     * passed in IV.
     * Cipher object is being used to encrypt the data using the symmetric
     * cipher algorithm (by default AES), key and IV passed.
     * @param pKey the symmetric key
     * @param pData the cleartext data
     * @param pIV the IV to use
     * @return byte[] of ciphertext data
     * @throws FeatureTrackerException if there is any problem encrypting the data
     */
    protected byte[] symEncrypt(Key pKey, byte[] pData, byte[] pIV) throws FeatureTrackerException {
        byte[] cipherData = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(pIV);
            Cipher cipher = Cipher.getInstance(getSymCipherString());
            cipher.init(Cipher.ENCRYPT_MODE, pKey, iv);
            cipherData = processBytes(pData, cipher);
            return cipherData;
        } catch (NoSuchAlgorithmException e) {
            throw new FeatureTrackerException(e);
        } catch (NoSuchPaddingException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new FeatureTrackerException(e);
        } catch (InvalidKeyException e) {
            throw new FeatureTrackerException(e);
        }
    }

    /**
     * Writes byte data to a file that is located under the BaseFolder
     * directory set by using the setBaseFolder method.
     *
     * @param pFileName the name of the file to create and write bytes
     * @param pBytes the byte array of data to write
     * @throws FeatureTrackerException if there is any problem writing to the file
     */
    protected void writeBytesToFile(String pFileName, byte[] pBytes) throws FeatureTrackerException {
        // If the base folder is null, the name is resolved against the working directory. A
        // missing folder is not created, and the open fails with a wrapped FileNotFoundException.
        File file = new File(getBaseFolder(), pFileName);
        FileOutputStream out = null;
        BufferedOutputStream bout = null;
        try {
            // FileOutputStream truncates an existing file. The previous contents are gone once
            // this line runs, even if the write below then fails.
            out = new FileOutputStream(file);
            bout = new BufferedOutputStream(out);
            bout.write(pBytes);
            // Flushing inside the try makes a failed write surface as FeatureTrackerException. The
            // same failure during close() below would be ignored.
            bout.flush();
        } catch (IOException e) {
            throw new FeatureTrackerException(e);
        } finally {
            try {
                if (bout != null) {
                    bout.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException er) {
                // ignore all failures closing
            }
        }
    }

    /**
     * Writes a serialized Object, base64 encoded, to a file.  This method is
     * expecting to write other objects like <code>EncryptedPackage</code> or
     * <code>KeyData</code> objects.
     * 
     * @param pFileName the filename to open to write to
     * @param pData the data to write as an Object
     * @throws FeatureTrackerException if there is any problem writing the
     * instance data
     */
    protected void writeObjectToFile(String pFileName, Object pData) throws FeatureTrackerException {
        byte[] keyBytes = null;
        ByteArrayOutputStream bout = null;
        ObjectOutputStream out = null;
        try {
            bout = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bout);
            out.writeObject(pData);
            // ObjectOutputStream buffers its output. Without this flush, toByteArray() could miss
            // the tail of the serialized data.
            out.flush();
            keyBytes = bout.toByteArray();
        } catch (IOException e) {
            throw new FeatureTrackerException(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (bout != null) {
                    bout.close();
                }
            } catch (IOException er) {
                // ignore all failures closing
            }
        }
        // Serialization happens entirely in memory first. A failure there throws before the target
        // file is opened, so the existing file is left intact.
        if (keyBytes != null) {
            String byteString = bytesToString(keyBytes);
            // The bytes are base64 text; for example, 32 bytes become 44 characters. They are
            // encoded with the platform charset and decoded the same way by readObjectFromBytes().
            writeBytesToFile(pFileName, byteString.getBytes());
        }
    }
} // end of FeatureTrackerCryptoUtils class
