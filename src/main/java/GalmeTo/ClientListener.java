package GalmeTo;

/**
 * Listens to a ClientSettingsFacade. The facade relays each event of its core to it unchanged.
 */
public interface ClientListener extends ClientEventSink {
}
