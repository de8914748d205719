/*
 * Routes Bukkit events to the plugin's menu, monster and item registries. Inventory clicks and
 * closes whose holder is a MenuHolder go to the MenuData registered under the holder's name.
 * Damage and death events are matched against MonsterRegister's spawn map by entity, and pickups
 * and interactions are matched against ItemRegister by item stack. Each handler forwards only when
 * its lookup succeeds, so events for unregistered inventories, entities and items pass through
 * untouched.
 */
package com.telsalor.Core.Listener;

import com.telsalor.Core.ItemModify.ItemData;
import com.telsalor.Core.ItemModify.ItemRegister;
import com.telsalor.Core.MenuGUI.MenuData;
import com.telsalor.Core.MenuGUI.MenuHolder;
import com.telsalor.Core.MenuGUI.MenuRender;
import com.telsalor.Core.MonsterModify.MonsterBind;
import com.telsalor.Core.MonsterModify.MonsterRegister;

import org.bukkit.attribute.Attributable;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class LibListener implements Listener {

    /**
     * 菜单点击
     * @param event 事件
     */
    @EventHandler
    public void clickInv(InventoryClickEvent event){
        if (event.getInventory().getHolder() instanceof MenuHolder){
            MenuData menuData = MenuRender.getMenu(((MenuHolder) event.getInventory().getHolder()).getRegisterName());
            menuData.onClick(event);
        }
    }
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event){
        if (event.getInventory().getHolder() instanceof MenuHolder){
            MenuData menuData = MenuRender.getMenu(((MenuHolder) event.getInventory().getHolder()).getRegisterName());
            // The menu's own onClose callback runs first, while the page is still listed;
            // MenuData.onClose then drops the closed page from the pool off the main thread.
            menuData.menuOperate.onClose((Player)event.getPlayer(),event);
            menuData.onClose(event.getInventory());
        }
    }
    /**
     * LOW priority runs this before handlers at the default NORMAL priority, so the monster's
     * onDamage sees the event before they do.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onEntityDamage(EntityDamageEvent event){
        //如果是怪物被攻击事件
        MonsterBind monsterBind = MonsterRegister.getSpawnMap(event.getEntity());
        if (monsterBind != null){
            MonsterRegister.onDamage(monsterBind.regName, event);
            //如果该事件未被取消和怪物BOSS状态栏
            if (!event.isCancelled() && monsterBind.bossBar != null){
                //更新BOSS状态栏进度
                Attributable attributable = (Attributable) event.getEntity();
                // Progress drops by the damage as a fraction of max health and is clamped at 0:
                // with max health 40 and progress 1.0, a hit of 10 leaves 0.75.
                monsterBind.bossBar.setProgress(Math.max(monsterBind.bossBar.getProgress() - event.getDamage()/attributable.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(),0));
            }
        }else if (event instanceof EntityDamageByEntityEvent){
            MonsterBind monsterBind2 = MonsterRegister.getSpawnMap(((EntityDamageByEntityEvent) event).getDamager());
            if (monsterBind2!=null){
                MonsterRegister.onDamage(monsterBind2.regName,event);
            }
        }
    }
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event){
        MonsterBind monsterBind = MonsterRegister.getSpawnMap(event.getEntity());
        //如果是怪物死亡事件
        if (monsterBind != null){
            // onDeath runs before the boss bar is cleared and before the entity leaves the spawn
            // map, so the bind can still be looked up during the callback.
            MonsterRegister.onDeath(monsterBind.regName,event);
            if (monsterBind.bossBar != null){
                monsterBind.bossBar.removeAll();
            }
            MonsterRegister.removeEntity(event.getEntity());
        }
    }
    @EventHandler
    public void onPickup(EntityPickupItemEvent event){
        if (event.getEntity() instanceof Player){
            ItemStack itemStack = event.getItem().getItemStack();
            ItemData itemData = ItemRegister.getItemData(itemStack);
            if (itemData!=null){
                // When onPickup returns false, the pickup is stopped and the dropped item entity
                // is deleted, so the stack is gone rather than left on the ground.
                if (!itemData.getItemOperate().onPickup((Player) event.getEntity(),itemStack,itemStack.getAmount(),event)){
                    event.setCancelled(true);
                    event.getItem().remove();
                }
            }
        }
    }
    @EventHandler
    public void onUse(PlayerInteractEvent event){
        ItemData itemData = ItemRegister.getItemData(event.getItem());
        if (itemData!=null){
            itemData.getItemOperate().onUse(event.getPlayer(),event.getItem(),event);
        }
    }
}
