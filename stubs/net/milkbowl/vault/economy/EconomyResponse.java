// Stand-in for Vault's EconomyResponse: the outcome of one transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount, balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) { this.amount = amount; this.balance = balance; this.type = type; this.errorMessage = errorMessage; }
    public boolean transactionSuccess() { return type == ResponseType.SUCCESS; }

    /**
     * Lacks Vault's NOT_IMPLEMENTED type.
     */
    public enum ResponseType { SUCCESS, FAILURE }
}
