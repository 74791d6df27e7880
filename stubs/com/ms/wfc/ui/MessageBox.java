/*
 * Stand-in for Microsoft WFC's com.ms.wfc.ui, which no registry serves and which runs nowhere
 * here: only the members that BookWorm's files call.
 */
package com.ms.wfc.ui;

public class MessageBox {
    /**
     * Prints the caption and the text on standard error instead of showing a dialog, and returns
     * the style it was given.
     */
    public static int show(String text, String caption, int style) {
        System.err.println(caption + ": " + text);
        return style;
    }
}// public class MessageBox
