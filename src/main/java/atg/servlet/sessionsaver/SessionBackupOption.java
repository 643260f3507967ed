/*
 * Contract for objects that report whether a backup is required and are told once backedUp
 * happens.
 */
package atg.servlet.sessionsaver;

public abstract interface SessionBackupOption
{
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionBackupOption.java#2 $$Change: 878943 $";
  
  public abstract boolean isBackupRequired();
  
  public abstract void backedUp();
}
