package in.srain.cube.views.ptr.indicator;

/**
 * Keeps the pull's position and the finger's moves for PtrFrameLayout.
 */
public class PtrIndicator {

    private static final float RESISTANCE = 1.7f;

    private int mCurrentPos = 0;
    private int mHeaderHeight;
    private boolean mIsUnderTouch = false;
    private float mPressedX, mPressedY, mLastMoveY;
    private float mMovedX, mMovedY, mOffsetY;

    public void onPressDown(float x, float y) {
        mIsUnderTouch = true;
        mPressedX = x;
        mPressedY = mLastMoveY = y;
        mMovedX = mMovedY = mOffsetY = 0;
    }

    public void onMove(float x, float y) {
        mMovedX = x - mPressedX;
        mMovedY = y - mPressedY;
        // the header follows the finger at 1 / 1.7 of its move
        mOffsetY = (y - mLastMoveY) / RESISTANCE;
        mLastMoveY = y;
    }

    public void onRelease() {
        mIsUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mIsUnderTouch;
    }

    // distances since the press, not slowed
    public float getMovedX() {
        return mMovedX;
    }

    public float getMovedY() {
        return mMovedY;
    }

    // the last move, slowed
    public float getOffsetY() {
        return mOffsetY;
    }

    public void setCurrentPos(int current) {
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public boolean hasLeftStartPosition() {
        return mCurrentPos > 0;
    }

    // a release here starts a refresh
    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mHeaderHeight;
    }
}
