// Stand-in for the barrage renderer, which can't be had here: the base of the item drawers, and the proxy that
// hears when an item is about to be drawn or let go.
package p0.a.a.b.b.r;

public abstract class b {

    public abstract static class a_2 {
        /** The item is about to be drawn. */
        public abstract void a(p0.a.a.b.b.d_2 danmaku, boolean fromWorkerThread);

        /** The item is let go. */
        public abstract void b(p0.a.a.b.b.d_2 danmaku);
    }
}
