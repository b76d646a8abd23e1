package GalmeTo;

/**
 * The base class of the handlers bound to a server connection.
 *
 * @param <I> the type of the input messages
 * @param <O> the type of the output messages
 * @param <C> the type of the handler context
 */
abstract class AbstractHandler<I, O, C>
{
	/**
	 * The connection the handler is bound to.
	 */
	protected final ServerConnection connection;

	/**
	 * Creates the handler on a connection.
	 * 
	 * @param connection the connection
	 */
	protected AbstractHandler(final ServerConnection connection)
	{
		this.connection = connection;
	}
}
