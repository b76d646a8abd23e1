package GalmeTo;

/**
 * The context a rewriter hands along while it visits statements; it carries nothing of its own.
 */
public class VisitContext {
}
