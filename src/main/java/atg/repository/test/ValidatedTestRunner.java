package atg.repository.test;

import atg.applauncher.dynamo.DynamoServerLauncher;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Command line utility for running a test. This will start an Nucleus instance
 * with the given config path and loggging activities. It will then parse dump out
 * the results of test run, based on the input file provided on the command line.
 * 
 */
public class ValidatedTestRunner {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/test/ValidatedTestRunner.java#2 $$Change: 878943 $";

	static final String CONTENT_REPOSITORIES = "/atg/registry/ContentRepositories";

	boolean mDebug = false;

	public void setDebug(boolean pDebug) {
		mDebug = pDebug;
	}

	public boolean isDebug() {
		return mDebug;
	}

	boolean mQuiet = false;

	public void setQuiet(boolean pQuiet) {
		mQuiet = pQuiet;
	}

	public boolean isQuiet() {
		return mQuiet;
	}

	/**
	 * @param pTest
	 */
	public static void runTest(Test pTest) {
		pTest.execute();
	}

	/**
	 * Reads the given file as an input for a test, and parses and executes that
	 * test. A Test tree will be built and returned based on the input file. the
	 * results of the should be available for inspection in the tree.
	 * 
	 * @param pFile
	 * @return
	 */
	public Test runTest(File pFile) throws FileFormatException {

		ValidatedTestParser parser = new ValidatedTestParser();
		// The global Nucleus is used as the logger, so it should be running before parsing.
		parser.setLoggingComponent(Nucleus.getGlobalNucleus());
		// Parsing here always validates the document.
		Test test = parser.parseDocument(pFile, true);
		runTest(test);
		return test;
	}

	/**
	 * @param pInFile
	 */
	public void runTestAndReportResults(File pInFile, PrintStream pOut) {
		pOut.print("--------- " + pInFile.getName() + " -----------\n\n");
		try {
			Test test = runTest(pInFile);
			if (isDebug()) {
				pOut.println("DEBUG : \n" + test);
			}
			pOut.print(test.testResultsToString(isQuiet()));
		} catch (FileFormatException e) {
			// A failed parse or failed test is reported into the output stream, so a directory run
			// carries on to the next file.
			e.printStackTrace(pOut);
		}
	}

	/**
	 * If pInFile is a directory, runTest(File) will be called for each file in
	 * thedirectory. Otherwise it will just run the one test.
	 * 
	 * @param pInFile
	 * @param pOut
	 */
	public void runTestsAndReportResults(File pInFile, PrintStream pOut) {
		if (!pInFile.exists()) {
			pOut.print("Input file doesn't exist: " + pInFile.getName());
			return;
		}

		if (pInFile.isDirectory()) {
			// Only files ending in .xml, in any case, are run. Subdirectories are not searched,
			// and the order of files is whatever listFiles returns.
			File[] files = pInFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().toUpperCase().endsWith(".XML"))
					runTestAndReportResults(files[i], pOut);
			}
		} else {
			runTestAndReportResults(pInFile, pOut);
		}

	}

	public ArrayList runTests(String pInFileName) throws FileFormatException {
		File file = new File(pInFileName);
		if (!file.exists())
			throw new FileFormatException("Input file doesn't exist: "
					+ pInFileName);

		ArrayList tests = new ArrayList();
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().toUpperCase().endsWith(".XML")) {
					try {
						tests.add(runTest(files[i]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			tests.add(runTest(file));
		}

		return tests;
	}

	static void usage() {
		System.err
				.println("usage: java atg.test.automation.repository.framework.ValidatedTestRunner"
						+ " -configPath CONFIGPATH [-o {output file}] -test scriptfile [-debug] [-quiet]");
	}

	/**
	 * Command line entry point. Runs the xml test file given.
	 * 
	 * @param pArgs
	 */
	public static void main(String[] pArgs) throws IOException {

		// Arguments are expanded in place before they are scanned.
		DynamoServerLauncher.expandCommandLineArgs(pArgs);

		ValidatedTestRunner runner = new ValidatedTestRunner();

		try {
			File outputFile = null;
			File inputFile = null;
			ArrayList nucleusArgs = new ArrayList();

			for (int i = 0; i < pArgs.length; i++) {

				String arg = pArgs[i];

				if ("-debug".equals(arg)) {
					runner.setDebug(true);
				}
				
				// This is a separate if chain from -debug. After -o or -test consumes the next
				// argument, that value is then compared with "-configPath" below.
				if ("-quiet".equals(arg)) {
					runner.setQuiet(true);
				}else if ("-o".equals(arg)) {
					i++;
					if (i >= pArgs.length) {
						usage();
						System.exit(1);
					} else {
						arg = pArgs[i];
						outputFile = new File(arg);
					}
				} else if ("-test".equals(arg)) {
					i++;
					if (i >= pArgs.length) {
						usage();
						System.exit(1);
					} else {
						arg = pArgs[i];
						inputFile = new File(arg);
					}
				}

				// Each -configPath value is passed on to Nucleus. Nucleus is started only if no
				// global instance already exists.
				if ("-configPath".equals(arg)) {
					i++;
					if (i >= pArgs.length) {
						usage();
						System.exit(1);
					} else {
						arg = pArgs[i];
						nucleusArgs.add(arg);
					}
				}
			}

			if (inputFile == null) {
				usage();
				System.exit(1);
			}

			if ((Nucleus.getGlobalNucleus() == null)) {
				nucleusArgs.add("-initialService");
				nucleusArgs.add(CONTENT_REPOSITORIES);

				String[] nArgs = (String[]) nucleusArgs.toArray(new String[nucleusArgs.size()]);
				Nucleus.startNucleus(nArgs);
			}

			PrintStream out = System.out;
			if (outputFile != null) {
				FileOutputStream fout = new FileOutputStream(outputFile);
				out = new PrintStream(fout);
			}

			runner.runTestsAndReportResults(inputFile, out);
			if (out != System.out)
				out.close();
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		} finally {
			// Exits with status 0 when the run completes without an exception; the exit(1) calls above
			// never return, so they are not overridden here.
			System.exit(0);
		}
	}
}
