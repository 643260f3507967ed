package atg.service.configurationreporter;

import atg.nucleus.logging.ApplicationLogging;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

//------------------------------------------------------------------------------------------------------------
/**
 * This class is responsible for outputting a Representation object to a set of files located in the
 * file system.
 * <br><p>
 * The Representation object maps output to file names based on the component name in the
 * Representation object.<br>
 * <br> 
 */
 public class AdministrationRepresentationOutput {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configurationreporter/AdministrationRepresentationOutput.java#2 $$Change: 878943 $";
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
	public Representation mRepresentation;
	public void setRepresentation(Representation pRepresentation) {
		mRepresentation = pRepresentation;
	}
	public Representation getRepresentation() {
		return mRepresentation;
	}
	//------------------------------------------------------------------------------------------------------------
	public String mOutputDirectory;
	public void setOutputDirectory(String pOutputDirectory) {
		mOutputDirectory = pOutputDirectory;
	}
	public String getOutputDirectory() {
		return mOutputDirectory;
	}
	//------------------------------------------------------------------------------------------------------------
	public String mFileSeparatorKey;
	public String  getFileSeparatorKey() {
		return mFileSeparatorKey;
	}
	public void setFileSeparatorKey(String pFileSeparatorKey) {
		mFileSeparatorKey = pFileSeparatorKey;
	}
	//------------------------------------------------------------------------------------------------------------
	ApplicationLogging											mLogging;

	//------------------------------------------------------------------------------------------------------------
	public void setApplicationLogging(ApplicationLogging pLogging) {
		mLogging = pLogging;
	}
	public ApplicationLogging getApplicationLogging() {
		return mLogging;
	}
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
	public AdministrationRepresentationOutput(String pOutputDirectory, Representation pRepresentation, String pFileSeparatorKey) {
		mRepresentation = pRepresentation;
		mOutputDirectory = pOutputDirectory;
		mFileSeparatorKey = pFileSeparatorKey;
	}
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
	public AdministrationRepresentationOutput(String pOutputDirectory, Representation pRepresentation, 
		ApplicationLogging pLogging, String pFileSeparatorKey) {
		mRepresentation		= pRepresentation;
		mOutputDirectory = pOutputDirectory;
		mLogging = pLogging;
		mFileSeparatorKey = pFileSeparatorKey;
	}
	//------------------------------------------------------------------------------------------------------------
	/** 
	 * This method prints out the Representation object to an HTML file based on the component name.
	 * Basically we need to generate one output file for each component.
	 */
      public void output() {
		// With no output directory nothing is written and no file is made.
		if ( mOutputDirectory == null ) {
			// don't process this if we don't have an output directory specified.
			return;
		}
 		Hashtable componentPropertyTable = mRepresentation.getComponentPropertyTable();
 		
 		if ( componentPropertyTable == null ) {
 			// don't process this if there are no bindings.
 			return;
 		}
 		 
  		int numberOfComponentFiles = 0;
 		// Always true here, since a null table has already returned.
 		if ( componentPropertyTable != null ) {
            numberOfComponentFiles = componentPropertyTable.size();
 		}
		if (( mLogging != null ) && (mLogging.isLoggingDebug()) ) { 
			mLogging.logDebug("Attempting to write " + numberOfComponentFiles + "out to file");
		}
		// reset the number of files written (we will increment after each is written.
		int numberOfFilesWritten = 0;
 		// write the file
 		Enumeration e = componentPropertyTable.elements();
        while (e.hasMoreElements()) {
        	// get the next PropertyContainer
			PropertyContainer p = (PropertyContainer)e.nextElement();
			PrintWriter out = null;
			String fileName = null;
			// get the component's name and translate it to a filepath name from which we will create the 
			// output file.
			fileName = translateFromServiceNameToFileName( p.getName());
			try {
				if (( mLogging != null ) && (mLogging.isLoggingDebug()) ) { 
					mLogging.logDebug(p.getName() + " translated to " + fileName);
				}
				// Auto-flush is on; each component gets its own file, and an existing file of that
				// name is overwritten.
				out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)), true);
			} catch (IOException ioe) {
				if (( mLogging != null ) && (mLogging.isLoggingError()) ) { 
					// After a failed open, out stays null and is still passed to the container's
					// output.
					mLogging.logError("AdministrationRepresentationOutput reporting IOException on filename : " + fileName + " : " + ioe);
				}
			}
			// output the file.
			p.output(out);
			if (( mLogging != null ) && (mLogging.isLoggingDebug()) ) { 
				mLogging.logDebug("Writing " + ++numberOfFilesWritten + " of " + numberOfComponentFiles + ":" + fileName);
			}
			if ( out != null ) {
				// Each file is closed as soon as it is written, so open handles do not pile up
				// over the loop.
				out.close();
			}
       }  // while (e.hasMoreElements()) {
 	}; // public  void output() {
 	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
	// protected methods
 	//------------------------------------------------------------------------------------------------------------
 	/**
 	 * This method returns the current filesystem separator which is determined on demand
 	 * and then cached.
 	 * It will return the filesystem separator for whatever platform this class is run from.
 	 *
 	 * @return A String containing the file system separator.
 	 */
 	protected String getFileSeparator() {
 		// The separator is looked up once and cached; a null lookup is not cached and is tried
 		// again on the next call.
 		if ( mFileSeparator != null ) {
			return mFileSeparator;
 		} else {
 			// Use the file separator appropriate to the platform we are on.
 			String fileSeparatorKey = "file.separator";
 			if (mFileSeparatorKey != null ) {
 				fileSeparatorKey = mFileSeparatorKey;
 			}	
 			// The key names a system property, by default "file.separator"; a custom key can
 			// redirect the lookup.
 			mFileSeparator = System.getProperty(fileSeparatorKey);
			if (( mFileSeparator == null ) && (( mLogging != null ) && (mLogging.isLoggingError())) ) { 
				mLogging.logError("We cannot determine the file separator from the System properties using the key " + mFileSeparatorKey);
				// A null separator makes file names contain the text "null" between directory and
				// name.
				return mFileSeparator;
 		    }
		}
 		return mFileSeparator;
 	}
 	public String mFileSeparator;
 	//------------------------------------------------------------------------------------------------------------
 	/**
 	 * Method accepts a string parameter and converts it to a file name in the output directory.
 	 * For example, a component name of "/atg/userprofiling" gets translated to
 	 * "OUTPUT_DIRECTORY/atg.userprofiling.html", and "/" gets translated to "OUTPUT_DIRECTORY/index.html".
 	 */
 	protected String translateFromServiceNameToFileName(String pServiceName) {
 		// get the path name of the eventual file.  At this point this is
 		// specified as a name resolver name like "atg/dynamo/dir/userprofiling". 
 		String fileName = null;
 		String servicePath = pServiceName;
 		// handle the special case of the root
 		if (servicePath.compareTo("/") == 0 ) {
 			// write the file as index.html
 			servicePath = "index";
 		} else {
 			// remove any leading slash on the service name.
 			if (servicePath.startsWith("/") ) {
 				servicePath = servicePath.substring(1);
 			}
 			// Example: "/atg/userprofiling/Profile" becomes "atg.userprofiling.Profile", so the
 			// output holds flat files, not subdirectories.
 			servicePath = servicePath.replace('/', '.');
 		}
 		// The directory is used as given, with no check that it exists.
 		fileName = mOutputDirectory + getFileSeparator()  + servicePath;
 			
 		fileName = fileName + ".html";
 		return fileName;
 	}	
 	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
	
}  //public class AdministrationRepresentationOutput {
