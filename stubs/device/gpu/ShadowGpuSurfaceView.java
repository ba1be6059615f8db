// Stands in for the device's GPU: the GL thread of a GLSurfaceView. This host has no display
// surface, so a plain worker thread calls the renderer as the GL thread would: onSurfaceCreated
// once, onSurfaceChanged when the view has a new size, then onDrawFrame for each request and
// queued events in order. The GL calls the renderer makes draw nothing.
package device.gpu;

import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGpuSurfaceView extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private ExecutorService glThread;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean created;
    private int width;
    private int height;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        glThread = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "GLThread");
            thread.setDaemon(true);
            return thread;
        });
        requestRender();
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        if (glThread != null) {
            glThread.execute(this::drawFrame);
        }
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        glThread.execute(event);
    }

    private void drawFrame() {
        if (!created) {
            renderer.onSurfaceCreated(null, null);
            created = true;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        if (w > 0 && h > 0 && (w != width || h != height)) {
            width = w;
            height = h;
            renderer.onSurfaceChanged(null, w, h);
        }
        renderer.onDrawFrame(null);
    }
}
