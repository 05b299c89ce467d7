// Build step run by the pom at generate-sources: puts the classes of every AAR on the class paths
// (target/classes, test-only AARs into target/test-classes), unpacks their resources for aapt,
// and runs Debian's aapt to make R (and R2, the same ids) plus target/resources.ap_.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Each run takes the module base directory as args[0] and the target directory as args[1]. All of
 * its results are files. Any external tool that exits non-zero stops the build through run.
 */
public class AarPrep {
    /**
     * Manifest packages that are kept out of --extra-packages even when their AAR has a non-empty
     * R.txt, so aapt writes no extra R class for them.
     */
    static final Set<String> OWN_R = Set.of("library.cdpdata.com.cdplibrary", "com.amap.api.map3d");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
        Path rDir = target.resolve("generated-sources/r"), ap = target.resolve("resources.ap_");
        // Each file holds AAR paths joined by the platform path separator. An absent file gives an
        // empty list.
        List<Path> runtime = list(target.resolve("aars-runtime.txt")), test = list(target.resolve("aars-test.txt"));
        // An AAR named on both lists is dropped from test, so it is unpacked only once, into
        // target/classes.
        test.removeAll(runtime);
        // newest is the latest modification time found by walking res, the manifest and the pom
        // recursively. A missing path counts as 0.
        long newest = Math.max(newest(res), Math.max(newest(manifest), newest(base.resolve("pom.xml"))));
        // Assets join the inputs, so adding or changing an asset also invalidates the stamp.
        newest = Math.max(newest, newest(base.resolve("src/main/assets")));
        // Runs before the up-to-date check, so the native libraries and the TLS key are kept
        // current even when the AAR work is skipped.
        hostFiles(base, target);
        Path stamp = target.resolve("aars/.done");
        // Skips only when the stamp, the .ap_ and one class from an unpacked AAR all exist, and
        // the stamp is no older than every input. For example, editing a layout after the last run
        // makes newest exceed the stamp time and forces a full rerun. The class-file check makes
        // an emptied target/classes trigger a fresh extraction even when the stamp survives.
        if (Files.exists(stamp) && Files.exists(ap) && Files.getLastModifiedTime(stamp).toMillis() >= newest
                && Files.exists(target.resolve("classes/butterknife/ButterKnife.class"))) {
            return;
        }
        // resDirs and packages collect results from runtime AARs only, in the order the AARs are
        // listed.
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : runtime) unpack(aar, target, target.resolve("classes"), resDirs, packages);
        // Test AARs contribute classes only. Their resource dirs and packages go into throwaway
        // lists, so aapt never sees them.
        for (Path aar : test) unpack(aar, target, target.resolve("test-classes"), new ArrayList<>(), new ArrayList<>());
        // Without an app manifest there is nothing for aapt to package. The stamp is left
        // unwritten, so the next build unpacks again.
        if (!Files.exists(manifest)) return;
        Files.createDirectories(rDir);
        // -m creates package directories under -J. --auto-add-overlay lets the extra -S dirs add
        // resources that the app's own res does not declare.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", res.toString()));
        // Each AAR res dir gets its own -S, after the app's res.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // -I links against the framework resources, -J receives the R sources, and -F writes the
        // packaged resources to resources.ap_.
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", rDir.toString(), "-F", ap.toString()));
        // Assets are packaged into resources.ap_ only when the directory exists.
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // These two packages are always added, each at most once, whether or not an AAR supplied
        // them.
        for (String own : List.of("androidx.legacy.v4", "com.velvara.permission")) if (!packages.contains(own)) packages.add(own);
        // Joined with ':', for example [a.b, c.d] gives "a.b:c.d". aapt then writes one more
        // R.java per package with the same ids.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        run(cmd.toArray(new String[0]));
        // The path is fixed to the app package, so the manifest's package must be
        // com.belvanex.cloud or readString throws.
        Path r = rDir.resolve("com/belvanex/cloud/R.java");
        // replace changes only the exact class declaration text, so every id in R2 stays identical
        // to R.
        String text = Files.readString(r).replace("public final class R {", "public final class R2 {");
        Files.writeString(r.resolveSibling("R2.java"), text);
        // Written last, so a failure at any earlier step leaves the stamp old and the next build
        // redoes everything.
        Files.writeString(stamp, "");
    }

    /**
     * Base names only: each becomes target/native/lib<name>.so, for example "dsl" gives libdsl.so.
     */
    static final String[] NATIVE = {"c++_shared", "marsxlog", "dslalien", "dsl", "DSSMobileSDK", "DPSStream", "PlatformSDK"};

    // The replacement server's TLS key (its certificate names every host the app calls) and
    // empty host builds of the native libraries the app loads (stubs/native).
    static void hostFiles(Path base, Path target) throws Exception {
        Files.createDirectories(target.resolve("native"));
        for (String lib : NATIVE) {
            Path so = target.resolve("native/lib" + lib + ".so");
            // A library is compiled from empty.c only when its file is absent. An existing file is
            // never rebuilt.
            if (!Files.exists(so)) run("gcc", "-shared", "-fPIC", "-o", so.toString(), base.resolve("stubs/native/empty.c").toString());
        }
        Path p12 = target.resolve("server-tls.p12");
        // A key made by an older build may lack host names added since.
        if (!Files.exists(p12) || Files.getLastModifiedTime(p12).toMillis() < Files.getLastModifiedTime(base.resolve("build/AarPrep.java")).toMillis()) {
            // keytool -genkeypair refuses an alias that already exists in the store, so the old
            // store is removed first.
            Files.deleteIfExists(p12);
            // A new host needs a dns: entry in the SAN list. Editing this file also makes the
            // existing key older than the source, so the next build regenerates it.
            run("keytool", "-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                    "-dname", "CN=www.service.example", "-ext", "SAN=dns:www.service.example,dns:siteapi.service.example,"
                            + "dns:files.example,dns:files.cloud.example,dns:file.cloud.example,dns:static.example,dns:cdn.example,dns:www.cloud-dahua.com,dns:uc.qbox.me",
                    "-storetype", "PKCS12", "-keystore", p12.toString(), "-storepass", "changeit");
        }
    }

    static void run(String... cmd) throws Exception {
        // The child shares the build's console and is waited for. A non-zero exit throws with the
        // command line as the message, which stops the whole step.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd));
    }

    static List<Path> list(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        // trim removes a trailing newline so it does not become a path, and blank pieces between
        // separators are skipped.
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) if (!s.isBlank()) out.add(Paths.get(s));
        return out;
    }

    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (var s = Files.walk(p)) {
            // Files.walk includes p itself, so a plain file yields its own time and a directory
            // yields the latest time among itself and its contents.
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static void unpack(Path aar, Path target, Path classes, List<Path> resDirs, List<String> packages) throws IOException {
        // Only a trailing .aar is removed, for example lib.aar unpacks to target/aars/lib.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        Files.createDirectories(classes);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and any jar under libs/ are read as nested zip streams straight into
                // the classes dir. Other entries are kept only under res/ or as the two metadata
                // files; everything else is dropped.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) { extractClasses(in, classes); }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    // REPLACE_EXISTING lets a rerun overwrite earlier copies. Files from an older
                    // unpack that the AAR no longer holds stay in place.
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        Path resDir = dir.resolve("res");
        if (Files.isDirectory(resDir)) {
            // The unpacked copy is patched before it is listed, so aapt only sees patched XML.
            patch(resDir);
            resDirs.add(resDir);
        }
        Path rTxt = dir.resolve("R.txt");
        // Only an AAR with a non-empty R.txt adds its manifest package. This step expects
        // AndroidManifest.xml to have been unpacked beside R.txt; without it readString throws.
        if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // Uses the first package attribute in the manifest. OWN_R entries and repeats are
            // skipped, and first-seen order is kept.
            if (m.find() && !OWN_R.contains(m.group(1)) && !packages.contains(m.group(1))) packages.add(m.group(1));
        }
    }

    static void extractClasses(ZipInputStream in, Path classes) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Only .class entries are copied. Other files inside the jars are not.
            if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
            // An entry whose normalized path leaves the classes dir, such as ../x.class, fails the
            // next check and is skipped.
            Path out = classes.resolve(e.getName()).normalize();
            if (!out.startsWith(classes)) continue;
            Files.createDirectories(out.getParent());
            // Files.copy reads only to the end of the current entry, so the stream stays
            // positioned for getNextEntry. A class already written by an earlier AAR is
            // overwritten.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // aapt1 rejects three forms that newer AAR resources use; patch the unpacked copies only.
    static void patch(Path resDir) throws IOException {
        try (var files = Files.walk(resDir)) {
            // The Iterable cast allows a plain for loop, so IOException from writeString
            // propagates without a lambda wrapper.
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String s = Files.readString(f), t = s;
                // folder is the immediate parent directory name, so qualified folders such as
                // values-v21 or layout-land also match by prefix.
                String folder = f.getParent().getFileName().toString();
                if (folder.startsWith("values")) {
                    // For example, <id name="x"/> becomes <item type="id" name="x"/>. Only the
                    // self-closing form with name as its sole attribute is matched.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Drops format from attrs named android:..., with format either after or
                    // before name. For example, <attr name="android:textSize" format="dimension"/>
                    // becomes <attr name="android:textSize"/>.
                    t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                } else if (folder.startsWith("layout")) {
                    // Every "@id/ value in a layout becomes "@+id/, for example "@id/title"
                    // becomes "@+id/title". Ids used before any declaration are then created.
                    t = t.replace("\"@id/", "\"@+id/");
                }
                // A file is rewritten only when a replacement changed it, so untouched files keep
                // their timestamps.
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }
}
