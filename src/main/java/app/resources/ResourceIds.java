package app.resources;

/**
 * Holds the id of an app resource.
 */
public abstract class ResourceIds {
    /**
     * Compile-time constant, inlined into callers; recompile them after changing it.
     */
    public static final int resourceId = 2131886333;
}
