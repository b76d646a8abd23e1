package GalmeTo;

/**
 * A SQL function over typed values: it has a name, a result type (a java.sql.Types code) and
 * bounds on its number of arguments, and is evaluated in an execution context.
 */
public abstract class TypedSqlFunction {
    /**
     * The name of the function.
     */
    protected final String name;

    /**
     * The result type, a java.sql.Types code.
     */
    protected final int resultType;

    /**
     * The least number of arguments.
     */
    protected final int minArguments;

    /**
     * The greatest number of arguments.
     */
    protected final int maxArguments;

    /**
     * Converts the arguments to the types the function works with.
     */
    protected final TypeConverter converter = new TypeConverter();

    /**
     * Creates the function.
     *
     * @param name the name of the function
     * @param resultType the result type, a java.sql.Types code
     * @param minArguments the least number of arguments
     * @param maxArguments the greatest number of arguments
     */
    protected TypedSqlFunction(String name, int resultType, int minArguments, int maxArguments) {
        this.name = name;
        this.resultType = resultType;
        this.minArguments = minArguments;
        this.maxArguments = maxArguments;
    }

    /**
     * Evaluates the function.
     *
     * @param environment the context the function is evaluated in
     * @param args the arguments
     * @return the result, or null
     */
    public abstract Object evaluate(ExecutionContext environment, Object[] args) throws Exception;

    /**
     * Raises an error when the number of arguments is outside the bounds of the function.
     *
     * @param args the arguments
     */
    protected void validateArguments(Object[] args) throws SqlException {
        int count = args == null ? 0 : args.length;
        if (count < this.minArguments || count > this.maxArguments) {
            throw ErrorFactory.create(this.name, ErrorFactory.localize("The function {0} takes {1} to {2} arguments, but {3} were given."),
                    new Object[]{this.name, this.minArguments, this.maxArguments, count});
        }
    }

    /**
     * Tells whether an argument is null.
     */
    protected boolean isNull(Object value) {
        return value == null;
    }
}
