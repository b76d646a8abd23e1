package GalmeTo;

import java.util.EventListener;

/**
 * The base of event listeners.
 */
public interface EventListenerBase extends EventListener {
}
