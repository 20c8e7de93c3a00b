package com.privavik.quablo;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Matches Tree path. if a Filter has 'matched' for a child it also matches for
 * a parent if hierarchy.
 */
public final class TreeNodeSearchFilter implements TreeNodeFilter {

  /** The search string. */
  private String query = "";

  /** The first match. */
  private DefaultMutableTreeNode firstMatch;

  /** The match count. */
  private int matchCount;

  /** The matched nodes. */
  private final Set<DefaultMutableTreeNode> matchedNodes =
    new HashSet<DefaultMutableTreeNode>();

  /** The rejected nodes. */
  private final Set<DefaultMutableTreeNode> rejectedNodes =
    new HashSet<DefaultMutableTreeNode>();

  /* (non-Javadoc)
   * @see com.privavik.quablo.TreeNodeFilter
   * #accept(java.lang.Object, javax.swing.tree.DefaultMutableTreeNode)
   */
  @Override
  public boolean accept(Object node , DefaultMutableTreeNode builder) {
    if (this.query.equals("")) {
      return true;
    }

    if (this.matchedNodes.contains(builder)) {
      return true;
    }

    if (this.rejectedNodes.contains(builder)) {
      return false;
    }

    return matches(builder);
  }

  /**
   * Returns the first match.
   *
   * @return the first match
   */
  public DefaultMutableTreeNode getFirstMatch() {
    return this.firstMatch;
  }

  /**
   * Sets the query.
   *
   * @param searchText the new query
   */
  public void setQuery(final String searchText) {
    this.query = searchText;
    this.matchCount = 0;
    this.firstMatch = null;
    this.matchedNodes.clear();
    this.rejectedNodes.clear();
  }

  /**
   * Matches recursively.
   *
   * @param builder the node
   * @return true, if successful
   */
  private boolean matches(
      final DefaultMutableTreeNode builder) {
    if (builder.getChildCount() == 0) {
      if (builder.toString().toLowerCase()
          .indexOf(this.query.toLowerCase()) != -1) {
        this.matchedNodes.add(builder);
        this.matchCount++;

        // the first match is only kept while it is the only one
        if (this.matchCount == 1) {
          this.firstMatch = builder;
          return true;
        }

        this.firstMatch = null;
        return true;
      } else {
        this.rejectedNodes.add(builder);
        return false;
      }
    } else {
      boolean matches = false;

      for (int i = 0; i < builder.getChildCount(); i++) {
        boolean lower =
          matches((DefaultMutableTreeNode) builder.getChildAt(i));

        if (lower) {
          matches = true;
        }
      }

      if (matches) {
        this.matchedNodes.add(builder);
        return matches;
      }

      this.rejectedNodes.add(builder);

      return matches;
    }
  }

  /**
   * Returns the query.
   *
   * @return the query
   */
  String getQuery() {
    return query;
  }
}
