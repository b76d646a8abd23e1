package GalmeTo;

/**
 * The context an operation is evaluated in.
 */
public class ExecutionContext {
}
