package com.valneto.lanbufflite.lanband.ui;

/**
 * One slice of PieChartHollowView: its label, its value and its colour.
 */
public class PieData {
    private String label;
    private int value;
    private int color;

    public PieData(String label, int value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
