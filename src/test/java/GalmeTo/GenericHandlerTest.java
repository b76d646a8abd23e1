/*
 * Checks that a GenericHandler keeps the ServerConnection it was built with, read through its
 * package-visible field.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GenericHandlerTest {
    @Test
    void isCreatedOnAConnection() {
        ServerConnection connection = new ServerConnection();
        RequestHandler handler = new GenericHandler(connection);
        assertSame(connection, ((GenericHandler) handler).connection);
    }
}
