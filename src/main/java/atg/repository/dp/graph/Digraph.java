package atg.repository.dp.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This class implements a simple directed graph, known as a digraph. A
 * digraph consists of vertices and edges where the edges establish a
 * relationship between two vertices. Each edge is a directed pair of vertices
 * consisting of a source (the first item in the pair) and a target or
 * destination (the second). Consider a small directed graph consisting of the
 * vertex pairs, {A->B, A->C, B->D, C->D}. The source vertex 'A' points to
 * vertices 'B and 'C'.
 * 
 * In a digraph, a vertex can have zero, none or many connected or adjacent
 * vertices. Cycles can exist or be undetected in a digraph. Not so in a
 * directed acyclic graph (DAG).
 */
public class Digraph extends AbstractGraphObject
{
  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/graph/Digraph.java#2 $" +
"$Change: 878943 $";

  // ********************************************************************
  // INSTANCE VARIABLES
  // ********************************************************************

  SortedSet mEdges;
  /**
   * Sorted by id through compareTo, so iteration and dump output follow creation order.
   */
  SortedSet mVertices;

  Vertex mStartingVertex;

  // ********************************************************************
  // CONSTRUCTORS
  // ********************************************************************

  public Digraph()
  {
    this.mId = nextId();
    mEdges = new TreeSet();
    mVertices = new TreeSet();
  }

  // ********************************************************************
  // PUBLIC METHODS
  // ********************************************************************

  /**
   * @throws IllegalArgumentException if the starting vertex does not exist in
   * the digraph.
   */
  public void setStartingVertex(Vertex pStartingVertex)
  {
    // Membership is by id. Passing null here throws NullPointerException, from contains or from
    // toString.
    if (!mVertices.contains(pStartingVertex))
      throw new IllegalArgumentException(pStartingVertex.toString());
    mStartingVertex = pStartingVertex;
  }

  public Vertex getStartingVertex()
  {
    return mStartingVertex;
  }

  public int getEdgeCount()
  {
    return mEdges.size();
  }

  public int getVertexCount()
  {
    return mVertices.size();
  }

  /**
   * Adds the given vertex to this graph. If this is the first vertex added then
   * it is both the starting vertex as well.
   */
  public synchronized void add(Vertex pVertex)
  {
    // Only a vertex that is actually newly added can become the start, so the first vertex added
    // keeps that role.
    if (mVertices.add(pVertex) && (this.getStartingVertex() == null))
      this.setStartingVertex(pVertex);
  }

  /**
   * Adds the given edge to this graph. If this is the first edge added then its
   * starting vertex is both the starting vertex of the digraph.
   */
  public synchronized void add(Edge pEdge)
  {
    // A duplicate edge (same id) is ignored, and its endpoints are not added again. The first
    // edge's V1 is added first, so it becomes the start when the graph is still empty.
    if (mEdges.add(pEdge)) {
      this.add(pEdge.getV1());
      this.add(pEdge.getV2());
    }
  }

  /**
   * Removes the given vertex from this graph.
   */
  public synchronized void remove(Vertex pVertex)
  {
    // Its edges leave the graph and the lists of its neighbours with it.
    List edges = new ArrayList(pVertex.getIncidentEdges());
    edges.addAll(pVertex.getEmanatingEdges());
    for (Iterator i=edges.iterator(); i.hasNext(); ) {
      Edge edge = (Edge)i.next();
      mEdges.remove(edge);
      edge.getV1().removeEdge(edge);
      edge.getV2().removeEdge(edge);
    }
    pVertex.removeAllEdges();
    mVertices.remove(pVertex);
  }

  /**
   * Removes every vertex in the digraph that has not been discovered in a
   * depth-first search. As a result, only those vertices "reachable" from the
   * starting vertex will remain in the graph. This would allow cycles yet
   * permit unreachability to be expressed in nodes rather than edges.
   * 
   */
  public synchronized void removeUnconnectedVertices()
  {
    // The candidates are copied out before any removal, so mVertices is not changed while it is
    // being iterated.
    List candidates = new ArrayList(this.getVertexCount());
    for (Iterator i=mVertices.iterator(); i.hasNext(); )
      candidates.add(i.next());
    // Uses the starting vertex. On an empty graph it is null, and the search throws
    // NullPointerException.
    List keepers = this.getDepthFirstVertexList();
    candidates.removeAll(keepers);
    for (Iterator i=candidates.iterator(); i.hasNext(); )
      this.remove((Vertex)i.next());
  }

  /**
   * Returns the vertices discovered in a depth-first search.
   */
  public synchronized List getDepthFirstVertexList(Vertex pVertex)
  {
    List list = new ArrayList(this.getVertexCount());
    // The root is added first, so it is never revisited and comes first in the list. Cycles back
    // to it end there.
    list.add(pVertex);
    pVertex.getDepthFirstVertexList(list);
    return list;
  }

  /**
   * Returns a list, which is in depth-first order.
   */
  public List getDepthFirstVertexList()
  {
    return getDepthFirstVertexList(this.getStartingVertex());
  }

  public void dump(StringBuffer pBuffer)
  {
    pBuffer.append("[digraph:")
           .append(this.getLabel())
           .append("]\n");

    pBuffer.append(" weight: ")
           .append(getWeight())
           .append('\n');

    pBuffer.append(" vertices: ")
           .append(mVertices)
           .append('\n');

    pBuffer.append(" edges: ")
           .append(mEdges)
           .append('\n');
  }

  // ********************************************************************
  // PUBLIC STATIC TESTING METHODS
  // ********************************************************************

  public static void main(String[] argv)
  {
   // Expected depth-first order: a, b, d, c. The vertex d is reached through b first, so c's edge
   // to d adds nothing.
   Digraph g = new Digraph();
    Vertex a = new Vertex("a");
    Vertex b = new Vertex("b");
    Vertex c = new Vertex("c");
    Vertex d = new Vertex(); // no weight
    Edge e1 = new Edge(a, b);
    Edge e2 = new Edge(a, c);
    Edge e3 = new Edge(b, d);
    g.add(e1);
    g.add(e2);
    g.add(e3);
    g.add(new Edge(c, d, "foo"));
    StringBuffer buf = new StringBuffer();
    g.dump(buf);
    System.out.println(buf);
    System.out.println("depth first");
    System.out.println(g.getDepthFirstVertexList());
  }

} // Digraph
