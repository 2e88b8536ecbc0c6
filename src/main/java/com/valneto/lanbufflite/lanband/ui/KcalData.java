package com.valneto.lanbufflite.lanband.ui;

/**
 * One point of the calorie chart: x is the time mark (5, 10, 15...), kcal the value there.
 */
public class KcalData {
    private int x;
    private int kcal;

    public KcalData(int x, int kcal) {
        this.x = x;
        this.kcal = kcal;
    }

    public int getX() {
        return x;
    }

    public int getKcal() {
        return kcal;
    }
}
