/*
 * Checks the connection property tables, flat string arrays made of 18-entry records, and that a
 * connection takes the table value for any property its connection string leaves unset.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AthenaConnectionPropertiesTest {
    @Test
    void everyTableHoldsWholeRecordsNamedAtBothEnds() {
        ConnectionPropertyProvider[] tables = {new AthenaPropertyProvider(), new AthenaConnectionProperties2(),
            new AthenaConnectionProperties3(), new AthenaConnectionProperties5(), new AthenaConnectionProperties6(),
            new AthenaConnectionProperties7(), new AthenaConnectionProperties9(), new AthenaConnectionProperties10(),
            new AthenaConnectionProperties11(), new AthenaConnectionPropertyList()};
        for (ConnectionPropertyProvider table : tables) {
            String[] p = table.getConnectionProperties();
            String name = table.getClass().getSimpleName();
            // Each table must split into whole records, and the first entry of each record must
            // equal its last. The combined list holds 198 records.
            assertEquals(0, p.length % 18, name + " length " + p.length);
            for (int i = 0; i < p.length; i += 18) {
                assertEquals(p[i], p[i + 17], name + " record " + i / 18);
            }
        }
        assertEquals(198 * 18, new AthenaConnectionPropertyList().getConnectionProperties().length);
    }

    @Test
    void connectionTakesUnsetPropertiesFromTheTable() {
        assertEquals(255, new AthenaConnection("AWSRegion=OREGON").getIntProperty("MaximumColumnSize", 0));
        // Property names match regardless of case, and spaces around = and a trailing semicolon
        // are accepted; an unknown name gives the caller's default.
        assertEquals(1000, new AthenaConnection("maximumcolumnsize = 1000;").getIntProperty("MaximumColumnSize", 0));
        assertEquals(7, new AthenaConnection("").getIntProperty("NoSuchProperty", 7));
    }
}
