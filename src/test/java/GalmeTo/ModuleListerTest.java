/*
 * Checks the module lister over a folder of generated jars: which jars appear as connectors and in
 * what order, which manifest values reach the item outputs, how the connector, operation and
 * assembly inputs filter the list, that no jar stays open afterwards, and that unreadable or
 * missing jars raise SqlException.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleListerTest {
    @TempDir
    static Path work;
    static File lib;

    @BeforeAll
    static void buildModules() throws Exception {
        ModuleJars jars = new ModuleJars(work, "alpha.Query", "zeta.Query", "rssbus.sql.Run", "other.Tool");
        lib = work.resolve("lib").toFile();
        // lib gets alpha.jar with four manifest values, Zeta.jar with a description,
        // RSSBus.SQL.jar with one class, two jars without classes, and Other.jar one folder down.
        jars.jar(new File(lib, "alpha.jar"), new String[]{"Company", "ACME", "Specification-Title", "Alpha",
                "Implementation-Version", "1.2", "Keywords", "a, b"}, "alpha.Query");
        jars.jar(new File(lib, "Zeta.jar"), new String[]{"Description", "Last"}, "zeta.Query");
        jars.jar(new File(lib, "RSSBus.SQL.jar"), new String[0], "rssbus.sql.Run");
        jars.jar(new File(lib, "rssbus.sqlops.jar"), new String[0]);
        jars.jar(new File(lib, "anonymous.jar"), new String[0]);
        jars.jar(new File(lib, "ext/Other.jar"), new String[]{"Product", "Extra"}, "other.Tool");
    }

    private static List<DefaultOperationRequest.Item> list(File folder, String connector, String operation, String assembly)
            throws SqlException {
        return run(folder, connector, operation, assembly).getItems();
    }

    /**
     * Runs the lister on a request over folder, setting only inputs that are not null so the
     * others keep their defaults.
     */
    private static DefaultOperationRequest run(File folder, String connector, String operation, String assembly)
            throws SqlException {
        ModuleLister lister = new ModuleLister();
        DefaultOperationRequest request = new DefaultOperationRequest(new ServiceContext(folder), lister);
        String[][] inputs = {{"connector", connector}, {"operation", operation}, {"assembly", assembly}};
        for (String[] input : inputs) {
            if (input[1] != null) {
                request.setInput(input[0], input[1]);
            }
        }
        lister.execute(request);
        return request;
    }

    private static List<String> connectors(List<DefaultOperationRequest.Item> items) {
        return items.stream().map(i -> i.getOutputs().get("connector")).collect(Collectors.toList());
    }

    @Test
    void listsAllModulesInNameOrderWithTheirManifestValues() throws Exception {
        // The filters are left out: they take the defaults ('*') the info declares.
        DefaultOperationRequest request = run(lib, null, null, null);
        assertEquals("rsb", request.getNamespace());
        List<DefaultOperationRequest.Item> items = request.getItems();
        // Upper-case names sort first; anonymous.jar and ext/Other.jar are not listed.
        assertEquals(List.of("RSSBus.SQL", "Zeta", "alpha", "rssbus.sqlops"), connectors(items));
        // Index 2 is alpha; Specification-Title and Implementation-Version appear as Title and
        // Version, Keywords as keywords.
        Map<String, String> alpha = items.get(2).getOutputs();
        assertEquals("Module:alpha", items.get(2).getName());
        assertEquals("alpha.jar", alpha.get("library"));
        assertEquals("ACME", alpha.get("Company"));
        assertEquals("Alpha", alpha.get("Title"));
        assertEquals("1.2", alpha.get("Version"));
        assertEquals("a, b", alpha.get("keywords"));
        Map<String, String> zeta = items.get(1).getOutputs();
        assertEquals("Last", zeta.get("Description"));
        // Zeta has no Company, which is null, while its missing keywords read as empty.
        assertNull(zeta.get("Company"));
        assertEquals("", zeta.get("keywords"));
    }

    @Test
    void filtersConnectorsByWildcardAndPrefixedForms() throws Exception {
        // Matching ignores case: *a takes names ending in a, ?ETA matches Zeta and ALPHA matches
        // alpha.
        assertEquals(List.of("Zeta", "alpha"), connectors(list(lib, "*a", "*", null)));
        assertEquals(List.of("Zeta"), connectors(list(lib, "?ETA", "*", null)));
        // sql matches both rssbus jars, and anonymous.jar stays unlisted even when named.
        assertEquals(List.of("RSSBus.SQL", "rssbus.sqlops"), connectors(list(lib, "sql", "*", null)));
        assertEquals(List.of("alpha"), connectors(list(lib, "ALPHA", "*", null)));
        assertEquals(List.of(), connectors(list(lib, "anonymous", "*", null)));
        // With both filters set, only the connector filter counts.
        assertEquals(List.of("Zeta"), connectors(list(lib, "z*", "Run", null)));
    }

    @Test
    void operationFilterListsTheModuleOfTheFirstMatchingOperation() throws Exception {
        // Both alpha.Query and zeta.Query match Query, yet only Zeta is listed.
        assertEquals(List.of("Zeta"), connectors(list(lib, "*", "Query", null)));
        // A pattern may include the package: sql.Run matches rssbus.sql.Run in RSSBus.SQL.jar.
        assertEquals(List.of("alpha"), connectors(list(lib, "*", "alpha.*", null)));
        assertEquals(List.of("RSSBus.SQL"), connectors(list(lib, "*", "sql.Run", null)));
        assertEquals(List.of(), connectors(list(lib, "*", "nothing", null)));
    }

    @Test
    void listsAnExplicitAssemblyAsExternal() throws Exception {
        // The assembly path is resolved under the folder; its item is named external and its
        // library is the bare file name.
        List<DefaultOperationRequest.Item> items = list(lib, "*", "*", "ext/Other.jar");
        assertEquals(List.of("external"), connectors(items));
        assertEquals("Other.jar", items.get(0).getOutputs().get("library"));
        assertEquals("Extra", items.get(0).getOutputs().get("Product"));
        assertEquals(List.of(), connectors(list(lib, "alpha", "*", "ext/Other.jar")));
    }

    @Test
    void leavesNoLibraryOpen() throws Exception {
        list(lib, "*", "*", null);
        // Linux only: each entry in /proc/self/fd links to what that descriptor has open.
        try (Stream<Path> open = Files.list(Path.of("/proc/self/fd"))) {
            // toRealPath resolves links in the temporary path so it compares with the link
            // targets.
            String folder = lib.toPath().toRealPath().toString();
            assertEquals(List.of(), open.map(ModuleListerTest::target).filter(t -> t.startsWith(folder)).collect(Collectors.toList()));
        }
    }

    private static String target(Path fd) {
        try {
            return Files.readSymbolicLink(fd).toString();
        } catch (java.io.IOException e) {
            // An unreadable link counts as an empty target, which never starts with the folder.
            return "";
        }
    }

    @Test
    void anUnreadableLibraryRaisesSqlException() throws Exception {
        File broken = work.resolve("broken").toFile();
        broken.mkdirs();
        // A text file named .jar cannot be read as a jar.
        Files.writeString(new File(broken, "bad.jar").toPath(), "not a jar");
        SqlException e = assertThrows(SqlException.class, () -> list(broken, "*", "*", null));
        assertEquals("rsbListConnectors", e.getSource());
        assertTrue(e.getMessage().startsWith("The operation could not be completed: "), e.getMessage());
        assertThrows(SqlException.class, () -> list(lib, "*", "*", "missing.jar"));
    }
}
