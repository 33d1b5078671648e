package in.srain.cube.views.ptr.a;

import java.util.TimerTask;

class g_2 extends TimerTask {
    final f_2 a;

    g_2(f_2 header) {
        this.a = header;
    }

    @Override
    public void run() {
        // Runs on the timer thread: adds 4 degrees per 20 ms tick and asks the handler to redraw.
        a.l += 4;
        a.m.sendEmptyMessage(0);
    }
}
