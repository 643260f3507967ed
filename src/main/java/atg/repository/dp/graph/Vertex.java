package atg.repository.dp.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Instances of this class represent the vertices of a graph. A vertex is a
 * point or node in the graph and can represent any object that has a natural
 * topology or connectivity. Directed edges connect the vertices. The direction
 * of those edges establishes a flow or dependency relationship between pairs
 * of vertices.
 * 
 * @see Edge
 */
public class Vertex extends AbstractGraphObject
{
  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/graph/Vertex.java#2 $" +
"$Change: 878943 $";

  // ********************************************************************
  // INSTANCE VARIABLES
  // ********************************************************************

  Set mIncidentEdges;   // edges in which this vertex is the target
  /**
   * Emanating edges and successors are lists kept in step, so successor order is the edge
   * insertion order, and the depth-first search follows it.
   */
  List mEmanatingEdges; // edges in which this vertex is the source
  /**
   * A set keyed by id, so two edges from the same source leave a single predecessor entry.
   */
  Set mPredecessors;    // predecessor vertices
  List mSuccessors;     // successor vertices

  // ********************************************************************
  // CONSTRUCTORS
  // ********************************************************************

  public Vertex()
  {
    mId = nextId();
    mIncidentEdges = new TreeSet();
    mEmanatingEdges = new ArrayList(3);
    mPredecessors = new TreeSet();
    mSuccessors = new ArrayList(3);
  }

  public Vertex(Object pWeight)
  {
    this();
    setWeight(pWeight);
  }

  // ********************************************************************
  // PUBLIC METHODS
  // ********************************************************************

  public Set getIncidentEdges()
  {
    return Collections.unmodifiableSet(mIncidentEdges);
  }
  public List getEmanatingEdges()
  {
    return Collections.unmodifiableList(mEmanatingEdges);
  }

  /**
   * Returns a value equal to the number of incoming edges.
   */
  public int getInDegree()
  {
    return mIncidentEdges.size();
  }

  /**
   * Returns a value equal to the number of outgoing edges.
   */
  public int getOutDegree()
  {
    return mEmanatingEdges.size();
  }

  public Set getPredecessors()
  {
    return Collections.unmodifiableSet(mPredecessors);
  }
  public List getSuccessors()
  {
    return Collections.unmodifiableList(mSuccessors);
  }

  public void addEdge(Edge pEdge)
    throws IllegalArgumentException
  {
    // Identity comparison matches Edge, which passes the same vertex objects it stores.
    if (pEdge.getV1() == this) { // this vertex is the source of this edge
      mEmanatingEdges.add(pEdge);
      mSuccessors.add(pEdge.getV2());
    }
    else if (pEdge.getV2() == this) { // this vertex is the target of this edge
      mIncidentEdges.add(pEdge);
      // A second edge from the same source adds nothing here, while mIncidentEdges keeps both
      // edges.
      mPredecessors.add(pEdge.getV1());
    }
    else
      throw new IllegalArgumentException(pEdge.toString());
  }

  /**
   * Indicates ordered edge support.
   */
  public void addEdge(int pIndex, Edge pEdge)
    throws IllegalArgumentException
  {
    if (pEdge.getV1() == this) { // this vertex is the source of this edge
      // An index outside 0..size throws IndexOutOfBoundsException from the list add calls.
      mEmanatingEdges.add(pIndex, pEdge);
      mSuccessors.add(pIndex, pEdge.getV2());
    }
    else if (pEdge.getV2() == this) { // this vertex is the target of this edge
      // Incoming edges are sorted by id, so the index does not apply to them.
      mIncidentEdges.add(pEdge);
      mPredecessors.add(pEdge.getV1());
    }
    else
      throw new IllegalArgumentException(pEdge.toString());
  }

  public void removeEdge(Edge pEdge)
  {
    if (pEdge.getV2() == this) {
      mIncidentEdges.remove(pEdge);
      Vertex other = pEdge.getV1();
      // Removes the predecessor even when another edge from the same source remains.
      mPredecessors.remove(other);
    }
    else if (pEdge.getV1() == this) {
      mEmanatingEdges.remove(pEdge);
      // List.remove(Object) drops only the first occurrence, so parallel edges leave duplicates
      // behind.
      mSuccessors.remove(pEdge.getV2());
    }
    else
      throw new IllegalArgumentException(pEdge.toString());
  }

  public void removeAllEdges()
  {
    mIncidentEdges.clear();
    mEmanatingEdges.clear();
    mPredecessors.clear();
    mSuccessors.clear();
  }

  // ********************************************************************
  // PACKAGE METHODS
  // ********************************************************************

  /**
   * Appends the vertices reachable from this vertex to the given list.
   */
  void getDepthFirstVertexList(List pList)
  {
    // Depth-first search to build an ordered vertex list
    for (Iterator i=mSuccessors.iterator(); i.hasNext(); ) {
      Vertex v = (Vertex)i.next();
      // contains is a linear scan, so the search costs O(V²) over the reachable vertices. The list
      // also serves as the visited set, which ends cycles.
      if (!pList.contains(v)) {
        pList.add(v);
        // Recursion depth grows with path length. A very long chain can overflow the stack.
        v.getDepthFirstVertexList(pList);
      }
    }
  }

} // Vertex
