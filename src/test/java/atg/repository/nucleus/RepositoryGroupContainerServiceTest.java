package atg.repository.nucleus;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemGroup;
import atg.repository.RepositoryItemGroupConfiguration;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The repository groups container of config/atg/registry over a SQL repository on PostgreSQL. */
public class RepositoryGroupContainerServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  Nucleus mNucleus;
  RepositoryGroupContainerService mGroups;
  MutableRepository mPeople;

  @Before
  public void start() throws Exception {
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE gtest_person",
      "CREATE TABLE gtest_person (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100), age INTEGER)");
    String[] ds = ServiceTestSupport.pgDataSource("atg/dynamo/service/jdbc/");
    // Group files live under the container's path, then the repository name, then the group name:
    // RepositoryGroups/People/Adults.
    File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(ds[0], ds[1], ds[2], ds[3],
      "atg/registry/RepositoryGroups.properties", "$class=atg.repository.nucleus.RepositoryGroupContainerService\n" +
        "repositoryAliases=/test/Folks\n",
      "test/Folks.properties", "$class=atg.repository.nucleus.RepositoryNameAlias\nalias=Folks\naliasedRepositoryName=People\n",
      "test/people.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
        "<gsa-template><item-descriptor name=\"person\"><table name=\"gtest_person\" type=\"primary\" id-column-names=\"id\">\n" +
        "<property name=\"name\" column-names=\"name\"/><property name=\"age\" column-names=\"age\" data-type=\"int\"/>\n" +
        "</table></item-descriptor></gsa-template>\n",
      "test/People.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=People\ndefinitionFiles=/test/people.xml\n" +
        "dataSource=/atg/dynamo/service/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n" +
        "groupContainer=/atg/registry/RepositoryGroups\n",
      "atg/registry/RepositoryGroups/People/Adults.properties", "$class=atg.repository.RepositoryItemGroupImpl\n" +
        "repository=/test/People\nrepositoryViewName=person\nrule=age >= 18\n",
      "test/GroupTools.properties", "$class=atg.repository.nucleus.RepositoryGroupContainerServiceTools\n" +
        "repositoryGroupContainerService=/atg/registry/RepositoryGroups\n"));
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), config);
    mGroups = (RepositoryGroupContainerService) mNucleus.resolveName("/atg/registry/RepositoryGroups");
    mPeople = (MutableRepository) mNucleus.resolveName("/test/People");
    // Ann (40) meets the Adults rule; Bo (9) does not.
    for (Object[] p : new Object[][] { { "p1", "Ann", 40 }, { "p2", "Bo", 9 } }) {
      MutableRepositoryItem item = mPeople.createItem((String) p[0], "person");
      item.setPropertyValue("name", p[1]);
      item.setPropertyValue("age", p[2]);
      mPeople.addItem(item);
    }
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE gtest_person");
  }

  /**
   * Ids are sorted because the order members come back in is not asserted.
   */
  static List<String> ids(RepositoryItem[] pItems) {
    List<String> ids = new ArrayList<String>();
    for (RepositoryItem i : pItems) ids.add(i.getRepositoryId());
    Collections.sort(ids);
    return ids;
  }

  @Test
  public void groupsAreFoundAddedAndRemovedByRepository() throws Exception {
    assertEquals(Collections.list(mGroups.getGroupNames("People")).toString(), "[Adults]");
    RepositoryItemGroup adults = mGroups.getGroup("People", "Adults");
    assertEquals("[p1]", ids(adults.getGroupMembers()).toString());
    RepositoryItem bo = mPeople.getItem("p2", "person");
    assertFalse(adults.isGroupMember(bo));
    // Membership is also published as a Boolean property named after the group.
    assertEquals(Boolean.TRUE, ((RepositoryImpl) mPeople).getGroupProperties().getPropertyValue("Adults", mPeople.getItem("p1", "person")));
    assertEquals(Collections.singletonList(adults), mGroups.getGroupsByTypeAndSubtypes(mPeople, "person"));
    // The alias resolves to the same group object, not a copy.
    assertSame(adults, mGroups.getGroup("Folks", "Adults"));           // under the alias too

    // a group written by the tools is picked up from its new configuration file, and removed with it
    RepositoryGroupContainerServiceTools tools = (RepositoryGroupContainerServiceTools) mNucleus.resolveName("/test/GroupTools");
    RepositoryItemGroupConfiguration minors = new RepositoryItemGroupConfiguration();
    minors.setRepositoryPath("/test/People");
    minors.setRepositoryViewName("person");
    minors.setRule("age < 18");
    // The name is repository/group; the tools write a new configuration file and the container
    // loads it. Rule age < 18 selects only p2.
    assertTrue(tools.updateRepositoryGroup(minors, "People/Minors"));
    assertEquals("[p2]", ids(mGroups.getGroup("People", "Minors").getGroupMembers()).toString());
    // A new group is visible under the alias as well.
    assertNotNull(mGroups.getGroup("Folks", "Minors"));
    assertTrue(tools.deleteRepositoryGroup("People/Minors"));
    assertNull(mGroups.getGroup("People", "Minors"));
    // Deleting the file removes the group under both names.
    assertNull(mGroups.getGroup("Folks", "Minors"));
    try {
      // A null configuration is refused with a RepositoryException.
      tools.updateRepositoryGroup(null, "People/None");
      fail("wrote a group without a configuration");
    }
    catch (RepositoryException e) {
    }
  }
}
