/*
 * Stand-in for Microsoft WFC's com.ms.wfc.ui, which no registry serves and which runs nowhere
 * here: only the members that BookWorm's files call.
 */
package com.ms.wfc.ui;

public class TrackBar extends Control {
    private int value = 0;

    public int getValue() {
        return value;
    }
    public void setValue(int value) {
        this.value = value;
    }
}// public class TrackBar extends Control
