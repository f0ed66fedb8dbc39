// Stand-in for the context menu library: not served by any reachable registry.
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

public class MenuParams {
    int actionBarSize;
    List<MenuObject> menuObjects = new ArrayList<>();
    boolean closableOutside;

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
