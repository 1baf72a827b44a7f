package com.ralverel.musicsearch;

/**
 * Holds the player callback that owns this sheet listener.
 */
public final class SheetActionListener implements ActionSheet.ActionListener{
    public final PlayerCallback sheet;
    public SheetActionListener(PlayerCallback sheet) {
        this.sheet=sheet;
    }
}
