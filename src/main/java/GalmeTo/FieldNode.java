package GalmeTo;

/**
 * Schema node for a field.
 */
class FieldNode extends SegmentNode {
}
