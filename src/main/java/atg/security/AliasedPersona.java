package atg.security;

/**
 * A persona that stands, under another name and in another authority, for a persona of an
 * underlying authority (as a login authority presents the personae of a user directory).
 */
public class AliasedPersona extends GenericPersona {
  static final long serialVersionUID = 1L;

  private final Persona mAliasedPersona;

  public AliasedPersona(String pName, UserAuthority pUserAuthority, Persona pAliasedPersona) {
    super(pName, pUserAuthority);
    mAliasedPersona = pAliasedPersona;
  }

  /** The persona this one stands for. */
  public Persona getAliasedPersona() {
    return mAliasedPersona;
  }

  /** The persona at the bottom of a chain of aliases (the persona itself if it is no alias). */
  public static Persona unalias(Persona pPersona) {
    Persona persona = pPersona;
    // Stops at the first persona that is no alias, or at an alias with no target, which is
    // returned itself. A null pPersona returns null.
    while (persona instanceof AliasedPersona && ((AliasedPersona)persona).mAliasedPersona != null)
      persona = ((AliasedPersona)persona).mAliasedPersona;
    return persona;
  }
}
