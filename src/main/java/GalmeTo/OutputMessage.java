package GalmeTo;

/**
 * A message a handler sends.
 */
class OutputMessage
{
}
