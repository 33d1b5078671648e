package in.srain.cube.views.ptr.a;

import java.util.TimerTask;

class LineRotateTask extends TimerTask {
    final LineHeaderView a;

    LineRotateTask(LineHeaderView header) {
        this.a = header;
    }

    @Override
    public void run() {
        // Runs on the timer thread: adds 4 degrees per tick and asks the handler to redraw.
        a.i += 4;
        a.j.sendEmptyMessage(0);
    }
}
