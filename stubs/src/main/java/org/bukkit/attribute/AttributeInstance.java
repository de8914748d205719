/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.attribute;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void setBaseValue(double value) { baseValue = value; }
    public double getValue() { return baseValue; }
}
