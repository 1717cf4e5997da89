// Stand-in for the barrage renderer, which can't be had here: its settings. The view draws nothing, so they are
// taken and dropped.
package p0.a.a.b.b.r;

import java.util.Map;

public class d_2 {

    public static d_2 e() {
        return new d_2();
    }

    /** Text style. */
    public void s(int style, float value) {
    }

    /** Merges repeated items. */
    public void v(boolean enable) {
    }

    public void z(float scrollSpeedFactor) {
    }

    public void y(float textScale) {
    }

    /** The item drawer and its proxy. */
    public void q(b stuffer, b.a_2 proxy) {
    }

    /** Most lines per item type. */
    public void x(Map<Integer, Integer> maxLines) {
    }

    /** Which item types may overlap. */
    public void n(Map<Integer, Boolean> overlapping) {
    }

    public void r(int margin) {
    }
}
