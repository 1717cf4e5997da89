// Stand-in for the barrage renderer, which can't be had here: the base of a barrage parser, the type that
// DanmakuView.u(..) prepares. A subclass turns a data source into barrage items.
package p0.a.a.b.c;

import java.util.ArrayList;
import java.util.List;

import p0.a.a.b.b.d_2;

public abstract class a {
    /** The items parse made, in order. */
    public final List<d_2> items = new ArrayList<>();

    /** Reads the source's data into items. */
    public abstract void parse(b source);
}
