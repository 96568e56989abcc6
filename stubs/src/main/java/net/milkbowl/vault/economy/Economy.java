// Stand-in for Vault's API: net.milkbowl.vault.economy.Economy.
package net.milkbowl.vault.economy;

/**
 * Declares only four of Vault's Economy methods.
 */
public interface Economy {
    String format(double amount);
    @Deprecated double getBalance(String playerName);
    @Deprecated EconomyResponse withdrawPlayer(String playerName, double amount);
    @Deprecated EconomyResponse depositPlayer(String playerName, double amount);
}
