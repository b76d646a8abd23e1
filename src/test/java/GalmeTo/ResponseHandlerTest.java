/*
 * Checks that ResponseHandler gathers only the character data of an XML response, decoded as
 * UTF-8, with the tags dropped. When it is enabled, it also adds one row with the column
 * "response" to the context output. The parse helper sets the enabled flag before parsing.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ResponseHandlerTest {
    private static final String RESPONSE = "<r><a>h\u00e9</a>llo<b/> world</r>";

    private static ResponseHandler parse(ExecutionContext context, boolean enabled) throws Exception {
        ResponseHandler handler = new ResponseHandler(context);
        handler.setEnabled(enabled);
        handler.parse(new ByteArrayInputStream(RESPONSE.getBytes(StandardCharsets.UTF_8)));
        return handler;
    }

    @Test
    void gathersTheTextIntoOneResponseRow() throws Exception {
        ExecutionContext context = new ExecutionContext();
        // The output's own enabled flag is off, yet the row is still recorded.
        context.getOutput().setEnabled(false);
        ResponseHandler handler = parse(context, true);
        assertEquals("h\u00e9llo world", handler.getResponseText());
        assertEquals(List.of(Map.of("response", "h\u00e9llo world")), context.getOutput().getRows());
    }

    @Test
    void addsNoRowWhenDisabled() throws Exception {
        ExecutionContext context = new ExecutionContext();
        ResponseHandler handler = parse(context, false);
        assertTrue(context.getOutput().getRows().isEmpty());
        assertEquals("h\u00e9llo world", handler.getResponseText());
        // The response bytes are the gathered text encoded as UTF-8.
        assertArrayEquals("h\u00e9llo world".getBytes(StandardCharsets.UTF_8), handler.getResponseBytes());
    }
}
