/*
 * Stand-in for Luban (top.zibin.luban), the image compressor. get() does not compress: it returns the
 * loaded files as they are.
 */
package top.zibin.luban;

import android.content.Context;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final List<String> paths = new ArrayList<>();

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        return this;
    }

    public Luban setTargetDir(String dir) {
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        return this;
    }

    public List<File> get() {
        List<File> files = new ArrayList<>();
        for (String p : paths) files.add(new File(p));
        return files;
    }
}
