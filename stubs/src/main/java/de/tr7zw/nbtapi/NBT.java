/* Stand-in for NBT-API (de.tr7zw.nbtapi): only what TelsaLor calls, written on adventure-nbt. */
package de.tr7zw.nbtapi;

import de.tr7zw.nbtapi.iface.ReadWriteNBT;
import de.tr7zw.nbtapi.iface.ReadableNBT;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item's NBT is {id, Count, Damage, tag}; its tag holds what 1.12 keeps there (display:{Name,
 * Lore}, Unbreakable, ench) and, beside them, the custom keys kept in the meta's unhandledTags.
 */
public class NBT {

    public static ReadWriteNBT parseNBT(String nbt) {
        try {
            return new NBTCompound(TagStringIO.get().asCompound(nbt));
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to parse NBT: " + nbt, e);
        }
    }

    public static ReadWriteNBT createNBTObject() {
        return new NBTCompound(CompoundBinaryTag.empty());
    }

    /** A stack with nothing in its tag has no tag compound. */
    public static ReadWriteNBT itemStackToNBT(ItemStack item) {
        // The id is the lower-cased enum name, so SKULL_ITEM gives "minecraft:skull_item" here,
        // while Minecraft 1.12 names that item "minecraft:skull".
        CompoundBinaryTag.Builder nbt = CompoundBinaryTag.builder()
                .putString("id", "minecraft:" + item.getType().name().toLowerCase())
                .putByte("Count", (byte) item.getAmount())
                .putShort("Damage", item.getDurability());
        CompoundBinaryTag tag = readTag(item);
        if (tag.size() > 0) nbt.put("tag", tag);
        return new NBTCompound(nbt.build());
    }

    /** Changes the item's tag; what the lambda changes stays on the stack. */
    public static void modify(ItemStack item, Consumer<ReadWriteNBT> modifier) {
        NBTCompound tag = new NBTCompound(readTag(item));
        modifier.accept(tag);
        writeTag(item, tag.tag);
    }

    public static void get(ItemStack item, Consumer<ReadableNBT> getter) {
        getter.accept(new NBTCompound(readTag(item)));
    }

    private static CompoundBinaryTag readTag(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return CompoundBinaryTag.empty();
        CompoundBinaryTag.Builder tag = CompoundBinaryTag.builder();
        CompoundBinaryTag.Builder display = CompoundBinaryTag.builder();
        if (meta.getDisplayName() != null) display.putString("Name", meta.getDisplayName());
        if (meta.getLore() != null) {
            ListBinaryTag.Builder<StringBinaryTag> lore = ListBinaryTag.builder(BinaryTagTypes.STRING);
            for (String line : meta.getLore()) lore.add(StringBinaryTag.stringBinaryTag(line));
            display.put("Lore", lore.build());
        }
        CompoundBinaryTag displayTag = display.build();
        if (displayTag.size() > 0) tag.put("display", displayTag);
        if (meta.isUnbreakable()) tag.putByte("Unbreakable", (byte) 1);
        if (!meta.getEnchants().isEmpty()) {
            ListBinaryTag.Builder<CompoundBinaryTag> ench = ListBinaryTag.builder(BinaryTagTypes.COMPOUND);
            for (Map.Entry<Enchantment, Integer> e : meta.getEnchants().entrySet()) {
                ench.add(CompoundBinaryTag.builder().putShort("id", (short) e.getKey().getId()).putShort("lvl", e.getValue().shortValue()).build());
            }
            tag.put("ench", ench.build());
        }
        if (meta.unhandledTags != null) tag.put((CompoundBinaryTag) meta.unhandledTags);
        return tag.build();
    }

    private static void writeTag(ItemStack item, CompoundBinaryTag tag) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        CompoundBinaryTag display = tag.getCompound("display");
        meta.setDisplayName(display.get("Name") == null ? null : display.getString("Name"));
        List<String> lore = null;
        if (display.get("Lore") != null) {
            lore = new ArrayList<>();
            for (BinaryTag line : display.getList("Lore")) lore.add(((StringBinaryTag) line).value());
        }
        meta.setLore(lore);
        meta.setUnbreakable(tag.getByte("Unbreakable") != 0);
        for (Enchantment e : meta.getEnchants().keySet()) meta.removeEnchant(e);
        for (BinaryTag entry : tag.getList("ench")) {
            Enchantment e = Enchantment.getById(((CompoundBinaryTag) entry).getShort("id"));
            if (e != null) meta.addEnchant(e, ((CompoundBinaryTag) entry).getShort("lvl"), true);
        }
        CompoundBinaryTag rest = tag.remove("display").remove("Unbreakable").remove("ench");
        meta.unhandledTags = rest.size() == 0 ? null : rest;
        item.setItemMeta(meta);
    }
}
