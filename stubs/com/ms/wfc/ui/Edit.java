/*
 * Stand-in for Microsoft WFC's com.ms.wfc.ui, which no registry serves and which runs nowhere
 * here: only the members that BookWorm's files call.
 */
package com.ms.wfc.ui;

public class Edit extends Control {
    private String[] lines = new String[0];

    public String[] getLines() {
        return lines;
    }
    public void setLines(String[] lines) {
        this.lines = lines;
    }
}// public class Edit extends Control
