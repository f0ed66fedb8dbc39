// Stand-in for SpinKit's Wave drawable: not served by any reachable registry. Draws five bars.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class Wave extends FadingCircle {

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float step = b.width() / 5f;
        for (int i = 0; i < 5; i++) {
            canvas.drawRect(b.left + i * step + step / 4, b.top, b.left + (i + 1) * step - step / 4, b.bottom, paint);
        }
    }
}
