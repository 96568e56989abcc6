/*
 * Handles the [ra] signs: a setup holder writes one whose second line is 'leave', and the
 * configured design replaces its text, or anything else, which SignManager registers as a join
 * sign. Right-clicking a registered sign joins its arena, right-clicking a sign matching the leave
 * design leaves the game, and only setup holders may break a registered sign, which unregisters
 * it.
 */
package volcano.listener;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import volcano.RedAlert;
import volcano.commands.permission.Permission;
import volcano.commands.permission.PermissionHandler;

/**
 * Making, using and breaking the join and leave signs.
 */
public class SignListener implements Listener {

	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		if (!event.getLine(0).equalsIgnoreCase("[ra]") || !PermissionHandler.hasPermission(event.getPlayer(), Permission.SETUP)) {
			return;
		}
		if (event.getLine(1).equalsIgnoreCase("leave")) {
			String[] design = RedAlert.signManager.getLeaveSignDesign();
			// The design must hold at least four entries, one per sign line.
			for (int i = 0; i < 4; i++) {
				event.setLine(i, design[i]);
			}
		} else {
			RedAlert.signManager.addSign(event.getPlayer(), event.getBlock().getLocation(), event.getLine(1));
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onInteract(PlayerInteractEvent event) {
		Block block = event.getClickedBlock();
		// The action check comes first, so a null clicked block from an air click is never
		// touched.
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK
				|| (block.getType() != Material.SIGN_POST && block.getType() != Material.WALL_SIGN)) {
			return;
		}
		Location loc = block.getLocation();
		if (RedAlert.signManager.isSign(loc)) {
			RedAlert.userManager.joinGame(event.getPlayer(), RedAlert.signManager.getArena(loc));
		} else if (Arrays.equals(((Sign) block.getState()).getLines(), RedAlert.signManager.getLeaveSignDesign())) {
			RedAlert.userManager.leaveGame(event.getPlayer());
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onBreak(BlockBreakEvent event) {
		Location loc = event.getBlock().getLocation();
		if (!RedAlert.signManager.isSign(loc)) {
			return;
		}
		if (PermissionHandler.hasPermission(event.getPlayer(), Permission.SETUP)) {
			RedAlert.signManager.removeSign(event.getPlayer(), loc);
		} else {
			event.setCancelled(true);
		}
	}
}
