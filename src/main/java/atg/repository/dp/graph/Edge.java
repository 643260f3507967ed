package atg.repository.dp.graph;

/**
 * An instance of this class represents the relationship between two vertices.
 * In other words, all edges are ordered pairs of vertices. The order represents
 * a direction or flow from the source vertex to the destination or target
 * vertex.
 * 
 * @see Vertex
 */
public class Edge extends AbstractGraphObject
{
  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/graph/Edge.java#2 $" +
"$Change: 878943 $";

  Vertex mV1, mV2;

  public Edge()
  {
    this.mId = nextId();
  }

  public Edge(Vertex pV1, Vertex pV2)
  {
    this();
    // Self-loops are rejected. Equality is by id, so only the same vertex object matches.
    if (pV1.equals(pV2))
      throw new IllegalArgumentException(pV1.toString() + " = " + pV2.toString());
    this.mV1 = pV1;
    this.mV2 = pV2;
    // Building an edge registers it with both endpoints at once. Adding it to a Digraph is a
    // separate step.
    pV1.addEdge(this);
    pV2.addEdge(this);
  }

  public Edge(Vertex pV1, Vertex pV2, Object pWeight)
  {
    this(pV1, pV2);
    // The weight is set after the endpoints are wired, so any label read earlier would not reflect
    // it.
    mWeight = pWeight;
  }

  public Vertex getV1()
  {
    return mV1;
  }

  public Vertex getV2()
  {
    return mV2;
  }

  public String toString()
  {
    StringBuffer b = new StringBuffer();
    b.append(this.getLabel())
     .append('(')
     .append(this.getV1())
     .append("->")
     .append(this.getV2())
     .append(')');
    return b.toString();
  }

} // Edge
