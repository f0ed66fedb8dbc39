/*
 * Shows R.layout.thanks_page and posts one delayed finish on a main-looper Handler.
 */
package magical.takatak.videostatus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Thank-you screen shown after the exit dialog's "later"; it closes itself after 2000 ms.
 */
public class TakaTakThanks extends AppCompatActivity {
    /**
     * Bound to the main looper, so the posted finish runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanks_page);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending finish when the screen closes sooner, for example by back, so it
        // never runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
