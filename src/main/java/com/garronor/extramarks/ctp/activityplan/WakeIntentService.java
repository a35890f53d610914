package com.garronor.extramarks.ctp.activityplan;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService that runs its reminder work while holding a partial wake lock, so the device
 * stays awake from the alarm's broadcast (OnAlarmReceiver takes the lock) until the work is done.
 */
public abstract class WakeIntentService extends IntentService {

    private static final String LOCK_NAME = "com.garronor.extramarks:ActivityPlanReminder";
    private static PowerManager.WakeLock lockStatic;

    public WakeIntentService(String name) {
        super(name);
    }

    /** The reminder's work; runs on the service's worker thread. */
    abstract void doReminderWork(Intent intent);

    /** Takes the wake lock before the service is started, so the device can't sleep in between. */
    public static void acquireStaticLock(Context context) {
        getLock(context).acquire();
    }

    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (lockStatic == null) {
            PowerManager mgr = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            lockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
            lockStatic.setReferenceCounted(true);
        }
        return lockStatic;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doReminderWork(intent);
        } finally {
            PowerManager.WakeLock lock = getLock(this);
            if (lock.isHeld()) {
                lock.release();
            }
        }
    }
}
