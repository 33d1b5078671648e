/*
 * A Timer task that adds 4 degrees to the line header's rotation on each run and posts a redraw to
 * its handler.
 */
package in.srain.cube.views.ptr.a;

import java.util.TimerTask;

class LineRotateTask extends TimerTask {
    final LineHeaderView header;

    LineRotateTask(LineHeaderView header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.rotation += 4;
        header.redrawHandler.sendEmptyMessage(0);
    }
}
