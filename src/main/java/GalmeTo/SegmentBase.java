package GalmeTo;

/**
 * The base of schema nodes and the errors reported against them.
 */
public abstract class SegmentBase {
}
