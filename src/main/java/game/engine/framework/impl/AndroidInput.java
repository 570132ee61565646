/*
 * Listens on the view, turns each down, move, and up or cancel into a TouchEvent in frame-buffer
 * pixels, and queues it. getTouchEvents hands over everything queued and empties the queue. The
 * touch callback and the reader take the list's own lock, so an event is added either before or
 * after a hand-over, never during one.
 */
package game.engine.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import game.engine.framework.Input;

/**
 * Collects the view's touches, scaled from view pixels to frame-buffer pixels.
 */
public class AndroidInput implements Input, View.OnTouchListener {
    private final int bufferWidth;
    private final int bufferHeight;
    private final List<TouchEvent> buffer = new ArrayList<>();

    public AndroidInput(View view, int bufferWidth, int bufferHeight) {
        this.bufferWidth = bufferWidth;
        this.bufferHeight = bufferHeight;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchEvent touch = new TouchEvent();
        // getActionMasked strips the pointer index, so second-finger downs and ups fall to default
        // and are consumed without an event.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touch.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touch.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touch.type = TouchEvent.TOUCH_UP;
                break;
            default:
                return true;
        }
        // Scales by buffer size over view size: on a 2560-wide view, x 1280 becomes 1280 * 1280 /
        // 2560 = 640. Math.max(1, ...) keeps a view of width 0 from dividing by zero and giving an
        // infinite coordinate.
        touch.x = (int) (event.getX() * bufferWidth / Math.max(1, v.getWidth()));
        touch.y = (int) (event.getY() * bufferHeight / Math.max(1, v.getHeight()));
        synchronized (buffer) {
            buffer.add(touch);
        }
        // Returning true claims the gesture, so the view keeps getting its later moves and the up.
        return true;
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        synchronized (buffer) {
            // A copy is returned so the caller can walk it while new touches go into the cleared
            // buffer.
            List<TouchEvent> events = new ArrayList<>(buffer);
            buffer.clear();
            return events;
        }
    }
}
