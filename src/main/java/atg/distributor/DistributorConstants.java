package atg.distributor;

/**
 * The protocol spoken between a DistributorSender and the DistributorReader
 * threads of a DistributorReceiver, over one TCP connection held open for many
 * commands. Every string is written with DataOutputStream.writeUTF.
 * <ul>
 * <li><b>"P"</b> (put): a boolean telling whether a directory follows, the
 * directory (relative to the receiver's cache directory), the file name, the
 * last-modified time (long, -1 for none), the size (long), then exactly that
 * many bytes of data. The reader answers "S" once the file is written.</li>
 * <li><b>"F"</b> (file check): the same header without data. The reader answers
 * "S" when it holds a file of that size (and time, if one is given), else "F".</li>
 * </ul>
 */
public interface DistributorConstants {
}
