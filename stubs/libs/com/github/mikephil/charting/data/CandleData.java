// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data a CandleStickChart draws.
package com.github.mikephil.charting.data;

public class CandleData {
    private final CandleDataSet dataSet;

    public CandleData(CandleDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public CandleDataSet getDataSet() { return dataSet; }
}
