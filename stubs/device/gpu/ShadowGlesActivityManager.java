// Stands in for the device's GPU: the device configuration reports OpenGL ES 2.0, which the GL
// code checks before it renders.
package device.gpu;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowGlesActivityManager extends ShadowActivityManager {
    /** Until a configuration is set, the device reports GLES 2.0. */
    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = super.getDeviceConfigurationInfo();
        if (info.reqGlEsVersion == 0) {
            info.reqGlEsVersion = 0x20000;
            setDeviceConfigurationInfo(info);
        }
        return info;
    }
}
