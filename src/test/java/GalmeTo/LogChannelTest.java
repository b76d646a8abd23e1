/*
 * Checks that LogChannel passes error, info and warning messages to the context's sink with the
 * session id and lowercased level, keeps each to read back under any letter case, and serves every
 * logger name as itself.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LogChannelTest {
    private final List<String> written = new ArrayList<>();

    /**
     * Builds a context with session s1; with a sink, each write is recorded as id|level|message.
     */
    private ScriptContext context(boolean withSink) {
        ScriptContext context = new ScriptContext();
        context.session = new ScriptContext.Session("s1");
        if (withSink) {
            context.logSink = (id, level, message) -> written.add(id + "|" + level + "|" + message);
        }
        return context;
    }

    @Test
    void storesAndWritesEachLevel() {
        LogChannel log = new LogChannel(context(true));
        log.setStoredMessage("info", "started");
        log.setStoredMessage("Error", "failed");
        log.setStoredMessage("WARNING", "slow");
        // debug is not one of the three levels: it is neither written nor stored, and reads back
        // as null.
        log.setStoredMessage("debug", "ignored");
        assertEquals(List.of("s1|info|started", "s1|error|failed", "s1|warning|slow"), written);
        assertEquals("started", log.getStoredMessage("INFO", false));
        assertEquals("failed", log.getStoredMessage("error", false));
        assertEquals("slow", log.getStoredMessage("Warning", false));
        assertNull(log.getStoredMessage("debug", false));
    }

    @Test
    void storesNothingWithoutASink() {
        LogChannel log = new LogChannel(context(false));
        log.setStoredMessage("info", "lost");
        // Without a sink the message is dropped, and info reads back as empty rather than null.
        assertEquals("", log.getStoredMessage("info", false));
        assertTrue(written.isEmpty());
    }

    @Test
    void anyLoggerNameGivesTheSameObjectWithThreeLevels() {
        LogChannel log = new LogChannel(context(true));
        assertSame(log, log.getLogger("anything", true));
        assertSame(log, log.getLogger(LogChannel.LOG_NAME, false));
        // The levels come back in alphabetical order.
        assertEquals(List.of("error", "info", "warning"), log.getLevels(null, true));
    }
}
