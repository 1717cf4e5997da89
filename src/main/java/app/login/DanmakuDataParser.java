package app.login;

import com.hh.wallpaper.bean.BarrageInfo;

import java.util.List;

import p0.a.a.b.b.d_2;
import p0.a.a.b.c.a;
import p0.a.a.b.c.b;

/**
 * Turns the barrage lines (a BarrageData's list of BarrageInfo) into barrage items: the message as
 * the text, the colour string as the tag.
 */
public class DanmakuDataParser extends a {

    @Override
    @SuppressWarnings("unchecked")
    public void parse(b source) {
        items.clear();
        for (BarrageInfo info : (List<BarrageInfo>) source.data()) {
            d_2 danmaku = new d_2();
            danmaku.c_3 = info.getMessage();
            danmaku.f = info.getColor();
            items.add(danmaku);
        }
    }
}
