/*
 * Network-neutral banner sizes; each loader maps them to its own SDK sizes.
 */
package ai.appflow.appflowad.b;

public enum BannerHeight {

    height_50,
    height_90,
    height_100,
    height_250,

}
