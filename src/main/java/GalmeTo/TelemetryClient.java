package GalmeTo;

/**
 * Telemetry of the provider. This build sends nothing: the client has no destination and keeps no
 * data.
 */
public class TelemetryClient {
}
