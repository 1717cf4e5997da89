// Stand-in for the barrage renderer, which can't be had here: its draw handler, here only the callback type.
package p0.a.a.a;

import p0.a.a.b.b.f_2;

public class c {

    public interface d_2 {
        /** Drawing finished. */
        void b();

        /** Prepared. */
        void e();

        /** The timer moved. */
        void c(f_2 timer);

        /** An item was shown. */
        void f(p0.a.a.b.b.d_2 danmaku);
    }
}
