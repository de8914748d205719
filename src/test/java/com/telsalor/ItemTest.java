/*
 * Tests custom items from start to finish. Four templates are registered once: two from annotated
 * classes, and two from ItemRender icons that reuse Gem's callbacks. The tests then give items to
 * players, drop them and pick them up, use them, and check the ItemRender builder and the
 * ItemUtils helpers on plain stacks.
 */
package com.telsalor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.API.ItemOperate;
import com.telsalor.Core.Config.ConfigLoader;
import com.telsalor.Core.ItemModify.ItemCreate;
import com.telsalor.Core.ItemModify.ItemData;
import com.telsalor.Core.ItemModify.ItemRegister;
import com.telsalor.Core.ItemModify.ItemRender;
import com.telsalor.Core.Utils.ItemUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Jobs 7 to 9: custom items, ItemRender, ItemUtils. */
class ItemTest {
    static StandInServer server;
    /**
     * Counts calls to Blade.onPluginReload so pickupUseAndReloadHooks can compare the count before
     * and after a reload.
     */
    static int reloads;

    /**
     * On the built item, hasLight appears as Protection level 1 and isUnbreakable as the meta
     * flag.
     */
    @ItemCreate(value = "blade", itemType = Material.DIAMOND_SWORD, displayName = "&bBlade", lore = "one\n&atwo", hasLight = true, isUnbreakable = true)
    public static class Blade implements ItemOperate {
        @Override
        public void onRegister(ItemData data) { data.createNBT("{tag:{power:\"9\"}}"); }
        @Override
        public void onUse(Player player, ItemStack itemStack, PlayerInteractEvent event) { player.sendMessage("used " + itemStack.getType()); }
        @Override
        public boolean onPickup(Player player, ItemStack itemStack, int remainSpace, EntityPickupItemEvent event) { return false; }
        @Override
        public void onPluginReload() { reloads++; }
    }

    /** No NBT of its own. */
    @ItemCreate(value = "gem", itemType = Material.DIAMOND)
    public static class Gem implements ItemOperate {
        @Override
        public void onRegister(ItemData data) {}
        @Override
        public void onUse(Player player, ItemStack itemStack, PlayerInteractEvent event) {}
        /**
         * Refuses only the player named "refused", so giving that player a gem puts nothing in the
         * inventory.
         */
        @Override
        public boolean onGive(Player player, ItemStack itemStack) { return !player.getName().equals("refused"); }
        @Override
        public boolean onGiveFail(Player player, ItemStack itemStack) {
            player.sendMessage("full");
            return true;
        }
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.enabled();
        ItemRegister.registerItem(new Blade());
        ItemRegister.registerItem(new Gem());
        // Registered by id with an explicit icon. note carries one lore line and bare carries
        // none.
        ItemRegister.registerItem("note", ItemRender.createIcon("&eNote", Material.PAPER).setLore(Collections.singletonList("x")), new Gem());
        ItemRegister.registerItem("bare", ItemRender.createIcon("&eBare", Material.PAPER), new Gem());
    }

    @Test
    void giveBuildsTheTemplateAndFindsItAgain() {
        Player player = server.join("giver", false);
        server.run(() -> ItemRegister.giveItem(player, "blade"));
        ItemStack blade = player.getInventory().getItem(0);
        ItemMeta meta = blade.getItemMeta();
        // & codes become § in both the name and the lore, and the \n in the annotation lore splits
        // it into two lines.
        assertEquals("§bBlade", meta.getDisplayName());
        assertEquals(Arrays.asList("one", "§atwo"), meta.getLore());
        assertTrue(meta.isUnbreakable());
        assertEquals(Integer.valueOf(1), meta.getEnchants().get(Enchantment.PROTECTION_ENVIRONMENTAL));
        assertEquals("9", ItemUtils.getNBTString(blade, "power"));
        // Looking up by stack returns the same ItemData object registered under blade, while a
        // plain diamond sword matches none.
        assertSame(ItemRegister.getItemData("blade"), ItemRegister.getItemData(blade));
        assertNull(ItemRegister.getItemData(new ItemStack(Material.DIAMOND_SWORD)));

        server.run(() -> ItemRegister.giveItem(player, "gem", 3));
        // The amount of 3 lands in the next free slot, slot 1.
        assertEquals(3, player.getInventory().getItem(1).getAmount());
        assertSame(ItemRegister.getItemData("gem"), ItemRegister.getItemData(player.getInventory().getItem(1)));
        server.run(() -> ItemRegister.giveItem(player, "note"));
        assertSame(ItemRegister.getItemData("note"), ItemRegister.getItemData(player.getInventory().getItem(2)));
        server.run(() -> ItemRegister.giveItem(player, "bare"));
        ItemStack bare = player.getInventory().getItem(3);
        assertSame(ItemRegister.getItemData("bare"), ItemRegister.getItemData(bare));

        // A template whose NBT has no tag compound matches no item by NBT.
        ItemRegister.getItemData("bare").createNBT("{power:\"9\"}");
        assertFalse(ItemRegister.getItemData("bare").isSimilar(bare, false));
    }

    @Test
    void fullInventoryDropsAndOnGiveMayRefuse() {
        Player player = server.join("full", false);
        // Fills all 36 main inventory slots, so the gem cannot fit.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Material.STONE));
        server.run(() -> ItemRegister.giveItem(player, "gem", 2));
        assertEquals(Collections.singletonList("full"), player.messages);
        Item dropped = (Item) server.getWorld().getEntities().stream().filter(e -> e instanceof Item).findFirst().get();
        assertEquals(Material.DIAMOND, dropped.getItemStack().getType());
        // The dropped entity keeps the requested amount of 2.
        assertEquals(2, dropped.getItemStack().getAmount());

        Player refused = server.join("refused", false);
        server.run(() -> ItemRegister.giveItem(refused, "gem"));
        assertTrue(server.items(refused).isEmpty());
    }

    @Test
    void pickupUseAndReloadHooks() {
        Player player = server.join("picker", false);
        Item blade = server.getWorld().dropItem(player.getLocation(), ItemRegister.getItemStack("blade"));
        assertFalse(server.pickup(player, blade));
        // The refused blade entity is gone from the world.
        assertFalse(server.getWorld().getEntities().contains(blade));
        assertTrue(server.items(player).isEmpty());
        Item gem = server.getWorld().dropItem(player.getLocation(), ItemRegister.getItemStack("gem"));
        // Gem does not override onPickup, and the pickup succeeds.
        assertTrue(server.pickup(player, gem));

        player.getInventory().setItem(0, ItemRegister.getItemStack("blade"));
        // use fires the interact handling for the blade held in slot 0, which triggers
        // Blade.onUse.
        server.use(player);
        assertEquals(Collections.singletonList("used DIAMOND_SWORD"), player.messages);

        int before = reloads;
        ConfigLoader.reload();
        // One reload calls onPluginReload exactly once.
        assertEquals(before + 1, reloads);
    }

    @Test
    void itemRenderBuild() {
        Player owner = server.join("owner", false);
        // Lore is built in order: setLore gives §1a, addLore appends b, and addStringLore splits
        // "c\nd" into two lines, giving four lines in all.
        ItemStack item = ItemRender.createIcon("&cName", Material.IRON_SWORD).setData((short) 3).setAmount(2)
                .setLore(Collections.singletonList("&1a")).addLore(Collections.singletonList("b")).addStringLore("c\nd")
                .setLight(true).setUnbreakable(true).createNBT().setNBTString("k", "&6v").build();
        assertEquals(3, item.getDurability());
        assertEquals(2, item.getAmount());
        assertEquals("§cName", item.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("§1a", "b", "c", "d"), item.getItemMeta().getLore());
        assertTrue(item.getItemMeta().isUnbreakable());
        assertTrue(item.getItemMeta().hasEnchant(Enchantment.PROTECTION_ENVIRONMENTAL));
        // NBT string values keep & as it is, unlike the name and the lore.
        assertEquals("&6v", ItemUtils.getNBTString(item, "k"));

        // The skull owner comes from the player's name.
        ItemStack head = ItemRender.createIcon(Material.SKULL_ITEM).setHeadOwner(owner).build();
        assertEquals("owner", ((SkullMeta) head.getItemMeta()).getOwner());
        // A meta that does not fit the material builds nothing.
        assertNull(ItemRender.createIcon(Material.STONE).setItemMeta(new ItemStack(Material.SKULL_ITEM).getItemMeta()).build());
    }

    /**
     * Target type for getNBTJson, whose fields the test compares one by one with the NBT keys of
     * the same names.
     */
    public static class Who {
        String who;
        int n;
        float rate;
        java.util.List<String> tags;
    }

    @Test
    void itemUtils() {
        ItemStack stone = new ItemStack(Material.STONE);
        // A stack without a custom name gives §f§l followed by the material name.
        assertEquals("§f§lSTONE", ItemUtils.getItemDisplayName(stone));
        ItemUtils.setLore(stone, Collections.singletonList("&aa"));
        ItemUtils.addLore(stone, Collections.singletonList("b"));
        assertEquals(Arrays.asList("§aa", "b"), stone.getItemMeta().getLore());

        ItemStack tagged = ItemUtils.mergeNBT(new ItemStack(Material.PAPER), "{who:\"bob\",n:5,bytes:[B;1b,2b]}");
        // getAllNBT returns the top-level keys only.
        assertEquals(new java.util.HashSet<>(Arrays.asList("who", "n", "bytes")), ItemUtils.getAllNBT(tagged));
        assertArrayEquals(new byte[]{1, 2}, ItemUtils.getNBTByteArray(tagged, "bytes"));
        assertEquals(5, ItemUtils.getNBTObj(tagged, "n"));
        assertEquals("bob", ItemUtils.getNBTObj(tagged, "who"));
        // A missing key gives false, not null.
        assertEquals(false, ItemUtils.getNBTObj(tagged, "missing"));
        Who who = (Who) ItemUtils.getNBTJson(ItemUtils.mergeNBT(new ItemStack(Material.PAPER), "{who:\"bob\",n:5b,rate:1.5f,tags:[\"a\"]}"), Who.class);
        assertEquals("bob", who.who);
        // The byte 5b and the float 1.5f are mapped onto the int and float fields.
        assertEquals(5, who.n);
        assertEquals(1.5f, who.rate);
        assertEquals(Collections.singletonList("a"), who.tags);

        ItemStack same = ItemUtils.mergeNBT(new ItemStack(Material.PAPER), "{who:\"bob\",n:5,bytes:[B;1b,2b]}");
        assertTrue(ItemUtils.checkNBT(tagged, same));
        assertTrue(ItemUtils.checkItemSimilar(tagged, same));
        assertFalse(ItemUtils.checkItemSimilar(tagged, ItemUtils.mergeNBT(new ItemStack(Material.BOOK), "{who:\"bob\",n:5,bytes:[B;1b,2b]}")));
        assertFalse(ItemUtils.checkNBT(tagged, ItemUtils.mergeNBT(new ItemStack(Material.PAPER), "{who:\"amy\"}")));
        // Two stacks that carry no NBT do not count as matching.
        assertFalse(ItemUtils.checkNBT(new ItemStack(Material.PAPER), new ItemStack(Material.PAPER)));

        Map<ItemStack, String> map = new HashMap<>();
        ItemStack key = new ItemStack(Material.BOOK);
        map.put(key, "found");
        ItemUtils.setLore(key, Collections.singletonList("changed after put"));
        // getToItemMap still finds the entry for a clone of a key whose lore was changed after it
        // was put in the map.
        assertEquals("found", ItemUtils.getToItemMap(map, key.clone()));

        // The format is material, amount, durability, then NBT, and quoted NBT may contain spaces.
        ItemStack loaded = ItemUtils.loadItem("DIAMOND 5 2 {who:\"x y\"}");
        assertEquals(5, loaded.getAmount());
        assertEquals(2, loaded.getDurability());
        assertEquals("x y", ItemUtils.getNBTString(loaded, "who"));
        // The material name alone is enough.
        assertEquals(Material.STICK, ItemUtils.loadItem("STICK").getType());
        // An unknown material gives null, and the offending line is logged to the console.
        assertNull(ItemUtils.loadItem("NO_SUCH_THING 1"));
        assertTrue(TestServer.consoleHas(server, "系统加载物品时出现错误的语句-->NO_SUCH_THING 1"));
    }
}
