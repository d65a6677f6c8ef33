/*
 * Rewrites each .class entry of the jar named by the first argument so that references to a fixed
 * list of old support-library types name their androidx or Material counterparts. A map of
 * internal class names feeds ASM's SimpleRemapper. Each class is read, passed through a
 * ClassRemapper into a fresh ClassWriter and written to a temporary jar, while other entries are
 * copied byte for byte. Once both jars are closed, the temporary file replaces the input.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * Points a jar built against the old support library at the androidx classes (SmartRefreshLayout's kernel is served
 * only in such a build). Usage: Jetify <jar>, rewritten in place; a jar without such references stays as it was.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        // Keys and values are JVM internal names (slashes, not dots), the form SimpleRemapper
        // matches; a name absent from the map is left as it is, e.g.
        // android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat.
        Map<String, String> map = new HashMap<>();
        // A nested class has its own internal name, so RestrictTo$Scope needs an entry beside
        // RestrictTo.
        for (String a : new String[]{"ColorInt", "ColorRes", "FloatRange", "IdRes", "NonNull", "Nullable", "RestrictTo", "RestrictTo$Scope"}) {
            map.put("android/support/annotation/" + a, "androidx/annotation/" + a);
        }
        for (String v : new String[]{"NestedScrollingChild", "NestedScrollingChildHelper", "NestedScrollingParent", "NestedScrollingParentHelper", "ScrollingView", "ViewCompat"}) {
            map.put("android/support/v4/view/" + v, "androidx/core/view/" + v);
        }
        map.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        map.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        map.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        map.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        map.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        // AppBarLayout moves to the Material package rather than androidx, so it and its nested
        // listener get explicit entries.
        map.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        map.put("android/support/design/widget/AppBarLayout$OnOffsetChangedListener", "com/google/android/material/appbar/AppBarLayout$OnOffsetChangedListener");
        SimpleRemapper remapper = new SimpleRemapper(map);
        Path jar = Path.of(args[0]);
        // The output goes to a separate file because the input jar is still open and being read
        // while entries are written.
        Path out = Files.createTempFile("jetify", ".jar");
        try (JarFile in = new JarFile(jar.toFile()); JarOutputStream os = new JarOutputStream(Files.newOutputStream(out))) {
            for (JarEntry e : java.util.Collections.list(in.entries())) {
                byte[] bytes;
                try (InputStream is = in.getInputStream(e)) {
                    bytes = is.readAllBytes();
                }
                if (e.getName().endsWith(".class")) {
                    // Flags 0 mean ASM recomputes neither max stack nor frames; renaming types
                    // leaves the instructions unchanged, and ClassRemapper renames the types
                    // inside the existing frames.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                os.putNextEntry(new JarEntry(e.getName()));
                os.write(bytes);
                os.closeEntry();
            }
        }
        // Runs after the try has closed both jars, so the input file is no longer held open when
        // it is replaced.
        Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING);
    }
}
