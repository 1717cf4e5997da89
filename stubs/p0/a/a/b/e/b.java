// Stand-in for the barrage renderer, which can't be had here: its stream helper.
package p0.a.a.b.e;

import java.io.Closeable;
import java.io.IOException;

public class b {

    /** Closes the stream, if any, and ignores a failure to close. */
    public static void a(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
