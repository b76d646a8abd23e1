package GalmeTo;

/**
 * Schema node for an element.
 */
class ElementNode extends SegmentNode {
}
