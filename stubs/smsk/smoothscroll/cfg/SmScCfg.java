// Stand-in for the smooth scrolling mod's settings class that SmoothScrollingCompat looks up.
package smsk.smoothscroll.cfg;

public final class SmScCfg {
    public static float hotbarSmoothness = 0.5F;
    public static boolean staticSelector = true;
}
