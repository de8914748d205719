/*
 * Names the feedback sounds that PlayerUtils.playSound turns into game sounds.
 */
package com.telsalor.Core.Utils;

public enum PlaySoundType {
    SUCCESS, FAIL, WARM, MULE
}
