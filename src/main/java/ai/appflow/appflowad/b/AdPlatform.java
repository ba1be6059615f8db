/*
 * Ad network choices; codes must match declaration order for AdCache.
 */
package ai.appflow.appflowad.b;

public enum AdPlatform {

    not_set(0),
    admob(1),
    facebook(2);

    public int code;
    private AdPlatform(int code) {
        this.code = code;
    }

}
