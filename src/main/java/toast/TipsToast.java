package toast;

/**
 * The tip toast of the merchant home: ToastHelper under the name its callers use (1 = long).
 */
public class TipsToast extends ToastHelper {
}
