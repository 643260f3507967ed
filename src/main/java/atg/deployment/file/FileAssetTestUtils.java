package atg.deployment.file;

import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.repository.loader.JobEvent;
import atg.repository.loader.JobEventListener;
import atg.repository.loader.JobId;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/** 
 * A re-usable utility class that can be used to generate a large 
 * number of random (but repeatable, based on a seed) file assets.
 * These assets may be repeatable for performance testing and/or 
 * may support reproducing a particular sequence of values that 
 * caused a simulation failure during testing.
 * 
 * The following properties can be customized related to the 
 * generated file assets:
 * 
 * <p>
 * numFilesToGenerate
 * <br>- number of files to create
 * <p>
 * maxFileSize
 * <br>- sizes in bytes will be picked from within range
 * <p>
 * maxPathDepth
 * <br>- directories will be randomly selected from fileNamesSet 
 *   (random number of values from array will be picked for the
 *   path).
 * <p>
 * maxRandomBytesPerFile
 * <br>- set to any int to determine how many unique random 
 *   bytes to pick for producing a repeating series of bytes
 *   that follow for each given file.
 * <p>
 * generationSeed
 * <br>- specify the seed to use if you don't want to use the
 *   default seed value.
 * <p>
 * fileNamesSet
 * <br>- specify an array of Strings that can be used to randomly
 *   select file names from when generated
 * <p>
 * suffixSet
 * <br>- specify an array of Strings that will provide possible
 *   suffixes for generated file names.  it does not include the
 *   . period, but instead it would be jpg not .jpg
 * <p>
 * virtualFileSystem
 * <br>- the VirtualFileSystem (managed somewhere else, or 
 *   dynamically injected) that will be posted to.
 * <p>
 * versionedLoaderEventListenerName
 * <br>- Nucleus path of a JobEventListener that is notified when
 *   generation starts and completes.  Null suppresses the events.
 * 
 */
public class FileAssetTestUtils
  extends GenericService
{    
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/FileAssetTestUtils.java#2 $$Change: 878943 $";


    /**
     * Shared and unseeded, so names from randomizeFileNamesSet differ on every run, unlike the
     * seeded file generation.
     */
    private static Random sRandom = new Random();

    /** The number of files to generate. */
    int mNumFilesToGenerate = 1000;

    /**
     * Set the number of files to generate.
     * @param pNumFilesToGenerate the number of files to generate.
     */
    public void setNumFilesToGenerate (int pNumFilesToGenerate) {mNumFilesToGenerate = pNumFilesToGenerate;}

    /**
     * Get the number of files to generate.
     * @return the number of files to generate.
     */
    public int getNumFilesToGenerate () {return mNumFilesToGenerate;}
    

    /** 
     * The maximum file size.  File sizes will be randomly 
     * generated, but they will not exceed this limit. 
     */
    int mMaxFileSize = 1000;

    /** 
     * Set the maximum file size.  File sizes will be randomly 
     * generated, but they will not exceed this limit. 
     * 
     * @param pMaxFileSize the maximum file size to generate 
     * when creating the artificial file assets.
     */
    public void setMaxFileSize (int pMaxFileSize) {mMaxFileSize = pMaxFileSize;}

    /** 
     * The maximum file size to generate when creating
     * the fake file assets.
     * 
     * @return the maximum file size to generate when creating
     * the artificial file assets.
     */
    public int getMaxFileSize () {return mMaxFileSize;}
    

    /** The maximum directory depth of the generated file paths. */
    int mMaxPathDepth = 8;

    /** 
     * The maximum directory depth of the generated file paths. 
     * @param pMaxPathDepth the maximum leaves deep you wish to 
     * generate the paths to the artifical files.
     */
    public void setMaxPathDepth (int pMaxPathDepth) {mMaxPathDepth = pMaxPathDepth;}
    
    /** 
     * The maximum directory depth of the generated file paths. 
     * @return the maximum number of leaves deep to generate the file 
     * asset paths.
     */
    public int getMaxPathDepth () {return mMaxPathDepth;}


    /** The initial number of bytes to randomly generate and then populate the files with. */
    int mMaxRandomBytesPerFile =  100;

    /** 
     * The initial number of bytes to randomly generate and then populate the files 
     * with.
     * 
     * @param pMaxRandomBytesPerFile the maximum number of bytes per file 
     * to randomly generate and then populate the files with.
     */
    public void setMaxRandomBytesPerFile (int pMaxRandomBytesPerFile) {mMaxRandomBytesPerFile = pMaxRandomBytesPerFile;}
    
    /** 
     * The initial number of bytes to randomly generate and then populate the files 
     * with.
     * @return the max number of bytes per file
     */
    public int getMaxRandomBytesPerFile () {return mMaxRandomBytesPerFile;}


    /** A well-known generation seed to use to generate the unique set of files. */
    long mGenerationSeed = 3498810945983L;

    /**
     * Sets a well-known generation seed to use to generate the set of files.
     * 
     * @param pGenerationSeed a well-known generation seed to use to generate
     * the set of files.
     */
    public void setGenerationSeed (long pGenerationSeed) {
        mGenerationSeed = pGenerationSeed;
    }
    
    /**
     * Gets the well-known generation seed used to generate the set of files.
     * 
     * @return a well-known generation seed to use to generate
     * the set of files.
     */
    public long getGenerationSeed () {
        return mGenerationSeed;
    }

    /** The set of names to use to generate directory and file names from. */
    String mFileNamesSet[] = {"test1", "test2", "test3", "test4", "test5", "test6", "test7", "test8", "test9", "test10"};

    /**
     * A set of directory names and file names to be randomly picked from.
     * 
     * @param pFileNamesSet a set of directory names and file names to 
     * be randomly picked from.
     */
    public void setFileNamesSet (String pFileNamesSet[]) {mFileNamesSet = pFileNamesSet;}
    
    /**
     * A set of directory names and file names to be randomly picked from.
     * 
     * @return pFileNamesSet a set of directory names and file names to 
     * be randomly picked from.
     */
    public String[] getFileNamesSet () {return mFileNamesSet;}

    /** The set of file name extensions to use to select from. */
    String mSuffixSet[] = {"gif", "jpg", "pdf", "doc"};

    /**
     * The set of file extensions to choose from.  Do not include the
     * . period.  The filename will be made up of one of the names
     * from the fileNamesSet + a period + the suffix specified here.
     * 
     * @param pSuffixSet
     */
    public void setSuffixSet (String pSuffixSet[]) {mSuffixSet = pSuffixSet;}
    
    /**
     * The set of file extensions to choose from.  Do not include the
     * . period.  The filename will be made up of one of the names
     * from the fileNamesSet + a period + the suffix specified here.
     * 
     * @return A set of Strings representing the file extensions to
     * make up the generated files.
     */
    public String[] getSuffixSet () {return mSuffixSet;}

    /** The virtual file system to post the updates to. */
    VirtualFileSystem mVirtualFileSystem = null;

    /**
     * Specify the virtual file system to post the updates to.
     * 
     * @param pVirtualFileSystem pVirtualFileSystem to post the updates to.
     */
    public void setVirtualFileSystem (VirtualFileSystem pVirtualFileSystem) {mVirtualFileSystem = pVirtualFileSystem;}
    
    /**
     * Specify the virtual file system to post the updates to.
     * 
     * @return pVirtualFileSystem pVirtualFileSystem to post the updates to.
     */
    public VirtualFileSystem getVirtualFileSystem () {return mVirtualFileSystem;}
    
    
    /** Nucleus path of the listener notified about generation jobs */
    String mVersionedLoaderEventListenerName = "/atg/epub/file/VersionedLoaderEventListener";
    
    /**
     * Retrieve the Nucleus component path of a well-known implementation of a JobEventListener
     * that can listen to FileAssetTestUtils jobs to generate file assets.  Null can be used
     * to suppress sending JobEvents.
     * 
     * @return the name of the component.
     */
    public String getVersionedLoaderEventListenerName() {
      return mVersionedLoaderEventListenerName;
    }

    /**
     * The Nucleus component path of a well-known implementation of a JobEventListener
     * that can listen to FileAssetTestUtils jobs to generate file assets.  Null can be used
     * to suppress sending JobEvents.
     * 
     * @param pVersionedLoaderEventListenerName component name
     */
    public void setVersionedLoaderEventListenerName(
        String pVersionedLoaderEventListenerName) {
      mVersionedLoaderEventListenerName = pVersionedLoaderEventListenerName;
    }

    /**
     * Generate a set of file assets.
     * 
     * This method requires that the root of the setVirtualFileSystem() has
     * already been initialized.
     * 
     * @throws IOException if there is an error occurred while generating the
     *             artificial file assets.
     */
    public void generateFileAssets () 
    throws IOException
    {                
        //-------------------------------------
        // Create a random number generator.
        
        Random random = new Random (getGenerationSeed ());
        
        //-------------------------------------
        // Publishing events to a well-known versioned loader listener
        // so we can observe what's happening...
        
        String loaderListenerName = getVersionedLoaderEventListenerName();
        JobEventListener loaderListener = null;
        // With a null name no events are sent; a name that does not resolve gives a null listener
        // and is also silent.
        if (loaderListenerName!=null) {
            loaderListener = (JobEventListener) 
              Nucleus.getGlobalNucleus ().resolveName
                (loaderListenerName);
        }
        // The job id uses the first draw from the seeded generator, so the same seed gives the
        // same id.
        JobEvent event = new JobEvent (this, 
                            new JobId("FileAssetTestingTool-"+
                              random.nextInt(100000)
                              ));
        if (loaderListener != null) {
          loaderListener.jobStarted(event);
        }
        
        //-------------------------------------
        // create a reusable buffer that can be repeatedly used for multiple
        // files...
        
        byte[] baseBytes = new byte[getMaxRandomBytesPerFile () + 2];

        //-------------------------------------
        // To ensure we don't stomp on ourselves, let's keep track of the
        // names we allocate
        
        Set names = new HashSet();

        //-------------------------------------
        // Generate the number of files

        for (int i=0; i<getNumFilesToGenerate(); i++) {
            
            //-------------------------------------
            // Generate a name
            String fileName = null;
            
            // Repeats until an unused path comes up; if every path from the name set, suffix set
            // and depth is taken, this loop never ends.
            while (fileName==null) {
                // The depth is 0 to max-1, and the loop below runs depth+1 times, so a path has 1
                // to maxPathDepth segments. maxPathDepth must be positive.
                int depth = random.nextInt (getMaxPathDepth ());
                StringBuffer name = new StringBuffer();
                
                for (int j=0; j<= depth; j++) {
                    name.append ("/");
                    name.append (mFileNamesSet[random.nextInt(mFileNamesSet.length)]);
                }

                String suffix = mSuffixSet[random.nextInt(mSuffixSet.length)];
                name.append (".").append (suffix);
                String finalname = name.toString ();
                if (!names.contains(finalname)) {
                    fileName = name.toString ();
                    names.add (finalname);
                }

            }
            
            //-------------------------------------
            // fill initial buffer with random data
            int baseLength = random.nextInt (getMaxRandomBytesPerFile()) + 1;
            for (int j=0; j<baseLength; j++) {
                baseBytes[j] = (byte) random.nextInt (256);
            }

            //-------------------------------------
            // multiply that data to come up with random file size
            int multiplier = random.nextInt (getMaxFileSize () / baseLength);
            byte[] data = multiply (baseBytes, baseLength, multiplier);
            
            //-------------------------------------
            // Ensure this directory tree exists
            VirtualFileSystem vfs = getVirtualFileSystem ();
            VirtualFile file = vfs.getFile (fileName);
            // Creates missing parent directories before the stream is opened.
            file.getParentFile ().mkdirs ();
            
            //-------------------------------------
            // Write the data to file
            OutputStream out = file.getOutputStream ();
            // The stream is not closed if this write throws.
            out.write (data);
            out.flush ();
            out.close ();
            
        }
        
        if (loaderListener != null) {
            loaderListener.jobCompleted(event);
        }
        
    }

    /**
     * Repeat the bytes
     * @param pIn The initial input.
     * @param pLength The length to use of the initial input.
     * @param pTimes The number of times to repeat inside the new array.
     * @return A new array holding the repeated bytes.
     */
    byte[] multiply (byte[] pIn, int pLength, int pTimes) {
        // Zero times gives an empty array.
        byte[] out = new byte[pLength * pTimes];
        
        for (int i=0; i<pTimes; i++) {
            System.arraycopy (pIn, 0, out, i*pLength, pLength);
        }
        
        return (out);
    }
    


    
    private int mRandomFileNameLength = 10;
    /**
     * Length of each randomly generated file names.
     * @return the mRandomFileNameLength
     */
    public int getRandomFileNameLength() {
        return mRandomFileNameLength;
    }
    
    /**
     * Length of each randomly generated file names.
     * @param pRandomFileNameLength length of each generated file name
     */
    public void setRandomFileNameLength(int pRandomFileNameLength) {
        mRandomFileNameLength = pRandomFileNameLength;
    }
    
    private int mNumRandomUniqueFileNames = 50;
    /**
     * The number of random file names to pre-generate for use
     * in generating file assets.
     * @return the number of random unique file names to
     * be pre-generated (if choosing to do so).
     */
    public int getNumRandomUniqueFileNames() {
        return mNumRandomUniqueFileNames;
    }
    
    /**
     * The number of random file names to pre-generate for use
     * in generating file assets.
     * @param pNumRandomUniqueFileNames the number of random unique
     * file names to pre-generate.
     */
    public void setNumRandomUniqueFileNames(int pNumRandomUniqueFileNames) {
        mNumRandomUniqueFileNames = pNumRandomUniqueFileNames;
    }

    private int mMaxRandomAsciiValue = 256;
    /**
     * @return the max random ascii value to include inside
     * the generated file names.
     */
    public int getMaxRandomAsciiValue() {
        return mMaxRandomAsciiValue;
    }
    
    /**
     * @param pMaxRandomAsciiValue the max random ascii value to 
     * include inside the generated file names.
     */
    public void setMaxRandomAsciiValue(int pMaxRandomAsciiValue) {
        mMaxRandomAsciiValue = pMaxRandomAsciiValue;
    }
    
    
    /**
     * Automatically populate the fileNameSet with
     * the random file names.
     */
    public void randomizeFileNamesSet(){
        
        char chars[] = null;
        
        // Replaces the current name set; the later generation draws from these names.
        mFileNamesSet = new String[getNumRandomUniqueFileNames()];
        
        for(int i = 0; i < getNumRandomUniqueFileNames(); i++){
            chars = new char[getRandomFileNameLength()];
            
            for(int j = 0; j < getRandomFileNameLength(); j++){
                // Characters are drawn from 0 up to maxRandomAsciiValue-1, skipping '/' and
                // control characters (when the range holds others) so each name stays a single
                // valid path segment.
                do {
                    chars[j] = (char) sRandom.nextInt(getMaxRandomAsciiValue());
                } while ((chars[j] == '/' || Character.isISOControl(chars[j]))
                         && getMaxRandomAsciiValue() > ' ');
            }
            
            mFileNamesSet[i] = new String(chars);
            
        }
                
    }
        
    
}
