/*
 * Checks AthenaProviderInfo's static lookups: named info values, how the licence is reported when
 * none is installed, and the connection property table with the sensitive, password and
 * comparison-operator lists it exposes.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

class AthenaProviderInfoTest {
  @Test
  void infoValues() {
    assertEquals("21.0.8160.0", AthenaProviderInfo.getInfoValue("version"));
    // Lookups ignore the case of the name, as "version", "DATASOURCE" and "Product" show, and an
    // unknown name gives null instead of throwing.
    assertEquals("Amazon Athena", AthenaProviderInfo.getInfoValue("DATASOURCE"));
    assertTrue(AthenaProviderInfo.getInfoValue("Product").contains("Athena"));
    assertTrue(AthenaProviderInfo.getInfoValue("Location").endsWith("/"));
    assertEquals(System.getProperty("java.version"), AthenaProviderInfo.getInfoValue("Environment"));
    assertTrue(AthenaProviderInfo.getInfoValue("DefaultLocation").startsWith("%APPDATA%\\"));
    assertNull(AthenaProviderInfo.getInfoValue("NoSuchValue"));
    // Only the length of NodeId, 16 characters, is fixed by this test.
    assertEquals(16, AthenaProviderInfo.getInfoValue("NodeId").length());
  }

  @Test
  void licenceStaysInForce() {
    assertEquals("No license is installed.", AthenaProviderInfo.getInfoValue("License"));
    assertNull(AthenaProviderInfo.getInfoValue("SNO"));
    assertThrows(ProviderException.class, () -> LicenseManager.getSerialNumber(null, null, null));
  }

  @Test
  void propertyDefinitionsAndLists() {
    PropertyDefinitions definitions = AthenaProviderInfo.createConnectionProperties();
    // The count is pinned at 89, so adding or removing a definition means updating it; lower-case
    // and mixed-case keys find the same entry, whose index 0 is the display name and index 4 holds
    // "Auto" for authscheme.
    assertEquals(89, definitions.size());
    assertEquals("Auto", definitions.get("authscheme")[4]);
    assertEquals("Auth Scheme", definitions.get("AuthScheme")[0]);
    assertNull(definitions.get("NoSuchProperty"));
    // The full sensitive list must be exactly the sensitive properties followed by the password
    // properties, in that order, 16 in all.
    String[] all = AthenaProviderInfo.getAllSensitiveProperties();
    assertArrayEquals(Stream.concat(Arrays.stream(AthenaProviderInfo.getSensitiveProperties()),
        Arrays.stream(AthenaProviderInfo.getPasswordProperties())).toArray(), all);
    assertEquals(16, all.length);
    assertEquals(22, AthenaProviderInfo.getComparisonOperators().length);
  }
}
