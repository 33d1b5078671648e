package in.srain.cube.views.ptr.a;

import android.animation.ValueAnimator;
import android.graphics.Color;

class LineFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LineHeaderView a;

    LineFadeUpdateListener(LineHeaderView header) {
        this.a = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only the alpha changes; 0x33 RGB matches the line colour #FF333333.
        int v = (Integer) animation.getAnimatedValue();
        int color = Color.argb(v, 0x33, 0x33, 0x33);
        a.g.setColor(color);
        a.invalidate();
    }
}
