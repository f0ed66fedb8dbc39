// Stand-in for the context menu library: not served by any reachable registry.
package com.yalantis.contextmenu.lib;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class MenuObject {
    final String title;
    int resource;
    Bitmap bitmap;
    Drawable drawable;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
