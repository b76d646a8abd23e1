package GalmeTo;

/**
 * A handler bound to a server connection.
 */
class GenericHandler extends AbstractHandler<InputMessage, OutputMessage, HandlerContext> implements RequestHandler
{
	/**
	 * Initializes the handler.
	 * 
	 * @param connection the connection
	 */
    public GenericHandler(final ServerConnection connection)
	{
		// The connection is handed to AbstractHandler, which holds all the handler state.
		super(connection);
	}
}
