package atg.service.idgen;

/**
 * A generator of unique ids, drawn from named id spaces. Each id space
 * gives increasing (or, for obfuscated generators, scattered) numbers, and
 * string ids made of the space's prefix, the number and its suffix.
 */
public interface IdGenerator
{
  /** Returns a new id of the named space */
  public long generateLongId(String pIdSpaceName) throws IdGeneratorException;

  /** Returns a new id of the default space */
  public long generateLongId() throws IdGeneratorException;

  /** Returns a new string id of the named space */
  public String generateStringId(String pIdSpaceName) throws IdGeneratorException;

  /** Returns a new string id of the default space */
  public String generateStringId() throws IdGeneratorException;

  /**
   * Adds an id space.
   *
   * @return true if it was added, false if a space of that name exists
   */
  public boolean addIdSpace(IdSpace pSpace) throws IdGeneratorException;
}
