// Stand-in for the tutorial showcase library (not served by any registry): shows a step's text
// over the activity until OK is pressed.
package e.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tutorial step: a dark layer over the activity's content with the text, a white frame
 * around the target view (when there is one and it is laid out) and an OK button. OK removes the
 * layer and then tells the builder's listener v.
 */
public class e_2 implements View.OnClickListener, Runnable {
    public final a_2 builder;
    public FrameLayout overlay;

    /**
     * Told when the step is dismissed.
     */
    public interface b_2 {
        void a(e_2 showcase);
    }

    /**
     * Builds a step for an activity.
     */
    public static class a_2 {
        public final Activity activity;
        public View target;
        public String text = "";
        // gravity of the text and button (Gravity.TOP, BOTTOM...); 0 centres them
        public int i;
        // text size in sp
        public int j = 16;
        // style; the stand-in has a single one
        public int k;
        // padding in dp
        public int n_2;
        public b_2 v;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        // the view the step points at; null points at nothing
        public a_2 a(View target) {
            this.target = target;
            return this;
        }

        public a_2 a(String text) {
            this.text = text;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }

    public e_2(a_2 builder) {
        this.builder = builder;
    }

    // shows the step over android.R.id.content
    public void g() {
        Activity activity = builder.activity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xCC000000);
        // the layer takes every touch, so only its button acts
        overlay.setClickable(true);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity((builder.i == 0 ? Gravity.CENTER_VERTICAL : builder.i) | Gravity.CENTER_HORIZONTAL);
        int pad = dp(builder.n_2);
        box.setPadding(pad, pad, pad, pad);

        TextView text = new TextView(activity);
        text.setText(builder.text);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.j);
        text.setGravity(Gravity.CENTER);
        box.addView(text);

        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(this);
        box.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // the frame is placed once the layer is laid out
        overlay.post(this);
    }

    // frames the target at its place in the window
    @Override
    public void run() {
        View target = builder.target;
        if (target == null || overlay.getParent() == null || target.getWidth() == 0) {
            return;
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        overlay.getLocationInWindow(origin);
        GradientDrawable ring = new GradientDrawable();
        ring.setStroke(dp(3), Color.WHITE);
        View frame = new View(builder.activity);
        frame.setBackground(ring);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        params.leftMargin = at[0] - origin[0];
        params.topMargin = at[1] - origin[1];
        overlay.addView(frame, 0, params);
    }

    // OK: dismisses the step
    @Override
    public void onClick(View view) {
        hide();
    }

    // removes the layer and tells the listener; a second call does nothing
    public void hide() {
        if (overlay == null || overlay.getParent() == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (builder.v != null) {
            builder.v.a(this);
        }
    }

    public int dp(int value) {
        return (int) (value * builder.activity.getResources().getDisplayMetrics().density);
    }
}
