/*
 * Abstract base class with no fields or methods of its own.
 */
package GalmeTo;

public abstract class BaseExpression {
    
}
