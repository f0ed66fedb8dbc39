// Stand-in for the context menu library: not served by any reachable registry.
// A dialog listing the menu objects (icon and title) in rows; a tap on row i calls onMenuItemClick(row, i).
package com.yalantis.contextmenu.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

public class ContextMenuDialogFragment extends DialogFragment {
    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

    private MenuParams menuParams = new MenuParams();
    private OnMenuItemClickListener itemClickListener;
    private OnMenuItemLongClickListener itemLongClickListener;

    public ContextMenuDialogFragment() {
    }

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        // Held in a field instead of the arguments Bundle the library uses, so a fragment
        // recreated by the system starts with empty MenuParams and shows no rows.
        fragment.menuParams = menuParams;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnMenuItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the library, which animates its items in beside the toolbar, this stub builds a
        // plain vertical list inside an untitled Dialog.
        Context context = requireContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menuParams.menuObjects.size(); i++) {
            MenuObject item = menuParams.menuObjects.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(menuParams.actionBarSize);
            ImageView icon = new ImageView(context);
            if (item.drawable != null) {
                icon.setImageDrawable(item.drawable);
            } else if (item.bitmap != null) {
                icon.setImageBitmap(item.bitmap);
            } else if (item.resource != 0) {
                icon.setImageResource(item.resource);
            }
            row.addView(icon, new LinearLayout.LayoutParams(menuParams.actionBarSize, menuParams.actionBarSize));
            TextView title = new TextView(context);
            title.setText(item.title);
            row.addView(title);
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onMenuItemClick(view, position);
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    dismiss();
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onMenuItemLongClick(view, position);
                    }
                    return true;
                }
            });
            list.addView(row);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        dialog.setCanceledOnTouchOutside(menuParams.closableOutside);
        return dialog;
    }
}
