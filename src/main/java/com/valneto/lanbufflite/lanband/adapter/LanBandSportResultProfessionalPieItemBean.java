/*
 * Holds the data for one row of the professional pie list: a title, an int colour for its dot and
 * an int time cost, with plain getters and setters. The fields are package-private, so other
 * classes in this adapter package can also read them directly.
 */
package com.valneto.lanbufflite.lanband.adapter;

public class LanBandSportResultProfessionalPieItemBean {

    String dataTitle;
    int dataDotColor;
    int dataTimeCost;

    public LanBandSportResultProfessionalPieItemBean(String dataTitle, int dataDotColor, int dataTimeCost) {
        this.dataTitle = dataTitle;
        this.dataDotColor = dataDotColor;
        this.dataTimeCost = dataTimeCost;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    public int getDataDotColor() {
        return dataDotColor;
    }

    public void setDataDotColor(int dataDotColor) {
        this.dataDotColor = dataDotColor;
    }

    public int getDataTimeCost() {
        return dataTimeCost;
    }

    public void setDataTimeCost(int dataTimeCost) {
        this.dataTimeCost = dataTimeCost;
    }
}
