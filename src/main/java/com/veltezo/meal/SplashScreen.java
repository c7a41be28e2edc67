package com.veltezo.meal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.veltezo.meal.ui.main.MainActivity;

/**
 * Shows the splash layout for up to splashDelay ms, then starts MainActivity. A touch ends the
 * wait early.
 */
public class SplashScreen extends Activity {
    /** Duration of wait **/
    private final int splashDelay = 1000;
    private Thread splashThread;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        final SplashScreen splash = this;

        // The thread to wait for splash screen events
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Inside run(), this is the thread object itself, the same monitor that
                    // onTouchEvent notifies on splashThread.
                    synchronized (this) {
                        // Wait given period of time or exit on
                        // touch
                        wait(splashDelay);
                    }
                } catch (InterruptedException ignored) {
                } finally {
                    // finally runs both after the timeout and after an interruption. A splash that
                    // was left or recreated meanwhile starts nothing; its new instance waits anew.
                    if (!isFinishing() && !isDestroyed()) {
                        finish();
                        // Run next activity
                        Intent intent = new Intent();
                        intent.setClass(splash, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        splashThread.start();
    }

    /**
     * Processes splash screen touch events
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            // notifyAll requires holding the same monitor that the waiting thread locked.
            synchronized (splashThread) {
                splashThread.notifyAll();
            }
        }
        return true;
    }
}
