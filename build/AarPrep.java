/*
 * Unpacks Android library archives and compiles resources for a plain JVM build. main reads
 * key=value arguments into the shared arg map, then explode unpacks the main and the test AARs and
 * copies their jars' contents into the matching class output, and aapt ranks the exploded main
 * AARs, gathers the resource dirs (rewriting some through filter and dropTopLevelAttr) and runs
 * the aapt tool once. Both stages keep stamp files, so unchanged input is skipped on the next run.
 * fail stops the process when the framework apk is missing, the tool cannot start or it returns a
 * non-zero code.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven at generate-sources (a JDK single-file program, no compile needed).
 *
 * - explodes every AAR that copy-dependencies put under aarDir/main and aarDir/test;
 * - unzips each AAR's classes.jar and libs/*.jar into the compile output (main AARs) or the test
 *   output (test-only AARs), so that kotlinc, javac and surefire see them;
 * - runs Debian's aapt once over the app's res, the AARs' res and the assets: it writes the R
 *   classes of the app and of every library and module package, and the resource apk that
 *   Robolectric reads.
 *
 * Arguments: key=value pairs (aarDir, classes, testClasses, manifest, res, assets, genDir, apk,
 * framework, aapt, resFirst, extraPackages).
 */
public class AarPrep {
    /**
     * Filled once by main and read by the later stages; a key given twice keeps its last value.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            // An argument without '=', or with nothing before it, is ignored; only the first '='
            // splits, so a value may itself contain '='.
            if (i > 0) arg.put(a.substring(0, i), a.substring(i + 1));
        }
        Path aarDir = Paths.get(arg.get("aarDir"));
        // Only the main AARs' exploded dirs feed aapt; test AARs are unpacked for the test
        // classpath, but their resources are not compiled.
        List<Path> mainAars = explode(aarDir.resolve("main"), Paths.get(arg.get("classes")));
        explode(aarDir.resolve("test"), Paths.get(arg.get("testClasses")));
        aapt(aarDir, mainAars);
    }

    /** Explodes each AAR of dir and unzips its jars into out; returns the exploded dirs. */
    static List<Path> explode(Path dir, Path out) throws IOException {
        List<Path> result = new ArrayList<>();
        // A missing main or test directory yields an empty list, so a build with no AARs of that
        // kind goes on.
        if (!Files.isDirectory(dir)) return result;
        Files.createDirectories(out);
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting fixes the order in which the AARs' jars overwrite each other's files in out,
            // so it is the same on every run.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            Path d = aar.resolveSibling(aar.getFileName() + ".d");
            Path stamp = d.resolve(".stamp");
            // The AAR's size and modification time form its signature. When either differs from
            // the stamp, or there is no stamp, the old dir is wiped and the AAR is unpacked again,
            // so files from a previous version do not linger.
            String sig = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
            if (!Files.exists(stamp) || !sig.equals(Files.readString(stamp))) {
                deleteTree(d);
                unzip(aar, d, null);
                // The stamp is written only after a complete unzip, so an interrupted one is
                // redone.
                Files.writeString(stamp, sig);
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
            if (Files.isDirectory(d.resolve("libs"))) {
                try (Stream<Path> s = Files.list(d.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                // There is one stamp per jar and output dir; the hash of the out path keeps the
                // stamps of different outputs apart.
                Path js = d.resolve(".unpacked-" + jar.getFileName() + "-" + out.toString().hashCode());
                String probe = Files.exists(js) ? Files.readString(js) : null;
                // The stamp holds the first class file the jar gave. The jar is skipped when it
                // had no classes (empty stamp) or when that class still exists under out; after
                // out is cleaned, for example, com/x/A.class is gone and the jar is unzipped
                // again.
                if (probe != null && (probe.isEmpty() || Files.exists(out.resolve(probe)))) continue;
                // META-INF is left out, so the jars' manifests and signature files do not collect
                // in the class output.
                String first = unzip(jar, out, "META-INF/");
                Files.writeString(js, first == null ? "" : first);
            }
            result.add(d);
        }
        return result;
    }

    /** Unzips zip into out, skipping entries under skipPrefix; returns the first class entry. */
    static String unzip(Path zip, Path out, String skipPrefix) throws IOException {
        String first = null;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                String name = e.getName();
                if (skipPrefix != null && name.startsWith(skipPrefix)) continue;
                // Entries whose normalised path falls outside out, such as ones containing "../",
                // are skipped.
                Path target = out.resolve(name).normalize();
                if (!target.startsWith(out)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                    continue;
                }
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                // Only a .class entry counts, so a jar holding only resources returns null and
                // explode stamps it as empty.
                if (first == null && name.endsWith(".class")) first = name;
            }
        }
        return first;
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse order puts every child before its parent, so each directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    // ---------------------------------------------------------------- aapt

    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    /**
     * Group 1 is the tag and group 2 the rest of the opening tag up to '>', where NAME and TYPE
     * then look for the attributes.
     */
    static final Pattern VALUE_TAG = Pattern.compile(
            "<(string|color|dimen|bool|integer|style|array|string-array|integer-array|plurals|item|attr|declare-styleable|drawable|fraction|id|public)\\b([^>]*)>");
    static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");

    static void aapt(Path aarDir, List<Path> mainAars) throws Exception {
        String aapt = arg.getOrDefault("aapt", "aapt");
        Path framework = Paths.get(arg.get("framework"));
        if (!Files.exists(framework)) fail("framework-res.apk not found at " + framework
                + ": apt-get install -y android-framework-res");
        List<String> appRes = new ArrayList<>();
        for (String r : arg.get("res").split(",")) if (Files.isDirectory(Paths.get(r))) appRes.add(r);

        // library res, in priority order: resFirst prefixes first, then the rest by name
        List<String> first = Arrays.asList(arg.getOrDefault("resFirst", "").split(","));
        List<Path> libs = new ArrayList<>(mainAars);
        // A library ranks by the first resFirst prefix its dir name starts with; unmatched ones
        // come last and ties go by name. With resFirst=appcompat,material, appcompat-1.1.aar.d
        // ranks 0, material-1.0.aar.d ranks 1 and core.aar.d ranks 2. Empty entries, like the one
        // an absent resFirst gives, match nothing.
        libs.sort(Comparator.comparingInt((Path p) -> {
            String n = p.getFileName().toString();
            for (int i = 0; i < first.size(); i++) if (!first.get(i).isEmpty() && n.startsWith(first.get(i))) return i;
            return first.size();
        }).thenComparing(p -> p.getFileName().toString()));

        Set<String> seen = new HashSet<>();          // resource names given so far
        Set<String> attrs = new HashSet<>();         // attrs defined so far (with a format or values)
        // The app's resources are collected first, so a library that defines only names the app
        // already has is left out.
        for (String r : appRes) collect(Paths.get(r), seen, attrs);
        List<String> resDirs = new ArrayList<>(appRes);
        Set<String> packages = new TreeSet<>();
        Path filteredRoot = aarDir.resolve("res-filtered");
        for (Path lib : libs) {
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            Path rtxt = lib.resolve("R.txt");
            Path res = lib.resolve("res");
            // A res dir holding only empty subdirectories counts as having no resources.
            boolean hasRes = Files.isDirectory(res) && countFiles(res) > 0;
            // A non-empty R.txt marks the library as needing an R class; without an R.txt, having
            // resources decides.
            boolean usesR = Files.exists(rtxt) ? Files.size(rtxt) > 0 : hasRes;
            // The package is kept even when the library's res is skipped below, so its R class is
            // still written.
            if (pkg != null && usesR) packages.add(pkg);
            if (!hasRes) continue;
            Set<String> names = new HashSet<>();
            Set<String> libAttrs = new HashSet<>();
            collect(res, names, libAttrs);
            if (seen.containsAll(names)) continue;   // a twin of a library given already
            Set<String> clash = new HashSet<>(libAttrs);
            // clash holds the attrs, with a format or values, that this library and an earlier dir
            // both define.
            clash.retainAll(attrs);
            // A rewritten copy under res-filtered is used when the values contain <id> tags or
            // define a clashing attr; otherwise the original dir is passed.
            Path use = needsFilter(res) || !clash.isEmpty() ? filter(res, filteredRoot.resolve(lib.getFileName()), clash) : res;
            // resDirs keeps the ranking (app dirs, then libraries in order), which becomes the
            // order of the -S arguments.
            resDirs.add(use.toString());
            seen.addAll(names);
            attrs.addAll(libAttrs);
        }
        for (String p : arg.getOrDefault("extraPackages", "").split(",")) if (!p.isBlank()) packages.add(p.trim());

        Path gen = Paths.get(arg.get("genDir"));
        Path apk = Paths.get(arg.get("apk"));
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", arg.get("manifest"), "-I", framework.toString(),
                "-J", gen.toString(), "-F", apk.toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        String assets = arg.get("assets");
        if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
        // The app's own package comes from the -M manifest, so it is removed from the extras; the
        // TreeSet keeps the rest sorted, which gives a stable command line.
        packages.remove(manifestPackage(Paths.get(arg.get("manifest"))));
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }

        // up to date?
        long newest = Files.getLastModifiedTime(Paths.get(arg.get("manifest"))).toMillis();
        for (String r : resDirs) newest = Math.max(newest, newestIn(Paths.get(r)));
        if (assets != null && Files.isDirectory(Paths.get(assets))) newest = Math.max(newest, newestIn(Paths.get(assets)));
        // The stamp holds the whole command plus the newest file time, so aapt runs again when any
        // argument changes, any input's time changes, or the apk is gone.
        String sig = String.join(" ", cmd) + "\n" + newest;
        Path stamp = apk.resolveSibling(".aapt-stamp");
        if (Files.exists(stamp) && Files.exists(apk) && sig.equals(Files.readString(stamp))) return;

        // The generated dir is wiped first, so R classes of packages no longer listed do not stay
        // behind.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // With stderr merged there is one stream to read, and it is read to the end before
        // waitFor, so the tool cannot block on a full pipe.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        Process p;
        try {
            p = pb.start();
        } catch (IOException e) {
            fail("cannot run " + aapt + ": apt-get install -y aapt (" + e.getMessage() + ")");
            // fail has already ended the process; this return only lets the compiler see that p is
            // assigned below.
            return;
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            fail("aapt failed with exit code " + rc);
        }
        // The app writes its own Manifest class (its permission names), so aapt's copy goes.
        Files.deleteIfExists(gen.resolve(manifestPackage(Paths.get(arg.get("manifest"))).replace('.', '/')).resolve("Manifest.java"));
        // The stamp is written only after a successful run, so a failed run is retried next time.
        Files.writeString(stamp, sig);
    }

    static long countFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { return s.filter(Files::isRegularFile).count(); }
    }

    static long newestIn(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            // A file whose time cannot be read counts as 0. The walk includes d itself, so the
            // directory's own time is counted too.
            return s.mapToLong(p -> { try { return Files.getLastModifiedTime(p).toMillis(); } catch (IOException e) { return 0; } })
                    .max().orElse(0);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // The first package="..." in the file is taken; the result is null when the file is
        // missing or has none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Adds "type/name" of each resource under res to names, and each attr with a format or values to attrs. */
    static void collect(Path res, Set<String> names, Set<String> attrs) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // type is the dir name up to its first '-'; for example, values-v21 gives values
                // and drawable-hdpi gives drawable.
                String dir = f.getParent().getFileName().toString();
                String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
                String file = f.getFileName().toString();
                if (!type.equals("values")) {
                    int dot = file.indexOf('.');
                    // Qualifiers are kept and the name stops at the first dot, so
                    // drawable-hdpi/ic_x.9.png gives drawable-hdpi/ic_x.
                    names.add(dir + "/" + (dot > 0 ? file.substring(0, dot) : file));
                    continue;
                }
                if (!file.endsWith(".xml")) continue;
                String xml = stripComments(Files.readString(f, StandardCharsets.UTF_8));
                Matcher m = VALUE_TAG.matcher(xml);
                int depth = 0;
                while (m.find()) {
                    Matcher n = NAME.matcher(m.group(2));
                    if (!n.find()) continue;
                    String tag = m.group(1);
                    if (tag.equals("item")) {
                        Matcher t = TYPE.matcher(m.group(2));
                        if (!t.find()) continue;   // an item of a style or array
                        // A typed item counts as that type, so <item type="id" name="x"/> counts
                        // as an id.
                        tag = t.group(1);
                    }
                    if (tag.equals("attr")) {
                        String rest = xml.substring(m.end(), Math.min(xml.length(), m.end() + 200));
                        boolean selfClosed = m.group(2).endsWith("/");
                        // An attr counts as a definition only when it has a format or child
                        // elements within the next 200 characters; <attr name="x"/> only refers to
                        // one. A self-closed tag's group 2 ends in '/', so text after it is not
                        // taken as children.
                        if (m.group(2).contains("format=") || (!selfClosed && rest.trim().startsWith("<"))) {
                            attrs.add(n.group(1));
                            names.add("attr/" + n.group(1));
                        }
                        continue;
                    }
                    // Other values are keyed as dir/tag/name, for example values-v21/style/Theme;
                    // attrs above are keyed without the dir.
                    names.add(dir + "/" + tag + "/" + n.group(1));
                }
            }
        }
    }

    static String stripComments(String xml) {
        return xml.replaceAll("(?s)<!--.*?-->", "");
    }

    /** True where a library's values use the newer <id/> tag that aapt v1 can't read. */
    static boolean needsFilter(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // This is a plain text search: any "<id " anywhere in such a file is enough.
                if (Files.readString(f).contains("<id ")) return true;
            }
        }
        return false;
    }

    /** Copies res to out with the clashing attrs dropped (top level) or made references (in a styleable). */
    static Path filter(Path res, Path out, Set<String> clash) throws IOException {
        // out is cleared first, so files from an earlier filtering do not remain.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = out.resolve(res.relativize(f).toString());
                Files.createDirectories(t.getParent());
                if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) {
                    Files.copy(f, t);
                    continue;
                }
                String xml = stripComments(Files.readString(f, StandardCharsets.UTF_8));
                // Each self-closed <id name="x"/> is rewritten as <item type="id" name="x"/>.
                xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                for (String a : clash) {
                    String q = Pattern.quote(a);
                    // inside declare-styleable: make a reference
                    StringBuilder sb = new StringBuilder();
                    Matcher ds = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(xml);
                    int last = 0;
                    while (ds.find()) {
                        sb.append(xml, last, ds.start());
                        String block = ds.group();
                        block = block.replaceAll("(?s)<attr\\b[^>]*?\\bname=\"" + q + "\"[^>]*/>", "<attr name=\"" + a + "\"/>");
                        // This handles an attr with a body; the (?<!/)> part keeps the pattern
                        // from matching the self-closed form handled above.
                        block = block.replaceAll("(?s)<attr\\b[^>]*?\\bname=\"" + q + "\"[^>]*(?<!/)>.*?</attr>", "<attr name=\"" + a + "\"/>");
                        sb.append(block);
                        last = ds.end();
                    }
                    // Appends the text after the last block, or the whole file when there are no
                    // blocks.
                    sb.append(xml.substring(last));
                    xml = sb.toString();
                    // top level: drop
                    xml = dropTopLevelAttr(xml, a);
                }
                Files.writeString(t, xml, StandardCharsets.UTF_8);
            }
        }
        return out;
    }

    /**
     * Removes both forms of the attr only from text between and after declare-styleable blocks;
     * each block is appended unchanged.
     */
    static String dropTopLevelAttr(String xml, String a) {
        String q = Pattern.quote(a);
        StringBuilder sb = new StringBuilder();
        Matcher ds = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(xml);
        int last = 0;
        while (ds.find()) {
            sb.append(xml.substring(last, ds.start())
                    .replaceAll("(?s)<attr\\b[^>]*?\\bname=\"" + q + "\"[^>]*/>", "")
                    .replaceAll("(?s)<attr\\b[^>]*?\\bname=\"" + q + "\"[^>]*(?<!/)>.*?</attr>", ""));
            sb.append(ds.group());
            last = ds.end();
        }
        sb.append(xml.substring(last)
                .replaceAll("(?s)<attr\\b[^>]*?\\bname=\"" + q + "\"[^>]*/>", "")
                .replaceAll("(?s)<attr\\b[^>]*?\\bname=\"" + q + "\"[^>]*(?<!/)>.*?</attr>", ""));
        return sb.toString();
    }

    static void fail(String msg) {
        // The exit code 1 makes the calling build step fail.
        System.err.println("AarPrep: " + msg);
        System.exit(1);
    }
}
