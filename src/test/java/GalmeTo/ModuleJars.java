/*
 * Builds test jars at run time: the constructor writes one source file per class name and compiles
 * them all with the system Java compiler into a classes folder, and jar then packs chosen compiled
 * classes under a manifest. jar reads each class file from that folder, so a class must have been
 * named to the constructor first.
 */
package GalmeTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Test helper: compiles small classes and packs them into module jars at test time.
 */
final class ModuleJars {
    /**
     * Compiler output folder, read later by jar.
     */
    private final Path classes;

    /**
     * Compiles one class per name; a class whose name has a package implements Procedure.
     */
    ModuleJars(Path work, String... classNames) throws Exception {
        this.classes = Files.createDirectories(work.resolve("classes"));
        Path src = Files.createDirectories(work.resolve("src"));
        // The classpath is where Procedure was loaded from, so generated classes can implement
        // GalmeTo.Procedure.
        List<String> args = new ArrayList<>(List.of("-d", classes.toString(), "-cp",
                new File(Procedure.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
        for (String name : classNames) {
            int dot = name.lastIndexOf('.');
            // A name without a dot gives an empty class in the default package; a.b.C gives class
            // C in package a.b with an empty getInfo and a no-op execute.
            String body = dot < 0 ? "public class " + name + " {}"
                    : "package " + name.substring(0, dot) + "; public class " + name.substring(dot + 1)
                    + " implements GalmeTo.Procedure { public String getInfo() { return \"\"; }"
                    + " public void execute(GalmeTo.OperationRequest r) {} }";
            // The source path mirrors the package, so alpha.Query is written to alpha/Query.java.
            Path file = src.resolve(name.replace('.', '/') + ".java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, body);
            args.add(file.toString());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // run returns 0 on success; with null streams the compiler uses the standard ones.
        if (javac.run(null, null, null, args.toArray(new String[0])) != 0) {
            throw new IllegalStateException("compile failed");
        }
    }

    /**
     * Writes a jar with the given main manifest attributes (name, value pairs) and classes.
     */
    File jar(File file, String[] attributes, String... classNames) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Attributes come as name, value pairs, so the array length must be even.
        for (int i = 0; i < attributes.length; i += 2) {
            manifest.getMainAttributes().putValue(attributes[i], attributes[i + 1]);
        }
        // Creates parent folders such as lib/ext.
        file.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
            for (String name : classNames) {
                String entry = name.replace('.', '/') + ".class";
                out.putNextEntry(new JarEntry(entry));
                out.write(Files.readAllBytes(classes.resolve(entry)));
                out.closeEntry();
            }
        }
        return file;
    }
}
