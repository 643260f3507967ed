/*
 * Checks that removing a vertex from a Digraph also drops each edge touching it.
 */
package atg.repository.dp.graph;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** A digraph of vertices joined by directed edges. */
public class DigraphTest {

  @Test
  public void aRemovedVertexTakesItsEdgesWithIt() {
    Digraph g = new Digraph();
    Vertex a = new Vertex("a"), b = new Vertex("b"), c = new Vertex("c");
    g.add(new Edge(a, b));
    g.add(new Edge(b, c));
    g.add(new Edge(a, c));
    // Removing b drops a to b and b to c, leaving only a to c: one edge, c as a's only successor,
    // and an in-degree of 1 for c.
    g.remove(b);
    assertEquals(1, g.getEdgeCount());
    assertEquals(Arrays.asList(a, c), g.getDepthFirstVertexList());
    assertEquals(Arrays.asList(c), a.getSuccessors());
    assertEquals(1, c.getInDegree());
  }
}
