/*
 * The screens' own title bar: a centred title and buttons added from code.
 */
package com.veltatix.SaveForInstagram.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CYActionBar extends RelativeLayout {
    private TextView mtxtTitle;

    /**
     * The title is added first, so it is child 0 and buttons added later follow it.
     */
    public CYActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF8F8F8);
        mtxtTitle = new TextView(context);
        mtxtTitle.setTextColor(Color.BLACK);
        mtxtTitle.setTextSize(18f);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centring in the parent keeps the title in the middle whatever buttons sit at the sides.
        lp.addRule(CENTER_IN_PARENT);
        addView(mtxtTitle, lp);
    }

    public void setTitle(String strTitle) {
        mtxtTitle.setText(strTitle);
    }

    /**
     * Each call adds another button pinned to the left edge and centred vertically. Two calls with
     * the same margin overlap, since neither is placed relative to the other. nLeftMargin is in
     * pixels, for example from CommonUtil.dip2px.
     */
    public void addLeftButton(int nDrawableId, int nLeftMargin, View.OnClickListener listener) {
        ImageButton btn = new ImageButton(getContext());
        btn.setImageResource(nDrawableId);
        btn.setOnClickListener(listener);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = nLeftMargin;
        addView(btn, lp);
    }
}
