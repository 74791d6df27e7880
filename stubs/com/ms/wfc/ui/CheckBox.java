/*
 * Stand-in for Microsoft WFC's com.ms.wfc.ui, which no registry serves and which runs nowhere
 * here: only the members that BookWorm's files call.
 */
package com.ms.wfc.ui;

public class CheckBox extends Control {
    private boolean checked = false;

    public boolean getChecked() {
        return checked;
    }
    public void setChecked(boolean value) {
        checked = value;
    }
}// public class CheckBox extends Control
