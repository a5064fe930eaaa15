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
 * Build step: mirrors src/main/java into target/sources/main as symbolic links, leaving out the files named in
 * build-tools/not-compiled.txt (the first commit's files that are not compiled yet; the list only shrinks).
 * An optional fourth folder gets the same mirror without the hand-written Room *_Impl classes, for kapt, whose Room
 * processor writes them again (the build then drops its copies of the hand-written ones).
 * Usage: java build-tools/SourceMirror.java SRC_DIR LIST_FILE OUT_DIR [KAPT_OUT_DIR]
 */
public class SourceMirror {
    public static void main(String[] args) throws IOException {
        mirror(args, Paths.get(args[2]).toAbsolutePath(), false);
        if (args.length > 3) {
            mirror(args, Paths.get(args[3]).toAbsolutePath(), true);
        }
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
        if (Files.exists(out)) {
            try (Stream<Path> walk = Files.walk(out)) {
                for (Path p : walk.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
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
}
