package atg.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.nucleus.Nucleus;
import atg.security.opss.csf.CredentialStoreManagerImpl;
import atg.security.opss.csf.DatabaseCredentialProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Password brokers in Nucleus: aliases kept in the component's properties file, and in the credential store. */
public class PasswordBrokerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void propertiesBrokerKeepsPasswordsInItsConfiguration() throws Exception {
    File config = SecTree.dir(tmp.newFolder("config"),
      "atg/devtools/ComponentManager.properties", "$class=atg.ui.component.model.NucleusComponentManager\n",
      "atg/dynamo/security/PasswordBroker.properties",
      "$class=atg.security.PropertiesPasswordBroker\npasswordsTable=db=dbpw\n");
    Nucleus n = SecTree.start(tmp.getRoot(), config);
    try {
      AliasedPasswordBroker broker = (AliasedPasswordBroker) n.resolveName("/atg/dynamo/security/PasswordBroker");
      assertEquals("dbpw", broker.getPassword("db"));
      assertNull(broker.getPassword("none"));
      assertTrue(broker.setPassword("mail", "m,x=1"));
      broker.setPassword("euro", "\u20ac1");
      try {
        broker.setPassword(null, "x");
        fail();
      } catch (PasswordBrokerException expected) {
      }
    } finally {
      n.stopService();
    }
    // saved in the last writable layer (not the document root mount that follows it)
    String file = new String(Files.readAllBytes(new File(config, "atg/dynamo/security/PasswordBroker.properties").toPath()), "ISO-8859-1");
    assertTrue(file, file.contains("mail"));

    Nucleus n2 = SecTree.start(tmp.getRoot(), config);
    try {
      AliasedPasswordBroker broker = (AliasedPasswordBroker) n2.resolveName("/atg/dynamo/security/PasswordBroker");
      assertEquals("m,x=1", broker.getPassword("mail"));
      assertEquals("\u20ac1", broker.getPassword("euro"));
      assertEquals("dbpw", broker.getPassword("db"));
    } finally {
      n2.stopService();
    }
  }

  @Test
  public void credentialStoreBroker() throws Exception {
    File config = SecTree.dir(tmp.newFolder("config"),
      "atg/dynamo/security/opss/OPSSInitializer.properties", "$class=atg.security.opss.OPSSInitializerImpl\n",
      "atg/dynamo/security/opss/Off.properties", "$class=atg.security.opss.OPSSInitializerImpl\nenabled=false\n",
      "atg/dynamo/security/opss/CredentialStoreManager.properties", "$class=atg.security.opss.csf.CredentialStoreManagerImpl\n"
        + "OPSSInitializer=OPSSInitializer\n",
      "atg/dynamo/security/opss/Disabled.properties", "$class=atg.security.opss.csf.CredentialStoreManagerImpl\n"
        + "OPSSInitializer=Off\n",
      "atg/dynamo/security/opss/PasswordBroker.properties", "$class=atg.security.opss.csf.PasswordBrokerImpl\n"
        + "credentialStoreManager=CredentialStoreManager\ncredentialMapName=test.brokerMap\n");
    Nucleus n = SecTree.start(tmp.getRoot(), config);
    try {
      AliasedPasswordBroker broker = (AliasedPasswordBroker) n.resolveName("/atg/dynamo/security/opss/PasswordBroker");
      assertTrue(broker.setPassword("ldap", "s3cret"));
      assertEquals("s3cret", broker.getPassword("ldap"));
      assertNull(broker.getPassword("none"));
      try {
        broker.setPassword("ldap", "again");
        fail("the store keeps a credential once set");
      } catch (PasswordBrokerException expected) {
      }

      CredentialStoreManagerImpl csm = (CredentialStoreManagerImpl) n.resolveName("/atg/dynamo/security/opss/CredentialStoreManager");
      DatabaseCredentialProperties db = new DatabaseCredentialProperties();
      db.setUsername("postgres");
      db.setPassword("pw");
      db.setResourceLocation("jdbc:postgresql://127.0.0.1/test");
      db.setPort(5432);
      csm.storeCredential("test.db", "main", db);
      DatabaseCredentialProperties back = (DatabaseCredentialProperties) csm.retrieveCredentialProperties("test.db", "main");
      assertEquals("postgres/pw/5432", back.getUsername() + "/" + back.getPassword() + "/" + back.getPort());
      assertTrue(csm.retrieveMapNames().contains("test.db") && csm.containsCredential("test.brokerMap", "ldap"));
      csm.deleteCredentialMap("test.db");
      assertTrue(!csm.containsMap("test.db"));

      Calendar past = Calendar.getInstance();
      past.add(Calendar.DAY_OF_MONTH, -1);
      db.setExpirationTime(past);
      try {
        csm.storeCredential("test.db", "old", db);
        fail("an expired credential is not stored");
      } catch (Exception expected) {
      }

      CredentialStoreManagerImpl off = (CredentialStoreManagerImpl) n.resolveName("/atg/dynamo/security/opss/Disabled");
      try {
        off.retrieveCredentialProperties("test.brokerMap", "ldap");
        fail("no store when the services are off");
      } catch (Exception expected) {
      }
    } finally {
      n.stopService();
    }
  }
}
