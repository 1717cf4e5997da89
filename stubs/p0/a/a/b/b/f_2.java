// Stand-in for the barrage renderer, which can't be had here: its play timer (the app reads nothing from it).
package p0.a.a.b.b;

public class f_2 {
}
