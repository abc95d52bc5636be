// Stands in for Luban 1.1.x (top.zibin.luban): compresses nothing, hands each loaded file on unchanged on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Size threshold, alpha, target folder and filter are all ignored, and onError never fires, unlike
 * in the library.
 */
public final class Luban {
    public static Builder with(Context context) { return new Builder(); }

    public static final class Builder {
        private final List<File> files = new ArrayList<>();
        private OnCompressListener listener;

        public Builder load(File file) { files.add(file); return this; }
        public Builder ignoreBy(int size) { return this; }
        public Builder setFocusAlpha(boolean focusAlpha) { return this; }
        public Builder setTargetDir(String dir) { return this; }
        public Builder filter(CompressionPredicate predicate) { return this; }
        public Builder setCompressListener(OnCompressListener l) { listener = l; return this; }

        public void launch() {
            if (listener == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                for (File f : files) { listener.onStart(); listener.onSuccess(f); }
            });
        }
    }
}
