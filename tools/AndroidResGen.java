/*
 * Build step run by Maven (exec-maven-plugin, generate-sources): the part of an Android build that Maven lacks.
 *
 *  1. Puts the classes of every AAR dependency (classes.jar and libs/*.jar) into target/classes, or
 *     target/test-classes for test-only AARs, so that kotlinc, javac and surefire see them.
 *  2. Copies each AAR's res/ and makes it readable by Debian's aapt v1 (see sanitize()).
 *  3. Gives each package under src/main/modres/<java.package>/ its own namespace in the one resource table:
 *     its names are written with the prefix "<package with . as _>__", so short names may collide across packages.
 *  4. Pins the ids of the committed R.java files (public.xml), links everything with aapt into
 *     target/android/resources.ap_ and writes the R classes the sources import.
 *  5. Writes com/android/tools/test_config.properties, through which Robolectric finds the resources.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidResGen {
    static final String GEN_VERSION = "4";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    static Path base, target, work, classes, testClasses, genR;
    static Set<String> frameworkPublic = new HashSet<>();
    static Set<String> compatAttrs = new TreeSet<>();
    static List<String> warnings = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        String b = ".";
        for (String a : args) if (a.startsWith("basedir=")) b = a.substring(8);
        base = Paths.get(b).toAbsolutePath().normalize();
        target = base.resolve("target");
        work = target.resolve("android");
        classes = target.resolve("classes");
        testClasses = target.resolve("test-classes");
        genR = target.resolve("generated-sources/android-r");
        Files.createDirectories(work);
        long t0 = System.currentTimeMillis();

        List<Path> mainAars = readList(work.resolve("aars-main.txt"));
        List<Path> testAars = readList(work.resolve("aars-test.txt"));
        testAars.removeAll(mainAars);
        for (Path aar : mainAars) extractClasses(aar, classes);
        for (Path aar : testAars) extractClasses(aar, testClasses);

        for (String a : args) if (a.startsWith("parcelize=")) relocateJar(Paths.get(a.substring(10)), work.resolve("kotlin-parcelize-compiler.jar"));
        loadFramework();
        List<Lib> libs = new ArrayList<>();
        for (Path aar : mainAars) {
            Lib l = prepareLib(aar);
            if (l != null) libs.add(l);
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPackage = attr(Files.readString(manifest), "package");
        appPkg = appPackage;

        Map<String, Module> modules = prepareModules();
        writeCompat();

        List<Path> roots = new ArrayList<>();
        for (String r : new String[]{"src/main/java", "stubs"}) if (Files.isDirectory(base.resolve(r))) roots.add(base.resolve(r));
        Map<String, Path> committed = findCommittedR(roots);

        Path symbols = work.resolve("R.txt");
        Path pub = work.resolve("res-public");
        deleteTree(pub);
        runAapt(manifest, libs, null);
        if (!committed.isEmpty()) {
            Map<String, String> table = readTable(symbols);
            if (writePublic(committed, modules, table, pub)) runAapt(manifest, libs, pub);
        }
        Map<String, String> table = readTable(symbols);
        List<Sym> syms = readSymbols(symbols);

        Set<String> needed = new TreeSet<>();
        needed.add(appPackage);
        List<Path> scan = new ArrayList<>(roots);
        if (Files.isDirectory(base.resolve("src/test/java"))) scan.add(base.resolve("src/test/java"));
        for (Path r : scan) findRUsers(r, needed);
        Map<String, String> written = new HashMap<>();
        for (Lib l : libs) {
            if (l.pkg == null || committed.containsKey(l.pkg) || modules.containsKey(l.pkg)) continue;
            written.put(l.pkg, libraryR(l, table, syms));
        }
        for (String p : needed) {
            if (committed.containsKey(p) || written.containsKey(p)) continue;
            written.put(p, moduleR(p, modules.get(p), syms));
        }
        for (String p : modules.keySet()) if (!committed.containsKey(p) && !written.containsKey(p)) written.put(p, moduleR(p, modules.get(p), syms));
        writeSources(written);

        Path props = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        writeIfChanged(props, "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
        Files.write(work.resolve("warnings.txt"), warnings);
        System.out.println("[AndroidResGen] " + libs.size() + " AARs, " + modules.size() + " modules, " + syms.size()
                + " symbols, " + written.size() + " R classes, " + warnings.size() + " warnings (target/android/warnings.txt), "
                + (System.currentTimeMillis() - t0) + " ms");
    }

    // ---------------------------------------------------------------- AAR classes

    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        for (String s : Files.readString(f).trim().split(Pattern.quote(File.pathSeparator)))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    static String key(Path aar) {
        String n = aar.getFileName().toString().replaceAll("\\.aar$", "");
        return n + "-" + Integer.toHexString(aar.toString().hashCode());
    }

    static void extractClasses(Path aar, Path outDir) throws IOException {
        Path stamp = work.resolve("stamps/" + key(aar) + "-" + outDir.getFileName());
        String mark = GEN_VERSION + ":" + Files.getLastModifiedTime(aar).toMillis() + ":" + Files.size(aar);
        if (Files.exists(stamp) && Files.readString(stamp).equals(mark) && Files.isDirectory(outDir)) return;
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unzipJar(in, outDir); }
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, mark);
    }

    static void unzipJar(InputStream in, Path outDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path p = outDir.resolve(n).normalize();
            if (!p.startsWith(outDir)) continue;
            Files.createDirectories(p.getParent());
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * The parcelize compiler plugin is published only for kotlin-compiler-embeddable, whose IntelliJ classes are moved
     * to org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs kotlin-compiler, where they keep their own names.
     * This writes a copy of the plugin whose class files name them as kotlin-compiler does.
     */
    static void relocateJar(Path in, Path out) throws IOException {
        String mark = GEN_VERSION + ":" + Files.getLastModifiedTime(in).toMillis();
        Path stamp = Paths.get(out + ".stamp");
        if (Files.exists(out) && Files.exists(stamp) && Files.readString(stamp).equals(mark)) return;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) data = relocateClass(data);
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
        Files.writeString(stamp, mark);
    }

    static byte[] relocateClass(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: out.writeUTF(in.readUTF().replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                        .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.")); break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                default: out.writeInt(in.readInt());
            }
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- AAR resources

    static class Lib {
        Path aar, res, rtxt;
        String pkg;
    }

    static Lib prepareLib(Path aar) throws Exception {
        Lib l = new Lib();
        l.aar = aar;
        Path dir = work.resolve("aar/" + key(aar));
        Path stamp = dir.resolve("stamp");
        String mark = GEN_VERSION + ":" + Files.getLastModifiedTime(aar).toMillis() + ":" + Files.size(aar);
        if (!(Files.exists(stamp) && Files.readString(stamp).equals(mark))) {
            deleteTree(dir);
            Files.createDirectories(dir);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (!(n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
                    Path p = dir.resolve(n).normalize();
                    if (!p.startsWith(dir)) continue;
                    Files.createDirectories(p.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) sanitize(dir.resolve("res"));
            Files.writeString(stamp, mark);
        } else if (Files.exists(dir.resolve("compat.txt"))) {
            compatAttrs.addAll(Files.readAllLines(dir.resolve("compat.txt")));
        }
        Path m = dir.resolve("AndroidManifest.xml");
        if (Files.exists(m)) l.pkg = attr(Files.readString(m), "package");
        if (Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res"))) l.res = dir.resolve("res");
        if (Files.exists(dir.resolve("R.txt"))) l.rtxt = dir.resolve("R.txt");
        return l;
    }

    static boolean hasFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void loadFramework() throws Exception {
        Path cache = work.resolve("framework-public.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
            List<String> names = new ArrayList<>();
            Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+): flags=0x(4[0-9a-f]{7})");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    Matcher mm = sp.matcher(line);
                    if (mm.find()) names.add(mm.group(1));
                }
            }
            p.waitFor();
            if (names.isEmpty()) throw new IllegalStateException("aapt could not read " + FRAMEWORK + ": apt-get install aapt android-framework-res");
            Files.write(cache, names);
        }
        frameworkPublic.addAll(Files.readAllLines(cache));
    }

    static boolean knownAndroid(String type, String name) {
        return frameworkPublic.contains(type + "/" + name.replace('.', '_')) || frameworkPublic.contains(type + "/" + name);
    }

    static final Pattern ANDROID_REF = Pattern.compile("^(@\\+?|\\?)android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)$");

    /** Rewrites what aapt v1 (Android 10) can't read in a copy of a library's res folder. */
    static void sanitize(Path res) throws Exception {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String t = Files.readString(f);
            if (!t.contains("<macro")) continue;
            Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>").matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> compat = new TreeSet<>();
        for (Path f : files) {
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            String text = Files.readString(f);
            if (!macros.isEmpty() && text.contains("@macro/")) {
                for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                    m.appendTail(sb);
                    text = sb.toString();
                }
            }
            Document d;
            try { d = parse(text); } catch (Exception e) { continue; }
            boolean changed = !text.equals(Files.readString(f));
            Element root = d.getDocumentElement();
            if (values) {
                for (Element e : children(root)) {
                    String tag = e.getTagName();
                    if (tag.equals("macro")) { root.removeChild(e); changed = true; continue; }
                    if (tag.equals("id")) { d.renameNode(e, null, "item"); e.setAttribute("type", "id"); changed = true; }
                    if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                        d.renameNode(e, null, "item"); e.setAttribute("type", "dimen"); e.setAttribute("format", "fraction"); changed = true;
                    }
                    if (tag.equals("declare-styleable")) {
                        Set<String> seen = new HashSet<>();
                        for (Element a : children(e)) {
                            String n = a.getAttribute("name");
                            if (!seen.add(n)) { e.removeChild(a); changed = true; continue; }
                            if (n.startsWith("android:")) {
                                if (a.hasAttribute("format") || a.hasChildNodes()) {
                                    a.removeAttribute("format");
                                    while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                                    changed = true;
                                }
                                if (!knownAndroid("attr", n.substring(8))) {
                                    String c = "removed_android_" + n.substring(8);
                                    a.setAttribute("name", c); compat.add(c); changed = true;
                                }
                            }
                        }
                    }
                    if (tag.equals("style")) {
                        for (Element it : children(e)) {
                            String n = it.getAttribute("name");
                            String before = it.getTextContent();
                            if ((n.startsWith("android:") && !knownAndroid("attr", n.substring(8))) || !fixValue(it)) { e.removeChild(it); changed = true; }
                            else changed |= !before.equals(it.getTextContent());
                        }
                        String p = e.getAttribute("parent");
                        Matcher m = ANDROID_REF.matcher(p.startsWith("android:") ? "@" + p : p);
                        if (!p.isEmpty() && m.matches() && !knownAndroid("style", m.group(3))) { e.removeAttribute("parent"); changed = true; }
                    } else if (!tag.equals("attr") && !tag.equals("declare-styleable") && !tag.equals("public") && !tag.equals("eat-comment")) {
                        String before = e.getTextContent();
                        if (!fixValue(e)) { root.removeChild(e); changed = true; continue; }
                        changed |= !before.equals(e.getTextContent());
                        for (Element it : children(e)) {
                            String itemBefore = it.getTextContent();
                            if (!fixValue(it)) { e.removeChild(it); changed = true; }
                            else changed |= !itemBefore.equals(it.getTextContent());
                        }
                    }
                }
            } else {
                changed |= fixFile(d.getDocumentElement());
            }
            if (changed) Files.writeString(f, serialize(d));
        }
        compatAttrs.addAll(compat);
        Files.write(res.getParent().resolve("compat.txt"), compat);
    }

    /** Unknown android references in a value become placeholders; false if the element must go instead. */
    static boolean fixValue(Element e) {
        if (!children(e).isEmpty()) return true;
        String v = e.getTextContent().trim();
        Matcher m = ANDROID_REF.matcher(v);
        if (!m.matches()) return true;
        String type = m.group(2) == null ? "attr" : m.group(2);
        if (knownAndroid(type, m.group(3))) return true;
        if (v.startsWith("?")) return false;
        String rep = type.equals("color") ? "#FF808080" : type.equals("dimen") ? "0dp" : null;
        if (rep == null) return false;
        e.setTextContent(rep);
        return true;
    }

    /** Non-values XML: unknown android attributes go, forward @id/ references become @+id/. */
    static boolean fixFile(Element e) {
        boolean changed = false;
        NamedNodeMap at = e.getAttributes();
        for (int i = at.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) at.item(i);
            if (ANDROID_NS.equals(a.getNamespaceURI()) && !knownAndroid("attr", a.getLocalName())) { e.removeAttributeNode(a); changed = true; continue; }
            String v = a.getValue();
            if (v.startsWith("@id/")) { a.setValue("@+id/" + v.substring(4)); changed = true; continue; }
            Matcher m = ANDROID_REF.matcher(v.trim());
            if (m.matches()) {
                String type = m.group(2) == null ? "attr" : m.group(2);
                if (!knownAndroid(type, m.group(3))) {
                    if (type.equals("color")) a.setValue("#FF808080");
                    else if (type.equals("dimen")) a.setValue("0dp");
                    else e.removeAttributeNode(a);
                    changed = true;
                }
            }
        }
        for (Element c : children(e)) changed |= fixFile(c);
        return changed;
    }

    static void writeCompat() throws IOException {
        Path f = work.resolve("res-compat/values/compat_attrs.xml");
        Files.createDirectories(f.getParent());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : compatAttrs) sb.append("    <attr name=\"").append(a).append("\" format=\"float\"/>\n");
        writeIfChanged(f, sb.append("</resources>\n").toString());
    }

    // ---------------------------------------------------------------- modules

    static class Module {
        String pkg, prefix;
        Path dir;
        Map<String, Set<String>> defined = new HashMap<>(); // type -> names
        boolean defines(String type, String name) { return defined.getOrDefault(type, Set.of()).contains(name); }
    }

    static final Set<String> VALUE_TAGS = Set.of("string", "color", "dimen", "bool", "integer", "style", "attr", "declare-styleable",
            "array", "string-array", "integer-array", "plurals", "drawable", "fraction");

    static Map<String, Module> prepareModules() throws Exception {
        Map<String, Module> modules = new TreeMap<>();
        Path modres = base.resolve("src/main/modres");
        Path out = work.resolve("res-modules");
        deleteTree(out);
        Files.createDirectories(out);
        if (!Files.isDirectory(modres)) return modules;
        List<Path> dirs;
        try (Stream<Path> s = Files.list(modres)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        for (Path d : dirs) {
            Module m = new Module();
            m.pkg = d.getFileName().toString();
            m.prefix = m.pkg.replace('.', '_') + "__";
            m.dir = d;
            modules.put(m.pkg, m);
            for (Path f : binFiles(d))
                m.defined.computeIfAbsent(f.getParent().getFileName().toString().split("-")[0], k -> new HashSet<>()).add(stripExt(f.getFileName().toString()));
            for (Path f : resFiles(d)) {
                String dirName = f.getParent().getFileName().toString();
                String type = dirName.split("-")[0];
                String text = Files.readString(f);
                Matcher ids = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(text);
                while (ids.find()) m.defined.computeIfAbsent("id", k -> new HashSet<>()).add(ids.group(1));
                if (!type.equals("values")) {
                    m.defined.computeIfAbsent(type, k -> new HashSet<>()).add(stripExt(f.getFileName().toString()));
                    continue;
                }
                Document doc = parse(text);
                for (Element e : children(doc.getDocumentElement())) {
                    String tag = e.getTagName(), name = e.getAttribute("name");
                    String t = tag.equals("item") ? e.getAttribute("type") : tag.endsWith("-array") ? "array" : tag.equals("declare-styleable") ? "styleable" : tag;
                    if (!name.isEmpty()) m.defined.computeIfAbsent(t, k -> new HashSet<>()).add(name);
                    if (tag.equals("declare-styleable"))
                        for (Element a : children(e)) if (!a.getAttribute("name").contains(":") && (a.hasAttribute("format") || a.hasChildNodes()))
                            m.defined.computeIfAbsent("attr", k -> new HashSet<>()).add(a.getAttribute("name"));
                }
            }
        }
        for (Module m : modules.values()) {
            for (Path f : resFiles(m.dir)) {
                String dirName = f.getParent().getFileName().toString();
                Document doc = parse(Files.readString(f));
                renameTree(doc.getDocumentElement(), m, dirName.startsWith("values"));
                Path o = out.resolve(dirName).resolve(m.prefix + f.getFileName());
                Files.createDirectories(o.getParent());
                Files.writeString(o, serialize(doc));
            }
            for (Path f : binFiles(m.dir)) {
                Path o = out.resolve(f.getParent().getFileName().toString()).resolve(m.prefix + f.getFileName());
                Files.createDirectories(o.getParent());
                Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return modules;
    }

    static List<Path> resFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            return s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> binFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            return s.filter(Files::isRegularFile).filter(f -> !f.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    static String stripExt(String n) {
        if (n.endsWith(".9.png")) return n.substring(0, n.length() - 6);
        int i = n.indexOf('.');
        return i < 0 ? n : n.substring(0, i);
    }

    static final Pattern REF = Pattern.compile("^(@\\+?|\\?)(?:([a-z]+)/)?([A-Za-z0-9_.]+)$");

    static String renameRef(String v, Module m) {
        Matcher r = REF.matcher(v.trim());
        if (!r.matches()) return v;
        String type = r.group(2) == null ? "attr" : r.group(2);
        if (!m.defines(type, r.group(3))) return v;
        return r.group(1) + (r.group(2) == null ? "" : r.group(2) + "/") + m.prefix + r.group(3);
    }

    static void renameTree(Element e, Module m, boolean values) {
        if (values && e.getParentNode() instanceof Document) {
            for (Element c : children(e)) {
                String tag = c.getTagName(), name = c.getAttribute("name");
                if (!name.isEmpty() && !name.contains(":")) {
                    if (tag.equals("style") && !c.hasAttribute("parent") && name.contains("."))
                        c.setAttribute("parent", name.substring(0, name.lastIndexOf('.')));
                    c.setAttribute("name", m.prefix + name);
                }
                if (c.hasAttribute("parent")) {
                    String p = c.getAttribute("parent");
                    String pn = p.replaceFirst("^@style/", "");
                    if (m.defines("style", pn)) c.setAttribute("parent", m.prefix + pn);
                }
                for (Element it : children(c)) {
                    String n = it.getAttribute("name");
                    if (tag.equals("style") || tag.equals("declare-styleable")) {
                        if (!n.contains(":") && m.defines("attr", n)) it.setAttribute("name", m.prefix + n);
                    }
                    renameText(it, m);
                }
                renameText(c, m);
            }
            return;
        }
        NamedNodeMap at = e.getAttributes();
        List<Attr> rename = new ArrayList<>();
        for (int i = 0; i < at.getLength(); i++) {
            Attr a = (Attr) at.item(i);
            a.setValue(renameRef(a.getValue(), m));
            String ns = a.getNamespaceURI();
            if (ns != null && (ns.equals(RES_AUTO) || ns.startsWith("http://schemas.android.com/apk/res/") && !ns.equals(ANDROID_NS))
                    && m.defines("attr", a.getLocalName())) rename.add(a);
        }
        for (Attr a : rename) {
            e.removeAttributeNode(a);
            e.setAttributeNS(RES_AUTO, (a.getPrefix() == null ? "app" : a.getPrefix()) + ":" + m.prefix + a.getLocalName(), a.getValue());
        }
        for (int i = 0; i < at.getLength(); i++) {
            Attr a = (Attr) at.item(i);
            if (a.getName().startsWith("xmlns:") && a.getValue().startsWith("http://schemas.android.com/apk/res/") && !a.getValue().equals(ANDROID_NS))
                a.setValue(RES_AUTO);
        }
        for (Element c : children(e)) renameTree(c, m, false);
        if (children(e).isEmpty()) renameText(e, m);
    }

    static void renameText(Element e, Module m) {
        if (!children(e).isEmpty()) return;
        String v = e.getTextContent();
        String r = renameRef(v, m);
        if (!r.equals(v)) e.setTextContent(r);
    }

    // ---------------------------------------------------------------- committed R.java and public ids

    static Map<String, Path> findCommittedR(List<Path> roots) throws IOException {
        Map<String, Path> out = new TreeMap<>();
        for (Path r : roots) {
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                    Matcher m = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;").matcher(Files.readString(f));
                    if (m.find()) out.put(m.group(1), f);
                }
            }
        }
        return out;
    }

    static final Pattern COMMITTED_FIELD = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");

    static boolean writePublic(Map<String, Path> committed, Map<String, Module> modules, Map<String, String> table, Path pub) throws IOException {
        Map<String, Integer> ids = new TreeMap<>();          // type/name -> id
        Map<Integer, String> byId = new HashMap<>();
        Map<String, Integer> typeIds = new HashMap<>();
        int ok = 0, missing = 0, conflict = 0;
        for (Map.Entry<String, Path> c : committed.entrySet()) {
            Module mod = modules.get(c.getKey());
            String text = Files.readString(c.getValue());
            Matcher cls = Pattern.compile("public\\s+static\\s+final\\s+class\\s+(\\w+)\\s*\\{").matcher(text);
            List<int[]> spans = new ArrayList<>();
            List<String> types = new ArrayList<>();
            while (cls.find()) { types.add(cls.group(1)); spans.add(new int[]{cls.end()}); }
            for (int i = 0; i < types.size(); i++) {
                String type = types.get(i);
                if (type.equals("styleable")) continue;
                int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : text.length();
                Matcher f = COMMITTED_FIELD.matcher(text.substring(spans.get(i)[0], end));
                while (f.find()) {
                    String name = f.group(1);
                    String v = f.group(2);
                    int id = v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : (int) Long.parseLong(v);
                    String res = mod != null && mod.defines(type, name) ? mod.prefix + name : name;
                    String k = type + "/" + res;
                    if (!table.containsKey(k)) { missing++; warnings.add("committed " + c.getKey() + ".R." + type + "." + name + ": no such resource"); continue; }
                    Integer tid = typeIds.get(type);
                    int want = (id >>> 16) & 0xff;
                    if ((id >>> 24) != 0x7f || (tid != null && tid != want) || (ids.containsKey(k) && ids.get(k) != id)
                            || (byId.containsKey(id) && !byId.get(id).equals(k))) {
                        conflict++; warnings.add("committed " + c.getKey() + ".R." + type + "." + name + "=" + v + ": conflicting id, not pinned");
                        continue;
                    }
                    typeIds.put(type, want);
                    ids.put(k, id);
                    byId.put(id, k);
                    ok++;
                }
            }
        }
        Set<Integer> used = new HashSet<>();
        for (Map.Entry<String, Integer> t : new HashMap<>(typeIds).entrySet()) {
            if (!used.add(t.getValue())) {
                warnings.add("committed type ids clash for " + t.getKey() + ": not pinned");
                typeIds.remove(t.getKey());
                ids.keySet().removeIf(k -> k.startsWith(t.getKey() + "/"));
            }
        }
        System.out.println("[AndroidResGen] committed R ids: " + ok + " pinned, " + missing + " name no resource, " + conflict + " conflict");
        if (ids.isEmpty()) return false;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            String[] tn = e.getKey().split("/", 2);
            if (tn[0].equals("id")) sb.append("    <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
            sb.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], e.getValue()));
        }
        Files.createDirectories(pub.resolve("values"));
        Files.writeString(pub.resolve("values/public.xml"), sb.append("</resources>\n").toString());
        return true;
    }

    // ---------------------------------------------------------------- aapt

    static void runAapt(Path manifest, List<Lib> libs, Path pub) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", work.resolve("resources.ap_").toString(),
                "-J", work.resolve("aapt-java").toString(), "--output-text-symbols", work.toString()));
        Files.createDirectories(work.resolve("aapt-java"));
        if (pub != null) { cmd.add("-S"); cmd.add(pub.toString()); }
        Path res = base.resolve("src/main/res");
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        Path mods = work.resolve("res-modules");
        if (hasFiles(mods)) { cmd.add("-S"); cmd.add(mods.toString()); }
        for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
        cmd.add("-S"); cmd.add(work.resolve("res-compat").toString());
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(outText);
            throw new IllegalStateException("aapt failed (" + rc + "), command in target/android/aapt-command.txt");
        }
    }

    static class Sym {
        String type, name, value;
        boolean array;
    }

    static List<Sym> readSymbols(Path f) throws IOException {
        List<Sym> out = new ArrayList<>();
        for (String line : Files.readAllLines(f)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            Sym s = new Sym();
            s.array = p[0].equals("int[]");
            s.type = p[1]; s.name = p[2]; s.value = p[3];
            out.add(s);
        }
        return out;
    }

    static Map<String, String> readTable(Path f) throws IOException {
        Map<String, String> t = new HashMap<>();
        for (Sym s : readSymbols(f)) if (!s.array) t.put(s.type + "/" + s.name, s.value);
        return t;
    }

    // ---------------------------------------------------------------- R classes

    static void findRUsers(Path root, Set<String> out) throws IOException {
        Pattern imp = Pattern.compile("(?m)^\\s*import\\s+([\\w.]+)\\.R(?:\\.\\w+)?\\s*;?\\s*$");
        Pattern pkg = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)");
        Pattern use = Pattern.compile("(?<![\\w.])R\\.(?:layout|id|string|drawable|color|dimen|style|styleable|attr|bool|integer|array|anim|animator|mipmap|raw|xml|font|plurals|menu|interpolator|transition|fraction)\\b");
        try (Stream<Path> s = Files.walk(root)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java")).collect(Collectors.toList())) {
                String t = Files.readString(f);
                Matcher m = imp.matcher(t);
                boolean imported = false;
                while (m.find()) { if (!m.group(1).equals("android")) out.add(m.group(1)); imported = true; }
                if (!imported && use.matcher(t).find()) {
                    Matcher pm = pkg.matcher(t);
                    if (pm.find()) out.add(pm.group(1));
                }
            }
        }
    }

    static final List<String> TYPE_ORDER = List.of("anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable", "font",
            "fraction", "id", "integer", "interpolator", "layout", "menu", "mipmap", "plurals", "raw", "string", "style", "styleable", "transition", "xml");

    static String libraryR(Lib l, Map<String, String> table, List<Sym> syms) throws IOException {
        Map<String, Map<String, String>> fields = new TreeMap<>();
        Map<String, String> arrays = new HashMap<>();
        for (Sym s : syms) if (s.array) arrays.put(s.name, s.value);
        if (l.rtxt == null) return render(l.pkg, fields, false);
        for (Sym s : readSymbols(l.rtxt)) {
            String v;
            if (s.array) v = arrays.get(s.name);
            else if (s.type.equals("styleable")) {
                v = styleableIndex(syms, s.name);
                if (v == null) v = s.value;
            } else v = table.get(s.type + "/" + s.name);
            if (v == null) {
                warnings.add(l.pkg + ".R." + s.type + "." + s.name + " is not in the table: 0");
                v = s.array ? "{ }" : "0";
            }
            fields.computeIfAbsent(s.type, k -> new TreeMap<>()).put((s.array ? "[]" : "") + s.name, v);
        }
        return render(l.pkg, fields, false);
    }

    static Map<String, String> styleIndexCache;

    static String styleableIndex(List<Sym> syms, String name) {
        if (styleIndexCache == null) {
            styleIndexCache = new HashMap<>();
            for (Sym s : syms) if (!s.array && s.type.equals("styleable")) styleIndexCache.put(s.name, s.value);
        }
        String v = styleIndexCache.get(name);
        if (v == null && name.contains("_android_")) v = styleIndexCache.get(name.replace("_android_", "_removed_android_"));
        return v;
    }

    static String appPkg;

    static String moduleR(String pkg, Module m, List<Sym> syms) {
        Map<String, Map<String, String>> fields = new TreeMap<>();
        List<String> prefixes = new ArrayList<>();
        for (Sym s : syms) if (s.name.contains("__")) {
            String pre = s.name.substring(0, s.name.indexOf("__") + 2);
            if (!prefixes.contains(pre)) prefixes.add(pre);
        }
        for (Sym s : syms) {
            String n = s.name;
            boolean own = m != null && n.startsWith(m.prefix);
            boolean other = !own && n.contains("__") && !n.startsWith("removed_") && !pkg.equals(appPkg);
            if (other) continue;
            if (own) {
                n = n.substring(m.prefix.length());
                if (s.type.equals("styleable") && !s.array) n = n.replace("_" + m.prefix, "_");
            }
            Map<String, String> t = fields.computeIfAbsent(s.type, k -> new TreeMap<>());
            String key = (s.array ? "[]" : "") + n;
            if (own || !t.containsKey(key)) t.put(key, s.value);
        }
        // lStar and other dropped android attrs keep their library index names
        Map<String, String> st = fields.getOrDefault("styleable", new TreeMap<>());
        for (String k : new ArrayList<>(st.keySet())) if (k.contains("_removed_android_")) st.putIfAbsent(k.replace("_removed_android_", "_android_"), st.get(k));
        return render(pkg, fields, true);
    }

    static String render(String pkg, Map<String, Map<String, String>> fields, boolean fin) {
        StringBuilder sb = new StringBuilder(1 << 16);
        sb.append("/* Generated by tools/AndroidResGen.java from target/android/R.txt. Do not edit. */\npackage ").append(pkg).append(";\n\n");
        sb.append("@SuppressWarnings(\"unused\")\npublic final class R {\n    private R() {}\n");
        String mod = fin ? "public static final int " : "public static int ";
        for (Map.Entry<String, Map<String, String>> t : fields.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ").append(t.getKey()).append("() {}\n");
            for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                String name = f.getKey();
                if (name.startsWith("[]")) {
                    sb.append("        public static final int[] ").append(name.substring(2)).append(" = ").append(f.getValue().replace("{", "new int[] {")).append(";\n");
                } else {
                    sb.append("        ").append(mod).append(name).append(" = ").append(f.getValue()).append(";\n");
                }
            }
            sb.append("    }\n");
        }
        return sb.append("}\n").toString();
    }

    static void writeSources(Map<String, String> written) throws IOException {
        Set<Path> keep = new HashSet<>();
        for (Map.Entry<String, String> e : written.entrySet()) {
            Path f = genR.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            keep.add(f);
            writeIfChanged(f, e.getValue());
        }
        if (Files.isDirectory(genR)) {
            try (Stream<Path> s = Files.walk(genR)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!keep.contains(f)) Files.delete(f);
            }
        }
    }

    // ---------------------------------------------------------------- small helpers

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static Document parse(String text) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String serialize(Document d) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(d), new StreamResult(w));
        return w.toString();
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static void writeIfChanged(Path f, String content) throws IOException {
        if (Files.exists(f) && Files.readString(f).equals(content)) return;
        Files.createDirectories(f.getParent());
        Files.writeString(f, content);
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
