package GalmeTo;

/**
 * The context a handler works in.
 */
class HandlerContext
{
}
