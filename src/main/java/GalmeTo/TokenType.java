package GalmeTo;

/**
 * The kind of a token of SQL text.
 */
public enum TokenType {
    /** A name or keyword, quoted or not. */
    Identifier,
    /** A string literal in single quotes. */
    StringLiteral,
    /** A number. */
    Number,
    /** A punctuation mark or operator, such as ( , . or <=. */
    Symbol,
    /** The end of the text. */
    End
}
