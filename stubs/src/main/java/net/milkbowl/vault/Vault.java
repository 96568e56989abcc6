// Stand-in for the Vault plug-in: registers an in-memory economy (balances by player name) as the Economy
// service and an in-memory prefix and suffix per player as the Chat service.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    /**
     * Vault itself provides no economy or chat and only bridges other installed plug-ins; this one
     * always registers both of its own.
     */
    @Override public void onEnable() {
        getServer().getServicesManager().register(Economy.class, new Bank(), this, ServicePriority.Normal);
        getServer().getServicesManager().register(Chat.class, new Prefixes(), this, ServicePriority.Normal);
    }

    public static class Bank implements Economy {
        private final Map<String, Double> balances = new HashMap<>();

        @Override public String format(double amount) { return String.format(Locale.ROOT, "%.2f", amount); }
        @Override public double getBalance(String playerName) { return balances.getOrDefault(playerName, 0.0); }
        @Override public EconomyResponse depositPlayer(String playerName, double amount) {
            balances.put(playerName, getBalance(playerName) + amount);
            return new EconomyResponse(amount, getBalance(playerName), ResponseType.SUCCESS, null);
        }
        @Override public EconomyResponse withdrawPlayer(String playerName, double amount) {
            if (amount > getBalance(playerName)) return new EconomyResponse(0, getBalance(playerName), ResponseType.FAILURE, "Insufficient funds");
            balances.put(playerName, getBalance(playerName) - amount);
            return new EconomyResponse(amount, getBalance(playerName), ResponseType.SUCCESS, null);
        }
    }

    public static class Prefixes extends Chat {
        public final Map<String, String> prefixes = new HashMap<>();
        public final Map<String, String> suffixes = new HashMap<>();

        @Override public String getPlayerPrefix(Player player) { return prefixes.getOrDefault(player.getName(), ""); }
        @Override public String getPlayerSuffix(Player player) { return suffixes.getOrDefault(player.getName(), ""); }
    }
}
