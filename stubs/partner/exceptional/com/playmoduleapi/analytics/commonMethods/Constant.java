// Stand-in for the analytics constants of the "playmoduleapi" analytics module, which no registry serves.
package partner.exceptional.com.playmoduleapi.analytics.commonMethods;

/**
 * Action and label of the next analytics event; callers set them before tracking the event.
 */
public class Constant {
    public static int eventAction;
    public static String eventLabel;
}
