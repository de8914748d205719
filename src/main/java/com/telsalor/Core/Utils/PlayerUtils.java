/*
 * Acts on the Bukkit player or location passed in and keeps no state of its own. Inventory
 * delivery can fall back to dropping items that do not fit, and feedback sounds are chosen by
 * PlaySoundType. A location's facing can also be turned into a scaled direction vector.
 */
package com.telsalor.Core.Utils;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class PlayerUtils {

    public static boolean giveItem(Player player, boolean dropItem, ItemStack... itemStacks) {
        // addItem returns the stacks that did not fit. The method returns true only when nothing
        // is left over, and false otherwise, even after dropping the rest at the player's
        // location.
        Map<Integer, ItemStack> leftover = player.getInventory().addItem(itemStacks);
        if (leftover.isEmpty()) {
            return true;
        } else if (dropItem) {
            for (int i : leftover.keySet()) {
                ItemStack item = leftover.get(i);
                player.getWorld().dropItem(player.getLocation(), item);
            }
        }
        return false;
    }

    public static void replaceItem(Player player, ItemStack itemStack, int slot) {
        player.getInventory().setItem(slot, itemStack);
    }

    public static void playSound(Player player, PlaySoundType type) {
        switch (type) {
            case SUCCESS:
                player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_LAND, 1,1);
                break;
            case FAIL:
                player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_LAND, 1,0.5f);
                break;
            case WARM:
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 1,0.8f);
                break;
            case MULE:
                player.playSound(player.getLocation(), Sound.ENTITY_MULE_CHEST, 1,1.25f);
                break;
        }
    }

    /**
     * The horizontal parts shrink in step with |pitch|/90 while the height follows -sin(pitch).
     * Yaw 0 and pitch 0 give (0, 0, force), and pitch -90 gives (0, force, 0).
     */
    public static Vector LocationToVector(Location l, float force) {
        double a = Math.abs(l.getPitch()/90);
        return new Vector(-(Math.sin(l.getYaw()*(Math.PI/180))*force*(1-a)),
                          -(Math.sin(l.getPitch()*(Math.PI/180))*force),
                          Math.cos(l.getYaw()*(Math.PI/180))*force*(1-a));
    }

}
