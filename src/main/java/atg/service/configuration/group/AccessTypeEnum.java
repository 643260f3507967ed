package atg.service.configuration.group;

/**
 * How a configuration server is reached: in the same Nucleus (LOCAL), over
 * HTTP or HTTPS, or not known yet.
 */
public enum AccessTypeEnum
{
  LOCAL, HTTP_HTTPS, UNKNOWN;

  /** The access type named pName (as toString writes it); UNKNOWN for null or any other name. */
  public static AccessTypeEnum getEnumFromString(String pName)
  {
    // The name is trimmed but compared case-sensitively, so "local" gives UNKNOWN.
    if (pName != null) {
      for (AccessTypeEnum type : values())
        if (type.name().equals(pName.trim())) return type;
    }
    return UNKNOWN;
  }
}
