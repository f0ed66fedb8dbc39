// Stand-in for the spotlight intro overlay: not served by any reachable registry. show() adds a mask-coloured
// overlay with the heading texts to the activity's window; a touch removes it. Animations are not drawn.
package com.wooplr.spotlight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotlightView extends FrameLayout {

    public SpotlightView(Context context) {
        super(context);
    }

    public SpotlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch-up removes the overlay here, whatever dismissOnTouch was given; in the
        // library, dismissal on touch depends on that setting.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final SpotlightView view;
        private final TextView heading;
        private final TextView subHeading;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new SpotlightView(activity);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            heading = new TextView(activity);
            subHeading = new TextView(activity);
            texts.addView(heading);
            texts.addView(subHeading);
            view.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public Builder introAnimationDuration(long duration) {
            return this;
        }

        public Builder enableRevealAnimation(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            return this;
        }

        public Builder fadeinTextDuration(long duration) {
            return this;
        }

        public Builder headingTvColor(int color) {
            heading.setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int sizeSp) {
            heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return this;
        }

        public Builder headingTvText(String text) {
            heading.setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            subHeading.setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int sizeSp) {
            subHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return this;
        }

        public Builder subHeadingTvText(String text) {
            subHeading.setText(text);
            return this;
        }

        public Builder maskColor(int color) {
            view.setBackgroundColor(color);
            return this;
        }

        /**
         * The target is ignored, so no spotlight circle, line or arc marks it, unlike the library,
         * which draws them around the target view.
         */
        public Builder target(View target) {
            return this;
        }

        public Builder lineAnimDuration(long duration) {
            return this;
        }

        public Builder lineAndArcColor(int color) {
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            return this;
        }

        public Builder enableDismissAfterShown(boolean enable) {
            return this;
        }

        /**
         * Ignored here: the overlay shows on every call, whereas the library shows it only once
         * per usage id.
         */
        public Builder usageId(String usageId) {
            return this;
        }

        public SpotlightView show() {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
