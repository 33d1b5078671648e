/*
 * A Timer task that adds 4 degrees to the header's rotation on each run and posts a redraw message
 * to its handler.
 */
package in.srain.cube.views.ptr.a;

import java.util.TimerTask;

class BitmapRotateTask extends TimerTask {
    final BitmapHeaderView header;

    BitmapRotateTask(BitmapHeaderView header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.rotation += 4;
        header.redrawHandler.sendEmptyMessage(0);
    }
}
