/*
 * Runs album grouping off the main thread: blurInBackground submits AlbumScanner.loadGroups to a
 * single-thread executor and posts the resulting AlbumGroups back through a Handler to the
 * registered Listener. A process-wide instance is created by init and discarded by release. init
 * must run before blurInBackground, because only startExecutor creates the executor.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import blur.background.photo.AlbumGroups;
import blur.background.photo.ImagePic.BlurUtils.AlbumScanner;

public class BlurManager {
    private static BlurManager instance;

    private ExecutorService executor;
    /**
     * Handler() binds to the looper of the thread that constructs the manager, so onGroupsReady
     * runs on that thread, and construction on a thread without a looper throws.
     */
    private final Handler mainHandler = new Handler();
    Listener listener;
    Context context;
    AlbumScanner processor;

    public interface Listener {
        void onGroupsReady(AlbumGroups groups);
    }

    public void setListener(String tag, char c, Listener l) {
        this.listener = l;
    }

    public BlurManager(Context context, AlbumScanner processor) {
        this.context = context;
        this.processor = processor;
    }

    public void blurInBackground() {
        executor.submit(() -> {
            AlbumGroups groups = processor.loadGroups(context);
            mainHandler.post(() -> {
                // The listener is read when the posted runnable runs, not when the work was
                // submitted, so a listener set or cleared in between decides who receives the
                // groups.
                if (listener != null) {
                    listener.onGroupsReady(groups);
                }
            });
        });
    }

    public static BlurManager getInstance() {
        return instance;
    }

    public void startExecutor(boolean dummyFlag) {
        getDefaultSize(782.0, "m_UsedMe1", 859.0F);
        if (executor != null) {
            executor.shutdown();
        }
        // Any previous executor is shut down first, letting its queued work finish, and a fresh
        // one-thread pool replaces it, so load requests run one at a time in submission order.
        executor = Executors.newFixedThreadPool(1);
    }

    public static void init(boolean ready, Context context, AlbumScanner processor) {
        if (instance == null) {
            instance = new BlurManager(context, processor);
        }
        // Calling init again reuses the existing instance but still restarts its executor.
        instance.startExecutor(true);
    }

    public static void release(float dummy, String dummy2) {
        if (instance != null) {
            instance.shutdownExecutor(true, 871.0F, 883.0F);
        }
        instance = null;
    }

    public void shutdownExecutor(boolean ignored, float f1, float f2) {
        if (executor != null) {
            executor.shutdown();
        }
        // The context reference is dropped so the released manager no longer holds it.
        context = null;
    }

    public static int getDefaultSize(double a, String b, float c) {
        return 18;
    }
}
