/*
 * Holds preallocated working storage for a cost computation over a list of paths, and solve
 * returns the result as a double from the native bridge. The constructor fills the vertex and item
 * arrays up front, and Layer builds a cell table three times the node capacity. Later native steps
 * such as buildGraph, reset and Layer's expand, relax and push therefore work on objects that
 * already exist. Vertex and Item compare through native calls, and each inner object keeps a
 * reference to its enclosing solver or layer.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class PathSolver {
    private Vertex[] vertices = new Vertex[310];
    private int edgeCount;
    /**
     * Layer(310) allocates a table of 930 cell slots.
     */
    private Layer layer = new Layer(310);
    private Item[] items = new Item[310];
    private double[] distances = new double[310];
    private int nodeCount;

    public PathSolver() {
        // fills slots 0..301 two at a time
        for (int i = 0; i <= 300; i += 2) {
            vertices[i] = new Vertex();
            int next = i + 1;
            vertices[next] = new Vertex();
            items[i] = new Item();
            items[next] = new Item();
        }
    }

    private void reset() {
        NativeBridge.mv(new Object[]{7402, this});
    }

    /**
     * A static package-level entry that returns a double array for the given solver through the
     * native bridge.
     */
    static double[] access$21500(PathSolver pathSolver) {
        return (double[]) NativeBridge.mo(new Object[]{7403, pathSolver});
    }

    private void buildGraph(List path) {
        NativeBridge.mv(new Object[]{7404, this, path});
    }

    public double solve(List paths) {
        return NativeBridge.md(new Object[]{7405, this, paths});
    }

    /**
     * Implements the raw Comparable, so compareTo takes an Object, while compare offers the typed
     * form; both go through native selectors.
     */
    private class Vertex implements Comparable {
        int degree;
        double score;
        int index;
        int parent;
        final PathSolver pathSolver = PathSolver.this;

        public int compare(Vertex vertex) {
            return NativeBridge.mi(new Object[]{7462, this, vertex});
        }

        @Override
        public int compareTo(Object o) {
            return NativeBridge.mi(new Object[]{7463, this, o});
        }
    }

    private class Item implements Comparable {
        final PathSolver pathSolver = PathSolver.this;
        double value;
        int index;

        public int compare(Item other) {
            return NativeBridge.mi(new Object[]{7531, this, other});
        }

        @Override
        public int compareTo(Object o) {
            return NativeBridge.mi(new Object[]{7532, this, o});
        }
    }

    private class Layer {
        final PathSolver pathSolver = PathSolver.this;
        Cell[] cells;

        public Layer(int nodes) {
            // With 310 nodes, size is 930 and cells 1 through 929 are created.
            int size = nodes * 3;
            cells = new Cell[size];
            // starts at 1; slot 0 is left empty
            for (int index = 1; index < size; index++) {
                cells[index] = new Cell();
            }
        }

        void expand(int row) {
            NativeBridge.mv(new Object[]{7596, this, row});
        }

        void relax(int row, int col, int depth) {
            NativeBridge.mv(new Object[]{7597, this, row, col, depth});
        }

        void push(int row, int col, int depth, int neighbor) {
            NativeBridge.mv(new Object[]{7598, this, row, col, depth, neighbor});
        }

        class Cell {
            double cost;
            int row;
            final Layer layer = Layer.this;
            int depth;
            int col;

            int getRow() {
                return NativeBridge.mi(new Object[]{756, this});
            }

            void set(int first, int second) {
                NativeBridge.mv(new Object[]{757, this, first, second});
            }

            double getCost() {
                return NativeBridge.md(new Object[]{758, this});
            }
        }
    }
}
