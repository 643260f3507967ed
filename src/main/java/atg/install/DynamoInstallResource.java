/*
 * Holds the installer's display text, file paths, driver class names and JDBC URLs as one fixed
 * key/value table that ListResourceBundle looks up by key. The table is a single static array, so
 * every instance of the bundle shares it. Many values contain {0}, a java.text.MessageFormat
 * placeholder; every {0} in one string takes the same argument, which the caller must supply. For
 * example, formatting "atg{0}dynamo{0}Configuration.properties" with "/" gives
 * "atg/dynamo/Configuration.properties". Values without {0}, such as the license text, can be used
 * as they are.
 */
package atg.install;

import java.util.ListResourceBundle;

/**
 * This class provides the resource strings used by the DynamoInstall
 * class. The resource strings are stored as an array of key/value pairs.
 * The array is queried based on the key value.
 */
public class 
DynamoInstallResource
  extends ListResourceBundle
{
  /**
   * Static string that plays no part in the key lookups below.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/install/DynamoInstallResource.java#2 $$Change: 878943 $";

  ////////////////////////////////////////////////////////////////////////
  //
  // ListResourceBundle methods
  //
  //////////////////////////////////////

  public Object[][]
  getContents()
  {
    // ListResourceBundle calls this to fill its lookup map when the bundle is first used, and
    // getObject then throws MissingResourceException for any key not in the table. Keys must be
    // unique non-null strings, and no value may be null. If a value is passed through
    // MessageFormat, a single quote starts a quoted section and hides any {0} after it. New
    // entries with placeholders should therefore avoid apostrophes.
    return (contents);
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // member variables
  //
  //////////////////////////////////////

  /**
   * This is the set of key/value pairs that are used to populate the
   * resource bundle.
   */
  static final Object[][] contents = {
    { "PRODUCT_NAME", "Dynamo 3" },
    { "COMPANY_NAME", "Art Technology Group" },
    { "DYNAMO_INSTALL_USAGE", "Usage: java atg.install.DynamoInstall" },
    { "BAD_CONFIG_DIR",
      "Configuration directory {0} does not exist or is not readable"
    },
    { "NUKE_PROP_FILE", "Nucleus.properties" },
    { "CONFIG_PROP_FILE", "atg{0}dynamo{0}Configuration.properties" },
    { "ADMIN_PROP_FILE", "atg{0}dynamo{0}server{0}AdminServer.properties" },
    { "HTTP_PROP_FILE", "atg{0}dynamo{0}server{0}HttpServer.properties" },
    { "DRP_PROP_FILE", "atg{0}dynamo{0}server{0}DrpServer.properties" },
    { "RMI_PROP_FILE", "atg{0}dynamo{0}server{0}RmiServer.properties" },
    { "JDBC_PROP_FILE", "atg{0}dynamo{0}service{0}jdbc{0}ConnectionPool.properties" },
    { "DCONTROL_EXE", "os_specific_files{0}i486-unknown-win32{0}dcontrol.exe" },
    { "IRIX_ORACLE_DRIVER", "weblogic{0}lib{0}irix{0}oracle{0}libweblogicoci23.so" },
    { "CM_SOLARIS_NSAPI2", "os_specific_files{0}sparc-sun-solaris2{0}Dynamo3Nsapi2.so" },
    { "CM_SOLARIS_NSAPI3", "os_specific_files{0}sparc-sun-solaris2{0}Dynamo3Nsapi3.so" },
    { "CM_IRIX_NSAPI2", "os_specific_files{0}mips-sgi-irix5{0}Dynamo3Nsapi2.so" },
    { "CM_IRIX_NSAPI3", "os_specific_files{0}mips-sgi-irix5{0}Dynamo3Nsapi3.so" },
    { "CM_WIN32_NSAPI2", "os_specific_files{0}i486-unknown-win32{0}Dynamo3Nsapi2.dll" },
    { "CM_WIN32_NSAPI3", "os_specific_files{0}i486-unknown-win32{0}Dynamo3Nsapi3.dll" },
    { "CM_WIN32_ISAPI", "os_specific_files{0}i486-unknown-win32{0}Dynamo3ISAPI.dll" },
    { "IRIX_PLATFORM_DRIVER", "weblogic{0}lib{0}irix{0}platform{0}libweblogicunix1.so" },
    { "IRIX_SYBASE_DRIVER", "weblogic{0}lib{0}irix{0}sybase{0}libweblogicsyb23.so" },
    { "JVIEW_MSSQL_DRIVER", "weblogic{0}lib{0}jview{0}mssqlserver{0}weblogicmssql23.dll" },
    { "JVIEW_ORACLE_DRIVER", "weblogic{0}lib{0}jview{0}oracle73-client{0}weblogicmsoci23.dll" },
    { "JVIEW_SYBASE_DRIVER", "weblogic{0}lib{0}jview{0}sybase{0}weblogicmssyb23.dll" },
    { "SOLARIS_ORACLE_DRIVER", "weblogic{0}lib{0}solaris{0}oracle{0}libweblogicoci23.so" },
    { "SOLARIS_PLATFORM_DRIVER", "weblogic{0}lib{0}solaris{0}platform{0}libweblogicunix1.so" },
    { "SOLARIS_SYBASE_DRIVER", "weblogic{0}lib{0}solaris{0}sybase{0}libweblogicsyb23.so" },
    { "WIN32_MSSQL_DRIVER", "weblogic{0}lib{0}win32{0}mssqlserver{0}weblogicsql23.dll" },
    { "WIN32_ORACLE_DRIVER", "weblogic{0}lib{0}win32{0}oracle73-client{0}weblogicoci23.dll" },
    { "WIN32_SYBASE_DRIVER", "weblogic{0}lib{0}win32{0}sybase{0}weblogicsyb23.dll" },
    { "JDBC_MSSQL_DRIVER", "weblogic.jdbc.dblib.AtgDriver" },
    { "JDBC_ORACLE_DRIVER", "weblogic.jdbc.oci.AtgDriver" },
    { "JDBC_SYBASE_DRIVER", "weblogic.jdbc.dblib.AtgDriver" },
    { "JDBC_MSSQL_URL", "jdbc:weblogic:mssqlserver" },
    { "JDBC_ORACLE_URL", "jdbc:weblogic:oracle" },
    { "JDBC_SYBASE_URL", "jdbc:weblogic:sybase" },
    { "HTTP_NETSCAPE", "Netscape FastTrack or Enterprise Server" },
    { "HTTP_MICROSOFT", "Microsoft Internet Information Server" },
    { "HTTP_APACHE", "Apache Server" },
    { "DBMS_MSSQL", "Microsoft SQL Server" },
    { "DBMS_ORACLE", "Oracle Database" },
    { "DBMS_SYBASE", "Sybase SQL Server" },
    { "WELCOME_TITLE", "Welcome" },
    { "LICENSE_TITLE", "License Agreement" },
    { "CONFIG_PATH_TITLE", "Select Config Path" },
    { "NUCLEUS_TITLE", "Configure Nucleus" },
    { "PORTS_TITLE", "Edit Server Ports" },
    { "HTTP_TITLE", "Select HTTP Server" },
    { "DBMS_TITLE", "Select Database Server" },
    { "JDBC_TITLE", "Configure JDBC" },
    { "LM_TITLE", "Configure Load Management" },
    { "FINISH_TITLE", "Confirm Selections" },
    { "DONE_TITLE", "Installation Complete" },
    { "CONFIG_PATH_MSG",
      "Enter the path to the directory containing the property " +
      "files used by {0}.\n" +
      "\nIf you are installing Dynamo for the first time or if " +
      "you have not created your own configuration directory " +
      "then you may simply accept the default value."
    },
    { "INSTALL_COMPLETE_MSG",
      "The {0} installation is complete."
    },
    { "WELCOME_MSG",
      "This is the {0} installation program.\n" +
      "\n{0} is a Java-based, server-side " +
      "platform for developing and administering dynamic Web " +
      "applications. With {0}, you can build complex " +
      "Web sites that provide custom user and multi-user " +
      "experiences.\n" +
      "\nPlease shut down all web servers on this machine " +
      "before continuing with the Dynamo installation."
    },
    { "LM_ENABLE_KEY",
      "{0} requires load management when used with an " +
      "external HTTP server.\n" +
      "\nAt least one of your {0} servers must have " +
      "Load Management enabled."
    },
    { "LICENSE_CONTENT",
      "DYNAMO APPLICATION SERVER 3.0 License\n" +
      "\n" +
      "IMPORTANT -- READ CAREFULLY BEFORE DOWNLOADING OR USING THIS " +
      "SOFTWARE. THIS IS NOT FREE OR SHAREWARE SOFTWARE. BY DOWNLOADING " +
      "AND/OR USING THIS SOFTWARE, YOU ACKNOWLEDGE YOUR ACCEPTANCE OF " +
      "THE TERMS AND CONDITIONS OF THE FOLLOWING LICENSE AGREEMENT. IF " +
      "YOU DO NOT AGREE TO ALL OF THE TERMS AND CONDITIONS STATED " +
      "BELOW, DO NOT DOWNLOAD THE SOFTWARE.\n" +
      "\n" +
      "LICENSE AGREEMENT (Dynamo Application Server 3.0)\n" +
      "\n" +
      "1. LICENSE GRANT\n" +
      "\n" +
      "1.1 General. Dynamo Application Server 3.0 and the accompanying " +
      "documentation (the \"Licensed Program\") are being licensed (not " +
      "sold) to you (the \"Licensee\") by Art Technology Group, Inc. " +
      "(\"ATG\"). Subject to the terms and conditions set forth in this " +
      "Agreement, ATG grants Licensee, and Licensee accepts, a " +
      "nonexclusive, nontransferable license (the \"License\"), without " +
      "the right to sublicense, to download and use one copy of the " +
      "Licensed Program, in object code form, in the manner described in " +
      "its accompanying documentation. Licensee may not use the Licensed " +
      "Program on more than one server, or for more than 50 simultaneous " +
      "sessions. If Licensee wishes to obtain a full use license with " +
      "respect to the Licensed Program, Licensee should contact ATG.\n" +
      "\n" +
      "1.2 Restrictions. Licensee shall not attempt to customize, modify, " +
      "enhance or otherwise change, supplement, reverse engineer, " +
      "decompile or disassemble the Licensed Program except as expressly " +
      "permitted by law. Licensee shall not copy, upload, export or " +
      "otherwise transfer the Licensed Program. Licensee shall not " +
      "download or use the Licensed Program without first complying with " +
      "any applicable U.S. and/or foreign export laws and regulations " +
      "and filing, at its own expense, any required permits or export " +
      "clearances, copies of which Licensee shall provide to ATG prior " +
      "to any downloading or use of the License Program.\n" +
      "\n" +
      "1.3 Protective Devices. Licensee understands that the Licensed " +
      "Program may contain devices or mechanisms to disable or prevent " +
      "uses of the Licensed Program that are not in compliance with the " +
      "License, including but not limited to the prevention of use of " +
      "the Licensed Program on more than one server and the prevention " +
      "of more than two simultaneous connections to the Licensed " +
      "Program. ANY DAMAGE (INCLUDING LOSS OF LICENSEE DATA) CAUSED " +
      "BY THE ACTIVATION OF SUCH PROTECTIVE DEVICES DUE TO LICENSEE'S " +
      "USE OR SUPERVISION OF THE LICENSED PROGRAM OTHER THAN IN " +
      "ACCORDANCE WITH THIS AGREEMENT SHALL BE THE SOLE RESPONSIBILITY " +
      "AND LIABILITY OF LICENSEE.\n" +
      "\n" +
      "1.4 Government Rights. If the Licensed Program is licensed by or " +
      "on behalf of a unit or agency of the United States government, " +
      "the Licensee agrees that the Licensed Program is \"commercial " +
      "computer software\" or \"commercial computer software " +
      "documentation\" and that, absent a written agreement to the " +
      "contrary, the Licensee's rights with respect to the Licensed " +
      "Program are limited by the terms of this Agreement.\n" +
      "\n" +
      "1.5 No Other Rights. Except as stated in this Section 1, " +
      "(a) Licensee shall make no other utilization of the Licensed " +
      "Program, or use the Licensed Program for the benefit of any " +
      "other person or entity, or permit any third party to make such " +
      "utilization, and (b) Licensee shall have no other rights or " +
      "licenses with respect to the Licensed Program (including rights " +
      "under any patents, copyrights, trademarks, trade secrets or " +
      "other intellectual property rights (\"Intellectual Property\") " +
      "of ATG).\n" +
      "\n" +
      "2. OWNERSHIP; SECURITY\n" +
      "\n" +
      "2.1 Ownership. Licensee agrees and acknowledges that ATG and " +
      "its suppliers are the owners of all right, title and interest " +
      "in and to the Licensed Program and all Intellectual Property " +
      "therein, and that Licensee shall not obtain or claim any " +
      "ownership interest in the Licensed Program, or any portion " +
      "thereof, or any Intellectual Property therein. Licensee shall " +
      "not obscure, alter or remove any patent, copyright, trademark, " +
      "service mark or other marking or legend contained on or in any " +
      "Licensed Program.\n" +
      "\n" +
      "2.2 Security. Licensee shall take all reasonable steps to " +
      "safeguard and segregate the Licensed Program to ensure that no " +
      "unauthorized persons have access to the Licensed Program, and to " +
      "ensure that no persons authorized to have such access shall take " +
      "any action which would be in violation of this Agreement if taken " +
      "by Licensee. Such steps shall include, but shall not be limited " +
      "to, imposing password restrictions on use of the Licensed " +
      "Program, securing the Licensee's network on which such Licensed " +
      "Program resides from outside intrusion, and administering and " +
      "monitoring use of the Licensed Program. Licensee shall promptly " +
      "report to ATG any actual or suspected violation of this " +
      "Section 2, and shall take such further steps as may reasonably " +
      "be requested by ATG to prevent or remedy any such violation.\n" +
      "\n" +
      "2.3 Remedy. Because unauthorized use or transfer of the Licensed " +
      "Program is likely to diminish substantially the value of such " +
      "Licensed Program and irreparably harm ATG and will not be " +
      "susceptible of cure by the payment of monetary damages, if " +
      "Licensee breaches the provisions of Sections 1 or 2 of this " +
      "Agreement, ATG shall be entitled to injunctive and/or other " +
      "equitable relief, in addition to other remedies afforded by " +
      "law, to prevent or restrain a breach of Sections 1 or 2 of " +
      "this Agreement.\n" +
      "\n" +
      "3. NO WARRANTY; LIMITATIONS OF LIABILITY\n" +
      "\n" +
      "3.1 THE LICENSED PROGRAM IS BEING PROVIDED TO YOU \"AS IS\", " +
      "FREE OF CHARGE. ATG MAKES NO WARRANTIES WHATSOEVER, EITHER " +
      "EXPRESS OR IMPLIED, WITH RESPECT TO THE LICENSED PROGRAM, AND " +
      "DISCLAIMS ALL EXPRESS AND IMPLIED WARRANTIES AND CONDITIONS " +
      "INCLUDING THE IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS " +
      "FOR A PARTICULAR PURPOSE, NONINFRINGEMENT AND TITLE.\n" +
      "\n" +
      "3.2 TO THE MAXIMUM EXTENT PERMITTED BY APPLICABLE LAW, LICENSEE " +
      "RELEASES ATG AND ITS SUPPLIERS FROM ANY AND ALL LIABILITY " +
      "ARISING FROM THE LICENSED PROGRAM AND ITS OPERATION INCLUDING " +
      "WITHOUT LIMITATION ALL DIRECT, INDIRECT, SPECIAL, CONSEQUENTIAL " +
      "AND EXEMPLARY DAMAGES, INCLUDING DAMAGES ARISING FROM LOSS OF " +
      "PROFITS, DATA OR GOODWILL, BUSINESS INTERRUPTION OR ANY OTHER " +
      "LOSS, EVEN IF ATG HAS BEEN INFORMED OF THE POSSIBILITY OF SUCH " +
      "DAMAGES.\n" +
      "\n" +
      "3.3 Downloading software from the Internet contains inherent " +
      "risks. Without limiting the foregoing, ATG makes no warranty " +
      "that the Licensed Program is free from computer viruses, errors, " +
      "time bombs, trojan horses or other harmful or malicious code. " +
      "ATG has not implemented scanning or security measures to prevent " +
      "the introduction of such code into the Licensed Program.\n" +
      "\n" +
      "3.4 Some jurisdictions do not allow exclusions of implied " +
      "warranties or liability for death or injury or consequential " +
      "damages, so some of the above disclaimers may not always apply " +
      "to Licensee and Licensee may have other legal rights that apply " +
      "to Licensee that vary from jurisdiction to jurisdiction.\n" +
      "\n" +
      "3.5 ATG has no obligation hereunder to correct, maintain or " +
      "support the Licensed Program.\n" +
      "\n" +
      "4. TERMINATION\n" +
      "\n" +
      "This Agreement will be terminated: (i) automatically if Licensee " +
      "breaches any provision of this Agreement; (ii) by Licensee or " +
      "ATG for any reason upon notice to the other party; and " +
      "(iii) automatically if any assignment is made by Licensee for " +
      "the benefit of creditors, or if a receiver, trustee in " +
      "bankruptcy or similar officer shall be appointed to take " +
      "charge of any or all of Licensee's property, or if Licensee " +
      "files a voluntary petition under federal bankruptcy laws or " +
      "similar state or foreign statutes or such a petition is filed " +
      "against Licensee. Upon any termination of this Agreement, all " +
      "rights and licenses of Licensee shall immediately cease and " +
      "terminate, and Licensee shall immediately destroy or erase all " +
      "copies of the Licensed Program in Licensee's control or " +
      "possession. Notwithstanding anything to the contrary in the " +
      "foregoing, the provisions of Sections 2.1 and 3 shall survive " +
      "termination of this Agreement.\n" +
      "\n" +
      "5. MISCELLANEOUS\n" +
      "\n" +
      "5.1 Entire Agreement. This Agreement constitutes the entire " +
      "agreement between ATG and Licensee with respect to the subject " +
      "matter hereof. No addendum, waiver, consent, modification, " +
      "amendment or change of the terms of this Agreement shall bind " +
      "ATG unless in writing and signed by a duly authorized officer " +
      "of ATG.\n" +
      "\n" +
      "5.2 Severability. In the event that any provision of this " +
      "Agreement is held by a court of competent jurisdiction to be " +
      "unenforceable because it is invalid or in conflict with any law " +
      "of any relevant jurisdiction, the validity of the remaining " +
      "provisions shall not be affected, and the rights and obligations " +
      "of the parties shall be construed and enforced as if the " +
      "Agreement did not contain the particular provisions held to be " +
      "unenforceable, unless such construction would materially alter " +
      "the meaning of this Agreement.\n" +
      "\n" +
      "5.3 Assignments. Neither this Agreement nor any rights, " +
      "obligations or licenses granted hereunder may be assigned or " +
      "delegated by Licensee without the prior written consent of " +
      "ATG. For purposes of this Section, a merger, acquisition or " +
      "change of control of Licensee shall be deemed to be an " +
      "assignment. This Agreement shall inure to the benefit of ATG " +
      "and its successors and assigns.\n" +
      "\n" +
      "5.4 Governing Law. The validity, construction and interpretation " +
      "of this Agreement, and the rights and duties of the parties, " +
      "shall be governed by and construed in accordance with the laws " +
      "of the Commonwealth of Massachusetts, U.S.A., without giving " +
      "effect to the conflict of law provisions thereof, and excluding " +
      "any application of the United Nations Convention on Contracts " +
      "for the International Sale of Goods.\n" +
      "\n" +
      "5.5 No Waiver. The waiver by ATG of a breach of a default of " +
      "any provision of this Agreement by Licensee shall not be " +
      "construed as a waiver of any succeeding breach of the same or " +
      "any other provision, nor shall any delay or omission on the " +
      "part of ATG to exercise or avail itself of any right, power " +
      "or privilege that it has, or may have hereunder, operate as " +
      "a waiver of any right, power or privilege by ATG."
    }
  };
}
