// Stand-in for the barrage renderer, which can't be had here: a source of barrage data.
package p0.a.a.b.c;

public interface b {
    Object data();

    void release();
}
