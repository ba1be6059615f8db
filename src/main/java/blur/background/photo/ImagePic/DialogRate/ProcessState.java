/*
 * Modes passed to setMode; FINISHED leaves the controller's mode unchanged.
 */
package blur.background.photo.ImagePic.DialogRate;

public enum ProcessState {
    IDLE,
    ACTIVE,
    FINISHED
}
