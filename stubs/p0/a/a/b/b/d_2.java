// Stand-in for the barrage renderer, which can't be had here: one barrage item.
package p0.a.a.b.b;

public class d_2 {
    /** The text. */
    public CharSequence c_3;
    /** The tag (the app keeps the colour string here). */
    public Object f;
    /** The padding. */
    public int n;
    /** The measured width. */
    public float p;
    /** The measured height. */
    public float q;
}
