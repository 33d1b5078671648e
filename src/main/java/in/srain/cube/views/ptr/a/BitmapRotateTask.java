package in.srain.cube.views.ptr.a;

import java.util.TimerTask;

class BitmapRotateTask extends TimerTask {
    final BitmapHeaderView a;

    BitmapRotateTask(BitmapHeaderView header) {
        this.a = header;
    }

    @Override
    public void run() {
        // Runs on the timer thread: adds 4 degrees per 20 ms tick and asks the handler to redraw.
        a.l += 4;
        a.m.sendEmptyMessage(0);
    }
}
