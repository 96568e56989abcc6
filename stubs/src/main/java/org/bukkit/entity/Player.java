// Stand-in for the Spigot 1.12.2 API: org.bukkit.entity.Player.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Declares only a small part of the library's Player methods.
 */
public interface Player extends HumanEntity {
    boolean performCommand(String command);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    int getLevel();
    void setLevel(int level);
    float getExp();
    void setExp(float exp);
    int getFoodLevel();
    void setFoodLevel(int value);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    boolean isFlying();
    void setFlying(boolean value);
    float getWalkSpeed();
    void setWalkSpeed(float value);
    float getFlySpeed();
    void setFlySpeed(float value);
    void updateInventory();
    @Deprecated void sendTitle(String title, String subtitle);
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    Spigot spigot();

    class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
