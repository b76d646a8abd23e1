package GalmeTo;

/**
 * Schema node for a composite element.
 */
class CompositeNode extends SegmentNode {
}
