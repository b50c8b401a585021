/*
 * Stand-in for a billing service (not a real one: no store is contacted and nothing is charged).
 * It lets BuyChipsActivity run. Every purchase is answered unpaid; only a test's own call to
 * setAnswerPaidForTest(true) makes it answer paid.
 */
package billing;

public final class BillingService {

	private static boolean answerPaid = false;

	private BillingService() {
	}

	/** Asks for one purchase of the item; true only when it was paid. */
	public static boolean purchase(String item) {
		return answerPaid;
	}

	/** For tests only: sets whether the following purchases are answered paid. */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}
}
