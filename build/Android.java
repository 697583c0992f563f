/*
 * Prepares the Android inputs of the build before compilation. main reads the AARs in TARGET/aar
 * in sorted order and jetifies those whose name starts with "library-". It then splits each AAR's
 * entries three ways: jars go through unjar into TARGET/classes, res/ files go to
 * TARGET/aar-res/<name> with id shorthand rewritten, and the manifest package goes into a set. One
 * aapt run then takes the app's resources plus every collected res directory, and only after it
 * succeeds is the test properties file written.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run by maven-antrun-plugin in generate-sources with
 * jetifier on its class path: java build/Android.java TARGET FRAMEWORK_RES_APK
 * <p>
 * For every AAR in TARGET/aar (put there by dependency:copy-dependencies) it unpacks classes.jar
 * and libs/*.jar into TARGET/classes, so they are on the compile and test class paths, and keeps
 * its res/ and package for aapt. The one AAR built on the old support library (swipelayout) is
 * first rewritten to androidx with jetifier. Then Debian's aapt makes R for the app and for every
 * library package, and the resource APK that Robolectric reads through test_config.properties.
 */
public class Android {
    /**
     * Captures the first package attribute value in a manifest; main calls find once, so any later
     * match is ignored.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches both the self-closing and the empty-pair form, with optional whitespace before the
     * close, so `<id name="a" />` and `<id name="a"></id>` both become `<item type="id"
     * name="a"/>`; only group 1 is used in the replacement.
     */
    private static final Pattern ID_SHORTHAND = Pattern.compile("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");

    public static void main(String[] args) throws Exception {
        // Made absolute so the paths passed to aapt and written to the properties file do not
        // depend on the working directory; base, its parent, is the project holding src/main.
        Path target = Path.of(args[0]).toAbsolutePath();
        Path base = target.getParent();
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path aarRes = target.resolve("aar-res");
        // aar-res is rebuilt on every run because the loop only adds files, so resources of an AAR
        // no longer present would otherwise still reach aapt.
        deleteTree(aarRes);

        List<String> resDirs = new ArrayList<>();
        // A sorted set drops duplicate packages from different AARs and keeps the --extra-packages
        // value the same from run to run.
        TreeSet<String> packages = new TreeSet<>();
        List<Path> aars;
        try (Stream<Path> list = Files.list(target.resolve("aar"))) {
            // Sorting fixes both the -S order and the order of unjar's overwrites, since a class
            // path present in two AARs keeps the later copy.
            aars = list.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // For example foo-1.2.aar gives foo-1.2, the AAR's folder under aar-res; the name is
            // taken before jetify, so the jetified copy uses the same folder.
            String name = aar.getFileName().toString().replace(".aar", "");
            if (name.startsWith("library-")) {
                // The rewritten copy goes to TARGET/jetified under the same file name, and the
                // rest of this iteration reads that copy instead of the original.
                aar = jetify(aar, target.resolve("jetified").resolve(aar.getFileName()));
            }
            Path res = aarRes.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String path = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            unjar(in, classes);
                        }
                    } else if (path.startsWith("res/")) {
                        // Entries keep their res/ prefix, so aapt later gets aar-res/<name>/res as
                        // the directory.
                        Path out = res.resolve(path);
                        Files.createDirectories(out.getParent());
                        byte[] bytes = zip.getInputStream(entry).readAllBytes();
                        // Only values XML is rewritten; other resource files are copied byte for
                        // byte.
                        if (path.startsWith("res/values") && path.endsWith(".xml")) {
                            // aapt 1 does not know the <id name="x"/> shorthand.
                            Matcher m = ID_SHORTHAND.matcher(new String(bytes, StandardCharsets.UTF_8));
                            bytes = m.replaceAll("<item type=\"id\" name=\"$1\"/>").getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(out, bytes);
                    } else if (path.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    }
                }
            }
            // An AAR without resources adds no -S directory.
            if (Files.isDirectory(res.resolve("res"))) {
                resDirs.add(res.resolve("res").toString());
            }
        }
        // The app's package comes from the -M manifest, so it is dropped to leave only library
        // packages in --extra-packages.
        packages.remove("com.jalridex.salespedia");

        Path gen = Files.createDirectories(target.resolve("generated-sources/r"));
        Path apk = target.resolve("resources.ap_");
        // The app's res directory is the first -S; library directories follow in sorted AAR order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        cmd.addAll(List.of("-A", target.resolve("assets").toString(),
                "--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", apk.toString()));
        // aapt's output goes to the build's console; a non-zero exit throws, so the properties
        // file is never written for a failed run.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // The file goes under test-classes so it is on the test class path at
        // com/android/tools/test_config.properties, and all its paths are absolute.
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"));
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_merged_assets=" + target.resolve("assets") + "\n"
                        + "android_resource_apk=" + apk + "\n"
                        + "android_custom_package=com.jalridex.salespedia\n");
    }

    /**
     * Runs jetifier with its default configuration on a single in-to-out mapping and returns the
     * output path for the caller to read.
     */
    private static Path jetify(Path in, Path out) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        processor.transform2(Collections.singleton(new FileMapping(in.toFile(), out.toFile())), true, false);
        return out;
    }

    /**
     * The caller closes the underlying stream. META-INF entries are skipped so manifests and
     * signature files of different jars do not collide in the shared directory.
     */
    private static void unjar(InputStream in, Path dir) throws Exception {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            Path out = dir.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            // ZipInputStream ends the stream at the end of the current entry, so this copies just
            // one entry; an existing file from an earlier jar is replaced.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Reverse path order puts children before their parents, so each directory is empty when
     * deleted; a missing directory is a no-op and failed deletes are ignored.
     */
    private static void deleteTree(Path dir) throws Exception {
        if (Files.exists(dir)) {
            try (Stream<Path> walk = Files.walk(dir)) {
                walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
