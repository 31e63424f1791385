// Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib): dims the window except the target view,
// shows a title and text above or below it, and goes on any touch.
package smartdevelop.ir.eram.showcaseviewlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

@SuppressLint("ViewConstructor")
public class GuideView extends FrameLayout {
    private final View target;
    private final Rect hole = new Rect();
    private final Paint dim = new Paint();
    private final LinearLayout bubble;

    private GuideView(Builder b) {
        super(b.context);
        target = b.target;
        setWillNotDraw(false);
        dim.setColor(0xB0000000);
        bubble = new LinearLayout(b.context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.addView(text(b.title, b.titleTextSize, b.titleTypeface));
        bubble.addView(text(b.contentText, b.contentTextSize, b.contentTypeface));
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER_HORIZONTAL));
    }

    private TextView text(String s, int size, Typeface typeface) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(size);
        if (typeface != null) tv.setTypeface(typeface);
        return tv;
    }

    public void show() {
        ViewGroup root = (ViewGroup) target.getRootView();
        int[] at = new int[2], rootAt = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        hole.set(at[0] - rootAt[0], at[1] - rootAt[1], at[0] - rootAt[0] + target.getWidth(), at[1] - rootAt[1] + target.getHeight());
        // Below the target when it sits in the upper half of the window, above it otherwise.
        LayoutParams lp = (LayoutParams) bubble.getLayoutParams();
        if (hole.centerY() < root.getHeight() / 2) {
            lp.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
            lp.topMargin = hole.bottom;
        } else {
            lp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = root.getHeight() - hole.top;
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), hole.top, dim);
        canvas.drawRect(0, hole.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, hole.top, hole.left, hole.bottom, dim);
        canvas.drawRect(hole.right, hole.top, getWidth(), hole.bottom, dim);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) dismiss();
        return true;
    }

    public static class Builder {
        private final Context context;
        private String title, contentText;
        private View target;
        private int titleTextSize = 18, contentTextSize = 14;
        private Typeface titleTypeface, contentTypeface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * Ignored: the bubble goes below a target in the upper half of the window and above it
         * otherwise, whatever gravity is given.
         */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        /**
         * Ignored: any touch down anywhere on the overlay dismisses it, unlike the library, whose
         * dismiss types can limit this to the target or the outside.
         */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setTargetView(View target) {
            this.target = target;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        public Builder setTitleTypeFace(Typeface typeface) {
            titleTypeface = typeface;
            return this;
        }

        public Builder setContentTypeFace(Typeface typeface) {
            contentTypeface = typeface;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
