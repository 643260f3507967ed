package atg.beanmaker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;

public class BeanMaker {
	//-------------------------------------
	// class version string
	//-------------------------------------

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/BeanMaker.java#2 $$Change: 878943 $";

	//-------------------------------------
	// member variables
	//-------------------------------------

	/**
	 * The name of the file containing the specification for the bean.
	 **/
	String mFileName;

	/**
	 * The parsed representation.
	 **/
	BeanMakerFile mFile;

	/**
	 * The output directory.
	 **/
	String mOutputDirectory;

	/**
	 * Indicates whether BeanInfo classes should not be generated.
	 **/
	boolean mNoBeanInfo;

	/**
	 * Indicates whether bean classes should not be generated.
	 **/
	boolean mNoBean;

	/**
	 * The file containing the copyright statement to output on each
	 * file, or null if a default copyright statement should be output.
	 **/
	String mCopyrightFile;

	/**
	 * The copyright statement to output.
	 **/
	String mCopyright = null;

	//-------------------------------------
	// member functions
	//-------------------------------------

	BeanMaker
	(String pFileName,
	 String pOutputDirectory,
	 boolean pNoBeanInfo,
	 boolean pNoBean,
	 String pCopyrightFile)
	{
		// The constructor only stores settings; no file is opened or parsed until makeBeans, so a
		// bad path surfaces there as an IOException.
		mFileName = pFileName;
		mOutputDirectory = pOutputDirectory;
		mNoBeanInfo = pNoBeanInfo;
		mNoBean = pNoBean;
		mCopyrightFile = pCopyrightFile;
	}

	/**
	 * Make all of the bean classes.
	 **/
	void makeBeans
	() throws IOException,
	          ParseException,
	          ClassNotFoundException
	{
		if (mCopyrightFile != null)
			mCopyright = readCopyright (mCopyrightFile);

		FileInputStream fin = null;
		try {
			fin = new FileInputStream (mFileName);
			// The parser instance is discarded and the following static BeanMakerFile () call
			// takes no stream, so the constructor must run first to hand the stream to the
			// parser's static state.
			new BeanMakerParser (fin);
			mFile = BeanMakerParser.BeanMakerFile ();
		}
		finally {
			// Closing in finally releases the stream even when parsing throws ParseException; the
			// whole file is parsed here, so nothing later reads from it.
			if (fin != null)
				fin.close ();
		}

		// Beans are handled in declaration order, and the generated event sets are added to a
		// declaration before either generator runs, so the bean class and its BeanInfo describe
		// the same event sets.
		for (int i = 0; i < mFile.getBeanDeclarationCount (); i++) {
			BeanDeclaration bd = mFile.getBeanDeclaration (i);

			// add java.beans.PropertyChangeListener listeners
			// on all bound properties
			if (isAnyPropertyBound (bd)) {
				// The check keeps a user-declared propertyChange event set from being added twice;
				// the added set makes outputEventSet emit getPropertyChangeListenerCount and
				// firePropertyChange, which the generated bound setters call.
				if (bd.findEventSetDeclaration ("propertyChange") == null) {
					bd.addEventSetDeclaration
						(new EventSetDeclaration (new Type (null, "java.beans.PropertyChangeListener", 0),
												  "propertyChange",
												  null,
												  null,
												  null,
												  false,
												  false,
												  new Vector<> (),
												  false,
												  false,
												  false,
												  new Vector<> ()));
				}
			}

			// add java.beans.VetoableChangeListener listeners
			// on all constrained properties
			if (isAnyPropertyConstrained (bd)) {
				// Same as the bound case; because VetoableChangeListener.vetoableChange declares
				// PropertyVetoException, the generated fireVetoableChange declares it too, which
				// is why constrained setters add that exception to their throws clause.
				if (bd.findEventSetDeclaration ("vetoableChange") == null) {
					bd.addEventSetDeclaration
						(new EventSetDeclaration(new Type (null, "java.beans.VetoableChangeListener", 0),
                                                 "vetoableChange",
                                                 null,
                                                 null,
                                                 null,
                                                 false,
                                                 false,
                                                 new Vector<> (),
                                                 false,
                                                 false,
                                                 false,
                                                 new Vector<> ()));
                }
			}

			// The two flags are independent; with both set, the run only parses the file and
			// changes declarations in memory, writing nothing.
			if (! mNoBean) makeBean (bd);
			if (! mNoBeanInfo) makeBeanInfo (bd);
		}
	}

	/**
	 * Read the file containing the copyright statement.
	 **/
	String readCopyright
	(String pCopyrightFile) throws IOException
	{
		FileInputStream fin = null;
		try {
			fin = new FileInputStream (pCopyrightFile);
			ByteArrayOutputStream bout = new ByteArrayOutputStream ();
			// The file is copied through a 1024-byte buffer until read returns -1; a file of any
			// length works, because the ByteArrayOutputStream grows as needed.
			byte buf [] = new byte[1024];
			int numread;
			while ((numread = fin.read (buf)) >= 0)
				bout.write (buf, 0, numread);
			buf = bout.toByteArray ();
			// This String constructor turns each byte into one char whose high byte is zero, with
			// no charset decoding, so byte 0xE9 becomes U+00E9. An empty file gives an empty,
			// non-null string, so outputCopyright prints a single blank line instead of the
			// default text.
			return new String (buf, 0);
		}
		finally {
			// The stream is closed on both the normal return and the exception path.
			if (fin != null)
				fin.close ();
		}
	}

	/**
	 * Make a single bean class.
	 **/
	void makeBean
	(BeanDeclaration pBean)
		throws IOException,
			   ClassNotFoundException,
			   ParseException
	{
		// construct the name of this bean
		String beanName = pBean.getBeanName ();

		// construct the file name
		String fileName = beanName + ".java";

		// create the file
		File f = null;
		// With -d the file goes into that directory, otherwise into the working directory; the
		// directory is not created, so a missing one makes FileOutputStream throw
		// FileNotFoundException. A bean named Point is written to Point.java, replacing any
		// existing file.
		if (mOutputDirectory != null) {
			f = new File (mOutputDirectory);
			f = new File (f, fileName);
		}
		else
			f = new File (fileName);

		// create the output stream
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream (f);
			// PrintStream does not throw on write errors; it only records them for checkError, so
			// a failed write does not stop generation.
			PrintStream out = new PrintStream (fout);

			// generate the bean
			makeBean (pBean, out);
		}
		finally {
			if (fout != null)
				fout.close ();
		}
	}

	/**
	 * Generate the bean itself.
	 **/
	void makeBean
	(BeanDeclaration pBean,
	 PrintStream pOut)
		throws ClassNotFoundException, ParseException
	{
		// output the copyright

		outputCopyright (pBean, pOut);

		// output the package declaration

		if (mFile.getPackageName () != null) {
			// The package and imports come from the shared parsed file, so every bean in one
			// specification gets the same package and import lines.
			pOut.println ("package " + mFile.getPackageName () + ";");
			pOut.println ();
		}

		// output the import declarations

		for (int i = 0; i < mFile.getImportCount (); i++) {
			String importStr = mFile.getImport (i);
			// Each import string is pasted verbatim between "import" and ";", so the specification
			// must hold a valid import target such as java.util.*.
			pOut.println ("import " + importStr + ";");
		}
		pOut.println ();

		// output the class comment
		
		outputBeanComment (pBean, pOut);

		// output the class header

		if (pBean.isPublic ())
			pOut.println ("public");
		// Modifiers, class name, extends and implements are each printed on their own line, and
		// the extends and implements texts are used verbatim.
		if (pBean.isAbstract ())
			pOut.println ("abstract");
		pOut.println ("class " + pBean.getBeanName ());
		if (pBean.getExtends () != null)
			pOut.println ("extends " + pBean.getExtends ());
		if (pBean.getImplements () != null)
			pOut.println ("implements " + pBean.getImplements ());
		// The sections below are written in a fixed order; each output method begins its output
		// with two-space indentation and assumes the class body is open.
		pOut.println ("{");

		// output the property definitions
		outputProperties (pBean, pOut);

		// output the query methods definitions
		outputMethods (pBean, pOut);

		// output the eventset definitions
		outputEventSets (pBean, pOut);

		// output the constructors
		outputConstructors (pBean, pOut);

		// output the copyPropertiesTo method
		outputCopyPropertiesTo (pBean, pOut);

		// output the toString method
		if (! pBean.isNoToString ())
			outputToString (pBean, pOut);

		// output the equals method
		if (! pBean.isNoEquals ())
			outputEquals (pBean, pOut);

		// output the hashCode method
		if (! pBean.isNoHashCode ())
			outputHashCode (pBean, pOut);

		// terminate the class
		pOut.println ("}");
	}

	/**
	 * Does this bean contain any bound properties?
	 **/
	boolean isAnyPropertyBound
	(BeanDeclaration pBean)
	{
		// Stops at the first bound property; a bean with no properties returns false, so no
		// propertyChange event set is added.
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration pd = pBean.getPropertyDeclaration (i);
			if (pd.isBound ())
				return true;
		}

		return false;
	}

	/**
	 * Does this bean contain any constrained properties?
	 **/
	boolean isAnyPropertyConstrained
	(BeanDeclaration pBean)
	{
		// Mirrors isAnyPropertyBound for constrained properties; it decides whether makeBeans adds
		// the vetoableChange event set.
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration pd = pBean.getPropertyDeclaration (i);
			if (pd.isConstrained ())
				return true;
		}

		return false;
	}

	/**
	 * Output the copyright for the class.
	 **/
	void outputCopyright
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// A custom text is printed exactly as read, followed by one line break, and replaces the
		// built-in block completely.
		if (mCopyright != null) {
			pOut.println (mCopyright);
			return;
		}

		// Without a custom text, a fixed multi-line block comment is written, followed by three
		// empty lines before the package declaration.
		pOut.println ("/*<ORACLECOPYRIGHT>");
		pOut.println (" * Copyright (C) 1994-2014 Example Corp and/or its affiliates. All rights reserved.");
		pOut.println (" * Example Corp and Java are registered trademarks of Example Corp and/or its affiliates. ");
		pOut.println (" * Other names may be trademarks of their respective owners.");
		pOut.println (" * UNIX is a registered trademark of The Open Group.");
		pOut.println (" *");
		pOut.println (" * This software and related documentation are provided under a license agreement ");
		pOut.println (" * containing restrictions on use and disclosure and are protected by intellectual property laws. ");
		pOut.println (" * Except as expressly permitted in your license agreement or allowed by law, you may not use, copy, ");
		pOut.println (" * reproduce, translate, broadcast, modify, license, transmit, distribute, exhibit, perform, publish, ");
		pOut.println (" * or display any part, in any form, or by any means. Reverse engineering, disassembly, ");
		pOut.println (" * or decompilation of this software, unless required by law for interoperability, is prohibited.");
		pOut.println (" *");
		pOut.println (" * The information contained herein is subject to change without notice and is not warranted to be error-free. ");
		pOut.println (" * If you find any errors, please report them to us in writing.");
		pOut.println (" *");
		pOut.println (" * U.S. GOVERNMENT RIGHTS Programs, software, databases, and related documentation and technical data delivered to U.S. ");
		pOut.println (" * Government customers are \"commercial computer software\" or \"commercial technical data\" pursuant to the applicable ");
		pOut.println (" * Federal Acquisition Regulation and agency-specific supplemental regulations. ");
		pOut.println (" * As such, the use, duplication, disclosure, modification, and adaptation shall be subject to the restrictions and ");
		pOut.println (" * license terms set forth in the applicable Government contract, and, to the extent applicable by the terms of the ");
		pOut.println (" * Government contract, the additional rights set forth in FAR 52.227-19, Commercial Computer Software License ");
		pOut.println (" * (December 2007). Example Corp, 100 Sample Way, Exampletown.");
		pOut.println (" *");
		pOut.println (" * This software or hardware is developed for general use in a variety of information management applications. ");
		pOut.println (" * It is not developed or intended for use in any inherently dangerous applications, including applications that ");
		pOut.println (" * may create a risk of personal injury. If you use this software or hardware in dangerous applications, ");
		pOut.println (" * then you shall be responsible to take all appropriate fail-safe, backup, redundancy, ");
		pOut.println (" * and other measures to ensure its safe use. Example Corp and its affiliates disclaim any liability for any ");
		pOut.println (" * damages caused by use of this software or hardware in dangerous applications.");
		pOut.println (" *");
		pOut.println (" * This software or hardware and documentation may provide access to or information on content, ");
		pOut.println (" * products, and services from third parties. Example Corp and its affiliates are not responsible for and ");
		pOut.println (" * expressly disclaim all warranties of any kind with respect to third-party content, products, and services. ");
		pOut.println (" * Example Corp and its affiliates will not be responsible for any loss, costs, ");
		pOut.println (" * or damages incurred due to your access to or use of third-party content, products, or services.");
		pOut.println (" </ORACLECOPYRIGHT>*/");
		pOut.println ("");
		pOut.println ("");
		pOut.println ("");
	}

	/**
	 * Output the class comment for this bean.
	 **/
	void outputBeanComment
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// Builds the class Javadoc from the declaration: bean name and description, bean flags, an
		// HTML table of properties and one of event sets.
		pOut.println ("/**");
		pOut.println (" *");
		// print, not println, so the description step can decide the ending: with no description
		// the line ends with a period, as in "Bean name: Point.", and with one the period moves to
		// the description line.
		pOut.print   (" * <p><b>Bean name</b>: " + pBean.getBeanName ());
		if (pBean.getShortDescription () != null) {
			pOut.println ();
			pOut.print   (" * <br><b>Short description</b>: " + pBean.getShortDescription ());
			// A period is added only when the description lacks one, so "A point" and "A point."
			// both end with exactly one period.
			if (! pBean.getShortDescription ().endsWith ("."))
				pOut.println (".");
			else
				pOut.println ();
		}
		else
			pOut.println (".");

		// print out the flags
		boolean hasFlag = false;
		// hasFlag is still false at the first test, so the first flag gets no separator and later
		// ones get ", ", e.g. "expert, hidden".
		StringBuffer flags = new StringBuffer ();
		if (pBean.isExpert ()) {
			if (hasFlag)
				flags.append (", ");
			flags.append ("expert");
			hasFlag = true;
		}
		if (pBean.isHidden ()) {
			if (hasFlag)
				flags.append (", ");
			flags.append ("hidden");
			hasFlag = true;
		}
		// The Flags line is written only when at least one flag is set.
		if (flags.length () > 0)
			pOut.println (" * <br><b>Flags</b>: " + flags);
		pOut.println (" *");

		// print out the property info
		pOut.println (" * <p><table border><caption border><b>Properties</b></caption>");
		pOut.println (" * <tr><th>property name</th><th>type</th><th>description</th>");
		pOut.println (" * <th>default value</th><th>flags</th></tr>");

		// One row per property in declaration order; a null description or default value becomes
		// &nbsp; so the cell is not empty.
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			pOut.print   (" * <tr><td>" + property.getPropertyName () +
						  "</td><td>" + property.getType () +
						  "</td><td>");
			pOut.print (property.getShortDescription () != null ? property.getShortDescription () : "&nbsp;");
			pOut.print ("</td><td>");

			pOut.print (property.getDefaultValue () != null ? property.getDefaultValue () : "&nbsp;");
			pOut.print ("</td><td>");

			// print out the flags
			boolean hasFlag2 = false;
			StringBuffer flags2 = new StringBuffer ();

			if (property.isExpert ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("expert");
				hasFlag2 = true;
			}

			if (property.isHidden ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("hidden");
				hasFlag2 = true;
			}

			if (property.isIndexed ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("indexed");
				hasFlag2 = true;
			}

			if (property.isBound ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("bound");
				hasFlag2 = true;
			}

			if (property.isConstrained ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("constrained");
				hasFlag2 = true;
			}

			// read-only requires a getter with the setter suppressed and write-only the reverse;
			// suppressing both prints neither label. A bound property without a setter shows
			// "bound, read-only".
			if (property.isNoSetter () && ! property.isNoGetter ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("read-only");
				hasFlag2 = true;
			}

			if (! property.isNoSetter () && property.isNoGetter ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("write-only");
				hasFlag2 = true;
			}

			pOut.print (flags2.length () > 0 ? flags2.toString () : "&nbsp;");

			pOut.println ("</td></tr>");
		}

		pOut.println (" * </table>");
		pOut.println (" *");

		// print out the eventset info
		pOut.println (" * <p><table border><caption border><b>EventSets</b></caption>");
		pOut.println (" * <tr><th>eventset name</th><th>listener type</th><th>description</th>");
		pOut.println (" * <th>flags</th></tr>");

		// The event set table also lists the propertyChange and vetoableChange sets added by
		// makeBeans, since they are in the declaration by now.
		for (int i = 0; i < pBean.getEventSetDeclarationCount (); i++) {
			EventSetDeclaration eventSet = pBean.getEventSetDeclaration (i);

			pOut.print   (" * <tr><td>" + eventSet.getEventSetName () +
						  "</td><td>" + eventSet.getListenerType () +
						  "</td><td>");
			pOut.print (eventSet.getShortDescription () != null ? eventSet.getShortDescription () : "&nbsp;");
			pOut.print ("</td><td>");

			// print out the flags
			boolean hasFlag2 = false;
			StringBuffer flags2 = new StringBuffer ();

			if (eventSet.isExpert ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("expert");
				hasFlag2 = true;
			}

			if (eventSet.isHidden ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("hidden");
				hasFlag2 = true;
			}

			if (eventSet.isUnicast ()) {
				if (hasFlag2)
					flags2.append (", ");
				flags2.append ("unicast");
				hasFlag2 = true;
			}

			pOut.print (flags2.length () > 0 ? flags2.toString () : "&nbsp;");

			pOut.println ("</td></tr>");
		}

		pOut.println (" * </table>");
		pOut.println (" *");

		pOut.println (" * <p>This class was generated mechanically by");
		pOut.println (" * atg.beanmaker.BeanMaker, and should not be modified.");

		pOut.println (" *");
		pOut.println (" * ");
		pOut.println (" **/");
	}

	/**
	 * Output all of the property declarations.
	 **/
	void outputProperties
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// Properties are emitted in declaration order, each followed by a blank line from
		// outputProperty.
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // properties");
		pOut.println ("  //-------------------------------------");

		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration pd = pBean.getPropertyDeclaration (i);
			outputProperty (pBean, pd, pOut);
		}
	}

	/**
	 * Output a single property.
	 **/
	void outputProperty
	(BeanDeclaration pBean,
	 PropertyDeclaration pProperty,
	 PrintStream pOut)
	{
		pOut.println ("  // property " + pProperty.getPropertyName ());
		// Names follow one scheme: property count gives field mCount, accessors getCount and
		// setCount, and parameter pCount; constructors, toString, equals, hashCode,
		// copyPropertiesTo and the BeanInfo rely on the same names.
		String capitalizedName = capitalize (pProperty.getPropertyName ());
		// An abstract property gets no field, only abstract accessor declarations, leaving storage
		// to a subclass.
		if (! pProperty.isAbstract ()) {
			// output the member variable declaration
			pOut.print ("  ");
			if (pProperty.isStatic ())
				pOut.print ("static ");
			if (pProperty.isFinal ())
				pOut.print ("final ");
			pOut.print (pProperty.getType () + " m" + capitalizedName);
			// The default value text is pasted verbatim as the field initializer, so it must be a
			// Java expression of the property's type.
			if (pProperty.getDefaultValue () != null)
				pOut.println (" = " + pProperty.getDefaultValue () + ";");
			else
				pOut.println (";");
		}

		// output the non-indexed getter
		if (! pProperty.isNoGetter ()) {
			// Abstract and concrete getters differ only in the body; the static and final
			// modifiers and the throws text are applied the same way.
			if (pProperty.isAbstract ()) {
				pOut.print ("  public abstract ");
				if (pProperty.isStatic ())
					pOut.print ("static ");
				if (pProperty.isFinal ())
					pOut.print ("final ");
				pOut.print (pProperty.getType () + " get" + capitalizedName + " ()");
				if (pProperty.getGetterExceptions () != null)
					pOut.print (" throws " + pProperty.getGetterExceptions ());
				pOut.println (";");
			}
			else {
				pOut.print ("  public ");
				if (pProperty.isStatic ())
					pOut.print ("static ");
				if (pProperty.isFinal ())
					pOut.print ("final ");
				pOut.print (pProperty.getType () + " get" + capitalizedName + " ()");
				if (pProperty.getGetterExceptions () != null)
					pOut.print (" throws " + pProperty.getGetterExceptions ());
				pOut.println (" {");
				pOut.println ("    return m" + capitalizedName + ";");
				pOut.println ("  }");
			}
		}

		// output the non-indexed setter
		if (! pProperty.isNoSetter ()) {
			if (pProperty.isAbstract ()) {
				pOut.print ("  public abstract ");
				if (pProperty.isStatic ())
					pOut.print ("static ");
				if (pProperty.isFinal ())
					pOut.print ("final ");
				pOut.print ("void set" + capitalizedName + " (" + pProperty.getType () + " p" + capitalizedName + ")");
				if (pProperty.getSetterExceptions () != null)
					pOut.print (" throws " + pProperty.getSetterExceptions ());
				// For a constrained property, PropertyVetoException is appended to any declared
				// setter exceptions: with "java.io.IOException" the clause becomes "throws
				// java.io.IOException, java.beans.PropertyVetoException", and with none it is
				// "throws java.beans.PropertyVetoException".
				if (pProperty.isConstrained ()) {
					if (pProperty.getSetterExceptions () != null)
						pOut.print (", ");
					else
						pOut.print (" throws ");
					pOut.print ("java.beans.PropertyVetoException");
				}
				pOut.println (";");
			}
			else {
				pOut.print ("  public ");
				if (pProperty.isStatic ())
					pOut.print ("static ");
				if (pProperty.isFinal ())
					pOut.print ("final ");
				pOut.print ("void set" + capitalizedName + " (" + pProperty.getType () + " p" + capitalizedName + ")");
				if (pProperty.getSetterExceptions () != null)
					pOut.print (" throws " + pProperty.getSetterExceptions ());
				if (pProperty.isConstrained ()) {
					if (pProperty.getSetterExceptions () != null)
						pOut.print (", ");
					else
						pOut.print (" throws ");
					pOut.print ("java.beans.PropertyVetoException");
				}
				pOut.println (" {");
				// The generated setter compares with !=, value equality for primitives and
				// reference identity for objects; when they match it does nothing and fires no
				// event.
				pOut.println ("    if (m" + capitalizedName + " != p" + capitalizedName + ") {");
				// oldValue must be captured before the assignment overwrites the field, and ev is
				// shared so at most one PropertyChangeEvent is built even when the property is
				// both bound and constrained.
				if (pProperty.isBound () || pProperty.isConstrained ()) {
					pOut.println ("      " + pProperty.getType () + " oldValue = m" + capitalizedName + ";");
					pOut.println ("      java.beans.PropertyChangeEvent ev = null;");
				}
				// The veto step runs before the assignment: if fireVetoableChange throws
				// PropertyVetoException, the exception leaves the setter and the field keeps its
				// old value. The listener-count test skips building the event when nobody listens.
				if (pProperty.isConstrained ()) {
					pOut.println ("      if (getVetoableChangeListenerCount () > 0) {");
					pOut.println ("        if (ev == null) {");
					pOut.println ("          ev = new java.beans.PropertyChangeEvent");
					pOut.println ("            (this,");
					pOut.println ("             \"" + pProperty.getPropertyName () + "\",");
					// generateObjectifier supplies the expressions passed where the
					// PropertyChangeEvent constructor takes Object for the old and new value.
					pOut.println ("             " + pProperty.getType ().generateObjectifier ("oldValue") + ",");
					pOut.println ("             " + pProperty.getType ().generateObjectifier ("p" + capitalizedName) + ");");
					pOut.println ("        }");
					pOut.println ("        fireVetoableChange (ev);");
					pOut.println ("      }");
				}
				// The field is stored after any veto and before change notification, so
				// PropertyChange listeners already see the new value through the getter.
				pOut.println ("      m" + capitalizedName + " = p" + capitalizedName + ";");
				// If the veto step already built ev, it is reused here; otherwise a new event is
				// made only when change listeners exist.
				if (pProperty.isBound ()) {
					pOut.println ("      if (getPropertyChangeListenerCount () > 0) {");
					pOut.println ("        if (ev == null) {");
					pOut.println ("          ev = new java.beans.PropertyChangeEvent");
					pOut.println ("            (this,");
					pOut.println ("             \"" + pProperty.getPropertyName () + "\",");
					pOut.println ("             " + pProperty.getType ().generateObjectifier ("oldValue") + ",");
					pOut.println ("             " + pProperty.getType ().generateObjectifier ("p" + capitalizedName) + ");");
					pOut.println ("        }");
					pOut.println ("        firePropertyChange (ev);");
					pOut.println ("      }");
				}
				pOut.println ("    }");
				pOut.println ("  }");
			}
		}

		// output the indexed getter and setters
		if (pProperty.isIndexed ()) {
			// baseType is the element type one dimension down: the indexed accessors return and
			// take it, while the whole-array accessors above keep the full array type.
			Type baseType = pProperty.getType ().getArrayBaseType ();

			// output the indexed getter
			if (! pProperty.isNoIndexedGetter ()) {
				if (pProperty.isAbstract ()) {
					pOut.print ("  public abstract ");
					if (pProperty.isStatic ())
						pOut.print ("static ");
					if (pProperty.isFinal ())
						pOut.print ("final ");
					pOut.print (baseType + " get" + capitalizedName + " (int index)");
					if (pProperty.getIndexedGetterExceptions () != null)
						pOut.print (" throws " + pProperty.getIndexedGetterExceptions ());
					pOut.println (";");
				}
				else {
					pOut.print ("  public ");
					if (pProperty.isStatic ())
						pOut.print ("static ");
					if (pProperty.isFinal ())
						pOut.print ("final ");
					pOut.print (baseType + " get" + capitalizedName + " (int index)");
					if (pProperty.getIndexedGetterExceptions () != null)
						pOut.print (" throws " + pProperty.getIndexedGetterExceptions ());
					pOut.println (" {");
					// The generated indexed getter does no checks, so a bad index throws
					// ArrayIndexOutOfBoundsException and a null array throws NullPointerException
					// at run time.
					pOut.println ("    return m" + capitalizedName + " [index];");
					pOut.println ("  }");
				}
			}

			// output the indexed setter
			if (! pProperty.isNoIndexedSetter ()) {
				if (pProperty.isAbstract ()) {
					pOut.print ("  public abstract ");
					if (pProperty.isStatic ())
						pOut.print ("static ");
					if (pProperty.isFinal ())
						pOut.print ("final ");
					pOut.print ("void set" + capitalizedName + " (int index, " + baseType + " p" + capitalizedName + ")");
					if (pProperty.getSetterExceptions () != null)
						pOut.print (" throws " + pProperty.getSetterExceptions ());
					if (pProperty.isConstrained ()) {
						if (pProperty.getSetterExceptions () != null)
							pOut.print (", ");
						else
							pOut.print (" throws ");
						pOut.print ("java.beans.PropertyVetoException");
					}
					pOut.println (";");
				}
				else {
					pOut.print ("  public ");
					if (pProperty.isStatic ())
						pOut.print ("static ");
					if (pProperty.isFinal ())
						pOut.print ("final ");
					pOut.print ("void set" + capitalizedName + " (int index, " + baseType + " p" + capitalizedName + ")");
					if (pProperty.getSetterExceptions () != null)
						pOut.print (" throws " + pProperty.getSetterExceptions ());
					if (pProperty.isConstrained ()) {
						if (pProperty.getSetterExceptions () != null)
							pOut.print (", ");
						else
							pOut.print (" throws ");
						pOut.print ("java.beans.PropertyVetoException");
					}
					pOut.println (" {");
					// The indexed setter applies the same compare, veto, store and notify sequence
					// to one element; its event reports the property name with old and new element
					// values, not the index.
					pOut.println ("    if (m" + capitalizedName + " [index] != p" + capitalizedName + ") {");
					if (pProperty.isBound () || pProperty.isConstrained ()) {
						pOut.println ("      " + baseType + " oldValue = m" + capitalizedName + " [index];");
						pOut.println ("      java.beans.PropertyChangeEvent ev = null;");
					}
					if (pProperty.isConstrained ()) {
						pOut.println ("      if (getVetoableChangeListenerCount () > 0) {");
						pOut.println ("        if (ev == null) {");
						pOut.println ("          ev = new java.beans.PropertyChangeEvent");
						pOut.println ("            (this,");
						pOut.println ("             \"" + pProperty.getPropertyName () + "\",");
						pOut.println ("             " + baseType.generateObjectifier ("oldValue") + ",");
						pOut.println ("             " + baseType.generateObjectifier ("p" + capitalizedName) + ");");
						pOut.println ("        }");
						pOut.println ("        fireVetoableChange (ev);");
						pOut.println ("      }");
					}
					pOut.println ("      m" + capitalizedName + " [index] = p" + capitalizedName + ";");
					if (pProperty.isBound ()) {
						pOut.println ("      if (getPropertyChangeListenerCount () > 0) {");
						pOut.println ("        if (ev == null) {");
						pOut.println ("          ev = new java.beans.PropertyChangeEvent");
						pOut.println ("            (this,");
						pOut.println ("             \"" + pProperty.getPropertyName () + "\",");
						pOut.println ("             " + baseType.generateObjectifier ("oldValue") + ",");
						pOut.println ("             " + baseType.generateObjectifier ("p" + capitalizedName) + ");");
						pOut.println ("        }");
						pOut.println ("        firePropertyChange (ev);");
						pOut.println ("      }");
					}
					pOut.println ("    }");
					pOut.println ("  }");
				}
			}
		}

		// The blank line separates one property's members from the next.
		pOut.println ();
	}

	/**
	 * Output the declarations for all methods.
	 **/
	void outputMethods
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// Declared methods are written after the properties and before the event sets.
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // methods");
		pOut.println ("  //-------------------------------------");

		for (int i = 0; i < pBean.getMethodDeclarationCount (); i++) {
			MethodDeclaration pd = pBean.getMethodDeclaration (i);
			outputMethod (pBean, pd, pOut);
		}
	}

	/**
	 * Output the declaration for a single method.
	 **/
	void outputMethod
	(BeanDeclaration pBean,
	 MethodDeclaration pMethod,
	 PrintStream pOut)
	{
		// Every declared method is emitted as public abstract with no body, so a bean with methods
		// compiles only if the class is declared abstract.
		pOut.println ("  // method " + pMethod.getMethodName ());

		// output the method header
		pOut.print ("  public abstract " + pMethod.getResultType ());
		// Each parameter goes on its own line, and commas are printed before the line break, so
		// (int a, String b) becomes "(", "    int a,", "    String b)".
		pOut.print ("  " + pMethod.getMethodName () + " (");
		for (int i = 0; i < pMethod.getParameterDeclarationCount (); i++) {
			ParameterDeclaration parameter = pMethod.getParameterDeclaration (i);
			if (i > 0)
				pOut.print (",");
			pOut.println ();
			pOut.print ("    " + parameter.getType () + " " + parameter.getParameterName ());
		}
		pOut.print (")");
		// The throws text is pasted verbatim on its own line.
		if (pMethod.getThrows () != null) {
			pOut.println ();
			pOut.print ("    throws " + pMethod.getThrows ());
		}
		pOut.println (";");

		pOut.println ();
	}

	/**
	 * Output the declaration for all EventSets.
	 **/
	void outputEventSets
	(BeanDeclaration pBean,
	 PrintStream pOut)
		throws ClassNotFoundException
	{
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // EventSets");
		pOut.println ("  //-------------------------------------");

		for (int i = 0; i < pBean.getEventSetDeclarationCount (); i++) {
			EventSetDeclaration pd = pBean.getEventSetDeclaration (i);
			// outputEventSet loads the listener type with Class.forName from its base type name,
			// so the listener interface must be on the generator's classpath or
			// ClassNotFoundException stops the whole run; unicast sets then go to
			// outputUnicastEventSet and the rest to the multicast generator below.
			outputEventSet (pBean, pd, pOut);
		}
	}

	/**
	 * Output the definition of an eventset.
	 **/
	void outputEventSet
	(BeanDeclaration pBean,
	 EventSetDeclaration pEventSet,
	 PrintStream pOut)
		throws ClassNotFoundException
	{
		// find the listener type
		Class listenerType = Class.forName (pEventSet.getListenerType ().getBaseType ());

		// check if this event set is a unicast or multicast event
		// source
		if (pEventSet.isUnicast ()) {
			// generate a unicast eventset
			outputUnicastEventSet
				(pEventSet.getEventSetName (),
				 listenerType,
				 pEventSet.isNoPropertyGetter (),
				 pEventSet.isNoEventFirers (),
				 pOut);
		}
		else {
			// generate the fields and methods for a multicast
			// event source
			outputEventSet
				(pEventSet.getEventSetName (),
				 listenerType,
				 pEventSet.isNoPropertyGetter (),
				 pEventSet.isNoEventFirers (),
				 pOut);
		}
	}

	/**
	 * Output the EventSet properties and methods for a 
	 * multicast EventSet.
	 **/
	void outputEventSet
	(String pEventSetName,
	 Class pListenerType,
	 boolean pNoPropertyGetter,
	 boolean pNoEventFirers,
	 PrintStream pOut)
	{
		pOut.println ("  // eventset " + pEventSetName);

		// An event set named action yields field mActionListeners and methods addActionListener,
		// removeActionListener, getActionListenerCount and getActionListeners.
		String capitalizedName = capitalize (pEventSetName);

		// output the member variable
		pOut.println ("  private java.util.Vector m" +
					  capitalizedName + "Listeners = null;");
		// The listener Vector stays null until the first add, so every generated reader tests for
		// null first.
		pOut.println ();

		// output the add listener method
		pOut.println ("  public synchronized void");
		// The generated add does not check for duplicates, so a listener added twice is stored
		// twice and notified twice.
		pOut.println ("  add" + capitalizedName +
					  "Listener (" + pListenerType.getName () + " pListener)");
		pOut.println ("  {");
		pOut.println ("    if (m" + capitalizedName + "Listeners == null)");
		pOut.println ("      m" + capitalizedName + "Listeners = new java.util.Vector ();");
		pOut.println ("    m" + capitalizedName + "Listeners.addElement (pListener);");
		pOut.println ("  }");
		pOut.println ();

		// output the remove listener method
		pOut.println ("  public synchronized void");
		pOut.println ("  remove" + capitalizedName +
					  "Listener (" + pListenerType.getName () + " pListener)");
		pOut.println ("  {");
		// Vector.removeElement removes only the first equal entry, so one remove undoes one add.
		pOut.println ("    if (m" + capitalizedName + "Listeners != null)");
		pOut.println ("      m" + capitalizedName + "Listeners.removeElement (pListener);");
		pOut.println ("  }");
		pOut.println ();

		// output the get listener count method
		pOut.print ("  ");
		// noPropertyGetter only makes the count and array getters private; they are still
		// generated because the firers call them.
		pOut.print (pNoPropertyGetter ? "private" : "public");
		pOut.println (" synchronized int");
		pOut.println ("  get" + capitalizedName + "ListenerCount ()");
		pOut.println ("  {");
		pOut.println ("    if (m" + capitalizedName + "Listeners == null) return 0;");
		pOut.println ("    return m" + capitalizedName + "Listeners.size ();");
		pOut.println ("  }");
		pOut.println ();

		// output the get listeners method
		pOut.print ("  ");
		pOut.print (pNoPropertyGetter ? "private" : "public");
		// The generated getter returns a copy made with copyInto, so callers can iterate without
		// holding the bean's lock; with no listeners it returns an empty array, never null.
		pOut.println (" synchronized " + pListenerType.getName () + " []");
		pOut.println ("  get" + capitalizedName + "Listeners ()");
		pOut.println ("  {");
		pOut.println ("    if (m" + capitalizedName + "Listeners == null)");
		pOut.println ("      return new " + pListenerType.getName () + " [0];");
		pOut.println ("    " + pListenerType.getName () + " [] ret =");
		pOut.println ("      new " + pListenerType.getName ());
		pOut.println ("      [m" + capitalizedName + "Listeners.size ()];");
		pOut.println ("    m" + capitalizedName + "Listeners.copyInto (ret);");
		pOut.println ("    return ret;");
		pOut.println ("  }");
		pOut.println ();

		// skip the following code if the event methods shouldn't
		// be generated
		if (! pNoEventFirers) {
			// output the firer methods
			Method [] methods = pListenerType.getMethods ();
			// One firer is generated per public method reported by getMethods, including methods
			// inherited from superinterfaces; PropertyChangeListener yields only
			// firePropertyChange.
			for (int i = 0; i < methods.length; i++) {
				outputEventFirer (pEventSetName, capitalizedName, pListenerType, methods [i], pOut);
			}
		}
	}

	/**
	 * Output a protected method on this EventSource bean which causes
	 * all of the listeners which are listening for a single EventSet
	 * to receive an event.
	 **/
	void outputEventFirer
	(String pEventSetName,
	 String pCapitalizedEventSetName,
	 Class pListenerType,
	 Method pMethod,
	 PrintStream pOut)
	{
		String methodName = pMethod.getName ();
		// The firer name is "fire" plus the capitalized listener method, e.g. actionPerformed
		// becomes fireActionPerformed.
		String capitalizedMethodName = capitalize (methodName);
		// Reflection supplies only parameter types here, so the generated parameters are named by
		// position: p0, p1 and so on.
		Class [] paramTypes = pMethod.getParameterTypes ();
		Class [] exceptionTypes = pMethod.getExceptionTypes ();

		// output the header for this method
		pOut.println ("  protected void");
		pOut.print ("  fire" + capitalizedMethodName + "(");
		if (paramTypes != null) {
			for (int i = 0; i < paramTypes.length; i++) {
				if (i > 0)
					pOut.print (",");
				pOut.println ();
				pOut.print ("    " + paramTypes [i].getName () + " p" + i);
			}
		}
		// The throws clause, if any, is printed after this line and the opening brace follows on
		// the same line as it.
		pOut.println (")");

		// check for any exceptions
		if (exceptionTypes != null && exceptionTypes.length > 0) {
			// The listener method's checked exceptions are redeclared, so they pass through the
			// firer to its caller.
			pOut.print ("    throws ");
			for (int i = 0; i < exceptionTypes.length; i++) {
				if (i > 0)
					pOut.print (", ");
				pOut.print (exceptionTypes [i].getName ());
			}
		}

		// output the body of this method
		pOut.println ("  {");
		pOut.println ("    " + pListenerType.getName () + " listener = null;");
		pOut.println ("    " + pListenerType.getName () + " [] listeners = null;");
		// The generated firer picks its targets under the bean's lock and calls them after
		// releasing it, so a listener can add or remove listeners during delivery without changing
		// the set being notified.
		pOut.println ("    synchronized (this) {");
		pOut.println ("      int listenerCount = get" + pCapitalizedEventSetName + "ListenerCount ();");
		pOut.println ("      if (listenerCount > 0) {");
		// A single listener is taken straight from element 0, which avoids allocating an array;
		// with two or more, a copied array is used.
		pOut.println ("        if (listenerCount == 1) {");
		pOut.println ("          listener = (" + pListenerType.getName () + ")");
		pOut.println ("            m" + pCapitalizedEventSetName + "Listeners.elementAt (0);");
		pOut.println ("        }");
		pOut.println ("        else {");
		pOut.println ("          listeners = get" + pCapitalizedEventSetName + "Listeners ();");
		pOut.println ("        }");
		pOut.println ("      }");
		pOut.println ("    }");
		pOut.println ("    if (listener != null) {");
		// Arguments are forwarded in order as p0 to pN; any value the listener method returns is
		// discarded.
		pOut.print   ("      listener." + methodName + " (");
		for (int i = 0; i < paramTypes.length; i++) {
			if (i > 0)
				pOut.print (", ");
			pOut.print ("p" + i);
		}
		pOut.println (");");
		pOut.println ("    }");
		pOut.println ("    else if (listeners != null) {");
		pOut.println ("      for (int i = 0; i < listeners.length; i++) {");
		pOut.print   ("        listeners [i]." + methodName + " (");
		for (int i = 0; i < paramTypes.length; i++) {
			if (i > 0)
				pOut.print (", ");
			pOut.print ("p" + i);
		}
		pOut.println (");");
		pOut.println ("      }");
		pOut.println ("    }");
		pOut.println ("  }");
		pOut.println ();
	}

	/**
	 * Output the EventSet properties and methods for a 
	 * unicast EventSet.
	 **/
	void outputUnicastEventSet
	(String pEventSetName,
	 Class pListenerType,
	 boolean pNoPropertyGetter,
	 boolean pNoEventFirers,
	 PrintStream pOut)
	{
		pOut.println ("  // eventset " + pEventSetName);

		// A unicast set named action yields field mActionListener and methods addActionListener,
		// removeActionListener and getActionListener.
		String capitalizedName = capitalize (pEventSetName);

		// output the member variable
		pOut.println ("  private " + pListenerType.getName () +
					  " m" + capitalizedName + "Listener = null;");
		pOut.println ();

		// output the add listener method
		pOut.println ("  public synchronized void");
		// The generated add throws TooManyListenersException whenever a listener is already
		// registered, even the same one; the old listener must be removed first.
		pOut.println ("  add" + capitalizedName +
					  "Listener (" + pListenerType.getName () + " pListener)");
		pOut.println ("    throws java.util.TooManyListenersException");
		pOut.println ("  {");
		pOut.println ("    if (m" + capitalizedName + "Listener != null)");
		pOut.println ("      throw new java.util.TooManyListenersException ();");
		pOut.println ("    m" + capitalizedName + "Listener = pListener;");
		pOut.println ("  }");
		pOut.println ();

		// output the remove listener method
		pOut.println ("  public synchronized void");
		pOut.println ("  remove" + capitalizedName +
					  "Listener (" + pListenerType.getName () + " pListener)");
		pOut.println ("  {");
		// Remove clears the slot only when given the registered reference; any other listener is
		// ignored.
		pOut.println ("    if (m" + capitalizedName + "Listener == pListener)");
		pOut.println ("      m" + capitalizedName + "Listener = null;");
		pOut.println ("  }");
		pOut.println ();

		// output the get listener method
		pOut.print ("  ");
		// Unlike the multicast accessors, this getter is not synchronized.
		pOut.print (pNoPropertyGetter ? "private" : "public");
		pOut.println (" " + pListenerType.getName ());
		pOut.println ("  get" + capitalizedName + "Listener ()");
		pOut.println ("  {");
		pOut.println ("    return m" + capitalizedName + "Listener;");
		pOut.println ("  }");
		pOut.println ();

		// skip the following code if the event methods shouldn't
		// be generated
		if (! pNoEventFirers) {
			// output the firer methods
			Method [] methods = pListenerType.getMethods ();
			// As in the multicast case, one firer per public listener method, unless firers are
			// suppressed.
			for (int i = 0; i < methods.length; i++) {
				outputUnicastEventFirer (pEventSetName, capitalizedName, pListenerType, methods [i], pOut);
			}
		}

		pOut.println ();
	}

	/**
	 * Output a protected method on this EventSource bean which passes
	 * an event to the single listener of a unicast EventSet.
	 **/
	void outputUnicastEventFirer
	(String pEventSetName,
	 String pCapitalizedEventSetName,
	 Class pListenerType,
	 Method pMethod,
	 PrintStream pOut)
	{
		String methodName = pMethod.getName ();
		String capitalizedMethodName = capitalize (methodName);
		Class [] paramTypes = pMethod.getParameterTypes ();
		Class [] exceptionTypes = pMethod.getExceptionTypes ();
		// The unicast firer keeps the listener method's return type, so a value from the single
		// listener can reach the caller.
		Class returnType = pMethod.getReturnType ();

		// output the header for this method
		pOut.println ("  protected " + returnType.getName ());
		pOut.print ("  fire" + capitalizedMethodName + "(");
		if (paramTypes != null) {
			for (int i = 0; i < paramTypes.length; i++) {
				if (i > 0)
					pOut.print (",");
				pOut.println ();
				pOut.print ("    " + paramTypes [i].getName () + " p" + i);
			}
		}
		pOut.println (")");

		// check for any exceptions
		if (exceptionTypes != null && exceptionTypes.length > 0) {
			pOut.print ("    throws ");
			for (int i = 0; i < exceptionTypes.length; i++) {
				if (i > 0)
					pOut.print (", ");
				pOut.print (exceptionTypes [i].getName ());
			}
		}

		// output the body of this method
		pOut.println ("  {");
		pOut.print   ("    ");
		// return is emitted only for non-void methods, e.g. a boolean method gives "return
		// getActionListener ().check(p0);".
		if (returnType != void.class)
			pOut.print ("return ");
		// The generated call goes through the getter with no null test, so a listener must be
		// registered before a firer is called; otherwise it throws NullPointerException.
		pOut.print ("get" + pCapitalizedEventSetName + "Listener ().");
		pOut.print (methodName + "(");
		for (int i = 0; i < paramTypes.length; i++) {
			if (i > 0)
				pOut.print (", ");
			pOut.print ("p" + i);
		}
		pOut.println (");");
		pOut.println ("  }");
		pOut.println ();
	}

	/**
	 * Generate the bound property listener methods.
	 **/
	void outputBoundPropertyMethods
	(PrintStream pOut)
	{
		// Emits a complete PropertyChangeListener registry: field, count, copy, add, remove and
		// firePropertyChange.
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // bound property listeners");
		pOut.println ("  //-------------------------------------");

		// output the member variable
		pOut.println ("  private java.util.Vector mPropertyChangeListeners = null;");
		pOut.println ("");

		// output the get property change listener count method
		pOut.println ("  public synchronized int");
		pOut.println ("  getPropertyChangeListenerCount ()");
		pOut.println ("  {");
		pOut.println ("    if (mPropertyChangeListeners == null) return 0;");
		pOut.println ("    return mPropertyChangeListeners.size ();");
		pOut.println ("  }");
		pOut.println ("");

		// output the get property change listeners method
		pOut.println ("  public synchronized java.beans.PropertyChangeListener []");
		pOut.println ("  getPropertyChangeListeners ()");
		pOut.println ("  {");
		pOut.println ("    if (mPropertyChangeListeners == null) ");
		pOut.println ("      return new java.beans.PropertyChangeListener [0];");
		pOut.println ("    java.beans.PropertyChangeListener ret [] =");
		pOut.println ("      new java.beans.PropertyChangeListener ");
		pOut.println ("      [mPropertyChangeListeners.size ()];");
		pOut.println ("    mPropertyChangeListeners.copyInto (ret);");
		pOut.println ("    return ret;");
		pOut.println ("  }");
		pOut.println ("");

		// output the add listener method
		pOut.println ("  public synchronized void ");
		pOut.println ("  addPropertyChangeListener (java.beans.PropertyChangeListener pListener)");
		pOut.println ("  {");
		pOut.println ("    if (mPropertyChangeListeners == null)");
		pOut.println ("      mPropertyChangeListeners = new java.util.Vector ();");
		// Unlike the multicast event set code, this add skips a listener already present, using
		// Vector.contains and therefore equals.
		pOut.println ("    if (!mPropertyChangeListeners.contains (pListener))");
		pOut.println ("      mPropertyChangeListeners.addElement (pListener);");
		pOut.println ("  }");
		pOut.println ("");

		// output the remove listener method
		pOut.println ("  public synchronized void");
		pOut.println ("  removePropertyChangeListener (java.beans.PropertyChangeListener pListener)");
		pOut.println ("  {");
		pOut.println ("    if (mPropertyChangeListeners != null)");
		pOut.println ("      mPropertyChangeListeners.removeElement (pListener);");
		pOut.println ("  }");
		pOut.println ("");

		// output the firePropertyChange method
		pOut.println ("  protected void ");
		pOut.println ("  firePropertyChange (java.beans.PropertyChangeEvent pEvent)");
		pOut.println ("  {");
		pOut.println ("    java.beans.PropertyChangeListener listener = null;");
		pOut.println ("    java.beans.PropertyChangeListener [] listeners = null;");
		pOut.println ("    synchronized (this) {");
		// The count is read twice inside the same synchronized block, so it cannot change between
		// the two tests.
		pOut.println ("      if (getPropertyChangeListenerCount () > 0) {");
		pOut.println ("        if (getPropertyChangeListenerCount () == 1) {");
		pOut.println ("          listener = (java.beans.PropertyChangeListener)");
		pOut.println ("            mPropertyChangeListeners.elementAt (0);");
		pOut.println ("        }");
		pOut.println ("        else {");
		pOut.println ("          listeners = getPropertyChangeListeners ();");
		pOut.println ("        }");
		pOut.println ("      }");
		pOut.println ("    }");
		pOut.println ("    if (listener != null) {");
		pOut.println ("      listener.propertyChange (pEvent);");
		pOut.println ("    }");
		pOut.println ("    else if (listeners != null) {");
		pOut.println ("      for (int i = 0; i < listeners.length; i++) {");
		pOut.println ("        listeners [i].propertyChange (pEvent);");
		pOut.println ("      }");
		pOut.println ("    }");
		pOut.println ("  }");
		pOut.println ("");
	}

	/**
	 * Generate the constrained property listener methods.
	 **/
	void outputConstrainedPropertyMethods
	(PrintStream pOut) throws ParseException
	{
		// Emits the matching VetoableChangeListener registry, with the same lazy Vector,
		// copy-on-read and duplicate check as the bound version.
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // constrained property listeners");
		pOut.println ("  //-------------------------------------");

		// output the member variables
		pOut.println ("  private java.util.Vector mVetoableChangeListeners = null;");
		pOut.println ("");

		// output the get vetoable change listener count method
		pOut.println ("  public synchronized int");
		pOut.println ("  getVetoableChangeListenerCount ()");
		pOut.println ("  {");
		pOut.println ("    if (mVetoableChangeListeners == null) return 0;");
		pOut.println ("    return mVetoableChangeListeners.size ();");
		pOut.println ("  }");
		pOut.println ("");

		// output the get vetoable change listeners method
		pOut.println ("  public synchronized java.beans.VetoableChangeListener []");
		pOut.println ("  getVetoableChangeListeners ()");
		pOut.println ("  {");
		pOut.println ("    if (mVetoableChangeListeners == null) ");
		pOut.println ("      return new java.beans.VetoableChangeListener [0];");
		pOut.println ("    java.beans.VetoableChangeListener ret [] =");
		pOut.println ("      new java.beans.VetoableChangeListener ");
		pOut.println ("      [mVetoableChangeListeners.size ()];");
		pOut.println ("    mVetoableChangeListeners.copyInto (ret);");
		pOut.println ("    return ret;");
		pOut.println ("  }");
		pOut.println ("");

		// output the add vetoable change listener method
		pOut.println ("  public synchronized void ");
		pOut.println ("  addVetoableChangeListener (java.beans.VetoableChangeListener pListener)");
		pOut.println ("  {");
		pOut.println ("    if (mVetoableChangeListeners == null)");
		pOut.println ("      mVetoableChangeListeners = new java.util.Vector ();");
		pOut.println ("    if (!mVetoableChangeListeners.contains (pListener))");
		pOut.println ("      mVetoableChangeListeners.addElement (pListener);");
		pOut.println ("  }");
		pOut.println ("");

		// output the remove vetoable change listener method
		pOut.println ("  public synchronized void");
		pOut.println ("  removeVetoableChangeListener (java.beans.VetoableChangeListener pListener)");
		pOut.println ("  {");
		pOut.println ("    if (mVetoableChangeListeners != null)");
		pOut.println ("      mVetoableChangeListeners.removeElement (pListener);");
		pOut.println ("  }");
		pOut.println ("");

		// output the fireVetoableChange method
		pOut.println ("  protected void ");
		// PropertyVetoException propagates out of the loop, so the first listener that vetoes
		// stops delivery to the remaining ones and reaches the setter, which then leaves its field
		// unchanged.
		pOut.println ("  fireVetoableChange (java.beans.PropertyChangeEvent pEvent)");
		pOut.println ("       throws java.beans.PropertyVetoException");
		pOut.println ("  {");
		pOut.println ("    java.beans.VetoableChangeListener listener = null;");
		pOut.println ("    java.beans.VetoableChangeListener [] listeners = null;");
		pOut.println ("    synchronized (this) {");
		pOut.println ("      if (getVetoableChangeListenerCount () > 0) {");
		pOut.println ("        if (getVetoableChangeListenerCount () == 1) {");
		pOut.println ("          listener = (java.beans.VetoableChangeListener)");
		pOut.println ("            mVetoableChangeListeners.elementAt (0);");
		pOut.println ("        }");
		pOut.println ("        else {");
		pOut.println ("          listeners = getVetoableChangeListeners ();");
		pOut.println ("        }");
		pOut.println ("      }");
		pOut.println ("    }");
		pOut.println ("    if (listener != null) {");
		pOut.println ("      listener.vetoableChange (pEvent);");
		pOut.println ("    }");
		pOut.println ("    else if (listeners != null) {");
		pOut.println ("      for (int i = 0; i < listeners.length; i++) {");
		pOut.println ("        listeners [i].vetoableChange (pEvent);");
		pOut.println ("      }");
		pOut.println ("    }");
		pOut.println ("  }");
		pOut.println ("");
	}

	/**
	 * Generate the constructors for the bean.
	 **/
	void outputConstructors
	(BeanDeclaration pBean,
	 PrintStream pOut) throws ParseException
	{
		// Constructors come after the event sets; the no-argument one, if generated, comes before
		// all declared ones.
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // Constructors");
		pOut.println ("  //-------------------------------------");

		// output a blank constructor unless one is already defined
		if (! hasBlankConstructor (pBean)) {
			// A public no-argument constructor is added unless the declaration already has one
			// with no properties, so the class can be instantiated through its no-argument
			// constructor as JavaBeans expect.
			outputConstructor
				(pBean,
				 true,
				 false,
				 false,
				 new PropertyDeclaration [0],
				 new String [0],
				 pOut);
		}

		// Declared constructors are emitted in declaration order.
		for (int i = 0; i < pBean.getConstructorDeclarationCount (); i++) {
			ConstructorDeclaration pd = pBean.getConstructorDeclaration (i);
			outputConstructor (pBean, pd, pOut);
		}
	}

	/**
	 * Does this bean have a blank constructor?
	 **/
	boolean hasBlankConstructor
	(BeanDeclaration pBean)
	{
		// Returns true on the first blank declared constructor; with no declared constructors it
		// returns false.
		for (int i = 0; i < pBean.getConstructorDeclarationCount (); i++) {
			ConstructorDeclaration pd = pBean.getConstructorDeclaration (i);
			if (isBlankConstructor (pd))
				return true;
		}
		return false;
	}

	/**
	 * Is this constructor a blank constructor?
	 **/
	boolean isBlankConstructor
	(ConstructorDeclaration pConstructor)
	{
		// A constructor counts as blank when it has zero properties, whatever its access;
		// "(*)" names all the properties, so it is not blank.
		return ! pConstructor.isAllProperties () &&
			pConstructor.getPropertyCount () == 0;
	}

	/**
	 * Output a single constructor for the bean.
	 **/
	void outputConstructor
	(BeanDeclaration pBean,
	 ConstructorDeclaration pConstructor,
	 PrintStream pOut)
		throws ParseException
	{
		// build the list of exception names

		int exceptionCount = pConstructor.getExceptionCount ();
		// Exception names are copied into an array for the shared emitter; zero exceptions gives
		// an empty array and no throws clause.
		String [] exceptions = new String [exceptionCount];
		for (int i = 0; i < exceptionCount; i++)
			exceptions [i] = pConstructor.getException (i);

		// build the list of PropertyDeclarations based on the
		// information in the constructor

		if (pConstructor.isAllProperties ()) {
			// "(*)" takes every property in declaration order as a parameter.
			int count = pBean.getPropertyDeclarationCount ();
			PropertyDeclaration [] properties = new PropertyDeclaration [count];
			for (int i = 0; i < count; i++)
				properties [i] = pBean.getPropertyDeclaration (i);
			outputConstructor
				(pBean,
				 pConstructor.isPublic (),
				 pConstructor.isPrivate (),
				 pConstructor.isProtected (),
				 properties,
				 exceptions,
				 pOut);
		}
		else {
			// Otherwise parameters follow the order listed in the constructor declaration, not the
			// property order; an unknown name stops generation with ParseException, e.g. "No such
			// property colour in constructor".
			int count = pConstructor.getPropertyCount ();
			Vector<PropertyDeclaration> v = new Vector<PropertyDeclaration> ();
			for (int i = 0; i < count; i++) {
				String propertyName = pConstructor.getProperty (i);
				PropertyDeclaration property = findProperty (pBean, propertyName);
				if (property == null)
					throw new ParseException ("No such property " + propertyName + " in constructor");
				v.addElement (property);
			}
			// The Vector exists only to build the array passed to the shared emitter.
			PropertyDeclaration [] properties = new PropertyDeclaration [v.size ()];
			v.copyInto (properties);
			outputConstructor
				(pBean,
				 pConstructor.isPublic (),
				 pConstructor.isPrivate (),
				 pConstructor.isProtected (),
				 properties,
				 exceptions,
				 pOut);
		}
	}

	/**
	 * Find the property with the specified name.
	 **/
	PropertyDeclaration findProperty
	(BeanDeclaration pBean,
	 String pPropertyName)
	{
		// Linear, case-sensitive search; with duplicate names the first declared property wins,
		// and null means no match.
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);
			if (property.getPropertyName ().equals (pPropertyName))
				return property;
		}
		return null;
	}

	/**
	 * Output a single constructor.
	 **/
	void outputConstructor 
	(BeanDeclaration pBean,
	 boolean pPublic,
	 boolean pPrivate,
	 boolean pProtected,
	 PropertyDeclaration pProperties [],
	 String pExceptions [],
	 PrintStream pOut)
	{
		// output the constructor header
		pOut.print ("  ");
		// Access is chosen in the order public, private, protected; if none is set, no modifier is
		// printed and the constructor is package-private.
		if (pPublic)
			pOut.print ("public ");
		else if (pPrivate)
			pOut.print ("private ");
		else if (pProtected)
			pOut.print ("protected ");
		pOut.print (pBean.getBeanName () + " (");

		for (int i = 0; i < pProperties.length; i++) {
			PropertyDeclaration property = pProperties [i];
			String propertyName = property.getPropertyName ();
			String capitalizedPropertyName = capitalize (propertyName);

			if (i > 0)
				pOut.print (",");
			// Each parameter goes on its own line; the two four-space prints indent it eight
			// spaces.
			pOut.println ();
			pOut.print ("    ");
			pOut.print ("    " + property.getType () + " p" + capitalizedPropertyName);
		}
		pOut.println (")");

		// Exception names are joined with ", " after throws, on a line of their own.
		if (pExceptions != null && pExceptions.length > 0) {
			pOut.print ("    throws ");
			for (int i = 0; i < pExceptions.length; i++) {
				if (i > 0)
					pOut.print (", ");
				pOut.print (pExceptions [i]);
			}
			pOut.println ();
		}

		// output the body of the constructor
		pOut.println ("  {");
		// Fields are assigned directly, not through setters, so constructing a bean fires no
		// change or veto events. Properties x and y give "mX = pX;" and "mY = pY;".
		for (int i = 0; i < pProperties.length; i++) {
			PropertyDeclaration property = pProperties [i];
			String propertyName = property.getPropertyName ();
			String capitalizedPropertyName = capitalize (propertyName);
			pOut.println ("    m" + capitalizedPropertyName + " = p" + capitalizedPropertyName + ";");
		}
		pOut.println ("  }");
		pOut.println ();
	}

	/**
	 * Generate the toString method for the bean.
	 **/
	void outputToString
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// The generated toString prints the class name and then each readable property; for a bean
		// pkg.Point with ints x=1 and y=2 it yields "pkg.Point(x: 1  y: 2  )".
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // toString method");
		pOut.println ("  //-------------------------------------");
		pOut.println ("  public String toString ()");
		pOut.println ("  {");
		pOut.println ("    StringBuffer buf = new StringBuffer ();");
		pOut.println ("    buf.append (getClass ().getName ());");
		pOut.println ("    buf.append (\"(\");");

		// generate code to print of each non-array property
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			Type type = property.getType ();
			// Only properties with a getter are printed, and arrays are held for the second pass,
			// so with mixed types the output order differs from declaration order.
			if (! property.isNoGetter () && type.getDimensionCount () == 0) {
				String capitalizedName = capitalize (property.getPropertyName ());

				pOut.println ("    buf.append (\"" + property.getPropertyName ()
							  + ": \" + get" + capitalizedName + "() + \"  \");");
			}
		}

		// generate code to print of each array property
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			Type type = property.getType ();
			if (! property.isNoGetter () && type.getDimensionCount () > 0) {
				String capitalizedName = capitalize (property.getPropertyName ());

				pOut.println ("    buf.append (\"" + property.getPropertyName ()
							  + ": \");");
				pOut.println ("    {");
				// The array goes into local a0 so nested loops can name each level a1, a2 and so
				// on; a null array prints "null  ".
				pOut.println ("      " + type + " a0 = get" + capitalizedName + "();");
				pOut.println ("      if (a0 == null) buf.append (\"null  \");");
				pOut.println ("      else {");
				pOut.println ("        buf.append (\"[\");");

				// Level 0 and indent 8 place the loop inside the generated else block; the
				// primitive flag decides the element separator at the innermost level.
				outputToStringArray (type, 0, 8, type.getBasePrimitiveType () != null, pOut);

				pOut.println ("        buf.append (\"]\");");
				pOut.println ("      }");
				pOut.println ("    }");
			}
		}

		pOut.println ("    buf.append (\")\");");
		pOut.println ("    return buf.toString ();");
		pOut.println ("  }");
		pOut.println ();
	}

	/**
	 * Output code to print the array in the variable a&lt;level&gt;.
	 **/
	void outputToStringArray
	(Type pType,
	 int pLevel,
	 int pIndent,
	 boolean pPrimitive,
	 PrintStream pOut)
	{
		// Each nesting level gets its own index iN and array aN, so inner loops do not shadow
		// outer ones.
		pOut.println (spacesToText (pIndent) + "for (int i" + pLevel + " = 0; i" + pLevel + " < a" + pLevel + ".length; i" + pLevel + "++) {");
		// At the innermost dimension, primitive elements are separated by spaces and objects by
		// commas: int {1, 2, 3} prints "[1 2 3]" and String {"a", "b"} prints "[a,b]".
		if (pType.getDimensionCount () == 1) {
			if (pPrimitive)
				pOut.println (spacesToText (pIndent) + "  if (i" + pLevel + " > 0) buf.append (\" \");");
			else
				pOut.println (spacesToText (pIndent) + "  if (i" + pLevel + " > 0) buf.append (\",\");");
			// Byte elements are masked with 0xff so they print as unsigned 0 to 255; (byte) -1
			// prints 255.
			if (pType.getBasePrimitiveType () != null &&
				pType.getBasePrimitiveType ().getType () == byte.class)
				pOut.println (spacesToText (pIndent) + "  buf.append (a" + pLevel + " [i" + pLevel + "] & 0xff);");
			else
				pOut.println (spacesToText (pIndent) + "  buf.append (a" + pLevel + " [i" + pLevel + "]);");
		}
		else {
			// Outer dimensions recurse with the element type and four more spaces of indent; a
			// null sub-array prints "null", so int {{1, 2}, null} prints "[[1 2],null]".
			Type newType = pType.getArrayBaseType ();
			pOut.println (spacesToText (pIndent) + "  if (i" + pLevel + " > 0) buf.append (\",\");");
			pOut.println (spacesToText (pIndent) + "  " + newType + " a" + (pLevel + 1) + " = a" + pLevel + " [i" + pLevel + "];");
			pOut.println (spacesToText (pIndent) + "  if (a" + (pLevel + 1) + " == null) buf.append (\"null\");");
			pOut.println (spacesToText (pIndent) + "  else {");
			pOut.println (spacesToText (pIndent) + "    buf.append (\"[\");");
			outputToStringArray
				(newType,
				 pLevel + 1,
				 pIndent + 4,
				 pPrimitive,
				 pOut);
			pOut.println (spacesToText (pIndent) + "    buf.append (\"]\");");
			pOut.println (spacesToText (pIndent) + "  }");
		}
		pOut.println (spacesToText (pIndent) + "}");
	}

	/**
	 * Generate the equals method for the bean.
	 **/
	void outputEquals
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // equals method");
		pOut.println ("  //-------------------------------------");
		pOut.println ("  public boolean equals (Object pObj)");
		pOut.println ("  {");
		// instanceof also rejects null, and subclass instances pass the check.
		pOut.println ("    if (!(pObj instanceof " + pBean.getBeanName () + ")) return false;");
		pOut.println ("    " + pBean.getBeanName () + " obj = (" + pBean.getBeanName () + ") pObj;");
		pOut.println ();

		// compare each primitive non-array variable
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			Type type = property.getType ();
			// Readable primitive non-array properties come first, compared with !=, so any
			// difference returns false immediately.
			if (! property.isNoGetter () && 
				type.getBasePrimitiveType () != null &&
				type.getDimensionCount () == 0) {
				String capitalizedName = capitalize (property.getPropertyName ());

				pOut.println ("    if (this.get" + capitalizedName + " () != obj.m" + capitalizedName + ") return false;");
			}
		}

		// compare each non-primitive non-array object
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			Type type = property.getType ();
			if (! property.isNoGetter () && 
				type.getBasePrimitiveType () == null &&
				type.getDimensionCount () == 0) {
				String capitalizedName = capitalize (property.getPropertyName ());

				// Objects count as equal when they are the same reference or both non-null and
				// equals() agrees; exactly one null returns false.
				pOut.println ("    if (this.get" + capitalizedName + " () != obj.get" + capitalizedName + " () &&");
				pOut.println ("        (this.get" + capitalizedName + " () == null ||");
				pOut.println ("         obj.get" + capitalizedName + " () == null ||");
				pOut.println ("         !this.get" + capitalizedName + " ().equals (obj.get" + capitalizedName + " ()))) return false;");
			}
		}

		// compare each array
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			Type type = property.getType ();
			if (! property.isNoGetter () && type.getDimensionCount () > 0) {
				String capitalizedName = capitalize (property.getPropertyName ());

				pOut.println ("    {");
				// Arrays go into ta0 (this) and oa0 (other) so outputEqualsArray can name deeper
				// levels ta1, oa1 and so on.
				pOut.println ("      " + type + " ta0 = this.get" + capitalizedName + " ();");
				pOut.println ("      " + type + " oa0 = obj.get" + capitalizedName + " ();");

				outputEqualsArray (type, 0, 6, type.getBasePrimitiveType () != null, pOut);

				pOut.println ("    }");
			}
		}

		// Reached only when every compared property matched; write-only properties are never
		// compared.
		pOut.println ("    return true;");
		pOut.println ("  }");
		pOut.println ();
	}

	/**
	 * Output the code for comparing two arrays.
	 **/
	void outputEqualsArray
	(Type pType,
	 int pLevel,
	 int pIndent,
	 boolean pPrimitive,
	 PrintStream pOut)
	{
		// The same reference, including both null, skips the checks; one null or differing lengths
		// returns false before any element is read.
		pOut.println (spacesToText (pIndent) + "if (ta" + pLevel + " != oa" + pLevel + ") {");
		pOut.println (spacesToText (pIndent) + "  if (ta" + pLevel + " == null || oa" + pLevel + " == null) return false;");
		pOut.println (spacesToText (pIndent) + "  if (ta" + pLevel + ".length != oa" + pLevel + ".length) return false;");
		pOut.println (spacesToText (pIndent) + "  for (int i" + pLevel + " = 0; i" + pLevel + " < ta" + pLevel + ".length; i" + pLevel + "++) {");
		if (pType.getDimensionCount () == 1) {
			// Primitive elements compare with !=, object elements with a null-safe equals,
			// matching the rules for single properties.
			if (pPrimitive) 
				pOut.println (spacesToText (pIndent) + "    if (ta" + pLevel + " [i" + pLevel + "] != oa" + pLevel + " [i" + pLevel + "]) return false;");
			else {
				pOut.println (spacesToText (pIndent) + "    if (ta" + pLevel + " [i" + pLevel + "] != oa" + pLevel + " [i" + pLevel + "]) {");
				pOut.println (spacesToText (pIndent) + "      if (ta" + pLevel + " [i" + pLevel + "] == null || oa" + pLevel + " [i" + pLevel + "] == null) return false;");
				pOut.println (spacesToText (pIndent) + "      if (!ta" + pLevel + " [i" + pLevel + "].equals (oa" + pLevel + " [i" + pLevel + "])) return false;");
				pOut.println (spacesToText (pIndent) + "    }");
			}
		}
		else {
			// Deeper dimensions declare the next pair of sub-arrays and recurse, so nulls and
			// lengths are checked again at every level.
			Type newType = pType.getArrayBaseType ();
			pOut.println (spacesToText (pIndent) + "    " + newType + " ta" + (pLevel + 1) + " = ta" + pLevel + " [i" + pLevel + "];");
			pOut.println (spacesToText (pIndent) + "    " + newType + " oa" + (pLevel + 1) + " = oa" + pLevel + " [i" + pLevel + "];");
			outputEqualsArray
				(newType,
				 pLevel + 1,
				 pIndent + 4,
				 pPrimitive,
				 pOut);
		}
		pOut.println (spacesToText (pIndent) + "  }");
		pOut.println (spacesToText (pIndent) + "}");
	}

	/**
	 * Generate the hashCode method for the bean.
	 **/
	void outputHashCode
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // hashCode method");
		pOut.println ("  //-------------------------------------");
		pOut.println ("  public int hashCode ()");
		pOut.println ("  {");
		// The hash starts at 0 and folds readable properties in three passes: primitives, then
		// objects, then arrays, each in declaration order.
		pOut.println ("    int ret = 0;");

		// compute the hash code for each primitive non-array variable
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			Type type = property.getType ();
			if (! property.isNoGetter () &&
				type.getBasePrimitiveType () != null &&
				type.getDimensionCount () == 0) {
				String capitalizedName = capitalize (property.getPropertyName ());

				// A boolean adds 1 or 0 after multiplying by 29, and other primitives are cast to
				// int after multiplying by 23, so int 3 then true gives 0*23+3 = 3, then 3*29+1 =
				// 88; the cast drops fractions and high-order bits.
				if (type.getBasePrimitiveType ().getType () == boolean.class)
					pOut.println ("    ret = (ret * 29) + ((this.get" + capitalizedName + " ()) ? 1 : 0);");
				else
					pOut.println ("    ret = (ret * 23) + (int) (this.get" + capitalizedName + " ());");
			}
		}

		// compute the hash code for each non-primitive non-array variable
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			Type type = property.getType ();
			if (! property.isNoGetter () &&
				type.getBasePrimitiveType () == null &&
				type.getDimensionCount () == 0) {
				String capitalizedName = capitalize (property.getPropertyName ());

				// An object property always multiplies by 29 and adds its hashCode only when
				// non-null, so null contributes 0 but still shifts the value.
				pOut.println ("    ret *= 29;");
				pOut.println ("    if (this.get" + capitalizedName + " () != null)");
				pOut.println ("      ret += this.get" + capitalizedName + " ().hashCode ();");
			}
		}

		// compute the hash code for each array
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			Type type = property.getType ();
			if (! property.isNoGetter () && type.getDimensionCount () > 0) {
				String capitalizedName = capitalize (property.getPropertyName ());

				// Each array is hashed in its own block so its local a0 does not clash with the
				// next array's.
				pOut.println ("    {");
				pOut.println ("      " + type + " a0 = this.get" + capitalizedName + " ();");
				outputHashCodeArray (type, 0, 6, type.getBasePrimitiveType () != null, pOut);
				pOut.println ("    }");
			}
		}

		pOut.println ("    return ret;");
		pOut.println ("  }");
		pOut.println ();
	}

	/**
	 * Output the code for computing the hash code for an array.
	 **/
	void outputHashCodeArray
	(Type pType,
	 int pLevel,
	 int pIndent,
	 boolean pPrimitive,
	 PrintStream pOut)
	{
		// A null array leaves ret untouched; otherwise every element multiplies by 29 before
		// adding its contribution.
		pOut.println (spacesToText (pIndent) + "if (a" + pLevel + " != null) {");
		pOut.println (spacesToText (pIndent) + "  for (int i" + pLevel + " = 0; i" + pLevel + " < a" + pLevel + ".length; i" + pLevel + "++) {");
		if (pType.getDimensionCount () == 1) {
			// Boolean elements add 1 or 0 and other primitives are cast to int; object elements
			// add hashCode when non-null.
			if (pPrimitive) {
				if (pType.getBasePrimitiveType ().getType () == boolean.class)
					pOut.println (spacesToText (pIndent) + "    ret = (ret * 29) + ((a" + pLevel + " [i" + pLevel + "]) ? 1 : 0);");
				else
					pOut.println (spacesToText (pIndent) + "    ret = (ret * 29) + (int) (a" + pLevel + " [i" + pLevel + "]);");
			}
			else {
				pOut.println (spacesToText (pIndent) + "    ret *= 29;");
				pOut.println (spacesToText (pIndent) + "    if (a" + pLevel + " [i" + pLevel + "] != null)");
				pOut.println (spacesToText (pIndent) + "      ret += a" + pLevel + " [i" + pLevel + "].hashCode ();");
			}
		}
		else {
			// Deeper dimensions bind the next sub-array and recurse with four more spaces of
			// indent, one loop per level.
			Type newType = pType.getArrayBaseType ();
			pOut.println (spacesToText (pIndent) + "    " + newType + " a" + (pLevel + 1) + " = a" + pLevel + " [i" + pLevel + "];");
			outputHashCodeArray
				(newType,
				 pLevel + 1,
				 pIndent + 4,
				 pPrimitive,
				 pOut);
		}
		pOut.println (spacesToText (pIndent) + "  }");
		pOut.println (spacesToText (pIndent) + "}");
	}

	/**
	 * Generate <em>pNumSpaces</em> spaces.
	 **/
	static String spacesToText
	(int pNumSpaces)
	{
		// Returns pNumSpaces spaces; zero or a negative count gives an empty string.
		StringBuffer buf = new StringBuffer ();
		for (int i = 0; i < pNumSpaces; i++)
			buf.append (' ');
		return buf.toString ();
	}

	/**
	 * Generate the copyPropertiesTo method to copy every property
	 * that has both a getter and a setter from this bean to
	 * another bean.
	 **/
	void outputCopyPropertiesTo
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// copyPropertiesTo takes a target of the bean's own class and pushes values into it
		// through its setters.
		pOut.println ("  //-------------------------------------");
		pOut.println ("  // copyPropertiesTo method");
		pOut.println ("  //-------------------------------------");
		pOut.println ("  public void copyPropertiesTo (" +
					  pBean.getBeanName () + " target)");
		// The getters and setters called below may throw what they declare, and a constrained one may veto.
		StringBuffer exceptions = new StringBuffer ();
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);
			// This skip rule matches the copy loop below, so the throws clause covers exactly the
			// getters and setters that are called.
			if (property.isNoGetter () || property.isNoSetter ())
				continue;
			if (property.getGetterExceptions () != null)
				exceptions.append (exceptions.length () > 0 ? ", " : "").append (property.getGetterExceptions ());
			if (property.getSetterExceptions () != null)
				exceptions.append (exceptions.length () > 0 ? ", " : "").append (property.getSetterExceptions ());
			if (property.isConstrained ())
				exceptions.append (exceptions.length () > 0 ? ", " : "").append ("java.beans.PropertyVetoException");
		}
		// With no property contributing, no throws clause is printed at all.
		if (exceptions.length () > 0)
			pOut.println ("    throws " + exceptions);
		pOut.println ("  {");

		// copy each property
		for (int i = 0; i < pBean.getPropertyDeclarationCount (); i++) {
			PropertyDeclaration property = pBean.getPropertyDeclaration (i);

			if (! property.isNoGetter () && ! property.isNoSetter ()) {
				String capitalizedName = capitalize (property.getPropertyName ());
				// Copying goes through the target's setters, so the target fires its own change
				// and veto events; a veto or exception stops the copy midway, leaving earlier
				// properties already copied.
				pOut.println ("    target.set" + capitalizedName + " (get" + capitalizedName + " ());");
			}
		}

		pOut.println ("  }");
		pOut.println ();
	}

	//-------------------------------------
	// make BeanInfo class methods

	/**
	 * Make a single BeanInfo class.
	 **/
	void makeBeanInfo
	(BeanDeclaration pBean)
		throws IOException
	{
		// construct the name of this bean
		String beanName = pBean.getBeanName ();

		// construct the file name
		String fileName = beanName + "BeanInfo.java";

		// create the file
		File f = null;
		// The BeanInfo goes next to the bean source as Point plus "BeanInfo.java", the class name
		// java.beans.Introspector looks for, under the same directory rules as makeBean.
		if (mOutputDirectory != null) {
			f = new File (mOutputDirectory);
			f = new File (f, fileName);
		}
		else
			f = new File (fileName);

		// create the output stream
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream (f);
			PrintStream out = new PrintStream (fout);

			// generate the BeanInfo class
			makeBeanInfo (pBean, out);
		}
		finally {
			if (fout != null)
				fout.close ();
		}
	}

	/**
	 * Generate the BeanInfo class.
	 **/
	void makeBeanInfo
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// output the copyright

		outputCopyright (pBean, pOut);

		// output the package declaration

		if (mFile.getPackageName () != null) {
			// Package and imports repeat the bean file's, so the BeanInfo can name the bean class
			// and its types unqualified.
			pOut.println ("package " + mFile.getPackageName () + ";");
			pOut.println ();
		}

		// output the import declarations

		for (int i = 0; i < mFile.getImportCount (); i++) {
			String importStr = mFile.getImport (i);
			pOut.println ("import " + importStr + ";");
		}
		pOut.println ();

		// output the class header

		pOut.println ("public");
		// The class is always public and extends SimpleBeanInfo, so any method not generated here
		// keeps SimpleBeanInfo's default.
		pOut.println ("class " + pBean.getBeanName () + "BeanInfo");
		pOut.println ("extends java.beans.SimpleBeanInfo");
		pOut.println ("{");

		// output the methods at the top of the class
		makeBeanInfoTopMethods (pBean, pOut);

		// generate the default index methods
		int defaultPropertyIndex = -1;
		// The default property index is the declaration's position in the property list, which
		// equals its slot in createPropertyDescriptors; a name that yields a negative index
		// generates no method, leaving SimpleBeanInfo's -1.
		if (pBean.getDefaultProperty () != null)
			defaultPropertyIndex = pBean.findPropertyDeclarationIndex (pBean.getDefaultProperty ());
		if (defaultPropertyIndex >= 0)
			outputDefaultPropertyIndex (pBean, pOut, defaultPropertyIndex);
		int defaultEventSetIndex = -1;
		// The event set index is found the same way and also passed to
		// makeCreateEventSetDescriptors, so the default set is flagged on its descriptor too.
		if (pBean.getDefaultEventSet () != null)
			defaultEventSetIndex = pBean.findEventSetDeclarationIndex (pBean.getDefaultEventSet ());
		if (defaultEventSetIndex >= 0)
			outputDefaultEventSetIndex (pBean, pOut, defaultEventSetIndex);

		// generate the createBeanDescriptor method
		makeCreateBeanDescriptor (pBean, pOut);

		// generate the createPropertyDescriptors method
		makeCreatePropertyDescriptors (pBean, pOut);

		// generate the createEventSetDescriptors method
		makeCreateEventSetDescriptors (pBean, pOut, defaultEventSetIndex);

		// generate the createMethodDescriptors method
		makeCreateMethodDescriptors (pBean, pOut);

		// terminate the class
		pOut.println ("}");
	}

	/**
	 * Generate the methods at the top of the BeanInfo class.
	 **/
	void makeBeanInfoTopMethods
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// The generated constructor builds every descriptor once; the four create calls run in
		// order inside one try, so if one throws, the later fields stay null.
		pOut.println ("  public " + pBean.getBeanName () + "BeanInfo ()");
		pOut.println ("  {");
		pOut.println ("    try {");
		pOut.println ("      mBeanDescriptor = createBeanDescriptor ();");
		pOut.println ("      mPropertyDescriptors = createPropertyDescriptors ();");
		pOut.println ("      mEventSetDescriptors = createEventSetDescriptors ();");
		pOut.println ("      mMethodDescriptors = createMethodDescriptors ();");
		// Icon expressions are pasted verbatim and must evaluate to java.awt.Image; unset icons
		// leave their fields null.
		if (pBean.getIconColor16x16 () != null)
			pOut.println ("      mIconColor16x16 = " + pBean.getIconColor16x16 () + ";");
		if (pBean.getIconColor32x32 () != null)
			pOut.println ("      mIconColor32x32 = " + pBean.getIconColor32x32 () + ";");
		if (pBean.getIconMono16x16 () != null)
			pOut.println ("      mIconMono16x16 = " + pBean.getIconMono16x16 () + ";");
		if (pBean.getIconMono32x32 () != null)
			pOut.println ("      mIconMono32x32 = " + pBean.getIconMono32x32 () + ";");
		pOut.println ("    }");
		// Both exceptions are only printed to System.err, so a bad descriptor never stops BeanInfo
		// construction.
		pOut.println ("    catch (java.beans.IntrospectionException exc) {");
		pOut.println ("      exc.printStackTrace (System.err);");
		pOut.println ("    }");
		pOut.println ("    catch (java.lang.NoSuchMethodException exc) {");
		pOut.println ("      exc.printStackTrace (System.err);");
		pOut.println ("    }");
		pOut.println ("  }");
		pOut.println ("");
		// getClassMethod matches by name alone and returns the first match from getMethods, so it
		// is used only where a method is declared with no parameters.
		pOut.println ("  java.lang.reflect.Method getClassMethod (Class pClass, String pMethodName)");
		pOut.println ("       throws NoSuchMethodException");
		pOut.println ("  {");
		pOut.println ("    java.lang.reflect.Method [] methods = pClass.getMethods ();");
		pOut.println ("    for (int i = 0; i < methods.length; i++) {");
		pOut.println ("      java.lang.reflect.Method method = methods [i];");
		pOut.println ("      if (method.getName ().equals (pMethodName)) return method;");
		pOut.println ("    }");
		pOut.println ("    throw new NoSuchMethodException (pClass.getName () + \".\" + pMethodName);");
		pOut.println ("  }");
		pOut.println ("");
		// Each descriptor field pairs with a getter that returns the value computed once in the
		// constructor.
		pOut.println ("  java.beans.BeanDescriptor mBeanDescriptor;");
		pOut.println ("  public java.beans.BeanDescriptor");
		pOut.println ("  getBeanDescriptor ()");
		pOut.println ("  {");
		pOut.println ("    return mBeanDescriptor;");
		pOut.println ("  }");
		pOut.println ("");
		pOut.println ("  java.beans.PropertyDescriptor [] mPropertyDescriptors;");
		pOut.println ("  public java.beans.PropertyDescriptor []");
		pOut.println ("  getPropertyDescriptors ()");
		pOut.println ("  {");
		pOut.println ("    return mPropertyDescriptors;");
		pOut.println ("  }");
		pOut.println ("");
		pOut.println ("  java.beans.EventSetDescriptor [] mEventSetDescriptors;");
		pOut.println ("  public java.beans.EventSetDescriptor []");
		pOut.println ("  getEventSetDescriptors ()");
		pOut.println ("  {");
		pOut.println ("    return mEventSetDescriptors;");
		pOut.println ("  }");
		pOut.println ("");
		pOut.println ("  java.beans.MethodDescriptor [] mMethodDescriptors;");
		pOut.println ("  public java.beans.MethodDescriptor []");
		pOut.println ("  getMethodDescriptors ()");
		pOut.println ("  {");
		pOut.println ("    return mMethodDescriptors;");
		pOut.println ("  }");
		pOut.println ("");
		pOut.println ("  java.awt.Image mIconColor16x16;");
		pOut.println ("  java.awt.Image mIconColor32x32;");
		pOut.println ("  java.awt.Image mIconMono16x16;");
		pOut.println ("  java.awt.Image mIconMono32x32;");
		// The switch maps the four BeanInfo icon constants to their fields; any other kind returns
		// null.
		pOut.println ("  public java.awt.Image getIcon (int iconKind)");
		pOut.println ("  {");
		pOut.println ("    switch (iconKind) {");
		pOut.println ("    case java.beans.BeanInfo.ICON_COLOR_16x16:");
		pOut.println ("      return mIconColor16x16;");
		pOut.println ("    case java.beans.BeanInfo.ICON_COLOR_32x32:");
		pOut.println ("      return mIconColor32x32;");
		pOut.println ("    case java.beans.BeanInfo.ICON_MONO_16x16:");
		pOut.println ("      return mIconMono16x16;");
		pOut.println ("    case java.beans.BeanInfo.ICON_MONO_32x32:");
		pOut.println ("      return mIconMono32x32;");
		pOut.println ("    default:");
		pOut.println ("      return null;");
		pOut.println ("    }");
		pOut.println ("  }");
		pOut.println ("");
	}

	/**
	 * Output the getDefaultPropertyIndex method.
	 **/
	void outputDefaultPropertyIndex
	(BeanDeclaration pBean,
	 PrintStream pOut,
	 int pDefaultPropertyIndex)
	{
		// The index is baked in as a literal, so it stays correct only while the property order
		// matches createPropertyDescriptors.
		pOut.println ("  public int getDefaultPropertyIndex ()");
		pOut.println ("  {");
		pOut.println ("    return " + pDefaultPropertyIndex + ";");
		pOut.println ("  }");
		pOut.println ();
	}

	/**
	 * Output the getDefaultEventIndex method (the name BeanInfo gives it).
	 **/
	void outputDefaultEventSetIndex
	(BeanDeclaration pBean,
	 PrintStream pOut,
	 int pDefaultEventSetIndex)
	{
		// The emitted name getDefaultEventIndex is the one BeanInfo declares, so this overrides
		// SimpleBeanInfo's default.
		pOut.println ("  public int getDefaultEventIndex ()");
		pOut.println ("  {");
		pOut.println ("    return " + pDefaultEventSetIndex + ";");
		pOut.println ("  }");
		pOut.println ();
	}

	/**
	 * Generate the code to set all of the common properties
	 * of a FeatureDescriptor.
	 **/
	void makeCreateFeatureDescriptor
	(String pPrefix,
	 FeatureDeclaration pFeature,
	 PrintStream pOut)
	{
		// The display name, name, short description and attribute values are pasted verbatim as
		// Java expressions, so the specification must hold them as literals with their quotes;
		// expert and hidden are always written as true or false.
		if (pFeature.getDisplayName () != null)
			pOut.println (pPrefix + ".setDisplayName (" + pFeature.getDisplayName () + ");");
		pOut.println (pPrefix + ".setExpert (" + pFeature.isExpert () + ");");
		pOut.println (pPrefix + ".setHidden (" + pFeature.isHidden () + ");");
		// pPrefix carries indentation and the variable name, so "    beanDescriptor" yields lines
		// such as "    beanDescriptor.setHidden (false);".
		if (pFeature.getName () != null)
			pOut.println (pPrefix + ".setName (" + pFeature.getName () + ");");
		if (pFeature.getShortDescription () != null)
			pOut.println (pPrefix + ".setShortDescription (" + pFeature.getShortDescription () + ");");

		// set any user specific values
		for (int i = 0; i < pFeature.getAttributeDeclarationCount (); i++) {
			// Each attribute becomes one setValue call, in declaration order, with name and value
			// pasted as expressions.
			AttributeDeclaration attributeDeclaration = pFeature.getAttributeDeclaration (i);
			pOut.println (pPrefix + ".setValue (" 
						  + attributeDeclaration.getAttributeName ()
						  + ", "
						  + attributeDeclaration.getAttributeValue ()
						  + ");");
		}
	}

	/**
	 * Output the createBeanDescriptor method.
	 **/
	void makeCreateBeanDescriptor
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		pOut.println ("  java.beans.BeanDescriptor createBeanDescriptor ()");
		pOut.println ("  {");
		pOut.println ("    java.beans.BeanDescriptor beanDescriptor =");
		// With a customizer expression such as MyCustomizer.class, the two-argument BeanDescriptor
		// constructor is emitted; otherwise only the bean class is passed.
		pOut.print   ("      new java.beans.BeanDescriptor (" +
					  pBean.getBeanName () + ".class");
		if (pBean.getCustomizerClass () != null)
			pOut.print (", " + pBean.getCustomizerClass ());
		pOut.println (");");

		// The bean declaration serves as the feature, so its own flags, names and attributes go
		// onto the BeanDescriptor.
		makeCreateFeatureDescriptor
			("    beanDescriptor",
			 pBean,
			 pOut);

		pOut.println ("    return beanDescriptor;");
		pOut.println ("  }");
		pOut.println ("");
	}

	/**
	 * Output the createPropertyDescriptors method.
	 **/
	void makeCreatePropertyDescriptors
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// The array size is baked in as a literal, and slot i is the i-th declared property.
		int count = pBean.getPropertyDeclarationCount ();
		pOut.println ("  java.beans.PropertyDescriptor [] createPropertyDescriptors ()");
		pOut.println ("    throws java.beans.IntrospectionException");
		pOut.println ("  {");
		pOut.println ("    java.beans.PropertyDescriptor [] propertyDescriptors =");
		pOut.println ("      new java.beans.PropertyDescriptor [" + count + "];");
		for (int i = 0; i < count; i++) {
			PropertyDeclaration pd = pBean.getPropertyDeclaration (i);

			String capitalizedName = capitalize (pd.getPropertyName ());

			// Accessor names are quoted strings or the literal null; a property with no setter
			// gives new java.beans.PropertyDescriptor ("count", Point.class, "getCount", null).
			String getterMethodName = pd.isNoGetter () ? "null" : "\"get" + capitalizedName + "\"";
			String setterMethodName = pd.isNoSetter () ? "null" : "\"set" + capitalizedName + "\"";
			// Indexed accessor names reuse getCount and setCount because the generated indexed
			// accessors overload them with an int index parameter.
			String indexedGetterMethodName = pd.isNoIndexedGetter () ? "null" : "\"get" + capitalizedName + "\"";
			String indexedSetterMethodName = pd.isNoIndexedSetter () ? "null" : "\"set" + capitalizedName + "\"";

			pOut.println ("    {");
			pOut.println ("      java.beans.PropertyDescriptor propertyDescriptor =");
			// Indexed properties get IndexedPropertyDescriptor with all four accessor names;
			// others get the plain four-argument PropertyDescriptor.
			if (pd.isIndexed ()) {
				pOut.println ("        new java.beans.IndexedPropertyDescriptor (\"" + pd.getPropertyName () + "\", "
							  + pBean.getBeanName () + ".class, "
							  + getterMethodName + ", "
							  + setterMethodName + ", "
							  + indexedGetterMethodName + ", "
							  + indexedSetterMethodName + ");");
			}
			else {
				pOut.println ("        new java.beans.PropertyDescriptor (\"" + pd.getPropertyName () + "\", "
							  + pBean.getBeanName () + ".class, "
							  + getterMethodName + ", "
							  + setterMethodName + ");");
			}

			makeCreateFeatureDescriptor
				("      propertyDescriptor",
				 pd,
				 pOut);

			// Each descriptor is built in its own block so the local name propertyDescriptor can
			// repeat.
			pOut.println ("      propertyDescriptors [" + i + "] = propertyDescriptor;");
			pOut.println ("    }");
		}
		pOut.println ("    return propertyDescriptors;");
		pOut.println ("  }");
		pOut.println ("");
	}

	/**
	 * Output the createEventSetDescriptors method.
	 **/
	void makeCreateEventSetDescriptors
	(BeanDeclaration pBean,
	 PrintStream pOut,
	 int pDefaultEventSetIndex)
	{
		int count = pBean.getEventSetDeclarationCount ();
		pOut.println ("  java.beans.EventSetDescriptor [] createEventSetDescriptors ()");
		pOut.println ("    throws java.beans.IntrospectionException,");
		pOut.println ("      java.lang.NoSuchMethodException");
		pOut.println ("  {");
		pOut.println ("    java.beans.EventSetDescriptor [] eventSetDescriptors =");
		pOut.println ("      new java.beans.EventSetDescriptor [" + count + "];");
		for (int i = 0; i < count; i++) {
			EventSetDeclaration ed = pBean.getEventSetDeclaration (i);

			String eventSetName = ed.getEventSetName ();
			String capitalizedName = capitalize (eventSetName);
			// The class literal for the listener type is reused for the add and remove lookups and
			// the descriptor.
			String listenerLiteral = ed.getListenerType ().generateClassLiteral ();

			pOut.println ("    {");
			pOut.println ("      java.lang.reflect.Method addMethod =");
			// The add and remove methods are looked up by the names outputEventSet generates, add
			// or remove plus the capitalized set name plus Listener; without them the generated
			// code throws NoSuchMethodException.
			pOut.println ("        " + pBean.getBeanName () + ".class.getMethod (\"add" + capitalizedName
						  + "Listener\", new Class [] {" + ed.getListenerType ().generateClassLiteral () + "});");
			pOut.println ("      java.lang.reflect.Method removeMethod =");
			pOut.println ("        " + pBean.getBeanName () + ".class.getMethod (\"remove" + capitalizedName
						  + "Listener\", new Class [] {" + listenerLiteral + "});");
			int methodCount = ed.getMethodDeclarationCount ();
			// With no listener methods declared, every public method of the listener interface is
			// passed to EventSetDescriptor.
			if (methodCount == 0) {
				pOut.println ("      java.lang.reflect.Method [] methods =");
				pOut.println ("        " + ed.getListenerType ().generateClassLiteral () + ".getMethods ();");
				pOut.println ("      java.beans.EventSetDescriptor eventSetDescriptor =");
				pOut.println ("        new java.beans.EventSetDescriptor (");
				pOut.println ("          \"" + ed.getEventSetName () + "\",");
				pOut.println ("          " + listenerLiteral + ",");
				pOut.println ("          methods,");
				pOut.println ("          addMethod,");
				pOut.println ("          removeMethod);");
			}
			else {
				// Otherwise a MethodDescriptor is built for each declared listener method, in
				// declaration order.
				pOut.println ("      java.beans.MethodDescriptor [] methodDescriptors =");
				pOut.println ("        new java.beans.MethodDescriptor [" + methodCount + "];");
				for (int j = 0; j < methodCount; j++) {
					MethodDeclaration md = ed.getMethodDeclaration (j);

					pOut.println ("      {");

					pOut.println ("        java.lang.reflect.Method method =");
					int paramCount = md.getParameterDeclarationCount ();
					// Zero-parameter methods use the name-only getClassMethod helper; others use
					// getMethod with the exact parameter classes from the declaration.
					if (paramCount == 0) {
						pOut.println ("          getClassMethod (" + listenerLiteral + ", \"" + md.getMethodName () + "\");");
					}
					else {
						pOut.print (  "          " + listenerLiteral + ".getMethod (\"" + md.getMethodName () + "\", new Class [] {");
						for (int k = 0; k < paramCount; k++) {
							if (k > 0)
								pOut.print (", ");
							ParameterDeclaration pd = md.getParameterDeclaration (k);
							pOut.print (pd.getType ().generateClassLiteral ());
						}
						pOut.println ("});");

						// Each parameter gets a ParameterDescriptor carrying its declared
						// features, stored at the parameter's position.
						pOut.println ("        java.beans.ParameterDescriptor params [] =");
						pOut.println ("          new java.beans.ParameterDescriptor [" + paramCount + "];");
						for (int k = 0; k < paramCount; k++) {
							ParameterDeclaration pd = md.getParameterDeclaration (k);
							pOut.println ("        {");
							pOut.println ("          java.beans.ParameterDescriptor param =");
							pOut.println ("            new java.beans.ParameterDescriptor ();");
							
							makeCreateFeatureDescriptor
								("          param",
								 pd,
								 pOut);
							pOut.println ("          params [" + k + "] = param;");
								
							pOut.println ("        }");
						}

					}

					pOut.println ("        java.beans.MethodDescriptor methodDescriptor =");
					// The params array is declared only when there are parameters, so the
					// constructor choice must follow the same paramCount test.
					if (paramCount == 0)
						pOut.println ("          new java.beans.MethodDescriptor (method);");
					else
						pOut.println ("          new java.beans.MethodDescriptor (method, params);");

					makeCreateFeatureDescriptor
						("        methodDescriptor",
						 md,
						 pOut);
					
					pOut.println ("        methodDescriptors [" + j + "] = methodDescriptor;");

					pOut.println ("      }");
				}

				pOut.println ("      java.beans.EventSetDescriptor eventSetDescriptor =");
				pOut.println ("        new java.beans.EventSetDescriptor (");
				pOut.println ("          \"" + ed.getEventSetName () + "\",");
				pOut.println ("          " + listenerLiteral + ",");
				pOut.println ("          methodDescriptors,");
				pOut.println ("          addMethod,");
				pOut.println ("          removeMethod);");
			}

			makeCreateFeatureDescriptor
				("      eventSetDescriptor",
				 ed,
				 pOut);

			// The descriptor's unicast flag copies the declaration, matching whether the bean got
			// single-listener or multi-listener code.
			pOut.println ("      eventSetDescriptor.setUnicast (" + ed.isUnicast () + ");");

			// mark the default event set if there is one
			if (i == pDefaultEventSetIndex)
				pOut.println ("      eventSetDescriptor.setInDefaultEventSet (true);");

			// Slot i matches the declaration position, which is why the default event set index
			// can be compared with i.
			pOut.println ("      eventSetDescriptors [" + i + "] = eventSetDescriptor;");
			pOut.println ("    }");
		}
		pOut.println ("    return eventSetDescriptors;");
		pOut.println ("  }");
		pOut.println ("");
	}

	/**
	 * Output the createMethodDescriptors method.
	 **/
	void makeCreateMethodDescriptors
	(BeanDeclaration pBean,
	 PrintStream pOut)
	{
		// Method descriptors are looked up on the bean class itself, where outputMethod declared
		// the methods as abstract.
		int count = pBean.getMethodDeclarationCount ();
		pOut.println ("  java.beans.MethodDescriptor [] createMethodDescriptors ()");
		pOut.println ("    throws java.beans.IntrospectionException,");
		pOut.println ("      java.lang.NoSuchMethodException");
		pOut.println ("  {");
		pOut.println ("    java.beans.MethodDescriptor [] methodDescriptors =");
		pOut.println ("      new java.beans.MethodDescriptor [" + count + "];");
		for (int i = 0; i < count; i++) {
			MethodDeclaration md = pBean.getMethodDeclaration (i);

			pOut.println ("    {");

			pOut.println ("      java.lang.reflect.Method method =");
			int paramCount = md.getParameterDeclarationCount ();
			// As in the event set descriptors, zero-parameter methods are found by name alone and
			// others by exact parameter classes.
			if (paramCount == 0) {
				pOut.println ("        getClassMethod (" +
							  pBean.getBeanName () + ".class, \"" + md.getMethodName () + "\");");
			}
			else {
				pOut.print (  "        " + pBean.getBeanName () + ".class.getMethod (\"" + md.getMethodName () + "\", new Class [] {");
				for (int j = 0; j < paramCount; j++) {
					if (j > 0)
						pOut.print (", ");
					ParameterDeclaration pd = md.getParameterDeclaration (j);
					pOut.print (pd.getType ().generateClassLiteral ());
				}
				pOut.println ("});");

				pOut.println ("      java.beans.ParameterDescriptor params [] =");
				pOut.println ("        new java.beans.ParameterDescriptor [" + paramCount + "];");
				for (int j = 0; j < paramCount; j++) {
					ParameterDeclaration pd = md.getParameterDeclaration (j);
					pOut.println ("      {");
					pOut.println ("        java.beans.ParameterDescriptor param =");
					pOut.println ("          new java.beans.ParameterDescriptor ();");
					// The descriptor is stored before its features are set; since the array holds
					// the same object, the later setter calls still apply to it.
					pOut.println ("        params [" + j + "] = param;");
					
					makeCreateFeatureDescriptor
						("        param", 
						 pd,
						 pOut);
					
					pOut.println ("      }");
				}
			}

			pOut.println ("      java.beans.MethodDescriptor methodDescriptor =");
			// The single-argument constructor is used when no params array was declared.
			if (paramCount == 0)
				pOut.println ("        new java.beans.MethodDescriptor (method);");
			else
				pOut.println ("        new java.beans.MethodDescriptor (method, params);");

			makeCreateFeatureDescriptor 
				("      methodDescriptor",
				 md,
				 pOut);
				
			// Slot i follows declaration order, so the array mirrors the method list of the
			// specification.
			pOut.println ("      methodDescriptors [" + i + "] = methodDescriptor;");

			pOut.println ("    }");
		}
		pOut.println ("    return methodDescriptors;");
		pOut.println ("  }");
		pOut.println ("");
	}

	//-------------------------------------
	// utility methods

	/**
	 * Convert a name to a capitalized form.
	 **/
	String capitalize
	(String pStr)
	{
		// Only the first character is uppercased and the rest is kept: "xPos" becomes "XPos"; an
		// empty string throws StringIndexOutOfBoundsException from charAt (0).
		StringBuffer buf = new StringBuffer ();
		buf.append (Character.toUpperCase (pStr.charAt (0)));
		buf.append (pStr.substring (1));
		return buf.toString ();
	}

	//-------------------------------------
	// static methods

	/**
	 * Main program.
	 **/
	public static void main
	(String [] args)
		throws IOException,
			   ParseException,
			   ClassNotFoundException
	{
		// At least one argument, the definition file, is required; otherwise usage is printed and
		// the process exits with status -1.
		if (args.length < 1) {
			printUsage ();
			System.exit (-1);
		}
		int argNum = 0;
		String outputDirectory = null;
		// BeanInfo generation is off by default; only -beaninfo turns it on, and -nobeaninfo keeps
		// the default.
		boolean noBeanInfo = true;
		boolean noBean = false;
		String copyrightFile = null;
		// Flags are read up to, but not including, the last argument, which is reserved for the
		// definition filename.
		while (argNum < args.length - 1) {
			String flag = args [argNum++];
			if (flag.equals ("-d")) {
				// Flags that take a value consume the next argument; with ["-d", "x"] the filename
				// is taken as the directory, argNum becomes 2, and the check below prints usage.
				outputDirectory = args [argNum++];
			}
			else if (flag.equals ("-nobeaninfo")) {
				noBeanInfo = true;
			}
			else if (flag.equals ("-beaninfo")) {
				noBeanInfo = false;
			}
			else if (flag.equals ("-nobean")) {
				noBean = true;
			}
			else if (flag.equals ("-copyright")) {
				copyrightFile = args [argNum++];
			}
			else {
				// An unknown flag prints it, then usage, and exits with status -1 before any file
				// is touched.
				System.err.println ("Unknown option " + flag);
				printUsage ();
				System.exit (-1);
			}
		}
		// After the loop exactly one argument must be left; any other count means a value flag
		// swallowed the filename.
		if (argNum != args.length - 1) {
			printUsage ();
			System.exit (-1);
		}
		String beanDefinitionFilename = args [args.length - 1];

		// make the beans
		BeanMaker beanMaker =
			new BeanMaker
			(beanDefinitionFilename,
			 outputDirectory,
			 noBeanInfo,
			 noBean,
			 copyrightFile);
		// Exceptions are declared by main rather than caught, so a failure ends the run with a
		// stack trace, and files already written for earlier beans remain.
		beanMaker.makeBeans ();
	}

	/**
	 * Print the usage for this program.
	 **/
	public static void printUsage ()
	{
		// Usage goes to standard error, with the flag descriptions aligned in one column.
		System.err.println ("Usage: java atg.beanmaker.BeanMaker [-options] <bean definition filename>");
		System.err.println (" ");
		System.err.println ("where options include:");
		System.err.println ("  -d <output directory>       directory to which resulting source files");
		System.err.println ("                                should be writen (default is current");
		System.err.println ("                                directory)");
		System.err.println ("  -beaninfo                   generate the BeanInfo classes");
		System.err.println ("  -nobean                     suppress generation of the bean classes");
		System.err.println ("  -copyright <copyright file> replace the standard copyright message at");
		System.err.println ("                                the top of each generated file with the");
		System.err.println ("                                contents of the specified file");
	}
}
