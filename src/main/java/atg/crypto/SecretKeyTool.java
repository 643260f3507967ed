/*
 * Command-line tool that takes its operation from the first argument (-help, -genkey, -list,
 * -export or -delete), reads options from the remaining arguments, prompts for optional passwords
 * and works on a keystore file. By default that file is .secretkeystore in the user's home
 * directory, with store type SKS. Generating a key goes through SecretKeyGenerator, loads the file
 * or starts an empty store, adds the key under an alias and rewrites the whole file. Delete
 * follows the same load, change and store sequence, while list and export only read. main
 * registers the provider that serves the SKS type before any operation runs.
 */
package atg.crypto;

import atg.common.util.PasswordPrompter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.SecretKey;

/**
 *  A command line tool for managing SecretKey KeyStores.
 */
public class SecretKeyTool {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/crypto/SecretKeyTool.java#2 $$Change: 878943 $";
  /**
   * Built from the user.home system property, so the default file differs for each user account.
   */
  public static String DEFAULT_KEYSTOREFILENAME = System.getProperty("user.home")+File.separatorChar+".secretkeystore";
  public static String DEFAULT_STORETYPE = "SKS";
  /**
   * Provider name used only by genkey's keystore lookup; the other operations search all
   * registered providers.
   */
  public static String DEFAULT_PROVIDER = "AtgCE";
  public static String DEFAULT_KEYPROVIDER = "SunJCE";
  public static String DEFAULT_ALIAS = "atgkey";

  /**
   * main picks one of these from the first argument; an unrecognised first argument keeps OP_HELP.
   */
  public static int OP_HELP   = 0;
  public static int OP_GENKEY = 1;
  public static int OP_LIST   = 2;
  public static int OP_EXPORT = 3;
  public static int OP_DELETE = 4;

  /* generate a secret key and add it to the keystore, options taken from the cmd-line args */
  public static void genKeyOperation(String[] pArgs)
    throws Exception {
    // A null algorithm or provider and a size of 0 leave SecretKeyGenerator's own defaults in
    // place.
    String keyAlgorithm   = null;
    String provider       = DEFAULT_PROVIDER;
    String keyProvider    = null;
    String keyStore       = DEFAULT_KEYSTOREFILENAME;
    String alias          = DEFAULT_ALIAS;
    String storeType      = DEFAULT_STORETYPE;
  
    String password = null;
    String keyPassword = null;
    boolean verbose = false;
    int keySize   = 0;

    List args = Arrays.asList(pArgs);
    int index = 0;

    // Requiring an index above 0 skips position 0, which holds the operation word. Only the first
    // occurrence counts, and the value is the next argument, so a trailing "-alias" throws
    // IndexOutOfBoundsException, which main reports.
    if ((index = args.indexOf("-alias")) > 0) {
      alias = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-keyalg")) > 0) {
      keyAlgorithm = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-keysize")) > 0) {
      // A non-numeric value throws NumberFormatException; zero or a negative value leaves the
      // generator's default of 128.
      keySize = Integer.parseInt((String)args.get(index+1));
    }

    if ((index = args.indexOf("-keystore")) > 0) {
      keyStore = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-provider")) > 0) {
      provider = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-keyprovider")) > 0) {
      keyProvider = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-storetype")) > 0) {
      storeType = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-v")) > 0) {
      verbose = true;
    }

    // An empty answer is turned into null so that pressing Enter and giving no password are
    // handled the same way. This matters because the SKS engine compares the password given at
    // load with the one it stored, treating null and null as a match.
    password = PasswordPrompter.getPassword("Optional password: ");
    if(password!=null&&password.equals("")){
      password = null; 
    }		

    keyPassword = PasswordPrompter.getPassword("Optional key password: ");
    if(keyPassword!=null&&keyPassword.equals("")){
      keyPassword = null; 
    }		

    // keyProvider picks the key-generation provider; -provider picks the keystore implementation,
    // and the two are independent.
    SecretKeyGenerator secretKeyGenerator = new SecretKeyGenerator(keySize,keyAlgorithm,keyProvider);

    if (verbose) {
      System.out.println(
        "Generating SecretKey "+
        "keySize="+secretKeyGenerator.getKeySize()+" "+
        "keyalg="+secretKeyGenerator.getKeyAlgorithm()+" "+
        "provider="+secretKeyGenerator.getProvider()
      );
    }

    // The key is generated before the keystore is opened, so a bad algorithm, size or provider
    // fails before any file is read or written.
    SecretKey secretKey = secretKeyGenerator.generateSecretKey();

    if (verbose) {
      System.out.println(
        "Loading keystore="+keyStore+" "+
        "password="+(password != null ? "****" : null)+" "+
        "storetype="+storeType+" "+
        "provider="+provider
        );
    }

    // Looked up with an explicit provider, unlike list, export and delete, which pass only the
    // store type.
    KeyStore secretKeyStore = KeyStore.getInstance(storeType,provider);
    File f = new File(keyStore);
    // A missing file is not an error here: loading with a null stream starts an empty store, so
    // the first -genkey creates the file.
    if (f.exists()) {
      FileInputStream fis = null;
      try {
	fis = new FileInputStream(f);
	if (password != null) {
	  secretKeyStore.load(fis,password.toCharArray());
	} else {
	  secretKeyStore.load(fis,null);
	}
      }
      finally {
	if (fis != null) {
	  fis.close();
	}
      }
    } else {
      if (password != null) {
	secretKeyStore.load(null,password.toCharArray());
      } else {
	secretKeyStore.load(null,null);
      }
    }

    if (verbose) {
      System.out.println(
        "Adding key="+alias+" to keystore="+keyStore+" "+
        "keypassword="+(keyPassword != null ? "****" : null)
      );
    }
    // The key password is passed along, but the SKS engine shown ignores it.
    if (keyPassword != null) {
      // With the SKS engine an existing alias is replaced, and its creation date is reset to now.
      secretKeyStore.setKeyEntry(alias,secretKey,keyPassword.toCharArray(),null);
    } else {
      secretKeyStore.setKeyEntry(alias,secretKey,null,null);
    }

    if (verbose) {
      System.out.println("Storing keystore="+keyStore+" password="+(password != null ? "****" : null));
    }

    FileOutputStream fos = null;
    try {
      // Opening the FileOutputStream truncates the file before store writes the map, followed by
      // the store password that the next load will check.
      fos = new FileOutputStream(keyStore);
      if (password != null) {
	secretKeyStore.store(fos,password.toCharArray());
      } else {
	secretKeyStore.store(fos,null);
      }
    } finally {
      if (fos != null) {
	fos.close();
      }
    }
    
    if (verbose) {
      System.out.println("Success!");
    }

    
  }

  public static void listOperation(String[] pArgs)
    throws Exception 
  {
    String keyStore = DEFAULT_KEYSTOREFILENAME;
    String storeType = DEFAULT_STORETYPE;

    String password = null;
    boolean verbose = false;

    List args = Arrays.asList(pArgs);
    int index = 0;

    if ((index = args.indexOf("-keystore")) > 0) {
      keyStore = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-storetype")) > 0) {
      storeType = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-v")) > 0) {
      verbose = true;
    }

    password = PasswordPrompter.getPassword("Optional password: ");
    if(password!=null&&password.equals("")){
      password = null; 
    }		

    if (verbose) {
      System.out.println(
        "Loading keystore="+keyStore+" "+
        "password="+(password != null ? "****" : null)+" "+
        "storetype="+storeType
      );
    }

    // With no provider named, the first registered provider that supports the store type is used;
    // main's registration makes SKS available.
    KeyStore secretKeyStore = KeyStore.getInstance(storeType);
    FileInputStream fis = null;
    try {
      // Unlike genkey, a missing file throws FileNotFoundException here, so main prints it and
      // exits with -1.
      fis = new FileInputStream(keyStore);
      if (password != null) {
	// With the SKS engine, a password that differs from the stored one, including giving one when
	// none was stored, makes load throw IOException.
	secretKeyStore.load(fis,password.toCharArray());
      } else {
	secretKeyStore.load(fis,null);
      }
    }
    finally {
      if (fis != null) {
	fis.close();
      }
    }

    System.out.println("Your secretkeystore contains "+secretKeyStore.size()+" entry:");
    System.out.println("");

    // Aliases come from the engine's HashMap key set, so they are listed in no particular order.
    Enumeration aliases = secretKeyStore.aliases();
    while (aliases.hasMoreElements()) {
      String alias = (String)aliases.nextElement();
      // The creation date is the one recorded when the entry was last set.
      Date creationDate = secretKeyStore.getCreationDate(alias);
      System.out.println("alias="+alias+" creationdate="+creationDate);
      System.out.println(""); 
    } 
  } 

  public static void exportOperation(String[] pArgs)
    throws Exception 
  {
    String keyStore = DEFAULT_KEYSTOREFILENAME;
    String storeType = DEFAULT_STORETYPE;
    String alias = DEFAULT_ALIAS;

    String password = null;
    boolean verbose = false;
  
    List args = Arrays.asList(pArgs);
    int index = 0;

    if ((index = args.indexOf("-keystore")) > 0) {
      keyStore = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-alias")) > 0) {
      alias = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-storetype")) > 0) {
      storeType = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-v")) > 0) {
      verbose = true;
    }

    password = PasswordPrompter.getPassword("Optional password: ");
    if(password!=null&&password.equals("")){
      password = null; 
    }		

    if (verbose) {
      System.out.println(
        "Loading keystore="+keyStore+" "+
        "password="+(password != null ? "****" : null)+" "+
        "storetype="+storeType
      );
    }

    KeyStore secretKeyStore = KeyStore.getInstance(storeType);
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(keyStore);
      if (password != null) {
	secretKeyStore.load(fis,password.toCharArray());
      } else {
	secretKeyStore.load(fis,null);
      }
    }
    finally {
      if (fis != null) {
	fis.close();
      }
    }

    System.out.println("Your secretkeystore contains "+secretKeyStore.size()+" entry:");
    System.out.println("");

    // For an alias that is not in the store the date is null, which prints as "null".
    Date creationDate = secretKeyStore.getCreationDate(alias);
    System.out.println("alias="+alias+" creationdate="+creationDate);

    Key key = null;
    if (password != null) {
      // The store password is offered again as the key password; the SKS engine ignores it and
      // returns the key, or null for an unknown alias.
      key = secretKeyStore.getKey(alias,password.toCharArray());
    } else {
      key = secretKeyStore.getKey(alias,null);
    }
  
    System.out.print(
      "algorithm="+key.getAlgorithm()+" "+
      "format="+key.getFormat()+" "+
      "encoded="
    );
    // Bytes are printed as signed decimals joined by colons, with no colon after the last; for
    // example the bytes 16, -1, 0 print as "16:-1:0".
    byte[] encoded = key.getEncoded();
    for (int i=0; i < encoded.length; i++) {
      System.out.print(Byte.toString(encoded[i]));
      if (i < encoded.length - 1) {
	System.out.print(":");
      }
    }
    System.out.println("");
  }

  public static void deleteOperation(String[] pArgs)
    throws Exception 
  {
    String keyStore = DEFAULT_KEYSTOREFILENAME;
    String storeType = DEFAULT_STORETYPE;
    String alias = DEFAULT_ALIAS;

    String password = null;
    boolean verbose = false;

    List args = Arrays.asList(pArgs);
    int index = 0;

    if ((index = args.indexOf("-keystore")) > 0) {
      keyStore = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-storetype")) > 0) {
      storeType = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-alias")) > 0) {
      alias = (String)args.get(index+1);
    }

    if ((index = args.indexOf("-v")) > 0) {
      verbose = true;
    }

    password = PasswordPrompter.getPassword("Optional password: ");
    if(password!=null&&password.equals("")){
      password = null; 
    }		

    if (verbose) {
      System.out.println(
        "Loading keystore="+keyStore+" "+
        "password="+(password != null ? "****" : null)+" "+
        "storetype="+storeType
      );
    }

    KeyStore secretKeyStore = KeyStore.getInstance(storeType);
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(keyStore);
      if (password != null) {
	secretKeyStore.load(fis,password.toCharArray());
      } else {
	secretKeyStore.load(fis,null);
      }
    }
    finally {
      if (fis != null) {
	fis.close();
      }
    }

    if (verbose) {
      System.out.println(
        "Removing key="+alias+" to keystore="+keyStore
      );
    }
    // With the SKS engine, deleting an alias that is not present does nothing and raises no error.
    secretKeyStore.deleteEntry(alias);

    if (verbose) {
      System.out.println("Storing keystore="+keyStore+" password="+(password != null ? "****" : null));
    }

    FileOutputStream fos = null;
    try {
      // The whole store is rewritten with the password entered now, which matched the stored one
      // since load succeeded.
      fos = new FileOutputStream(keyStore);
      if (password != null) {
	secretKeyStore.store(fos,password.toCharArray());
      } else {
	secretKeyStore.store(fos,null);
      }
    } finally {
      if (fos != null) {
	fos.close();
      }
    }

    if (verbose) {
      System.out.println("Success!");
    }

  }

  public static void helpOperation(String[] pArgs)
    throws Exception 
  {
    usage(pArgs);
  }

  /**
   * Prints to standard error, leaving standard output for the results that list and export print.
   */
  public static void usage(String[] pArgs) {
    System.err.println("");
    System.err.println("secretkeytool usage:");
    System.err.println("");
    System.err.println("-help");
    System.err.println("");
    System.err.println("-genkey [-v] [-alias <alias>] [-keyalg <keyalg>]");
    System.err.println("        [-keysize <keysize>] [-keystore <secretkeystore>]");
    System.err.println("        [-provider <provider>] [-keyprovider <provider>]");
    System.err.println("        [-storetype <storetype>]");
    System.err.println("");
    System.err.println("-list [-v] [-keystore <keystore>]");
    System.err.println("      [-storetype <storetype>]");
    System.err.println("");
    System.err.println("-export [-v] [-alias <alias>] [-keystore <secretkeystore>]");
    System.err.println("        [-storetype <storetype>]");
    System.err.println("");
    System.err.println("-delete [-v] [-alias <alias>] [-keystore <secretkeystore]");
    System.err.println("        [-storetype <storetype>]");
    System.err.println("");
  }

  public static void main(String[] pArgs){
    int operation = OP_HELP;
    // the default provider, which serves the SKS store type
    java.security.Security.addProvider(new atg.crypto.provider.AtgCE());

    // Checked first because pArgs[0] is read next; no arguments prints usage and exits with -1.
    if (pArgs.length < 1) {
      usage(pArgs);
      System.exit(-1);
    }
    // Matching is exact and case-sensitive, so for example "-List" falls through to help and exits
    // with 0.
    if (pArgs[0].equals("-help")) {
      operation = OP_HELP;
    } else if (pArgs[0].equals("-genkey")) {
      operation = OP_GENKEY;
    } else if (pArgs[0].equals("-list")) {
      operation = OP_LIST;
    } else if (pArgs[0].equals("-export")) {
      operation = OP_EXPORT;
    } else if (pArgs[0].equals("-delete")) {
      operation = OP_DELETE;
    }
  
    // Any exception from an operation is printed with its stack trace and ends the program with
    // -1; reaching the end means success and exits with 0.
    try {
      if (operation == OP_HELP) {
	helpOperation(pArgs);
      } else if (operation == OP_GENKEY) {
	genKeyOperation(pArgs);
      } else if (operation == OP_LIST) {
	listOperation(pArgs);
      } else if (operation == OP_EXPORT) {
	exportOperation(pArgs);
      } else if (operation == OP_DELETE) {
	deleteOperation(pArgs);
      } else {
	helpOperation(pArgs);
      }
    } 

    catch(Exception e){
      System.err.println(e);
      e.printStackTrace();
      System.exit(-1);
    }
    System.exit(0);
  }
}
