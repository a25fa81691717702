// Stand-in for the event display host (ch.cern.wired): a node of its tree of drawables, printable indented.
package ch.cern.wired.view.store;

import java.util.Vector;

public class TreeNode {
    private String name;
    private Object representable;
    private Vector children = new Vector();
    private int visibilityState = 2;
    private boolean visible = true;

    public TreeNode(String name) {
        this(name, null);
    }

    public TreeNode(String name, Object representable) {
        this.name = name;
        this.representable = representable;
    }

    public void add(TreeNode child) {
        children.addElement(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public void setVisibilityState(int state) {
        visibilityState = state;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** One line per node, indented by depth: a group as "name (children)", a leaf as "name: representable". */
    public String toString() {
        StringBuffer b = new StringBuffer();
        print(b, "");
        return b.toString();
    }

    private void print(StringBuffer b, String indent) {
        b.append(indent).append(name);
        if (representable != null) b.append(": ").append(representable);
        else b.append(" (").append(children.size()).append(")");
        if (!visible) b.append(" [hidden]");
        b.append('\n');
        for (int i = 0; i < children.size(); i++) ((TreeNode) children.elementAt(i)).print(b, indent + "  ");
    }
}
