// Build step run by Maven in generate-sources (see pom.xml): puts the classes of each AAR on the
// class path, runs Debian's aapt over the app's and the AARs' resources to make R, and writes the
// test_config.properties that tells Robolectric where the manifest and the resources are.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * Set once at the start of main, then read by the later steps of main.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // The first argument is the project folder. Without it main throws
        // ArrayIndexOutOfBoundsException.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<String> resDirs = new ArrayList<>();
        // Keyed by manifest package. If two AARs share a package, the later one in file-name order
        // replaces the earlier.
        Map<String, Path> aarSymbols = new TreeMap<>();
        // A sorted set, so aar_ids.xml lists each id once, in order.
        Set<String> aarIds = new TreeSet<>();
        // Main runs before test, so where the classes of both scopes clash, main ones are unpacked
        // first.
        for (String scope : new String[] {"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            // Classes go into Maven's output folders, which are on the class path of their scope.
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            Files.createDirectories(classes);
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(aars::add); }
            // Sorting fixes the order, and because unzipClasses skips existing files, the first
            // jar in this order wins a duplicate class.
            Collections.sort(aars);
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar-unpacked").resolve(name);
                // An AAR is not unpacked again while its folder exists, so the earlier unpack and
                // its resource rewrites are reused.
                unzip(aar, out);
                Path jar = out.resolve("classes.jar");
                if (Files.exists(jar)) unzipClasses(jar, classes);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path l : ds) unzipClasses(l, classes);
                    }
                }
                // Test-scope AARs add classes only, no resources or R.
                if (!scope.equals("main")) continue;
                Path res = out.resolve("res");
                if (Files.isDirectory(res)) {
                    // Rewrites the unpacked XML in place and adds its @+id names to aarIds.
                    fixResources(res, aarIds);
                    resDirs.add(res.toString());
                }
                Path rtxt = out.resolve("R.txt");
                String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                // Only AARs with a package in the manifest and a non-empty R.txt get their own R.
                if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) aarSymbols.put(pkg, rtxt);
            }
        }
        Path idsDir = target.resolve("aar-ids/res/values");
        Files.createDirectories(idsDir);
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each collected id becomes an id item, so aapt knows every @+id name used in AAR
        // resources. For example, "@+id/a.b" is declared as a_b.
        for (String id : aarIds) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        ids.append("</resources>\n");
        Files.write(idsDir.resolve("aar_ids.xml"), ids.toString().getBytes("UTF-8"));

        Path gen = target.resolve("generated-sources/r");
        Path android = target.resolve("android");
        Files.createDirectories(gen);
        Files.createDirectories(android);
        // -m with -J writes R.java in package folders under gen. -F writes the compiled resources
        // that Robolectric loads. -I links against the framework resources installed at that path.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "-F", android.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        // The app's res folder is passed first and the AAR folders after it, and
        // --auto-add-overlay lets those later folders bring in resources the app lacks.
        cmd.add("-S");
        cmd.add(target.resolve("aar-ids/res").toString());
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // aapt also writes R classes for the listed packages, and it writes R.txt to the android
        // folder, which the next step reads.
        cmd.addAll(Arrays.asList("--extra-packages", "com.zalrotia.adcommon:gdut.bsx.share2:com.alipay.sdk:com.androidkun.xtablayoutlibrary", "--output-text-symbols", android.toString()));
        // inheritIO sends aapt's output to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build step before any R or properties are written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            // A line is "type kind name value". With a limit of 4, an int[] value keeps its braces
            // and spaces. For example, "int string app_name 0x7f0b0001" maps "string app_name" to
            // "0x7f0b0001".
            String[] f = line.split(" ", 4);
            if (f.length == 4) appSymbols.put(f[1] + " " + f[2], f[3]);
        }
        // This runs after aapt, so library R fields take the ids that aapt gave the merged app.
        for (Map.Entry<String, Path> e : aarSymbols.entrySet()) writeLibraryR(gen, e.getKey(), e.getValue(), appSymbols);

        // Written under test-classes/com/android/tools, a path on the test class path.
        Path cfg = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(cfg);
        String props = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.sytenia.videoparsemusic\n";
        Files.write(cfg.resolve("test_config.properties"), props.getBytes("UTF-8"));
    }

    static void unzip(Path zip, Path out) throws IOException {
        // An existing folder counts as already unpacked.
        if (Files.isDirectory(out)) return;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = out.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the target folder, for example through
                // "..", are skipped.
                if (!f.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                // Copies only the current entry's bytes from the stream.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are not copied into the class folders.
                if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
                Path f = classes.resolve(e.getName()).normalize();
                // Existing files are skipped so the first copy of a class is kept, and Files.copy
                // without REPLACE_EXISTING would throw on them.
                if (!f.startsWith(classes) || Files.exists(f)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." found anywhere in the file. If there is none, the result
        // is null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        return m.find() ? m.group(1) : null;
    }

    /** Rewrites what aapt v1 rejects in the unpacked AAR resources, and collects their @+id names. */
    static void fixResources(Path res, Set<String> ids) throws IOException {
        // Dots are allowed in the name, and the loop below turns them into underscores to match
        // the id items.
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        List<Path> files = new ArrayList<>();
        // Every XML under res is collected, layouts as well as values, since both can declare @+id
        // names.
        try (java.util.stream.Stream<Path> s = Files.walk(res)) { s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add); }
        for (Path f : files) {
            String text = new String(Files.readAllBytes(f), "UTF-8");
            // Turns id elements into id items and drops format from attrs named android:. A dimen
            // with a percent value becomes a dimen item, for example <dimen name="w">50%</dimen>
            // becomes <item type="dimen" name="w">50%</item>.
            String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
                    .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            // The file is written back only when something changed, so a second run leaves it
            // untouched.
            if (!fixed.equals(text)) Files.write(f, fixed.getBytes("UTF-8"));
            // The ids are taken from the rewritten text, so the rewritten id items are not
            // counted, only @+id uses.
            Matcher m = plusId.matcher(fixed);
            while (m.find()) ids.add(m.group(1).replace('.', '_'));
        }
    }

    /** One R per AAR package with the symbols of its R.txt and the values aapt gave the app. */
    static void writeLibraryR(Path gen, String pkg, Path rtxt, Map<String, String> app) throws IOException {
        // A sorted map, so the inner classes appear ordered by resource type.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            // Lines with fewer than three fields cannot name a symbol and are skipped.
            if (f.length < 3) continue;
            String value = app.get(f[1] + " " + f[2]);
            // Symbols missing from the app's R.txt are dropped, except styleable ones, which get 0
            // or an empty array so the library code still compiles.
            if (value == null) {
                if (!f[1].equals("styleable")) continue;
                value = f[0].equals("int") ? "0" : "{ }";
            }
            // An int[] value loses its outer braces and is wrapped again. For example, "{
            // 0x7f010001,0x7f010002 }" stays as it is, and the placeholder "{ }" becomes "{  }".
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(f[0].equals("int[]") ? "{ " + value.replaceAll("^\\{|\\}$", "").trim() + " }" : value)
                    .append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        src.append("}\n");
        // The file goes under gen in the package's folders, for example a.b.c becomes
        // a/b/c/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, src.toString().getBytes("UTF-8"));
    }
}
