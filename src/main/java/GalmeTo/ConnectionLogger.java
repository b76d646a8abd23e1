package GalmeTo;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.time.LocalDateTime;

/**
 * Appends log lines of a connection to its log file. Lines above the connection's log level are
 * left out, and without a log file nothing is written.
 */
public class ConnectionLogger {
    private final String file;
    private final int level;

    /**
     * Creates a logger writing lines up to the given level to the file, or nowhere when the file
     * name is null or empty.
     */
    public ConnectionLogger(String file, int level) {
        this.file = file;
        this.level = level;
    }

    /**
     * Writes one line with the time, level, source and text. A failing write is ignored so that
     * logging never stops the work it describes.
     */
    public void log(int level, String source, String text) {
        if (PlatformUtils.isNullOrEmpty(this.file) || level > this.level) {
            return;
        }
        try (Writer w = new FileWriter(this.file, java.nio.charset.StandardCharsets.UTF_8, true)) {
            w.write(LocalDateTime.now() + " [" + level + "] " + source + text + System.lineSeparator());
        } catch (IOException e) {
            // ignored
        }
    }
}
