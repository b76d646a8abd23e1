/*
 * Builds one node of a segment schema tree, keeping a name, description, occurrence bounds, a
 * numeric type code, a flag and a current index. It holds ordered children whose parent link
 * addChild sets. Type code 2 marks a loop and 3 a segment in isLoopAt and isSegmentAt, while 1 is
 * the default. The two report methods write missing-segment and occurrence-count errors into an
 * ErrorReport and do nothing when it is null. addChildrenTo gathers each child's validator into a
 * given validator, and getValidator returns null here.
 */
package GalmeTo;

import java.util.ArrayList;
import java.util.List;

// Schema node for a segment or loop, holding its child nodes.
class SegmentNode extends SegmentBase {
    /**
     * Children stay in insertion order; addChild also sets each child's parent.
     */
    private List<SegmentNode> children = new ArrayList<SegmentNode>();
    private SegmentNode parent;
    private String name = "";
    private int minOccurs;
    private int maxOccurs;
    private int type;
    private boolean flagged;
    /**
     * -1 in a new or reset node.
     */
    private int currentIndex;
    private String description = "";

    public SegmentNode() {
        type = 1;
        this.parent = null;
        this.minOccurs = 1;
        this.maxOccurs = 1;
        this.flagged = false;
        this.currentIndex = -1;
    }

    /**
     * Returns the node to its constructed state under a new type code, dropping name, description,
     * parent and children.
     */
    public void reset(int nodeType) {
        children.clear();
        this.name = "";
        this.description = "";
        this.parent = null;
        this.minOccurs = 1;
        this.maxOccurs = 1;
        this.flagged = false;
        this.currentIndex = -1;

        this.type = nodeType;
    }

    public int getType() {
        return type;
    }

    /**
     * Empty here, so messages and toString show no tag: a new node prints [1,1].
     */
    public String getTag() {
        return "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMinOccurs() {
        return minOccurs;
    }

    public void setMinOccurs(int value) {
        minOccurs = value;
    }

    public int getMaxOccurs() {
        return maxOccurs;
    }

    public void setMaxOccurs(int value) {
        maxOccurs = value;
    }

    /**
     * A minOccurs of 0 or less makes the node optional.
     */
    public boolean isOptional() {
        return getMinOccurs() <= 0;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int value) {
        currentIndex = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    // Gets the parent segment.
    public SegmentNode getParent() {
        return parent;
    }

    // Sets the parent segment.
    protected void setParent(SegmentNode parent) {
        this.parent = parent;
    }

    // Gets the number of children.
    public int getChildCount() {
        return children.size();
    }

    // Adds a child node.
    public void addChild(SegmentNode child) {
        child.setParent(this);
        children.add(child);
    }

    // Gets the child node at the specified index.
    public SegmentNode getChild(int index) {
        return children.get(index);
    }

    // Gets the element child node at the specified index.
    public ElementNode getElementChild(int index) {
        // These casts throw ClassCastException when the child is not of the named type.
        return (ElementNode)getChild(index);
    }

    // Gets the composite child node at the specified index.
    public CompositeNode getCompositeChild(int index) {
        return (CompositeNode)getChild(index);
    }

    // Gets the field child node at the specified index.
    public FieldNode getFieldChild(int index) {
        return (FieldNode)getChild(index);
    }

    public boolean isLoopAt(int index) {
        SegmentNode child = getChild(index);
        // The null check covers null children only; an index out of range throws from the list.
        return child != null && child.getType() == 2;
    }

    public boolean isSegmentAt(int index) {
        SegmentNode child = getChild(index);
        return child != null && child.getType() == 3;
    }

    // Reports a segment missing error.
    public void reportMissing(ErrorReport report, int elementPosition, String segmentID,
            int iteration, int segment) {
        if (report == null) {
            return;
        }

        String errMsg = "The " + (getType() == 2 ? "loop" : "segment") + " " + getName()
                + " with tag " + getTag() + " is required, but was not found.";
        if (!PlatformUtils.isNullOrEmpty(segmentID)) {
            errMsg += "(Error processing segment: " + segmentID + ")";
        }

        // Type 1 is reported as error 30 with code 3, every other type as error 31 with I7; the
        // text says loop only for type 2.
        if (getType() == 1) {
            report.add(30, errMsg,
                    elementPosition, segmentID, "000", "3", "", 0, iteration, segment);
        } else {
            report.add(31, errMsg,
                    elementPosition, segmentID, "000", "I7", "", 0, iteration, segment);
        }
    }

    // Reports an invalid occurence count error.
    public void reportCountError(ErrorReport report, int count,
            int elementPosition, String segmentID, int iteration, int segment) {
        if (report == null) {
            return;
        }

        String errMsg = (getType() == 2 ? "Loop" : "Segment") + " " + getName();

        // The excess error fires only when count is exactly one over maxOccurs: with maxOccurs 3,
        // a count of 4 is reported and 5 is not. A maxOccurs of 0 or less skips the upper check,
        // and otherwise a count below minOccurs gives error 33.
        if ((getMaxOccurs() > 0) && (count == (getMaxOccurs()+1))) {
            report.add(32, errMsg + " has more occurences that allowed by schema ("
                    + getMaxOccurs() + ")", elementPosition, segmentID, "000",
                    (getType() == 2 ? "4" : "5"), "", 0, iteration, segment);
        } else if (count < getMinOccurs()) {
            report.add(33, errMsg + " has fewer occurences that allowed by schema ("
                    + getMinOccurs() + ")", elementPosition, segmentID, "000",
                    (getType() == 2 ? "I7" : "I8"), "", 0, iteration, segment);
        }
    }

    @Override
    public String toString() {
        return this.getTag() + "[" + this.getMinOccurs() + "," + this.getMaxOccurs() + "]";
    }

    // Returns this node's validator; none by default.
    public SegmentValidator getValidator(){
        return null;
    }

    // Adds children validators from children nodes.
    protected void addChildrenTo(SegmentValidator validator) {
        for(int i=0; i<getChildCount(); i++) {
            SegmentNode child = getChild(i);
            // A child's validator is passed on even when it is null.
            validator.addValidator(child.getValidator());
        }
    }
}
