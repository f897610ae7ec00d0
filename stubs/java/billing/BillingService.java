package billing;

/**
 * Stand-in for the app store's billing service, which can't be reached here: every purchase
 * answers unpaid. Only a test may set paid.
 */
public class BillingService {
    static boolean paid;

    public static boolean purchase(String product) {
        return paid;
    }
}
