import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step: mirrors src/main/java as symbolic links, leaving out the files named in build-tools/not-compiled.txt
 * (the first commit's files that are not compiled yet; the list only shrinks).
 * With the word "kapt" after the folder, it writes the mirror that kapt reads: without the hand-written Room *_Impl
 * classes, which Room's processor writes again (the build drops those copies), and it removes the main mirror, which
 * is written after kapt, so that kapt does not see the sources twice.
 * Usage: java build-tools/SourceMirror.java SRC_DIR LIST_FILE OUT_DIR [kapt]
 */
public class SourceMirror {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[2]).toAbsolutePath();
        boolean forKapt = args.length > 3 && args[3].equals("kapt");
        if (forKapt) {
            delete(out.resolveSibling("main"));
        }
        mirror(args, out, forKapt);
    }

    static void mirror(String[] args, Path out, boolean forKapt) throws IOException {
        Path src = Paths.get(args[0]).toAbsolutePath();
        Set<String> excluded = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) {
                excluded.add(line.split("\\s+")[0]);
            }
        }
        delete(out);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(src)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        int linked = 0;
        Set<String> seen = new HashSet<>();
        for (Path file : files) {
            String rel = src.relativize(file).toString().replace('\\', '/');
            if (forKapt && rel.endsWith("_Impl.java")) {
                continue;
            }
            if (excluded.contains(rel)) {
                seen.add(rel);
                continue;
            }
            Path target = out.resolve(rel);
            Files.createDirectories(target.getParent());
            Files.createSymbolicLink(target, file);
            linked++;
        }
        if (forKapt) {
            return;
        }
        for (String name : excluded) {
            if (!seen.contains(name)) {
                System.out.println("not-compiled.txt names a missing file: " + name);
            }
        }
        System.out.println("SourceMirror: " + linked + " files compiled, " + seen.size() + " left out");
    }

    static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> walk = Files.walk(dir)) {
                for (Path p : walk.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }
}
