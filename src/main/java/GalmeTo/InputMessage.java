package GalmeTo;

/**
 * A message a handler receives.
 */
class InputMessage
{
}
