/*
 * Immutable record of one registered subcommand, holding its help suffix, its handler, an op-only
 * flag and a hidden flag. Cmd stores these in its map and reads them for dispatch, help and tab
 * completion.
 */
package com.telsalor.Core.Cmd;

import com.telsalor.API.CmdOperate;

public class CmdData {

    /**
     * Already formatted as " - text" or empty, and printed right after "/mco name" in help.
     */
    private final String explain;
    private final CmdOperate cmdOperate;
    private final boolean isOP;
    private final boolean isHide;

    public CmdData(String explain, CmdOperate cmdOperate, boolean isOnlyOP, boolean hide) {
        this.explain = explain;
        this.cmdOperate = cmdOperate;
        this.isOP = isOnlyOP;
        this.isHide = hide;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isOP() {
        return isOP;
    }

    public String getExplain() {
        return explain;
    }

    public CmdOperate getCmdOperate() {
        return cmdOperate;
    }
}
