package ixnetor.ae.in.smartshopper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.print.PrintJob;
import android.print.PrintManager;

/**
 * Started before a PDF goes to the printer; it checks the print jobs every few seconds and
 * stops itself once none is still pending.
 */
public class PrintJobMonitorService extends Service {

    private static final long POLL_INTERVAL = 3000;

    private PrintManager mgr;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable checkJobs = new Runnable() {
        @Override
        public void run() {
            for (PrintJob job : mgr.getPrintJobs()) {
                if (!job.isCompleted() && !job.isFailed() && !job.isCancelled()) {
                    handler.postDelayed(this, POLL_INTERVAL);
                    return;
                }
            }
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mgr = (PrintManager) getSystemService(Context.PRINT_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The job is handed to PrintManager just after this start, so the first look waits.
        handler.removeCallbacks(checkJobs);
        handler.postDelayed(checkJobs, POLL_INTERVAL);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkJobs);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
