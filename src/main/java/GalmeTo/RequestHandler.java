package GalmeTo;

/**
 * A handler of the requests on a server connection.
 */
interface RequestHandler
{
}
