package GalmeTo;

/**
 * A connection a server accepted.
 */
class ServerConnection
{
}
