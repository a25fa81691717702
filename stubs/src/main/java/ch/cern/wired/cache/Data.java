// Stand-in for the event display host (ch.cern.wired): what a loader returns, a tree of representables.
package ch.cern.wired.cache;

import ch.cern.wired.view.store.TreeNode;

public class Data {
    private TreeNode tree;

    public Data(TreeNode tree) {
        this.tree = tree;
    }

    /** The tree, printed indented. */
    public String toString() {
        return tree.toString();
    }
}
