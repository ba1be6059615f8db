/*
 * Error type that only passes its message on to BaseError.
 */
package blur.background.photo.ImagePic;

import blur.background.photo.BaseError;

public class ErrorException extends BaseError {
    public ErrorException(String message) {
        super(message);
    }
}
