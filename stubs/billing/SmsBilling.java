/*
 * Stand-in for the operator's SMS payment service, which can't be had here. It sends nothing and
 * answers every request unpaid; only a test's own call to setPaid makes it answer paid.
 */
package billing;

public final class SmsBilling {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	/** True when offer n was paid for. */
	public static boolean pay(int n) {
		return paid;
	}
}
