/*
 * Creates placeholder items in destination repositories so that required item-reference properties
 * can be satisfied, records each one in the deployment repository as a deplItemReference item, and
 * later removes them. generateDummyItems scans the deployment's destination item descriptors in
 * one transaction and calls findDummyReferenceItem. That method reuses an item cached in
 * mRepositoryToItemsMap or found through an earlier record, or else calls createDummyItem, which
 * fills required properties and may recurse for nested references. Each created item is queued in
 * mReferenceItems, which persistReferenceItemList writes in a second transaction and then empties.
 * deleteDummyReferenceItems removes recorded items in repeated passes, with one transaction per
 * item.
 */
package atg.deployment.repository;

import atg.adapter.gsa.EnumPropertyDescriptor;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.LoggingContext;
import atg.adapter.gsa.StringEnumPropertyDescriptor;
import atg.adapter.secure.GenericSecuredRepository;
import atg.adapter.version.VersionRepository;
import atg.adapter.version.VersionUtils;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.deployment.Deployment;
import atg.deployment.DeploymentManager;
import atg.deployment.DeploymentOptions;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;
import atg.repository.dp.DerivedPropertyDescriptor;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.transaction.InvalidTransactionException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 *
 * Creates dummy items, persists to deployment repository.<P>
 *
 * @version $Change: 882941 $
 */
public class ReferenceItemGenerator
 extends Object
{
 
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------

  // Class version string
  /** Version */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/repository/ReferenceItemGenerator.java#3 $$Change: 882941 $";
  
  
  ///////////////////////////////////////////////////////////////////////////
  
  private Map mRepositoryToItemsMap = new HashMap(11);
  /**
   * Sequence for ReferenceItem.mIndex. Each ReferenceItem constructor takes the current value and
   * increments it, so this instance's first placeholder gets 1, the second 2, and so on. The value
   * is stored as itemIndex, and getItemsToRemove sorts deletions by it.
   */
  private int mReferenceIndex = 1;
  /**
   * Upper bound, in milliseconds since the epoch, for generated Date values in createDummyItem;
   * any larger random value is clamped to it.
   */
  public static final Long MAX_DATE = new Long("94608000000000");

  
  //--------------------------------------------------------------------------
  // member variables
  //--------------------------------------------------------------------------


  //---------------------------------------------------------------------------
  //Parent deployment Object

  private Deployment mDeployment = null;

  /** *
   * Getter for mDeployment
   * @return mDeployment Deployment Object
   */
   public Deployment getDeployment()
   {
     return mDeployment;
   }

  /** *
   * Setter for mDeployment
   * @param pDeployment Deployment Object
   */

  public void setDeployment(Deployment pDeployment)
  {
    mDeployment = pDeployment;
  }


 //---------------------------------------------------------------------------
 // Dummy reference item list
 private List mReferenceItems = new ArrayList();

 /***
  * Getter for mReferenceItem
  */
 public List getReferenceItems()
 {
   // Returns the live list rather than a copy; persistReferenceItemList iterates it directly.
   return mReferenceItems;
 }

 /**
 ** Used to clear the list of dummy items in order to persist a
 ** new set of items.
 */
public void clearReferenceItems()
{
  // Assigns a new list instead of clearing the old one, so a list obtained earlier from
  // getReferenceItems keeps its entries.
  mReferenceItems = new ArrayList();
}


///////////////////////////////////////////////////////////////////////////////

  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  /***
  * Constructor
  */
  public ReferenceItemGenerator()
  {
  }


  /** ***
   * Constructor
   * @param pDeployment Parent Deployment instance
   */

  public ReferenceItemGenerator(Deployment pDeployment)
  {
    // createDummyItem reads the deployment through getDeployment for warnings. The no-argument
    // constructor, used by deleteAllDummyReferenceItems, leaves it null, and the deletion methods
    // use only the DeploymentManager they are given.
    this.setDeployment(pDeployment);
  }

/// Public Methods //////////////////////////////////////////////

/**
 * Iterates over all property descriptors for all item descriptors in all input repositories
 * to create 'dummy' reference repository items to maintain referential integrity where
 * the data has not yet been moved. Finder is also recursive in that it will invoke itself to
 * generate nexted levels of reference items.
 *
 * Once all items are created persists reference items to the deployment repository.
 *
 * @param pDeployment Deployment Instance
 * @return ReferenceItemGenerator instance used to persist reference items.
 * @exception RepositoryException
 * @exception TransactionDemarcationException
 */

public static ReferenceItemGenerator generateDummyItems(Deployment pDeployment)
  throws RepositoryException, TransactionDemarcationException
{
  // All placeholders and cache entries for this run accumulate in this one instance, which is
  // returned so the caller can later delete them through the same cache.
  ReferenceItemGenerator rig = new ReferenceItemGenerator(pDeployment);

  TransactionDemarcation td = new TransactionDemarcation();
  boolean success = false;
  // The whole scan and every placeholder creation share this transaction. If anything throws,
  // success stays false and td.end(true) in the finally block rolls all of it back.
  td.begin(pDeployment.getDeploymentManager().getTransactionManager());

  try
  {
    DeploymentOptions options = pDeployment.getDeploymentOptions();
    Map repositoryMappings = options.getRepositoryMappings();

    // Maps each destination repository name back to its source name. If two sources map to the
    // same destination, the later key in iteration order wins, because put overwrites.
    Map reverseRepositoryMappings = new HashMap(repositoryMappings.size());

    Set destinationRepositories = pDeployment.getDestinationRepositories();
    Set sourceRepositories = pDeployment.getSourceRepositories();

    ArrayList allDestinationRepositories = new ArrayList(repositoryMappings.size());

    // *** Loop through all destination repositories and add names to list.
    Iterator destIter = repositoryMappings.values().iterator();
    while (destIter.hasNext())
    {
      allDestinationRepositories.add(destIter.next());
    }


    // *** Loop through all source repositories, add names to list, build reverseRepositoryMappings
    ArrayList allSourceRepositories = new ArrayList(repositoryMappings.size());

    Iterator srcIter = repositoryMappings.keySet().iterator();
    while (srcIter.hasNext())
    {
      String key = (String) srcIter.next();
      allSourceRepositories.add(key);
      reverseRepositoryMappings.put((String) repositoryMappings.get(key), key);
    }

    // *** If Secured, add the contained repository's name to list also.
    Iterator secureCheckIter = (new ArrayList(allSourceRepositories)).iterator();
    while (secureCheckIter.hasNext())
    {
      String repName = (String) secureCheckIter.next();
      Repository sourceRepository = (Repository) pDeployment.getDeploymentManager().resolveName(repName);
      if (sourceRepository instanceof GenericSecuredRepository)
      {
        Repository wrappedRepository  = ((GenericSecuredRepository)sourceRepository).getRepository();
        if (wrappedRepository  instanceof GenericService)
        {
          // Adding the wrapped repository's absolute name lets a reference into the repository
          // behind a secured wrapper pass the not-mapped check below.
          allSourceRepositories.add(((GenericService) wrappedRepository).getAbsoluteName());
        }
      }
    }


    // Loop through destination repositories
    Iterator iter = destinationRepositories.iterator();
    // Driven by the deployment's destination set, not the mapping keys; the source for each
    // destination comes from the reverse map built above.
    while(iter.hasNext())
    {
      String destinationRepositoryName = (String) iter.next();
      String sourceRepositoryName = (String) reverseRepositoryMappings.get(destinationRepositoryName);



      Repository destinationRepository = (Repository) pDeployment.getDeploymentManager().resolveName(destinationRepositoryName);
      Repository sourceRepository = (Repository) pDeployment.getDeploymentManager().resolveName(sourceRepositoryName);

      // Get item descriptors in source and destination repositories.
      Set destItemDescs = pDeployment.getDestinationItemDescriptors(destinationRepositoryName); // All Dest ItemDescriptors
      Iterator destItemDescIter = destItemDescs.iterator();
      while (destItemDescIter.hasNext())
      {
        String destItemDescName = (String) destItemDescIter.next();
        RepositoryItemDescriptor destItemDesc = destinationRepository.getItemDescriptor(destItemDescName);
        // A descriptor named for deployment but absent from the destination aborts the whole run,
        // and the finally block rolls back whatever was created so far.
        if (destItemDesc == null)
        {
          Object[] msgArgs = { destItemDescName, destinationRepositoryName, destinationRepositoryName };
          String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.CouldNotFindItemDescriptor","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
          throw new RepositoryException (msg);
        }

        // Source and destination descriptors are matched by name, so the same descriptor name must
        // exist on both sides.
        RepositoryItemDescriptor srcItemDesc = sourceRepository.getItemDescriptor(destItemDescName);
        if (srcItemDesc == null)
        {
          Object[] msgArgs = { destItemDescName, sourceRepositoryName, sourceRepositoryName };
          String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.CouldNotFindItemDescriptor","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
          throw new RepositoryException (msg);
        }


        // Loop through property descriptors.
        RepositoryPropertyDescriptor[] destPropDescs = (RepositoryPropertyDescriptor[]) ((GSAItemDescriptor) destItemDesc).getPropertyDescriptors();
        for (int j = 0; j < destPropDescs.length; j++)
        {
          // Only properties that are required, deployable and typed as RepositoryItem or a subtype
          // qualify. For example, a required reference to another item descriptor passes, while an
          // optional one is ignored.
          if (destPropDescs[j].isRequired()
              && VersionUtils.deployable(destPropDescs[j], destItemDesc)
              && (RepositoryItem.class).isAssignableFrom(destPropDescs[j].getPropertyType()))
          {
            // *** So create reference repository item in foreign repository.

            RepositoryPropertyDescriptor srcPropDesc =
              (RepositoryPropertyDescriptor) srcItemDesc.getPropertyDescriptor(destPropDescs[j].getName());


            Repository srcForeignRepository = srcPropDesc.getPropertyItemDescriptor().getRepository();
            String srcForeignRepositoryName = ((GenericService) srcPropDesc.getPropertyItemDescriptor().getRepository()).getAbsoluteName();
            String destForeignRepositoryName = ((GenericService) destPropDescs[j].getPropertyItemDescriptor().getRepository()).getAbsoluteName();



            // *** Check if reference goes to another repository; informational only
            if (!destinationRepositoryName.equals(destForeignRepositoryName))
            {
              if (pDeployment.isLoggingInfo())
              {
                Object[] msgArgs = { destPropDescs[j].getName(), destinationRepositoryName, destForeignRepositoryName};
                String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.refToForeignRepositoryFound","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
                pDeployment.logInfo(msg);
              }
            }


            // Logs when a versioned source repository points into a repository that is not
            // versioned; like the check above, this never stops the run.
            if ((sourceRepository instanceof VersionRepository) &&
                !(srcPropDesc.getPropertyItemDescriptor().getRepository() instanceof VersionRepository)  &&
                pDeployment.isLoggingInfo())
            {
              Object[] msgArgs = { srcPropDesc.getName(),
                                   destinationRepositoryName ,
                                   srcForeignRepositoryName};
              String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.refFromVersionedToUnversionedRep",
                                                        "atg.deployment.repository.RepositoryDeploymentResources",
                                                        RepositoryDeploymentResources.RESOURCE_BUNDLE,
                                                        msgArgs);
              pDeployment.logInfo( msg );
            }



            // *** Now verify references out of the original source repository.
            if (((srcForeignRepository instanceof VersionRepository)) &&
                !(sourceRepositoryName.equals(srcForeignRepositoryName)) &&
                !(allSourceRepositories.contains(srcForeignRepositoryName)))
            {
              Object[] msgArgs = { srcPropDesc.getName(),
                                   sourceRepositoryName,
                                   srcForeignRepositoryName };
              String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.foreignRepositoryNotMapped",
                                                        "atg.deployment.repository.RepositoryDeploymentResources",
                                                        RepositoryDeploymentResources.RESOURCE_BUNDLE,
                                                        msgArgs);

              throw new RepositoryException(msg);
            }

            // *** Check for misconfiguration
            if (sourceRepositories.contains(destForeignRepositoryName))
            {
              Object[] msgArgs = { destPropDescs[j].getName(), destinationRepositoryName, destForeignRepositoryName };
              String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.foreignRepMisconfiguration","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
              throw new RepositoryException(msg);
            }



            if (pDeployment.isLoggingDebug())
            {
              pDeployment.logDebug("Finding or creating temp reference item in repository "  + ((GenericService) destPropDescs[j].getPropertyItemDescriptor().getRepository()).getAbsoluteName() +
                                   " for item descriptor " + destPropDescs[j].getPropertyItemDescriptor().getItemDescriptorName() +
                                   ". Reference is from property named " + destPropDescs[j].getName() +
                                   " in item descriptor " + destItemDescName +
                                   " in repository " + destinationRepositoryName);
            }


            // The returned item is not used here. The call caches or creates a placeholder for the
            // target descriptor and, on creation, queues a ReferenceItem. Later references to the
            // same descriptor reuse the cached item, unless the referring property is stored in a
            // primary key column.
            rig.findDummyReferenceItem((MutableRepository) destPropDescs[j].getPropertyItemDescriptor().getRepository(),
                                       destPropDescs[j].getPropertyItemDescriptor().getItemDescriptorName(),
                                       pDeployment , (GSAPropertyDescriptor) destPropDescs[j]);
          }
        }
      }
    }

    success = true;
  }
  finally
  {
    td.end(!success);
  }

  // Records are written in a separate transaction that begins only after the generation
  // transaction has committed. This line is not reached if an exception escaped the loop.
  persistReferenceItemList(pDeployment,rig);
  return rig;
}

//////////////////////////////////////////////////////////////////////////////


  public static void persistReferenceItemList(Deployment pDeployment, ReferenceItemGenerator rig)
    throws TransactionDemarcationException, RepositoryException
  {
    //Persist reference items in the deployment repository

    TransactionDemarcation td = new TransactionDemarcation();
    boolean success = false;
    try
    {
      // Every queued ReferenceItem becomes a deplItemReference record in the deployment repository
      // within this one transaction.
      td.begin(pDeployment.getDeploymentManager().getTransactionManager());

      MutableRepository depRep =
        (MutableRepository) pDeployment.getDeploymentManager().getDeploymentRepository();

      Iterator iter = rig.getReferenceItems().iterator();
      while (iter.hasNext())
      {
        ReferenceItem ri = (ReferenceItem) iter.next();
        ri.createItem(depRep, pDeployment);
      }

      success = true;
    }
    finally
    {
      // The queue is emptied whether or not the writes committed, so a later call does not try to
      // write the same records again.
      td.end(!success);
      if (rig != null)
        rig.clearReferenceItems();
    }
  }

  public long generateSeed ()
  {
    // Adds the thread name hash, free heap and wall-clock time; the long addition wraps silently
    // on overflow. Two calls in the same thread and millisecond with equal free memory give the
    // same seed.
    int hash = Thread.currentThread().getName().hashCode();
    long freeMem = Runtime.getRuntime().freeMemory();
    long time = System.currentTimeMillis();
    return freeMem + time + hash;
  }

/**
 * Creates a 'dummy' repository item
 *
 * @param pRep Repository in which to create item
 * @param pItemDescName Item descriptor type name for item
 * @param pDep Deployment instance
 * @return MutableRepositoryItem which was created
 */
public MutableRepositoryItem createDummyItem(MutableRepository pRep,
                                             String pItemDescName,
                                             Deployment pDep)
  throws RepositoryException
{
  // The new item is queued for recording before any property is set, using the repository's
  // absolute name and the id assigned by createItem.
  MutableRepositoryItem item = pRep.createItem(pItemDescName);
  mReferenceItems.add(new ReferenceItem(((GenericService) pRep).getAbsoluteName(),
                                        pItemDescName, item.getRepositoryId()));

  RepositoryPropertyDescriptor[] descs = (RepositoryPropertyDescriptor[]) item.getItemDescriptor().getPropertyDescriptors();

  //--------------------------------------------------------------------------
  // construct a fairly well randomized seed
  //--------------------------------------------------------------------------
  long seed = generateSeed ();

  // This seeded generator supplies integers without a column length, doubles, dates, shorts
  // outside 1 to 4 digits, longs, floats, bytes and chars. Strings and length-bounded numbers use
  // Math.random or a fresh Random instead.
  Random r = new Random(seed);

  for (int i = 0; i < descs.length; i++)
  {
    // Only required, writable, non-id, single-valued properties get values here; all others are
    // left unset by this method.
    if (descs[i].isRequired() && descs[i].isWritable() && !descs[i].isIdProperty() && !descs[i].isMultiValued())
    {

      // The warning below goes through getDeployment() rather than pDep, so this path needs an
      // instance built with a deployment.
      if (descs[i] instanceof DerivedPropertyDescriptor)
      {
        // Required but derived: no value is set, only a warning is logged.

        if (getDeployment().isLoggingWarning())
        {
          Object[] msgArgs = { pItemDescName, pRep.getRepositoryName() };
          String msg = ResourceUtils.getMsgResource ("ReferenceItemGenerator.requiredDerivedProperty","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
          getDeployment().logWarning (msg);
        }
      }
      else
      {
        // required property: populate a value
        int columnLength = 10; // default for property w/ unknown max length
        boolean columnLengthKnown = false;

        if (descs[i] instanceof GSAPropertyDescriptor)
        {
          GSAPropertyDescriptor gpd = (GSAPropertyDescriptor) descs[i];
          // When the GSA descriptor reports column lengths, the first one replaces the default and
          // drives the string and number sizes below.
          columnLengthKnown = gpd.isJDBCColumnLengthsKnown();
          if (columnLengthKnown)
            columnLength = gpd.getJDBCColumnLengths()[0];
        }

        Class classType = descs[i].getPropertyType();

        // If an enumerated property type, get the first value.
        if (descs[i] instanceof EnumPropertyDescriptor)
        {
          // Enumerated properties take the first defined entry: the first code when codes serve as
          // values, otherwise the first value string. An enum with no entries throws, which aborts
          // the surrounding transaction.
          EnumPropertyDescriptor enumPd = (EnumPropertyDescriptor) descs[i];
          if (enumPd.getUseCodeForValue()) // using code
          {
            Object[] codes = null;
            // String-coded enums expose their codes as strings; others expose them through
            // getEnumeratedCodes.
            if (enumPd instanceof StringEnumPropertyDescriptor)
              codes = ((StringEnumPropertyDescriptor) enumPd).getStringCodes();
            else
              codes = enumPd.getEnumeratedCodes();

            if (codes != null && codes.length > 0)
            {
              item.setPropertyValue(descs[i].getName(), codes[0]);
            }
            else
            {
              Object[] msgArgs = { descs[i].getName(), pItemDescName };
              String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.noDefinedEnumValues","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
              throw new RepositoryException(msg);
            }
          }
          else
          {
            String[] strings = enumPd.getEnumeratedValues();
            if (strings != null && strings.length > 0)
            {
              item.setPropertyValue(descs[i].getName(), strings[0]);
            }
            else
            {
              Object[] msgArgs = { descs[i].getName(), pItemDescName };
              String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.noDefinedEnumValues","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
              throw new RepositoryException(msg);
            }
          }
        }
        // *** If String: ensure that string is long enough to accept property.
        else if (classType == String.class)
        {
          //Cut down length of reference key to allow it to pass, at most 255 characters.
          int safeNumChars = columnLength < 8 ? 1 : Math.min((columnLength/4)-1, 255);
          item.setPropertyValue(descs[i].getName(), getRandomString(safeNumChars));
        }
        else if (classType == Integer.class)
        {
          // A positive length is treated as a digit count, so length 3 bounds the value to 0..998
          // through generateInteger. A non-positive length falls back to any int, including
          // negatives.
          item.setPropertyValue(descs[i].getName(), (columnLength > 0 ? generateInteger(columnLength) : new Integer(r.nextInt())));
        }
        // *** If reference to item, create dummy item in next repository.
        else if (classType == RepositoryItem.class)
        {
          RepositoryItemDescriptor refItemDesc = descs[i].getPropertyItemDescriptor();

          RepositoryItem refItem;
          // Descriptors are compared by identity. A different type recurses into
          // findDummyReferenceItem, which may create further placeholders, each queued and filled
          // the same way.
          if (item.getItemDescriptor() != refItemDesc) // a self-typed reference points back to this item
          {
            // The cast assumes the property is a GSA descriptor; its primary-key flag decides
            // whether a cached placeholder may be reused.
            refItem = findDummyReferenceItem((MutableRepository) refItemDesc.getRepository(),
                                                   refItemDesc.getItemDescriptorName(),
                                                   pDep, (GSAPropertyDescriptor) descs[i]);
          }
          else
          {
            refItem = item;
          }

          item.setPropertyValue(descs[i].getName(), refItem);

        }
        else if (classType == Timestamp.class)
        {
          // Timestamps take the current time rather than a random value.
          item.setPropertyValue(descs[i].getName(), new Timestamp(System.currentTimeMillis()));
        }
        else if (classType == Boolean.class)
        {
          item.setPropertyValue(descs[i].getName(), Boolean.TRUE);
        }
        else if (classType == Double.class)
        {
          // nextDouble yields a value in [0, 1).
          item.setPropertyValue(descs[i].getName(), new Double(r.nextDouble()));
        }
        else if (classType == Date.class || classType == java.util.Date.class )
        {
          // A negative draw is negated so the date lies at or after the epoch, then Math.min caps
          // it at MAX_DATE. For example, a draw of -5000 becomes 5000 ms after the epoch.
          long randomdate = r.nextLong();
          if (randomdate < 0)
            randomdate = randomdate * -1;

          // java.sql.Date serves both declared types; it extends java.util.Date, so it fits
          // either.
          item.setPropertyValue(descs[i].getName(), new Date(Math.min(randomdate, MAX_DATE.longValue())));

        }
        else if (classType == Short.class)
        {
          // A length of 1 to 4 is taken as digits. For example, 4 bounds generateShort to 0..9998,
          // which fits a short; any other length gives 0..15999 from the seeded generator.
          item.setPropertyValue(descs[i].getName(), (columnLength > 0 && (columnLength <= 4) ? generateShort(columnLength) : new Short((short) r.nextInt(16000))));
        }
        else if (classType == Long.class)
        {
          item.setPropertyValue(descs[i].getName(), new Long(r.nextLong()));
        }
        else if (classType == Float.class)
        {
          item.setPropertyValue(descs[i].getName(), new Float(r.nextFloat()));
        }
        else if (classType == Byte.class)
        {
          // One random byte from the seeded generator, anywhere in -128..127.
          byte[] b = new byte[1];
          r.nextBytes(b);
          item.setPropertyValue(descs[i].getName(), new Byte(b[0]));
        }
        else if (classType == Character.class)
        {
          // The byte is sign-extended by the cast, so a negative byte such as -1 becomes U+FFFF
          // rather than a value under 256.
          byte[] c = new byte[1];
          r.nextBytes(c);
          item.setPropertyValue(descs[i].getName(), new Character((char)c[0]));
        }
        else if (descs[i].getTypeName().equals("binary"))
        {
          item.setPropertyValue(descs[i].getName(), new byte[] {0x00, 0x00});
        }
        else // don't know what else to do
        {
          // An unsupported type throws only when error logging is enabled; otherwise the property
          // is left unset and creation continues.
          if (pDep.isLoggingError())
          {
            Object[] msgArgs = { descs[i].getName(),
                                 item.getItemDescriptor().getItemDescriptorName(),
                                 classType.getName() };
            String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.RequiredPropertyNotPopulated","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
            pDep.logError(msg);

            Object[] msgArgs2 = { descs[i].getName(), pItemDescName };
            msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.unknownPropertyType","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE, msgArgs2);

            throw new RepositoryException(msg);
          }
        }
      }
    }

  }

  // The item is added and updated only after every value is set, so the insert sees the required
  // properties filled. The transient item from createItem is what gets returned.
  pRep.addItem(item);
  pRep.updateItem(item);

  return item;
}


//////////////////////////////////////////////////////////////////////////////

public static String getRandomString(int n)
{
  // Each character first picks one of three classes with equal chance, then a digit, lowercase
  // letter or uppercase letter within it; for example, n = 3 might give "k4R". An n of 0 returns
  // an empty string, and a negative n throws NegativeArraySizeException.
  char[] randStr = new char[n];
  int r1 = 0;
  // The initial 'A' is never used, since r1 is always 0, 1 or 2 and every case assigns c.
  int c = 'A';
  for (int i = 0; i < n; i++)
  {
    r1 = (int)(Math.random() * 3);
    switch (r1) {
      case 0: c = '0' + (int)(Math.random() * 10); break;
      case 1: c = 'a' + (int)(Math.random() * 26); break;
      case 2: c = 'A' + (int)(Math.random() * 26); break;
    }
    randStr[i] = (char)c;
  }
  return new String(randStr);
}

//-------------------------------
private Object generateInteger(int n)
{
  // Capping at 9 digits keeps 10^n - 1 within int: 10^9 - 1 is 999,999,999, while 10^10 would not
  // fit.
  if (n > 9)
    n = 9; // largest integer.
  n = (int) Math.pow(10,n) - 1;
  // nextInt excludes its bound, so n = 1 gives 0..8 and n = 9 gives 0..999,999,998. An n of 0
  // would make the bound 0 and nextInt would throw; createDummyItem calls this only with a
  // positive length.
  return new Integer((new Random()).nextInt(n));
}

//-------------------------------
private Object generateShort(int n)
{
  // The caller limits n to 1..4, so the bound is at most 9999 and the cast to short never
  // overflows.
  n = (int) Math.pow(10,n) - 1;
  return new Short((short) (new Random()).nextInt(n));
}

  /**
   * Retrieve a repository item with the given item descriptor from the given
   * repository.  If a repository item is not found, a "dummy" or temporary item instance will
   * be created.  These items are only used for maintaining referential integrity.

   * @param pRep - current repository to add dummy items, if necessary
   * @param pItemDescName - item descriptor name
   * @param pDep - deployment instance
   * @param pPropDesc - referring property; a primary key property always gets a new item
   * @return RepositoryItem
   * @throws RepositoryException
   */
  public RepositoryItem
    findDummyReferenceItem(MutableRepository pRep,
                           String pItemDescName,
                           Deployment pDep,
                           GSAPropertyDescriptor pPropDesc)
    throws RepositoryException
  {
    MutableRepositoryItem item = null;
    String repName = null;
    boolean primaryKey = false;
    
    // When the referring property's first JDBC column is a primary key, every call creates a new
    // placeholder, skipping both the cache and earlier records. A null pPropDesc counts as not a
    // primary key.
    if (pPropDesc != null && pPropDesc.isJDBCPrimaryKeyNamesKnown())
      primaryKey = pPropDesc.isJDBCPrimaryKey()[0];
    

    if (primaryKey && pDep.isLoggingDebug())
    {
      pDep.logDebug (" Property " + pPropDesc.getItemDescriptor().getItemDescriptorName()  + "." + pPropDesc.getName()
                     + " is stored in a primary key column, primary key name="
                     + pPropDesc.getJDBCPrimaryKeyNames()[0]
                     + " A new temporary item will be created for this property.");
    }
      
    if (pRep instanceof GenericService)
    {
      repName = ((GenericService) pRep).getAbsoluteName();

      // The cache is keyed by repository absolute name, then by item descriptor name, and holds
      // one placeholder per pair.
      Map descMap = (Map) mRepositoryToItemsMap.get(repName);
      // A cached placeholder is returned at once unless the property needs its own item.
      if (descMap != null && !primaryKey)
      {
        item = (MutableRepositoryItem) descMap.get(pItemDescName);
        if (item != null)
        {
          return item;
        }
      }
      if (descMap == null)
      {
        descMap = new HashMap(13);
        mRepositoryToItemsMap.put(repName, descMap);
      }
      if (!primaryKey)
        item = (MutableRepositoryItem) descMap.get(pItemDescName);

      if (item == null)
      {
        // A placeholder recorded by an earlier run is reused if its record and target item still
        // exist; findReferenceItemInRepository deletes a record whose item is gone.
        if (!primaryKey)
          item = findReferenceItemInRepository(repName, pItemDescName, pDep);
        if (item == null)
        {
          if (pDep.isLoggingDebug())
          {
            pDep.logDebug ("Creating temp item reference in repository " + repName +
                           " for item type " + pItemDescName);
          }
          // createDummyItem may recurse back into this method for nested references, and this
          // descriptor is cached only after it returns.
          item = createDummyItem(pRep, pItemDescName, pDep);
        }

        // The first placeholder for a descriptor stays cached; a later primary-key placeholder of
        // the same type does not replace it.
        if (!descMap.containsKey(pItemDescName))
          descMap.put(pItemDescName, item);
      }
    }
    else // can not find name
    {
      // Repositories are identified by absolute name, so one that is not a GenericService cannot
      // be cached or recorded and fails with an unchecked exception.
      throw new RuntimeException(RepositoryDeploymentResources.getString("ReferenceItemGenerator.repositoryNotGenericService"));
    }

    return item;
  }

  //--------------------------------------------------------------------------

  private MutableRepositoryItem
    findReferenceItemInRepository(String pRepName,String pItemDescName,Deployment pDep)
    throws RepositoryException
  {
    // Searches records from any deployment, since deploymentId is not part of the query.
    MutableRepository depRep = (MutableRepository) pDep.getDeploymentManager()
      .getDeploymentRepository();
    RepositoryView rv = depRep.getView("deplItemReference");
    QueryBuilder qb = rv.getQueryBuilder();

    QueryExpression qe1 = qb.createPropertyQueryExpression("repository");
    QueryExpression qe2 = qb.createConstantQueryExpression(pRepName);
    Query q1 = qb.createComparisonQuery(qe1, qe2, QueryBuilder.EQUALS);

    qe1 = qb.createPropertyQueryExpression("itemDescName");
    qe2 = qb.createConstantQueryExpression(pItemDescName);
    Query q2 = qb.createComparisonQuery(qe1, qe2, QueryBuilder.EQUALS);

    Query q = qb.createAndQuery(new Query[] {q1, q2});

    RepositoryItem[] items = rv.executeQuery(q);

    // Duplicate records only produce a warning, and the first result is used.
    if (items != null && items.length > 1
        && pDep.isLoggingWarning())
    {
      Object[] msgArgs = { pRepName, pItemDescName };
      String msg = ResourceUtils.getMsgResource("ReferenceItemGenerator.foundMoreThanOneReference","atg.deployment.repository.RepositoryDeploymentResources",RepositoryDeploymentResources.RESOURCE_BUNDLE,msgArgs);
      pDep.logWarning(msg);
    }

    if (items == null || items.length == 0)
      return null;

    // The target repository is resolved from the record's repository property, which the query
    // matched to pRepName.
    Repository rep = (Repository) pDep.getDeploymentManager()
      .resolveName((String) items[0].getPropertyValue("repository"));

    RepositoryItem item = rep.getItem((String) items[0].getPropertyValue("itemId"), pItemDescName);

    if (item == null) // item was removed for some reason, remove reference item
    {
      // Dropping the stale record and returning null makes findDummyReferenceItem create and queue
      // a new placeholder instead.
      depRep.removeItem(items[0].getRepositoryId(), "deplItemReference");
      return null;
    }
    else // everything is good
    {
      return (MutableRepositoryItem) item;
    }
  }

  //--------------------------------------------------------------------------

  private void deleteItemsFromList(final List pList,
                                   final DeploymentManager pDepMgr,
                                   final boolean pPrintExceptions,
                                   final int pStartAt)
  {
    // Deletion is kept out of the caller's transaction in one of two ways: by running it on a
    // fresh thread, which carries no transaction association, or by suspending the current
    // transaction around it.
    if (pDepMgr.isAvoidTransactionSuspend())
    {
      if (pList == null)
        return;
      Thread myThread = new Thread("thread for deleteItemsFromList "+pList.getClass()+"@"+System.identityHashCode(pList)) {
        public void run() {
          deleteItemsFromListInternal(pList, pDepMgr, pPrintExceptions,
                                      pStartAt);                                  
        }
      };
      myThread.start();
      try {
        // join blocks until the worker finishes; an interrupt is only logged, and the method then
        // returns without waiting further.
        myThread.join();
      } catch (InterruptedException e) {
        if (pDepMgr.isLoggingError())
          pDepMgr.logError(e);
      }
    }
    else
    {
      Transaction suspendedTransaction=null;
      try {
        // Only an existing transaction is suspended; otherwise suspendedTransaction stays null and
        // nothing is resumed.
        if (null != pDepMgr.getTransactionManager().getTransaction()) {
          suspendedTransaction = pDepMgr.getTransactionManager().suspend();
        }
        deleteItemsFromListInternal(pList, pDepMgr, pPrintExceptions,
                                    pStartAt);
      } catch (SystemException e) {
        if (pDepMgr.isLoggingError())
          pDepMgr.logError(e);
      } finally {
        try {
          if (suspendedTransaction != null) {
            // Resuming in finally restores the caller's transaction even if deletion threw; resume
            // failures are logged, not thrown.
            pDepMgr.getTransactionManager().resume(suspendedTransaction);
          }
        } catch (InvalidTransactionException e) {
          if (pDepMgr.isLoggingError())
            pDepMgr.logError(e);
        } catch (IllegalStateException e) {
          if (pDepMgr.isLoggingError())
            pDepMgr.logError(e);
        } catch (SystemException e) {
          if (pDepMgr.isLoggingError())
            pDepMgr.logError(e);
        }
      }
    }
  }


  private void deleteItemsFromListInternal(List pList,
                                   DeploymentManager pDepMgr,
                                   boolean pPrintExceptions,
                                   int pStartAt)
  {
    // Transaction status is fetched only for the debug line, so a failure to read it is ignored.
    try {
      if (pDepMgr.isLoggingDebug())
        pDepMgr.logDebug("About to delete temp items. Transaction Status="+
            pDepMgr.getTransactionManager().getStatus());
    } catch (SystemException e1) {
      // the status is only needed for the debug message
    }
    MutableRepository depRep = (MutableRepository) pDepMgr.getDeploymentRepository();
    boolean rollback = true;

    // Each record is handled in its own transaction, so one failing removal rolls back only
    // itself. An entry leaves pList only when its removal committed; every other entry stays for
    // the next pass.
    for (Iterator iter = pList.iterator(); iter.hasNext();)
    {
      TransactionDemarcation td = new TransactionDemarcation();
      rollback = true;

      LoggingContext lc = GSARepository.getLoggingContext(true);
      // The repository logging flag is saved here and restored in finally, so the change below
      // does not outlast this entry.
      boolean previousLoggingFailedSQLStatements = lc.mLoggingFailedSQLStatements;

      try
      {
        // failed SQL statements are logged only when exceptions are to be printed
        lc.mLoggingFailedSQLStatements = pPrintExceptions;

        // REQUIRED starts a new transaction here, because the caller's transaction was suspended
        // or this is a fresh thread.
        td.begin(pDepMgr.getTransactionManager(), TransactionDemarcation.REQUIRED);

        // Each record supplies the target's repository path, descriptor name and id.
        RepositoryItem item = (RepositoryItem) iter.next();
        String repPath = (String) item.getPropertyValue("repository");
        String descName = (String) item.getPropertyValue("itemDescName");
        String itemId = (String) item.getPropertyValue("itemId");

        if (pDepMgr.isLoggingDebug())
        {
          pDepMgr.logDebug("Attempting to remove temp reference item " + repPath + ":" +
                           descName + ":" + itemId);
        }

        MutableRepository rep = null;
        Map descNameMap = (Map) mRepositoryToItemsMap.get(repPath);
        RepositoryItem itemToRemove = null;

        // A placeholder cached by this instance gives its own repository; otherwise the path is
        // resolved through the deployment manager and the item is fetched by id.
        if (descNameMap != null)
        {
          itemToRemove = (RepositoryItem) descNameMap.get(descName);
          if (itemToRemove != null)
            rep = (MutableRepository) itemToRemove.getRepository();
        }

        if (itemToRemove == null)
        {
          rep = (MutableRepository) pDepMgr.resolveName(repPath);
          itemToRemove = rep.getItem(itemId, descName);
          if (itemToRemove == null)
          {
            if (pDepMgr.isLoggingDebug())
            {
              pDepMgr.logDebug ("Temp reference item stored for deployment was not found in destination repository");
            }
            // The item is already gone, but `rollback` is still true. It becomes false only after
            // a removal, so a missing item leaves its record in place.
            continue;
          }
        }

        // if in our map of repository/descname, remove.
        if (descNameMap != null)
        {
          // Pruning keeps the cache from handing out a deleted item, and an emptied inner map
          // removes its repository key too.
          descNameMap.remove(descName);
          if (descNameMap.isEmpty()) // also remove repository name
            mRepositoryToItemsMap.remove(repPath);
        }

        rep.removeItem(itemId, descName);
        // rollback turns false as soon as the target is removed, so the finally block commits and
        // drops the entry from pList.
        rollback = false;

        if (pDepMgr.isLoggingDebug())
        {
          pDepMgr.logDebug("Removed temp reference item " + repPath + ":" + descName + ":" + itemId);
        }

        // The record is removed in the same transaction as its target.
        depRep.removeItem(item.getRepositoryId(), "deplItemReference");
      }
      catch (RepositoryException e)
      {
        // Failures are logged only on the pass that prints exceptions. The entry stays in pList
        // with rollback true, so a later pass retries it.
        if (pPrintExceptions && pDepMgr.isLoggingError())
        {
          pDepMgr.logError(e);
        }
      }
      catch (TransactionDemarcationException e2)
      {
        if (pPrintExceptions && pDepMgr.isLoggingError())
        {
          pDepMgr.logError(e2);
        }
      }
      finally
      {
        try
        {
          // Ending with rollback true undoes any partial work for this entry.
          td.end(rollback);
          if (!rollback)
            iter.remove();

          // Restores the flag saved before this entry, whatever the outcome.
          if (lc != null)
            lc.mLoggingFailedSQLStatements = previousLoggingFailedSQLStatements;
        }
        catch (TransactionDemarcationException e2)
        {
          if (pPrintExceptions && pDepMgr.isLoggingError())
          {
            pDepMgr.logError(e2);
          }
        }
      }
    }
  }

  // Public methods: deleteDummyReferenceItems acquires a lock on the ReferenceItemGenerator.
  //--------------------------------------------------------------------------

  public static void deleteAllDummyReferenceItems(DeploymentManager pDepMgr)
  {
    // A fresh instance has an empty cache, so every target is looked up by repository path; a null
    // id selects the records of all deployments.
    new ReferenceItemGenerator().deleteDummyReferenceItems(null, pDepMgr);
  }

  /**
   * Synchronized on the instance, so two cleanups on one generator do not work on its cache at the
   * same time.
   */
  public synchronized void deleteDummyReferenceItems(String pDeploymentId,
                                                     DeploymentManager pDepMgr)
  {
    int pass = 1;
    // Repeated passes let a removal that failed, for example while another placeholder still
    // referred to its target, succeed after that referrer is gone; 25 bounds the retries.
    final int maxPasses = 25;

    List toRemove = getItemsToRemoveAsList(pDeploymentId, pDepMgr);

    // Null stands for both no records and a failed query.
    if (toRemove == null)
    {
      if (pDepMgr.isLoggingDebug())
        pDepMgr.logDebug("No temporary reference items found to delete.");
      return;
    }

    int lastRemoved = 0;

    if (pDepMgr.isLoggingDebug())
      pDepMgr.logDebug("Attempting to remove " + toRemove.size() + " items.");

    // try to clean up, but do not iterate forever
    while (!toRemove.isEmpty() && pass <= maxPasses)
    {
      if (pDepMgr.isLoggingDebug())
        pDepMgr.logDebug("Cleaning up temporary reference items. pass="+pass);
      // Exceptions are printed only on pass 25, when pass >= maxPasses; failures on earlier passes
      // are silent retries.
      deleteItemsFromList(toRemove, pDepMgr, (pass >= maxPasses), lastRemoved);
      pass++;
    }

    // The cache is cleared even if entries remain after the last pass.
    clearRepositoryItemMap();

    if (pDepMgr.isLoggingDebug())
      pDepMgr.logDebug("Done cleaning up temporary reference items.");
  }

  //--------------------------------------------------------------------------

  private void clearRepositoryItemMap()
  {
    final Iterator iter = mRepositoryToItemsMap.values().iterator();

    while (iter.hasNext()) // clear from map-of-maps to avoid leaks
    {
      Map m = (Map) iter.next();
      m.clear();
    }
    mRepositoryToItemsMap.clear();
  }

  //--------------------------------------------------------------------------

  private RepositoryItem[] getItemsToRemove(String pDeploymentId, DeploymentManager pDepMgr)
  {
    Repository depRep = pDepMgr.getDeploymentRepository();

    RepositoryItem[] items = null;

    try
    {
      RepositoryView rv = depRep.getView("deplItemReference");
      QueryBuilder qb = rv.getQueryBuilder();

      // get List of ItemReference where deploymentId == pDeploymentId
      Query q = null;

      SortDirectives sd = new SortDirectives();

      // A blank id, including the null passed by deleteAllDummyReferenceItems, selects every
      // record.
      if (StringUtils.isBlank(pDeploymentId)) // do all
      {
        q = qb.createUnconstrainedQuery();
      }
      else                                    // just delete items for this deployment
      {
        QueryExpression qe1 = qb.createPropertyQueryExpression("deploymentId");
        QueryExpression qe2 = qb.createConstantQueryExpression(pDeploymentId);
        q = qb.createComparisonQuery(qe1, qe2, QueryBuilder.EQUALS);
      }

      //Deletion order for items isn't specified by the schema.  We order
      //by creation index.  This won't necessarily always work for repositories with
      //inter-connections.  Managed retry on the deletion of objects should handle those cases.
      sd.addDirective(new SortDirective("itemIndex", SortDirective.DIR_ASCENDING));

      // Ascending itemIndex follows creation order within one generator, since each instance's
      // counter starts at 1.
      items = rv.executeQuery(q, sd);

    }
    catch (RepositoryException ex)
    {
      if (pDepMgr.isLoggingError())
        pDepMgr.logError(ex);
      // A query failure is logged and reported as null, which callers treat like having nothing to
      // delete.
      return null;
    }

    return items;
  }

  private List getItemsToRemoveAsList(String pDeploymentId, DeploymentManager pDepMgr)
  {
    RepositoryItem[] items = getItemsToRemove(pDeploymentId, pDepMgr);

    // The array is copied into an ArrayList because deleteItemsFromListInternal removes entries
    // through its iterator, which the fixed-size Arrays.asList view does not allow.
    if (items == null || items.length == 0)
      return null;
    else
      return new ArrayList(Arrays.asList(items));
  }


//////////////////////////////////////////////////////////////////////////
//
//                          INNER CLASSES
//
//////////////////////////////////////////////////////////////////////////
public class ReferenceItem
 extends Object
{

  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------

  // Class version string
  /** Version */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/repository/ReferenceItemGenerator.java#3 $$Change: 882941 $";

  //////////////////////////////////////////////////////////////////////////////


  private String mRepository = null;
  private String mItemDescriptor = null;
  private String mItemId = null;
  /**
   * Creation order taken from the enclosing generator's counter; it is -1 only until the
   * constructor assigns it.
   */
  private int mIndex = -1;

  public String getItemDescriptor()
  {
    return mItemDescriptor;
  }

  public void setItemDescriptor(String pItemDescriptor)
  {
    mItemDescriptor = pItemDescriptor;
  }

  public String getItemId()
  {
    return mItemId;
  }

  public void setItemId(String pItemId)
  {
    mItemId = pItemId;
  }

  public String getRepository()
  {
    return mRepository;
  }

  public void setRepository(String pRepository)
  {
    mRepository = pRepository;
  }


  /**
   * A non-static inner class: construction needs the enclosing generator, whose mReferenceIndex
   * supplies this record's order.
   */
  public ReferenceItem(String pRepository, String pItemDescriptor, String pItemId)
  {
    setRepository(pRepository);
    setItemDescriptor(pItemDescriptor);
    setItemId(pItemId);
    // With the counter at 1, this record gets index 1 and leaves the counter at 2.
    mIndex = mReferenceIndex;
    mReferenceIndex ++;
  }

  public MutableRepositoryItem
    createItem(MutableRepository pDepRep,Deployment pDeployment)
    throws RepositoryException
  {
    // Writes the record for the current deployment. deleteDummyReferenceItems later selects
    // records by deploymentId and sorts them by itemIndex, while findReferenceItemInRepository
    // matches them on repository and itemDescName.
    MutableRepositoryItem itemRef = pDepRep.createItem("deplItemReference");
    itemRef.setPropertyValue("deploymentId", pDeployment.getDeploymentId());
    itemRef.setPropertyValue("repository", getRepository());
    itemRef.setPropertyValue("itemDescName", getItemDescriptor());
    itemRef.setPropertyValue("itemId", getItemId());
    itemRef.setPropertyValue("itemIndex", new Integer(mIndex));
    // Returns the item that addItem gives back, not itemRef.
    return (MutableRepositoryItem) pDepRep.addItem(itemRef);
  }
}
}
