/*
 * Checks that PackageCheckingLoader defines classes from its jar itself, and that under a security
 * manager it asks for package access only for the named class's package, so a class in the default
 * package adds no check.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PackageCheckingLoaderTest {
    @TempDir
    Path work;

    @Test
    @SuppressWarnings("removal")
    void loadsFromAJarAndChecksPackagesOnlyUnderASecurityManager() throws Exception {
        ModuleJars jars = new ModuleJars(work, "rssbus.sql.Run", "Plain");
        File jar = jars.jar(work.resolve("m.jar").toFile(), new String[0], "rssbus.sql.Run", "Plain");
        List<String> checked = new ArrayList<>();
        try (PackageCheckingLoader loader = new PackageCheckingLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader())) {
            // The parent cannot see the jar, so this loader defines the class, while Procedure
            // resolves through the parent to the test's own interface.
            Class<?> run = loader.loadClass("rssbus.sql.Run", false);
            assertSame(loader, run.getClassLoader());
            assertTrue(Procedure.class.isAssignableFrom(run));
            // Grants every permission and records the packages checked; installing it needs a JVM
            // that still allows a security manager at run time.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPackageAccess(String pkg) {
                    checked.add(pkg);
                }
            });
            try {
                loader.loadClass("rssbus.sql.Run", false);
                loader.loadClass("Plain", false);
            } finally {
                // Removed in finally so later tests run without it.
                System.setSecurityManager(null);
            }
        }
        // The JVM checks java.lang itself; the loader checks only the package of the named class.
        checked.removeIf(p -> p.startsWith("java."));
        assertEquals(List.of("rssbus.sql"), checked);
    }
}
