package com.telsalor.Core.Utils;

import com.telsalor.API.Utils.IItemUtils;
import com.telsalor.Core.ItemModify.ItemRender;
import com.telsalor.Core.Utils.impl.ItemUtilsImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemUtils {

    /**
     * Every static method here delegates to this single shared implementation.
     */
    private static final IItemUtils instance = new ItemUtilsImpl();

    /**
     * <p>
     * HashMap,ConcurrentHashMap,TreeMap等等都是泛型K，V的散列表，这种散列表会有Hash值<br>
     * 但是创建在这种散列表的物品Key，如果使用了ItemMeta的数据，例如物品名，属性等<br>
     * 在添加获取一些未知操作之后，Meta可能会产生变化，但是Hash值并没有更改，因此有可能出现获取到的是空值<br>
     * 因此本方法提供给散列表取得元素，有效避免这种可能
     *
     * @param map 散列表
     * @param key 物品键
     * @return 取得物品数据
     */
    public static Object getToItemMap(Map<ItemStack, ?> map, ItemStack key) {
        return instance.getToItemMap(map, key);
    }

    /**
     * 往物品中添加Lore，不删除提供前的Lore。
     *
     * @param itemStack 物品
     * @param lore      添加的lore
     * @return 添加了lore后的这个物品
     */
    public static ItemStack addLore(ItemStack itemStack, List<String> lore) {
        return instance.addLore(itemStack, lore);
    }

    /**
     * 获取物品的显示名，如果物品的显示名没有，那么尝试获取物品Material的显示名
     *
     * @param itemStack 物品
     * @return 物品显示名
     */
    public static String getItemDisplayName(ItemStack itemStack) {
        return instance.getItemDisplayName(itemStack);
    }

    public static ItemStack mergeNBT(ItemStack itemStack, String json) {
        return instance.mergeNBT(itemStack, json);
    }

    /**
     * 设置物品的Lore，不含颜色
     *
     * @param itemStack 物品
     * @param lore      lore列表
     * @return 设置了Lore的物品
     */
    public static ItemStack setLore(ItemStack itemStack, List<String> lore) {
        return instance.setLore(itemStack, lore);
    }

    /**
     * 从NMSStack加载所有的NBT
     *
     * @param itemStack 物品
     * @return 返回所有NBT内容
     */
    public static Set<String> getAllNBT(ItemStack itemStack) {
        return instance.getAllNBT(itemStack);
    }

    /**
     * 获取NBT标签中的对应键值的内容
     *
     * @param itemStack 物品
     * @param key       键值
     * @return 对应键的内容
     */
    public static String getNBTString(ItemStack itemStack, String key) {
        return instance.getNBTString(itemStack, key);
    }

    public static Object getNBTObj(ItemStack itemStack, String key) {
        return instance.getNBTObj(itemStack, key);
    }

    public static String getNBTJson(ItemStack itemStack) {
        return instance.getNBTJson(itemStack);
    }

    /**
     * 检查两个物品的NBT（Lore，Display等）是否相同
     *
     * @param item1 物品1
     * @param item2 物品2
     * @return 物品的NBT数据是否相同
     */
    public static boolean checkNBT(ItemStack item1, ItemStack item2) {
        return instance.checkNBT(item1, item2);
    }

    /**
     * 从NMSStack读取的ByteArray，但是使用十分不推荐，
     * 因为如果是CraftServer类的转库，在高版本中调用NMSStack就会无法找到方法
     * 例如1.12及以下通用的NMS接口，在1.13及以上会找不到，因为这是另一个库。
     *
     * @param itemStack 物品
     * @param key       ByteArray数据key
     * @return 返回ByteArray数组
     */
    public static byte[] getNBTByteArray(ItemStack itemStack, String key) {
        return instance.getNBTByteArray(itemStack, key);
    }

    public static Object getNBTJson(ItemStack itemStack, Class<?> clazz) {
        return instance.getNBTJson(itemStack, clazz);
    }


    /**
     * 检查两个物品的类型、耐久和NBT是否相同
     *
     * @param item1 物品1
     * @param item2 物品2
     * @return 两个物品是否相似
     */
    public static boolean checkItemSimilar(ItemStack item1, ItemStack item2) {

        // Returns false if either item is null. Type and durability must match before NBT is
        // compared.
        if (item1 != null && item2 != null && item1.getType() == item2.getType()
                && item1.getDurability() == item2.getDurability()) {
            return checkNBT(item1, item2);
        }
        return false;
    }

    /**
     * 根据语句加载物品
     *
     * @param statement 物品语句，格式为：材质 数量 数据值 NBT
     * @return 加载的物品，失败时返回null
     */
    public static ItemStack loadItem(String statement) {

        try {

            String[] parts;

            if (statement.contains(" ")) {
                // The NBT is the rest of the statement and may hold spaces.
                parts = statement.split(" ", 4);
            } else {
                parts = new String[]{statement};
            }

            ItemRender ir = null;

            if (parts.length > 0) {
                // The material name must match a Material constant as getMaterial expects it.
                ir = ItemRender.createIcon(Material.getMaterial(parts[0]));
            }

            if (parts.length > 1) {
                // A non-numeric amount or data value throws here. It is caught below, logged with
                // the statement, and null is returned.
                ir.setAmount(Integer.parseInt(parts[1]));
            }

            if (parts.length > 2) {
                ir.setData(Short.parseShort(parts[2]));
            }

            if (parts.length > 3) {
                ir.createNBT(parts[3]);
            }

            // parts always has at least one element, so ir was already assigned from createIcon
            // above.
            if (ir == null) {
                return null;
            }

            return ir.build();
        } catch (Exception e) {
            e.printStackTrace();
            Msg.log.error("系统加载物品时出现错误的语句-->" + statement);
            return null;
        }
    }
}
