/*
 * Holds a pair of SessionIdNode values and treats the pair as unordered. hashCode adds the two
 * node hashes, and equals asks whether this pair contains both of the other pair's nodes, so (A,
 * B) equals (B, A). The lookup methods test the first node, then the second, and return null when
 * neither matches.
 */
package atg.servlet.sessionsaver;

import java.io.Serializable;

public class SessionDuple implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionDuple.java#2 $$Change: 878943 $";
  
  SessionIdNode mFirstNode;
  SessionIdNode mSecondNode;
  
  public void setFirstNode(SessionIdNode pNode)
  {
    mFirstNode = pNode;
  }
  
  public SessionIdNode getFirstNode()
  {
    return mFirstNode;
  }
  
  public void setSecondNode(SessionIdNode pNode)
  {
    mSecondNode = pNode;
  }
  
  public SessionIdNode getSecondNode()
  {
    return mSecondNode;
  }
  
  public SessionDuple(SessionIdNode pFirstNode, SessionIdNode pSecondNode)
  {
    mFirstNode = pFirstNode;
    mSecondNode = pSecondNode;
  }
  
  /**
   * hashCode is overridden to match, independent of node order.
   */
  public int hashCode()
  {
    // A null node counts as 0, so a pair with one unset node can still be hashed.
    return (mFirstNode == null ? 0 : mFirstNode.hashCode()) + (mSecondNode == null ? 0 : mSecondNode.hashCode());
  }
  
  public boolean equals(Object object)
  {
    if (!(object instanceof SessionDuple)) {
      return false;
    }
    SessionDuple duple = (SessionDuple)object;
    
    if ((contains(duple.getFirstNode())) && (contains(duple.getSecondNode()))) {
      return true;
    }
    return false;
  }
  
  /**
   * Calls equals on the stored nodes, so both must be non-null here; a null pNode gives false
   * because SessionIdNode.equals rejects null.
   */
  public boolean contains(SessionIdNode pNode)
  {
    if (mFirstNode.equals(pNode)) {
      return true;
    }
    if (mSecondNode.equals(pNode)) {
      return true;
    }
    return false;
  }
  
  public SessionIdNode nodeForHostAddress(String pHostAddress)
  {
    if (pHostAddress.equals(mFirstNode.getHostIpAddress())) {
      return mFirstNode;
    }
    if (pHostAddress.equals(mSecondNode.getHostIpAddress())) {
      return mSecondNode;
    }
    return null;
  }
  
  /**
   * Port and address must both match on the same node; the first node wins if both match.
   */
  public SessionIdNode nodeForHostAddressAndPort(String pHostAddress, int pPort)
  {
    if ((pPort == mFirstNode.getHostPort()) && 
      (pHostAddress.equals(mFirstNode.getHostIpAddress()))) {
      return mFirstNode;
    }
    if ((pPort == mSecondNode.getHostPort()) && 
      (pHostAddress.equals(mSecondNode.getHostIpAddress()))) {
      return mSecondNode;
    }
    return null;
  }
  
  public SessionIdNode nodeForDomainAddress(String pDomain)
  {
    if (mFirstNode.getHostIpAddress().lastIndexOf(pDomain) > -1) {
      return mFirstNode;
    }
    if (mSecondNode.getHostIpAddress().lastIndexOf(pDomain) > -1) {
      return mSecondNode;
    }
    return null;
  }
  
  public void p(String msg)
  {
    System.out.println(msg);
  }
  
  /**
   * Null nodes print as "empty", so this works on a half-filled pair, unlike contains and the
   * lookups.
   */
  public String toString() {
    String fnode = null;
    String snode = null;
    if (mFirstNode == null) {
      fnode = "empty";
    } else {
      fnode = mFirstNode.toString();
    }
    if (mSecondNode == null) {
      snode = "empty";
    } else {
      snode = mSecondNode.toString();
    }
    StringBuffer sb = new StringBuffer();
    sb.append(getClass().getName());
    sb.append("\n  node1: ");
    sb.append(fnode);
    sb.append("\n  node2: ");
    sb.append(snode);
    sb.append('\n');
    return sb.toString();
  }
}
