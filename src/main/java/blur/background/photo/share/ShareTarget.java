package blur.background.photo.share;

/**
 * The share screen's two direct targets: the first and the second app that accepts an image.
 */
public enum ShareTarget {
    PRIMARY, SECONDARY
}
