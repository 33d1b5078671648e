/*
 * Applies each fade step's alpha to the line header's paint and redraws it, so the line fades out
 * while keeping its grey.
 */
package in.srain.cube.views.ptr.a;

import android.animation.ValueAnimator;
import android.graphics.Color;

class LineFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LineHeaderView header;

    LineFadeUpdateListener(LineHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only the alpha changes; 0x33 RGB matches the line colour #FF333333.
        int alpha = (Integer) animation.getAnimatedValue();
        int color = Color.argb(alpha, 0x33, 0x33, 0x33);
        header.linePaint.setColor(color);
        // A redraw is needed because onDraw reads linePaint only when it draws.
        header.invalidate();
    }
}
