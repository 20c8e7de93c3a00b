/*
 * Graph node holding a key, a level, a source and a label, plus a set of the nodes it depends on.
 * Identity rests only on key and level: equals and hashCode use them, and compareTo orders by
 * level first and key second. The TreeSet of dependencies therefore sorts by level and treats two
 * nodes with the same key and level as one, whatever their label or source.
 */
package com.privavik.quablo;

import java.util.Set;
import java.util.TreeSet;

final class DependencyNode implements Comparable<DependencyNode> {

    private final String label;
    private final Set<DependencyNode> dependencies;
    private final String source;
    private final String key;
    private final int level;

    DependencyNode(String key, int level, String source, String label) {
        this.label = label;
        this.key = key;
        this.level = level;
        this.source = source;
        this.dependencies = new TreeSet<DependencyNode>();
    }

    @Override
    public int compareTo(DependencyNode otherNode) {
        // Example: a level 1 node sorts before any level 2 node, and two level 2 nodes then
        // compare by key, so "a" comes before "b".
        int diff = this.level - otherNode.level;
        if (diff != 0) {
            return diff;
        }
        return key.compareTo(otherNode.key);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null)
            return false;
        if (getClass() != object.getClass())
            return false;
        DependencyNode other = (DependencyNode) object;
        if (key == null) {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        if (level != other.level)
            return false;
        return true;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        result = prime * result + level;
        return result;
    }

    /**
     * Adding a node that equals an existing dependency by level and key leaves the set unchanged.
     */
    void addDependency(DependencyNode dependency) {
        this.dependencies.add(dependency);
    }

    void addDependencies(Set<DependencyNode> items) {
        dependencies.addAll(items);
    }

    /**
     * Returns the live set, so a caller's changes alter this node's dependencies directly.
     */
    Set<DependencyNode> getDependencies() {
        return dependencies;
    }

    String getSource() {
        return source;
    }

    String getKey() {
        return key;
    }

    void clearDependencies() {
        dependencies.clear();
    }

    boolean removeDependency(DependencyNode dependency) {
        return dependencies.remove(dependency);
    }

}
